/*
 * Background task with a dialog that submits a Driver application through PublicService and yields
 * the Driver that the service returns. executeWithProgress shows the loading dialog before
 * starting execution, then returns the task so calls can be chained.
 */
package app.ui;

import android.content.Context;

import com.miretor.wingdriver.data.Driver;
import com.miretor.wingdriver.data.client.PublicService;
import com.sld.driver.R;

import app.util.DialogTask;

public class DriverApplyTask extends DialogTask<Driver> {
    public Driver driver;
    public PublicService publicService;

    public DriverApplyTask(Context context, PublicService publicService, Driver driver) {
        super(context);
        this.driver=driver;
        this.publicService = publicService;
    }

    @Override
    public Driver call() throws Exception {
        return publicService.applyAsDriver(driver);
    }

    public DriverApplyTask executeWithProgress() {
        showDialog (R.string.loading);
        execute();
        return this;
    }
}

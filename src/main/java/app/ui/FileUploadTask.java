/*
 * Background task with a dialog that uploads one File through PublicService and yields the
 * service's FileUploadData. The uploading dialog is shown only when showProgress is true. The
 * constructor sets overwrite to true, so each upload asks to overwrite unless a caller changes the
 * public field before execution.
 */
package app.ui;

import android.content.Context;

import com.miretor.wingdriver.data.FileUploadData;
import com.miretor.wingdriver.data.client.PublicService;
import com.sld.driver.R;

import app.util.DialogTask;

import java.io.File;

public class FileUploadTask extends DialogTask<FileUploadData> {
    public File file;
    public PublicService publicService;
    public Boolean showProgress;
    public Boolean overwrite;

    public FileUploadTask(Context context, PublicService publicService, File file, Boolean showProgress) {
        super(context);
        this.file=file;
        this.showProgress = showProgress;
        this.publicService = publicService;
        this.overwrite = true;
    }

    @Override
    public FileUploadData call() throws Exception {
        return publicService.uploadFile(file, overwrite);
    }

    public FileUploadTask executeWithProgress() {
        // showProgress must be non-null, because it is unboxed here.
        if (showProgress) {
            showDialog(R.string.uploading);
        }
        execute();
        return this;
    }
}

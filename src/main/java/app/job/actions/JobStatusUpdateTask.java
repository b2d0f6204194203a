/*
 * Sends one job status update: executeWithProgress shows the updating dialog and starts the task,
 * and callWithAccount returns the Boolean from userService.updateJobStatus for the stored DTO,
 * without using the account.
 */
package app.job.actions;

import android.accounts.Account;
import android.content.Context;

import com.miretor.wingdriver.data.JobUpdateDTO;
import com.miretor.wingdriver.data.client.UserService;
import com.sld.driver.R;

import app.util.DialogRequest;

public class JobStatusUpdateTask extends DialogRequest<Boolean> {

	public JobUpdateDTO dto;

	public UserService userService;

    public JobStatusUpdateTask(Context context, UserService userService, JobUpdateDTO dto) {
        super(context);
		this.dto = dto;
        this.userService = userService;
    }

	@Override
	public Boolean callWithAccount(Account account) throws Exception {
		return userService.updateJobStatus(dto);
	}

	/**
	 * Shows the updating message and executes this task.
     * @return this task
     */
	public JobStatusUpdateTask executeWithProgress() {
		// The dialog is shown before execute, so it is already up while the request runs.
		showDialog(R.string.message_updating);
		execute();

		return this;
	}
}

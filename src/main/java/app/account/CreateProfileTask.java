package app.account;

import android.content.Context;

import com.miretor.wingdriver.data.Driver;
import com.miretor.wingdriver.data.User;
import com.miretor.wingdriver.data.client.UserService;
import com.sld.driver.R;

import app.util.DialogTask;

/**
 * A task for creating profiles.
 */
public class CreateProfileTask extends DialogTask<Driver> {

    /**
     * The user service. Used for creating profiles.
     */
    public UserService userService;

    /**
     * The user. The user being created.
     */
    public User user;

    /**
     * Creates a new task using specified context.
     *
     * @param c
     *            The context.
     */
    public CreateProfileTask(Context c, UserService us, User u) {
        super(c);
        this.userService = us;
        this.user = u;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Driver call() throws Exception {
        // The task result is the Driver returned by the service for the given user.
        return userService.createProfile(user);
    }

    public CreateProfileTask executeWithProgress() {
        // The dialog is shown before execute(), so it is visible while call() runs.
        showDialog(R.string.loading);

        execute();
        // Returns this, so a caller can start the task and keep a reference to it in one
        // expression.
        return this;
    }
}

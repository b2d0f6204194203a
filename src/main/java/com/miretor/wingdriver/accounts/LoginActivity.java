/*
 * Signs a driver in, either from a typed email and password or from a user handed back by the
 * registration or recovery screens, and returns the result to the account-authenticator caller.
 * handleLogin exchanges the credentials for a token, fetches the driver profile with it, saves the
 * driver to AppPrefs and registers an Android account through storeAccount, all inside one
 * background task. signInWithSession and loadDriverAndSignIn reach the same storeAccount step from
 * a session id or a created profile. The fields username, password and authToken are written by
 * these tasks and read later by storeAccount and the finish methods, so each must be set first.
 * confirmCredentials picks between adding a new account and updating the password of an existing
 * one.
 */
package com.miretor.wingdriver.accounts;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.afollestad.materialdialogs.MaterialDialog;
import com.miretor.wingdriver.App;
import com.miretor.wingdriver.MyGcmListenerService;
import com.miretor.wingdriver.data.Driver;
import com.miretor.wingdriver.data.User;
import com.miretor.wingdriver.data.client.CustomerNotFoundException;
import com.miretor.wingdriver.data.client.RequestException;
import com.miretor.wingdriver.data.client.UserService;
import com.miretor.wingdriver.works.SyncDatabaseWorker2;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.material.button.MaterialButton;
import com.sld.driver.R;

import app.account.AccountRetryTask;
import app.account.CreateProfileTask;
import app.ui.BaseActivity2;
import app.util.AppPrefs;
import app.util.ContextResultTask;
import app.util.DeviceUtils;
import app.util.FontUtils;
import app.util.LongConstants;
import app.util.MessageUtils;
import app.util.SimpleTextWatcher;
import app.util.ViewFinder;

import timber.log.Timber;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;

/**
 * @brief Activity to log a user in with his or her account
 */
public class LoginActivity extends BaseActivity2 implements View.OnClickListener, LongConstants {
	/**
	 * Intent extra key read in onCreate. When it is true, a successful login updates the stored
	 * password through finishWithConfirmedAccount, and onResume does not finish on its own.
	 */
	public static final String PARAM_CONFIRMCREDENTIALS = "confirmCredentials";
	/** Keep track of the login task so can cancel it if requested */
	public ContextResultTask<Boolean> authenticationTask;
	public MaterialButton btLogin;
	public AutoCompleteTextView loginText;
	public EditText passwordText;
	/**
	 * Counts logo taps. handleLogin, onCreate and onResume reset it to zero, so only an unbroken
	 * run of taps can reach the threshold.
	 */
	public int appVersionClickCount;
	public MaterialButton btnChangeDmsAccount;
	public Tracker mTracker;
	/**
	 * Only EMAIL is ever assigned in this class, and handleLogin reads the text fields only for
	 * EMAIL.
	 */
	public AuthType authType = AuthType.EMAIL;
	public AccountManager accountManager;
	public MaterialDialog loadingDialog;
	public Boolean confirmCredentials = false;
	/**
	 * username, password and authToken are shared between the background call() methods and the
	 * finish methods, which read them after the task has assigned them.
	 */
	public String username;
	public String password;
	public String authToken;

	/**
	 * Account task that currently returns no users.
	 */
	public static class AccountUsersLoader extends AccountRetryTask<List<User>> {

		public AccountUsersLoader(Context context) {
			super(context);
		}

		@Override
		public List<User> callWithAccount(Account account) {
			return Collections.emptyList();
		}

	}

	/**
	 * Called from the tasks' call() and onSuccess methods once authToken holds the session. It
	 * stores the password, the token and the current time in milliseconds, as a decimal string,
	 * with the new account.
	 */
	public final void storeAccount(String password, Account account) {
		// Save email and session
		final Bundle userData = new Bundle();
		userData.putString(AccountManager.KEY_AUTHTOKEN, authToken);
		userData.putString("sessionTimeout", String.valueOf(System.currentTimeMillis()));
		accountManager.addAccountExplicitly(account, password, userData);
		// The API's requests read the token as the account's auth token (ApiHeaders.getToken).
		accountManager.setAuthToken(account, "com.sld.driver", authToken);

		// Try to load users
		try {
			// The returned list is discarded.
			new AccountUsersLoader(this).call();
		}
		catch (IOException e) {
			Timber.e(e, "Exception loading users");
		} catch (Exception e) {
			// Any other exception is only printed, so storeAccount never fails the login because
			// of this step.
			e.printStackTrace();
		}
	}

	/**
	 * Used for a User returned by registration or recovery. The user's session id serves directly
	 * as the token, so no password exchange takes place.
	 */
	public final void signInWithSession(User user) {

		// The dialog is built once and then reused, so later attempts only show it again if it is
		// hidden.
		if (loadingDialog == null) {
			MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
			builder.content(R.string.login_activity_authenticating);
			builder.progress(true, 0);
			builder.progressIndeterminateStyle(false);
			builder.cancelable(true);
			builder.cancelListener(di -> {
                if (authenticationTask != null) {
                    authenticationTask.cancel(true);
                }
            });
			loadingDialog = builder.show();
		} else if (!loadingDialog.isShowing()) {
			loadingDialog.show();
		}
		new ContextResultTask<Boolean>(this) {
			@Override
			public Boolean call() throws IOException, JSONException {
				password = user.getPassword();
				username = user.getEmail();
				authToken = user.getSessionId();

				// A user without a session id ends as false, and onSuccess then shows the
				// invalid-login message.
				if (authToken == null) {
					return false;
				}
				final UserService userService = LoginActivity.this.userService;

				Driver driver = userService.getDriverProfileWithToken(authToken);
				if (driver == null) {
					return false;
				}
				AppPrefs.saveDriver(driver);
				Account account = new Account(username, "com.sld.driver");
				storeAccount(password, account);
				return true;
			}

			@Override
			public void onSuccess(Boolean result) {
				// Boolean.TRUE.equals treats a null result as failure. Success finishes with the
				// user's own email and password instead of going through onAuthResult, so
				// confirmCredentials is not consulted on this path.
				if (Boolean.TRUE.equals(result)) {
					finishWithAccount(user.getEmail(), user.getPassword());
				} else {
					onAuthResult(false);
				}
			}

			@Override
			public void onFinally() throws RuntimeException {
			    // The dialog is dismissed whether call() returned or threw; the activity closes
			    // only after a successful sign-in.
			    super.onFinally();
                loadingDialog.dismiss();
                }
		}.execute();
	}

	/**
	 * Runs after the user accepts the existing-account dialog. The driver returned by
	 * CreateProfileTask supplies the session id that replaces the token set here.
	 */
	public final void loadDriverAndSignIn(final User user) {
		authToken = user.getSessionId();
		new CreateProfileTask(this, userService, user) {

			@Override
			public void onSuccess(Driver driver) {
				super.onSuccess(driver);
				// A null driver leaves the screen open with no message from this override.
				if (driver != null) {
					AppPrefs.saveDriver(driver);
					authToken = driver.getSessionId();
					// username and password still hold the values handleLogin read from the fields
					// before the dialog was shown.
					Account account = new Account(username, "com.sld.driver");
					storeAccount(password, account);
					onAuthResult(true);
				}
			}
			@Override
			public void onException(Exception exception) throws RuntimeException {
				super.onException(exception);
				// A RequestException shows the server's own message. Every other exception is
				// reported as a lost connection.
				if(exception instanceof RequestException){
					RequestException rex=(RequestException) exception;
					MessageUtils.showMessage(LoginActivity.this, rex.getMessage());
				}else{
					MessageUtils.showMessageRes(LoginActivity.this, R.string.no_internet_con);
				}
			}

		}.executeWithProgress();
	}

	/**
	 * Updates the password of the account named by username rather than adding a new account. The
	 * result carries booleanResult and the token.
	 */
	public void finishWithConfirmedAccount(boolean result) {
		Account account = new Account(username, "com.sld.driver");
		accountManager.setPassword(account, password);
		final Intent intent = new Intent();
		intent.putExtra("booleanResult", result);
		intent.putExtra(AccountManager.KEY_AUTHTOKEN, authToken);
		intent.putExtra("sessionTimeout", String.valueOf(System.currentTimeMillis()));
		// The same extras serve as the authenticator result and as the activity result.
		setAccountAuthenticatorResult(intent.getExtras());
		setResult(RESULT_OK, intent);
		finish();
	}

	/**
	 * Unlike finishWithConfirmedAccount, this path also schedules the periodic database sync
	 * before closing.
	 */
	public void finishWithAccount(String name, String password) {
		final Intent intent = new Intent();
		intent.putExtra(AccountManager.KEY_ACCOUNT_NAME, name);
		intent.putExtra(AccountManager.KEY_ACCOUNT_TYPE, "com.sld.driver");
		intent.putExtra(AccountManager.KEY_AUTHTOKEN, authToken);
		intent.putExtra("sessionTimeout", String.valueOf(System.currentTimeMillis()));

		setAccountAuthenticatorResult(intent.getExtras());
		setResult(RESULT_OK, intent);
		SyncDatabaseWorker2.enqueuePeriodicSync(getApplicationContext());
		finish();
	}

	/**
	 * Feeds the login field's dropdown suggestions with the device's Google account names. If
	 * there are none, the list is empty.
	 */
	public final List<String> getGoogleAccountNames() {
		final Account[] accounts = accountManager.getAccountsByType("com.google");
		final List<String> names = new ArrayList<String>(accounts.length);
		for (Account account : accounts)
			names.add(account.name);
		return names;
	}

	/**
	 * The view parameter is not read, which is why the keyboard listeners pass null.
	 */
	public void handleLogin(final View view) {
		appVersionClickCount = 0;
		if (authType == AuthType.EMAIL) {
			username = loginText.getText().toString();
			password = passwordText.getText().toString();
			// A password under 4 characters, such as "abc" (length 3), stops here before any
			// dialog or request is made.
			if (password.length() < 4) {
				MessageUtils.showMessageRes(this, R.string.min_pwd_length);
				return;
			}
		}

		if (loadingDialog == null) {
			MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
			builder.content(R.string.login_activity_authenticating);
			builder.widgetColor(ContextCompat.getColor(this,R.color.price_color));
			builder.progress(true, 0);
			builder.progressIndeterminateStyle(false);
			builder.cancelable(true);
			builder.cancelListener(di -> {
                if (authenticationTask != null) {
                    authenticationTask.cancel(true);
                }
            });
			loadingDialog = builder.show();
		} else if (!loadingDialog.isShowing()) {
			loadingDialog.show();
		}

		// Kept in a field so that the dialog's cancel listener can cancel this task.
		authenticationTask = new ContextResultTask<Boolean>(this) {

			@Override
			public Boolean call() throws Exception {
				// A null token is treated as bad credentials: call() returns false, and
				// onAuthResult(false) shows the invalid-login message.
				authToken = userService.getAuthToken(username, password);
				if (authToken == null) {
					return false;
				}
				Driver driver = userService.getDriverProfileWithToken(authToken);
				if(driver==null){
					return false;
				}
				// The token is copied into the driver before saving, so the profile stored by
				// AppPrefs holds the session id.
				driver.setSessionId(authToken);
				AppPrefs.saveDriver(driver);
				Account account = new Account(username, "com.sld.driver");
				storeAccount(password, account);
				return true;
			}

			@Override
			public void onSuccess(Boolean authToken) {
				loadingDialog.dismiss();
				onAuthResult(authToken);
			}

            @Override
            public void onException(Exception e) throws RuntimeException {
                loadingDialog.dismiss();
			    // When the customer lookup fails, the user is offered the existing account
			    // returned with the exception, which leads to loadDriverAndSignIn.
			    if(e instanceof CustomerNotFoundException){
                    CustomerNotFoundException ex=(CustomerNotFoundException) e;
                    showExistingAccountDialog(ex.getUser());
                } else if(e instanceof RequestException) {
                    RequestException rex=(RequestException) e;
                    // Status 401 is reported as wrong credentials. Any other request status shows
                    // the server's message.
                    if (rex.getStatus() == 401) {
                        MessageUtils.showMessageRes(LoginActivity.this, R.string.invalid_login_or_password);
                    } else {
                            MessageUtils.showMessage(LoginActivity.this, rex.getMessage());
                    }
                }else {
                    Timber.e(e, "Exception requesting authenticated user");
                    // Checks run in this order: I/O failures first, then authentication errors,
                    // then a generic wrong-user message.
                    if (e instanceof IOException) {
                        MessageUtils.showMessageRes(LoginActivity.this, R.string.no_internet_con);
                    } else if (AccountUtils.isAuthenticationError(e)) {
                        onAuthResult(false);
                    } else {
                        MessageUtils.showMessageRes(LoginActivity.this, R.string.marketplace_wrong_user);
                    }
                }
            }

		};
		authenticationTask.execute();
	}

	public final boolean areFieldsFilled() {
		return !TextUtils.isEmpty(loginText.getText()) && !TextUtils.isEmpty(passwordText.getText());
	}

	public void onAuthResult(boolean result) {
		// Runs for both outcomes, before any finish or message.
		MyGcmListenerService.deleteLegacyChannels();
		// Authentication success
		if (result) {
			if (!confirmCredentials) {
				finishWithAccount(username, password);
			} else {
				finishWithConfirmedAccount(true);
			}

		}
			else
			// Authentication failure
				MessageUtils.showMessageRes(this, R.string.invalid_login_or_password);
		}

	/**
	 * Shows a two-button dialog: OK signs in with the given user through loadDriverAndSignIn, and
	 * Cancel only closes the dialog.
	 */
	public final void showExistingAccountDialog(final User user) {
	    MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
		builder.title(getString(R.string.user_exits));
		builder.content(R.string.do_you_want_this_account);
		// Positive button
		builder.positiveText(R.string.ok);
		// Cancel button
		builder.negativeText(android.R.string.cancel);
		builder.onPositive((materialDialog, dialogAction) -> {
            materialDialog.dismiss();
            loadDriverAndSignIn(user);
        });
		builder.onNegative((materialDialog, dialogAction) -> materialDialog.dismiss());
		MaterialDialog dialog = builder.build();
		dialog.show();
	}

	public final void updateLoginButton() {
		final boolean enabled = areFieldsFilled();
		// The login button stays disabled until both fields are non-empty. The text watcher set up
		// in onCreate calls this after every edit.
		btLogin.setEnabled(enabled);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		DeviceUtils.hideKeyboard(loginText);
		// 3: password recovery, 2: registration
		if ((requestCode == 3 || requestCode == 2 || requestCode == 4)
				&& resultCode == RESULT_OK) {
			if (data != null) {
				User loadedUser = (User) data.getSerializableExtra("user");
				signInWithSession(loadedUser);
			}
				}
	}

	@Override
	public void onClick(View v) {
		DeviceUtils.hideKeyboard(v);
		// The request codes 2 and 3 used here match the codes handled in onActivityResult.
		switch (v.getId()) {
		case R.id.tvRegister:
			mTracker.send(new HitBuilders.EventBuilder().setCategory("Sign up intent")
					.setAction("Click").setLabel("Sign up intent").build());
			DeviceUtils.hideKeyboard(loginText);
			Intent regIntent=new Intent(this, RegistrationWizard.class);
			startActivityForResult(regIntent, 2);
			break;
		case R.id.tv_forgotP:
			mTracker.send(new HitBuilders.EventBuilder().setCategory("Forgot Password")
					.setAction("View").setLabel("Forgot Password").build());
			Intent intent = new Intent(this, RecoverPasswordActivity.class);
			startActivityForResult(intent, 3);
			break;
		case R.id.btLogin:
			mTracker.send(new HitBuilders.EventBuilder().setCategory("Login intent")
					.setAction("Click").setLabel("Login intent").build());
			authType = AuthType.EMAIL;
			handleLogin(v);
			break;
		}
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		new ViewFinder(this);
		App application = (App) getApplication();
		mTracker = application.getTracker(App.TrackerName.APP_TRACKER);
		mTracker.setScreenName("Login"); //$NON-NLS-1$
		accountManager = AccountManager.get(this);

		ViewFinder f = new ViewFinder(this);
		AppPrefs.setNewGcmIdSaved(false);
		final ImageView logo = (ImageView) f.findView(R.id.imageView);
		loginText = (AutoCompleteTextView) f.findView(R.id.et_login);
		passwordText = (EditText) f.findView(R.id.et_password);
		TextView forgetPassword = (TextView) f.findView(R.id.tv_forgotP);
		btLogin = (MaterialButton) f.findView(R.id.btLogin);

		// Disabled at start because both fields begin empty.
		btLogin.setEnabled(false);
		btLogin.setOnClickListener(this);

		MaterialButton tvRegister = (MaterialButton) f.findView(R.id.tvRegister);
		tvRegister.setOnClickListener(this);
		Intent intent = this.getIntent();
		// The username extra is replaced by the login field's text whenever handleLogin runs.
		username=intent.getStringExtra("username");
		confirmCredentials = intent.getBooleanExtra(PARAM_CONFIRMCREDENTIALS, false);

		SimpleTextWatcher textWatcher = new SimpleTextWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
				updateLoginButton();
			}
		};
		loginText.addTextChangedListener(textWatcher);
		passwordText.addTextChangedListener(textWatcher);

		// If "Enter" button is pressed
		passwordText.setOnKeyListener((v1, keyCode, event) -> {
            // Only ACTION_DOWN is accepted, so one Enter press starts a single login. Both this
            // listener and the editor action require both fields to be filled.
            if (event != null && event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                if (areFieldsFilled()) {
                    // If all fields are filled
                    authType = AuthType.EMAIL;
                    handleLogin(null);
                    return true;
                }
            }
            return false;
        });
		// If "Go" button is pressed
		passwordText.setOnEditorActionListener((v12, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE && areFieldsFilled()) {
                // If all fields are filled
                authType = AuthType.EMAIL;
                handleLogin(null);
                return true;
            }
            return false;
        });

		// Use the dropdown list for suggestions
		{
			final ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
					android.R.layout.simple_dropdown_item_1line, getGoogleAccountNames());
			loginText.setAdapter(adapter);
		}
		forgetPassword.setOnClickListener(this);
		DeviceUtils.hideKeyboard(loginText);
		FontUtils.setTypeface("fonts/Roboto-Regular.ttf", (TextView) f.findView(R.id.tvWing));
		appVersionClickCount = 0;
		// More than ten taps on the logo cycle the app profile: 1 live, 2 QA, 3 staging
		logo.setOnClickListener(w -> {
            appVersionClickCount++;
            // The check is strictly greater than 10, so the eleventh tap switches the profile and
            // resets the count.
            if (appVersionClickCount > 10) {
                appVersionClickCount = 0;
                int i = AppPrefs.getAppProfileNumber();
                // Steps the profile 1→2→3→1. For example, a stored 3 becomes 1 and shows the
                // live-mode message. Any other stored value matches no case and is left unchanged,
                // with no message.
                switch (i) {
                    case 1:
                        i = 2;
                        break;
                    case 2:
                        i = 3;
                        break;
                    case 3:
                        i = 1;
                        break;
                }
                switch (i) {
                    case 1:
                        AppPrefs.setAppProfileNumber(1);
                        MessageUtils.showMessageRes(LoginActivity.this, R.string.live_mode);
                        break;
                    case 2:
                        AppPrefs.setAppProfileNumber(2);
                        MessageUtils.showMessageRes(LoginActivity.this, R.string.qa_mode);
                        break;
                    case 3:
                        AppPrefs.setAppProfileNumber(3);
                        MessageUtils.showMessageRes(LoginActivity.this, R.string.staging_mode);
                        break;
                }

            }
        });
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			// Respond to the action bar's Up/Home button
		case android.R.id.home:
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onResume() {
		super.onResume();
		appVersionClickCount = 0;
		// If a stored account with a non-empty password already exists and credentials are not
		// being confirmed, the screen finishes at once without asking for credentials.
		final Account account = AccountUtils.findAccount(this);
		// Any non-empty account name qualifies. The password is checked separately just below.
		if (!confirmCredentials && account != null && !TextUtils.isEmpty(account.name)) {
			final String password = AccountManager.get(this).getPassword(account);
			if (!TextUtils.isEmpty(password)) {
				finishWithAccount(account.name, password);
			}
		}
	}

	@Override
	public void startActivity(Intent intent) {
		// VIEW intents started from this screen get the browsable category added before launch.
		if (intent != null && Intent.ACTION_VIEW.equals(intent.getAction())) {
			intent.addCategory(Intent.CATEGORY_BROWSABLE);
		}
		super.startActivity(intent);
	}
}

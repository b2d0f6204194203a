/*
 * Asks the server to send a password reset for the email typed into codeText. The request runs in
 * a LoginTask while a cancelable progress dialog is shown. A true result opens a dialog whose OK
 * closes the screen, and any failure shows a toast. The send button is enabled only while the text
 * is a valid email, checked after each edit and on resume. registrationTask is non-null only while
 * a request is in flight, which blocks a second send until onFinally clears it.
 */
package com.miretor.wingdriver.accounts;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.miretor.wingdriver.data.client.RequestException;
import com.google.android.gms.analytics.HitBuilders;
import com.sld.driver.R;

import app.ui.BaseActivity2;
import app.util.ContextDialogBuilder;
import app.util.LoginTask;
import app.util.DeviceUtils;
import app.util.SimpleTextWatcher;
import app.util.ToastUtils;

import timber.log.Timber;

public class RecoverPasswordActivity extends BaseActivity2 {

	@BindView(R.id.et_code)
	public EditText codeText;
	/**
	 * Holds the submitted text, captured on the main thread before the task starts so call() reads
	 * a fixed value.
	 */
	public String code;

	@BindView(R.id.screen_default_toolbar)
	public Toolbar toolbar;
	public MaterialDialog progress;
	@BindView(R.id.btn_register)
	public Button registerButton;
	/**
	 * Created during field initialization, but it is only attached to codeText in onCreate, after
	 * the views are bound.
	 */
	public TextWatcher watcher = createWatcher();
	public LoginTask<Boolean> registrationTask;

	/**
	 * A false result logs and shows a generic error toast, and the screen stays open for another
	 * try.
	 */
	public void onRecoveryResult(boolean result) {

		if (result) {
			androidx.appcompat.app.AlertDialog builder = ContextDialogBuilder.create(this);
			builder.setMessage(getString(R.string.check_email_reset_password));
			builder.setButton(DialogInterface.BUTTON_NEUTRAL, getString(android.R.string.ok),
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface di, int i) {
							finish();
						}
					});
			builder.show();
		} else {
            Timber.d("onAuthenticationResult: failed to getAuthToken");
            ToastUtils.showShortToastRes(RecoverPasswordActivity.this, R.string.error);
		}
	}

	public final boolean hasText(EditText text) {
		return text.length() > 0;
	}

	public void showProgressDialog() {
		MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
		builder.content(R.string.message_recovering);
		builder.progress(true, 0);
		builder.progressIndeterminateStyle(false);
		builder.cancelable(true);
		builder.cancelListener(di -> {
            if (registrationTask != null) {
                registrationTask.cancel(true);
            }
        });
		progress = builder.show();
	}

	public final void updateRegisterButton() {
		// Empty text short-circuits before the email check.
		final boolean isEmailValid = hasText(codeText) && AccountUtils.isValidEmail(codeText.getText().toString());
		registerButton.setEnabled(isEmailValid);
	}

	public final TextWatcher createWatcher() {
		return new SimpleTextWatcher() {

			@Override
			public void afterTextChanged(Editable s) {
				updateRegisterButton();
			}
		};
	}

	@OnClick
	public void handleRegistration(View view) {
		// A request is already running, so repeated presses or key events are ignored until
		// onFinally resets the field.
		if (registrationTask != null) {
			return;
		}

		code = codeText.getText().toString();
		showProgressDialog();
		DeviceUtils.hideKeyboard(codeText);
		registrationTask = new LoginTask<Boolean>() {
			@Override
			public Boolean call() throws Exception {
				return publicService.passwordRecovery(code);
			}

			@Override
			public void onSuccess(Boolean result) {
				onRecoveryResult(result);
			}

            @Override
            public void onException(Exception e) throws RuntimeException {
                if (e instanceof RequestException) {
                    RequestException rex = (RequestException) e;
                    ToastUtils.showShortToast(RecoverPasswordActivity.this, rex.getMessage());
                } else {
                    ToastUtils.showShortToastRes(RecoverPasswordActivity.this, R.string.error);
                }
            }

            @Override
            public void onFinally() throws RuntimeException {
                dismissProgressDialog();
                // Cleared on success and on error, so the next press can start a new request.
                registrationTask = null;
            }
		};
		registrationTask.execute();
	}

	public void dismissProgressDialog() {
		// The null check covers the case where no dialog has been created yet.
		if (progress != null) {
			progress.dismiss();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// An OK result for request code 3 is passed on as this screen's own OK result, and the
		// screen closes.
		if (requestCode == 3 && resultCode == RESULT_OK) {
			setResult(RESULT_OK);
			finish();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recover_password);
		ButterKnife.bind(this);
		setSupportActionBar(toolbar);
		if (getSupportActionBar() != null) {
			getSupportActionBar().setTitle(R.string.recover_password);
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			getSupportActionBar().setHomeButtonEnabled(true);
			getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_white_icon);
		}
		applyStatusBarColor(false);
		// If "Enter" button is pressed
		codeText.setOnKeyListener((v, keyCode, event) -> {
            if (event != null && event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                if (registerButton.isEnabled()) {
                    handleRegistration(registerButton);
                    return true;
                }
            }
            return false;
        });
		// If "Go" button is pressed
		codeText.setOnEditorActionListener((v, actionId, event) -> {
            // Only the keyboard Go action sends the analytics event. The Enter key path submits
            // without it.
            if (actionId == EditorInfo.IME_ACTION_DONE && registerButton.isEnabled()) {
                tracker.send(new HitBuilders.EventBuilder().setCategory("Forgot Password")
                        .setAction("Click").setLabel("Forgot Password").build());
                handleRegistration(registerButton);
                return true;
            }
            return false;
        });
		codeText.addTextChangedListener(watcher);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Recomputed on every resume so the button always matches the current text, even if no
		// edit has fired the watcher.
		updateRegisterButton();
	}
}

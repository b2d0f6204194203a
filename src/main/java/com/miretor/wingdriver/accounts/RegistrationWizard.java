/*
 * Hosts the sign-up steps in one container. The personal step is added without a back stack entry,
 * and each forward step replaces the current one and is pushed on the back stack, so Back walks
 * the steps in reverse. The shared driver is kept in a field and saved in the instance state, so a
 * recreated screen hands later steps the same data. Step fragments call back through StepHost to
 * move forward or back.
 */
package com.miretor.wingdriver.accounts;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.miretor.wingdriver.data.Driver;
import com.sld.driver.R;

import app.driver.documents.DocumentsStepFragment;
import app.driver.documents.RegisterPersonalFragment;
import app.driver.documents.VehicleRegistrationFragment;
import app.ui.BaseActivity2;
import app.util.fragment.BaseFragment;

/**
 * Sign-up screen opened from the login screen for request 2. It shows the personal, documents and
 * vehicle steps in turn and hands each step the driver the earlier steps filled in. The vehicle
 * step applies and signs in, then opens RegistrationSuccessActivity for request 2; its result (the
 * driver under "user") is passed back to the login screen.
 */
public class RegistrationWizard extends BaseActivity2 implements BaseFragment.StepHost {

    public Toolbar toolbar;

    /**
     * The driver being registered, as the last step that went forward left it.
     */
    public Driver driver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration_wizard);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // After recreation the fragment manager restores the shown step itself; adding the
        // personal step again would stack a second one on top.
        if (savedInstanceState != null) {
            driver = (Driver) savedInstanceState.getSerializable("driver");
        } else {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.wizard_container, new RegisterPersonalFragment())
                    .commit();
        }
        setTitle(R.string.my_personal);
    }

    @Override
    public void onNextStep(BaseFragment step) {
        // Each step's driver is taken before the next step is built, so the next step starts with
        // everything entered so far.
        Fragment next;
        int title;
        if (step instanceof RegisterPersonalFragment) {
            driver = ((RegisterPersonalFragment) step).driver;
            DocumentsStepFragment documents = new DocumentsStepFragment();
            documents.driver = driver;
            next = documents;
            title = R.string.documents;
        } else if (step instanceof DocumentsStepFragment) {
            driver = ((DocumentsStepFragment) step).driver;
            VehicleRegistrationFragment vehicle = new VehicleRegistrationFragment();
            vehicle.driver = driver;
            next = vehicle;
            title = R.string.vehicle;
        } else {
            // Any other step, the vehicle step included, does not move the wizard on here.
            return;
        }
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.wizard_container, next)
                .addToBackStack(null)
                .commit();
        setTitle(title);
    }

    @Override
    public void onPreviousStep(BaseFragment step) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // The count is read before popping. A count of 1 means the documents step is being left
        // for the personal step, and 2 means the vehicle step is being left for the documents
        // step. A count of 0 means the first step is showing and the screen closes.
        int steps = getSupportFragmentManager().getBackStackEntryCount();
        super.onBackPressed();
        if (steps > 0) {
            setTitle(steps == 1 ? R.string.my_personal : R.string.documents);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The success screen answers with the registered driver, which the login screen signs in.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 2, the success screen, is forwarded: its result code and data go unchanged
        // to the login screen, and this screen closes.
        if (requestCode == 2) {
            setResult(resultCode, data);
            finish();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Driver must stay Serializable for this to work.
        outState.putSerializable("driver", driver);
    }
}

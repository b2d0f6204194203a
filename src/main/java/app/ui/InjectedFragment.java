/*
 * Base dialog fragment that fills its three service fields from the application's Dagger component
 * during onCreate. Subclasses can use the services once super.onCreate has returned; before that,
 * the fields are null.
 */
package app.ui;

import android.os.Bundle;

import com.miretor.wingdriver.App;
import com.miretor.wingdriver.data.client.PublicService;
import com.miretor.wingdriver.data.client.RxUserService;
import com.miretor.wingdriver.data.client.UserService;

import androidx.appcompat.app.AppCompatDialogFragment;

import javax.inject.Inject;

public class InjectedFragment extends AppCompatDialogFragment {
    @Inject
    public UserService userService;
    @Inject
    public RxUserService rxUserService;
    @Inject
    public PublicService publicService;

    /**
     * Needs an attached context whose application context is App, so it can only run once the
     * fragment is attached.
     */
    public final void injectDependencies(){
        ((App)getContext().getApplicationContext()).getAppComponent().inject(this);
    }

    @Override
    public void onCreate (Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        injectDependencies ();
    }
}

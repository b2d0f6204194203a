/*
 * Fragment that only shows the about_view layout; with attachToRoot set to false, the fragment
 * manager adds the inflated view to the container itself.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.sld.driver.R;

public class AboutFragment extends Fragment {

    @Override
    public View onCreateView (LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle){
        return inflater.inflate (R.layout.about_view, viewGroup, false);
    }

}

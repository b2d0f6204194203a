/*
 * Supplies the three profile pages to a pager: personal info at position 0, documents at 1 and
 * vehicle data at 2. Titles are read from string resources through the context kept at
 * construction.
 */
package app.driver.profile;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.sld.driver.R;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class ProfilePagerAdapter extends FragmentPagerAdapter {


    private DocumentsFragment documentFiles;
    private VehicleDataFragment vehicleFragment;
    private PersonalInfoFragment personalFragment;


    private Context mContext;

    public ProfilePagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        this.mContext = context;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Positions other than 0 and 1 get the vehicle title.
        switch (position) {
            case 0: {
                return mContext.getString(R.string.my_personal);
            }
            case 1: {
                return mContext.getString(R.string.documents);
            }

            default:
                return mContext.getString(R.string.vehicle);
        }
    }

    @Override
    public int getCount() {
        // Fixed page count; it must stay in step with the cases in getItem and getPageTitle.
        return 3;
    }

    @Override
    public Fragment getItem(int position) {


        // Each call builds a new fragment and stores it in the matching field, replacing the
        // earlier reference. Positions beyond 2 yield null.
        switch (position) {
            case 0: {
                personalFragment = new PersonalInfoFragment();
                return personalFragment;
            }

            case 1: {
                documentFiles = new DocumentsFragment();
                return documentFiles;
            }

            case 2: {
                vehicleFragment = new VehicleDataFragment();
                return vehicleFragment;
            }
            default:
                return null;
        }
    }


}

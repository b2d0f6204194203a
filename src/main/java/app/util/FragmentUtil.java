/*
 * Null-tolerant tag lookup for fragments; findFragment is a second name for findFragmentByTag.
 */
package app.util;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public class FragmentUtil {

    /**
     * The fragment added under the tag, or null (also when there is no manager).
     */
    public static Fragment findFragmentByTag(FragmentManager fragmentManager, String tag) {
        // A null tag also yields null before the manager is asked.
        if (fragmentManager == null || tag == null) {
            return null;
        }
        return fragmentManager.findFragmentByTag(tag);
    }

    public static Fragment findFragment(FragmentManager fragmentManager, String tag) {
        return findFragmentByTag(fragmentManager, tag);
    }
}

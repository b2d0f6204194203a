/*
 * Pairs a tab title with its fragment and an optional id, and builds the app's two tabs for a
 * pager. Equality and hash code depend on id alone.
 */
package app.util;

import android.content.Context;

import androidx.fragment.app.Fragment;

import app.ui.menu.AccountsMenuFragment;
import app.ui.menu.MainNavFragment;

import com.sld.driver.R;

import java.util.List;

@SuppressWarnings("WeakerAccess")
public class TabItem {

    public String title;
    public String id;
    public Fragment fragment;

    public TabItem(String title, Fragment fragment, String id) {
        this.title = title;
        this.fragment = fragment;
        this.id = id;
    }

    public TabItem(String title, Fragment fragment) {
        this(title, fragment, null);
    }

    public static List<TabItem> createTabs(Context context) {
        // Each call creates new fragment instances, with the menu tab first and the profile tab
        // second; both get a null id and so compare equal.
        return com.annimon.stream.Stream.of(new TabItem[]{
                new TabItem(context.getString(R.string.menu_label), new MainNavFragment()),
                new TabItem(context.getString(R.string.my_profile), new AccountsMenuFragment())
        }).toList();
    }

    public Fragment getFragment() {
        return fragment;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || TabItem.class != o.getClass()) return false;

        TabItem tabItem = (TabItem) o;

        return id != null ? id.equals(tabItem.id) : tabItem.id == null;
    }

    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : 0;
    }
}

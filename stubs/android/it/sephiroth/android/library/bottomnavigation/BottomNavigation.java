// Stand-in for BottomNavigation (it.sephiroth.android.library.bottomnavigation), which the Maven
// registry doesn't serve. The code only implements its menu selection listener, so the view is an
// empty container.
package it.sephiroth.android.library.bottomnavigation;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class BottomNavigation extends FrameLayout {

    public interface OnMenuItemSelectionListener {
        void onMenuItemSelect(int itemId, int position, boolean fromUser);

        void onMenuItemReselect(int itemId, int position, boolean fromUser);
    }

    /**
     * There is no setMenuItemSelectionListener, so no listener is ever called, unlike the real
     * view.
     */
    public BottomNavigation(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

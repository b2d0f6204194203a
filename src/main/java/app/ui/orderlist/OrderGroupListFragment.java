/*
 * Builds an OrderGroupFragment subclass whose arguments carry the selected value under the key
 * "id".
 */
package app.ui.orderlist;

import com.miretor.wingdriver.ui.delivery.OrderGroupFragment;

import app.util.BundleBuilder;

public class OrderGroupListFragment extends OrderGroupFragment {

    public static final String TAG2 = OrderGroupListFragment.class.getSimpleName();

    public static OrderGroupListFragment newInstance2(int selected) {
        var fragment = new OrderGroupListFragment();
        var builder = BundleBuilder.create();
        builder.putInt("id", selected);
        // Arguments are set before the fragment is returned, so the framework keeps them if it
        // recreates the fragment.
        fragment.setArguments(builder.build());
        return fragment;
    }
}

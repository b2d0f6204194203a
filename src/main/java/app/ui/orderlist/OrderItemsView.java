/*
 * View contract for the paged order item list. It combines progress display, pull-to-refresh,
 * click and list-dialog callbacks with showing loaded items.
 */
package app.ui.orderlist;

import android.os.Parcelable;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.miretor.wingdriver.db.model.OrderItem;
import com.miretor.wingdriver.ui.base.dialog.ListDialogView;

import app.ui.message.ProgressView;
import app.util.PresenterWizardStep;

import java.util.List;

public interface OrderItemsView extends ProgressView, SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, ListDialogView.Listener<Parcelable> {

    /**
     * pageToLoad counts from 1: OrderItemsPresenter passes server page n as n + 1.
     */
    void showOrderItems(List<OrderItem> orderItems, int pageToLoad);

    PresenterWizardStep<String> getOnLoadMore();
}

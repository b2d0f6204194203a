/*
 * Lets the main presenter switch tabs and deliver a looked-up order or check-in result, which is
 * null on failure.
 */
package app.ui.main;

import app.ui.message.ProgressView;

import com.miretor.wingdriver.data.SelectItem;
import com.miretor.wingdriver.db.model.OrderItem;

public interface MainView extends ProgressView {
    void showTab(int tabId);

    void showOrder(OrderItem order);

    void showSelectItem(SelectItem showSelectItem);

}

/*
 * Drives the main screen. It switches bottom-navigation tabs by detaching the visible fragment and
 * then attaching or adding the tab's fragment. It also runs three server calls through
 * requestSilently: warehouse check-in, order lookup by barcode and device registration. The user
 * service is injected in the constructor, so these calls can run as soon as the presenter exists.
 * The check-in and barcode calls show loading on subscribe, pass the result (or null on error) to
 * the view, and finish the progress view however the stream ends. All view updates go through
 * runWithView.
 */
package app.ui.main;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.ui.message.ProgressView;
import app.ui.message.presenter.RequestPresenter;
import app.ui.orderlist.OrderGroupListFragment;
import app.util.FragmentUtil;
import app.util.AppIntents;

import com.miretor.wingdriver.App;
import com.miretor.wingdriver.data.SelectItem;
import com.miretor.wingdriver.data.client.UserService;
import com.miretor.wingdriver.db.model.OrderItem;
import com.miretor.wingdriver.ui.delivery.CompletedOrdersFragment;
import com.miretor.wingdriver.ui.delivery.OrderGroupFragment;
import com.miretor.wingdriver.ui.settings.SettingsNewFragment;
import com.miretor.wingdriver.ui.transfer.TransferOrdersPagerFragment;
import com.miretor.wingdriver.ui.user_profile.UserProfileFragment;
import com.sld.driver.R;

import io.reactivex.Observable;

import it.sephiroth.android.library.bottomnavigation.BottomNavigation;

import java.io.IOException;

import javax.inject.Inject;

import org.json.JSONException;

public class MainPresenter extends RequestPresenter<MainView> implements BottomNavigation.OnMenuItemSelectionListener {
    @Inject
    public UserService userService;

    public MainPresenter() {
        injectDependencies();
    }

    /**
     * A null or empty code is rejected with an error message before any request is built.
     */
    public void checkInWarehouse(String code) {
        if (TextUtils.isEmpty(code)) {
            runWithView(view -> view.showError(R.string.error, R.string.check_to_alquoz_problem));
        } else {
            requestSilently(Observable.<SelectItem>create(emitter -> {
                try {
                    SelectItem selectItem = userService.driverCheckInToWarehouse(code);
                    emitter.onNext(selectItem);
                } catch (IOException e) {
                    emitter.onError(e);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // After onError the emitter is already terminated, so RxJava ignores this
                // onComplete.
                emitter.onComplete();
            }).doOnError(e -> runWithView(view -> view.showSelectItem(null)))
                    .doOnSubscribe(disposable -> runWithView(view -> view.showLoading(R.string.loading)))
                    .doOnNext(item -> runWithView(view -> runWithView(view1 -> view1.showSelectItem(item))))
                    .doFinally(() -> runWithView(ProgressView::onFinish)));
        }
    }

    public void checkInBarcode(String barcode) { loadOrderByBarcode(barcode); }

    public void loadOrderByBarcode(String barcode) {
        // Only null is rejected here; an empty barcode is still sent to the server, unlike the
        // empty check in checkInWarehouse.
        if (barcode == null) {
            runWithView(view -> view.showError(R.string.error, R.string.no_data_scan_recieved));
        } else {
            requestSilently(Observable.<OrderItem>create(emitter -> {
                try {
                    OrderItem item = userService.getOrderByBarcode(barcode);
                    emitter.onNext(item);
                } catch (IOException e) {
                    // The error is skipped once the subscriber has disposed, which keeps RxJava
                    // from routing an undeliverable error to its global error handler.
                    if (!emitter.isDisposed()) {
                        emitter.onError(e);
                    }
                }
                emitter.onComplete();
            }).doOnError(e -> runWithView(view -> view.showOrder(null)))
                    .doOnSubscribe(disposable -> runWithView(view -> view.showLoading(R.string.loading)))
                    .doOnNext(item -> runWithView(view -> view.showOrder(item)))
                    .doFinally(() -> runWithView(ProgressView::onFinish)));
        }

    }

    public final void injectDependencies() {
        ((App) App.getInstance().getApplicationContext()).getAppComponent().inject(this);
    }

    @Override
    public void onMenuItemSelect(int itemId, int position, boolean fromUser) {
        // Selection is ignored while no view is attached; otherwise the position is passed on
        // unchanged as the tab index.
        if (getView() != null) getView().showTab(position);
    }

    @Override
    public void onMenuItemReselect(int itemId, int position, boolean fromUser) {
        // Reselecting a tab passes its position to showErrorMessage rather than showTab.
        runWithView(view -> view.showErrorMessage(position));
    }


    /**
     * Detaches the current fragment and adds the new one to R.id.container, tagged with its simple
     * class name. commit only schedules the transaction, so both onHiddenChanged calls run before
     * it executes. currentFragment must be non-null.
     */
    public void switchFragment(FragmentManager fm, Fragment toFragment, Fragment currentFragment) {
        currentFragment.onHiddenChanged(true);
        FragmentTransaction ft = fm.beginTransaction();
        ft.detach(currentFragment);
        ft.add(R.id.container, toFragment, toFragment.getClass().getSimpleName());
        ft.commit();
        toFragment.onHiddenChanged(false);
    }


    /**
     * Looks up each tab's fragment by tag, then either creates and adds the missing fragment or
     * attaches the existing one again. Only positions 0, 1, 2, 5, 6 and 7 have fragments; any
     * other position changes nothing. For example, the first selection of position 1 adds
     * OrderGroupListFragment.newInstance2(1), and later selections reattach that same instance.
     */
    public void selectTab(FragmentManager fm, int position) {
        Fragment visibleFragment = AppIntents.findVisibleFragment(fm);

        final CompletedOrdersFragment completedOrdersFragment = (CompletedOrdersFragment) FragmentUtil.findFragment(fm, CompletedOrdersFragment.TAG);
        final OrderGroupFragment orderGroupFragment = (OrderGroupFragment) FragmentUtil.findFragment(fm, OrderGroupFragment.TAG);
        final OrderGroupListFragment orderGroupAvailableFragment = (OrderGroupListFragment) FragmentUtil.findFragment(fm, OrderGroupListFragment.TAG2);
        final UserProfileFragment userProfileFragment = (UserProfileFragment) FragmentUtil.findFragment(fm, UserProfileFragment.TAG);
        final SettingsNewFragment settingsFragment = (SettingsNewFragment) FragmentUtil.findFragment(fm, SettingsNewFragment.TAG);
        final TransferOrdersPagerFragment fragment = (TransferOrdersPagerFragment) FragmentUtil.findFragment(fm, TransferOrdersPagerFragment.TAG);


        switch (position) {
            case 0: {
                if (orderGroupFragment == null) {
                    switchFragment(fm, OrderGroupFragment.newInstance(0), visibleFragment);
                } else {
                    showFragment(fm, orderGroupFragment, visibleFragment);
                }
                break;
            }
            case 1: {
                if (orderGroupAvailableFragment == null) {
                    switchFragment(fm, OrderGroupListFragment.newInstance2(1), visibleFragment);
                } else {
                    showFragment(fm, orderGroupAvailableFragment, visibleFragment);
                }
                break;
            }
            case 2: {
                if (completedOrdersFragment == null) {
                    switchFragment(fm, CompletedOrdersFragment.newInstance(), visibleFragment);
                } else {
                    showFragment(fm, completedOrdersFragment, visibleFragment);
                }
                break;
            }

            case 5: {
                if (userProfileFragment == null) {
                    switchFragment(fm, UserProfileFragment.create(), visibleFragment);
                } else {
                    showFragment(fm, userProfileFragment, visibleFragment);
                }
                break;
            }
            case 6: {
                if (settingsFragment == null) {
                    switchFragment(fm, SettingsNewFragment.newInstance(), visibleFragment);
                } else {
                    showFragment(fm, settingsFragment, visibleFragment);
                }
                break;
            }
            case 7: {
                if (fragment == null) {
                    switchFragment(fm, TransferOrdersPagerFragment.newInstance(), visibleFragment);
                } else {
                    showFragment(fm, fragment, visibleFragment);
                }
                break;
            }
        }

    }

    /**
     * Works like switchFragment but attaches an existing detached fragment instead of adding a new
     * one, so that instance is reused.
     */
    public void showFragment(FragmentManager fm, Fragment toFragment, Fragment currentFragment) {
        currentFragment.onHiddenChanged(true);
        FragmentTransaction ft = fm.beginTransaction();
        ft.detach(currentFragment);
        ft.attach(toFragment);
        ft.commit();
        toFragment.onHiddenChanged(false);
    }

    /**
     * Sends the registration id to the server and emits no values. An IOException ends the stream
     * with an error, while a JSONException is only printed and the stream completes.
     */
    public void registerDevice(String regId) {
        timber.log.Timber.d("RegId:=%s", regId);
        requestSilently(Observable.create(emitter -> {
            try {
                userService.registerDeviceId(regId);
            } catch (IOException e) {
                emitter.onError(e);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            emitter.onComplete();
        }));
    }
}

/*
 * Runs the job list screen: a ViewPager of job tabs with a tab strip, a banner that reports
 * transfer results, and snackbars for sync progress and lost connectivity. onViewCreated builds
 * the pager and tabs, registers the fragment on the default EventBus and registers two broadcast
 * receivers on the activity. onDestroyView undoes these registrations and removes the first five
 * tab fragments from the fragment manager. TransferEvent messages fill in and colour the banner,
 * NetworkStateChanged messages show or dismiss an offline snackbar, and sync broadcasts drive a
 * second snackbar that carries a spinner.
 */
package com.miretor.wingdriver.ui.job;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import app.ui.BaseFragment;
import app.job.actions.JobTabsAdapter;
import app.util.TabPagerLinker;
import app.util.ViewUtils;

import com.miretor.wingdriver.NetworkStateReceiver;
import com.miretor.wingdriver.data.NetworkStateChanged;
import com.miretor.wingdriver.data.TransferEvent;
import com.miretor.wingdriver.ui.transfer.TransferOrdersActivity;
import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.sld.driver.R;

import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

public class MyJobListFragment extends BaseFragment {

    public CoordinatorLayout coordinatorLayout;

    public ViewPager pager;
    public JobTabsAdapter adapter;
    public TabLayout tabs;
    public LinearLayout transferLayout;
    public TextView transferSuccess;
    public TextView dismissButton;
    public Snackbar snackbar;

    public NetworkStateReceiver networkStateReceiver;

    /**
     * The receiver below reaches the layout through this accessor, which reads the field on each
     * call, so it sees the current layout after the view is recreated.
     */
    public static CoordinatorLayout getCoordinatorLayout(MyJobListFragment fragment) {
        return fragment.coordinatorLayout;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The layout is inflated without attaching it to container; onViewCreated then looks up
        // its views in this hierarchy.
        return inflater.inflate(R.layout.my_job_list_view, container, false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only forwards to the superclass; the fragment does not handle any result itself.
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Without this, onCreateOptionsMenu is not called and the transfer action never appears.
        setHasOptionsMenu(true);

        coordinatorLayout = view.findViewById(R.id.coordinator_layout);

        // Registration happens once per view and is matched by the unregister in onDestroyView;
        // EventBus throws if the same subscriber registers twice.
        EventBus.getDefault().register(this);

        // The adapter gets the activity's fragment manager rather than the child manager, so
        // onDestroyView removes the tab fragments through getFragmentManager().
        adapter = new JobTabsAdapter(getActivity(), getActivity().getSupportFragmentManager());
        pager = view.findViewById(R.id.fragment_home_view_pager);
        pager.setAdapter(adapter);

        tabs = view.findViewById(R.id.fragment_home_pager_sliding_tab);
        tabs.setupWithViewPager(pager);
        tabs.setTabGravity(TabLayout.GRAVITY_FILL);
        tabs.setTabMode(TabLayout.MODE_SCROLLABLE);

        transferLayout = view.findViewById(R.id.transferLayout);
        transferSuccess = view.findViewById(R.id.transferOrders);
        dismissButton = view.findViewById(R.id.dismissButton);

        // Dismiss only hides the banner; its text and colour stay until the next TransferEvent.
        dismissButton.setOnClickListener(v -> ViewUtils.setGone(transferLayout, true));

        // hide this layout by default
        ViewUtils.setGone(transferLayout, true);

        new TabPagerLinker(tabs, pager).link(true);

        // The receiver is kept in a field so onDestroyView can unregister it and then null it.
        IntentFilter filter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        networkStateReceiver = new NetworkStateReceiver();
        getActivity().registerReceiver(networkStateReceiver, filter);

        // The sync receiver listens for a custom action; senders must put a status string in the
        // extras.
        getActivity().registerReceiver(mSyncHandleMessageReceiver, new IntentFilter("com.miretor.wingdriver.sync"));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TransferEvent event) {
        // Any non-null event makes the banner visible, whether the transfer succeeded or failed.
        if (event != null) {
            ViewUtils.setGone(transferLayout, false);

            Integer transferedOrders = event.getId();
            Boolean resulTransfer = event.getResult();
            String name = event.getName();

            if (resulTransfer) {
                // event.getId() is passed as the first format argument and event.getName() as the
                // second; for example, an id of 3 supplies "3" in the first placeholder.
                transferSuccess.setText(String.format(getString(R.string.transferred_orders_succes), String.valueOf(transferedOrders), name));
                // requireNonNull throws if the fragment has no context, so this event must arrive
                // while the fragment is attached.
                transferLayout.setBackgroundColor(ContextCompat.getColor(Objects.requireNonNull(getContext()), R.color.price_color));
            } else {
                transferSuccess.setText("Selected orders don`t transferred");
                transferLayout.setBackgroundColor(ContextCompat.getColor(Objects.requireNonNull(getContext()), R.color.material_red_400));
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Dropping the snackbar lets the next view build a fresh one on its own coordinator layout
        // instead of reusing one tied to this view.
        snackbar = null;

        // Each unregister sits in its own try block, so a failure in one does not skip the others
        // or the fragment cleanup below.
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            getActivity().unregisterReceiver(mSyncHandleMessageReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (networkStateReceiver != null) {
            try {
                getActivity().unregisterReceiver(networkStateReceiver);
                // The field is nulled only after a successful unregister.
                networkStateReceiver = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // When the activity is already destroyed, the transaction is skipped and only the
        // superclass cleanup runs; the version check guards isDestroyed, which exists only from
        // API 17.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1 && getActivity().isDestroyed()) {
            super.onDestroyView();
            return;
        }
        // All removals go into one transaction on the same manager that the adapter was given in
        // onViewCreated.
        FragmentManager fm = getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        // remove the fragments of the first five tabs
        Fragment f = adapter.getItem(0);
        if (f != null) {
            // The tag comes from the fragment the adapter returns; when no fragment with that tag
            // is found, nothing is removed for this index.
            Fragment fragment = fm.findFragmentByTag(f.getTag());
            if (fragment != null)
                ft.remove(fragment);
        }

        f = adapter.getItem(1);
        if (f != null) {
            Fragment fragment = fm.findFragmentByTag(f.getTag());
            if (fragment != null)
                ft.remove(fragment);
        }

        f = adapter.getItem(2);
        if (f != null) {
            Fragment fragment = fm.findFragmentByTag(f.getTag());
            if (fragment != null)
                ft.remove(fragment);
        }

        f = adapter.getItem(3);
        if (f != null) {
            Fragment fragment = fm.findFragmentByTag(f.getTag());
            if (fragment != null)
                ft.remove(fragment);
        }

        f = adapter.getItem(4);
        if (f != null) {
            Fragment fragment = fm.findFragmentByTag(f.getTag());
            if (fragment != null)
                ft.remove(fragment);
        }

        try {
            // commit can throw once state has been saved; the exception is caught so
            // super.onDestroyView still runs.
            ft.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onDestroyView();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.jobs_list_menu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The check comes first because the transfer branch below uses getActivity().
        if (!isAttached()) {
            return false;
        }

        switch (item.getItemId()) {
            case R.id.action_transfer:
                Intent intent = new Intent(getActivity(), TransferOrdersActivity.class);
                getActivity().startActivity(intent);
                return true;
        }

        // Any item other than action_transfer falls through to the superclass.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Handles sync broadcasts. Status "start" shows an indefinite snackbar with a spinner, and any
     * other status dismisses it. The snackbar is built once per coordinator layout and reused, so
     * the ProgressBar is added only once to it.
     */
    public final BroadcastReceiver mSyncHandleMessageReceiver = new BroadcastReceiver() {

        // The snackbar currently used for sync progress; it stays null until the first "start"
        // status arrives.
        public Snackbar syncSnackbar;

        // The coordinator layout that syncSnackbar was built on; comparing against it detects a
        // recreated view.
        private CoordinatorLayout syncParent;

        @Override
        public void onReceive(Context context, Intent intent) {

            // The broadcast must carry extras; with none, extras is null and the status lookup
            // below cannot run.
            Bundle extras = intent.getExtras();
            if ("start".equals(extras.getString("status"))) {
                // The snackbar is rebuilt when none exists yet or when the fragment's coordinator
                // layout has changed since it was made, for example after the view is recreated.
                if (syncSnackbar == null || syncParent != getCoordinatorLayout(MyJobListFragment.this)) {

                    syncParent = getCoordinatorLayout(MyJobListFragment.this);
                    syncSnackbar = Snackbar.make(syncParent, R.string.sync, BaseTransientBottomBar.LENGTH_INDEFINITE);
                    View syncLayout = syncSnackbar.getView();
                    ViewGroup parent = (ViewGroup) syncLayout.findViewById(R.id.snackbar_text).getParent();
                    parent.addView(new ProgressBar(context));
                }

                syncSnackbar.show();
            } else {
                // A non-start status that arrives before any start finds no snackbar and does
                // nothing.
                if (syncSnackbar != null) {
                    syncSnackbar.dismiss();
                }
            }
        }
    };

    /**
     * One snackbar is created on the first offline event for each view and reused. It is shown on every offline
     * event and dismissed when the connection returns.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(NetworkStateChanged event) {
        if (event.isInternetConnected()) {
            // Coming back online only dismisses the snackbar; the instance is kept for the next
            // offline event.
            if (snackbar != null) {
                snackbar.dismiss();
            }
        } else {
            if (snackbar == null) {
                // Built on coordinatorLayout, which onViewCreated sets; events arrive only between
                // register and unregister, so the layout exists whenever this runs.
                snackbar = Snackbar.make(coordinatorLayout, R.string.no_internet_con, BaseTransientBottomBar.LENGTH_INDEFINITE);
            }

            snackbar.show();
        }
    }
}

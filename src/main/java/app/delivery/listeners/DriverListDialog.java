/*
 * Shows a full-screen, paged and searchable list of drivers fetched through UserService, and lets
 * the user pick one to receive the scanned orders. onCreateDialog inflates a layout and runs
 * injection. onCreateView inflates its own copy of the same layout and wires the toolbar,
 * pull-to-refresh, list, scroll paging and search, and onActivityCreated then starts the first
 * load. loadDrivers runs a DriverListTask for the current page and search text, replacing the rows
 * on page 0 and appending on later pages, while page and canLoadMore track what to request next.
 * Tapping a row asks for confirmation, then posts the chosen DriverInfo on the default EventBus
 * and dismisses.
 */
package app.delivery.listeners;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.afollestad.materialdialogs.MaterialDialog;
import com.miretor.wingdriver.App;
import com.miretor.wingdriver.data.DriverInfo;
import com.miretor.wingdriver.data.client.RequestException;
import com.miretor.wingdriver.data.client.UserService;
import com.sld.driver.R;

import androidx.fragment.app.DialogFragment;

import app.ui.BaseActivity2;
import app.util.FontUtils;
import app.util.MessageUtils;
import app.util.ViewUtils;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

public class DriverListDialog extends DialogFragment implements AdapterView.OnItemClickListener {

    @Inject
    UserService userService;

    /**
     * Both lists get the same clears and additions in loadDrivers, so positions line up: the
     * adapter draws tempList while row clicks read from list.
     */
    private List<DriverInfo> list = new ArrayList<>();
    private List<DriverInfo> tempList = new ArrayList<>();

    private DriverAdapter adapter;

    /**
     * Next page index to request; refresh and search reset it to 0, and only a non-empty result
     * advances it.
     */
    private int page = 0;

    /**
     * Keeps the scroll listener from starting overlapping loads: cleared when scrolling starts a
     * load or a page comes back empty, set again on a non-empty page or on an error.
     */
    private boolean canLoadMore = true;

    private RecyclerView mRecyclerView;

    private View view;

    private Toolbar toolbar;
    private EditText etSearch;
    private SwipeRefreshLayout swipeRefresh;

    /**
     * Read from the "Order_count" argument; used by the header, the toolbar subtitle and the
     * transfer confirmation text.
     */
    private Integer countOrders;


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadDrivers();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(Objects.requireNonNull(getActivity()));
        view = getActivity().getLayoutInflater().inflate(R.layout.driver_list_view, null);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);

        // Applied after setContentView so the dialog window stretches to the full screen in both
        // directions.
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        // Injected here, before onCreateView and onActivityCreated, so userService is set when
        // loadDrivers builds its task.
        injectDependencies();

        return dialog;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.driver_list_view, container, false);
        // getInt yields 0 when the key is absent; with no arguments bundle at all this line
        // throws.
        countOrders = getArguments().getInt("Order_count");
        toolbar = view.findViewById(R.id.toolbar);
        // bindHeader looks up the header views in the field view inflated by onCreateDialog, not
        // in the local view returned from this method.
        bindHeader();
        setupToolbar();

        swipeRefresh = view.findViewById(R.id.swipeRefresh);
        swipeRefresh.setOnRefreshListener(() -> {
            // Resetting to 0 makes the result replace the rows instead of being appended.
            page = 0;
            loadDrivers();
        });

        mRecyclerView = view.findViewById(R.id.driver_list);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new androidx.recyclerview.widget.DividerItemDecoration(Objects.requireNonNull(getActivity()), 1));
        mRecyclerView.setItemAnimator(new androidx.recyclerview.widget.DefaultItemAnimator());
        mRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), mRecyclerView, new ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The adapter position indexes list directly, which holds the same items in the
                // same order as the adapter's tempList.
                DriverInfo driverInfo = list.get(position);
                showTransferDialog(driverInfo);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));
        // Loads the next page once the list is scrolled down to its end
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only downward scrolls can trigger paging.
                if (dy > 0) {
                    int visibleItemCount = layoutManager.getChildCount();
                    int totalItemCount = layoutManager.getItemCount();
                    int pastVisiblesItems = layoutManager.findFirstVisibleItemPosition();

                    if (canLoadMore) {
                        // Example: with 6 rows on screen starting at position 14 and 20 items
                        // loaded, 6 + 14 = 20 >= 20, so the next page is requested.
                        if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                            // Cleared before the request so further scroll events cannot request
                            // the same page again while it is loading.
                            canLoadMore = false;
                            loadDrivers();
                        }
                    }
                }
            }
        });

        setupAdapter();

        etSearch = view.findViewById(R.id.etSearch);
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each text change restarts from page 0 with the new search text, so the results
                // replace the rows.
                page=0;
                loadDrivers();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void afterTextChanged(Editable s) {}
        });
        return view;
    }

    private void showTransferDialog(final DriverInfo driverInfo) {
        // The format string receives the scanned-order count and the driver's name.
        String message = getString(R.string.transfer_alert_message_desc, String.valueOf(countOrders), driverInfo.getDrivername());

        MaterialDialog alertDialog = new MaterialDialog.Builder(Objects.requireNonNull(getActivity()))
                .content(message)
                .positiveText(R.string.transfer_button)
                .positiveColor(Color.GREEN)
                .negativeText(R.string.cancel_upper)
                .negativeColor(Color.BLACK)
                .onPositive((materialDialog, dialogAction) -> {
                    postTransferAndDismiss(driverInfo);
                })
                .onNegative((materialDialog, dialogAction) -> {
                    materialDialog.dismiss();
                })
                .build();

        alertDialog.show();

    }

    private void postTransferAndDismiss(final DriverInfo driverInfo) {
        // Any EventBus subscriber for DriverInfo receives the chosen driver; the list dialog then
        // closes.
        EventBus.getDefault().post(driverInfo);
        dismiss();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }


    private void loadDrivers() {
        // The refresh spinner is shown only for first-page loads; later pages load without it.
        if (page == 0) {
            swipeRefresh.setRefreshing(true);
        }

        // Captures the page at request time, so the callbacks know which page this result belongs
        // to even if page changes while the request runs.
        final int requestPage = page;
        new DriverListTask(getActivity(), userService, page, etSearch.getText().toString()) {
            @Override
            public void onSuccess(List<DriverInfo> result) throws Exception {
                super.onSuccess(result);
                swipeRefresh.setRefreshing(false);
                // An empty page ends paging; on page 0 the rows are also cleared, so a search with
                // no match shows an empty list.
                if (result.isEmpty()) {
                    canLoadMore = false;
                    if (requestPage == 0) {
                        list.clear();
                        tempList.clear();
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    canLoadMore = true;
                    if (requestPage == 0) {
                        list.clear();
                        tempList.clear();
                    }
                    list.addAll(result);
                    tempList.addAll(result);
                    adapter.notifyDataSetChanged();
                    // Derived from the requested page, not from the current field: a result for
                    // page 2 sets page to 3.
                    page = requestPage + 1;
                }
            }

            @Override
            public void onException(Exception ex) throws RuntimeException {
                super.onException(ex);
                swipeRefresh.setRefreshing(false);
                // Paging is re-enabled after an error so the next scroll to the end retries the
                // same page.
                canLoadMore = true;
                if (ex instanceof RequestException) {
                    RequestException rqe = (RequestException) ex;
                    // An HTTP 401 either shows the host's already-logged dialog or, with another
                    // host type, finishes the activity.
                    if (rqe.getStatus() == 401) {
                        if (getActivity() instanceof BaseActivity2) {
                            BaseActivity2 activity = (BaseActivity2) getActivity();
                            activity.showAlreadyLoggedDialog(activity);
                        } else {
                            getActivity().finish();
                        }
                    } else {
                        MessageUtils.showMessage(getActivity(), rqe.getMessage());
                    }
                } else if (ex instanceof SocketTimeoutException || ex instanceof IOException) {
                    MessageUtils.showMessageRes(getActivity(), R.string.no_internet_con);
                } else {
                    MessageUtils.showMessageRes(getActivity(), R.string.error);
                }

            }
        }.runTask();
    }

    private void bindHeader() {
        TextView titleDialog = view.findViewById(R.id.titleDialog);
        TextView countScanOrders = view.findViewById(R.id.countScanOrders);

        FontUtils.setTypefaceForViews("fonts/Blogger_Sans.otf", titleDialog, countScanOrders);

        countScanOrders.setText(getString(R.string.count_scanned_orders, String.valueOf(countOrders)));
    }

    private void setupToolbar() {
        // The close icon, its click handling and the subtitle are applied only when the host
        // activity is an AppCompatActivity.
        if (getActivity() instanceof androidx.appcompat.app.AppCompatActivity) {
            ((androidx.appcompat.app.AppCompatActivity) getActivity()).setSupportActionBar(toolbar);

            ((androidx.appcompat.app.AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            ((androidx.appcompat.app.AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowHomeEnabled(true);

            Drawable upArrow = androidx.core.content.ContextCompat.getDrawable(getContext(), R.drawable.ic_close_icon);
            // Tints the close icon white before it is set as the navigation icon.
            upArrow.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
            toolbar.setNavigationIcon(upArrow);

            toolbar.setNavigationOnClickListener(v -> {
                if (getView() != null) {
                    ViewUtils.hideKeyboard(getView());
                }
                // Closing waits 100 ms after hiding the keyboard, and dismissAllowingStateLoss
                // still works if the activity state has already been saved.
                new Handler().postDelayed(() -> dismissAllowingStateLoss(), 100);
            });
            // The subtitle is built from a literal English phrase, not a string resource.
            toolbar.setSubtitle(countOrders + " Orders Scanned");
        }
    }

    private void injectDependencies() {
        ((App) getContext().getApplicationContext()).b().inject(this);
    }

    private  void setupAdapter() {
        // The header is bound again here, so bindHeader runs twice during onCreateView.
        bindHeader();

        // The adapter draws tempList, so loadDrivers must notify it after changing that list.
        adapter = new DriverAdapter(getActivity(), tempList);
        mRecyclerView.setAdapter(adapter);
    }
}

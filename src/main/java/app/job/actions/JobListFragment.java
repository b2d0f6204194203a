/*
 * Shows one page of the driver's orders, picked by a page number from 1 to 4 passed through
 * newInstance. The page number decides which order types and statuses the pager asks userService
 * for, which empty text is shown, and whether a tap opens the job screen. The fragment subscribes
 * to EventBus in onViewCreated and unsubscribes in onDestroyView. While subscribed, a JobRefresh
 * event and a swipe refresh both call forceRefresh. Load errors are mapped to message strings; a
 * 401 status also opens a dialog that cannot be cancelled and ends the session.
 */
package app.job.actions;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.ListView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.miretor.wingdriver.data.JobRefresh;
import com.miretor.wingdriver.data.OrderStatus;
import com.miretor.wingdriver.data.OrderType;
import com.miretor.wingdriver.data.OrdersPager;
import com.miretor.wingdriver.data.ResourcePager;
import com.miretor.wingdriver.data.client.PageIterator;
import com.miretor.wingdriver.data.client.RequestException;
import com.miretor.wingdriver.db.model.OrderItem;
import com.miretor.wingdriver.ui.job.JobItemActivity;
import com.sld.driver.R;

import app.ui.BaseActivity2;
import app.ui.PagedListFragment;
import app.util.ChildBindingAdapter;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Fragment listing the jobs of one page.
 */
public class JobListFragment extends PagedListFragment<OrderItem>{

	/**
	 * Holds the default of 1 until onViewCreated reads the argument; the pager, click handling and
	 * empty text all branch on it.
	 */
	public int pageArg = 1;

	public static JobListFragment newInstance(int index) {
		Bundle bundle = new Bundle();
		// The key read back in onViewCreated; a fragment built without these arguments has a null
		// getArguments() there.
		bundle.putInt("ARG_JOB_PAGE", index);
		JobListFragment f = new JobListFragment();
		f.setArguments(bundle);
		return f;
	}

	@Override
	public ChildBindingAdapter<OrderItem> createAdapter(List<OrderItem> items) {
		return new JobListAdapter(getActivity(), items, getLayoutInflater());
	}

	@Override
	public ResourcePager<OrderItem> createPager() {
		return new OrdersPager() {
			@Override
			public PageIterator<OrderItem> createIterator(int page, Bundle args) throws Exception {
				// A page number outside 1 to 4 leaves both filters as empty lists.
				List<OrderType> type = Collections.emptyList();
				List <OrderStatus> status = Collections.emptyList();

				// Pages 2 and 3 share the in-progress statuses, but only the pickup page also
				// includes PICKED_UP; page 1 holds not-yet-accepted orders and page 4 finished or
				// failed ones.
				if( pageArg == 1 ) {
					type = Arrays.asList(OrderType.DELIVERY, OrderType.PICKUP);
					status = Arrays.asList(OrderStatus.UNASSIGNED,OrderStatus.NEW_ORDER, OrderStatus.PENDING_ASSIGN_TO_COURIER,OrderStatus.ASSIGNED_TO_COURIER);
				}
				else if(pageArg==2){
					type = Collections.singletonList(OrderType.PICKUP);
					status = Arrays.asList(OrderStatus.ACCEPTED, OrderStatus.ON_PICK_UP,
							OrderStatus.ARRIVED, OrderStatus.DISPATCHED,
							OrderStatus.PICKED_UP);
				}else if( pageArg == 3) {
					type = Collections.singletonList(OrderType.DELIVERY);
					status = Arrays.asList(OrderStatus.ACCEPTED,OrderStatus.ON_PICK_UP,
							OrderStatus.ARRIVED,OrderStatus.DISPATCHED);
				}else if( pageArg == 4) {
					type = Arrays.asList(OrderType.DELIVERY, OrderType.PICKUP);
					status = Arrays.asList(OrderStatus.COMPLETED, OrderStatus.CANCELLED,
							OrderStatus.DELIVER_FAILED, OrderStatus.PICKUP_FAILED, OrderStatus.ALL_FAILED,OrderStatus.PARTIAL_COMPLETE);
				}

				// pageArg is passed along with the status and type filters and the requested page
				// number.
				return userService.getOrders(page,pageArg, status, type,20);

			}
		};
	}

    @Override
    public int getLoadingTextRes() {
        return R.string.loading;
    }

    @Override
	public boolean isRefreshEnabled() {
		return true;
	}

	@Override
	public void onRefresh() {
        forceRefresh();
	}

	/* Handle list item click */
	public final void openJobItem(OrderItem order) {
		// A null order posts JobRefresh, which reaches onMessageEvent in each subscribed fragment,
		// this one included, and reloads its list.
		if (order == null) {
            EventBus.getDefault().post(new JobRefresh());
        }else{
			// Closed-job taps on page 4 do nothing. The cast requires OrderItem to be Parcelable,
			// or putExtra throws a ClassCastException.
			if(pageArg==1 || pageArg ==2 || pageArg==3 ) {
				Intent intent = new Intent(getActivity(), JobItemActivity.class);
				intent.putExtra("order", (Parcelable) order);
				startActivity(intent);
			}
		}
	}

    @Override
    public int getErrorStringRes(Exception e) {
        // Only status 401 gets its own message and dialog. Every other status, and every other
        // exception, returns the no-connection string.
        if(e instanceof RequestException) {
            int status = ((RequestException) e).getStatus();
            switch (status) {
				case 401:
					showAlreadyLoggedDialog(getActivity());
					return R.string.msg_you_are_already_logged;
            }
        }else if(e instanceof IOException) {
            // For network failures the loading state is shown again and the swipe spinner is
            // stopped.
            showLoadingIfResumed();
            swipeRefreshLayout.setRefreshing(false);
        }
    	return R.string.no_internet_con;
    }

    public void showAlreadyLoggedDialog(Activity activity){
        MaterialDialog.Builder builder = new MaterialDialog.Builder(activity);
        builder.title(R.string.oops);
        builder.cancelable(false);
        builder.content(R.string.msg_you_are_already_logged);
        // autoDismiss(false) means this dismiss call is the only way the dialog closes.
        // BaseActivity2 hosts log out; any other host is finished, and a detached fragment does
        // nothing.
        builder.onPositive((dialog, which) -> {
            dialog.dismiss();

            if(getActivity() instanceof BaseActivity2){
                ((BaseActivity2) getActivity()).logout();
            }else if( getActivity() != null ) {
                getActivity().finish();
            }

        });
        builder.autoDismiss(false);
        builder.positiveText(R.string.log_in);
        builder.positiveColor( Color.parseColor("#2e3359") );
        builder.build().show();
    }

	@Override
	public void onDestroyView() {
		try{
            // Undoes the register(this) call from onViewCreated; failures are only printed so view
            // teardown still runs.
            EventBus.getDefault().unregister(this);
        }catch (Exception ex){
            ex.printStackTrace();
        }
		super.onDestroyView();
	}

	@SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent( JobRefresh event){
        forceRefresh();
    }

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// Read before the super call, so whatever that call sets up and reads pageArg sees the
		// argument rather than the default 1.
		pageArg = getArguments().getInt("ARG_JOB_PAGE", 1);

        super.onViewCreated(view, savedInstanceState);

		switch (pageArg){
			case 1:
				setEmptyText(R.string.new_job_empty_title);
				break;

			case 2:
				setEmptyText(R.string.no_job_data);
				break;

			case 3:
				setEmptyText(R.string.no_job_data);
				break;

			case 4:
				setEmptyText(R.string.close_job_empty_message);
				break;

			// Any page number outside 1 to 4 shows the new-job empty text.
			default:
				setEmptyText(R.string.new_job_empty_title);

		}

		// setup listView
		listView.setDividerHeight(0);
        // Passing this requires the fragment, through its base class, to be an OnScrollListener.
        listView.setOnScrollListener(this);

		try{
            // EventBus throws if this object is already registered; the exception is only printed
            // so view setup finishes.
            EventBus.getDefault().register(this);
        }catch (Exception ex){
            ex.printStackTrace();
        }

	}

	@Override
	public void onItemClick(ListView l, View v, int position, long id) {
	    // A null item here leads openJobItem to post a refresh instead of opening a job.
	    OrderItem job = (OrderItem) l.getItemAtPosition(position);
		openJobItem(job);
	}

}

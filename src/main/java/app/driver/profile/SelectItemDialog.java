/*
 * Lets the user pick one SelectItem from a list loaded through the host activity's public service,
 * with a search field that filters the list by name. onCreateDialog builds a MaterialDialog around
 * a custom list layout and starts a ContextResultTask that fetches references for the
 * "selectedItem" argument. On success the task fills the adapter, scrolls to the entry matching
 * "selectedChoiceCode" and toggles the list, search field and progress bar through
 * ViewUtils.setGone; a failed load dismisses the dialog. Row taps are routed into onClick with the
 * row position, which stores the chosen item in the arguments and notifies the listener.
 * SelectItemAdapter keeps the first loaded list as the unfiltered source and swaps filtered
 * subsets in.
 */
package app.driver.profile;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.afollestad.materialdialogs.MaterialDialog;
import com.miretor.wingdriver.data.SelectItem;
import com.sld.driver.R;

import app.ui.logout.LogoutActivity;
import app.util.ChildBindingAdapter;
import app.util.ContextResultTask;
import app.util.DialogButtonListener;
import app.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class SelectItemDialog extends DialogButtonListener {

    private SelectListener listener;
    private MaterialDialog dialog;

    private SelectItemAdapter adapter;

    public void setListener(SelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        super.onClick(dialog, which);
        switch (which) {
            case DialogInterface.BUTTON_NEUTRAL: {
                sendResult(Activity.RESULT_OK);
                break;
            }
            case DialogInterface.BUTTON_NEGATIVE: {
                break;
            }
            default: {
                // The position indexes the adapter's current items, which are the filtered subset
                // while a search is active, so the stored index is the position within that
                // subset.
                SelectItem item = adapter.getItem(which);
                item.setSelectedIndex(which);
                // Stored under "selected" in the arguments bundle; the listener also receives the
                // "requestCode" argument.
                getArguments().putSerializable("selected", item);
                if (listener != null) {
                    listener.onItemSelected(getArguments().getInt("requestCode"), item);
                }
            }
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The host must be a LogoutActivity; with any other host the cast throws.
        final LogoutActivity activity = (LogoutActivity) getActivity();
        Bundle args = getArguments();
        MaterialDialog.Builder builder = createDialogBuilder();
        builder.title(getTitle());
        builder.negativeText(R.string.cancel);

        LayoutInflater inflater = activity.getLayoutInflater();
        View v = inflater.inflate(R.layout.dialog_list_view, null);

        final EditText searchEdit = v.findViewById(R.id.etSearch);

        searchEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Filtering runs after each edit of the search text.
                adapter.getFilter().filter(s);
            }
        });

        final ProgressBar pbLoading = v.findViewById(R.id.pb_loading);
        ViewUtils.setGone(pbLoading, false);

        final ListView listView = v.findViewById(android.R.id.list);
        listView.setTextFilterEnabled(true);
        // The lambda reads the dialog field, which is assigned from builder.build() at the end of
        // this method, before the user can tap a row.
        listView.setOnItemClickListener((parent, view, position, id) -> onClick(dialog, position));

        final String selectedChoiceCode = args.getString("selectedChoiceCode");
        final SelectItem selectedItem = (SelectItem) args.getSerializable("selectedItem");
        // The adapter starts empty; selectedChoiceCode decides which row shows as checked.
        adapter = new SelectItemAdapter(inflater, new ArrayList<>(), selectedChoiceCode);


        listView.setAdapter(adapter);


        builder.customView(v, false);

        new ContextResultTask<List<SelectItem>>(getActivity()) {

            @Override
            public List<SelectItem> call() throws Exception {
                return activity.getPublicService().getReferences(selectedItem);
            }

            @Override
            public void onSuccess(List<SelectItem> result) throws Exception {
                super.onSuccess(result);
                if (result != null) {
                    // Passing true records this result as the unfiltered source that later
                    // searches filter from.
                    adapter.setItems(result, true);
                    if (!TextUtils.isEmpty(selectedChoiceCode)) {
                        // Index of the first item whose code matches: with codes A, B, C and
                        // selected code B, the loop stops at i = 1; with no match, i ends at
                        // result.size().
                        int i = 0;
                        for (SelectItem si : result) {
                            if (si.getCode().equals(selectedChoiceCode)) {
                                break;
                            }
                            i++;
                        }
                        listView.setSelection(i);
                    }
                }
                ViewUtils.setGone(listView, false);
                ViewUtils.setGone(searchEdit, false);
                ViewUtils.setGone(pbLoading, true);
            }

            @Override
            public void onException(Exception ex) throws RuntimeException {
                super.onException(ex);
                ViewUtils.setGone(pbLoading, true);
                // A failed load closes the whole dialog.
                SelectItemDialog.this.dismiss();
            }
        }.execute();

        dialog = builder.build();
        return dialog;
    }


    /**
     * A ListView adapter that binds each SelectItem's name and a checked state to two child views.
     * It filters against originalData, which the first full load sets.
     */
    public static class SelectItemAdapter extends ChildBindingAdapter<SelectItem> implements Filterable {

        private final String selectedCode;
        /**
         * Null until setItems is called with firstTime true.
         */
        private List<SelectItem> originalData = null;
        private List<SelectItem> filteredData = null;
        private SelectItemAdapter.ItemFilter mFilter = new SelectItemAdapter.ItemFilter();

        protected SelectItemAdapter(LayoutInflater inflater, ArrayList<SelectItem> items, String selectedCode) {
            super(inflater, R.layout.make_item);
            this.selectedCode = selectedCode;
            setItems(items);
        }

        @Override
        public int[] getChildIds() {
            return new int[]{R.id.list_item_entry_title, R.id.rb_selected};
        }


        @Override
        public Filter getFilter() {
            return mFilter;
        }

        @Override
        public long getItemId(int position) {
            return getItem(position).getId();
        }

        /**
         * Only the first full load replaces originalData; filtered results pass false, so later
         * searches still filter from the complete list.
         */
        public void setItems(List<SelectItem> items, boolean firstTime) {
            setItems(items);
            if (firstTime)
                originalData = items;
        }

        @Override
        public void fillItem(int position, SelectItem item) {
            setTextAt(0, item.getName());
            // A row is checked when its code equals the selectedCode given at construction.
            setCheckedAt(1, item.getCode().equals(selectedCode));
        }

        private class ItemFilter extends Filter {

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // The match is a case-insensitive substring test on the name, so "ab" matches
                // "Cabin" and an empty constraint keeps every item.
                String filterString = constraint.toString().toLowerCase();
                FilterResults results = new FilterResults();
                List<SelectItem> list = originalData;
                int count = list.size();
                final ArrayList<SelectItem> nlist = new ArrayList<>(count);
                String filterableString;
                for (SelectItem item : list) {
                    filterableString = item.getName();
                    if (filterableString.toLowerCase().contains(filterString)) {
                        nlist.add(item);
                    }
                }
                results.values = nlist;
                results.count = nlist.size();
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Results show only the matching items, while originalData stays unchanged.
                filteredData = (ArrayList<SelectItem>) results.values;
                setItems(filteredData, false);
            }
        }


    }

    public interface SelectItemListener extends SelectListener {
    }

    /**
     * Receives the "requestCode" argument together with the item the user tapped.
     */
    public interface SelectListener {
        void onItemSelected(int requestCode, SelectItem item);
    }
}

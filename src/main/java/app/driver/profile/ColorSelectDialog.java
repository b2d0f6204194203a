/*
 * A dialog fragment that loads colour choices from the host activity's public service and lists
 * each with a radio button. onCreateDialog builds the view with an empty adapter, starts the load
 * and returns the dialog at once. A successful load fills the adapter and scrolls to the
 * preselected row, and a failed load dismisses the dialog. Row taps go through onClick, which
 * stores the picked item and reports it to the listener.
 */
package app.driver.profile;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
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

/**
 * A single-choice list of colours. The list code is fixed to "color" here, whatever the arguments
 * say.
 */
public class ColorSelectDialog extends DialogButtonListener {

    /**
     * Assigned at the end of onCreateDialog; the row click lambda reads this field at tap time.
     */
    private MaterialDialog dialog;
    /**
     * Row positions passed to onClick index into whatever items the last successful load set here.
     */
    private SelectItemAdapter adapter;
    /**
     * Optional. When null, a pick is still stored in the arguments, but no one is told.
     */
    private SelectItemListener listener;

    public void setListener(final SelectItemListener listener) {
        this.listener = listener;
    }

    /**
     * List taps reuse this method, with the row position as which. Positions are 0 or more, so
     * they never match the negative BUTTON_NEUTRAL or BUTTON_NEGATIVE constants and fall through
     * to the default case.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        super.onClick(dialog, which);
        switch (which) {
            case Dialog.BUTTON_NEUTRAL: {

                // Reports RESULT_OK through sendResult without passing any chosen item.
                sendResult(Activity.RESULT_OK);
                break;
            }
            case Dialog.BUTTON_NEGATIVE: {

                break;
            }
            default: {
                // Here which is a row position; for example, 2 picks the third colour the load
                // returned.
                final SelectItem item = adapter.getItem(which);
                Bundle bundle = getArguments();
                // The pick is also stored in the arguments under "selected". The listener gets
                // "requestCode" from the arguments, which is 0 when absent.
                bundle.putSerializable("selected", item);
                if (listener != null) {
                    // Reads the arguments again rather than reusing bundle; both refer to the
                    // fragment's same arguments Bundle.
                    listener.onItemSelected(getArguments().getInt("requestCode"),
                            item);
                }
            }
        }
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The host must be a LogoutActivity, because its public service is used to load the list.
        final LogoutActivity activity = (LogoutActivity) getActivity();
        final Bundle arguments = getArguments();
        MaterialDialog.Builder dialogBuilder = createDialogBuilder();

        dialogBuilder.title(getTitle());

        dialogBuilder.negativeText(R.string.cancel);


        LayoutInflater inflater = activity.getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_list_view, null, false);
        EditText etSearch = (EditText) view.findViewById(R.id.etSearch);
        // Search is hidden, and the progress bar shows until the load finishes.
        ViewUtils.setGone(etSearch, true);
        final ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.pb_loading);
        ViewUtils.setGone(progressBar, false);


        ListView listView = (ListView) view.findViewById(android.R.id.list);

        listView.setTextFilterEnabled(true);
        // The lambda reads the dialog field when tapped, not now, so it sees the dialog built at
        // the end of this method.
        listView.setOnItemClickListener((adapterView, v, position, rowId) -> {
            onClick(dialog, position);
        });

        // May be null or empty. In that case every row stays unchecked, and no scroll happens
        // after the load.
        final String selectedCode = arguments.getString("selectedChoiceCode");

        // The adapter starts empty and gets its items only on a successful load.
        adapter = new SelectItemAdapter(inflater, new ArrayList<>(), selectedCode);

        listView.setAdapter(adapter);
        // false keeps the custom view out of a scroll wrapper, which suits a ListView that scrolls
        // on its own.
        dialogBuilder.customView(view, false);

        // call() performs the fetch. Its result goes to onSuccess, or a thrown exception goes to
        // onException, and both touch the views captured above.
        new ContextResultTask<List<SelectItem>>(getActivity()) {
            @Override
            public List<SelectItem> call() throws Exception {

                // A blank SelectItem carrying just a code serves as the query passed to
                // getReferences.
                SelectItem ref = new SelectItem();
                ref.setCode("color");
                return activity.getPublicService().getReferences(ref);

            }

            @Override
            public void onSuccess(List<SelectItem> t) throws Exception {
                super.onSuccess(t);

                // A null list leaves the adapter empty, but the spinner still hides and the list
                // still shows.
                if (t != null) {
                    adapter.setItems(t);

                    if (!TextUtils.isEmpty(selectedCode)) {


                        // Scrolls to the row whose code matches. If none matches, i ends at
                        // t.size().
                        int i = 0;
                        // For example, with codes red, green and blue and selectedCode green, the
                        // loop stops at i = 1 and scrolls to that row.
                        for (SelectItem mItem : t) {
                            if (mItem.getCode().equals(selectedCode)) {
                                break;
                            }
                            i++;

                        }
                        listView.setSelection(i);
                    }

                }
                ViewUtils.setGone(listView, false);
                ViewUtils.setGone(progressBar, true);
            }

            @Override
            public void onException(Exception e) throws RuntimeException {
                super.onException(e);

                // Hides the spinner before dismissing, and the list is left empty.
                ViewUtils.setGone(progressBar, true);

                // A failed load closes the dialog without calling the listener.
                dismiss();

            }


        }.execute();

        // Stored in the field before being returned, so row taps routed through onClick receive
        // this dialog.
        dialog = dialogBuilder.build();
        return dialog;
    }


    /**
     * Binds two child views per row, the name text and the radio button, addressed by their index
     * in getChildIds.
     */
    static class SelectItemAdapter extends ChildBindingAdapter<SelectItem> {

        private final String selectedCode;

        public SelectItemAdapter(LayoutInflater inflater, final ArrayList list, final String selectedCode) {
            super(inflater, R.layout.make_item);
            this.selectedCode = selectedCode;
            setItems(list);
        }

        @Override
        public int[] getChildIds() {
            // Index 0 is the title text and index 1 is the radio button. fillItem's idx walks the
            // same order, so reordering one requires reordering the other.
            final int n = 2;
            int childIDs[] = new int[n];
            childIDs[0] = R.id.list_item_entry_title;
            childIDs[1] = R.id.rb_selected;
            return childIDs;
        }

        @Override
        public long getItemId(int position) {
            SelectItem item = getItem(position);
            // Row ids come from the item's own id, so two items with equal ids share a row id.
            return item.getId();
        }

        @Override
        public void fillItem(int position, SelectItem item) {
            int idx = 0;


            setTextAt(idx++, item.getName());
            // A row is checked only when its code equals the preselected code, so a null code
            // leaves every row unchecked.
            setCheckedAt(idx++, item.getCode().equals(selectedCode));
        }

    }


    /**
     * Called once per row tap, so tapping again reports again; this class's onClick does not
     * dismiss after a pick.
     */
    public interface SelectItemListener {
        void onItemSelected(int requestCode, SelectItem item);
    }
}

/*
 * Scroll listener that tracks the page reached and whether a page request is in flight. It works
 * only with a LinearLayoutManager and ignores scrolls under other layouts. setState and show reset
 * the counters, for example when the list is filled again.
 */
package app.util.ui.wizard;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Endless scrolling: when the list is scrolled to within a few rows of its end and no page is
 * loading, onStep is asked for the page after the current one.
 */
public abstract class StepListener extends RecyclerView.OnScrollListener {
    private static final int VISIBLE_THRESHOLD = 5;

    private int currentPage;
    private int previousTotal;
    /**
     * Starts true with previousTotal 0, so the first scroll over a non-empty list clears it.
     */
    private boolean loading = true;

    /**
     * Restores the page reached and the item count before its request; the page counts as
     * loading until the list holds more items than that.
     */
    public void setState(int page, int prevTotal) {
        currentPage = page;
        previousTotal = prevTotal;
        loading = true;
    }

    /**
     * Starts over from the first page.
     */
    public void show() {
        setState(0, 0);
    }

    /**
     * Asks for the page after {@code page}; the list holds {@code total} items. Returns true when
     * a request started.
     */
    public abstract boolean onStep(int page, int total);

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (!(layoutManager instanceof LinearLayoutManager)) {
            return;
        }
        int total = layoutManager.getItemCount();
        int lastVisible = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        // A request counts as done once the item count grows past the count saved before it.
        if (loading && total > previousTotal) {
            loading = false;
            previousTotal = total;
        }
        // With a threshold of 5 and 20 items, a last visible row of 15 or more asks for the next
        // page. If onStep returns false, neither the page nor loading changes, so the next scroll
        // asks again.
        if (!loading && lastVisible + VISIBLE_THRESHOLD >= total) {
            if (onStep(currentPage, total)) {
                currentPage++;
                loading = true;
            }
        }
    }
}

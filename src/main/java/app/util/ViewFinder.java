/*
 * Looks up views by id through one Finder chosen at construction: window-based for an activity or
 * window, view-based for a view's subtree. Callers use findView without knowing which kind of host
 * backs it.
 */
package app.util;

import android.app.Activity;
import android.view.View;
import android.view.Window;

/**
 *   Finds views in an activity, a window or a view.
 */
public class ViewFinder {

    public final Finder wrapper;

    /**
     * Delegates to the window constructor, so activity lookups search the whole window's view
     * hierarchy.
     */
    public ViewFinder(final Activity activity) {
        this(activity.getWindow());
    }

    public ViewFinder(final Window window){
        wrapper = new ViewFinderByWindow(window);
    }

    public ViewFinder(final View view) {
        wrapper = new ViewFinderByView(view);
    }

    /**
     * The cast is unchecked: a wrong target type fails with ClassCastException at the caller's
     * assignment, and an id that is not found gives null.
     */
    public <V extends View> V findView(final int id) {
        return (V) wrapper.findView(id);
    }

    public interface Finder {
        View findView(final int id);
    }

    public static class ViewFinderByView implements Finder {
        public final View view;

        public ViewFinderByView(View host) {
            view = host;
        }

        @Override
        public View findView(int id) {
            return view.findViewById(id);
        }
    }

    public static class ViewFinderByWindow implements Finder {

        public final Window window;

        public ViewFinderByWindow(Window host) {
            window = host;
        }

        @Override
        public View findView(int id) {
            return window.findViewById(id);
        }
    }
}

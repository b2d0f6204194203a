/*
 * LoginTask base that keeps its Context in a public field returned by both getters; call returns
 * null unless overridden.
 */
package app.util;

import android.content.Context;

public abstract class ContextResultTask<ResultT> extends LoginTask<ResultT> {

    public Context context;

    public ContextResultTask(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public Context getTaskContext() {
        return getContext();
    }

    @Override
    public ResultT call() throws Exception {
        return null;
    }
}

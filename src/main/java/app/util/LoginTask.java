/*
 * execute wraps runTask in a new FutureTask on a shared pool and keeps it in future for cancel and
 * isCancelled. runTask sends every failure, whether from onPreExecute, call() or onSuccess, to one
 * onException, and onMain turns each callback into a blocking round trip to the main thread.
 */
package app.util;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

/**
 * A background task: {@link #call()} runs on a worker thread, and the callbacks onPreExecute,
 * onSuccess or onException, then onFinally run on the main thread in that order, the worker
 * waiting for each. Also a plain Callable, so Rx can defer to it.
 */
public abstract class LoginTask<ResultT> implements Callable<ResultT> {
    /**
     * One cached pool for all tasks: idle threads are reused and new ones started on demand, so
     * tasks do not queue behind each other.
     */
    private static final Executor EXECUTOR = Executors.newCachedThreadPool();

    protected final Handler handler = new Handler(Looper.getMainLooper());
    protected FutureTask<Void> future;

    public LoginTask() {
    }

    public void execute() {
        // A second execute replaces future, so cancel then reaches only the latest run.
        future = new FutureTask<>(this::runTask);
        EXECUTOR.execute(future);
    }

    /**
     * Cancels a started task; false when it has not been started or has already finished.
     */
    public boolean cancel(boolean mayInterruptIfRunning) {
        return future != null && future.cancel(mayInterruptIfRunning);
    }

    public boolean isCancelled() {
        return future != null && future.isCancelled();
    }

    public void onPreExecute() throws Exception {
    }

    public void onSuccess(ResultT result) throws Exception {
    }

    public void onException(Exception e) throws RuntimeException {
        Log.e("LoginTask", "Exception caught during background processing", e);
    }

    public void onFinally() throws RuntimeException {
    }

    private Void runTask() {
        try {
            // If onPreExecute throws, call() is skipped and the exception goes to onException.
            onMain(() -> {
                onPreExecute();
                return null;
            });
            final ResultT result = call();
            // An exception from onSuccess is caught below as well, so onException can follow a
            // successful call().
            onMain(() -> {
                onSuccess(result);
                return null;
            });
        } catch (final Exception e) {
            try {
                onMain(() -> {
                    onException(e);
                    return null;
                });
            } catch (Exception ignored) {
                // onException itself failed; onFinally still runs.
            }
        } finally {
            try {
                onMain(() -> {
                    onFinally();
                    return null;
                });
            } catch (Exception ignored) {
                // Nothing is left to report to.
            }
        }
        return null;
    }

    /**
     * Runs the callback on the main thread and waits for it, handing its exception on.
     */
    private void onMain(final Callable<Void> callback) throws Exception {
        // Posting and waiting here would block the very thread the post must run on.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            callback.call();
            return;
        }
        // One-slot array carrying the callback's exception from the main thread back to the
        // waiting worker.
        final Exception[] failure = new Exception[1];
        final CountDownLatch done = new CountDownLatch(1);
        handler.post(() -> {
            try {
                callback.call();
            } catch (Exception e) {
                failure[0] = e;
            } finally {
                done.countDown();
            }
        });
        // An interrupt, as from cancel(true), throws InterruptedException here and is handled like
        // any failure, though the posted callback still runs.
        done.await();
        if (failure[0] != null) {
            throw failure[0];
        }
    }
}

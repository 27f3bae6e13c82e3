/*
 * Adds executeTask, which runs the task on the shared thread pool so tasks can run in parallel,
 * and returns the task for chaining.
 */
package jp.co.fenvelin.android.love_baby.core.lib;

import android.os.AsyncTask;

abstract public class PRAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {

    public PRAsyncTask<Params, Progress, Result> executeTask( Params ... params) {

        this.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Params[])params);
        return this;
    }
}

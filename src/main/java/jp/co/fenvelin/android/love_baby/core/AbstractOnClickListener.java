/*
 * Base click listener whose final onClick passes each click straight to the subclass's
 * onClickLogic, so subclasses cannot replace onClick itself; the constructor stores an activity
 * name and a view name.
 */
package jp.co.fenvelin.android.love_baby.core;

import android.view.View;

public abstract class AbstractOnClickListener implements View.OnClickListener {

    private String activityName;
    private String viewName;

    public AbstractOnClickListener(String activityName, String viewName) {
        this.activityName = activityName;
        this.viewName = viewName;
    }

    @Override
    public final void onClick(View v) {
        onClickLogic(v);
    }

    protected abstract void onClickLogic(View v);
}

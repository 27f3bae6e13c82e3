/*
 * Saves the install referrer from a broadcast's "referrer" extra the first time a non-empty value
 * arrives, and logs it as an analytics event.
 */
package jp.co.fenvelin.android.love_baby.core.lib;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class PRReferrerReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String referrer = intent.getStringExtra("referrer");
        if (referrer != null && !referrer.equals("")) {
            //まだデータが保存されていなかったらデータを保存する
            if (PRSystemDatabase.getInstance().selectSystem(PRSystemConsts.SYSTEM_KEY_REFERRER).equals("")) {
                PRSystemDatabase.getInstance().insertSystem(PRSystemConsts.SYSTEM_KEY_REFERRER, referrer);
                PRAnalytics.getInstance().log("リファラー", referrer, "", context);
            }
        }
    }
}

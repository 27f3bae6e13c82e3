/*
 * When its broadcast arrives, reschedules the Alarm, NextDayAlarm and RecommendAlarm broadcasts,
 * each with IS_BOOT set to true. Any alarm of the same kind already pending is replaced.
 */
package jp.co.fenvelin.android.love_baby.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;

public class StartupReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

        Alarm alarm = new Alarm(context);
        RecommendAlarm recommendAlarm = new RecommendAlarm(context);
        NextDayAlarm nextDayAlarm = new NextDayAlarm(context);

        // 1分後に設定
        Calendar firstAlarmTime = Calendar.getInstance();
        // For example, a broadcast at 08:00:30 gives 08:01:30. All three alarms are scheduled for
        // that same instant.
        firstAlarmTime.add(Calendar.MINUTE,1);

        alarm.set(firstAlarmTime.getTimeInMillis(), true);
        nextDayAlarm.set(firstAlarmTime.getTimeInMillis(), true);
        recommendAlarm.set(firstAlarmTime.getTimeInMillis(), true);
    }
}

/*
 * Wraps the "main_file" SharedPreferences file with typed save and read helpers, keyed by the KEY_
 * constants or any caller string. It also keeps, for each baby, a JSON array of integer codes
 * under "praise_" plus a baby id, parsed and written with Gson. The constructor fixes the current
 * baby's key once, so setPraised(int) and isPraised act on that baby for the object's lifetime.
 * setPraised(String, List) and getPraised name the baby explicitly. The save helpers and
 * setPraised(String, List) write with commit, while setPraised(int) uses apply.
 */
package jp.co.fenvelin.android.love_baby.data.preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class WrapperShared {
    public static final String MAIN_FILE_NAME = "main_file";

    public static final String KEY_ALERT_STATUS1 = "alarm_status1";
    public static final String KEY_ALERT_STATUS2 = "alarm_status2";
    public static final String KEY_CALENDAR_CURRENT_MONTH = "calendar_current_month";
    public static final String KEY_ANIMATION_CALENDAR_ICON = "animation_calendar_icon";
    public static final String KEY_PRAISE = "praise";
    public static final String KEY_IS_SHOWED_ADDITIONAL_VACCINE_UPDATED = "KEY_IS_SHOWED_ADDITIONAL_VACCINE_UPDATED";
    public static final String KEY_IS_APPLIED_CAMPAIGN = "is_applied_campaign";
    public static final String KEY_APPLIED_CAMPAIGN_CODE_LIST = "applied_campaign_code_list";
    public static final String KEY_GIFTAD_SHOWED = "giftad_showed";
    public static final String KEY_IS_SHOWN_LOTA_REGULAR = "KEY_IS_SHOWN_LOTA_REGULAR";
    public static final String KEY_START_DATE_TIME_OF_UNLIMITED_PERIOD_FOR_GRAPH = "start_date_time_of_unlimited_period_for_graph";
    public static final String KEY_CAN_SHOW_RECOMMEND_ALARM_DIALOG = "KEY_CAN_SHOW_RECOMMEND_ALARM_DIALOG";
    public static final String KEY_IS_WALK_THROUGH_CLOSED = "KEY_IS_WALK_THROUGH_CLOSED";
    public static final String KEY_IS_WALK_THROUGH_SHOWED = "KEY_IS_WALK_THROUGH_SHOWED";
    SharedPreferences mainPref;
    private final String userKeyPraise;

    public static WrapperShared newInstance(Context context) {
        return new WrapperShared(context);
    }

    public WrapperShared(Context context) {
        mainPref = context.getSharedPreferences(MAIN_FILE_NAME, Context.MODE_MULTI_PROCESS);
        // The key is computed once here: if the current baby id is 3, the key is "praise_3". This
        // instance does not see a later change of current baby.
        userKeyPraise = KEY_PRAISE + "_" + new VaccinePreferencesUtil(context).getCurrentBabyId();
    }

    /**
     * Each save opens its own editor and commits it, blocking until that single key is written.
     */
    public void saveInt(String key, int val) {
        SharedPreferences.Editor edit = mainPref.edit();
        edit.putInt(key, val);
        edit.commit();
    }

    public void saveString(String key, String val) {
        SharedPreferences.Editor edit = mainPref.edit();
        edit.putString(key, val);
        edit.commit();
    }

    public void saveBoolean(String key, boolean val) {
        SharedPreferences.Editor edit = mainPref.edit();
        edit.putBoolean(key, val);
        edit.commit();
    }

    public void saveLong(String key, long val) {
        SharedPreferences.Editor edit = mainPref.edit();
        edit.putLong(key, val);
        edit.commit();
    }

    public void remove(String key) {
        SharedPreferences.Editor edit = mainPref.edit();
        edit.remove(key);
        edit.commit();
    }

    public void setPraised(int code) {
        // Clears any value stored under the bare "praise" key before touching the per-baby list.
        mainPref.edit().remove(KEY_PRAISE).apply();
        Gson gson = new Gson();
        // With no stored list, the "[]" default parses to an empty list, which is then swapped for
        // a new one. A stored [2] with code 5 becomes [2,5], and adding 5 again gives [2,5,5],
        // since duplicates are not checked.
        String json = mainPref.getString(userKeyPraise,  "[]");
        java.lang.reflect.Type type = new TypeToken<ArrayList<Integer>>(){}.getType();
        ArrayList<Integer> arr = gson.fromJson(json, type);
        if (arr.isEmpty()) {
            arr = new ArrayList<>();
        }
        arr.add(code);
        // apply updates the in-memory values at once, so an isPraised call right after sees the
        // new code even before the file is written.
        mainPref.edit().putString(userKeyPraise, gson.toJson(arr)).apply();
    }

    public void setPraised(String bid, List<Integer> code) {
        // Overwrites the whole list for that baby: bid "2" with [1,4] stores "[1,4]" under
        // "praise_2", committed synchronously.
        mainPref.edit().putString(KEY_PRAISE + "_" + bid, new Gson().toJson(code)).commit();
    }

    public boolean isPraised(int code) {
        Gson gson = new Gson();
        String json = mainPref.getString(userKeyPraise,  "[]");
        java.lang.reflect.Type type = new TypeToken<ArrayList<Integer>>(){}.getType();
        ArrayList<Integer> arr = gson.fromJson(json, type);
        if (!arr.isEmpty()) {
            // The int is boxed to Integer, so contains compares codes by value.
            return arr.contains(code);
        }
        return false;
    }

    public ArrayList<Integer> getPraised (String bid) {
        Gson gson = new Gson();
        String json = mainPref.getString(KEY_PRAISE + "_" + bid,  "[]");
        java.lang.reflect.Type type = new TypeToken<ArrayList<Integer>>(){}.getType();
        // Returns an empty list when nothing is stored for that baby id.
        return gson.fromJson(json, type);
    }

    public int getInt(String key, int default_value) {
        return mainPref.getInt(key,default_value);
    }

    public String getString(String key, String default_value) {
        return mainPref.getString(key,default_value);
    }

    public boolean getBoolean(String key, boolean default_value) {
        return mainPref.getBoolean(key,default_value);
    }

    public long getLong(String key, long default_value) {
        return mainPref.getLong(key,default_value);
    }

}

/*
 * Drives a present-list popup. show fetches a JSON list from a fixed address on a background
 * thread. Back on the calling thread it fills a ListView through PresentAdapter, wires the toggle
 * button, the balloon and item taps, and badges the number of unclicked entries. Clicked ids live
 * in SharedPreferences as one comma-separated string: click appends to it, and isNew reads it for
 * both countNew and PresentAdapter. load separately downloads one bitmap and returns it through
 * LoadListener. show and load each create a Handler, so both must be called on a thread with a
 * Looper, normally the main thread.
 */
package jp.co.fenvelin.android.love_baby.ui.view.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.Arrays;

import jp.co.fenvelin.android.love_baby.R;
import jp.co.fenvelin.android.love_baby.core.googleAnalytics4s.ADEvent;
import jp.co.fenvelin.android.love_baby.core.googleAnalytics4s.GoogleAnalytics4;
import jp.co.fenvelin.android.love_baby.core.googleAnalytics4s.IScreenView;
import jp.co.fenvelin.android.love_baby.core.lib.PRAnalytics;
import jp.co.fenvelin.android.love_baby.ui.fragment.common.WebFragment;
import jp.co.fenvelin.android.love_baby.utility.AppConsts;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PresentButton {
    /**
     * Name of the private SharedPreferences file that holds the clicked-id list.
     */
    public final static String PREF = "present_button.pref";
    /**
     * The single key in that file, mapped to the comma-separated clicked ids.
     */
    public final static String KEY = "clicked_ids";

    /**
     * Returns true only when context is non-null and id is not among the stored ids. For example,
     * with "a,b" stored, "c" is new and "b" is not. A null context yields false, so no new mark is
     * shown.
     */
    public static boolean isNew(Context context, String id) {
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences(PREF, Context.MODE_PRIVATE);

            // clicked ids are stored as a comma separated list
            String ids = sp.getString(KEY, "");
            // Whole elements are compared, not substrings: with "12" stored, the split gives
            // ["12"], so id "1" still counts as new.
            if (!Arrays.asList(ids.split(",")).contains(id)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Appends without checking for duplicates. From empty, click("7") stores "7", then click("9")
     * stores "7,9", and a second click("7") stores "7,9,7". isNew("7") is false either way.
     */
    public static void click(Context context, String id) {
        SharedPreferences sp = context.getSharedPreferences(PREF, Context.MODE_PRIVATE);

        String ids = sp.getString(KEY, "");

        // A comma is added only when the list is non-empty, so the first id is stored without a
        // leading separator.
        if (!ids.equals("")) {
            ids = ids + ",";
        }
        ids = ids + id;

        SharedPreferences.Editor editor = sp.edit();
        editor.putString(KEY, ids);
        // commit writes synchronously on the calling thread, which is the main thread when called
        // from an item tap.
        editor.commit();
    }

    static public void load(final String urlString, final LoadListener listener) {
        // The Handler binds to the calling thread's Looper, and the listener is later run on that
        // thread.
        final Handler handler = new Handler();
        new Thread() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try {
                    HttpURLConnection con = (HttpURLConnection) FirebasePerfUrlConnection.instrument(new URL(urlString).openConnection());
                    con.connect();
                    // Any status other than 200, or any of the caught exceptions, leaves bitmap
                    // null, so the listener receives null.
                    if (con.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        InputStream in = con.getInputStream();
                        bitmap = BitmapFactory.decodeStream(in);
                        in.close();
                    }
                    con.disconnect();
                } catch (ProtocolException e) {
                    e.printStackTrace();
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                final Bitmap image = bitmap;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.loaded(image);
                    }
                });
            }
        }.start();
    }

    static public void show(final Fragment fragment, final View view) {
        // Captures the calling thread's Looper; every UI update below is posted back to it.
        final Handler handler = new Handler();
        new Thread() {
            @Override
            public void run() {
                try {
                    // The activity is read once, on the background thread. If the fragment has
                    // none, nothing is fetched and the button keeps its current state. The
                    // captured activity is later used for startActivity and countNew.
                    final Activity activity = fragment.getActivity();
                    if (activity == null) {
                        return;
                    }

                    // Fetches the present list with a plain GET, instrumented by Firebase
                    // Performance.
                    HttpURLConnection con = (HttpURLConnection) FirebasePerfUrlConnection.instrument(new URL("https://present.example/uploads/app_ads/vaccine/vaccine_ad_110_android.json").openConnection());
                    con.setRequestMethod("GET");
                    con.setDoInput(true);
                    con.connect();

                    JSONObject json = null;
                    try {
                        if (con.getResponseCode() == HttpURLConnection.HTTP_OK) {
                            final InputStream in = con.getInputStream();
                            BufferedReader reader = new BufferedReader(new InputStreamReader(in));

                            StringBuilder sb = new StringBuilder();
                            String str;
                            try {
                                while ((str = reader.readLine()) != null) {
                                    sb.append(str);
                                }
                            } finally {
                                reader.close();
                            }

                            // An empty body leaves json null, which hides the button just as a
                            // non-200 response does.
                            if (sb.toString().length() != 0) {
                                json = new JSONObject(sb.toString());
                            }
                        }
                    } finally {
                        // Disconnects in finally, even when reading or parsing the body throws.
                        con.disconnect();
                    }

                    // No list means the present button is hidden on the UI thread, and nothing
                    // else is wired.
                    if (json == null) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                ImageView presentButton = view.findViewById(R.id.present_button);
                                if (presentButton != null) {
                                    presentButton.setVisibility(View.INVISIBLE);
                                }
                            }
                        });
                        return;
                    }

                    // The "text" field holds a JSON array encoded as a string, so it is parsed a
                    // second time. If it is missing or not an array, the JSONException is caught
                    // below and nothing is posted.
                    final JSONArray items = new JSONArray(json.getString("text"));
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            final ImageView button = view.findViewById(R.id.present_button);
                            final TextView newMark = view.findViewById(R.id.present_button_new_mark);
                            final View balloon = view.findViewById(R.id.balloon_back);
                            final ListView presentList = view.findViewById(R.id.present_list);

                            // Stops if the layout has no present button. The other three views are
                            // used without null checks.
                            if (button == null) {
                                return;
                            }

                            button.setVisibility(View.VISIBLE);

                            final PresentAdapter adapter = new PresentAdapter(fragment.getContext(), items);
                            presentList.setAdapter(adapter);

                            presentList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                                    // Looks the item up by position, because getItemId is always
                                    // 0.
                                    PresentAdapter.Item clickItem = (PresentAdapter.Item) parent.getAdapter().getItem(position);
                                    // The click is recorded before the recount, so countNew
                                    // already excludes this item; a badge of 3 drops to 2.
                                    click(fragment.getContext(), clickItem.id);
                                    countNew(fragment.getActivity(), (PresentAdapter) parent.getAdapter(), newMark);
                                    // The tapped row's mark is hidden directly, because the
                                    // adapter is never told that its data changed.
                                    v.findViewById(R.id.new_mark).setVisibility(View.INVISIBLE);

                                    // Only the exact string "1" opens the URL in an external app
                                    // through ACTION_VIEW. A null or any other value adds a
                                    // WebFragment titled お知らせ over android.R.id.content, with a
                                    // back-stack entry so Back removes it.
                                    if (clickItem.openExternalBrowser != null && clickItem.openExternalBrowser.equals("1")) {
                                        Uri uri = Uri.parse(clickItem.url);
                                        activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                                    }
                                    else {
                                        fragment.getFragmentManager().beginTransaction()
                                                .add(android.R.id.content, WebFragment.newInstance("お知らせ", clickItem.url), AppConsts.TAG_WEB)
                                                .addToBackStack(null).commit();
                                    }

                                    // Both analytics events are sent whichever route opened the
                                    // URL.
                                    PRAnalytics.getInstance().log("ユーザー操作", "プレゼント選択_" + "url_" + clickItem.url, "", fragment.getContext());
                                    ADEvent.AD_PRESENT_TAP.sendLog(clickItem.url, null);
                                }
                            });

                            // Sets the initial badge count before the user taps anything.
                            countNew(activity, adapter, newMark);

                            button.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Shows the balloon with a 300 ms fade-in from fully
                                    // transparent.
                                    balloon.setVisibility(View.VISIBLE);
                                    final AlphaAnimation alpha = new AlphaAnimation(0, 1);
                                    alpha.setDuration(300);
                                    balloon.startAnimation(alpha);
                                    // The balloon's tap listener is set again on each button tap.
                                    // Tapping the balloon hides it with a 100 ms fade-out.
                                    balloon.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            balloon.setVisibility(View.INVISIBLE);
                                            final AlphaAnimation alpha = new AlphaAnimation(1, 0);
                                            alpha.setDuration(100);
                                            balloon.startAnimation(alpha);
                                        }
                                    });

                                    // Each opening of the list is logged as a screen view named
                                    // プレゼント with no detail.
                                    PRAnalytics.getInstance().log("ユーザー操作", "プレゼント一覧", "", fragment.getContext());
                                    GoogleAnalytics4.Companion.getInstance().screenView(new IScreenView() {
                                        @Override
                                        public String screenName() {
                                            return "プレゼント";
                                        }

                                        @Override
                                        public String screenViewDetail() {
                                            return null;
                                        }
                                    });
                                    ADEvent.AD_PRESENT_VIEW.sendLog(null,null);
                                }
                            });
                        }
                    });

                } catch (ProtocolException e) {
                    // Network, URL and JSON errors are only printed. Nothing is posted, so the
                    // button keeps whatever visibility the layout gave it.
                    e.printStackTrace();
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Counts the adapter items whose id isNew reports as unclicked. For example, 4 items with 1
     * clicked set the badge text to "3".
     */
    private static void countNew(Activity activity, PresentAdapter adapter, TextView newMark) {
        int count = 0;
        for (int i = 0; i < adapter.getCount(); i ++) {
            PresentAdapter.Item item = (PresentAdapter.Item) adapter.getItem(i);
            if (isNew(activity, item.id)) {
                count ++;
            }
        }

        // A count of zero hides the badge instead of showing "0".
        if (count != 0) {
            newMark.setVisibility(View.VISIBLE);
            newMark.setText(String.valueOf(count));
        }
        else {
            newMark.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Hides the balloon immediately, with no animation, and does nothing if the view has no
     * balloon.
     */
    static public void closeList(View view) {
        View balloon = view.findViewById(R.id.balloon_back);
        if (balloon != null) {
            balloon.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Called on the thread that invoked load. The image is null when the download or decoding
     * fails.
     */
    public interface LoadListener {
        void loaded(Bitmap image);
    }
}

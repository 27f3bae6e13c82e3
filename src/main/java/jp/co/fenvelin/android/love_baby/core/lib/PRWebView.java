/*
 * A WebView that applies fixed settings, adds identifying tokens to its user agent, and attaches
 * custom request headers on every loadUrl. All in-page navigation passes through
 * doOverrideUrlLoading. It hands some URLs to other apps, app-store pages or the mail composer,
 * and reloads the rest in this same view, so the headers are reattached. Pop-up windows get a
 * hidden helper WebView whose navigations are pushed back into this view. Image picking is split
 * into two steps: onShowFileChooser stores the page's callback and starts an activity from the
 * hosting fragment, and the fragment must later pass the result to onFileChooserResult. Page
 * events reach an optional Listener.
 */
package jp.co.fenvelin.android.love_baby.core.lib;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Message;
import android.util.AttributeSet;
import android.webkit.HttpAuthHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.FragmentManager;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

@SuppressLint("SetJavaScriptEnabled")
public class PRWebView extends WebView {

    /**
     * Request code for the image picker; the hosting fragment's result handling must match it
     * before forwarding to onFileChooserResult.
     */
    public static final int INTENT_CODE = 10001;

    static final String KEY_CUSTOM_HEADER_MAMAB_APP_NAME        = "Mamab-App-Name";
    static final String KEY_CUSTOM_HEADER_MAMAB_KEY             = "Mamab-Key";
    static final String KEY_CUSTOM_HEADER_MAMAB_FAMILY_SHARE   = "Mamab-Family-Share";

    /**
     * Headers sent with the latest loadUrl; it is rebuilt on each call, and doOverrideUrlLoading
     * passes the previous map back in so its custom entries are copied and refreshed.
     */
    private Map<String, String> mHeader = null;

    // MamabKeyを取得
    String mamabKey = new KNFirebasePref(getContext()).getMamabKey();

    /**
     * Optional receiver of page events; every callback checks it for null, so events are dropped
     * until setListener is called.
     */
    private Listener listener = null;

    // The page's pending file input, answered by onFileChooserResult.
    private ValueCallback<Uri[]> filePathCallback = null;

    /**
     * Field initializers such as mamabKey and appList run after super() returns and before this
     * body, so both are ready by the time the settings and user agent are built here.
     */
    public PRWebView(Context context, AttributeSet attrs) {
        super(context, attrs);

        setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);

        // Wide viewport together with overview mode lays pages out at their declared width, zoomed
        // out to fit the view.
        getSettings().setUseWideViewPort(true);
        getSettings().setLoadWithOverviewMode(true);
        getSettings().setBuiltInZoomControls(true);
        getSettings().setDomStorageEnabled(true);
        getSettings().setDatabaseEnabled(true);
        getSettings().setGeolocationEnabled(true);
        getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        getSettings().setJavaScriptEnabled(true);
        // Together with setJavaScriptCanOpenWindowsAutomatically, this routes window.open and
        // target=_blank requests to onCreateWindow instead of loading them in place.
        getSettings().setSupportMultipleWindows(true);
        getSettings().setDisplayZoomControls(false);

        // Read once here, so the user agent keeps this value even if the preference later changes,
        // while setCommonHeader re-reads it on every load.
        boolean  sharedWithFamilyForAnalytics = (new KNFirebasePref(getContext())).isSharedWithFamilyForAnalytics();

        // ユーザーエージェントにMamabKeyを追記
        String userAgent = getSettings().getUserAgentString();
        // Appends, for example, " MamabKey/abc; MamabApp/vaccine; MamabFamilyShare/true;"; a null
        // key becomes the text "null" through string concatenation.
        userAgent += " MamabKey/" + this.mamabKey + ";" + " MamabApp/vaccine;" + " MamabFamilyShare/" + sharedWithFamilyForAnalytics + ";";
        getSettings().setUserAgentString(userAgent);

        // 混在コンテンツ(https ページ内の http リクエスト)は互換モードで扱う
        getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        setWebViewClient(new PRWebViewClient());
        setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (listener != null) {
                    listener.onProgressChangedLogic(newProgress);
                }
            }

            // Supplies a helper WebView as the pop-up's target through the WebViewTransport
            // handshake, which must be completed by sendToTarget. The helper is never attached to
            // a layout here, and its client loads nothing itself: each URL either opens in an
            // external viewer or is loaded into this PRWebView.
            @Override
            public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, final Message resultMsg) {
                WebView newWebView = new WebView(getContext());
                newWebView.setWebViewClient(new WebViewClient() {

                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        Uri  uri = Uri.parse (url);
                        if (uri != null) {
                            // The suffix test is exact and case-sensitive, so "a.PDF" or
                            // "a.pdf?x=1" is not treated as a PDF and is loaded into this view
                            // instead.
                            if (url.endsWith(".pdf")) {
                                Intent intent = new Intent (Intent.ACTION_VIEW, Uri.parse(url));
                                getContext().startActivity(intent);
                                return true;
                            }
                            // Goes through this class's loadUrl, so the custom headers are
                            // attached.
                            PRWebView.this.loadUrl(url);
                        }
                        return true;
                    }
                });

                WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
                transport.setWebView(newWebView);
                resultMsg.sendToTarget();
                return true;
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                PRWebView.this.filePathCallback = filePathCallback;
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("image/*");
                // The hosting fragment receives the result and hands it to onFileChooserResult.
                FragmentManager.findFragment(PRWebView.this).startActivityForResult(intent, INTENT_CODE);
                return true;
            }

            @Override
            public void onCloseWindow(WebView window) {
                if (listener != null) {
                    listener.onRedirect(null, false);
                }
            }
        });
    }

    /**
     * Every plain load gets a fresh header map containing only the common headers.
     */
    public void loadUrl (String url) {
        createHeader();
        super.loadUrl(url, mHeader);
    }

    /**
     * The caller's headers are copied first and the common ones are put afterwards, so a
     * caller-supplied value under the same key is replaced.
     */
    public void loadUrl (String url, Map<String, String> additionalHttpHeaders) {
        createHeader(additionalHttpHeaders);
        super.loadUrl(url, mHeader);
    }

    public void createHeader() {
        mHeader = new HashMap<String, String>();
        setCommonHeader();
    }

    public void createHeader(Map<String, String> orgHeader) {
        mHeader = new HashMap<String, String>(orgHeader);
        setCommonHeader();
    }

    /**
     * The key header is added only when mamabKey is non-null, while the app name and the
     * family-share flag ("true" or "false", read fresh on each call) are always set.
     */
    private void setCommonHeader() {
        if (this.mamabKey != null) {
            mHeader.put(KEY_CUSTOM_HEADER_MAMAB_KEY, this.mamabKey);
        }
        mHeader.put(KEY_CUSTOM_HEADER_MAMAB_APP_NAME, "vaccine");
        Boolean  sharedWithFamilyForAnalytics = (new KNFirebasePref(getContext())).isSharedWithFamilyForAnalytics();
        mHeader.put(KEY_CUSTOM_HEADER_MAMAB_FAMILY_SHARE, String.valueOf(sharedWithFamilyForAnalytics));
    }

    /**
     * onRedirect's isExternal is true only when the URL was handed to another app; onCloseWindow
     * calls it with a null url.
     */
    public interface Listener {
        void onPageStartedLogic(WebView view, String url, Bitmap favicon);
        void onPageFinishedLogic(WebView view, String url);
        void doUpdateVisitedHistory(WebView view, String url, boolean isReload);
        void onProgressChangedLogic(int newProgress);
        void onRedirect(String url, boolean isExternal);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Answers the pending chooser once and clears it, so a repeated or unexpected result is
     * ignored. For example, RESULT_CANCELED, or a null Intent, delivers null to the page.
     */
    public void onFileChooserResult(int resultCode, Intent data) {
        if (filePathCallback != null) {
            // A cancelled or empty pick answers null, which resets the page's file input.
            Uri picked = (resultCode == Activity.RESULT_OK && data != null) ? data.getData() : null;
            filePathCallback.onReceiveValue(picked != null ? new Uri[]{picked} : null);
            filePathCallback = null;
        }
    }

    private boolean openApp(String url) {

        for (String k : appList.keySet()) {
            if (url.startsWith(k)) {
                String packageName = appList.get(k);
                try {
                    getContext().getPackageManager().getPackageInfo(packageName, PackageManager.GET_META_DATA) ;
                    Intent intent = getContext().getPackageManager().getLaunchIntentForPackage(packageName);
                    getContext().startActivity(intent);
                } catch (PackageManager.NameNotFoundException e) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("market://details?id=" + packageName));
                    getContext().startActivity(intent);
                }
                return true;
            }
        }
        return false;
    }

    /**
     * A LinkedHashMap keeps insertion order, which openApp relies on: the "name=sleep" key is a
     * prefix of the "name=sleep_baby" URL, so sleep_baby must be listed first or it would open the
     * wrong package.
     */
    private final Map<String, String> appList = new LinkedHashMap<String, String>() {
        {
            put("https://media.app-vendor.example/app_market?name=ninshin", "jp.co.fenvelin.android.ninshin");
            put("https://media.app-vendor.example/app_market?name=jintsu", "jp.co.fenvelin.android.jintsu");
            put("https://media.app-vendor.example/app_market?name=jyunyuhnote", "jp.co.fenvelin.android.babynote");
            put("https://media.app-vendor.example/app_market?name=step_rinyushoku", "jp.co.fenvelin.android.stepbabyfood");
            put("https://media.app-vendor.example/app_market?name=lovebaby", "jp.co.fenvelin.android.love_baby");
            put("https://media.app-vendor.example/app_market?name=sleep_baby", "jp.co.fenvelin.android.gussurinbaby");
            put("https://media.app-vendor.example/app_market?name=sleep", "jp.co.fenvelin.android.gussurin");
            put("https://media.app-vendor.example/app_market?name=ketsuatsu", "jp.co.fenvelin.android.bpnote");
            put("https://media.app-vendor.example/app_market?name=okusuri", "jp.co.fenvelin.android.okusurinote");
            put("https://media.app-vendor.example/app_market?name=tsuuin_note", "jp.karadanote.tsuin_note");
        }
    };

    private class PRWebViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);;
            if (listener != null) {
                listener.onPageStartedLogic(view, url, favicon);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (listener != null) {
                listener.onPageFinishedLogic(view, url);
            }
        }

        /**
         * Both shouldOverrideUrlLoading overloads funnel into one method, so older WebViews that
         * call only the String overload behave the same as newer ones.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request) {
            String url = request.getUrl().toString();
            return doOverrideUrlLoading(webView, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            return doOverrideUrlLoading(webView, url);
        }

        private boolean doOverrideUrlLoading(WebView webView, String url) {

            PRAnalytics.getInstance().logScreen(url, getContext());

            Uri  uri = Uri.parse (url);
            if (uri != null) {
                // Matches the app's own scheme with the host suffix and the path "/url", and
                // forwards its "url" query parameter as an in-app redirect; without that parameter
                // or a listener, nothing loads.
                if (uri.getScheme() != null && uri.getScheme().equals("jp.co.fenvelin.vaccine") && uri.getHost() != null && uri.getHost().endsWith("karadanote") && uri.getPath() != null && uri.getPath().equals("/url")) {
                    // URL転送
                    String nextUrl = uri.getQueryParameter("url");
                    if (nextUrl != null && listener != null) {
                        listener.onRedirect(nextUrl, false);
                    }
                } else if (url.startsWith("intent://") && url.contains("page.link")) {
                    try {
                        // Only the intent's data string is used, opened with ACTION_VIEW; any
                        // exception is swallowed.
                        Intent  mIntent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                        if (mIntent != null) {
                            String  str = mIntent.getDataString();
                            if (str != null) {
                                Intent intent = new Intent (Intent.ACTION_VIEW, Uri.parse(str));
                                getContext().startActivity(intent);
                                if (listener != null) {
                                    listener.onRedirect(url, true);
                                }
                                return true;
                            }
                        }
                    } catch (Exception ignored) {

                    }
                } else if (url.startsWith("market:") || url.contains("page.link")) {
                    Intent intent = new Intent (Intent.ACTION_VIEW, uri);
                    getContext().startActivity(intent);
                    if (listener != null) {
                        listener.onRedirect(url, true);
                    }
                } else if (url.startsWith("mailto:")) {
                    // Opens the mail composer without notifying the listener.
                    Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse(url));
                    getContext().startActivity(intent);
                    return true;
                } else if (url.endsWith(".pdf")) {
                    Intent intent = new Intent (Intent.ACTION_VIEW, Uri.parse(url));
                    getContext().startActivity(intent);
                    return true;
                } else if (!openApp(url)) {
                    PRWebView.this.loadUrl(url, mHeader);
                    PRAnalytics.getInstance().log ("WebView", url, "", getContext());
                }
            }
            return true;
        }

        /**
         * Answers every HTTP authentication challenge, for any host or realm, with the same fixed
         * credentials.
         */
        @Override
        public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
            // 基本認証(Basic Authentication) の対応

            // ユーザー名&パスワードの登録
            handler.proceed("<USERNAME>", "<PASSWORD>");
        }

        @Override
        public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
            super.doUpdateVisitedHistory(view, url, isReload);
            if (listener != null) {
                listener.doUpdateVisitedHistory(view, url, isReload);
            }
        }
    }
}

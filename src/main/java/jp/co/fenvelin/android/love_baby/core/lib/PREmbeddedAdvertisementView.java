/*
 * When built from an activity and a url, the view adds itself full-screen to the activity's
 * content root, but stays empty until show() inflates a PRWebView, configures it and loads the
 * url, which becomes baseUrl. Each later navigation passes through CustomWebViewClient. baseUrl
 * loads in place. A special-scheme link opens an in-app WebFragment and reports clickAd. Close
 * urls, or a redirect reported by PRWebView, report close. Anything else goes to the browser, and
 * every route except baseUrl ends in remove(). The id and type set through show are what the
 * AdClickListener receives.
 */
package jp.co.fenvelin.android.love_baby.core.lib;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import jp.co.fenvelin.android.love_baby.R;
import jp.co.fenvelin.android.love_baby.ui.fragment.common.WebFragment;

/**
 * A full-screen overlay hosting a PRWebView. Navigations to the shown url stay in the view; others
 * become a close, an in-app page or an external browser launch, and the view then detaches itself
 * from its parent.
 */
public class PREmbeddedAdvertisementView extends FrameLayout implements PRWebView.Listener {

    /**
     * Url loaded by the next show(); set by the activity constructor or by showWithParamter.
     */
    private String url;
    private PRWebView webView;
    private Context context;
    /**
     * Copy of url taken at show(); the only address the web view may load in place.
     */
    private String baseUrl;
    /**
     * Null when built by the XML constructor; open() then falls back to context, and openBrowser
     * reads it only when a request code is set.
     */
    private FragmentActivity activity;
    private boolean isShowing = false;
    private boolean isRemoved = false;
    private AdClickListener adClickListener;
    /**
     * id and type are passed unchanged to both AdClickListener callbacks, and keep these defaults
     * unless a show overload sets them.
     */
    private int id = 0;
    private int type = -1;
    /**
     * -1 makes browser launches plain new-task starts; any other value makes openBrowser start the
     * browser for result on the activity with this code.
     */
    private int requestCode = -1;

    public PREmbeddedAdvertisementView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
        init();
    }

    /**
     * The application context, not the activity, backs the view and its inflater, so anything that
     * needs the activity goes through the activity field. The view attaches to
     * android.R.id.content right away, covering the screen but transparent and empty until show()
     * is called.
     */
    public PREmbeddedAdvertisementView(FragmentActivity activity, String url) {
        super(activity.getApplicationContext());
        this.context = activity.getApplicationContext();
        this.activity = activity;
        this.url = url;
        init();

        setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));

        ViewGroup rootView = activity.findViewById(android.R.id.content);
        rootView.addView(this);
    }

    private void init() {
        setBackgroundResource(android.R.color.transparent);
        // Not clickable, so touches on the empty overlay are not claimed by it; once added, the
        // web view handles its own touches.
        setClickable(false);
    }

    public void showWithParamter(String url) {
        this.url = url;
        show();
    }

    /**
     * Every call inflates a new PRWebView (attachToRoot is false) and adds it to this layout, so
     * calling show twice stacks two web views. baseUrl is reset here, so later navigations are
     * compared with the url just loaded.
     */
    public void show() {
        isShowing = true;
        baseUrl = url;
        LayoutInflater inflater = LayoutInflater.from(context);
        webView = (PRWebView) inflater.inflate(R.layout.renew_view_embedded, this, false);
        setWebView(webView);
        webView.loadUrl(url);
    }

    /**
     * Only id changes; type keeps its current value.
     */
    public void show(int id) {
        this.id = id;
        show();
    }

    public void show(int id,int type) {
        this.id = id;
        this.type = type;
        show();
    }

    /**
     * isShowing clears on every call, but isRemoved becomes true only if the view still had a
     * parent, so a view that was never attached keeps isRemoved false.
     */
    public void remove() {
        isShowing = false;
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
            isRemoved = true;
        }
    }

    /**
     * Wide viewport, overview mode and initial scale 1 together start the page zoomed out to its
     * content width. The view registers itself as the PRWebView listener, so redirects reach
     * onRedirect.
     */
    private void setWebView(PRWebView webView) {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        webView.setLayoutParams(layoutParams);

        webView.setWebViewClient(new CustomWebViewClient());
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        webView.setInitialScale(1);

        webView.setListener(this);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        webView.setBackgroundColor(Color.TRANSPARENT);
        addView(webView);
    }

    public boolean isRemoved() {
        return isRemoved;
    }

    public boolean isShowing() {
        return isShowing;
    }

    public void setAdClickListener(AdClickListener adClickListener) {
        this.adClickListener = adClickListener;
    }

    @Override
    public void onPageStartedLogic(WebView view, String url, Bitmap favicon) {
    }

    @Override
    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
    }

    @Override
    public void onPageFinishedLogic(WebView view, String url) {

    }

    @Override
    public void onProgressChangedLogic(int progress) {
    }

    /**
     * Any redirect PRWebView reports is treated as a close: the listener gets close with the
     * current id and type, and the view removes itself. url and isNewPage are not read.
     */
    @Override
    public void onRedirect(String url, boolean isNewPage) {
        if(adClickListener != null) {
            adClickListener.close(id, type);
        }
        remove();
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    public interface AdClickListener {
        void clickAd(int id,int type);

        void close(int id,int type);
    }

    private class CustomWebViewClient extends WebViewClient {
        /**
         * Every navigation is logged as a screen through PRAnalytics before routing. Returning
         * false lets the web view load the url itself; returning true cancels the load.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            PRAnalytics.getInstance().logScreen(url, getContext());

            Uri uri = Uri.parse(url);
            // A link with scheme "jp.co.fenvelin.vaccine", a host ending in "karadanote" and path
            // "/url" counts as an ad click. Its "url" query parameter opens in an in-app
            // WebFragment. If that parameter is missing, the link falls through to the checks
            // below.
            if (uri != null && uri.getScheme() != null && uri.getScheme().equals("jp.co.fenvelin.vaccine") && uri.getHost() != null && uri.getHost().endsWith("karadanote") && uri.getPath() != null && uri.getPath().equals("/url")) {
                String linkUrl = uri.getQueryParameter("url");
                if (linkUrl != null) {
                    open(linkUrl);
                    if (adClickListener != null) {
                        adClickListener.clickAd(id, type);
                    }
                    remove();
                    return true;
                }

            }

            // Exact string match only: for a baseUrl ending in /ad, the same address with ?p=1
            // appended does not match and goes to the browser branch.
            if (url.equals(baseUrl)) {
                return false;
            } else if (url.equals("webview://close") || url.equals("https://app.example/")) {
                if (adClickListener != null) {
                    adClickListener.close(id, type);
                }
                remove();
                return true;
            } else {
                // Any other url opens outside the app and the overlay is dismissed; no listener
                // callback fires on this path.
                openBrowser(url);
                remove();
                return true;
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            super.onReceivedSslError(view, handler, error);
        }

        /**
         * With a request code, the browser is started for result on the activity, so the result
         * comes back to that activity's onActivityResult. Otherwise FLAG_ACTIVITY_NEW_TASK is set,
         * because context may be the application context, and starting an activity from a
         * non-activity context requires that flag.
         */
        private void openBrowser(String url) {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            if (requestCode != -1) {
                intent.setFlags(Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP);
                activity.startActivityForResult(intent, requestCode);

            } else {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }

        /**
         * The WebFragment gets a fixed title. The host is the activity field, or else the context
         * if it is a FragmentActivity. With neither, the link opens in the browser as a new task
         * instead.
         */
        private void open(String url) {
            String title = "お知らせ";
            FragmentActivity host = activity != null ? activity
                    : (context instanceof FragmentActivity ? (FragmentActivity) context : null);
            if (host == null) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                return;
            }
            WebFragment webFragment = WebFragment.newInstance(title, url);
            // Added over android.R.id.content under the tag "WEB" and put on the back stack, so
            // Back removes the fragment.
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, webFragment, "WEB").addToBackStack(null).commit();
        }
    }
}

/*
 * Shows a web page inside the app with a toolbar and a loading indicator, and turns toolbar taps
 * into in-page or fragment back navigation. Title and URL come from arguments set by newInstance
 * or createBundle, and onCreateView loads the URL. The PRWebView.Listener callbacks toggle the
 * progress view, leave on redirect and pass each visited URL to an activity-scoped
 * DecideAppliedCampaignViewModel. goBack walks the web history first, then leaves either through
 * the navigation controller or through close, which pops the fragment manager and notifies a host
 * that implements WebFragmentCallback.
 */
package jp.co.fenvelin.android.love_baby.ui.fragment.common;

import dagger.hilt.android.AndroidEntryPoint;
import jp.co.fenvelin.android.love_baby.core.GA4Fragment;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;

import jp.co.fenvelin.android.love_baby.R;
import jp.co.fenvelin.android.love_baby.core.lib.PRAnalytics;
import jp.co.fenvelin.android.love_baby.core.lib.PRWebView;
import jp.co.fenvelin.android.love_baby.databinding.RenewFragmentWebBinding;
import jp.co.fenvelin.android.love_baby.utility.CommonUtil;
import jp.co.fenvelin.android.love_baby.viewmodel.campaign.DecideAppliedCampaignViewModel;

/**
 * With Hilt's AndroidEntryPoint, the fragment extends Hilt_WebFragment, whose base is the
 * GA4Fragment named in the annotation.
 */
@AndroidEntryPoint(GA4Fragment.class)
public class WebFragment extends Hilt_WebFragment implements PRWebView.Listener {

    /**
     * Argument key for the name of the calling screen. goBack compares it with
     * "ModeSelectFragment" to decide whether to leave through the navigation controller.
     */
    public static final String ARG_KEY_FROM = "ARG_KEY_FROM";

    /**
     * Set in onAttach only when the host context implements WebFragmentCallback; otherwise close
     * skips the notification.
     */
    private WebFragmentCallback mCallback;

    private RenewFragmentWebBinding binding;

    public interface WebFragmentCallback {
        void onBackClicked();
    }

    @Override
    public String screenName() {
        return "";
    }

    @Override
    protected String getScreenName() {
        return "ウェブビュー";
    }

    @NonNull
    public static WebFragment newInstance(String title, String url) {
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("url", url);
        WebFragment fragment = new WebFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private DecideAppliedCampaignViewModel decideAppliedCampaignViewModel;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        PRAnalytics.getInstance().logScreen(getScreenName(), getContext());
        binding = RenewFragmentWebBinding.inflate(getLayoutInflater());
        // On staging builds the title shows a debug label, and tapping it displays the loaded URL
        // in a dialog. Other builds show the "title" argument.
        if (!CommonUtil.isStaging()) {
            binding.toolbar.title.setText(getArguments().getString("title"));
        } else {
            binding.toolbar.title.setText(R.string.debug_button_webview);
            binding.toolbar.title.setOnClickListener(view -> {
                new AlertDialog.Builder(requireContext())
                        .setMessage((getArguments().getString("url")))
                        .setPositiveButton("OK", null)
                        .show();
            });
        }
        binding.webView.setListener(this);
        binding.webView.loadUrl(getArguments().getString("url"));
        binding.message.setVisibility(View.GONE);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        binding.toolbar.back.setOnClickListener(v -> {
            goBack();
        });

        binding.toolbar.edit.setText(R.string.close);
        binding.toolbar.edit.setOnClickListener(v -> close());
        binding.toolbar.edit.setVisibility(View.VISIBLE);

        // Scoped to the activity, so the campaign decision is shared with other fragments of the
        // same activity instead of ending with this fragment.
        decideAppliedCampaignViewModel = new ViewModelProvider(requireActivity()).get(
                DecideAppliedCampaignViewModel.class);
    }

    /**
     * Public entry for code outside the fragment to run the same history-first back logic as the
     * toolbar back button.
     */
    public void clickBack() {
        goBack();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results carrying the web view's file chooser request code are forwarded, and only
        // while the view binding exists.
        if (requestCode == PRWebView.INTENT_CODE && binding != null) {
            binding.webView.onFileChooserResult(resultCode, data);
        }
    }

    @Override
    public void onProgressChangedLogic(int newProgress) {
    }

    @Override
    public void onPageStartedLogic(WebView view, String url, Bitmap favicon) {
        binding.progressDialog.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageFinishedLogic(WebView view, String url) {
        binding.progressDialog.setVisibility(View.GONE);
    }

    /**
     * Any redirect reported by the web view, market link or not, runs goBack, which steps back in
     * the web history or leaves this screen.
     */
    @Override
    public void onRedirect(String url, boolean isMarket) {
        goBack();
    }

    @Override
    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        // Each non-null URL that enters the history is checked for a campaign code.
        if (url != null) {
            decideAppliedCampaignViewModel.decideAndGetCampaignCode(url);
        }
    }

    private void goBack() {
        // Web history comes first: the page goes back, and the fragment is left only when there is
        // nothing left to go back to.
        if (binding.webView != null && binding.webView.canGoBack()) {
            binding.webView.goBack();
        } else {
            // Pages opened through createBundle with from set to "ModeSelectFragment" are popped
            // from the navigation graph in nav_host_fragment. All others leave via close.
            if ("ModeSelectFragment".equals(getArguments().getString(ARG_KEY_FROM))) {
                Fragment fragment = getActivity().getSupportFragmentManager()
                        .findFragmentById(R.id.nav_host_fragment);
                NavHostFragment navHostFragment = (NavHostFragment) fragment;
                navHostFragment.getNavController().popBackStack();
            } else {
                close();
            }
        }
    }

    private void close() {
        // popBackStack only schedules the pop, so the callback runs before the fragment is
        // actually removed.
        requireActivity().getSupportFragmentManager().popBackStack();
        if (mCallback != null) {
            mCallback.onBackClicked();
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (!(context instanceof WebFragmentCallback)) {
            return;
        }

        mCallback = (WebFragmentCallback) context;
    }

    /**
     * Builds an argument bundle with the same "title" and "url" keys that newInstance writes, for
     * destinations opened through navigation.
     */
    public static Bundle createBundle(String title, String path) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("url", path);
        return bundle;
    }

    /**
     * Adds ARG_KEY_FROM so goBack can tell which screen opened the page.
     */
    public static Bundle createBundle(String title, String path, String from) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("url", path);
        bundle.putString(ARG_KEY_FROM, from);
        return bundle;
    }
}

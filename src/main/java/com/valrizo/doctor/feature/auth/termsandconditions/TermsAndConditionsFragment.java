/*
 * Shows a web page in a WebView, loading the URL that newInstance stored in the fragment
 * arguments. onAttach injects the navigator and the view model factory. onViewCreated then uses
 * the factory to get the activity's AuthViewModel, sets up the WebView and loads the URL. While a
 * page loads, the progress bar takes the WebView's place and the host window ignores touches; when
 * the page finishes, the two views swap back and the window takes touches again.
 */
package com.valrizo.doctor.feature.auth.termsandconditions;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.valrizo.doctor.DoctorApp;
import com.valrizo.doctor.R;
import com.valrizo.doctor.base.ToolbarFragment;
import com.valrizo.doctor.feature.auth.AuthNavigator;
import com.valrizo.doctor.feature.auth.AuthViewModel;
import com.valrizo.doctor.viewmodel.ViewModelFactory;

import javax.inject.Inject;

import timber.log.Timber;

public class TermsAndConditionsFragment extends ToolbarFragment {
    /**
     * Bundle key that newInstance writes the URL under and parseArguments reads it from.
     */
    private static final String ARG_WEB_URL = "com.valrizo.doctor.web_url";

    @BindView(R.id.web_content)
    WebView webView;
    @BindView(R.id.progress_loading)
    ProgressBar loadingProgress;

    private AuthViewModel mViewModel;

    @Inject
    AuthNavigator mNavigator;
    @Inject
    ViewModelFactory mViewModelFactory;

    /**
     * The URL goes in the arguments bundle rather than a field, so it is still there when the
     * system recreates the fragment. A null url is stored as it is, and parseArguments then loads
     * nothing.
     */
    public static TermsAndConditionsFragment newInstance(String url) {
        TermsAndConditionsFragment fragment = new TermsAndConditionsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_WEB_URL, url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_terms_and_conditions;
    }

    @Override
    public void onAttach(Context context) {
        // Injection must happen here, before onViewCreated, because initViewModel reads
        // mViewModelFactory.
        super.onAttach(context);
        ((DoctorApp)context.getApplicationContext()).getAppComponent().inject(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initViewModel();
        observerViewModel();

        // The WebView client is installed before parseArguments starts the first load, so
        // onPageStarted already fires for that first page.
        initWebView();
        parseArguments();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the toolbar is set up again each time the fragment comes back
        // to the front.
        updateActionBar();
    }

    @Override
    public void updateActionBar() {
        initActionBar(true, "");
    }

    private void initViewModel() {
        // Without an activity, mViewModel stays null. Scoping the view model to the activity lets
        // it be shared with other fragments of the same activity that ask for AuthViewModel.
        if (getActivity() == null) {
            return;
        }
        mViewModel = ViewModelProviders.of(getActivity(), mViewModelFactory).get(AuthViewModel.class);
    }

    private void observerViewModel() {

    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        // The loading state follows each navigation: every page start hides the content and every
        // page finish shows it again.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                showLoading();
                Timber.i("onPageStarted: %s", url);
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                hideLoading();
                Timber.i("onPageFinished: %s", url);
                super.onPageFinished(view, url);
            }
        });

        webView.setScrollbarFadingEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        // The SuppressLint annotation on this method covers the lint warning this call would
        // raise.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setUserAgentString("AndroidWebView");
        webView.getSettings().setUserAgentString("Desktop");
        webView.getSettings().setSupportMultipleWindows(true);
        // Together with the wide viewport on the next line, this lays the page out at its full
        // width and zooms out so the whole page fits the screen.
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
    }

    private void parseArguments() {
        if (getArguments() == null) {
            return;
        }

        // getString returns null when the key is absent, and the check below turns that into no
        // load.
        String url = getArguments().getString(ARG_WEB_URL);

        if (url != null) {
            webView.loadUrl(url);
        }
    }

    private void showLoading() {
        loadingProgress.setVisibility(View.VISIBLE);
        // mContext is not declared in this class and must be an Activity for the cast below to
        // succeed.
        webView.setVisibility(View.GONE);
        ((Activity) mContext).getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    private void hideLoading() {
        loadingProgress.setVisibility(View.GONE);
        webView.setVisibility(View.VISIBLE);
        ((Activity) mContext).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }
}

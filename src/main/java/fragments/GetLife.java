/*
 * Shows a web page in a WebView, but only to a signed-in Firebase user. Without a current user,
 * onCreateView asks Home to switch to GetLifeLogin and returns the inflated layout without setting
 * it up. With a user, initializeViews enables JavaScript, ties a progress dialog to the page load
 * and loads the page. The WebView is also published through Constants.mWebView until onDestroyView
 * clears it.
 */
package fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import constants.Constants;

import stop.masturbation.stop.m.Home;
import stop.masturbation.stop.m.R;

public class GetLife extends Fragment {

    private FirebaseAuth mFirebaseAuth;
    private FirebaseUser mFirebaseUser;
    private WebView webView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.get_life, container, false);

        mFirebaseAuth = FirebaseAuth.getInstance();
        mFirebaseUser = mFirebaseAuth.getCurrentUser();

        if (mFirebaseUser == null) {
            ((Home) getActivity()).changeFragment(new GetLifeLogin());
            ((Home) getActivity()).actionBarHeading("Change Your Life");
        } else {
            initializeViews(view);
        }
        return view;
    }


    private void initializeViews(View view) {
        // The dialog is shown before loading starts; onProgressChanged then re-shows it on each
        // update below 100 and cancels it at 100.
        Constants.customProgressDailogtwo(getActivity()," Please Wait... ");
        webView=(WebView)view.findViewById(R.id.get_life_back);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                super.onProgressChanged(view, progress);
                Log.d("progress", "" + progress);
                if (progress == 100) {
                    Constants.cancelDialog();
                } else {
                    Constants.showProgressDialog();
                }
            }
        });
        // Kept as a static reference on Constants while this fragment's view lives.
        Constants.mWebView = webView;
        // Setting a WebViewClient makes links clicked in the page load inside this WebView instead
        // of being handed to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl("http://lifeblog.example/");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the static reference, so the WebView and its activity can be freed.
        Constants.mWebView = null;
    }

}

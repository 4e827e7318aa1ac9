/*
 * Shows the imprint text from a string resource as HTML in a WebView with JavaScript off, under a
 * toolbar with the imprint title and a back button.
 */
package de.zalnolio.vokabelapp.ui.activities;

import android.webkit.WebView;

import de.zalnolio.vokabelapp.R;

public class ImprintActivity extends BaseActivity {
    protected WebView _webView;

    public void afterView() {
        setupToolbar();
        setTitle(getResources().getString(R.string.menu_item_imprint));
        setupBackButton(true);
        _webView.getSettings().setJavaScriptEnabled(false);
        _webView.setVerticalScrollBarEnabled(false);
        _webView.loadDataWithBaseURL(null, getResources().getString(R.string.text_imprint), "text/html", "utf-8", null);
    }
}

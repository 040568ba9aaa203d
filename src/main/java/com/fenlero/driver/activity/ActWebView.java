package com.fenlero.driver.activity;

import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.fenlero.driver.AdvancedWebView;
import com.fenlero.driver.Configuracion;
import com.fenlero.driver.R;
import com.fenlero.driver.util.UtilClient;

import pe.com.sielibsdroid.actividad.SDCompactActivity;
import pe.com.sielibsdroid.binder.SDBindView;

/**
 * Muestra una pagina web dentro de la app. Por defecto la URL llega en KEY_URL_REPORTE_ERROR y el
 * titulo en KEY_TITLE ("Reporte de errores" del menu); sin URL abre Configuracion.URL_REPORTE_ERROR.
 * Las pantallas web del menu heredan de esta y dan su URL en fnUrl y su titulo en fnTitulo.
 */
public class ActWebView extends SDCompactActivity {

    @SDBindView(R.id.awv_webview)        AdvancedWebView webView;
    @SDBindView(R.id.awv_progressb)      ProgressBar lytProgressBar;

    @Override
    protected void subSetControles() {
        setContentView(R.layout.activity_web_view);
        setCompactToolbar(R.id.awv_toolbar, true);
        setStatusBarDark(UtilClient.fnIfClientStatusBarDark(this));
        setTitle(fnTitulo());
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                lytProgressBar.setVisibility(View.GONE);
                super.onPageFinished(view, url);
            }
        });
        webView.loadUrl(fnUrl());
    }

    protected String fnUrl() {
        String lsUrl = getIntent().getStringExtra(Configuracion.KEY_URL_REPORTE_ERROR);
        return lsUrl == null || lsUrl.isEmpty() ? Configuracion.URL_REPORTE_ERROR : lsUrl;
    }

    protected String fnTitulo() {
        return getIntent().getStringExtra(Configuracion.KEY_TITLE);
    }
}

package com.fenlero.driver;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * WebView de las pantallas web de la app (formularios y reportes); se infla desde los layouts.
 */
public class AdvancedWebView extends WebView {

    public AdvancedWebView(Context poContext, AttributeSet poAttrs) {
        super(poContext, poAttrs);
    }
}

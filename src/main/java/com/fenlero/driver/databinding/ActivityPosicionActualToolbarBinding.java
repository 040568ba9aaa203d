/*
 * Binds a small status-bar layout whose root is a LinearLayout, which holds a container and three
 * plain View indicators. inflate creates the layout and hands it to bind. bind finds the four
 * child ids in order, then builds the binding, using the root itself for the root-level field.
 */
package com.fenlero.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenlero.driver.R;

/**
 * ActivityPosicionActualToolbarBinding
 * <p>
 * ViewBinding manual para: activity_posicion_actual_toolbar.xml
 * Layout: LinearLayout con indicadores de estado (GPS, INTERNET, SERVER)
 * <p>
 * IDs preservados exactamente:
 * - apa_viewStatusApp
 * - cn_viewGPS
 * - cn_viewINTERNET
 * - cn_viewSERVER
 * - posActualLytToolbar (LinearLayout raíz)
 */
public final class ActivityPosicionActualToolbarBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    public final LinearLayout apaViewStatusApp;

    /**
     * Typed as plain View, so any view class in the layout is accepted for these three indicators.
     */
    public final View cnViewGPS;

    public final View cnViewINTERNET;

    public final View cnViewSERVER;

    public final LinearLayout posActualLytToolbar;

    /**
     * The arguments are matched by position. The first and last both receive the same root
     * instance from bind.
     */
    private ActivityPosicionActualToolbarBinding(
            @NonNull LinearLayout rootView,
            @NonNull LinearLayout apaViewStatusApp,
            @NonNull View cnViewGPS,
            @NonNull View cnViewINTERNET,
            @NonNull View cnViewSERVER,
            @NonNull LinearLayout posActualLytToolbar
    ) {
        this.rootView = rootView;
        this.apaViewStatusApp = apaViewStatusApp;
        this.cnViewGPS = cnViewGPS;
        this.cnViewINTERNET = cnViewINTERNET;
        this.cnViewSERVER = cnViewSERVER;
        this.posActualLytToolbar = posActualLytToolbar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPosicionActualToolbarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPosicionActualToolbarBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // attachToRoot stays false so that bind gets the inflated root, not the parent. Attaching
        // with true also requires a non-null parent.
        View root = inflater.inflate(R.layout.activity_posicion_actual_toolbar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPosicionActualToolbarBinding bind(@NonNull View rootView) {
        int id;

        id = R.id.apa_viewStatusApp;
        LinearLayout apaViewStatusApp = ViewBindings.findChildViewById(rootView, id);
        if (apaViewStatusApp == null) {
            // concat builds the same message as the + operator used in the history binding, for
            // example "Missing required view with ID: " followed by the full resource name.
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }

        id = R.id.cn_viewGPS;
        View cnViewGPS = ViewBindings.findChildViewById(rootView, id);
        if (cnViewGPS == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }

        id = R.id.cn_viewINTERNET;
        View cnViewINTERNET = ViewBindings.findChildViewById(rootView, id);
        if (cnViewINTERNET == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }

        id = R.id.cn_viewSERVER;
        View cnViewSERVER = ViewBindings.findChildViewById(rootView, id);
        if (cnViewSERVER == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }

        // The root is passed twice: once as the private root and once as posActualLytToolbar. Both
        // casts require the top element of the layout to be a LinearLayout.
        return new ActivityPosicionActualToolbarBinding(
                (LinearLayout) rootView,
                apaViewStatusApp,
                cnViewGPS,
                cnViewINTERNET,
                cnViewSERVER,
                (LinearLayout) rootView
        );
    }
}

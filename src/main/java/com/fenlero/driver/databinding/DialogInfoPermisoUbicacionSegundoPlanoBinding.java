/*
 * Binds the layout of a dialog about background location permission: a LinearLayoutCompat root
 * holding a button and two text views. inflate creates the layout and hands it to bind. bind finds
 * the three child ids, then passes the root as both the private root and the public root-level
 * field. Callers get typed views for setting text and click handlers.
 */
package com.fenlero.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.fenlero.driver.R;

/**
 * DialogInfoPermisoUbicacionSegundoPlanoBinding
 * <p>
 * ViewBinding manual para: dialog_info_permiso_ubicacion_segundo_plano.xml
 * Layout: Diálogo informativo sobre permiso de ubicación en segundo plano.
 * <p>
 * IDs preservados exactamente:
 * - dialogInfoPermisoSegundoPlano (LinearLayoutCompat raíz)
 * - dlg_btn_continuar (MaterialButton)
 * - dlg_txv_message (AppCompatTextView)
 * - txv_titulo_permiso (AppCompatTextView)
 */
public final class DialogInfoPermisoUbicacionSegundoPlanoBinding implements ViewBinding {

    @NonNull
    private final LinearLayoutCompat rootView;

    /**
     * Same object as rootView. Both are filled from a single cast in bind, so getRoot() ==
     * dialogInfoPermisoSegundoPlano.
     */
    @NonNull
    public final LinearLayoutCompat dialogInfoPermisoSegundoPlano;

    @NonNull
    public final MaterialButton dlgBtnContinuar;

    @NonNull
    public final AppCompatTextView dlgTxvMessage;

    @NonNull
    public final AppCompatTextView txvTituloPermiso;

    /**
     * Arguments are matched by position. The first two must both be the root, and the last two are
     * both AppCompatTextView, so swapping them would still compile.
     */
    private DialogInfoPermisoUbicacionSegundoPlanoBinding(
            @NonNull LinearLayoutCompat rootView,
            @NonNull LinearLayoutCompat dialogInfoPermisoSegundoPlano,
            @NonNull MaterialButton dlgBtnContinuar,
            @NonNull AppCompatTextView dlgTxvMessage,
            @NonNull AppCompatTextView txvTituloPermiso
    ) {
        this.rootView = rootView;
        this.dialogInfoPermisoSegundoPlano = dialogInfoPermisoSegundoPlano;
        this.dlgBtnContinuar = dlgBtnContinuar;
        this.dlgTxvMessage = dlgTxvMessage;
        this.txvTituloPermiso = txvTituloPermiso;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogInfoPermisoUbicacionSegundoPlanoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogInfoPermisoUbicacionSegundoPlanoBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // The parent, when given, only provides layout params here. Attaching happens below, and
        // only when attachToParent is true, in which case the parent must not be null.
        View root = inflater.inflate(R.layout.dialog_info_permiso_ubicacion_segundo_plano, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogInfoPermisoUbicacionSegundoPlanoBinding bind(@NonNull View rootView) {
        // The id of the root is never looked up, because findChildViewById searches only the
        // descendants of rootView. The three lookups below cover the children only.
        int id;

        id = R.id.dlg_btn_continuar;
        MaterialButton dlgBtnContinuar = ViewBindings.findChildViewById(rootView, id);
        if (dlgBtnContinuar == null) {
            // The first missing child stops bind here, and the message names its full resource
            // name. Later ids are not checked.
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }

        id = R.id.dlg_txv_message;
        AppCompatTextView dlgTxvMessage = ViewBindings.findChildViewById(rootView, id);
        if (dlgTxvMessage == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }

        id = R.id.txv_titulo_permiso;
        AppCompatTextView txvTituloPermiso = ViewBindings.findChildViewById(rootView, id);
        if (txvTituloPermiso == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }

        // The root is cast twice to LinearLayoutCompat. If the top element of the layout were
        // another class, this throws ClassCastException only after all three child lookups have
        // already succeeded.
        return new DialogInfoPermisoUbicacionSegundoPlanoBinding(
                (LinearLayoutCompat) rootView,
                (LinearLayoutCompat) rootView,
                dlgBtnContinuar,
                dlgTxvMessage,
                txvTituloPermiso
        );
    }
}

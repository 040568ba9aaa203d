/*
 * Binds a notification dialog layout: a LinearLayoutCompat root holding a card, a button and a
 * message text view. inflate creates the layout and passes it to bind. bind finds the card and the
 * button, casts the root, then finds the message view, and builds the binding only when all of
 * them are present. The root appears twice in the binding, once as the private root and once as a
 * public field.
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
import com.google.android.material.card.MaterialCardView;
import com.fenlero.driver.R;

/**
 * DialogNotificationBinding
 * <p>
 * ViewBinding manual para: dialog_notification.xml
 * Layout: Diálogo de notificación con botón de ubicación, botón continuar y mensaje.
 * <p>
 * IDs preservados exactamente:
 * - ap_btnlocation (MaterialCardView)
 * - btn_continuar_notification (MaterialButton)
 * - dialogInfoPermisoSegundoPlano (LinearLayoutCompat raíz)
 * - dlg_txv_message (AppCompatTextView)
 */
public final class DialogNotificationBinding implements ViewBinding {

    @NonNull
    private final LinearLayoutCompat rootView;

    /**
     * Typed as MaterialCardView, so the clickable element in the layout for this id must be a
     * card, not a button.
     */
    @NonNull
    public final MaterialCardView apBtnlocation;

    @NonNull
    public final MaterialButton btnContinuarNotification;

    @NonNull
    public final LinearLayoutCompat dialogInfoPermisoSegundoPlano;

    @NonNull
    public final AppCompatTextView dlgTxvMessage;

    /**
     * The parameter order differs from the other dialog binding: the root comes first and fourth,
     * and the two child views come between them. bind passes the single cast root to both root
     * positions.
     */
    private DialogNotificationBinding(
            @NonNull LinearLayoutCompat rootView,
            @NonNull MaterialCardView apBtnlocation,
            @NonNull MaterialButton btnContinuarNotification,
            @NonNull LinearLayoutCompat dialogInfoPermisoSegundoPlano,
            @NonNull AppCompatTextView dlgTxvMessage
    ) {
        this.rootView = rootView;
        this.apBtnlocation = apBtnlocation;
        this.btnContinuarNotification = btnContinuarNotification;
        this.dialogInfoPermisoSegundoPlano = dialogInfoPermisoSegundoPlano;
        this.dlgTxvMessage = dlgTxvMessage;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogNotificationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogNotificationBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // With attachToParent set to true, the parent must not be null, because addView is called
        // on it before bind runs.
        View root = inflater.inflate(R.layout.dialog_notification, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogNotificationBinding bind(@NonNull View rootView) {
        int id;

        id = R.id.ap_btnlocation;
        MaterialCardView apBtnlocation = ViewBindings.findChildViewById(rootView, id);
        if (apBtnlocation == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }

        id = R.id.btn_continuar_notification;
        MaterialButton btnContinuarNotification = ViewBindings.findChildViewById(rootView, id);
        if (btnContinuarNotification == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }

        // La raíz del layout es dialogInfoPermisoSegundoPlano
        LinearLayoutCompat dialogInfoPermisoSegundoPlano = (LinearLayoutCompat) rootView;

        // This lookup runs after the root cast. A root that is not a LinearLayoutCompat therefore
        // throws ClassCastException before dlg_txv_message is checked, whereas a missing card or
        // button is reported first.
        id = R.id.dlg_txv_message;
        AppCompatTextView dlgTxvMessage = ViewBindings.findChildViewById(rootView, id);
        if (dlgTxvMessage == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }

        // The same root reference fills both the private root and dialogInfoPermisoSegundoPlano,
        // so getRoot() and that field are the same view.
        return new DialogNotificationBinding(
                dialogInfoPermisoSegundoPlano,
                apBtnlocation,
                btnContinuarNotification,
                dialogInfoPermisoSegundoPlano,
                dlgTxvMessage
        );
    }
}

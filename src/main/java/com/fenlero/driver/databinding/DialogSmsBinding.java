/*
 * Gives typed access to the views of the dialog_sms layout: two buttons, a close image and a URL
 * text, plus the root layout. Both inflate methods end in bind, which looks up each child by id
 * once. It either returns a filled binding or throws a NullPointerException naming the first id it
 * could not find. The root is stored twice, as rootView and as dialogInfoPermisoSegundoPlano,
 * because the latter is the root itself cast, not a looked-up child.
 */
package com.fenlero.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.fenlero.driver.R;

public final class DialogSmsBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final MaterialButton btnSms;

  @NonNull
  public final MaterialButton btnWhatsapp;

  @NonNull
  public final LinearLayoutCompat dialogInfoPermisoSegundoPlano;

  @NonNull
  public final ImageView imgCloseSms;

  @NonNull
  public final TextView txvUrl;

  /**
   * Private, so instances come only from bind after every child lookup succeeded, which is what
   * keeps all fields non-null.
   */
  private DialogSmsBinding(@NonNull LinearLayoutCompat rootView, @NonNull MaterialButton btnSms,
      @NonNull MaterialButton btnWhatsapp, @NonNull LinearLayoutCompat dialogInfoPermisoSegundoPlano,
      @NonNull ImageView imgCloseSms, @NonNull TextView txvUrl) {
    this.rootView = rootView;
    this.btnSms = btnSms;
    this.btnWhatsapp = btnWhatsapp;
    this.dialogInfoPermisoSegundoPlano = dialogInfoPermisoSegundoPlano;
    this.imgCloseSms = imgCloseSms;
    this.txvUrl = txvUrl;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSmsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSmsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets the inflater build layout params from it without
    // attaching; the attach, when asked for, is the addView below.
    View root = inflater.inflate(R.layout.dialog_sms, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSmsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.btn_sms;
      MaterialButton btnSms = ViewBindings.findChildViewById(rootView, id);
      if (btnSms == null) {
        break missingId;
      }

      id = R.id.btn_whatsapp;
      MaterialButton btnWhatsapp = ViewBindings.findChildViewById(rootView, id);
      if (btnWhatsapp == null) {
        break missingId;
      }

      // No lookup here: the root itself fills this field, so this step cannot miss, though a root
      // of another type would throw ClassCastException.
      LinearLayoutCompat dialogInfoPermisoSegundoPlano = (LinearLayoutCompat) rootView;

      id = R.id.img_close_sms;
      ImageView imgCloseSms = ViewBindings.findChildViewById(rootView, id);
      if (imgCloseSms == null) {
        break missingId;
      }

      id = R.id.txv_url;
      TextView txvUrl = ViewBindings.findChildViewById(rootView, id);
      if (txvUrl == null) {
        break missingId;
      }

      return new DialogSmsBinding((LinearLayoutCompat) rootView, btnSms, btnWhatsapp,
          dialogInfoPermisoSegundoPlano, imgCloseSms, txvUrl);
    }
    // Reached only through a break, with id left at the failed lookup; if btn_whatsapp is absent,
    // the message names it and img_close_sms is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * View-binding class for the item_chat layout. inflate builds the layout and passes it to bind,
 * which looks up each required child by id and keeps the views in final fields. bind checks the
 * ids one at a time and stops at the first missing one, throwing NullPointerException with that
 * id's resource name. The root view itself is the lytPrincipal field, so that field and getRoot
 * return the same LinearLayout.
 */
package com.fenlero.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenlero.driver.R;

/**
 * Typed references to the views of R.layout.item_chat. Every field is non-null once bind returns.
 */
public final class ItemChatBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout lytContent;

  @NonNull
  public final LinearLayout lytPrincipal;

  @NonNull
  public final TextView txvHour;

  @NonNull
  public final TextView txvMessages;

  @NonNull
  public final TextView txvType;

  private ItemChatBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout lytContent,
      @NonNull LinearLayout lytPrincipal, @NonNull TextView txvHour, @NonNull TextView txvMessages,
      @NonNull TextView txvType) {
    this.rootView = rootView;
    this.lytContent = lytContent;
    this.lytPrincipal = lytPrincipal;
    this.txvHour = txvHour;
    this.txvMessages = txvMessages;
    this.txvType = txvType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false and added afterwards, so that root is the inflated layout and not
    // the parent, which is what bind needs.
    View root = inflater.inflate(R.layout.item_chat, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this line throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: every break skips the return and falls to the error path, with id still
    // holding the first id that was not found.
    missingId: {
      id = R.id.lyt_content;
      LinearLayout lytContent = ViewBindings.findChildViewById(rootView, id);
      if (lytContent == null) {
        break missingId;
      }

      // lytPrincipal is not looked up. The root is cast directly, so rootView must be a
      // LinearLayout or this throws ClassCastException.
      LinearLayout lytPrincipal = (LinearLayout) rootView;

      id = R.id.txv_hour;
      TextView txvHour = ViewBindings.findChildViewById(rootView, id);
      if (txvHour == null) {
        break missingId;
      }

      id = R.id.txv_messages;
      TextView txvMessages = ViewBindings.findChildViewById(rootView, id);
      if (txvMessages == null) {
        break missingId;
      }

      id = R.id.txv_type;
      TextView txvType = ViewBindings.findChildViewById(rootView, id);
      if (txvType == null) {
        break missingId;
      }

      return new ItemChatBinding((LinearLayout) rootView, lytContent, lytPrincipal, txvHour,
          txvMessages, txvType);
    }
    // getResourceName turns the numeric id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to the views of the activity_act_chat layout, whose root is a
 * CoordinatorLayout. Either inflate overload creates the layout and hands its root to bind, which
 * looks up twelve required child views by ID and builds the binding through the private
 * constructor. If any of them is absent, bind stops at the first missing one and throws a
 * NullPointerException naming its resource.
 */
package com.fenlero.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.fenlero.driver.R;

/**
 * Instances only come from bind, so every public field refers to a view found in the inflated tree
 * and is never null.
 */
public final class ActivityActChatBinding implements ViewBinding {
  /**
   * The root returned by getRoot; it is the view passed to bind, cast to CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Each public field matches the view whose ID has the same name in the layout, for example
   * acFabSend is R.id.ac_fabSend.
   */
  @NonNull
  public final FloatingActionButton acFabSend;

  @NonNull
  public final MaterialToolbar acToolbar;

  @NonNull
  public final AppCompatEditText acTxvMessage;

  @NonNull
  public final CardView cardMessagesDefault;

  @NonNull
  public final MaterialCardView floaViewMessageDefault;

  @NonNull
  public final AppCompatImageButton imgArrow;

  @NonNull
  public final ImageView imgDeleteMessage;

  @NonNull
  public final RelativeLayout lytRcvChats;

  @NonNull
  public final RecyclerView rcvChat;

  @NonNull
  public final RecyclerView rcvMessageDefaultToSend;

  @NonNull
  public final AppCompatSpinner snpOptions;

  @NonNull
  public final AppCompatTextView txvNameUser;

  /**
   * Only stores the references; all lookups and checks happen in bind.
   */
  private ActivityActChatBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FloatingActionButton acFabSend, @NonNull MaterialToolbar acToolbar,
      @NonNull AppCompatEditText acTxvMessage, @NonNull CardView cardMessagesDefault,
      @NonNull MaterialCardView floaViewMessageDefault, @NonNull AppCompatImageButton imgArrow,
      @NonNull ImageView imgDeleteMessage, @NonNull RelativeLayout lytRcvChats,
      @NonNull RecyclerView rcvChat, @NonNull RecyclerView rcvMessageDefaultToSend,
      @NonNull AppCompatSpinner snpOptions, @NonNull AppCompatTextView txvNameUser) {
    this.rootView = rootView;
    this.acFabSend = acFabSend;
    this.acToolbar = acToolbar;
    this.acTxvMessage = acTxvMessage;
    this.cardMessagesDefault = cardMessagesDefault;
    this.floaViewMessageDefault = floaViewMessageDefault;
    this.imgArrow = imgArrow;
    this.imgDeleteMessage = imgDeleteMessage;
    this.lytRcvChats = lytRcvChats;
    this.rcvChat = rcvChat;
    this.rcvMessageDefaultToSend = rcvMessageDefaultToSend;
    this.snpOptions = snpOptions;
    this.txvNameUser = txvNameUser;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityActChatBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the returned tree is not attached to any view group.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityActChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout's own root rather than the parent, which
    // is the view bind needs, and attaching is then done by hand. A true attachToParent therefore
    // requires a non-null parent, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_act_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityActChatBinding bind(@NonNull View rootView) {
    // id keeps the last ID tried, so after a break it identifies the view that was not found.
    int id;
    // Each failed lookup breaks out of this labeled block; the return inside it is reached only if
    // all twelve lookups succeed.
    missingId: {
      id = R.id.ac_fabSend;
      // findChildViewById searches the views below rootView, so each ID must belong to a
      // descendant of the root.
      FloatingActionButton acFabSend = ViewBindings.findChildViewById(rootView, id);
      if (acFabSend == null) {
        break missingId;
      }

      id = R.id.ac_toolbar;
      MaterialToolbar acToolbar = ViewBindings.findChildViewById(rootView, id);
      if (acToolbar == null) {
        break missingId;
      }

      id = R.id.ac_txvMessage;
      AppCompatEditText acTxvMessage = ViewBindings.findChildViewById(rootView, id);
      if (acTxvMessage == null) {
        break missingId;
      }

      id = R.id.card_MessagesDefault;
      CardView cardMessagesDefault = ViewBindings.findChildViewById(rootView, id);
      if (cardMessagesDefault == null) {
        break missingId;
      }

      id = R.id.floa_viewMessageDefault;
      MaterialCardView floaViewMessageDefault = ViewBindings.findChildViewById(rootView, id);
      if (floaViewMessageDefault == null) {
        break missingId;
      }

      id = R.id.imgArrow;
      AppCompatImageButton imgArrow = ViewBindings.findChildViewById(rootView, id);
      if (imgArrow == null) {
        break missingId;
      }

      id = R.id.img_delete_message;
      ImageView imgDeleteMessage = ViewBindings.findChildViewById(rootView, id);
      if (imgDeleteMessage == null) {
        break missingId;
      }

      id = R.id.lyt_rcv_chats;
      RelativeLayout lytRcvChats = ViewBindings.findChildViewById(rootView, id);
      if (lytRcvChats == null) {
        break missingId;
      }

      id = R.id.rcvChat;
      RecyclerView rcvChat = ViewBindings.findChildViewById(rootView, id);
      if (rcvChat == null) {
        break missingId;
      }

      id = R.id.rcvMessageDefaultToSend;
      RecyclerView rcvMessageDefaultToSend = ViewBindings.findChildViewById(rootView, id);
      if (rcvMessageDefaultToSend == null) {
        break missingId;
      }

      id = R.id.snp_options;
      AppCompatSpinner snpOptions = ViewBindings.findChildViewById(rootView, id);
      if (snpOptions == null) {
        break missingId;
      }

      id = R.id.txvNameUser;
      AppCompatTextView txvNameUser = ViewBindings.findChildViewById(rootView, id);
      if (txvNameUser == null) {
        break missingId;
      }

      // The cast throws a ClassCastException if the layout root is not a CoordinatorLayout.
      return new ActivityActChatBinding((CoordinatorLayout) rootView, acFabSend, acToolbar,
          acTxvMessage, cardMessagesDefault, floaViewMessageDefault, imgArrow, imgDeleteMessage,
          lytRcvChats, rcvChat, rcvMessageDefaultToSend, snpOptions, txvNameUser);
    }
    // The name has the form package:type/entry, for example com.fenlero.driver:id/rcvChat.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported here at bind time, so no caller ever receives a binding with a
    // null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

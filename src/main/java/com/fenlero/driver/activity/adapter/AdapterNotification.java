/*
 * Shows stored notifications in a RecyclerView and picks each row's layout from the notification's
 * type code. getItemViewType returns that code. onCreateViewHolder maps 888 to a header row, 999
 * to an empty-list row, 2 and 4 to a service row, and every other code to a default row.
 * onBindViewHolder then fills whichever holder it receives, checking the holder's class. Service
 * and default rows keep the bound notification and pass it to the listener when their button is
 * tapped. The list is copied at construction, so later changes to the caller's list are not seen.
 */
package com.fenlero.driver.activity.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.fenlero.driver.R;
import com.fenlero.driver.activity.listener.OnItemSelectedListener;
import com.fenlero.driver.bean.BeanNotificationSqllite;
import com.fenlero.driver.util.Client;

import java.util.ArrayList;
import java.util.List;

public class AdapterNotification extends RecyclerView.Adapter {
    private Context context;
    protected Activity activity;
    protected ArrayList<BeanNotificationSqllite> items;

    /**
     * Named like its type. In OnItemSelectedListener.onItemSelected(bean), Java resolves the name
     * to this field, because a variable in scope takes precedence over a type with the same name.
     */
    private OnItemSelectedListener OnItemSelectedListener;

    /**
     * Only stored and returned through its getter and setter; binding does not read it.
     */
    private int positionSelected;

    private final int VIEW_DEFAULT = 0;
    private final int VIEW_HEADER = 1;
    private final int VIEW_EMPTY = 0;
    private final int VIEW_LIST = 0;

    public AdapterNotification(Context context, Activity activity, List<BeanNotificationSqllite> items, OnItemSelectedListener onItemSelectedListener) {
        this.context = context;
        this.activity = activity;
        // A private copy, so the adapter owns items; no method here adds to, removes from or
        // replaces it.
        this.items = new ArrayList<>(items);
        this.OnItemSelectedListener = onItemSelectedListener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The notification's type code also serves as the view type, so its values must match the
        // codes tested in onCreateViewHolder, for example 888 for a header.
        return items.get(position).getTypeNotification();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final BeanNotificationSqllite notification = items.get(position);

        // Branches on the holder's class because onCreateViewHolder has already mapped codes to
        // classes; for example, code 4 produces a HolderListService and takes the third branch.
        if (holder instanceof HolderListHeader) {
            HolderListHeader holderHeader = (HolderListHeader) holder;
            holderHeader.txvTitulo.setText(notification.getBodyNotification());

        } else if (holder instanceof HolderListEmpty) {
            HolderListEmpty holderEmpty = (HolderListEmpty) holder;
            holderEmpty.txvTitulo.setText(notification.getBodyNotification());

        } else if (holder instanceof HolderListService) {
            HolderListService holderList = (HolderListService) holder;
            // Only codes 2 and 4 reach a service holder, so these two branches cover every case.
            // For code 4 the body is fixed text and the notification's own body is not shown.
            if (notification.getTypeNotification() == 2) {
                holderList.txvTitulo.setText(activity.getResources().getString(R.string.mp_adapter_notification_nuevo_servicio));
                holderList.imvIcon.setImageResource(R.drawable.vector_ic_local_taxi);
                holderList.btnVer.setText(activity.getResources().getString(R.string.mp_adapter_notification_leer));
                holderList.txvCuerpo.setText(String.valueOf(notification.getBodyNotification()));
            } else if (notification.getTypeNotification() == 4) {
                holderList.imvIcon.setImageResource(R.drawable.car_progress);
                holderList.txvTitulo.setText(activity.getResources().getString(R.string.mp_adapter_notification_servicio_cancelado));
                holderList.btnVer.setText(activity.getResources().getString(R.string.mp_adapter_notification_continuar));
                holderList.txvCuerpo.setText("Su viaje ha sido anulado");
            }
            // Stored so the button's click handler reports the notification bound most recently.
            holderList.bean = notification;

        } else if (holder instanceof HolderListDefault) {
            HolderListDefault holderList = (HolderListDefault) holder;
            // Default rows receive every code except 2, 4, 888 and 999. Codes 3 and 1 have their
            // own title and icon, and any other code gets the generic notification title and icon.
            // For code 3 the icon depends on the isCargui client check.
            if (notification.getTypeNotification() == 3) {
                holderList.txvTitulo.setText(activity.getResources().getString(R.string.mp_adapter_notification_nuevo_oferta));
                if (Client.isCargui(context)) {
                    holderList.imvIcon.setImageResource(R.drawable.vector_ic_taxi);
                } else {
                    holderList.imvIcon.setImageResource(R.drawable.vector_ic_local_taxi);
                }

            } else if (notification.getTypeNotification() == 1) {
                holderList.txvTitulo.setText(activity.getResources().getString(R.string.mp_adapter_notification_nuevo_mensaje));
                holderList.imvIcon.setImageResource(R.drawable.vector_ic_mail);
            } else {
                holderList.txvTitulo.setText(activity.getResources().getString(R.string.mp_adapter_notification_nuevo_notificacion));
                holderList.imvIcon.setImageResource(R.drawable.ios_notification_24);
            }
            // String.valueOf turns a null body into the text "null" instead of passing null to
            // setText.
            holderList.txvCuerpo.setText(String.valueOf(notification.getBodyNotification()));
            holderList.btnVer.setText(activity.getString(R.string.mp_adapters_notificacion_button_ver));
            holderList.bean = notification;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is the value from getItemViewType, which is the notification's type code, so
        // 888 and 999 are codes carried by the header and empty-state entries in the list.
        if (viewType == 888) {
            View vista = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_notifications_header, parent, false);
            return new HolderListHeader(vista);
        } else if (viewType == 999) {
            View vista = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_notifications_no_items, parent, false);
            return new HolderListEmpty(vista);
        } else if (viewType == 4 || viewType == 2) {
            View vista = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_notifications_new_servicio, parent, false);
            return new HolderListService(vista);
        } else {
            View vista = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_notifications_new, parent, false);
            return new HolderListDefault(vista);
        }
    }

    /**
     * Returns the notification as Object, so callers must cast it; a position outside 0..size-1
     * throws IndexOutOfBoundsException.
     */
    public Object getItem(int position) {
        return items.get(position);
    }

    /**
     * Shows only the notification's body as its title and has no click handling.
     */
    private class HolderListEmpty extends RecyclerView.ViewHolder {
        public TextView txvTitulo;

        public HolderListEmpty(View vista) {
            super(vista);
            txvTitulo = (TextView) vista.findViewById(R.id.inni_txvTitulo);
        }
    }

    private class HolderListHeader extends RecyclerView.ViewHolder {
        public TextView txvTitulo;

        public HolderListHeader(View vista) {
            super(vista);
            txvTitulo = (TextView) vista.findViewById(R.id.inh_txvTitulo);
        }
    }

    private class HolderListDefault extends RecyclerView.ViewHolder {
        public ImageView imvIcon;
        public TextView txvTitulo;
        public TextView txvCuerpo;
        public Button btnVer;

        public BeanNotificationSqllite bean;

        public HolderListDefault(View view) {
            super(view);

            imvIcon = (ImageView) view.findViewById(R.id.inn_imvIcon);
            txvTitulo = (TextView) view.findViewById(R.id.inn_txvTitulo);
            txvCuerpo = (TextView) view.findViewById(R.id.inn_txvCuerpo);
            btnVer = (Button) view.findViewById(R.id.inn_btnVer);

            // Set once per holder but reads bean when tapped, so it reports whichever notification
            // was bound to this row last; bean is null until the first bind.
            btnVer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OnItemSelectedListener.onItemSelected(bean);
                }
            });

        }
    }

    private class HolderListService extends RecyclerView.ViewHolder {
        public ImageView imvIcon;
        public TextView txvTitulo;
        public TextView txvCuerpo;
        public MaterialButton btnVer;

        public BeanNotificationSqllite bean;

        public HolderListService(View view) {
            super(view);

            imvIcon = (ImageView) view.findViewById(R.id.inns_imvIcon);
            txvTitulo = (TextView) view.findViewById(R.id.inns_txvTitulo);
            txvCuerpo = (TextView) view.findViewById(R.id.inns_txvCuerpo);
            btnVer = (MaterialButton) view.findViewById(R.id.inns_btnVer);

            // Same pattern as the default row: bean is read when the button is tapped, not when
            // the handler is created.
            btnVer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OnItemSelectedListener.onItemSelected(bean);
                }
            });

        }
    }


    public int getPositionSelected() {
        return positionSelected;
    }

    public void setPositionSelected(int positionSelected) {
        this.positionSelected = positionSelected;
    }
}

/*
 * Builds the rows of a notification list from BeanNotificationSqllite items, choosing the layout
 * by each item's type code. Codes 888 and 999 give text-only rows from the header and no-items
 * layouts. Codes 2 and 4 use the service layout, each with its own title and button text. Codes 1
 * and 3, and any other value, use the general layout with a title and icon per type. Buttons on
 * the two actionable layouts hand the row's item to the OnItemSelectedListener given at
 * construction; item ids come from each notification's id, and positionSelected is only stored and
 * returned.
 */
package com.fenlero.driver.activity.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenlero.driver.R;
import com.fenlero.driver.activity.listener.OnItemSelectedListener;
import com.fenlero.driver.bean.BeanNotificationSqllite;

import java.util.List;

public class NotificationAdapter extends BaseAdapter {

    protected Activity activity;
    protected List<BeanNotificationSqllite> items;
    private int positionSelected;

    /**
     * Receives the item whose button was pressed; it is called without a null check, so a listener
     * must be supplied whenever rows with buttons can appear.
     */
    private OnItemSelectedListener OnItemSelectedListener;

    public NotificationAdapter(Activity activity, List<BeanNotificationSqllite> items, OnItemSelectedListener OnItemSelectedListener) {
        this.activity = activity;
        this.items = items;
        this.OnItemSelectedListener = OnItemSelectedListener;
    }

    @Override
    public int getCount() {
        // The list must be non-null here, since size() is called directly.
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids follow the notification itself rather than its row position.
        return items.get(position).getIdNotification();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Final so that the click listeners created below can capture the item.
        final BeanNotificationSqllite item = items.get(position);

        // convertView is never reused: each call inflates a new layout, so a recycled row of
        // another type is never handed back with the wrong views.
        View vi;

        // These special rows return early and carry only the body text, with no button or
        // listener.
        switch (item.getTypeNotification()) {
            case 888:
                vi = activity.getLayoutInflater().inflate(R.layout.item_notifications_header, null);
                TextView inh_txvTitulo = (TextView) vi.findViewById(R.id.inh_txvTitulo);
                inh_txvTitulo.setText(item.getBodyNotification());
                return vi;
            case 999:

                vi = activity.getLayoutInflater().inflate(R.layout.item_notifications_no_items, null);
                TextView inni_txvTitulo = (TextView) vi.findViewById(R.id.inni_txvTitulo);
                inni_txvTitulo.setText(item.getBodyNotification());

                return vi;
        }

        // Types 2 and 4 share a layout and an icon; only the title and the button label differ.
        if (item.getTypeNotification() == 2 || item.getTypeNotification() == 4) {
            vi = activity.getLayoutInflater().inflate(R.layout.item_notifications_new_servicio, null);
            // New or cancelled service
            ImageView inns_imvIcon = (ImageView) vi.findViewById(R.id.inns_imvIcon);
            TextView inns_txvTitulo = (TextView) vi.findViewById(R.id.inns_txvTitulo);
            TextView inns_txvCuerpo = (TextView) vi.findViewById(R.id.inns_txvCuerpo);
            Button inns_btnVer = (Button) vi.findViewById(R.id.inns_btnVer);

            if (item.getTypeNotification() == 2) {
                inns_txvTitulo.setText(activity.getResources().getString(R.string.mp_adapter_notification_nuevo_servicio));
                inns_btnVer.setText(activity.getResources().getString(R.string.mp_adapter_notification_leer));

            } else if (item.getTypeNotification() == 4) {
                inns_txvTitulo.setText(activity.getResources().getString(R.string.mp_adapter_notification_servicio_cancelado));
                inns_btnVer.setText(activity.getResources().getString(R.string.mp_adapter_notification_continuar));
            }
            inns_txvCuerpo.setText(String.valueOf(item.getBodyNotification()));
            inns_imvIcon.setImageResource(R.drawable.vector_ic_local_taxi);

            inns_btnVer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    OnItemSelectedListener.onItemSelected(item);
                }

            });

            return vi;

        } else {
            vi = activity.getLayoutInflater().inflate(R.layout.item_notifications_new, null);
            // Offer, message or generic notification
            ImageView inn_imvIcon = (ImageView) vi.findViewById(R.id.inn_imvIcon);
            TextView inn_txvTitulo = (TextView) vi.findViewById(R.id.inn_txvTitulo);
            TextView inn_txvCuerpo = (TextView) vi.findViewById(R.id.inn_txvCuerpo);
            Button inn_btnVer = (Button) vi.findViewById(R.id.inn_btnVer);

            // Types 3 and 1 get their own title and icon; every other code, including 0 and
            // negative values, falls through to the generic title and icon.
            if (item.getTypeNotification() == 3) {
                inn_txvTitulo.setText(activity.getResources().getString(R.string.mp_adapter_notification_nuevo_oferta));
                inn_imvIcon.setImageResource(R.drawable.vector_ic_local_taxi);
            } else if (item.getTypeNotification() == 1) {
                inn_txvTitulo.setText(activity.getResources().getString(R.string.mp_adapter_notification_nuevo_mensaje));
                inn_imvIcon.setImageResource(R.drawable.vector_ic_mail);
            } else {
                inn_txvTitulo.setText(activity.getResources().getString(R.string.mp_adapter_notification_nuevo_notificacion));
                inn_imvIcon.setImageResource(R.drawable.ios_notification_24);
            }

            inn_txvCuerpo.setText(String.valueOf(item.getBodyNotification()));
            // Unlike in the service layout, the button label here is the same for every type.
            inn_btnVer.setText(activity.getString(R.string.mp_adapters_notificacion_button_ver));
            inn_btnVer.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    OnItemSelectedListener.onItemSelected(item);

                }

            });
        }

        return vi;


    }

    /**
     * Stored only; nothing in this adapter reads it when drawing rows.
     */
    public int getPositionSelected() {
        return positionSelected;
    }

    public void setPositionSelected(int positionSelected) {
        this.positionSelected = positionSelected;
    }
}

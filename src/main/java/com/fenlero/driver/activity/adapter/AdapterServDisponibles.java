/*
 * Lists zones with distance, zone name, service count and vehicle count in a RecyclerView and lets
 * the caller reorder them. onBindViewHolder sets the text colours from the app-wide dark-offer
 * flag and then fills the four text fields. RowViewHolder adds a click handler that passes the
 * bound entry to the listener, unless the no-click zones setting is on. The list belongs to the
 * caller and is held by reference; the sort methods reorder it in place and redraw every row, and
 * swap refills it and applies one of those sorts by code.
 */
package com.fenlero.driver.activity.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlero.driver.ApplicationClass;
import com.fenlero.driver.R;
import com.fenlero.driver.activity.listener.OnItemSelectedListener;
import com.fenlero.driver.bean.BeanDisponiblePorZonasDet;
import com.fenlero.driver.util.Parameters;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import pe.com.sielibsdroid.util.Utilitario;
import pe.com.sielibsdroid.util.type.SDString;

public class AdapterServDisponibles extends RecyclerView.Adapter {
    /**
     * Sort codes accepted by swap: 1 for vehicle count, 2 for service count, 3 for zone name and 4
     * for distance. Any other value keeps the order given.
     */
    private final int MOVILES = 1;
    private final int SERVICIOS = 2;
    private final int ZONA = 3;
    private final int DISTANCIA = 4;
    private Activity activity;
    private List<BeanDisponiblePorZonasDet> items;
    public OnItemSelectedListener onItemSelectedListener;

    public AdapterServDisponibles(Activity activity, List<BeanDisponiblePorZonasDet> items, OnItemSelectedListener onItemSelectedListener) {
        this.activity = activity;
        this.items = items;
        this.onItemSelectedListener = onItemSelectedListener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RowViewHolder itemHolder = (RowViewHolder) holder;
        // Colours are set on every bind, in both modes, because a recycled row keeps the colour
        // from its previous bind.
        if (ApplicationClass.getInstance().isOfertaDark()) {
            itemHolder.item_sd_distancia.setTextColor(activity.getResources().getColor(R.color.md_white_1000));
            itemHolder.item_sd_zona.setTextColor(activity.getResources().getColor(R.color.md_white_1000));
            itemHolder.item_sd_cantMovil.setTextColor(activity.getResources().getColor(R.color.md_white_1000));
            itemHolder.item_sd_cantServicios.setTextColor(activity.getResources().getColor(R.color.md_white_1000));
        } else {
            itemHolder.item_sd_distancia.setTextColor(activity.getResources().getColor(R.color.md_black_1000));
            itemHolder.item_sd_zona.setTextColor(activity.getResources().getColor(R.color.md_black_1000));
            itemHolder.item_sd_cantMovil.setTextColor(activity.getResources().getColor(R.color.md_black_1000));
            itemHolder.item_sd_cantServicios.setTextColor(activity.getResources().getColor(R.color.md_black_1000));
        }
        BeanDisponiblePorZonasDet item = items.get(position);

        // Distance is formatted by Utilitario.fnFormatDecimal with 1 as the decimal count.
        itemHolder.item_sd_distancia.setText(Utilitario.fnFormatDecimal(item.getDistancia(), 1));
        itemHolder.item_sd_zona.setText(SDString.valueOf(item.getNombreZona()));
        itemHolder.item_sd_cantServicios.setText(SDString.valueOf(item.getCantidadServicios()));
        itemHolder.item_sd_cantMovil.setText(SDString.valueOf(item.getCantidadMoviles()));

        itemHolder.bean = item;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_serv_disponibles, parent, false);
        return new RowViewHolder(itemView);
    }

    private class RowViewHolder extends RecyclerView.ViewHolder {
        public TextView item_sd_distancia;
        public TextView item_sd_zona;
        public TextView item_sd_cantServicios;
        public TextView item_sd_cantMovil;

        public BeanDisponiblePorZonasDet bean;

        public RowViewHolder(View itemView) {
            super(itemView);

            item_sd_distancia = (TextView) itemView.findViewById(R.id.item_sd_distancia);
            item_sd_zona = (TextView) itemView.findViewById(R.id.item_sd_zona);
            item_sd_cantServicios = (TextView) itemView.findViewById(R.id.item_sd_cantidad_servicios);
            item_sd_cantMovil = (TextView) itemView.findViewById(R.id.item_sd_cantidad_moviles);

            // The application context is used only for the settings check below.
            Context context = activity.getApplicationContext();

            // When this setting is on, the constructor returns before adding a click handler, so
            // tapping the row does nothing. It is checked when each holder is created, so a change
            // affects only holders created afterwards.
            if (Parameters.noClicleableServiciosZonas(context)) return;

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemSelectedListener.onItemSelected(bean);
                }
            });
        }
    }

    /**
     * Ascending by vehicle count; for example, counts 5, 2, 9 become 2, 5, 9. Collections.sort is
     * stable, so zones with equal counts keep their earlier order.
     */
    public void sortByCantidadMoviles() {
        Collections.sort(items, new Comparator<BeanDisponiblePorZonasDet>() {
            @Override
            public int compare(BeanDisponiblePorZonasDet t1, BeanDisponiblePorZonasDet t2) {

                return t1.getCantidadMoviles() - t2.getCantidadMoviles();
            }
        });
        notifyDataSetChanged();
    }

    /**
     * Descending, because t2 comes first in the subtraction; for example, service counts 5, 2, 9
     * become 9, 5, 2.
     */
    public void sortByCantidadServicios() {
        Collections.sort(items, new Comparator<BeanDisponiblePorZonasDet>() {
            @Override
            public int compare(BeanDisponiblePorZonasDet t1, BeanDisponiblePorZonasDet t2) {
                return t2.getCantidadServicios() - t1.getCantidadServicios();
            }
        });
        notifyDataSetChanged();
    }

    /**
     * Ascending by distance, nearest first; Double.compare handles fractional differences that an
     * int subtraction could not return.
     */
    public void sortByDistancia() {
        Collections.sort(items, new Comparator<BeanDisponiblePorZonasDet>() {
            @Override
            public int compare(BeanDisponiblePorZonasDet t1, BeanDisponiblePorZonasDet t2) {
                return Double.compare(t1.getDistancia(), t2.getDistancia());
            }
        });
        notifyDataSetChanged();
    }

    /**
     * Alphabetical by String.compareTo, which compares character codes, so uppercase letters sort
     * before lowercase; a null zone name throws.
     */
    public void sortByZona() {
        Collections.sort(items, new Comparator<BeanDisponiblePorZonasDet>() {
            @Override
            public int compare(BeanDisponiblePorZonasDet t1, BeanDisponiblePorZonasDet t2) {
                return t1.getNombreZona().compareTo(t2.getNombreZona());
            }
        });
        notifyDataSetChanged();
    }

    /**
     * The list is cleared and then refilled. The change notification comes from the chosen sort
     * method, or from this method when no sort code matches.
     */
    public void swap(ArrayList<BeanDisponiblePorZonasDet> disponiblePorZonasDets, int sortBy) {
        // If disponiblePorZonasDets is the same list object as items, clear empties it before
        // addAll runs and the list ends up empty.
        items.clear();
        items.addAll(disponiblePorZonasDets);

        // For example, sortBy 4 orders the zones nearest first, while sortBy 0 keeps the order of
        // disponiblePorZonasDets and only redraws.
        switch (sortBy) {
            case MOVILES:
                sortByCantidadMoviles();
                break;
            case SERVICIOS:
                sortByCantidadServicios();
                break;
            case ZONA:
                sortByZona();
                break;
            case DISTANCIA:
                sortByDistancia();
                break;
            default:
                notifyDataSetChanged();
                break;
        }
    }
}

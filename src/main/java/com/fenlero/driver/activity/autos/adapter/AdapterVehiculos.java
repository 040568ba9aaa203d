/*
 * Shows a list of vehicles in a RecyclerView, one row per list entry, with name and plate
 * upper-cased and the model as stored. A row click hands that row's vehicle to the listener given
 * to the constructor and records the row's position in selectedItem, which removeSelectedItem
 * later uses to delete that entry. The adapter keeps the list object it is given and removes from
 * that same object, so removals here also change the caller's list.
 */
package com.fenlero.driver.activity.autos.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlero.driver.R;
import com.fenlero.driver.activity.autos.bean.BeanVehiculo;
import com.fenlero.driver.activity.listener.OnItemSelectedListener;

import java.util.ArrayList;

public class AdapterVehiculos extends RecyclerView.Adapter {

    public Context context;
    public OnItemSelectedListener onItemSelectedListener;
    private ArrayList<BeanVehiculo> lstBean;
    /**
     * Starts at 0 and changes only on a row click or setSelectedItem, so removeSelectedItem
     * without a prior click removes the first row.
     */
    private int selectedItem;

    public AdapterVehiculos(ArrayList<BeanVehiculo> lsBeans, OnItemSelectedListener onItemSelectedListener) {
        setLstBean(lsBeans);
        this.onItemSelectedListener = onItemSelectedListener;
    }

    @Override
    public int getItemCount() {
        return getLstBean().size();

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // Positions map one-to-one onto lstBean entries, matching the size reported by
        // getItemCount.
        BeanVehiculo item = getLstBean().get(position);

        // The cast holds because onCreateViewHolder only ever creates RowViewHolder.
        RowViewHolder rowViewHolder = (RowViewHolder) holder;
        rowViewHolder.item_reservas_origen.setText(item.getNombre().toUpperCase());
        rowViewHolder.item_reservas_destino.setText(item.getModelo());
        rowViewHolder.item_reservas_fecha.setText(item.getPlaca().toUpperCase());

        // Storing the bound vehicle lets the click listener, created once per holder, report
        // whichever item the holder shows after being recycled.
        rowViewHolder.bean = item;


    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_vehiculo_listado, parent, false);
        // The view is inflated with the parent for layout params but not attached, since
        // RecyclerView attaches rows itself.
        return new RowViewHolder(itemView);
    }


    private class RowViewHolder extends RecyclerView.ViewHolder {

        public TextView item_reservas_origen;
        public TextView item_reservas_destino;
        public TextView item_reservas_fecha;

        public BeanVehiculo bean;

        public RowViewHolder(@NonNull View itemView) {
            super(itemView);
            item_reservas_origen = itemView.findViewById(R.id.item_reservas_origen);
            item_reservas_destino = itemView.findViewById(R.id.item_reservas_destino);
            item_reservas_fecha = itemView.findViewById(R.id.item_reservas_fecha);


            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener is called before the position is stored; if the holder is no
                    // longer bound, getAdapterPosition returns RecyclerView.NO_POSITION (-1),
                    // which is stored as is.
                    onItemSelectedListener.onItemSelected(bean);
                    setSelectedItem(getAdapterPosition());
                }
            });

        }


    }

    public ArrayList<BeanVehiculo> getLstBean() {
        return lstBean;
    }

    public void setLstBean(ArrayList<BeanVehiculo> lstBean) {
        this.lstBean = lstBean;
    }

    public int getSelectedItem() {
        return selectedItem;
    }

    public void setSelectedItem(int selectedItem) {
        this.selectedItem = selectedItem;
    }

    /**
     * The row is removed, then a range change is notified so later rows rebind with their shifted
     * positions; an out-of-range index throws, is caught and printed, and leaves the list and view
     * untouched.
     */
    public void removeAt(int position) {
        try {
            getLstBean().remove(position);
            notifyItemRemoved(position);
            notifyItemRangeChanged(position, getLstBean().size());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * selectedItem is not reset here, so a second call removes whatever row has moved into that
     * slot.
     */
    public void removeSelectedItem() {
        try {

            getLstBean().remove(selectedItem);
            notifyItemRemoved(selectedItem);
            notifyItemRangeChanged(selectedItem, getLstBean().size());

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}

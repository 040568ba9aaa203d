/*
 * Feeds a RecyclerView with flight rows and supports endless scrolling. A null entry in the list
 * marks a loading row and gets a progress-bar holder. Every other entry is bound to a row holder
 * that shows the flight's codes, times, airline and state, plus a plane icon turned by operation
 * type. The constructor hooks a scroll listener that fires OnLoadMoreListener once near the end of
 * the list. The listener then stays quiet until setLoaded() is called, so after a page is handled
 * the caller must call setLoaded() before another request can fire.
 */
package com.fenlero.driver.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlero.driver.R;
import com.fenlero.driver.activity.listener.OnLoadMoreListener;
import com.fenlero.driver.bean.BeanVueloDet;

import java.util.ArrayList;

public class AdapterVuelos extends RecyclerView.Adapter {
    /**
     * View type codes returned by getItemViewType and checked in onCreateViewHolder: 1 is a flight
     * row and 0 is the loading row.
     */
    private final int VIEW_ITEM = 1;
    private final int VIEW_PROG = 0;

    public Context context;
    private ArrayList<BeanVueloDet> lstBean;
    private OnLoadMoreListener onLoadMoreListener;
    /**
     * True from the moment onLoadMore is fired until setLoaded() clears it, which blocks repeated
     * requests while one is pending.
     */
    private boolean loading;
    private int lastVisibleItem, totalItemCount;
    /**
     * How many rows from the end the last visible row may be before more data is requested.
     */
    private int visibleThreshold = 2;

    public AdapterVuelos(ArrayList<BeanVueloDet> lstBean, RecyclerView recyclerView) {

        this.lstBean = lstBean;
        // Pagination needs a LinearLayoutManager or a subclass such as GridLayoutManager; with any
        // other manager no scroll listener is added and onLoadMore never fires.
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {

            final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView
                    .getLayoutManager();

            recyclerView
                    .addOnScrollListener(new RecyclerView.OnScrollListener() {

                        @Override
                        public void onScrolled(RecyclerView recyclerView,
                                               int dx, int dy) {
                            super.onScrolled(recyclerView, dx, dy);

                            totalItemCount = linearLayoutManager.getItemCount();
                            lastVisibleItem = linearLayoutManager
                                    .findLastVisibleItemPosition();
                            // Example: with 10 items and the last visible row at position 8, 10 <=
                            // 8 + 2 holds, so more data is requested; at position 7 it does not.
                            // The flag is set even when no listener is registered.
                            if (!loading
                                    && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                                // End has been reached
                                if (onLoadMoreListener != null) {
                                    onLoadMoreListener.onLoadMore();
                                }
                                loading = true;
                            }
                        }
                    });
        }


    }

    @Override
    public int getItemCount() {
        return lstBean.size();
    }


    @Override
    public int getItemViewType(int position) {
        // A null entry is drawn as the loading row instead of a flight.
        return lstBean.get(position) != null ? VIEW_ITEM : VIEW_PROG;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        if (viewHolder instanceof RowViewHolder) {
            BeanVueloDet det = lstBean.get(i);

            RowViewHolder holder = (RowViewHolder) viewHolder;
            holder.fechaEstimada.setText(det.getFechaprogramada());
            holder.codVuelo.setText(det.getCodvuelo());
            holder.codCiudad.setText(det.getDestino());
            holder.horaProgramada.setText(det.getHoraprogramada());
            holder.aerolinea.setText(det.getAerolinea());
            holder.estado.setText(det.getEstado());
            holder.imageView.setImageResource(R.drawable.vector_ic_flight);
            holder.horaEstimada.setText(det.getHoraestimada());

            // Tipope "L" turns the plane icon to 225 degrees and "S" to 45 degrees; any other code
            // leaves whatever rotation the holder last had.
            if ( det.getTipope().equals("L")) {
                holder.imageView.setRotation(225);

            } else if (det.getTipope().equals("S")) {
                holder.imageView.setRotation(45);
            }

            // Keeps the bound bean on the holder so holder code can reach the flight shown in this
            // row.
            holder.bean = det;

        } else {
            ((ProgressViewHolder) viewHolder).progressBar.setIndeterminate(true);

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Flight rows and loading rows use separate layouts. Both are inflated against the parent
        // without being attached, so RecyclerView adds them itself.
        if (viewType == VIEW_ITEM) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_vuelos, parent, false);

            RowViewHolder vh = new RowViewHolder(v);
            return vh;
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.item_vuelos_loading, parent, false);

            ProgressViewHolder vh = new ProgressViewHolder(v);
            return vh;
        }

    }

    /**
     * Re-arms the scroll trigger. It must be called once the requested page has been handled, or
     * onLoadMore never fires again.
     */
    public void setLoaded() {
        loading = false;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }


    /**
     * Holder for the loading row; onBindViewHolder only switches its bar to indeterminate mode.
     */
    public class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public ProgressViewHolder(View v) {
            super(v);
            progressBar = (ProgressBar) v.findViewById(R.id.progressBar1);
        }
    }

    /**
     * Looks up the row's views once per holder, so binding does not search the layout again.
     */
    private class RowViewHolder extends RecyclerView.ViewHolder {

        public BeanVueloDet bean;
        public ImageView imageView;
        public TextView codVuelo;
        public TextView codCiudad;
        public TextView horaProgramada;
        public TextView aerolinea;
        public TextView estado;
        public TextView horaEstimada;
        public TextView fechaEstimada;


        public RowViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.item_vuelo_imv_icon);
            codVuelo = itemView.findViewById(R.id.item_vuelo_txv_vuelo);
            codCiudad = itemView.findViewById(R.id.item_vuelo_txv_ciudad);
            horaProgramada = itemView.findViewById(R.id.item_vuelo_txv_programada);
            aerolinea = itemView.findViewById(R.id.item_vuelo_txv_aerolinea);
            estado = itemView.findViewById(R.id.item_vuelo_txv_estado);
            horaEstimada = itemView.findViewById(R.id.item_vuelo_txv_estimada);
            fechaEstimada = itemView.findViewById(R.id.item_vuelo_txv_fecha);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });

        }

    }
}

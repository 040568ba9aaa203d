/*
 * Wraps one inflated history-screen layout and hands out typed references to its views, so callers
 * never call findViewById themselves. Both inflate overloads end in bind, which looks up every
 * required id below the root in a fixed order and stops at the first one that is absent. Only when
 * all lookups succeed does bind pass the views, in positional order, to the private constructor.
 * The binding keeps references to the live views and holds no other state, so each field stays
 * tied to the view tree it was bound from.
 */
package com.fenlero.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.fenlero.driver.R;
import com.fenlero.driver.chartview.NXChartView;

/**
 * ActivityHistorialServiciosBinding - ViewBinding manual para activity_historial_servicios
 * 
 * Layout: Activity de historial de servicios.
 * Incluye: navegación por semanas, totales, RecyclerView, Chart View de ganancias.
 * 
 * IDs CRÍTICOS preservados:
 * - fe_cvEarning: Chart View de ganancias
 */
public final class ActivityHistorialServiciosBinding implements ViewBinding {

    /**
     * Filled by casting the view given to bind, so the top element of the layout must be a
     * LinearLayout or bind throws ClassCastException. It is the same object that drawerLayout
     * holds.
     */
    @NonNull
    private final LinearLayout rootView;

    // Navegación
    @NonNull
    public final LinearLayout ahcImbNext;

    @NonNull
    public final LinearLayout ahcImbPrevious;

    // Estados
    @NonNull
    public final LinearLayout ahcLayoutEmpty;

    @NonNull
    public final LinearLayout ahcLayoutLoading;

    @NonNull
    public final LinearLayout ahcLayoutMain;

    // Lista
    @NonNull
    public final RecyclerView ahcListHistorial;

    // Toolbar
    @NonNull
    public final Toolbar ahsToolbar;

    @NonNull
    public final AppCompatTextView ahsgTxvMonth;

    // Botón búsqueda
    @NonNull
    public final MaterialButton btnSearch;

    // Layout raíz (mismo que rootView)
    @NonNull
    public final LinearLayout drawerLayout;

    // Chart View de ganancias
    @NonNull
    public final NXChartView feCvEarning;

    /**
     * Declared as a plain TextView, so any TextView subclass in the layout is accepted here. The
     * AppCompat fields, by contrast, require that exact class or a subclass of it.
     */
    @NonNull
    public final TextView feTxvCredit;

    // Imagen
    @NonNull
    public final AppCompatImageButton imgArrow;

    // Contenedor
    @NonNull
    public final LinearLayout lytContainer;

    @NonNull
    public final LinearLayout lytFechaSemana;

    @NonNull
    public final LinearLayout lytFinalDate;

    @NonNull
    public final LinearLayout lytPaymentTypeVale;

    @NonNull
    public final LinearLayout lytRangoFecha;

    @NonNull
    public final LinearLayout lytStartDate;

    // Textos de totales
    @NonNull
    public final AppCompatTextView txtMountCash;

    @NonNull
    public final AppCompatTextView txtMountVale;

    @NonNull
    public final TextView txtNumberOfTrip;

    @NonNull
    public final TextView txvFinalDate;

    @NonNull
    public final TextView txvStartDate;

    @NonNull
    public final AppCompatTextView txvTitleHistoryService;

    @NonNull
    public final AppCompatTextView txvTotal;

    /**
     * Only bind calls this constructor, and it matches arguments by position. Adding a view
     * therefore means adding a field, a parameter here, an assignment and an argument in bind at
     * the same position; with many arguments of the same type, a swap still compiles but binds the
     * wrong view.
     */
    private ActivityHistorialServiciosBinding(
            @NonNull LinearLayout rootView,
            @NonNull LinearLayout ahcImbNext,
            @NonNull LinearLayout ahcImbPrevious,
            @NonNull LinearLayout ahcLayoutEmpty,
            @NonNull LinearLayout ahcLayoutLoading,
            @NonNull LinearLayout ahcLayoutMain,
            @NonNull RecyclerView ahcListHistorial,
            @NonNull Toolbar ahsToolbar,
            @NonNull AppCompatTextView ahsgTxvMonth,
            @NonNull MaterialButton btnSearch,
            @NonNull LinearLayout drawerLayout,
            @NonNull NXChartView feCvEarning,
            @NonNull TextView feTxvCredit,
            @NonNull AppCompatImageButton imgArrow,
            @NonNull LinearLayout lytContainer,
            @NonNull LinearLayout lytFechaSemana,
            @NonNull LinearLayout lytFinalDate,
            @NonNull LinearLayout lytPaymentTypeVale,
            @NonNull LinearLayout lytRangoFecha,
            @NonNull LinearLayout lytStartDate,
            @NonNull AppCompatTextView txtMountCash,
            @NonNull AppCompatTextView txtMountVale,
            @NonNull TextView txtNumberOfTrip,
            @NonNull TextView txvFinalDate,
            @NonNull TextView txvStartDate,
            @NonNull AppCompatTextView txvTitleHistoryService,
            @NonNull AppCompatTextView txvTotal
    ) {
        // Every field is final and set exactly once here. A binding object never switches to
        // another view tree; binding a new tree means calling bind again.
        this.rootView = rootView;
        this.ahcImbNext = ahcImbNext;
        this.ahcImbPrevious = ahcImbPrevious;
        this.ahcLayoutEmpty = ahcLayoutEmpty;
        this.ahcLayoutLoading = ahcLayoutLoading;
        this.ahcLayoutMain = ahcLayoutMain;
        this.ahcListHistorial = ahcListHistorial;
        this.ahsToolbar = ahsToolbar;
        this.ahsgTxvMonth = ahsgTxvMonth;
        this.btnSearch = btnSearch;
        this.drawerLayout = drawerLayout;
        this.feCvEarning = feCvEarning;
        this.feTxvCredit = feTxvCredit;
        this.imgArrow = imgArrow;
        this.lytContainer = lytContainer;
        this.lytFechaSemana = lytFechaSemana;
        this.lytFinalDate = lytFinalDate;
        this.lytPaymentTypeVale = lytPaymentTypeVale;
        this.lytRangoFecha = lytRangoFecha;
        this.lytStartDate = lytStartDate;
        this.txtMountCash = txtMountCash;
        this.txtMountVale = txtMountVale;
        this.txtNumberOfTrip = txtNumberOfTrip;
        this.txvFinalDate = txvFinalDate;
        this.txvStartDate = txvStartDate;
        this.txvTitleHistoryService = txvTitleHistoryService;
        this.txvTotal = txvTotal;
    }

    /**
     * Returns the private rootView. Because bind passes the same cast root for drawerLayout,
     * getRoot() == drawerLayout always holds.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Passes a null parent and false, so the inflated root gets no layout params from any parent
     * and is returned unattached; the caller must place getRoot() into a window or container.
     */
    @NonNull
    public static ActivityHistorialServiciosBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent set to true requires a non-null parent, because parent.addView is then called
     * directly.
     */
    @NonNull
    public static ActivityHistorialServiciosBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Always inflates with attachToRoot false, even when a parent is given. With true,
        // LayoutInflater would return the parent instead of the inflated root, and bind would then
        // search the parent's tree. The parent is still passed so the root gets layout params
        // generated from it.
        View root = inflater.inflate(R.layout.activity_historial_servicios, parent, false);
        // The view is attached before bind runs. If a required id is missing, bind throws, but the
        // partly unusable view is already inside the parent.
        if (attachToParent) {
            parent.addView(root);
        }
        // Inflation and lookup share one path, so a binding from inflate has the same guarantees
        // as one from bind on an existing view.
        return bind(root);
    }

    /**
     * Each lookup is independent of the others, so their order only decides which missing id is
     * reported first. For example, if both ahc_layout_main and txv_total were absent, the
     * exception would name ahc_layout_main.
     */
    @NonNull
    public static ActivityHistorialServiciosBinding bind(@NonNull View rootView) {
        // REGLA: IDs DEBEN coincidir exactamente con activity_historial_servicios.xml
        int id;
        
        id = R.id.ahc_imb_next;
        // findChildViewById searches the root's descendants only, never the root itself; for this
        // reason the root is cast rather than looked up. The generic return is assigned to the
        // declared type, so a layout element of another class fails here with ClassCastException
        // rather than with the NullPointerException below.
        LinearLayout ahcImbNext = ViewBindings.findChildViewById(rootView, id);
        if (ahcImbNext == null) {
            // The message contains the full resource name from getResourceName, in the form
            // package:id/entry, which points to the XML id that must be restored.
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.ahc_imb_previous;
        LinearLayout ahcImbPrevious = ViewBindings.findChildViewById(rootView, id);
        if (ahcImbPrevious == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.ahc_layout_empty;
        LinearLayout ahcLayoutEmpty = ViewBindings.findChildViewById(rootView, id);
        if (ahcLayoutEmpty == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.ahc_layout_loading;
        LinearLayout ahcLayoutLoading = ViewBindings.findChildViewById(rootView, id);
        if (ahcLayoutLoading == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.ahc_layout_main;
        LinearLayout ahcLayoutMain = ViewBindings.findChildViewById(rootView, id);
        if (ahcLayoutMain == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        // The RecyclerView is only located here; its adapter and layout manager are not set by
        // this class.
        id = R.id.ahc_listHistorial;
        RecyclerView ahcListHistorial = ViewBindings.findChildViewById(rootView, id);
        if (ahcListHistorial == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.ahs_toolbar;
        Toolbar ahsToolbar = ViewBindings.findChildViewById(rootView, id);
        if (ahsToolbar == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.ahsg_txvMonth;
        AppCompatTextView ahsgTxvMonth = ViewBindings.findChildViewById(rootView, id);
        if (ahsgTxvMonth == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.btn_search;
        MaterialButton btnSearch = ViewBindings.findChildViewById(rootView, id);
        if (btnSearch == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        // The layout element for this id must be an NXChartView or one of its subclasses,
        // otherwise the assignment throws ClassCastException.
        id = R.id.fe_cvEarning;
        NXChartView feCvEarning = ViewBindings.findChildViewById(rootView, id);
        if (feCvEarning == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.fe_txvCredit;
        TextView feTxvCredit = ViewBindings.findChildViewById(rootView, id);
        if (feTxvCredit == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.imgArrow;
        AppCompatImageButton imgArrow = ViewBindings.findChildViewById(rootView, id);
        if (imgArrow == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.lyt_container;
        LinearLayout lytContainer = ViewBindings.findChildViewById(rootView, id);
        if (lytContainer == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.lyt_fecha_semana;
        LinearLayout lytFechaSemana = ViewBindings.findChildViewById(rootView, id);
        if (lytFechaSemana == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        // The lyt_final_Date and lyt_start_Date ids use a capital D, and txv_StartDate a capital
        // S. These must match the XML character for character, because R ids are case-sensitive.
        id = R.id.lyt_final_Date;
        LinearLayout lytFinalDate = ViewBindings.findChildViewById(rootView, id);
        if (lytFinalDate == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.lyt_paymentTypeVale;
        LinearLayout lytPaymentTypeVale = ViewBindings.findChildViewById(rootView, id);
        if (lytPaymentTypeVale == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.lyt_rango_fecha;
        LinearLayout lytRangoFecha = ViewBindings.findChildViewById(rootView, id);
        if (lytRangoFecha == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.lyt_start_Date;
        LinearLayout lytStartDate = ViewBindings.findChildViewById(rootView, id);
        if (lytStartDate == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.txt_mount_cash;
        AppCompatTextView txtMountCash = ViewBindings.findChildViewById(rootView, id);
        if (txtMountCash == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.txt_mount_vale;
        AppCompatTextView txtMountVale = ViewBindings.findChildViewById(rootView, id);
        if (txtMountVale == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.txt_numberOfTrip;
        TextView txtNumberOfTrip = ViewBindings.findChildViewById(rootView, id);
        if (txtNumberOfTrip == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.txv_finalDate;
        TextView txvFinalDate = ViewBindings.findChildViewById(rootView, id);
        if (txvFinalDate == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.txv_StartDate;
        TextView txvStartDate = ViewBindings.findChildViewById(rootView, id);
        if (txvStartDate == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.txv_title_history_service;
        AppCompatTextView txvTitleHistoryService = ViewBindings.findChildViewById(rootView, id);
        if (txvTitleHistoryService == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.txv_total;
        AppCompatTextView txvTotal = ViewBindings.findChildViewById(rootView, id);
        if (txvTotal == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        // rootView is cast twice: once for the private root and again in the eleventh position for
        // drawerLayout. The layout has no separate child to search for that field, since its value
        // is the root itself.
        return new ActivityHistorialServiciosBinding(
                (LinearLayout) rootView,
                ahcImbNext,
                ahcImbPrevious,
                ahcLayoutEmpty,
                ahcLayoutLoading,
                ahcLayoutMain,
                ahcListHistorial,
                ahsToolbar,
                ahsgTxvMonth,
                btnSearch,
                (LinearLayout) rootView,
                feCvEarning,
                feTxvCredit,
                imgArrow,
                lytContainer,
                lytFechaSemana,
                lytFinalDate,
                lytPaymentTypeVale,
                lytRangoFecha,
                lytStartDate,
                txtMountCash,
                txtMountVale,
                txtNumberOfTrip,
                txvFinalDate,
                txvStartDate,
                txvTitleHistoryService,
                txvTotal
        );
    }
}

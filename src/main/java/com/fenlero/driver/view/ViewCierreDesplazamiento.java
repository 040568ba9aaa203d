/*
 * Builds a two-step dialog for closing a displacement. The first is a form where the driver picks
 * a closing reason from a list loaded through DaoMaestros and adjusts parking and toll amounts;
 * the second is a yes/no confirmation. Both dialogs, the reason list, the current service offer
 * and its destination number are all loaded once in the constructor. Confirming normalises both
 * amounts, stores them in SDPreference and passes the service offer to the listener, using a
 * different callback when the current destination is number 1. The activity then calls
 * fnCobrarDesplazamiento, which reads those stored amounts back, or
 * fnGoToResumenServicioDesplazamiento, which stores zeroed totals and the users to dispatch before
 * passing both JSON strings to the listener.
 */
package com.fenlero.driver.view;

import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.fenlero.driver.R;
import com.fenlero.driver.activity.adapter.AdapterCierreDesplazamiento;
import com.fenlero.driver.bean.BeanGeneric;
import com.fenlero.driver.bean.BeanParametro;
import com.fenlero.driver.bean.BeanResumenServicio;
import com.fenlero.driver.bean.BeanServActEstadoWithUsers;
import com.fenlero.driver.bean.BeanServicioOferta;
import com.fenlero.driver.dao.DaoMaestros;

import java.util.ArrayList;
import java.util.List;

import pe.com.sielibsdroid.actividad.SDCompactActivity;
import pe.com.sielibsdroid.bean.BeanMapper;
import pe.com.sielibsdroid.util.SDPreference;
import pe.com.sielibsdroid.util.SDUtil;
import pe.com.sielibsdroid.util.Utilitario;
import pe.com.sielibsdroid.view.dialog.SDDialogBuilder;

public class ViewCierreDesplazamiento {
    private AlertDialog dialogCierreDesplazamiento;
    private AlertDialog dialogConfirm;

    private final SDCompactActivity activity;
    private final OnViewCierreDesplazamiento onViewCierreDesplazamiento;

    private RecyclerView recyclerDesplazamiento;
    private ArrayList<BeanParametro> itemsMotivoDesplazamiento;
    private AdapterCierreDesplazamiento adapterDesplazamiento;
    /**
     * The reason currently selected: set to the first list item on load and replaced whenever the
     * adapter reports a selection.
     */
    private BeanParametro beanParametro;
    private BeanServicioOferta beanServicioOferta;
    /**
     * Position of the current destination within the service; it stays 0 if loading fails, which
     * sends confirmation down the reset-destinations path.
     */
    private int numeroDestinoActual = 0;
    private List<BeanGeneric> lstUsuariosDespachar = new ArrayList<>();

    private EditText edtMontoParqueo;
    private EditText edtMontoPeaje;

    public interface OnViewCierreDesplazamiento {
        void subHttpCierreVerificarTerminoServicio(BeanServicioOferta beanServicioOferta);

        void subHttpCierreResetearDestinos(BeanServicioOferta beanServicioOferta);

        void subHttpCobrarDesplazamientoCierre(BeanServicioOferta beanServicioOferta);

        void subGoToResumenServicioDesplazamiento(String montoResumen, String usuariosDespachar);
    }

    public ViewCierreDesplazamiento(SDCompactActivity activity, ViewCierreDesplazamiento.OnViewCierreDesplazamiento onViewCierreDesplazamiento) {
        this.activity = activity;
        this.onViewCierreDesplazamiento = onViewCierreDesplazamiento;

        // Both dialogs are built eagerly, so the reasons and service offer are read from the
        // database once per instance, not on each show().
        subCreateDialogCierreDesplazamiento();
        subCreateDialogConfirm();
    }

    public void show() {
        this.dialogCierreDesplazamiento.show();
    }

    private void subCreateDialogCierreDesplazamiento() {
        SDDialogBuilder builder = new SDDialogBuilder(activity, R.layout.dialog_cierre_desplazamiento);
        builder.setTitleEmpty(true);
        // Not cancelable, so it closes only through the continue or back buttons.
        builder.setCancelable(false);
        dialogCierreDesplazamiento = builder.getAlertDialog();

        recyclerDesplazamiento = builder.findViewById(R.id.dma_recycler_motivo_cierre);
        recyclerDesplazamiento.setLayoutManager(new LinearLayoutManager(activity));
        subCargarListaMotivoDesplazamiento();
        subCargarServicioOferta();

        TextView txtContinuarDesplazamiento = builder.findViewById(R.id.dma_btn_continuar);
        TextView txtRegresarDesplazamiento = builder.findViewById(R.id.dma_btn_regresar);
        txtContinuarDesplazamiento.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SDUtil.keyboardHide(activity);
                // Hidden, not recreated, so the typed amounts are still there when the NO button
                // shows it again.
                dialogCierreDesplazamiento.hide();
                dialogConfirm.show();
            }
        });
        txtRegresarDesplazamiento.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogCierreDesplazamiento.hide();
            }
        });

        edtMontoParqueo = builder.findViewById(R.id.dma_edtMontoParqueo);
        edtMontoPeaje = builder.findViewById(R.id.dma_edtMontoPeaje);
        builder.findViewById(R.id.dma_btnDeleteParqueo).setOnClickListener(view -> subConfigParqueo(false));
        builder.findViewById(R.id.dma_btnAddParqueo).setOnClickListener(view -> subConfigParqueo(true));
        builder.findViewById(R.id.dma_btnDeletePeaje).setOnClickListener(view -> subConfigPeaje(false));
        builder.findViewById(R.id.dma_btnAddPeaje).setOnClickListener(view -> subConfigPeaje(true));
    }

    /**
     * With an empty reason list, get(0) throws IndexOutOfBoundsException, which the catch only
     * logs, so beanParametro stays null.
     */
    private void subCargarListaMotivoDesplazamiento() {
        try {
            DaoMaestros daoMaestros = new DaoMaestros(activity);
            itemsMotivoDesplazamiento = daoMaestros.fnAllMotivoDesplazamiento();

            adapterDesplazamiento = new AdapterCierreDesplazamiento(itemsMotivoDesplazamiento, (selectedItem) -> {
                beanParametro = (BeanParametro) selectedItem;
            }, activity);
            recyclerDesplazamiento.setAdapter(adapterDesplazamiento);

            beanParametro = itemsMotivoDesplazamiento.get(0);
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "error <subCargarListaMotivoDesplazamiento>: " + e.getMessage());
        }
    }

    /**
     * Reads the service offer and then its destination's position; any exception is logged and
     * leaves numeroDestinoActual at 0.
     */
    private void subCargarServicioOferta() {
        try {
            DaoMaestros daoMaestros = new DaoMaestros(activity);
            beanServicioOferta = daoMaestros.fnAllServicio_ex1();
            numeroDestinoActual = daoMaestros.fnObtenerNumeroDestino(beanServicioOferta.getIdDestino(), beanServicioOferta.getIdServicio());
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "error <subCargarServicioOferta>: " + e.getMessage());
        }
    }

    private void subCreateDialogConfirm() {
        SDDialogBuilder builder = new SDDialogBuilder(activity);
        builder.setTitle("¿Esta seguro?");
        builder.setPositiveButton("SI", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both fields are normalised to two decimals before they are read, so empty or
                // non-numeric text is stored as the formatted 0 rather than as raw text.
                setDefaultValue(edtMontoParqueo);
                setDefaultValue(edtMontoPeaje);
                String totalParqueo = edtMontoParqueo.getText().toString(), totalPeaje = edtMontoPeaje.getText().toString();
                SDPreference.fnWrite(activity, "key_ParqueoValue", totalParqueo);
                SDPreference.fnWrite(activity, "key_PeajeValue", totalPeaje);
                // Only destination number 1 goes to the verify-termination callback; every other
                // value, including 0 after a failed load, goes to the reset callback.
                if (numeroDestinoActual == 1) {
                    onViewCierreDesplazamiento.subHttpCierreVerificarTerminoServicio(beanServicioOferta);
                    Log.e(getClass().getSimpleName(), "<servicioDemora>: Destino N° 1");
                } else {
                    Log.e(getClass().getSimpleName(), "<servicioDemora>: Destino N° 2 en adelante");
                    onViewCierreDesplazamiento.subHttpCierreResetearDestinos(beanServicioOferta);
                }
                dialogConfirm.hide();
            }
        });
        builder.setNegativeButton("NO", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogConfirm.hide();
                dialogCierreDesplazamiento.show();
            }
        });
        dialogConfirm = builder.getAlertDialog();
    }

    private void setDefaultValue(EditText editText) {
        String dValue = editText.getText().toString();
        // Empty text counts as 0, and so does text that does not parse as a double.
        double dParqueo;
        try {
            dParqueo = dValue.equals("") ? 0 : Double.parseDouble(editText.getText().toString());
        } catch (NumberFormatException e) {
            dParqueo = 0;
        }
        // The formatted text is written back into the field, so the driver sees the same value
        // that gets stored.
        String formattedDouble = Utilitario.fnFormatDecimal(dParqueo, 2);
        editText.setText(formattedDouble);
    }

    /**
     * Steps the parking amount by 0.50 and floors it at 0; for example 0.3 minus 0.50 gives -0.2,
     * which is clamped to 0. Unlike setDefaultValue, non-numeric text here is not caught, so
     * Double.parseDouble throws NumberFormatException.
     */
    private void subConfigParqueo(boolean isAdd) {
        String value = edtMontoParqueo.getText().toString();
        double dValue = value.equals("") ? 0 : Double.parseDouble(value);

        if (isAdd) {
            dValue += 0.50;
        } else {
            dValue -= 0.50;
            if (dValue <= 0) {
                dValue = 0;
            }
        }
        // String concatenation shows Java's default double text, such as 1.0 or 1.5, until
        // confirmation reformats it to two decimals.
        edtMontoParqueo.setText("" + dValue);
    }

    private void subConfigPeaje(boolean isAdd) {
        String value = edtMontoPeaje.getText().toString();
        double dValue = value.equals("") ? 0 : Double.parseDouble(value);

        // Adding from 0 gives 3.0, then 3.5 and 4.0; removing from 3.0 gives 2.5. So after the
        // first toll, the step is 0.50 in both directions.
        if (isAdd) {
            // The first toll added starts at 3
            if (dValue == 0) {
                dValue += 3;
            } else {
                dValue += 0.50;
            }
        } else {
            dValue -= 0.50;
            if (dValue <= 0) {
                dValue = 0;
            }
        }
        edtMontoPeaje.setText("" + dValue);
    }

    /**
     * Relies on the amounts the confirmation wrote under key_ParqueoValue and key_PeajeValue. It
     * parses them back, copies the selected reason's id onto the service offer and hands the offer
     * to the listener.
     */
    public void fnCobrarDesplazamiento() {
        beanServicioOferta.setIdMotivoCierreDesplazamiento(beanParametro.getIdParametro());
        beanServicioOferta.setTotalParqueo(Double.parseDouble(SDPreference.fnRead(activity, "key_ParqueoValue")));
        beanServicioOferta.setTotalPeaje(Double.parseDouble(SDPreference.fnRead(activity, "key_PeajeValue")));
        onViewCierreDesplazamiento.subHttpCobrarDesplazamientoCierre(beanServicioOferta);
    }

    public void fnGoToResumenServicioDesplazamiento() {
        // The users to dispatch come from a JSON list stored under key_NumeroDNIArrayValue, a key
        // this class only reads.
        lstUsuariosDespachar = BeanMapper.fromJson(SDPreference.fnRead(activity, "key_NumeroDNIArrayValue"), new TypeToken<ArrayList<BeanGeneric>>() {
        }.getType());
        BeanResumenServicio beanResumenServicio = new BeanResumenServicio();
        // On this path the summary starts with parking, toll and other totals at 0, not the
        // amounts entered in the form.
        beanResumenServicio.setTotalParqueo(0);
        beanResumenServicio.setTotalPeaje(0);
        beanResumenServicio.setTotalOtro(0);
        String jsonMontoResumen = BeanMapper.toJson(beanResumenServicio);
        SDPreference.fnWrite(activity, "MontoResumenServicio", jsonMontoResumen);

        // Pairs the service and destination ids with the users list and stores the JSON under
        // PREFERENCE_KEY_DESPACHO_DESTINO. The same two strings are then passed to the listener.
        BeanServActEstadoWithUsers beanServActEstadoWithUsers = new BeanServActEstadoWithUsers();
        beanServActEstadoWithUsers.setIdServicio(beanServicioOferta.getIdServicio());
        beanServActEstadoWithUsers.setIdDestino(beanServicioOferta.getIdDestino());
        beanServActEstadoWithUsers.setUsuarios(lstUsuariosDespachar);
        String jsonUsuariosDespachar = BeanMapper.toJson(beanServActEstadoWithUsers);
        SDPreference.fnWrite(activity, "PREFERENCE_KEY_DESPACHO_DESTINO", jsonUsuariosDespachar);

        onViewCierreDesplazamiento.subGoToResumenServicioDesplazamiento(jsonMontoResumen, jsonUsuariosDespachar);
    }
}

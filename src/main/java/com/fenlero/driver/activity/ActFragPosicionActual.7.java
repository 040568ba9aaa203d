package com.fenlero.driver.activity;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.material.button.MaterialButton;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.fenlero.driver.R;
import com.fenlero.driver.activity.Async.AsyncGetZonaConductor;
import com.fenlero.driver.activity.Async.AsyncHttpGetDrivers;
import com.fenlero.driver.activity.adapter.AdapterMotivoOcupado;
import com.fenlero.driver.activity.listener.OnItemSelectedListener;
import com.fenlero.driver.bean.BeanInfoApp;
import com.fenlero.driver.bean.BeanParametro;
import com.fenlero.driver.bean.BeanServicioOferta;
import com.fenlero.driver.dao.DaoMaestros;
import com.fenlero.driver.dialog.DialogUniversal;
import com.fenlero.driver.ipc.PushStatusReceiver;
import com.fenlero.driver.listener.OnDialogButtonClickListener;
import com.fenlero.driver.listener.onDialogNegativeClickListener;
import com.fenlero.driver.util.Client;
import com.fenlero.driver.util.Parameters;
import com.fenlero.driver.util.Util;
import java.util.ArrayList;
import java.util.Observer;

import pe.com.sielibsdroid.actividad.SDMapActivity;
import pe.com.sielibsdroid.bean.BeanMapper;
import pe.com.sielibsdroid.binder.SDBindView;
import pe.com.sielibsdroid.util.CheckVersion;
import pe.com.sielibsdroid.util.SDActivityGestor;
import pe.com.sielibsdroid.util.SDPreference;
import pe.com.sielibsdroid.view.SDToast;
import pe.com.sielibsdroid.view.dialog.SDDialogBuilder;

public class ActFragPosicionActual extends SDMapActivity implements SharedPreferences.OnSharedPreferenceChangeListener, Observer, View.OnClickListener, PushStatusReceiver.INotifyStatusPush, OnMapReadyCallback, AsyncHttpGetDrivers.OnGetDriversCallback, AsyncGetZonaConductor.OnGetZonaConductorCallback, OnItemSelectedListener {

    @SDBindView(R.id.apam_txvCentral)
    TextView dMenuTxvSubTitleCentral;
    @SDBindView(R.id.apam_btnMenuInformacionEmpresa)
    LinearLayout btnMenuInformacionEmpresa;
    @SDBindView(R.id.apam_btnMenuMensajeria)
    LinearLayout btnMenuMensajeria;
    @SDBindView(R.id.apam_btnMenuInformeVuelos)
    LinearLayout btnMenuInformeVuelos;
    @SDBindView(R.id.apa_lytMenuDesarrollo)
    TextView lytMenuDesarrollo;

    //OTROS
    private BeanServicioOferta beanServicioOferta;
    private boolean flagValidarEstadoServicio;
    private DialogUniversal dialogUniversal;

    /**
     * Loads the stored service offer. If the lookup throws, the error is reported and the field
     * keeps its previous value.
     */
    private void subCargarServicio() {
        try {
            DaoMaestros daoMaestros = new DaoMaestros(this);
            this.beanServicioOferta = daoMaestros.fnAllServicio_ex1();
            // With no stored service, BEAN_ORIGEN is overwritten with an empty string.
            if (beanServicioOferta == null) {
                SDPreference.fnWrite(this, "BEAN_ORIGEN", "");
            }
            Log.i(getClass().getSimpleName(), "beanServicioOferta-subCargarServicio" + BeanMapper.toJson(this.beanServicioOferta));
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            Log.e(getClass().getSimpleName(), "error <subCargarServicio>: " + e.getMessage());
        }
    }

    private void subCerrarApp() {
        String message = String.format(getString(R.string.mp_posicion_actual_salir_app), getString(R.string.app_name));
        dialogUniversal.showAlertUniversal(context, message, true, new OnDialogButtonClickListener() {
            @Override
            public void onPositiveButtonClick() {
                new SDActivityGestor().exitApplication(ActFragPosicionActual.this, false);
            }
        }, new onDialogNegativeClickListener() {
            @Override
            public void onNegativeButtonClick() {
            }
        });
    }

    private void subCerrarSession() {
        String message = String.format(getString(R.string.mp_editar_perfil_confirm_logout), getString(R.string.app_name));
        DialogUniversal dialogUniversal = new DialogUniversal();
        dialogUniversal.showAlertUniversal(this, message, true, new OnDialogButtonClickListener() {
            @Override
            public void onPositiveButtonClick() {
                subHttpCerrarSesion();
            }
        }, null);
    }

    //Lee la respuesta de InfoApp, aplica el estado del turno y compara las versiones
    private void subCompararVersion(long process) {
        final BeanInfoApp beanInfoApp = (BeanInfoApp) getHttpConexion(process).getHttpResponseObject();

        // Any exception from here on is logged and sent to Crashlytics, and no shift change or
        // version check follows it.
        try {

            Log.i(getClass().getSimpleName(), "INFO APP: " + BeanMapper.toJson(beanInfoApp));

            Log.i(getClass().getSimpleName(), "INFO VERSION APP INSTALADA: 2.6.3.5");

            String estadoConductor = beanInfoApp.getEstadoConductor();

            // Driver state "0" clears and stops services, and skips both the shift switch and the
            // version check.
            if (estadoConductor.equals("0")) {
                Util.subBorrarYDetenerServiciosWhitFlag(this, true);
            } else {

                Log.e(getClass().getSimpleName(), "ESTADO : " + beanInfoApp.getEstadoTurno());

                int estadoTurno = beanInfoApp.getEstadoTurno();

                // Turno values 1 and 2 both go to subJornadaLibre, 3 to subJornadaFin and 15 to
                // subJornadaOcupado. Any other value leaves the screen as it is.
                switch (estadoTurno) {
                    case 1:
                    case 2:
                        subJornadaLibre();
                        break;

                    case 3:
                        subJornadaFin();
                        break;

                    case 15:
                        subJornadaOcupado();
                        break;

                    default:
                        break;
                }

                // The version check runs asynchronously, after the shift state has been applied. A
                // newer version shows the info dialog. Otherwise the master-data download date is
                // validated, so that check only happens when no update is pending.
                CheckVersion checkVersion = new CheckVersion(this);
                checkVersion.setOnTaskCompleteListener(new CheckVersion.ITaskComplete() {
                    @Override
                    public void onTaskComplete(CheckVersion.Result result) {
                        if (result.hasNewVersion()) {
                            Log.e(getClass().getSimpleName(), "subResponseDescargaMaestra [V APP ES MAYOR A LA VERSION]");
                            subMostrarDialogInfo();
                        } else {
                            Log.e(getClass().getSimpleName(), "subResponseDescargaMaestra [V APP ES IGUAL A LA VERSION]");
                            subValidarFechaDescargaMaestros();
                        }
                    }
                });
                checkVersion.execute();
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
            Log.e(getClass().getSimpleName(), "ERROR: <subCompararVersion>:" + e.getMessage());
        }
    }

    /**
     * These rules only ever hide buttons, so several checks may hide the same one and their order
     * does not matter. Flight reports are hidden for Delcorp Express, for Movicab, or by
     * parameter. Company info is hidden by parameter or for Delcorp Express.
     */
    private void subConfigForCompany() {
        Util.fnGetCodNexusClientProperties(this);

        if (Parameters.ocultarMenuInformacionEmpresa(context)) {
            btnMenuInformacionEmpresa.setVisibility(View.GONE);
        }

        if (Parameters.ocultarMenuMensajeria(context)) {
            btnMenuMensajeria.setVisibility(View.GONE);
        }

        if (Client.isDelcorpExpress(this)) {
            btnMenuInformeVuelos.setVisibility(View.GONE);
            btnMenuInformacionEmpresa.setVisibility(View.GONE);
        }

        if (Client.isMovicab(context)) {
            btnMenuInformeVuelos.setVisibility(View.GONE);
        }


        if (Parameters.ocultarInformeVuelos(context)) {
            btnMenuInformeVuelos.setVisibility(View.GONE);
        }
    }

    private void subConfigStrings() {
        String labelCentral = String.format(getString(R.string.mp_posicion_actual_comp_central), getString(R.string.mg_title_company_name));
        this.dMenuTxvSubTitleCentral.setText(labelCentral);

        String m = Util.validarInstanciaProduccion(context);
        // A non-empty message from validarInstanciaProduccion is shown in the development label.
        // An empty one hides the label.
        if (!m.isEmpty()) {
            lytMenuDesarrollo.setText(m);
        } else {
            lytMenuDesarrollo.setVisibility(View.GONE);
        }
    }

    private void getExtras() {

        try {
            Bundle bundle = this.getIntent().getExtras();
            if (bundle != null) {
                // getBoolean yields false when the key is absent. Without extras the flag keeps
                // its default of false.
                flagValidarEstadoServicio = bundle.getBoolean("booleanValidarEstadoServicio");
            }
        } catch (Exception e) {
            Log.e(TAG, "ERROR:<getExtras>: " + e.getMessage());
        }
    }

    private AlertDialog dlgCrearNuevoServicio;

    private void subCreateAlertDialog() {
        SDDialogBuilder dlgCreateService = new SDDialogBuilder(this);
        dlgCreateService.setMessage("¿Está seguro de crear  un nuevo servicio?");
        dlgCreateService.setPositiveButton(getString(R.string.dialog_aceptar), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dlgCrearNuevoServicio is assigned at the end of subCreateAlertDialog. It is only
                // read here on click, after that assignment.
                dlgCrearNuevoServicio.dismiss();
                subHttpRegistrarComando(4);

            }
        });

        dlgCreateService.setNegativeButton(getString(R.string.dialog_cancelar), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlgCrearNuevoServicio.dismiss();
            }
        });
        dlgCrearNuevoServicio = dlgCreateService.getAlertDialog();
    }

    //Nuevo Componente ocupado
    private Dialog dialogMotivoOcupado;
    private RecyclerView lvMotivoOcupado;
    private EditText dlgMotivoOcupadoEdtMotivoPermiso;
    private BeanParametro itemMotivoOcupado;
    private AdapterMotivoOcupado adapterMotivosOcupado;
    private ArrayList<BeanParametro> itemsMotivoOcupado;
    private int idEstadoDetalle;

    private void subCreateDialogDetalleOcupado() {

        SDDialogBuilder dlgVoucher = new SDDialogBuilder(getContext(), R.layout.dialog_ocupado, R.string.mp_dlg_serv_cancel_motivo);
        dlgVoucher.setTitleEmpty(true);

        MaterialButton dlgDetOcupadoBtnAceptar = (MaterialButton) dlgVoucher.findViewById(R.id.btn_aceptar);
        MaterialButton dlgDetOcupadoBtnCancelar = (MaterialButton) dlgVoucher.findViewById(R.id.btn_cancel);

        // These two clients get a black Cancelar button.
        if (Client.isTaxi24Horas(context) || Client.isLeveltaxi(context)) {
            dlgDetOcupadoBtnCancelar.setBackgroundTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.background_black)));
        }

        dlgDetOcupadoBtnCancelar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogMotivoOcupado.dismiss();
            }
        });

        dlgDetOcupadoBtnAceptar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no reason selected yet, a toast asks for one and the dialog stays open.
                if (itemMotivoOcupado == null) {
                    SDToast.showToastCustom(getContext(), getString(R.string.mp_servicio_curso_seleccione_motivo));
                } else {
                    // Command 15 is the same value subCompararVersion handles as the busy turno
                    // state. The chosen reason's id is kept in idEstadoDetalle before the command
                    // is sent.
                    idEstadoDetalle = itemMotivoOcupado.getIdParametro();

                    // The permission field only counts while it is visible. A blank entry shows a
                    // toast and returns, leaving the dialog open.
                    if (dlgMotivoOcupadoEdtMotivoPermiso.getVisibility() == View.VISIBLE) {
                        // The text comes from getDetalleMotivoPermiso, which returns the trimmed
                        // field only for Cargui with reason id 2 and "" otherwise.
                        if (getDetalleMotivoPermiso().trim().isEmpty()) {
                            SDToast.showToastCustom(getContext(), "Ingrese el motivo del permiso");
                            return;
                        } else {
                            subHttpRegistrarComando(15);
                            dialogMotivoOcupado.dismiss();
                        }
                    } else {
                        subHttpRegistrarComando(15);
                        dialogMotivoOcupado.dismiss();
                    }
                }
            }
        });

        dialogMotivoOcupado = dlgVoucher.getAlertDialog();
        // The transparent window background lets the layout's own shape show instead of the
        // default dialog frame.
        dialogMotivoOcupado.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Assigned after the dialog is built. The Aceptar listener reads it only on click, by
        // which time it is set.
        dlgMotivoOcupadoEdtMotivoPermiso = (EditText) dlgVoucher.findViewById(R.id.dlg_do_edt_motivo_permiso);

        lvMotivoOcupado = (RecyclerView) dlgVoucher.findViewById(R.id.dlg_dts_cancel_list);
        // The layout manager is set before subCargarListaMotivoOcupado attaches the adapter. That
        // method reads lvMotivoOcupado, so it has to run after the assignment above.
        lvMotivoOcupado.setLayoutManager(new LinearLayoutManager(getActivity()));

        subCargarListaMotivoOcupado();

        // The permission field starts hidden each time this dialog is built.
        dlgMotivoOcupadoEdtMotivoPermiso.setVisibility(View.GONE);
    }

    private void subCargarListaMotivoOcupado() {
        try {
            DaoMaestros daoMaestros = new DaoMaestros(getContext());
            itemsMotivoOcupado = daoMaestros.fnAllMotivoOcupado();
            adapterMotivosOcupado = new AdapterMotivoOcupado(itemsMotivoOcupado, this, this);
            lvMotivoOcupado.setAdapter(adapterMotivosOcupado);
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "error <subCargarListaMotivoOcupado>: " + e.getMessage());
        }
    }

    /**
     * Only the Cargui client with the reason whose id is 2 gets the typed text, trimmed. Every
     * other case returns "".
     */
    private String getDetalleMotivoPermiso() {
        if (!Client.isCargui(context)) {
            return "";
        }
        if (itemMotivoOcupado != null) {
            if (itemMotivoOcupado.getIdParametro() == 2) {
                return dlgMotivoOcupadoEdtMotivoPermiso.getText().toString().trim();
            }
        }
        return "";
    }

    private RadioGroup dlg_rgPregunta6;
    private RadioGroup dlg_rgPregunta7;
    private RadioGroup dlg_rgPregunta8;
    private RadioGroup dlg_rgPregunta9;
    private RadioGroup dlg_rgPregunta10;
    private RadioGroup dlg_rgPregunta11;
    private RadioGroup dlg_rgPregunta12;
    private RadioGroup dlg_rgPregunta13;
    private RadioGroup dlg_rgPregunta14;

    /**
     * Returns true only when the security-question form is enabled and at least one of groups 6 to
     * 14 has nothing selected, since getCheckedRadioButtonId gives -1 for an empty group. When the
     * form is disabled, the && stops before any group is read.
     */
    public boolean NoSeRespondioAlgunaDelasPreguntasDeSeguridad() {
        return Parameters.mostrarPreguntarSeguridadForm(context) && (
                dlg_rgPregunta6.getCheckedRadioButtonId() == -1 ||
                        dlg_rgPregunta7.getCheckedRadioButtonId() == -1 ||
                        dlg_rgPregunta8.getCheckedRadioButtonId() == -1 ||
                        dlg_rgPregunta9.getCheckedRadioButtonId() == -1 ||
                        dlg_rgPregunta10.getCheckedRadioButtonId() == -1 ||
                        dlg_rgPregunta11.getCheckedRadioButtonId() == -1 ||
                        dlg_rgPregunta12.getCheckedRadioButtonId() == -1 ||
                        dlg_rgPregunta13.getCheckedRadioButtonId() == -1 ||
                        dlg_rgPregunta14.getCheckedRadioButtonId() == -1);
    }
}

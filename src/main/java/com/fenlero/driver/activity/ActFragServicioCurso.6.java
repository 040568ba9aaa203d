package com.fenlero.driver.activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.material.button.MaterialButton;
import com.google.gson.reflect.TypeToken;
import com.fenlero.driver.R;
import com.fenlero.driver.activity.adapter.AdapterMensajePred;
import com.fenlero.driver.activity.adapter.PeajeMontoAdapter;
import com.fenlero.driver.activity.listener.OnItemSelectedListener;
import com.fenlero.driver.bean.BeanGeneric;
import com.fenlero.driver.bean.BeanMontosAdicionales;
import com.fenlero.driver.bean.BeanMsgPred;
import com.fenlero.driver.bean.BeanServicioOferta;
import com.fenlero.driver.bean.montosadicionales.BeanParqueo;
import com.fenlero.driver.bean.montosadicionales.BeanPeaje;
import com.fenlero.driver.dao.DaoMaestros;
import com.fenlero.driver.dao.DaoMensaje;
import com.fenlero.driver.retrofit.IHttpDirectionCallBack;
import com.fenlero.driver.util.AlertDialogUserDispatched;
import com.fenlero.driver.util.Client;
import com.fenlero.driver.util.Parameters;
import com.fenlero.driver.view.ViewCierreDesplazamiento;
import java.util.ArrayList;
import java.util.List;

import pe.com.sielibsdroid.actividad.SDMapActivity;
import pe.com.sielibsdroid.bean.BeanMapper;
import pe.com.sielibsdroid.util.ConfiguracionLib;
import pe.com.sielibsdroid.util.SDPreference;
import pe.com.sielibsdroid.view.SDToast;
import pe.com.sielibsdroid.view.dialog.SDDialogBottomSheet;
import pe.com.sielibsdroid.view.dialog.SDDialogBuilder;

/**
 * Actividad del servicio en curso.
 */
public class ActFragServicioCurso extends SDMapActivity implements IHttpDirectionCallBack, OnMapReadyCallback,
        ViewCierreDesplazamiento.OnViewCierreDesplazamiento {

    /**
     * Variables.
     */
    private LinearLayout dlgMA_lyMontoExtras;
    private View lytParqueoSpn, lytPeajeSpn, lytParqueoEdt, lytPeajeEdt;
    private BeanServicioOferta beanServicioOferta;
    private List<BeanGeneric> lstUsuariosDespachar;
    private Context mContext;

    /**
     * Creacion de dialogos.
     */
    private AlertDialog dlgMontoTarifa;
    private AlertDialog dlgMontosAdicionales;
    private AlertDialog dlgFotoClientebuilder;
    private AlertDialogUserDispatched dialogArrayDNI;
    private SDDialogBottomSheet dialogGPS;
    private SDDialogBottomSheet dialogAlerta;
    private SDDialogBottomSheet dialogAlertaEnviado;

    /**
     * Controles: FotoCliente
     */
    private ImageView dfcImvCliente;
    private TextView dfcTxvNombreCliente;

    /**
     * Controles: Alerta
     */
    private TextView txtAlertaMensaje;
    private TextView txtAlertaMensajeEnviado;
    private View btnAlertaAceptar;
    private View btnAlertaAceptarEnviado;
    private View dlg_cerrar;

    /**
     * Controles: MontoTarifa
     */
    private TextView dlgMt_txvSimbolo;
    private int currentSelectedItemPeaje, currentSelectedItemParqueo;

    /**
     * Controles: MontosAdicionales
     */
    private View viewParqueo, viewPeaje;
    private EditText edtMontoParqueo, edtMontoPeaje, edtMontoExtras, dlgMT_edtMontoTarifa;
    private Spinner spnMontoPeaje, spnMontoParqueo;

    private double newMontoTarifa;
    private Context context;

    /**
     * Metodo que crea el dialogo de usuarios a despachar, cargando la lista guardada en preferencias.
     */
    private void subCreateDialogDNI() {
        // Only a non-empty stored JSON list replaces lstUsuariosDespachar; otherwise the dialog
        // gets whatever the field already holds.
        String lstDNI = SDPreference.fnRead(mContext, "key_NumeroDNIArrayValue");
        if (!lstDNI.isEmpty()) {
            lstUsuariosDespachar = (List<BeanGeneric>) BeanMapper.fromJson(lstDNI,
                    new TypeToken<ArrayList<BeanGeneric>>() {}.getType());
        }
        dialogArrayDNI = new AlertDialogUserDispatched(this, ConfiguracionLib.EnumTypeDialog.INFORMATION,
                new AlertDialogUserDispatched.IAlerDialogUserDispatched() {
                    @Override
                    public void sendResultDialog(List<BeanGeneric> poResultado) {
                        // The field and the preference are updated together, so the next call to
                        // this method restores the same selection.
                        lstUsuariosDespachar = poResultado;
                        SDPreference.fnWrite(mContext, "key_NumeroDNIArrayValue", BeanMapper.toJson(poResultado));
                    }
                }, lstUsuariosDespachar);
    }

    /**
     * Metodo que crea el dialogo con la foto del cliente.
     */
    private void subCreateDialogFotoCliente() {
        SDDialogBuilder builder = new SDDialogBuilder(context, R.layout.dialog_foto_cliente);
        builder.setCancelable(true);
        builder.setTitleEmpty(true);
        dfcImvCliente = (ImageView) builder.findViewById(R.id.dfc_imvCliente);
        dfcTxvNombreCliente = (TextView) builder.findViewById(R.id.dfc_txvNombreCliente);
        dlgFotoClientebuilder = builder.getAlertDialog();
    }

    /**
     * Metodo que crea el dialogo para habilitar el GPS.
     */
    private void subCreateDialogGPS() {
        dialogGPS = new SDDialogBottomSheet(context, getString(R.string.sd_msg_gps_deshabilitado_habilitar));
        dialogGPS.setPositiveButton(getString(R.string.mp_dialog_aceptar), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeLocationSettings();
            }
        });
    }

    /**
     * Metodo que crea el dialogo de alerta para informar a la base.
     */
    private void subCreateDialogInformarBase() {
        dialogAlerta = new SDDialogBottomSheet(getContext(), R.layout.dialog_alerta);
        dialogAlerta.setCancelable(true);
        txtAlertaMensaje = (TextView) dialogAlerta.findViewById(R.id.dlg_alerta_mensaje);
        dlg_cerrar = dialogAlerta.findViewById(R.id.dlg_cerrar);
        btnAlertaAceptar = dialogAlerta.findViewById(R.id.dlg_alerta_aceptar);
        btnAlertaAceptar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirmation dialog is shown right after the panic message is sent, so
                // subCreateDialogInformarBaseEnviado must run before this button can be pressed,
                // or dialogAlertaEnviado is still null here.
                dialogAlerta.dismiss();
                String mensaje = Parameters.mensajePanico(context);
                subHttpEnviarMensaje(mensaje);
                dialogAlertaEnviado.show();
            }
        });
        dlg_cerrar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogAlerta.dismiss();
            }
        });
    }

    /**
     * Metodo que crea el dialogo de confirmacion de alerta enviada.
     */
    private void subCreateDialogInformarBaseEnviado() {
        dialogAlertaEnviado = new SDDialogBottomSheet(getContext(), R.layout.dialog_alerta_2);
        dialogAlertaEnviado.setCancelable(true);
        txtAlertaMensajeEnviado = (TextView) dialogAlertaEnviado.findViewById(R.id.dlg_alerta_mensaje_enviado);
        btnAlertaAceptarEnviado = dialogAlertaEnviado.findViewById(R.id.dlg_alerta_aceptar_enviado);
        btnAlertaAceptarEnviado.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogAlertaEnviado.dismiss();
            }
        });
    }

    /**
     * Builds no dialog of its own; it hands the payment type and service type to
     * subValidacionesLayoutCargarDatosServicio.
     */
    private void subCreateDialogMasOpciones() {
        subValidacionesLayoutCargarDatosServicio(beanServicioOferta.getIdTipoPago(),
                beanServicioOferta.getTipoServicio());
    }

    /**
     * Metodo que crea el dialogo para modificar la tarifa del servicio.
     */
    private void subCreateDialogMontoTarifa() {
        SDDialogBuilder builder = new SDDialogBuilder(context, R.layout.dialog_montos_tarifa,
                R.string.mp_res_servicio_montos_tarifa);
        builder.setPositiveButton(getString(R.string.dialog_aceptar), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String tarifa = dlgMT_edtMontoTarifa.getText().toString();
                // An empty field shows a toast and returns before dismiss, so the dialog stays
                // open for another try.
                if (tarifa.isEmpty()) {
                    SDToast.showToastCustom(context, "Debe ingresar una tarifa v\u00e1lida");
                    return;
                }
                dlgMontoTarifa.dismiss();
                // The new amount is stored locally, written to both the monto and the total of the
                // bean, and then sent to the server, in that order.
                newMontoTarifa = Double.parseDouble(tarifa);
                new DaoMaestros(context).fnActualizarTarifa(newMontoTarifa);
                beanServicioOferta.setMonto(newMontoTarifa);
                beanServicioOferta.setTotalServicio(newMontoTarifa);
                subHttpActualizarTarifa(newMontoTarifa);
            }
        });
        builder.setNegativeButton(getString(R.string.dialog_cancelar), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlgMontoTarifa.dismiss();
                // Cancel puts back the last accepted tarifa, so a discarded edit is not shown the
                // next time.
                dlgMT_edtMontoTarifa.setText(String.valueOf(newMontoTarifa));
            }
        });
        dlgMT_edtMontoTarifa = (EditText) builder.findViewById(R.id.dmt_edtMontoTarifa);
        dlgMt_txvSimbolo = (TextView) builder.findViewById(R.id.dmt_txv);
        dlgMt_txvSimbolo.setText(beanServicioOferta.getCurrencySymbol());
        // Sin tarifa modificada se muestra el total del servicio
        if (newMontoTarifa == 0.0) {
            dlgMT_edtMontoTarifa.setText(String.valueOf(beanServicioOferta.getTotalServicio()));
        } else {
            dlgMT_edtMontoTarifa.setText(String.valueOf(newMontoTarifa));
        }
        dlgMontoTarifa = builder.getAlertDialog();
    }

    /**
     * Cuts str at the first digit that goes past the allowed limits; it truncates and never
     * rounds. str must not be empty, because charAt(0) is read first. With (4, 2): "12345.678"
     * gives "1234", "12.3456" gives "12.34", ".5" gives "0.5".
     */
    public String PerfectDecimal(String str, int MAX_BEFORE_POINT, int MAX_DECIMAL) {
        // si empieza con punto se antepone un cero
        if (str.charAt(0) == '.') str = "0" + str;

        // se corta en el primer digito que excede la parte entera o decimal permitida
        String resultado = "";
        int len = str.length();
        char c;
        boolean counting_decimals = false;
        for (int i = 0, whole_digits = 0, decimal_digits = 0; i < len; i++) {
            c = str.charAt(i);
            // Every character after the first '.' counts as a decimal digit, and every character
            // before it counts as a whole digit. The characters are not checked to be digits.
            if (c == '.' || counting_decimals == true) {
                if (c == '.')
                    counting_decimals = true;
                else
                if (++decimal_digits > MAX_DECIMAL)
                    return resultado;
            } else
            if (++whole_digits > MAX_BEFORE_POINT)
                return resultado;

            resultado += c;
        }
        return resultado;
    }

    /**
     * Metodo que crea y configura el dialogo de montos adicionales (parqueo, peaje y extras).
     */
    private void subCreateDialogMontosAdicionales() {
        SDDialogBuilder builder = new SDDialogBuilder(context, R.layout.dialog_montos_adicionales,
                R.string.mp_res_servicio_montos_adicionales);

        builder.setTitleEmpty(true);

        // Declaración de los elementos de la interfaz de usuario.
        MaterialButton dlgMA_btnCancel = (MaterialButton) builder.findViewById(R.id.btn_cancel);
        MaterialButton dlgMA_btnAceptar = (MaterialButton) builder.findViewById(R.id.btn_aceptar);

        dlgMA_btnAceptar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Validacion de que los montos sean numericos
                Double.parseDouble(edtMontoParqueo.getText().toString());
                Double.parseDouble(edtMontoExtras.getText().toString());
                Double.parseDouble(edtMontoPeaje.getText().toString());
                setDefaultValue(edtMontoParqueo);
                setDefaultValue(edtMontoPeaje);
                setDefaultValue(edtMontoExtras);
                keyboardHide();
                String MParqueo = edtMontoParqueo.getText().toString();
                String MPeaje = edtMontoPeaje.getText().toString();
                String MExtras = edtMontoExtras.getText().toString();
                // Stores spinner positions, not amounts, as "parqueoIndex:peajeIndex". For
                // example, parqueo at position 2 and peaje at position 0 give "2:0".
                String MontoPeajeParqueo =currentSelectedItemParqueo +":"+currentSelectedItemPeaje;

                SDPreference.fnWrite(mContext, "key_ParqueoValue", MParqueo);
                SDPreference.fnWrite(mContext, "key_PeajeValue", MPeaje);
                SDPreference.fnWrite(mContext, "key_ParqueoExtras", MExtras);
                // The amounts go to three separate keys. This key holds only the spinner
                // positions, to pair with the fixed-amount lists.
                SDPreference.fnWrite(mContext, "keyParqueoPeajeIndiceValue", MontoPeajeParqueo);
                dlgMontosAdicionales.dismiss();
            }
        });

        dlgMA_btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                keyboardHide();
                dlgMontosAdicionales.dismiss();

            }
        });

        // The dark cancel tint applies only to these two clients. Other clients keep the button's
        // default tint.
        if (Client.isTaxi24Horas(context) || Client.isLeveltaxi(context)) {
            dlgMA_btnCancel.setBackgroundTintList(ColorStateList.valueOf(context.getResources()
                    .getColor(R.color.background_black)));
        }

        // Layout de los montos de peaje y parqueo con los layouts de los EditTexts
        lytPeajeEdt = builder.findViewById(R.id.lytPeaje_edt);
        lytParqueoEdt = builder.findViewById(R.id.lytParqueo_edt);

        // Layout de los montos de peaje y parqueo con los layouts de los spinner
        lytPeajeSpn = builder.findViewById(R.id.lytPeaje_spn);
        lytParqueoSpn = builder.findViewById(R.id.lytParqueo_spn);

        edtMontoParqueo = (EditText) builder.findViewById(R.id.dma_edtMontoParqueo);
        edtMontoExtras = (EditText) builder.findViewById(R.id.dma_edtMontoExtras);
        edtMontoPeaje = (EditText) builder.findViewById(R.id.dma_edtMontoPeaje);

        spnMontoPeaje = (Spinner) builder.findViewById(R.id.dma_spnMontoPeaje);
        spnMontoParqueo = (Spinner) builder.findViewById(R.id.dma_spnMontoParqueo);

        dlgMA_lyMontoExtras = (LinearLayout) builder.findViewById(R.id.dma_viewExtras);
        viewPeaje = builder.findViewById(R.id.dma_viewPeaje);
        viewParqueo = builder.findViewById(R.id.dma_viewParqueo);

        // Quitar
        builder.findViewById(R.id.dma_btnDeleteExtras).setOnClickListener(view -> subConfigExtras(false));
        // Agregar
        builder.findViewById(R.id.dma_btnAddExtras).setOnClickListener(view -> subConfigExtras(true));
        // Quitar
        builder.findViewById(R.id.dma_btnDeleteParqueo).setOnClickListener(view -> subConfigParqueo(false));
        // Agregar
        builder.findViewById(R.id.dma_btnAddParqueo).setOnClickListener(view -> subConfigParqueo(true));
        // Quitar
        builder.findViewById(R.id.dma_btnDeletePeaje).setOnClickListener(view -> subConfigPeaje(false));
        // Agregar
        builder.findViewById(R.id.dma_btnAddPeaje).setOnClickListener(view -> subConfigPeaje(true));

        builder.findViewById(R.id.dma_txvMensaje).setVisibility(View.GONE);

        dlgMontosAdicionales = builder.getAlertDialog();

        // A ColorDrawable with color 0 is fully transparent, so only the layout's own background
        // is visible.
        dlgMontosAdicionales.getWindow().setBackgroundDrawable(new ColorDrawable(0));

        Log.i("OCULTO_EXTRAS", "OCULTO_EXTRAS");
        // The extras section always starts hidden when the dialog is built.
        dlgMA_lyMontoExtras.setVisibility(View.GONE);

        // In fixed-amount mode the edit texts are hidden but still used. The spinner listener
        // writes the chosen amount into them, and the accept handler reads them.
        if (Parameters.montosParqueoPeajeConDatosFijos(context)) {
            lytParqueoEdt.setVisibility(View.GONE);
            lytPeajeEdt.setVisibility(View.GONE);
            // -1L is not greater than 0, so no response is looked up and both spinners start with
            // only the zero option.
            subHttpListarParqueoPeaje();
            subObtenerMontosFijoPeajeParqueo(-1L);
        } else {
            lytParqueoSpn.setVisibility(View.GONE);
            lytPeajeSpn.setVisibility(View.GONE);
        }
    }

    /**
     * Obtencion de los montos fijos de peaje y parqueo para configurar el spinner.
     */
    private void subObtenerMontosFijoPeajeParqueo(long idListaMontosFijos) {
        // Position 0 of each list is always "0.0", so a stored position of 0 means no parqueo or
        // peaje amount.
        ArrayList<String> lstMontosParqueo = new ArrayList<>();
        ArrayList<String> lstMontosPeaje = new ArrayList<>();

        // Monto cero como primera opcion
        lstMontosParqueo.add("0.0");
        lstMontosPeaje.add("0.0");

        // Ids of zero or below skip the lookup and leave only the zero option.
        if (idListaMontosFijos > 0) {
            BeanMontosAdicionales beanMontosAdicionales = (BeanMontosAdicionales) getHttpConexion(idListaMontosFijos)
                    .getHttpResponseObject();
            // A null response or a null list adds nothing, and the spinner keeps just "0.0".
            if(beanMontosAdicionales !=null) {
                if (beanMontosAdicionales.getLstParqueo() != null) {
                    // Amounts keep the order of the response, starting at position 1.
                    for (BeanParqueo beanParqueo : beanMontosAdicionales.getLstParqueo()) {
                        lstMontosParqueo.add(String.valueOf(beanParqueo.getMonto()));
                    }
                }

                if (beanMontosAdicionales.getLstPeaje() != null) {
                    for (BeanPeaje beanPeaje : beanMontosAdicionales.getLstPeaje()) {
                        lstMontosPeaje.add(String.valueOf(beanPeaje.getMonto()));
                    }
                }
            }
        }

        subCargarMontosParqueoPeaje(spnMontoParqueo, lstMontosParqueo);
        subCargarMontosParqueoPeaje(spnMontoPeaje, lstMontosPeaje);
    }

    /**
     * Metodo para cargar los valores de parqueo y de peaje al spinner.
     */
    private void subCargarMontosParqueoPeaje(Spinner spinner, ArrayList<String> lstMontosAdicionales) {
        // Each call builds a new adapter and listener, replacing the spinner's previous ones and
        // restarting its selection.
        PeajeMontoAdapter adapter = new PeajeMontoAdapter(this);
        adapter.addAll(lstMontosAdicionales);
        spinner.setAdapter(adapter);
        // One listener serves both spinners and tells them apart by comparing the parent against
        // each field. A spinner also reports its first selection after an adapter is set, so the
        // edit text receives "0.0" right away.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (parent == spnMontoParqueo) {
                    Log.e(TAG, "spnMontoParqueo.value:  " + parent.getItemAtPosition(position));
                    // The cast assumes the adapter items are the String amounts added above.
                    edtMontoParqueo.setText((String) parent.getItemAtPosition(position));
                    // This is the same value as the position argument, and it is what the accept
                    // handler saves under keyParqueoPeajeIndiceValue.
                    currentSelectedItemParqueo=spnMontoParqueo.getSelectedItemPosition();
                } else if (parent == spnMontoPeaje) {
                    Log.e(TAG, "spnMontoPeaje.value:  " + parent.getItemAtPosition(position));
                    edtMontoPeaje.setText((String) parent.getItemAtPosition(position));
                    currentSelectedItemPeaje=spnMontoPeaje.getSelectedItemPosition();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Metodo que configura los controles para la creacion del dialogo de tipos de mensaje predefinidos.
     */
    private BeanMsgPred itemBeanMsgPred;
    private AdapterMensajePred adapterMsgPred;
    private ArrayList<BeanMsgPred> itemsMsgPred;
    private AlertDialog dialogMsgPred;
    private RecyclerView lvMsgPred;

    private void subCreateDialogMsgPred() {
        SDDialogBuilder builder = new SDDialogBuilder(this, R.layout.dialog_tipo_msg_predeterminado,
                R.string.mp_enviar_mensaje_dialog_tite);
        builder.setCancelable(true);
        dialogMsgPred = builder.getAlertDialog();
        lvMsgPred = (RecyclerView) builder.findViewById(R.id.dlg_tipo_serv_list);
        TextView tvTitulo = (TextView) builder.findViewById(R.id.dlg_tsp_titulo);
        tvTitulo.setText(getString(R.string.mp_servicio_curso_msg_cliente));

        // The item list is loaded before the adapter is built, and the adapter receives that same
        // list instance.
        lvMsgPred.setLayoutManager(new LinearLayoutManager(this.getActivity()));
        itemsMsgPred = new DaoMensaje(context).fnAllMsgPred(2, 3);
        subCearMensajePersonalizado();
        // The parameter is read once, when the dialog is created, so later changes take effect
        // only when the dialog is built again.
        int control_flujo = Parameters.PARAMETER_COMUNICAR_WSP_CLIENTE(context);
        adapterMsgPred = new AdapterMensajePred(this.getContext(), itemsMsgPred,
                new OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(Object object) {
                        itemBeanMsgPred = (BeanMsgPred) object;

                        // 1 sends the text as an SMS to the client's phone, 2 opens the image
                        // dialog, and any other value does nothing.
                        switch (control_flujo) {

                            case 1://ENVIA SMS AL CLIENTE
                                sendSMS(beanServicioOferta.getCelular(), itemBeanMsgPred.getDescripcion());
                                break;

                            case 2://MUESTRA EL DIALOGO CON IMAGEN

                                dialog_acces_imagen(itemBeanMsgPred);
                                break;

                            default:
                                break;
                        }
                        // The dialog closes after every selection, whatever branch ran.
                        dialogMsgPred.dismiss();
                    }
                },false);
        lvMsgPred.setAdapter(adapterMsgPred);
    }
}

/*
 * Shows the incoming messages read through DaoMaestros in a RecyclerView and lets the user answer
 * urgent ones. Tapping a row stores the message in itemBeanMensajeEntrante and opens one of two
 * dialogs, chosen by message type, that were built once in onCreateView and are reused. A reply is
 * turned into JSON and passed to the OnMensajeListener, which the host must set before any reply
 * is sent. After the host handles the reply it calls subAccDesMensaje, which marks the stored
 * message as responded, reloads the list and closes the urgent dialog. Swipe-to-refresh and the
 * delete button also end by reloading the list from the DAO.
 */
package com.fenlero.driver.activity.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.fenlero.driver.ApplicationClass;
import com.fenlero.driver.R;
import com.fenlero.driver.activity.adapter.AdapterMensajePred;
import com.fenlero.driver.activity.adapter.AdapterMensajesEntrantes;
import com.fenlero.driver.activity.listener.OnItemSelectedListener;
import com.fenlero.driver.activity.listener.OnMensajeListener;
import com.fenlero.driver.bean.BeanMensajeEntrante;
import com.fenlero.driver.bean.BeanMsgPred;
import com.fenlero.driver.dao.DaoMaestros;
import com.fenlero.driver.dao.DaoMensaje;
import com.fenlero.driver.util.Parameters;
import com.fenlero.driver.util.Util;
import com.fenlero.driver.util.UtilDatetime;
import com.fenlero.driver.util.UtilNotification;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

import pe.com.sielibsdroid.bean.BeanMapper;
import pe.com.sielibsdroid.util.SDDateTime;
import pe.com.sielibsdroid.view.SDToast;
import pe.com.sielibsdroid.view.dialog.SDDialog;
import pe.com.sielibsdroid.view.dialog.SDDialogBuilder;

/**
 * The fragment passes itself to the adapter as the row click listener and to the
 * SwipeRefreshLayout as its refresh listener, so both row taps and pulls come back to this class.
 */
public class FragMensajeEntrantes extends Fragment implements OnItemSelectedListener, SwipeRefreshLayout.OnRefreshListener {


    private Context context;

    private RecyclerView listMensajesEntrantes;
    private AdapterMensajesEntrantes adapterMensajeEntrante;

    /**
     * The message the user last tapped. It is null until the first tap, and the dialogs, the reply
     * JSON and the responded update all read it.
     */
    private BeanMensajeEntrante itemBeanMensajeEntrante;

    private TextView txvMsgNCuerpo, txvMsgUMensaje;
    private ListView lv;
    ArrayList<BeanMsgPred> itemsMsgPred ;
    private RecyclerView lvMsgPred;
    private EditText edtMsgUResp;

    private AlertDialog dialogMsgN, dialogMsgU;
    private TextView txvDlgMsgUTitleRecibido, txvDlgMsgUTitleRespuesta;

    private SwipeRefreshLayout swipeContainer;
    private View fabDelete;

    /**
     * Receives the reply JSON. If the host never set it, the call in subHttpResponderMensaje
     * throws a NullPointerException, which that method's catch records.
     */
    private OnMensajeListener onMensajeListener;


    private int PROCESS_RESPONDER_MENSAJE = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Clears the notification tied to the intent that launched the activity, so this needs the
        // fragment to be attached already.
        UtilNotification.clearNotification(getActivity(), getActivity().getIntent());
        super.onCreate(savedInstanceState);
        // The retained instance keeps its fields across configuration changes. onCreateView still
        // runs again, so the dialogs and the list are rebuilt against the new views.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        context = getActivity();

        View view = inflater.inflate(R.layout.fragment_mensaje_entrante, container, false);
        swipeContainer = (SwipeRefreshLayout) view.findViewById(R.id.srlContainer);
        fabDelete = view.findViewById(R.id.fae_fab_delete);
        fabDelete.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                subConfimBorrarMensajes();
            }
        });
        listMensajesEntrantes = view.findViewById(R.id.fme_listMensajesEntrantes);
        listMensajesEntrantes.setLayoutManager(new LinearLayoutManager(getActivity()));

        // The dialogs and their view fields must exist before the list is filled, because a row
        // tap goes straight to subVerMensajeNormal or subVerMensajeUrgente.
        subCreateDialogMensajeNormal();
        subCreateDialogMensajeUrgente();
        subLlenarMensajesEntrantes();
        swipeContainer.setOnRefreshListener(this);
        return view;
    }




    @Override
    public void onItemSelected(Object object) {
        itemBeanMensajeEntrante = (BeanMensajeEntrante) object;
        subValidarMensaje();
    }

    @Override
    public void onRefresh() {
        // The Handler is created on the UI thread, so the reload runs there about 1000 ms after
        // the pull. subActualizarLista then hides the spinner.
        new android.os.Handler().postDelayed(
                new Runnable() {
                    @Override public void run() {
                        // This method will be executed once the timer is over
                        subActualizarLista();
                    }
                },
                1000);
    }



    public OnMensajeListener getOnMensajeListener() {
        return onMensajeListener;
    }

    public void setOnMensajeListener(OnMensajeListener onMensajeListener) {
        this.onMensajeListener = onMensajeListener;
    }

    /**
     * The host calls this once a reply has gone through. It relies on itemBeanMensajeEntrante
     * still holding the message that was answered.
     */
    public void subAccDesMensaje(){
        subActualizarEstadoMensaje();
    }

    private void subActualizarEstadoMensaje() {
        new DaoMaestros(context).fnActualizarMensajeRespondido(itemBeanMensajeEntrante.getIdMensaje());
        subActualizarLista();
        dialogMsgU.dismiss();
    }

    private void subActualizarLista() {
        subLlenarMensajesEntrantes();
        // Harmless when the reload did not come from a swipe; it only makes sure the spinner is
        // hidden.
        swipeContainer.setRefreshing(false);
    }

    private void subBorrarMensaje() {
        DaoMaestros daoMaestros = new DaoMaestros(context);
        SDDateTime.convertToString(yesterday());
        boolean borro = daoMaestros.fnAllBorrarMensajeEntrante();
        // If the delete succeeds, reloading the list also hides the delete button when the list is
        // now empty. If it fails, the list is left as it was and a toast is shown.
        if(borro){
            subLlenarMensajesEntrantes();
        }else{
            SDToast.showToastCustom(context, getString(R.string.mp_mensaje_entrantes_no_elimino));
        }
    }

    private void subConfimBorrarMensajes() {
        String msg = getString(R.string.mp_mensaje_entrantes_eliminar);
        // Deletion runs only from the confirm action of the bottom sheet, never straight from the
        // button.
        SDDialog.showDialogBottomSheetListenerWithCancel(context, msg, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                subBorrarMensaje();
            }
        });
    }

    private void subCreateDialogMensajeNormal() {
        // Built once and reused; only txvMsgNCuerpo changes between messages.
        SDDialogBuilder sdDialogBuilder = new SDDialogBuilder(context, R.layout.dialog_mensaje_normal, R.string.mp_adapters_mensaje_recibido); //creo una instancia de dialog builder
        sdDialogBuilder.setPositiveButton(getString(R.string.mp_adapters_mensaje_recibido_cerrar), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogMsgN.dismiss();
            } // asigno el boton positivo
        });
        dialogMsgN = sdDialogBuilder.getAlertDialog();
        txvMsgNCuerpo = (TextView) sdDialogBuilder.findViewById(R.id.dlg_msg_n_txv_cuerpo);
    }

    private void subCreateDialogMensajeUrgente() {
        SDDialogBuilder sdDialogBuilder = new SDDialogBuilder(context, R.layout.dialog_mensaje_urgente, R.string.mp_adapters_mensaje_urgente); //creo una instancia de dialog builder
        sdDialogBuilder.setPositiveButton(getString(R.string.mp_adapters_mensaje_recibido_responder), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reply button does not close the dialog. It stays open until the host calls
                // subAccDesMensaje or the user presses close.
                subHttpResponderMensaje();
            } // asigno el boton positivo
        });
        sdDialogBuilder.setNegativeButton(getString(R.string.mp_adapters_mensaje_recibido_cerrar), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the soft keyboard opened for the reply field before the dialog goes away.
                Util.subCerrarTecladoEditText(context, edtMsgUResp);
                dialogMsgU.dismiss();
            }
        });

        dialogMsgU = sdDialogBuilder.getAlertDialog();
        txvDlgMsgUTitleRecibido = (TextView) sdDialogBuilder.findViewById(R.id.dlg_msg_u_txv_title_mensaje);
        txvDlgMsgUTitleRespuesta = (TextView) sdDialogBuilder.findViewById(R.id.dlg_msg_u_txv_title_respuesta);
        txvMsgUMensaje = (TextView) sdDialogBuilder.findViewById(R.id.dlg_msg_u_txv_mensaje);
        edtMsgUResp = (EditText) sdDialogBuilder.findViewById(R.id.dlg_msg_u_edt_cuerpo);

        lvMsgPred = (RecyclerView) sdDialogBuilder.findViewById(R.id.dlg_msg_u_mensaje_list);
        lvMsgPred.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    public void subHttpResponderMensaje(){
        String respuesta = edtMsgUResp.getText().toString();
        // Only a zero-length reply is blocked; a reply of just spaces passes, because isEmpty
        // checks length.
        if(respuesta.isEmpty()){
            SDDialog.showDialogBottomSheet(context, getString(R.string.mp_mensaje_entrantes_vacio));
            return;
        }
        try{
            // A new bean carrying only the message id, the driver id, the mobile id and the reply
            // text, so the JSON holds only what the reply needs.
            BeanMensajeEntrante beanMensajeEntrante = new BeanMensajeEntrante();
            beanMensajeEntrante.setIdMensaje(itemBeanMensajeEntrante.getIdMensaje());
            beanMensajeEntrante.setIdConductor(((ApplicationClass)getActivity().getApplication()).getCurrentConductor().getIdConductor());
            beanMensajeEntrante.setIdMovil(((ApplicationClass)getActivity().getApplication()).getCurrentConductor().getIdMovil());
            beanMensajeEntrante.setCuerpoMensaje(respuesta);
            String beanMensajeJson = BeanMapper.toJson(beanMensajeEntrante);
            Log.v("ActMensajesEntrantes", "<subHttpResponderMensaje> beanMensajeJson : " + beanMensajeJson);
            // Sending is handed to the host, and the dialog stays open until the host calls back.
            onMensajeListener.onItemMensajeEntrantes(beanMensajeJson);

        }catch (Exception e){
            // Any exception while building or handing off the reply is recorded and logged, and
            // the user sees no message.
            FirebaseCrashlytics.getInstance().recordException(e);
            Log.e("ActMensajesEntrantes", "Error <subHttpResponderMensaje>: " + e.getMessage());
        }
    }

    private void subLlenarMensajesEntrantes() {
        try {

            DaoMaestros daoMaestros = new DaoMaestros(context);
            ArrayList<BeanMensajeEntrante>lstMensajeEntrante =daoMaestros.fnAllMensajeEntrante();
            Log.i("DIRECTO", "ORDENE_POR_IDMENSAJE");
            Log.i("list_mensabes", BeanMapper.toJson(lstMensajeEntrante));
            // A new adapter on each reload. The fragment is passed as listener, so taps reach
            // onItemSelected.
            adapterMensajeEntrante = new AdapterMensajesEntrantes(getActivity(), lstMensajeEntrante, this);
            listMensajesEntrantes.setAdapter(adapterMensajeEntrante);

            // The delete button shows only when at least one message is listed.
            if(lstMensajeEntrante.size()>0){
                fabDelete.setVisibility(View.VISIBLE);
            }else{
                fabDelete.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            // If loading fails, the previous adapter and button state stay on screen.
            Log.e(getClass().getSimpleName(), "error <subGoToLoginActivity>: " + e.getMessage());
        }
    }


    private void ordenarPorFecha(ArrayList<BeanMensajeEntrante> lstMensajeEntrante) {
        // Orders by the time that UtilDatetime parses from each message's date string, oldest
        // first. The reverse call afterwards puts the newest first.
        Collections.sort(lstMensajeEntrante, new Comparator<BeanMensajeEntrante>() {
            @Override
            public int compare(BeanMensajeEntrante lhs, BeanMensajeEntrante rhs) {

                return UtilDatetime.getTimeV2(context, lhs.getFechaHora(), "dd/MM/yyyy hh:mm:ss").compareTo(UtilDatetime.getTimeV2(context, rhs.getFechaHora(), "dd/MM/yyyy hh:mm:ss"));
            }
        });
        Collections.reverse(lstMensajeEntrante);
    }

    // Valida el mensaje cuando se hace clic en el item de la lista

    private void subValidarMensaje() {
        String msg;
        // Types 1 and 3 open the read-only dialog and type 2 opens the reply dialog. Any other
        // value shows an error text formatted with the company name string.
        switch (itemBeanMensajeEntrante.getTipoMensaje()) {
            case 1:
                subVerMensajeNormal();
                break;
            case 2:
                subVerMensajeUrgente();
                break;
            case 3:
                subVerMensajeNormal();
                break;
            default:
                msg = String.format(getString(R.string.mp_mensaje_entrantes_error), getString(R.string.mg_title_company_name));
                SDDialog.showDialogBottomSheet(context, msg);
                break;
        }
    }

    private void subVerMensajeNormal() {
        txvMsgNCuerpo.setText(itemBeanMensajeEntrante.getCuerpoMensaje());
        dialogMsgN.show();
    }

    private void subVerMensajeUrgente() {
        txvMsgUMensaje.setText(itemBeanMensajeEntrante.getCuerpoMensaje());
        // The dialog is reused, so the previous reply is cleared first.
        edtMsgUResp.setText("");
        if(itemBeanMensajeEntrante.isAeropuerto()){
            SDToast.showToast(context, "ES_AEROPUERTO");
        }
        // With this parameter set, the free-text field is hidden and the user picks a predefined
        // reply. The pick writes into the hidden EditText, which subHttpResponderMensaje still
        // reads.
        if (Parameters.mostrarRespuetsasPredeterminado(getContext())) {
            edtMsgUResp.setVisibility(View.GONE);

            // Same query arguments as the list in FragMensajeEnviar.
            itemsMsgPred = new DaoMensaje(context).fnAllMsgPred(1, 3);

            AdapterMensajePred adapter = new AdapterMensajePred(getContext(), itemsMsgPred, new OnItemSelectedListener() {
                @Override
                public void onItemSelected(Object object) {
                    BeanMsgPred msgPred = (BeanMsgPred) object;
                    edtMsgUResp.setText(msgPred.getDescripcion());
                }
            }, true);

            lvMsgPred.setAdapter(adapter);

        }
        dialogMsgU.show();
    }

    /**
     * Calendar.add moves back one calendar day from now and carries across month and year
     * boundaries.
     */
    private Date yesterday() {
        final Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DATE, -1);
        return cal.getTime();
    }
}

/*
 * Lets the driver write or pick a message and send it, and keeps a list of predefined messages
 * read through DaoMensaje. Tapping a predefined message copies it into the editor. When the
 * compose area is hidden by a parameter, the tap opens a bottom sheet that sends it directly. The
 * save button, after a confirmation, stores the editor text as a new predefined message and
 * reloads the list. Sending turns the text into JSON and passes it to the OnMensajeListener set by
 * the host, which calls subAccDesMensaje on success to clear the editor and show a toast.
 */
package com.fenlero.driver.activity.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.fenlero.driver.ApplicationClass;
import com.fenlero.driver.R;
import com.fenlero.driver.activity.adapter.AdapterMensajePred;
import com.fenlero.driver.activity.listener.OnItemSelectedListener;
import com.fenlero.driver.activity.listener.OnMensajeListener;
import com.fenlero.driver.bean.BeanMensajeEntrante;
import com.fenlero.driver.bean.BeanMsgPred;
import com.fenlero.driver.dao.DaoMensaje;
import com.fenlero.driver.util.Parameters;

import java.util.ArrayList;

import pe.com.sielibsdroid.bean.BeanMapper;
import pe.com.sielibsdroid.view.SDToast;
import pe.com.sielibsdroid.view.dialog.SDDialog;
import pe.com.sielibsdroid.view.dialog.SDDialogBottomSheet;

/**
 * Both buttons share this one click listener, and onClick tells them apart by comparing view
 * references.
 */
public class FragMensajeEnviar extends Fragment implements View.OnClickListener {

    private Context context;

    private View viewEnviarMensaje;
    private EditText edtCuerpoMsg;
    private Button btnEnviarMensaje;
    private Button imbGuardarMensaje;
    /**
     * The predefined message tapped last; only the tap handler in subCargarListaMsgPred uses it.
     */
    private BeanMsgPred itemBeanMsgPred;
    private RecyclerView lvMsgPred;

    private TextView txvTitle;

    private OnMensajeListener onMensajeListener;

    /**
     * Replaced by the DAO result on every load.
     */
    private ArrayList<BeanMsgPred> itemsMsgPred = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mensaje_enviar, container, false);
        context = getActivity();
        viewEnviarMensaje = (View) view.findViewById(R.id.dlg_enviar_mensaje_view);
        // When hidden, the user cannot press send, so the list tap handler offers sending through
        // a bottom sheet instead.
        if(Parameters.ocultarMensajeEnviar(getContext())){
            viewEnviarMensaje.setVisibility(View.GONE);
        }

        btnEnviarMensaje = (Button) view.findViewById(R.id.enviar_msg_imb_enviar);
        imbGuardarMensaje = (Button) view.findViewById(R.id.enviar_msg_imb_guardar);
        edtCuerpoMsg = (EditText) view.findViewById(R.id.enviar_msg_edt_cuerpo);
        lvMsgPred = view.findViewById(R.id.dlg_enviar_mensaje_list);
        lvMsgPred.setLayoutManager(new LinearLayoutManager(getActivity()));

        btnEnviarMensaje.setOnClickListener(this);
        imbGuardarMensaje.setOnClickListener(this);

        subCargarListaMsgPred();
        return view;
    }

    @Override
    public void onClick(View v) {
        if (v == imbGuardarMensaje) {
            // An empty editor is refused before the confirmation sheet is shown.
            if (edtCuerpoMsg.getText().toString().isEmpty()) {
                SDDialog.showDialogBottomSheet(context, getString(R.string.mp_enviar_mensaje_cant_save_empty_message));
            } else {
                subDialogConfirmGuardarMsg();
            }
        } else if (v == btnEnviarMensaje) {
            subHttpEnviarMensaje();
        }
    }

    public void setOnMensajeListener(OnMensajeListener onMensajeListener) {
        this.onMensajeListener = onMensajeListener;
    }

    public void subAccDesMensaje(){
        // Skips the update if the fragment is no longer attached, since getString needs an
        // attached fragment.
        if (isAdded()) {
            edtCuerpoMsg.setText("");
            SDToast.showToastCustom(context, getString(R.string.mp_enviar_mensaje_message_sent_successfull));
        }
    }

    private void subCargarListaMsgPred() {
        try {
            itemsMsgPred = new DaoMensaje(context).fnAllMsgPred(1, 3);
            Log.i(getClass().getSimpleName(), "<subCargarListaMsgPred>:" + BeanMapper.toJson(itemsMsgPred));
            AdapterMensajePred adapter = new AdapterMensajePred(getContext(), itemsMsgPred, new OnItemSelectedListener() {
                @Override
                public void onItemSelected(Object object) {
                    itemBeanMsgPred = (BeanMsgPred) object;
                    edtCuerpoMsg.setText(itemBeanMsgPred.getDescripcion());
                    // Puts the cursor at the end of the text that was just inserted.
                    edtCuerpoMsg.setSelection(itemBeanMsgPred.getDescripcion().length());
                    if (Parameters.ocultarMensajeEnviar(getContext())) {
                        // Only when the compose area is hidden. Confirming closes the sheet and
                        // then sends the text just copied into the editor.
                        SDDialogBottomSheet sdDialogBottomSheet = new SDDialogBottomSheet(getContext(), itemBeanMsgPred.getDescripcion());
                        sdDialogBottomSheet.setPositiveButton(getString(R.string.mp_enviar_mensaje_send_message), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                sdDialogBottomSheet.dismiss();
                                subHttpEnviarMensaje();
                            }
                        });
                        sdDialogBottomSheet.setNegativeButton(getString(R.string.dialog_cancelar), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                sdDialogBottomSheet.dismiss();
                            }
                        });
                        sdDialogBottomSheet.show();
                    }
                }
            }, false);

            lvMsgPred.setAdapter(adapter);

        } catch (Exception e) {
            // If loading fails, the previous list adapter stays in place.
            Log.e(getClass().getSimpleName(), "error <subCargarListaMsjPred>: " + e.getMessage());
        }
    }

    private void subDialogConfirmGuardarMsg() {
        SDDialogBottomSheet sdDialogBottomSheet = new SDDialogBottomSheet(context, getString(R.string.mp_enviar_mensaje_confirm_save_message));
        sdDialogBottomSheet.hideAfterClick(true);
        sdDialogBottomSheet.setPositiveButton(getString(R.string.mp_enviar_mensaje_button_confirm_save_message_yes), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                subGuardarNuevoMsg();
            }
        });
        sdDialogBottomSheet.setNegativeButton(getString(R.string.mp_enviar_mensaje_button_confirm_save_message_no), new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        sdDialogBottomSheet.show();
    }

    private void subGuardarNuevoMsg() {
        // Checked again because the text may have changed while the confirmation sheet was open.
        if (edtCuerpoMsg.getText().toString().isEmpty()) {
            SDDialog.showDialogBottomSheet(context, getString(R.string.mp_enviar_mensaje_enter_your_message));
            return;
        }

        try {
            boolean guardo = new DaoMensaje(context).fnGrabarNuevoMsgPred(edtCuerpoMsg.getText().toString());

            // If the DAO reports failure, the editor text is kept so the user can retry.
            if (!guardo) {
                SDToast.showToastCustom(context, getString(R.string.mp_enviar_mensaje_cant_save_empty_message));
                return;
            }
            SDToast.showToastCustom(context, getString(R.string.mp_enviar_mensaje_message_successfull));

            // Empties the old list before subCargarListaMsgPred replaces it and sets a new adapter
            // that includes the saved message.
            itemsMsgPred.clear();

            subCargarListaMsgPred();      // aqui se carga la lista y se pinta.
            // The editor is cleared only after a successful save and reload.
            edtCuerpoMsg.setText("");
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "error <subGuardarNuevoMsg>: " + e.getMessage());
            SDToast.showToastCustom(context, getString(R.string.mp_enviar_mensaje_cant_save_empty_message));
        }
    }

    public void subHttpEnviarMensaje(){
        String mensaje = edtCuerpoMsg.getText().toString();

        // Only zero-length text is refused; text made only of spaces is sent.
        if(mensaje.isEmpty()){
            SDToast.showToastCustom(context, getString(R.string.mp_enviar_mensaje_enter_message));
            return;
        }
        try{
            // Unlike a reply in FragMensajeEntrantes, this bean carries no message id, only the
            // driver id, mobile id and text.
            BeanMensajeEntrante beanMensajeEntrante = new BeanMensajeEntrante();
            beanMensajeEntrante.setIdConductor(((ApplicationClass)getActivity().getApplication()).getCurrentConductor().getIdConductor());
            beanMensajeEntrante.setCuerpoMensaje(mensaje);
            beanMensajeEntrante.setIdMovil((((ApplicationClass)getActivity().getApplication()).getCurrentConductor().getIdMovil()));

            String beanMensajeJson = BeanMapper.toJson(beanMensajeEntrante);
            Log.v("ActEnviarMensajes", "<subHttpEnviarMensaje> beanMensajeJson : " + beanMensajeJson);
            // The editor is not cleared here. subAccDesMensaje does that once the host confirms
            // the send.
            onMensajeListener.onItemMensajeEnviar(beanMensajeJson);

        }catch (Exception e){
            // Any exception while building or handing off the message is recorded and logged, and
            // the user sees no message.
            FirebaseCrashlytics.getInstance().recordException(e);
            Log.e("ActEnviarMensajes", "Error <subHttpEnviarMensaje>: " + e.getMessage());
        }
    }
}

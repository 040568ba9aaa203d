/*
 * Shows the destinations of a service as rows with a letter index, an optional "Destino n" label,
 * address, instruction, reference, passenger and call and message icons, highlighting the row
 * whose id equals id_destino. Tapping call or the reference hands a phone string to
 * OnItemSelectedListener. Tapping the message icon opens a list of predefined messages. Depending
 * on PARAMETER_COMUNICAR_WSP_CLIENTE, choosing one either sends an SMS directly (mode 1) or opens
 * a second dialog offering WhatsApp or SMS (mode 2). The field itemsMsgPred is shared between
 * binding, which reloads it, and the message tap, which reads it.
 */
package com.fenlero.driver.activity.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlero.driver.R;
import com.fenlero.driver.bean.BeanDestino;
import com.fenlero.driver.bean.BeanMaestro;
import com.fenlero.driver.util.Client;
import com.fenlero.driver.util.Maestros;
import com.fenlero.driver.util.Parameters;
import com.fenlero.driver.util.Util;
import com.fenlero.driver.util.UtilText;

import java.util.ArrayList;
import java.util.List;

import pe.com.sielibsdroid.util.type.SDString;
import pe.com.sielibsdroid.view.dialog.SDDialogBuilder;

public class AdapterDestinosCursoDetalle extends RecyclerView.Adapter {
    private List<BeanDestino> beanDestino;
    private OnItemSelectedListener onItemSelectedListener;
    /**
     * Adapter position of the row last tapped; every click handler overwrites it before acting.
     */
    public int selected_item=0;
    /**
     * Starts at 0; every row whose getIdDestino equals it gets the highlighted dot.
     */
    private int id_destino;
    private Context context;
    /**
     * Reloaded on each bind of a row that has a contact number. The message tap passes whatever
     * list was loaded last, not a list tied to that row.
     */
    private ArrayList<BeanMaestro> itemsMsgPred;
    private RecyclerView lvMsgPred;
    /**
     * Created in subSendSMSToPassenger and dismissed once a message is picked.
     */
    private AlertDialog dialogMsgPred;
    private AdapterMsgPredeterminado adapterMsgPred;

    public AdapterDestinosCursoDetalle(final List<BeanDestino> beanDestino, final Context context) {
        this.beanDestino = beanDestino;
        this.context = context;
        // This passes the field itself, which is still null here. The listener must be set with
        // setOnItemSelectedListener before any call or reference tap reaches onItemSelected.
        setOnItemSelectedListener(onItemSelectedListener);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View mView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_destinos_curso_detalle, parent, false);
        return new RowViewHolder(mView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RowViewHolder rowViewHolder = (RowViewHolder) holder;
        BeanDestino beanReg = beanDestino.get(position);
        beanReg.setDefaults();

        // Positions 0 to 6 get "B." to "H."; later positions get "" and are hidden further down.
        rowViewHolder.item_txtIndice.setText(indiceItem(position));

        // The label appears only when there is more than one destination. For example, position 1
        // of 3 shows "Destino 2".
        if (!Client.isNirex(context) && beanDestino.size()>1) {
            String number_destino = "Destino "+(position+1);
            rowViewHolder.number_destino.setText(number_destino);
        }

        rowViewHolder.item_txtDestino.setText(UtilText.capitalizeFully(beanReg.getDirDestino()));

        if (SDString.isEmpty(beanReg.getInstruccion())){
            rowViewHolder.item_txtDestinoInstrucion.setVisibility(View.GONE);
        } else{
            rowViewHolder.item_txtDestinoInstrucion.setText(beanReg.getInstruccion());
            rowViewHolder.item_txtDestinoInstrucion.setVisibility(View.VISIBLE);
        }

        // The reference is hidden when it is empty and always hidden when Client.isCargui is true.
        if (SDString.isEmpty(beanReg.getReferencia()) || Client.isCargui(context)) {
            rowViewHolder.item_txtReferenciaDestino.setVisibility(View.GONE);
        } else {
            rowViewHolder.item_txtReferenciaDestino.setText(beanReg.getReferencia());
            rowViewHolder.item_txtReferenciaDestino.setVisibility(View.VISIBLE);
        }
        if (SDString.isEmpty(beanReg.getPasajero())){
            rowViewHolder.item_pasajero.setVisibility(View.GONE);
        } else{
            rowViewHolder.item_pasajero.setText(UtilText.capitalizeFully(beanReg.getPasajero()));
            rowViewHolder.item_pasajero.setVisibility(View.VISIBLE);
        }

        // Mode 0 and any value other than 1 or 2 hide the message icon. Modes 1 and 2 show it only
        // when the row has a contact number and the predefined message list is non-null and
        // non-empty.
        int control_flujo = Parameters.PARAMETER_COMUNICAR_WSP_CLIENTE(context);
        switch (control_flujo) {
            case 0:
                rowViewHolder.item_enviar_sms.setVisibility(View.GONE);
                break;
            case 1:
            case 2:
                rowViewHolder.item_enviar_sms.setVisibility(View.VISIBLE);
                if (SDString.isEmpty(beanReg.getNumeroContacto())) {
                    rowViewHolder.item_call.setVisibility(View.GONE);
                    rowViewHolder.item_enviar_sms.setVisibility(View.GONE);
                } else{
                    rowViewHolder.item_call.setVisibility(View.VISIBLE);
                    // A null list and an empty list both hide the message icon.
                    itemsMsgPred = Maestros.obtenerMsgPredeterminadosPasajero(context);
                    if(itemsMsgPred != null){
                        rowViewHolder.item_enviar_sms.setVisibility(itemsMsgPred.size() > 0 ? View.VISIBLE : View.GONE);
                    }else {
                        rowViewHolder.item_enviar_sms.setVisibility(View.GONE);
                    }
                }
                break;
            default:
                rowViewHolder.item_enviar_sms.setVisibility(View.GONE);
                break;
        }

        // This block runs after the switch for every mode and sets call and message visibility
        // again. The message icon stays hidden unless the mode is 1 or 2.
        if (SDString.isEmpty(beanReg.getNumeroContacto())){
            rowViewHolder.item_call.setVisibility(View.GONE);
            rowViewHolder.item_enviar_sms.setVisibility(View.GONE);
        } else{
            rowViewHolder.item_call.setVisibility(View.VISIBLE);
            itemsMsgPred = Maestros.obtenerMsgPredeterminadosPasajero(context);
            if(itemsMsgPred != null && (control_flujo == 1 || control_flujo == 2)){
                rowViewHolder.item_enviar_sms.setVisibility(itemsMsgPred.size() > 0 ? View.VISIBLE : View.GONE);
            }else {
                rowViewHolder.item_enviar_sms.setVisibility(View.GONE);
            }
        }
        // Sets the highlight. A row whose id does not match gets its original background back.
        if (id_destino==beanReg.getIdDestino()){
            rowViewHolder.punto_destino.setBackground(new ColorDrawable(ContextCompat.getColor(context, R.color.colorPrimary)));
        } else {
            rowViewHolder.punto_destino.setBackground(rowViewHolder.fondo_punto);
        }
        // Rows past the seventh are collapsed. With 9 destinations, positions 7 and 8 stay in the
        // list but show nothing, matching indiceItem, which has letters only up to H.
        if (position>6){
            rowViewHolder.item_destino.setVisibility(View.GONE);

        } else {
            rowViewHolder.item_destino.setVisibility(View.VISIBLE);
        }
        // The click handlers do not read this field; they look the destination up in beanDestino
        // by adapter position.
        rowViewHolder.bean = beanReg;
    }

    @Override
    public int getItemCount() {
        return beanDestino.size();
    }

    public int getSelected_item() {
        return selected_item;
    }

    public void setSelected_item(int selected_item) {
        this.selected_item = selected_item;
    }

    private class RowViewHolder extends RecyclerView.ViewHolder {
        public BeanDestino bean;
        public AppCompatTextView item_txtIndice, item_txtDestino, item_txtReferenciaDestino,item_txtDestinoInstrucion, item_pasajero, number_destino;
        public LinearLayout item_destino;
        public ImageView item_call, item_enviar_sms;
        public View punto_destino;
        public Drawable fondo_punto;

        public RowViewHolder(View itemView) {
            super(itemView);
            item_txtIndice = itemView.findViewById(R.id.item_destino_txt_indice);
            item_txtDestino = itemView.findViewById(R.id.item_destino_txv_dir_origen);
            item_txtReferenciaDestino = itemView.findViewById(R.id.item_destino_ref_destino);
            item_txtDestinoInstrucion = itemView.findViewById(R.id.item_destino_instruccion);

            item_destino = itemView.findViewById(R.id.item_body_destino);
            item_pasajero = itemView.findViewById(R.id.item_destino_pasajero);
            item_call = itemView.findViewById(R.id.item_destino_call_pasajero);
            item_enviar_sms = itemView.findViewById(R.id.item_destino_enviar_sms_pasajero);
            number_destino = itemView.findViewById(R.id.txv_number_destino);
            punto_destino = itemView.findViewById(R.id.item_destino_punto);
            // The layout's own background is captured before any bind replaces it. Restoring it is
            // how a recycled row loses the highlight.
            fondo_punto = punto_destino.getBackground();

            item_call.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the tap happens, so it matches the current list
                    // order rather than the order at bind time.
                    selected_item = getAdapterPosition();
                    String numeroContacto = beanDestino.get(selected_item).getNumeroContacto();
                    String phone = numberPhone(numeroContacto);
                    onItemSelectedListener.onItemSelected(phone);
                    // Every tap rebinds all rows, which also reloads itemsMsgPred.
                    notifyDataSetChanged();
                }
            });

            item_enviar_sms.setOnClickListener(view ->  {
                selected_item = getAdapterPosition();
                // The shared itemsMsgPred list is passed here, not a list stored with this row.
                subSendSMSToPassenger(itemsMsgPred,selected_item);
                notifyDataSetChanged();
            });

            item_txtReferenciaDestino.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selected_item = getAdapterPosition();
                    // The reference's visible text, not the contact number, is run through
                    // numberPhone and handed to the listener.
                    String numeroContacto = item_txtReferenciaDestino.getText().toString();
                    String phone = numberPhone(numeroContacto);
                    onItemSelectedListener.onItemSelected(phone);
                    notifyDataSetChanged();
                }
            });
        }
    }

    public OnItemSelectedListener getOnItemSelectedListener() {
        return onItemSelectedListener;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListenerCel) {
        this.onItemSelectedListener = onItemSelectedListenerCel;
    }

    public AlertDialog dialog_sms_view;
    public void dialog_acces_imagen(BeanMaestro beanmensaje, final int position) {
        SDDialogBuilder dialog = new SDDialogBuilder(context, R.layout.dialog_sms);
        dialog.setTitleEmpty(true);
        final String urlBase = Parameters.URL_WHATSAPP(context);

        Button btn_w = (Button) dialog.findViewById(R.id.btn_whatsapp);
        btn_w.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When no WhatsApp URL is configured, the WhatsApp button falls back to sending an
                // SMS.
                if (urlBase!=null && !urlBase.isEmpty()) {
                    String message = beanmensaje.getDescription();
                    String mensajeEncoded = Uri.encode(message);
                    String urlFinal = urlBase.replace("@TelefonoMovil", beanDestino.get(position).getNumeroContacto()).replace("@Mensaje", mensajeEncoded);
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(urlFinal));
                    // Starting the intent only when some activity resolves it avoids a crash and
                    // shows a toast instead.
                    if (intent.resolveActivity(context.getPackageManager()) != null) {
                        context.startActivity(intent);
                    } else {
                        Toast.makeText(context, "No se encontró ningún aplicativo de WhatsApp.", Toast.LENGTH_SHORT).show();
                    }
                }else {
                    sendSMS(beanDestino.get(position).getNumeroContacto(), beanmensaje.getDescription());
                }
                dialog_sms_view.dismiss();
            }
        });

        Button btn_s = (Button) dialog.findViewById(R.id.btn_sms);
        btn_s.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendSMS(beanDestino.get(position).getNumeroContacto(), beanmensaje.getDescription());
                dialog_sms_view.dismiss();
            }
        });

        ImageView img_close = (ImageView) dialog.findViewById(R.id.img_close_sms);
        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog_sms_view.dismiss();
            }
        });

        dialog_sms_view = dialog.getAlertDialog();
        // A transparent window background leaves only the layout's own drawing visible.
        dialog_sms_view.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog_sms_view.show();
    }

    /**
     * Lists the predefined messages in a dialog. Picking one sends an SMS in mode 1 and opens
     * dialog_acces_imagen in mode 2; any other mode only closes the dialog. The mode is read once,
     * when the dialog opens, so a change made while it is open has no effect on it.
     */
    private void subSendSMSToPassenger(ArrayList<BeanMaestro> itemsMsgPreds, int position){
        SDDialogBuilder builder = new SDDialogBuilder(context, R.layout.dialog_tipo_msg_predeterminado,
                R.string.mp_enviar_mensaje_dialog_tite);
        builder.setCancelable(true);
        dialogMsgPred = builder.getAlertDialog();
        lvMsgPred = (RecyclerView) builder.findViewById(R.id.dlg_tipo_serv_list);
        TextView modal_titulo = (TextView) builder.findViewById(R.id.dlg_tsp_titulo);
        modal_titulo.setText(context.getString(R.string.mp_servicio_curso_msg_cliente));
        Parameters.URL_WHATSAPP(context);
        final int control_flujo = Parameters.PARAMETER_COMUNICAR_WSP_CLIENTE(context);
        lvMsgPred.setLayoutManager(new LinearLayoutManager(context));
        adapterMsgPred = new AdapterMsgPredeterminado(context, itemsMsgPreds, new com.fenlero.driver.activity.listener.OnItemSelectedListener() {
            @Override
            public void onItemSelected(Object object) {
                BeanMaestro beanmensaje = (BeanMaestro) object;
                switch (control_flujo){
                    case 1:
                        sendSMS(beanDestino.get(position).getNumeroContacto(), beanmensaje.getDescription());
                        break;
                    case 2:
                        dialog_acces_imagen(beanmensaje,position);
                        break;
                }
                // The list dialog closes after any pick, including mode 2, where the WhatsApp/SMS
                // dialog has already been shown.
                dialogMsgPred.dismiss();
            }
        });
        lvMsgPred.setAdapter(adapterMsgPred);
        dialogMsgPred.show();
    }

    /**
     * Opens the device's messaging app addressed to the number, with the text prefilled through
     * the sms_body extra. Nothing is sent without the user confirming in that app. If no app can
     * handle the intent, a toast is shown.
     */
    private void sendSMS(String numberphone,  String message) {
        final String simpleName = getClass().getSimpleName();
        Log.i(simpleName,"[Ingreso al metodo sendSMS]");
        Log.i(simpleName,"[phoneNumber]:" +numberphone +  "[message] :" + message);

        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse("smsto:" + numberphone));
        intent.putExtra("sms_body", message);

        // Verificar si hay una aplicación que pueda manejar el intent de SMS
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        } else {
            Toast.makeText(context, "No se encontró ningún aplicativo de SMS.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Receives the phone string produced by numberPhone from call and reference taps.
     */
    public interface OnItemSelectedListener {
        void onItemSelected(String number_phone);
    }

    /**
     * Returns Util.stripNonDigits of the input. On any exception it logs and returns the input
     * unchanged, so a null phone, whose toString throws, comes back as null.
     */
    public String numberPhone(String phone) {
        String number_phone;
        try {
            number_phone = Util.stripNonDigits(phone.toString());
        } catch (Exception e) {
            number_phone = phone;
            Log.e(getClass().getSimpleName(), "ERROR <numberPhone>: " + e.getMessage());
        }
        return number_phone;
    }

    /**
     * Maps positions 0 to 6 to "B." through "H.". Any other position, negative or above 6, returns
     * "".
     */
    private String indiceItem(int position){
        String indice = "";
        switch (position){
            case 0:
                indice = "B.";
                break;
            case 1:
                indice = "C.";
                break;
            case 2:
                indice = "D.";
                break;
            case 3:
                indice = "E.";
                break;
            case 4:
                indice = "F.";
                break;
            case 5:
                indice = "G.";
                break;
            case 6:
                indice = "H.";
                break;
        }
        return indice;
    }

    public int getId_destino() {
        return id_destino;
    }

    /**
     * This does not notify the adapter, so the highlight changes only after the caller triggers a
     * rebind.
     */
    public void setId_destino(int id_destino) {
        this.id_destino = id_destino;
    }

}

/*
 * Shows the driver's stored messages in a list, lets the driver type or pick a predefined message
 * and send it to the server, and deletes stored messages by an age chosen from a spinner. Sending
 * builds a JSON bean from the current conductor, starts the request under process key
 * PROCESS_ENVIAR_MENSAJE and keeps a local copy in mensajePendiente. The framework then calls
 * subAccDesMensaje with the result. On success it saves that copy to the local database, appends
 * it and scrolls to the end. A server error gets one automatic retry before an error dialog is
 * shown. The floating button and the predefined-message card are toggled as a pair: when one is
 * visible, the other is gone.
 */
package com.fenlero.driver.activity

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.ArrayAdapter

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.fenlero.driver.ApplicationClass
import com.fenlero.driver.R
import com.fenlero.driver.activity.adapter.AdapterMensajePred
import com.fenlero.driver.activity.adapter.AdapterMessages
import com.fenlero.driver.bean.BeanMensajeEntrante
import com.fenlero.driver.bean.BeanMsgPred
import com.fenlero.driver.dao.DaoMaestros
import com.fenlero.driver.dao.DaoMensaje
import com.fenlero.driver.databinding.ActivityActChatBinding
import com.fenlero.driver.http.HttpController
import com.fenlero.driver.http.WSServiciosConductor
import com.fenlero.driver.util.Parameters

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date

import pe.com.sielibsdroid.actividad.SDCompactActivity
import pe.com.sielibsdroid.bean.BeanMapper
import pe.com.sielibsdroid.util.ConfiguracionLib
import pe.com.sielibsdroid.view.SDToast
import pe.com.sielibsdroid.view.dialog.SDDialog
import pe.com.sielibsdroid.view.dialog.SDDialogBottomSheet

class ActChat : SDCompactActivity(), View.OnClickListener {

    private lateinit var binding: ActivityActChatBinding
    /**
     * Holds the list loaded from the database. subFillReceivedMessage replaces it wholesale, and a
     * successful send appends to it.
     */
    private lateinit var listMessageReceived: MutableList<BeanMensajeEntrante>
    private lateinit var adapterMessagesReceived: AdapterMessages
    /**
     * Counts retries after a server error. At 0 no retry has been made yet; it is reset on
     * success, on ERROR_MSG and after the error dialog.
     */
    private var cantIntentosErrorServer = 0
    /**
     * Set by subHttpSendMessage and read once when the send succeeds, then cleared.
     */
    private var mensajePendiente: BeanMensajeEntrante? = null
    private val PROCESS_ENVIAR_MENSAJE = 1
    var isFirstSelection = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityActChatBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // ======== Spinner adapter ========
        val options = listOf(
            "Selecciona una opción...",
            "Borrar mensajes de ayer",
            "Borrar mensajes mas de 5 días",
            "Borrar mensajes mas de 7 días",
            "Borrar mensajes mas de 15 días",
            "Borrar todos los mensajes"
        )

        // Index 0 is a placeholder, so onItemSelected subtracts one before calling
        // subConfimBorrarAllMensajes. For example, position 1, "Borrar mensajes de ayer", reaches
        // case 0, fnBorrarMensajesAyer.
        val adapter = ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, options)
        binding.snpOptions.adapter = adapter

        // Abrir spinner con un click en la imagen
        binding.imgDeleteMessage.setOnClickListener {
            Log.e(TAG, "Click en imagen → abriendo spinner...")
            binding.snpOptions.performClick()
        }

        // Detectar cuando se selecciona una opción
        binding.snpOptions.onItemSelectedListener =
            object : android.widget.AdapterView.OnItemSelectedListener {

                override fun onItemSelected(
                    parent: android.widget.AdapterView<*>?,
                    view: android.view.View?,
                    position: Int,
                    id: Long
                ) {
                    if (position == 0) return
                    subConfimBorrarAllMensajes(position - 1)
                    // Going back to the placeholder lets the same option be picked again, because
                    // Android does not report a reselection of the current item. The callback this
                    // triggers, with position 0, returns at the guard above.
                    parent?.setSelection(0)
                }

                override fun onNothingSelected(parent: android.widget.AdapterView<*>?) {}
            }


        binding.apply {
            rcvChat.setHasFixedSize(false)
            // The adapter must exist before subFillReceivedMessage runs in onCreate, since that
            // method calls updateData on this lateinit field.
            adapterMessagesReceived = AdapterMessages(mutableListOf())
            rcvChat.adapter = adapterMessagesReceived
            binding.rcvChat.layoutManager = LinearLayoutManager(this@ActChat)
            acFabSend.setOnClickListener (this@ActChat)
            imgArrow.setOnClickListener (this@ActChat)
            floaViewMessageDefault.setOnClickListener (this@ActChat)
            rcvMessageDefaultToSend.layoutManager = LinearLayoutManager(this@ActChat)
        }
        listMessageReceived = ArrayList<BeanMensajeEntrante>()
        subFillReceivedMessage()
        activeButtonSendMessage()
        subCargarListaMsgPred()
    }

    // METODO PARA CONFIRMAR EL BORRADO DE MENSAJES SEGUN LA OPCION ELEGIDA

    private fun subConfimBorrarAllMensajes(position: Int) {
        val mensaje = getString(R.string.mp_mensaje_entrantes_eliminar)

        // Nothing is deleted unless the driver confirms. After the delete, the list is reloaded
        // from the database so the screen matches what remains. A position outside 0..4 deletes
        // nothing but still reloads.
        SDDialog.showDialogBottomSheetListenerWithCancel(context, mensaje) {
            Log.e(TAG,"subConfimBorrarAllMensajes: " + position)

            val dao = DaoMaestros(context)
            when (position) {
                0 -> dao.fnBorrarMensajesAyer()
                1 -> dao.fnBorrarMensajesMayores5Dias()
                2 -> dao.fnBorrarMensajesMayores7Dias()
                3 -> dao.fnBorrarMensajesMayores15Dias()
                4 -> dao.fnBorrarTodosMensajes()
            }

            subFillReceivedMessage()
        }
    }


    override fun subAccDesMensaje(iiIdServicio: Long) {
        Log.v(javaClass.simpleName, "subAccDesMensaje process = ${getHttpConexion(iiIdServicio).iiProcessKey}")
        // Results of any other process key fall through untouched.
        if (getHttpConexion(iiIdServicio).iiProcessKey == PROCESS_ENVIAR_MENSAJE) {
            when (getIdHttpResultado(iiIdServicio)) {
                ConfiguracionLib.EnumServerResponse.OK_NOMSG,
                ConfiguracionLib.EnumServerResponse.OK_MSG -> {
                    if(getHttpConexion(iiIdServicio).iiProcessKey == PROCESS_ENVIAR_MENSAJE){
                        cantIntentosErrorServer = 0
                        // Clearing the text fires the TextWatcher, which disables the send button
                        // again.
                        binding.acTxvMessage.setText("")
                        subFillAdapterMessageServiceResponse(iiIdServicio)
                        SDToast.showToastCustom(context, getString(R.string.mp_enviar_mensaje_message_sent_successfull))
                    }
                }

                ConfiguracionLib.EnumServerResponse.ERROR_MSG -> {
                    // Resetting here means a later server error gets a fresh retry.
                    cantIntentosErrorServer = 0
                    goneRecyclerDefaultMessage()
                    return
                }

                ConfiguracionLib.EnumServerResponse.ERROR_SERVER -> {
                    // The process key is passed on so that HttpController can repeat the same
                    // request.
                    validarContadorError(
                        getHttpConexion(iiIdServicio).iiProcessKey,
                        getHttpResultado(iiIdServicio))
                    goneRecyclerDefaultMessage()
                    return
                }
                else -> {}
            }
        }
    }

    private fun subFillAdapterMessageServiceResponse(process: Long) {
        val entrante = getHttpConexion(process).httpResponseObject as BeanMensajeEntrante
        // The local copy made when sending is stored and listed only now, once the server has
        // taken it. The response object is not added to it.
        mensajePendiente?.let {
            // The copy is written to the database and also added in memory, so the list shows it
            // without a reload.
            DaoMaestros(this).fnGrabarMensajeEntrante(it)
            listMessageReceived.add(it)
        }
        mensajePendiente = null
        adapterMessagesReceived.updateData(listMessageReceived)
        moveToDown()
        goneRecyclerDefaultMessage()
    }

    private fun goneRecyclerDefaultMessage() {
        // This is the inverse of the floaViewMessageDefault click in onClick and returns the
        // screen to its typing state.
        binding.floaViewMessageDefault.visibility = View.VISIBLE
        binding.cardMessagesDefault.visibility = View.GONE
    }

    private fun activeButtonSendMessage(){
        binding.acTxvMessage.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {}
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            override fun onTextChanged(word: CharSequence, start: Int, before: Int, count: Int) {
                // Typing closes the predefined-message card and brings back its floating button.
                if( binding.cardMessagesDefault.visibility == View.VISIBLE) {
                    binding.cardMessagesDefault.visibility = View.GONE
                    binding.floaViewMessageDefault.visibility = View.VISIBLE
                }
                // Whitespace-only input such as "  " trims to empty, so the button stays disabled
                // with the pressed-state tint.
                if( word.toString().trim().isEmpty()) {
                    binding.acFabSend.isEnabled = false
                    binding.acFabSend.backgroundTintList = ContextCompat.getColorStateList(context, R.color.slmr_state_pressed_true_solid)
                }else{
                    binding.acFabSend.isEnabled = true
                    binding.acFabSend.backgroundTintList = ContextCompat.getColorStateList(context, R.color.colorPrimary)
                }
            }
        })
    }

    private fun subHttpSendMessage() {
        try {
            val message = binding.acTxvMessage.text.toString()
            val entrante = BeanMensajeEntrante()
            // The conductor's ids are read from the application object; the backup-server flag on
            // the next call comes from ApplicationClass.getInstance().
            entrante.idConductor = (activity.application as ApplicationClass).currentConductor.idConductor
            entrante.cuerpoMensaje = message
            entrante.idMovil = (activity.application as ApplicationClass).currentConductor.idMovil
            val json = BeanMapper.toJson(entrante)
            // The local copy below waits for the result in subAccDesMensaje.
            WSServiciosConductor(this, PROCESS_ENVIAR_MENSAJE, ApplicationClass.getInstance().currentConductor.isUseServerBackup).subEnviarMensaje(json, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY)
            val date1 = Date()
            // Produces the timestamp shown on the local copy as day/month/year followed by 24-hour
            // time with seconds.
            val dateFormat = SimpleDateFormat("dd/MM/yyyy HH:mm:ss")
            val dateString = dateFormat.format(date1)
            // Copia local del mensaje enviado
            val mensajeLocal = BeanMensajeEntrante( false, message, dateString,"", 0, "", false, 1, "", 500)
            mensajePendiente = mensajeLocal
            Log.e("MENSAJES AGREGADOS", listMessageReceived.toString())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun subFillReceivedMessage() {
        try {
            val maestros = DaoMaestros(context)
            // This swaps the field's reference, so later appends from a successful send go into
            // the list loaded here.
            listMessageReceived = maestros.fnAllMensajeEntrante()
            Log.e("MESSAGES", listMessageReceived.toString())
            adapterMessagesReceived.updateData(listMessageReceived)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onClick(view: View) {
        if(view == binding.acFabSend) {
            subHttpSendMessage()
            return
        }
        if(view == binding.imgArrow) {
            finish()
            return
        }
        if(view == binding.floaViewMessageDefault) {
            binding.cardMessagesDefault.visibility = View.VISIBLE
            binding.floaViewMessageDefault.visibility = View.GONE
            return
        }
    }

    // METODO PARA REINTENTAR UNA VEZ ANTE ERROR DEL SERVIDOR; LUEGO MUESTRA EL ERROR
    private fun validarContadorError(process: Int, httpStatus: String) {
        // Worked case: the first ERROR_SERVER finds the counter at 0, raises it to 1 and repeats
        // the request. A second ERROR_SERVER in a row finds 1, resets it to 0 and shows the error
        // dialog.
        if(cantIntentosErrorServer <= 0) {
            cantIntentosErrorServer += 1
            HttpController.fnVolverConsultarPorErrorServidor(context, process)
            return
        }
        cantIntentosErrorServer = 0
        HttpController.subShowDialogGcmError(context, httpStatus)
    }

    // METODO PARA POSICIONAR EL RECYCLERVIEW EN EL ÚLTIMO MENSAJE RECIBIDO
    private fun moveToDown() {
        try {
            // The guard keeps an empty list from scrolling to position -1.
            if (adapterMessagesReceived.itemCount > 0) {
                val lastItemPosition = adapterMessagesReceived.itemCount - 1
                binding.rcvChat.smoothScrollToPosition(lastItemPosition)
            }
        } catch (ex: java.lang.Exception) {
            ex.printStackTrace()
        }
    }

    private fun subCargarListaMsgPred() {
        try {
            val maestros = DaoMensaje(context)
            val list = maestros.fnAllMsgPred(1, 3)
            Log.i(javaClass.simpleName, "<subCargarListaMsgPred>:${BeanMapper.toJson(list)}")
            // Tapping a predefined message copies its text into the input with the cursor at the
            // end, which also enables the send button through the TextWatcher.
            val adapter = AdapterMensajePred(getContext(), list, {
                val it = it as BeanMsgPred
                var finalText = it.descripcion
                binding.acTxvMessage.setText(finalText)
                binding.acTxvMessage.setSelection(finalText.length)
                // Only when this parameter returns true does a bottom sheet ask to send at once;
                // otherwise the driver sends with the button.
                if (Parameters.ocultarMensajeEnviar(getContext())) {
                    var optionDailog = SDDialogBottomSheet(getContext(), finalText)

                    optionDailog.setPositiveButton(getString(R.string.mp_enviar_mensaje_send_message)) {
                        // subHttpSendMessage reads the input box, which already holds the chosen
                        // text.
                        subHttpSendMessage()
                        optionDailog.dismiss()
                    }
                    optionDailog.setNegativeButton(getString(R.string.dialog_cancelar)){
                        optionDailog.dismiss()
                    }
                    optionDailog.show()
                }
            }, false)
            binding.rcvMessageDefaultToSend.adapter = adapter
        } catch (ex: Exception) {
            // On failure the predefined list is left without an adapter and shows nothing.
            Log.e(javaClass.simpleName, "error <subCargarListaMsjPred>: ${ex.message}")
        }
    }
}

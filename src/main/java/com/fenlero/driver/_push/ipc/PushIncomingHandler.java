/*
 * Handles IPC messages sent to the push service, keeping one registered client in the static
 * PushServicePaho.mCliente. A message with what 0 registers msg.replyTo and what 1 clears it. A
 * message with what 2 answers the current client with a what 2 message that echoes arg1.
 */
package com.fenlero.driver._push.ipc;

import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;

import com.fenlero.driver._push.service.ConfiguracionPush;
import com.fenlero.driver._push.service.PushServicePaho;
import com.fenlero.driver._push.util.LoggerPush;

public class PushIncomingHandler extends Handler {
    @Override
    public void handleMessage(Message msg) {

        //IPC SMPT . Si es broadCast se ignora
        if (!ConfiguracionPush.isComunicacionBroadcast()) {

            switch (msg.what) {

                // Registro de cliente
                case 0:

                    PushServicePaho.mCliente = msg.replyTo;

                    LoggerPush.v("Se registró un nuevo cliente sobre el servicio");
                    break;

                // Eliminación del registro del cliente
                case 1:
                    PushServicePaho.mCliente = null;
                    LoggerPush.v("Se eliminó el registro del cliente activo.");
                    break;

                // Solicitud de estado; se responde al cliente registrado
                case 2:
                    LoggerPush.v("Recibio un mensaje del cliente asociado");
                    try {
                        if (PushServicePaho.mCliente != null) {
                            PushServicePaho.mCliente.send(Message.obtain(null, 2, msg.arg1, 0));
                        }
                    } catch (RemoteException e) {
                        // A failed send drops the client, so later status requests go unanswered
                        // until a new registration arrives.
                        PushServicePaho.mCliente = null;
                    }
                    return;
                default:
                    super.handleMessage(msg);
            }

        }
    }
}

/*
 * Retries a failed server request after flipping the driver's backup-server flag, and holds
 * helpers for the push service and for HTTP error text. fnVolverConsultarPorErrorServidor flips
 * the flag through subVerificarUseServer. After a one-second CountDownTimer it stores the flag
 * with subUsarServerBackUp, which also starts the push service. It then calls back into the
 * activity passed as context, choosing the request by that activity's class and the process
 * number. The flag on ApplicationClass's current driver is shared between calls, so each retry
 * alternates its value.
 */
package com.fenlero.driver.http;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.util.Log;

import com.fenlero.driver.ApplicationClass;
import com.fenlero.driver.R;
import com.fenlero.driver._push.service.PushServicePaho;
import com.fenlero.driver.activity.ActFragPosicionActual;
import com.fenlero.driver.activity.ActFragServicioCurso;
import com.fenlero.driver.activity.ActHistorialServicios;
import com.fenlero.driver.activity.ActMensajes;
import com.fenlero.driver.activity.ActOfertas;
import com.fenlero.driver.activity.ActPerfilConductor;
import com.fenlero.driver.activity.ActResumenServicio;
import com.fenlero.driver.activity.ActResumenServicioFinal;
import com.fenlero.driver.activity.ActServiciosPreAsig;
import com.fenlero.driver.dao.DaoMaestros;

import java.util.HashMap;
import java.util.Map;

import pe.com.sielibsdroid.view.dialog.SDDialog;

public class HttpController {

    private static String TAG = "["+HttpController.class.getSimpleName()+"]";

    private static CountDownTimer countDownTimer;

    /**
     * Retries without a fragment selector. frag -1 matches no branch, so an ActMensajes caller
     * with process 1 gets no request re-sent.
     */
    public static void fnVolverConsultarPorErrorServidor(final Context ioContext, final int process){

        fnVolverConsultarPorErrorServidor(ioContext, process, -1);
    }

    public static void fnVolverConsultarPorErrorServidor(final Context ioContext, final int process, final int frag){

        Log.w(TAG,"[fnVolverConsultarPorErrorServidor]-> ioContext: "+ioContext);
        Log.w(TAG,"[fnVolverConsultarPorErrorServidor]-> process: "+process);

        // The flag flips now, before the delay: true becomes false and false becomes true. That
        // new value is what gets stored when the timer finishes.
        final boolean isServerBackUp = subVerificarUseServer(ioContext);

        countDownTimer = new CountDownTimer(1000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {

                // Runs before the branches below and whether or not any of them matches. The flag
                // is stored and push is started even when no request is retried.
                subUsarServerBackUp(isServerBackUp, ioContext);

                // Reintenta la peticion segun la actividad y el proceso que fallo
                if(ioContext instanceof ActFragPosicionActual){
                    // Process numbers are local to each activity: 1 means a different request in
                    // ActMensajes than in ActOfertas. A number an activity does not list ends the
                    // timer without any retry.
                    if(process == 24){
                        ((ActFragPosicionActual)ioContext).subHttpObtenerVersionApp();
                    }
                    else if(process == 25){
                        ((ActFragPosicionActual) ioContext).subHttpVerificarEstadoServicio();
                    }
                    else if(process == 22){
                        ((ActFragPosicionActual) ioContext).subHttpDescargarMaestros();
                    }
                }
                else if(ioContext instanceof ActMensajes){
                    if(process == 1){
                        if(frag == 0) {
                            ((ActMensajes) ioContext).subHttpEnviarMensaje();
                        }else if(frag == 1){
                            ((ActMensajes) ioContext).subHttpResponderMensaje();
                        }
                    }
                }
                else if(ioContext instanceof ActFragServicioCurso){
                    if(process == 4){
                        ((ActFragServicioCurso)ioContext).subHttpActualizarEstado(4);
                    }
                    else if(process == 5){
                        ((ActFragServicioCurso)ioContext).subHttpActualizarEstado(5);
                    }
                    else if(process == 6){
                        ((ActFragServicioCurso)ioContext).subHttpActualizarEstado(6);
                    }
                    else if(process == 14){
                        ((ActFragServicioCurso)ioContext).subHttpActualizarEstado(14);
                    }
                }
                else if(ioContext instanceof ActHistorialServicios){
                    if(process == 1){
                        ((ActHistorialServicios)ioContext).subHttpDescargaHistorialServicio();
                    }
                }
                else if(ioContext instanceof ActOfertas){
                    if(process == 1){
                        ((ActOfertas)ioContext).subHttpAsignarServicio();
                    }
                }
                else if(ioContext instanceof ActPerfilConductor){
                    if(process == 1){
                        ((ActPerfilConductor)ioContext).subHttpObtenerDatosConductor();
                    }
                }
                else if(ioContext instanceof ActResumenServicio){
                    if(process == 1){
                        ((ActResumenServicio)ioContext).subHttpActualizarDestino();
                    }
                    else if(process == 2){
                        ((ActResumenServicio)ioContext).subHttpGuardarNuevoDestino();
                    }
                    else if(process == 4){
                        ((ActResumenServicio)ioContext).subHttpActualizarEstadoContacto();
                    }
                }
                else if(ioContext instanceof ActResumenServicioFinal){
                    if(process == 1){
                        ((ActResumenServicioFinal)ioContext).subHttpActualizarServicio();
                    }
                    else if(process == 3){
                        ((ActResumenServicioFinal)ioContext).subHttpVerificarTerminoServicio();
                    }
                    else if(process == 21){
                        ((ActResumenServicioFinal)ioContext).subHttpActualizarDestino();
                    }
                    else if(process == 7){
                        ((ActResumenServicioFinal)ioContext).subHttpObtenerTipoPagoPorEmpresa();
                    }
                    else if(process == 5){
                        ((ActResumenServicioFinal)ioContext).subHttpActualizarTipoPago();
                    }

                }
                else if(ioContext instanceof ActServiciosPreAsig){
                    if(process == 1){
                        ((ActServiciosPreAsig)ioContext).subHttpServiciosPreAsig();
                    }
                }
            }
        }.start();
    }

    public static void subDetenerServicioPush(Context ioContext){
        //Detenemos el Service Push
        Intent intent = new Intent(ioContext, PushServicePaho.class);
        // Only the action string tells this intent apart from the one built in
        // subIniciarServicioPush; both target PushServicePaho through the application context.
        intent.setAction(".STOP");
        ioContext.getApplicationContext().stopService(intent);
    }

    public static void subIniciarServicioPush(Context ioContext){

        Intent intent = new Intent(ioContext, PushServicePaho.class);;
        intent.setAction(".FASTSTART");
        // Called from subUsarServerBackUp on every retry, so each server switch sends the
        // .FASTSTART action again.
        ioContext.getApplicationContext().startService(intent);
    }

    public static void subShowDialogGcmError(Context ioContext, String erroMessage){

        // For "HTTP request failed, HTTP status: 503" the prefix is " 503 : " and the title string
        // follows it directly. An unparseable message gives an empty prefix.
        String msgError = getHttpStatus(erroMessage);
        String msgTitulo = ioContext.getString(R.string.mg_title_muchos_intentos_error_server);
        SDDialog.showAlertDialog(ioContext, msgError+msgTitulo);
    }

    //Extrae el estado de un mensaje del tipo "HTTP request failed, HTTP status: ..."
    public static String getHttpStatus(String ioMsg){

        // Treats the message as one "key, value" pair: it splits on commas, trims, stores the pair
        // in a map and looks up the fixed key. Example: "HTTP request failed, HTTP status: 404"
        // gives the value "HTTP status: 404", and removing "HTTP status:" leaves " 404". The
        // method returns " 404 : ". Only the first two comma pieces are used.
        String resultado = "";
        String result = "";

        try{
            Map<String,String> map = new HashMap<>();

            String[] values = { ioMsg };

            for(int i = 0; i < values.length; i++)
            {
                String[] IP = values[i].split(",");
                map.put(IP[0].trim(), IP[1].trim());
            }
            result = map.get("HTTP request failed");
            result = result.replace("HTTP status:","");
            resultado = result + " : ";
        }
        catch (Exception ex){
            // Reached when ioMsg is null or has no comma, in which case result is still "". Also
            // reached when the key differs: map.get returns null and replace throws. Every one of
            // these cases returns an empty string.
            Log.e(TAG, "ERROR<getHttpStatus>:  " + ex.getMessage());
            Log.e(TAG, "getHttpStatus:  " + result);
            resultado = (result!=null) ? result : "";
        }

        return resultado;
    }

    public static void subUsarServerBackUp(boolean isServerBackUp, Context ioContext){
        DaoMaestros ioDao = new DaoMaestros(ioContext);
        ioDao.fnUpdateUseServerBackUp(isServerBackUp);

        subIniciarServicioPush(ioContext);

    }

    /**
     * Toggles isUseServerBackup on the current driver and returns the new value: true becomes
     * false and returns false, false becomes true and returns true. The Context argument is not
     * read.
     */
    public static boolean subVerificarUseServer(Context ioContext){

        if(ApplicationClass.getInstance().getCurrentConductor().isUseServerBackup()){
            ApplicationClass.getInstance().getCurrentConductor().setUseServerBackup(false);
            return false;
        }
        else {
            ApplicationClass.getInstance().getCurrentConductor().setUseServerBackup(true);
            return true;
        }

    }
}

package com.fenlero.driver.service;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.core.app.JobIntentService;

import com.fenlero.driver.Configuracion;
import com.fenlero.driver.bean.BeanResponseHttp;
import com.fenlero.driver.bean.BeanServicioOferta;
import com.fenlero.driver.dao.DaoMaestros;
import com.fenlero.driver.http.HttpCerrarServicioDesplazamiento;
import com.fenlero.driver.util.Parameters;

import pe.com.sielibsdroid.bean.BeanMapper;

/**
 * Polls the stored service every interval and asks the server to close the displacement while the
 * service is in state 4 or 5 and still at its first destination.
 */
public class SrvCerrarServicioDesplazamiento extends JobIntentService implements HttpCerrarServicioDesplazamiento.IHttpCerrarServicioDesplazamiento {

    final String TAG = getClass().getSimpleName();

    // Unique job ID for this service.
    static final int JOB_ID = 1000;

    // Convenience method for enqueuing work in to this service.
    static public void enqueueWork(Context context, Intent work) {
        // JobIntentService requires the same job ID for every enqueue of this class.
        enqueueWork(context, SrvCerrarServicioDesplazamiento.class, JOB_ID, work);
    }

    private static volatile Thread thread = null;
    private BeanServicioOferta beanServicioOferta;

    //DECIMOS EL BOOLEANO CONTINUE THREAD ES VERDADERO , PARA QUE SIEMPRE E VALIDATESTATUS HAGA LA VALIDACION CORRESPONDIENTE...
    private static volatile boolean continueThread = true;

    @Override
    public void responseCerrarServicioDesplazamiento(BeanResponseHttp responseHttp) {
        //La respuesta ya lo se llaamdo a cerrar el destino.
        if (responseHttp != null) {
            Log.wtf(TAG, "responseCerrarServicioDesplazamiento.responseHttp: " + responseHttp);

            //Con status service "7" se detiene la consulta
            if (responseHttp.getStatusService().equals("7")) {
                continueThread = false;
            }
        }
    }

    @Override
    protected void onHandleWork(Intent intent) {
        Log.wtf(TAG, "SrvCerrarServicioDesplazamiento - onHandleWork");
        subRunAction(intent);
    }

    private void subRunAction(Intent intent) {
        if (intent == null) {
            return;
        }

        Log.wtf(TAG, "Ejecutando accion en el servicio: " + intent.getAction());
        if (intent.getAction().equals(Configuracion.ActionService.SERVICIO_DETENER)) {
            subStopService();
        } else if (intent.getAction().equals(Configuracion.ActionService.SERVICIO_INICIAR)) {
            subStartService();
        } else {
            Log.wtf(TAG, " se inicio el servicio sin el intent");
        }
    }

    private void subStopService() {
        Log.wtf((getClass().getSimpleName()), "subStopService");
        // The flag is cleared before the interrupt, so the loop woken from sleep sees false and
        // exits.
        continueThread = false;

        if (thread != null) {
            thread.interrupt();
        }
    }

    private void subStartService() {
        // onHandleWork returns right after starting this thread, so polling outlives the work item
        // and ends when continueThread becomes false or a newer polling thread replaces it.
        continueThread = true;
        Thread previous = thread;
        thread = new Thread() {
            @Override
            public void run() {
                // Validation runs before the first sleep, so the first check happens immediately.
                // An interrupt is caught and the loop re-checks the flag.
                while (continueThread && thread == this) {
                    try {
                        subValidateStatusService();  //va al metodo, donde se hace la validacion de status del servicio, la cantidad de destinos...
                        Thread.sleep(intervaloConsulta());
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        if (previous != null) {
            previous.interrupt();
        }
        thread.start();
        Log.wtf((getClass().getSimpleName()), "subStartService.inicio");
    }


    private int intervaloConsulta() {
        int PARAMETRO_INTERVALO = Parameters.intervaloCerrarServicioDesplazamiento(getApplicationContext());
        // The interval is in seconds with a floor of 10. For example, 3 becomes 10000 ms and 25
        // becomes 25000 ms.
        if (PARAMETRO_INTERVALO <= 10) {
            PARAMETRO_INTERVALO = 10;
        }
        Log.wtf((getClass().getSimpleName()), "PARAMETRO_INTERVALO-   " + PARAMETRO_INTERVALO);
        int INTERVALO_CONSULTA = PARAMETRO_INTERVALO * 1000;
        Log.wtf((getClass().getSimpleName()), "INTERVALO_CONSULTA-   " + INTERVALO_CONSULTA);
        return INTERVALO_CONSULTA;
    }


    private void subValidateStatusService() {
        try {
            //obtener datos del servicio del sqlite, para determinar el estado del servicio y la cantidad de destinos...
            DaoMaestros daoMaestros = new DaoMaestros(this);
            // The service is re-read from SQLite each cycle so state changes made elsewhere are
            // picked up.
            beanServicioOferta = daoMaestros.fnAllServicio_ex1();

            if (beanServicioOferta != null) {
                beanServicioOferta.setDefaults();
            }


            Log.wtf(TAG, "subValidateService - beanServicioOferta:  " + BeanMapper.toJson(beanServicioOferta));
            // Polling stops on any of these: no stored service, id not positive, state other than
            // 4 or 5, or not on the first destination. Exceptions are only logged, and polling
            // continues.
            if (beanServicioOferta != null) {
                //validacion de ques una oferta...diferente de nulo.
                if (beanServicioOferta.getIdServicio() > 0) {
                    //obtenemos el idestinoactual
                    int idDestinoActual = beanServicioOferta.getIdDestino();

                    //Obtenemos cual es el numero del destino actual ,,
                    //antes de invocar al http.
                    int numeroDestinoActual = daoMaestros.fnObtenerNumeroDestino(idDestinoActual, beanServicioOferta.getIdServicio());
                    Log.wtf(TAG, "***numeroDestinoActual*** " + numeroDestinoActual);
                    Log.wtf(TAG, "***getFlagEstado*** " + beanServicioOferta.getFlagEstado());

                    //Si el estado del servicio es 4 o 5 y esta en el destino 1 , invocamos httpCerrarServicio
                    if (//verificamos que el estado del servicio sea 4 o 5
                            (beanServicioOferta.getFlagEstado() == 4 || beanServicioOferta.getFlagEstado() == 5)
                                    //y validamos que el servicio aun esta en el primer destino
                                    && numeroDestinoActual == 1) {

                        subHttCloseDisplacementService(beanServicioOferta);
                    } else {
                        continueThread = false;  //detenemos la ejecucion del thread
                    }
                } else {
                    continueThread = false;  //detenemos la ejecucion del thread ... xq ya no hay ofertas que cerrar destino
                }
            } else { //si  beanServicioOferta es null, detenemos la ejecucion del thread, xq ya no hay oferta.....
                continueThread = false;  //detenemos la ejecucion del thread
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        Log.wtf(TAG, "subValidateService - continueThread:  " + continueThread);
    }

    private void subHttCloseDisplacementService(BeanServicioOferta beanServicioOferta) {
        HttpCerrarServicioDesplazamiento http = new HttpCerrarServicioDesplazamiento(getApplicationContext(),
                beanServicioOferta, this);
        // The result comes back through responseCerrarServicioDesplazamiento. Until it reports
        // "7", a request is sent every interval.
        http.execute();
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.wtf(TAG,"All work complete");
    }
}

/*
 * Restarts background work after the device finishes booting or after media is mounted. Any other
 * action, including a missing one, returns at once. When a stored driver record exists and its
 * estado is the empty string, the push service is fast-started and then GpsService is started with
 * its start action. The static subIniciarServicioGps can also be called from outside this
 * receiver.
 */
package com.fenlero.driver.activity.Async.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.fenlero.driver._push.service.PushServicePaho;
import com.fenlero.driver.bean.BeanConductor;
import com.fenlero.driver.dao.DaoMaestros;
import com.fenlero.driver.service.GpsService;

public class WakeUpServices extends android.content.BroadcastReceiver{
    @Override
    public void onReceive(Context context, Intent intent)
    {
        final String simpleName = getClass().getSimpleName();
        Log.i(simpleName, "Alarma, iniciando servicios :3 nn");
        // A null action is mapped to "" so the equals checks below cannot throw.
        String action =  intent.getAction()!=null?intent.getAction():"";
        if (action.equals(Intent.ACTION_BOOT_COMPLETED) || action.equals(Intent.ACTION_MEDIA_MOUNTED)) {
            Log.i(simpleName, "Alarma, iniciando servicios :3 nn action = " +intent.getAction());
        } else {
            return;
        }
        try {
            DaoMaestros oDaoMaestros = new DaoMaestros(context);
            BeanConductor beanConductor = oDaoMaestros.fnBeanConductor();
            // Services start only for a stored driver whose estado is exactly ""; a missing record
            // skips both, and any DAO or getter exception is printed and ignored.
            if(beanConductor != null && beanConductor.getEstado().equals("")){

                PushServicePaho.actionFastStart(context.getApplicationContext());
                subIniciarServicioGps(context);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static void subIniciarServicioGps(Context poContext) {
        Log.v("ApplicationClass","ApplicationClass.subIniciarServicioGps");
        Log.e("WIDGET_GPS"," #7");
        Intent intent = new Intent(poContext,GpsService.class);
        intent.setAction("com.fenlero.driver.gps.action.start");
        // Sends an explicit intent to GpsService; the service reacts to the action string set
        // above.
        poContext.startService(intent);
    }


}

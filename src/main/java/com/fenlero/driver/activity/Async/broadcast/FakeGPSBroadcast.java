/*
 * Reacts to a received broadcast by sending a notification and then taking one of two paths chosen
 * by Client.isMovicab. In the first, it stores a flag in preferences and, half a second later,
 * stops the GPS service, marks the workday as "finJornada" and clears and stops the remaining
 * services. In the second, it closes the app's activities and opens ActGpsFake, unless that screen
 * is already current. Any exception in either path is printed and swallowed, so onReceive always
 * returns normally.
 */
package com.fenlero.driver.activity.Async.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.fenlero.driver.ApplicationClass;
import com.fenlero.driver.Comandos;
import com.fenlero.driver.activity.ActGpsFake;
import com.fenlero.driver.util.Client;
import com.fenlero.driver.util.Util;

import pe.com.sielibsdroid.util.SDActivityGestor;
import pe.com.sielibsdroid.util.SDPreference;

public class FakeGPSBroadcast extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            Comandos.sendNotification(16, "Registro de FakeGPS");
            if (Client.isMovicab(context)) {
                SDPreference.fnWrite(context, "PREF_KEY_FAKEGPS", "1");
                // A Handler built without a Looper posts to the looper of the thread running
                // onReceive, so the runnable below runs on that thread 500 ms later, after
                // onReceive has returned.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The GPS service is stopped first, then the workday is marked ended, and
                        // only then are the remaining services cleared and stopped.
                        ApplicationClass.getInstance().subServicioGpsDetener(ApplicationClass.getContext());
                        ApplicationClass.getInstance().setJornada("finJornada");
                        Util.subBorrarYDetenerServicios();
                    }
                }, 500);
            } else {
                // Repeated broadcasts do not stack new copies of the screen while it is already in
                // front.
                if (SDActivityGestor.getInstance().getCurrentActivity() instanceof ActGpsFake)
                    return;
                SDActivityGestor.getInstance().exitApplication(context, false);
                Intent i = new Intent(ApplicationClass.getContext(), ActGpsFake.class);
                // NEW_TASK is needed because the context handed to a receiver is not an Activity,
                // and CLEAR_TOP removes any activities above an existing ActGpsFake.
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                i.addCategory(Intent.CATEGORY_LAUNCHER);
                context.startActivity(i);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

/*
 * Returns the OneSignal id stored under "ONESIGNAL_ID" in the private "APP_PREFS" preferences, or
 * an empty string when none has been saved.
 */
package com.fenlero.driver.util;

import android.content.Context;
import android.content.SharedPreferences;

public class UtilOneSignal {


    private static int ticks = 0;


    public static String fnOneSignalID(Context ioContext) {
        SharedPreferences isPreferences = ioContext.getSharedPreferences("APP_PREFS", Context.MODE_PRIVATE);
        String idOneSignal = isPreferences.getString("ONESIGNAL_ID", "");
        return idOneSignal;
    }


}

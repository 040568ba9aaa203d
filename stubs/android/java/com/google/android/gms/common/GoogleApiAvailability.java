/*
 * Stand-in for Play services' GoogleApiAvailability (play-services-base). The stand-ins in stubs/
 * do the work that Google Play services would, so services are always available (SUCCESS). The
 * error helpers still answer for the codes in ConnectionResult: missing or outdated services are
 * resolved in the Play Store, disabled ones in the app's settings.
 */
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

public class GoogleApiAvailability {

    static final String PAQUETE_SERVICIOS = "com.google.android.gms";

    private static final GoogleApiAvailability INSTANCIA = new GoogleApiAvailability();

    public static GoogleApiAvailability getInstance() {
        return INSTANCIA;
    }

    public int isGooglePlayServicesAvailable(Context context) {
        return ConnectionResult.SUCCESS;
    }

    public final boolean isUserResolvableError(int errorCode) {
        return errorCode == ConnectionResult.SERVICE_MISSING
                || errorCode == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED
                || errorCode == ConnectionResult.SERVICE_DISABLED;
    }

    public final String getErrorString(int errorCode) {
        switch (errorCode) {
            case ConnectionResult.SUCCESS: return "SUCCESS";
            case ConnectionResult.SERVICE_MISSING: return "SERVICE_MISSING";
            case ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED: return "SERVICE_VERSION_UPDATE_REQUIRED";
            case ConnectionResult.SERVICE_DISABLED: return "SERVICE_DISABLED";
            default: return "UNKNOWN_ERROR_CODE(" + errorCode + ")";
        }
    }

    public Intent getErrorResolutionIntent(Context context, int errorCode, String trackingSource) {
        switch (errorCode) {
            case ConnectionResult.SERVICE_MISSING:
            case ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED:
                return new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + PAQUETE_SERVICIOS))
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            case ConnectionResult.SERVICE_DISABLED:
                return new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + PAQUETE_SERVICIOS));
            default:
                return null;
        }
    }

    /** A dialog that explains the error and opens its resolution; null when the user can't resolve it. */
    public Dialog getErrorDialog(final Activity activity, final int errorCode, final int requestCode) {
        final Intent loResolucion = getErrorResolutionIntent(activity, errorCode, "d");
        if (loResolucion == null) return null;
        return new AlertDialog.Builder(activity)
                .setMessage(getErrorString(errorCode))
                .setPositiveButton(android.R.string.ok, (poDialogo, piBoton) -> activity.startActivityForResult(loResolucion, requestCode))
                .create();
    }
}

package pe.com.sielibsdroid.service;

import android.content.DialogInterface;
import android.location.Location;
import android.util.Log;
import android.view.View;

import pe.com.sielibsdroid.location.LocationAssistant_v2;

/**
 * Servicio con ubicacion: initLocation crea el asistente, startLocation / stopLocation lo
 * encienden y apagan, y cada ubicacion llega a onNewLocationAvailable. Un servicio no puede pedir
 * el permiso ni abrir los ajustes: esos avisos solo quedan en el log.
 */
public abstract class SDMapService extends SDService {

    private LocationAssistant_v2 ioAssistant;

    public void initLocation(LocationAssistant_v2.AssistantConf poConf) {
        if (ioAssistant != null) {
            ioAssistant.stop();
        }
        ioAssistant = new LocationAssistant_v2(this, poConf, new LocationAssistant_v2.Listener() {
            @Override
            public void onNewLocationAvailable(Location poLocation) {
                SDMapService.this.onNewLocationAvailable(poLocation);
            }

            @Override
            public void onExplainLocationPermission() {
                Log.w(getClass().getSimpleName(), "Sin permiso de ubicacion");
            }

            @Override
            public void onLocationPermissionPermanentlyDeclined(View.OnClickListener fromView, DialogInterface.OnClickListener fromDialog) {
                Log.w(getClass().getSimpleName(), "Permiso de ubicacion negado");
            }

            @Override
            public void onNeedLocationSettingsChange() {
                Log.w(getClass().getSimpleName(), "Ubicacion desactivada");
            }
        });
    }

    public void startLocation() {
        ioAssistant.start();
    }

    public void stopLocation() {
        if (ioAssistant != null) {
            ioAssistant.stop();
        }
    }

    public void onNewLocationAvailable(Location poLocation) {
        Log.v(getClass().getSimpleName(), "onNewLocationAvailable " + poLocation);
    }
}

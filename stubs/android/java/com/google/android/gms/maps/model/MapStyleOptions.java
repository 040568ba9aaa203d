/*
 * Stand-in for the Google Maps SDK's MapStyleOptions (play-services-maps): a map style, the JSON
 * text of its rules, kept as plain state on the stand-in map.
 */
package com.google.android.gms.maps.model;

import android.content.Context;
import android.content.res.Resources;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public final class MapStyleOptions {

    private final String isJson;

    public MapStyleOptions(String json) {
        this.isJson = json;
    }

    public String fnJson() {
        return isJson;
    }

    public static MapStyleOptions loadRawResourceStyle(Context context, int resourceId) throws Resources.NotFoundException {
        try (InputStream loEntrada = context.getResources().openRawResource(resourceId)) {
            ByteArrayOutputStream loSalida = new ByteArrayOutputStream();
            byte[] laBuffer = new byte[4096];
            int liLeidos;
            while ((liLeidos = loEntrada.read(laBuffer)) != -1) loSalida.write(laBuffer, 0, liLeidos);
            return new MapStyleOptions(new String(loSalida.toByteArray(), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new Resources.NotFoundException("Failed to read resource " + resourceId + ": " + e);
        }
    }
}

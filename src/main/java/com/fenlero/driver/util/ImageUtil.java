package com.fenlero.driver.util;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * Preparacion de imagenes (firmas y fotos) para enviarlas al servidor.
 */
public class ImageUtil {

    /** Lado mayor maximo, en pixeles, de la imagen enviada. */
    private static final int TAMANIO_MAXIMO = 800;
    private static final int CALIDAD_JPEG = 80;

    /**
     * Copia editable (se dibuja sobre ella) reducida para que su lado mayor no pase de
     * TAMANIO_MAXIMO, con la misma proporcion.
     */
    public static Bitmap subReescalarBitmap(Bitmap poBitmap) {
        int liAncho = poBitmap.getWidth();
        int liAlto = poBitmap.getHeight();
        float lfEscala = Math.min(1f, (float) TAMANIO_MAXIMO / Math.max(liAncho, liAlto));
        Bitmap loEscalado = Bitmap.createScaledBitmap(poBitmap, Math.max(1, Math.round(liAncho * lfEscala)),
                Math.max(1, Math.round(liAlto * lfEscala)), true);
        return loEscalado.isMutable() ? loEscalado : loEscalado.copy(Bitmap.Config.ARGB_8888, true);
    }

    /** Bytes JPEG de la imagen. */
    public static byte[] getByteFromBitmap(Bitmap poBitmap) {
        ByteArrayOutputStream loSalida = new ByteArrayOutputStream();
        poBitmap.compress(Bitmap.CompressFormat.JPEG, CALIDAD_JPEG, loSalida);
        return loSalida.toByteArray();
    }
}

/*
 * Uploads two solid-colour JPEG photos for driver 101, blue then red, then activates the app and
 * opens the profile from the side menu. The centre pixel of the shown photo must be red, proving
 * that the later upload is displayed. The test then taps refresh, confirms, and waits for the
 * confirmation toast. Native graphics mode is needed so the decoded bitmap carries real pixel
 * values.
 */
package com.fenlero.driver.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.fenlero.driver.dispositivo.PruebaConServidor;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.util.Base64;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** The driver's profile shows the photo last uploaded for the driver, and refreshes the data. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ActPerfilConductorTest extends PruebaConServidor {

    /** The base uploads a solid-colour photo for driver 101. */
    private static void subirFoto(java.awt.Color color) throws Exception {
        // A 64x64 RGB image filled entirely with the given colour, so any pixel of it shows that
        // colour.
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(color);
        g.fillRect(0, 0, 64, 64);
        g.dispose();
        ByteArrayOutputStream jpg = new ByteArrayOutputStream();
        ImageIO.write(img, "jpg", jpg);
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:8089/base/foto?idConductor=101").openConnection(Proxy.NO_PROXY);
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "text/plain");
        try (OutputStream o = c.getOutputStream()) {
            // The body is the Base64 text of the JPEG bytes rather than the raw bytes, which is
            // why it is declared as text/plain.
            o.write(Base64.getEncoder().encode(jpg.toByteArray()));
        }
        // Reading the response code completes the request. Any status other than 200 stops the
        // test before the app runs.
        assertEquals(200, c.getResponseCode());
    }

    private Bitmap foto() {
        ImageView v = (ImageView) dispositivo.actual().findViewById(com.fenlero.driver.R.id.apc_imvFoto);
        // Gives null unless the view holds a BitmapDrawable, so the wait below keeps polling until
        // a decoded photo is in place.
        return v.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) v.getDrawable()).getBitmap() : null;
    }

    @Test
    public void muestraLaFotoSubidaUltimaYActualizaLosDatos() throws Exception {
        subirFoto(java.awt.Color.BLUE);
        subirFoto(java.awt.Color.RED);
        encenderYConceder();
        hacer("escribir aca_edtCodigoActivacion TAXI101", "tocar codactivacion_btn_verificar", "esperar 2000", "tocar btn_aceptar", "esperar 2000");
        hacer("tocar apa_imbMenu", "esperar 500", "tocar apam_btnMenuPerfil");
        esperarHasta(() -> dispositivo.actual() instanceof ActPerfilConductor && foto() != null, 10000);
        Bitmap b = foto();
        int p = b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
        // JPEG compression shifts colours slightly, so the check uses thresholds, not an exact
        // value: red above 180, green and blue below 80. The earlier blue photo would fail on red.
        assertTrue("rojo: " + Integer.toHexString(p), Color.red(p) > 180 && Color.green(p) < 80 && Color.blue(p) < 80);
        assertTrue(pantalla.toString().contains("Ana Quispe Rojas"));

        hacer("tocar apc_btnActualizar", "tocar btn_aceptar");
        // String.valueOf turns a missing toast into "null" rather than throwing, so the polling
        // can start before any toast exists.
        esperarHasta(() -> "Perfil actualizado.".equals(String.valueOf(ShadowToast.getTextOfLatestToast())), 10000);
        assertEquals("Perfil actualizado.", String.valueOf(ShadowToast.getTextOfLatestToast()));
    }
}

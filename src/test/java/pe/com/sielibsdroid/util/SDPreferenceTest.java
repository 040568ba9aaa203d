package pe.com.sielibsdroid.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Endpoints, flags and the service state live in these keys; a key never written reads as "". */
@RunWith(RobolectricTestRunner.class)
public class SDPreferenceTest {

    @Test
    public void leeLoEscritoPorClaveYVacioSinValor() {
        Context loContext = RuntimeEnvironment.getApplication();
        assertEquals("", SDPreference.fnRead(loContext, "key_Server"));

        SDPreference.fnWrite(loContext, "key_Server", "http://localhost:8080/");
        SDPreference.fnWrite(loContext, "key_ServerBackup", "http://localhost:8081/");
        SDPreference.fnWrite(loContext, "PREFERENCE_KEY_SERVICIO_INICIADO", "1");
        SDPreference.fnWrite(loContext, "PREFERENCE_KEY_SERVICIO_INICIADO", "");

        assertEquals("http://localhost:8080/", SDPreference.fnRead(loContext, "key_Server"));
        assertEquals("http://localhost:8081/", SDPreference.fnRead(loContext, "key_ServerBackup"));
        assertEquals("", SDPreference.fnRead(loContext, "PREFERENCE_KEY_SERVICIO_INICIADO"));
    }
}

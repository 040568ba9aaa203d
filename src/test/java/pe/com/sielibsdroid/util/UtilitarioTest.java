package pe.com.sielibsdroid.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Amounts are shown with this text and parsed back from it (fare extras, temperature). */
public class UtilitarioTest {

    @Test
    public void formateaConPuntoYRedondeaYDecodificaDirecciones() {
        assertEquals("12.35", Utilitario.fnFormatDecimal(12.345, 2));
        assertEquals("1234.50", Utilitario.fnFormatDecimal(1234.5, 2));
        assertEquals("0.3", Utilitario.fnFormatDecimal(0.1 + 0.2, 1));
        assertEquals("Av. Peña 123", Utilitario.fnConvertStringToUnicode("Av. Pe\\u00f1a 123"));
    }
}

/*
 * Checks CheckVersion's part-by-part numeric comparison of dotted versions, how Result decides
 * that a newer store version exists, and how a version string is pulled out of two store page
 * layouts.
 */
package pe.com.sielibsdroid.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The update dialog shows only when the store's version is newer than the installed one. */
public class CheckVersionTest {

    @Test
    public void comparaPorPartesNumericas() {
        // Parts compare as numbers: 10 beats 5 in the fourth part, although as text "10" sorts
        // before "5".
        assertTrue(CheckVersion.fnCompararVersiones("2.6.3.10", "2.6.3.5") > 0);
        assertTrue(CheckVersion.fnCompararVersiones("2.6.3.5", "2.7") < 0);
        // Missing trailing parts count as zero, so "2.6" equals "2.6.0".
        assertEquals(0, CheckVersion.fnCompararVersiones("2.6", "2.6.0"));
        assertTrue(new CheckVersion.Result("2.6.3.5", "2.6.4").hasNewVersion());
        assertFalse(new CheckVersion.Result("2.6.3.5", "2.6.3.5").hasNewVersion());
        // A null store version, meaning no version was found, never reports an update.
        assertFalse(new CheckVersion.Result("2.6.3.5", null).hasNewVersion());
    }

    @Test
    public void leeLaVersionDeLaPagina() {
        assertEquals("2.6.4", CheckVersion.fnVersionDePagina(
                "<div>Current Version</div><span><div><span class=\"htlgb\">2.6.4</span></div></span>"));
        // The second layout carries the version as the first quoted string of a nested array.
        assertEquals("2.7.0.1", CheckVersion.fnVersionDePagina("x,[[[\"2.7.0.1\"]],[[[33]]]]"));
        // A page without either pattern gives null.
        assertNull(CheckVersion.fnVersionDePagina("<html>sin version</html>"));
    }
}

/*
 * Exercises DAOGestor on a SQLite file under Robolectric. Schema changes and single statements go
 * through executeSQLQuery, multi-statement writes through executeSQLBatch, and reads through
 * getSQLQuery, which calls a callback with each row's index and cursor. setObject and getObject
 * act as a slot that carries a value out of those callbacks.
 */
package pe.com.sielibsdroid.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Every DAO of the app stores and reads its tables through these calls. */
@RunWith(RobolectricTestRunner.class)
public class DAOGestorTest {

    /**
     * Opened on the Robolectric application context with the file prueba.db, which a second
     * DAOGestor in the test opens as well.
     */
    private final DAOGestor gestor = new DAOGestor(RuntimeEnvironment.getApplication(), "prueba.db", false);

    /**
     * Turns each row into "index:id=descripcion"; with only (1, 'Efectivo') left the result is
     * ["0:1=Efectivo"].
     */
    private List<String> fnFilas() {
        final List<String> loFilas = new ArrayList<>();
        gestor.getSQLQuery("SELECT id, descripcion FROM TRTipoPago ORDER BY id",
                (fila, cursor) -> loFilas.add(fila + ":" + cursor.getInt(0) + "=" + cursor.getString(1)));
        return loFilas;
    }

    @Test
    public void guardaYLeeFilasYUnLoteFallidoNoDejaNada() {
        assertTrue(gestor.executeSQLQuery("CREATE TABLE TRTipoPago (id integer, descripcion varchar(100))"));
        assertTrue(gestor.executeSQLBatch(Arrays.asList(
                "INSERT INTO TRTipoPago VALUES (2, 'Vale')", "INSERT INTO TRTipoPago VALUES (1, 'Efectivo')")));
        // A second DAO on the same file sees the rows.
        new DAOGestor(RuntimeEnvironment.getApplication(), "prueba.db", false).executeSQLQuery("DELETE FROM TRTipoPago WHERE id = 2");
        // After the second DAO deletes id 2, id 1 is the only row, at index 0, showing that both
        // objects work on the same file.
        assertEquals(Arrays.asList("0:1=Efectivo"), fnFilas());

        // The second statement fails on a missing table, so the batch returns false; the read that
        // follows shows the insert of id 3 did not stay either.
        assertFalse(gestor.executeSQLBatch(Arrays.asList(
                "INSERT INTO TRTipoPago VALUES (3, 'Tarjeta')", "INSERT INTO TablaQueNoExiste VALUES (1)")));
        assertEquals(Arrays.asList("0:1=Efectivo"), fnFilas());
        // A failing single statement returns false instead of throwing, unlike getSQLQuery, which
        // throws DALException.
        assertFalse(gestor.executeSQLQuery("UPDATE TablaQueNoExiste SET a = 1"));
    }

    @Test
    public void sinFilasConservaElObjetoYUnErrorSaleComoDALException() {
        gestor.executeSQLQuery("CREATE TABLE TRConductor (idConductor varchar(100))");
        // Seeds the slot; a query with no rows never calls the callback, so the seed survives.
        gestor.setObject("sin fila");
        gestor.getSQLQuery("SELECT idConductor FROM TRConductor", (fila, cursor) -> gestor.setObject(cursor.getString(0)));
        assertEquals("sin fila", gestor.getObject());

        gestor.executeSQLQuery("INSERT INTO TRConductor VALUES ('42')");
        // With one row the callback overwrites the slot with "42".
        gestor.getSQLQuery("SELECT idConductor FROM TRConductor", (fila, cursor) -> gestor.setObject(cursor.getString(0)));
        assertEquals("42", gestor.getObject());

        try {
            // A bad SELECT must throw DALException; fail() is reached only if it does not.
            gestor.getSQLQuery("SELECT x FROM TablaQueNoExiste", (fila, cursor) -> { });
            fail();
        } catch (DAOGestor.DALException e) {
            // expected: fnNameTipoServicio and others let it reach their caller
        }
    }
}

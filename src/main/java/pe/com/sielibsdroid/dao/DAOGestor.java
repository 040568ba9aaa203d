package pe.com.sielibsdroid.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acceso a una base SQLite de la aplicacion por texto SQL. Al crearse la base se ejecuta el
 * esquema de assets/&lt;nombre de la base&gt;.sql (sentencias separadas por ';'), si existe.
 * Todas las instancias sobre el mismo archivo comparten una conexion.
 */
public class DAOGestor {

    /** Recibe cada fila de getSQLQuery, con su numero de fila desde 0. */
    public interface RowListener {
        void setRow(long numRow, Cursor cursor) throws Exception;
    }

    /** Error de una consulta o de la lectura de sus filas. */
    public static class DALException extends RuntimeException {
        public DALException(String psMensaje, Throwable poCausa) {
            super(psMensaje, poCausa);
        }
    }

    private static final Map<String, SQLiteDatabase> BASES = new HashMap<>();

    private final Context ioContext;
    private final String isNombreBase;
    private final boolean ibLog;
    private Object ioObject;

    public DAOGestor(Context poContext, String psNombreBase, boolean pbLog) {
        this.ioContext = poContext.getApplicationContext() == null ? poContext : poContext.getApplicationContext();
        this.isNombreBase = psNombreBase;
        this.ibLog = pbLog;
    }

    protected SQLiteDatabase fnBase() {
        String lsRuta = ioContext.getDatabasePath(isNombreBase).getPath();
        synchronized (BASES) {
            SQLiteDatabase loBase = BASES.get(lsRuta);
            if (loBase == null || !loBase.isOpen()) {
                ioContext.getDatabasePath(isNombreBase).getParentFile().mkdirs();
                loBase = SQLiteDatabase.openOrCreateDatabase(lsRuta, null);
                if (loBase.getVersion() == 0) {
                    subCrearEsquema(loBase);
                    loBase.setVersion(1);
                }
                BASES.put(lsRuta, loBase);
            }
            return loBase;
        }
    }

    private void subCrearEsquema(SQLiteDatabase poBase) {
        String lsEsquema;
        try (InputStream loStream = ioContext.getAssets().open(isNombreBase + ".sql")) {
            ByteArrayOutputStream loBytes = new ByteArrayOutputStream();
            byte[] laBuffer = new byte[8192];
            for (int n; (n = loStream.read(laBuffer)) > 0; ) loBytes.write(laBuffer, 0, n);
            lsEsquema = new String(loBytes.toByteArray(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            Log.w("DAOGestor", "Sin esquema en assets para " + isNombreBase + ": " + e.getMessage());
            return;
        }
        poBase.beginTransaction();
        try {
            for (String lsSentencia : lsEsquema.replaceAll("(?m)^\\s*--.*$", "").split(";")) {
                if (!lsSentencia.trim().isEmpty()) poBase.execSQL(lsSentencia);
            }
            poBase.setTransactionSuccessful();
        } finally {
            poBase.endTransaction();
        }
    }

    /** Ejecuta la consulta y pasa cada fila a poListener; cualquier error sale como DALException. */
    public void getSQLQuery(String psSql, RowListener poListener) {
        Cursor loCursor = null;
        try {
            loCursor = fnBase().rawQuery(psSql, null);
            long llFila = 0;
            while (loCursor.moveToNext()) {
                poListener.setRow(llFila++, loCursor);
            }
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "Error SQL <getSQLQuery> " + psSql + ": " + e.getMessage());
            throw new DALException(e.getMessage(), e);
        } finally {
            if (loCursor != null) loCursor.close();
        }
    }

    /** true si la consulta devuelve al menos una fila. */
    public boolean getExist(String psSql) {
        final boolean[] lbExiste = {false};
        getSQLQuery(psSql, (plFila, poCursor) -> lbExiste[0] = true);
        return lbExiste[0];
    }

    public Context getContext() {
        return ioContext;
    }

    /** Ejecuta una sentencia sin resultado; false si falla. */
    public boolean executeSQLQuery(String psSql) {
        try {
            if (ibLog) Log.v(getClass().getSimpleName(), "SQL: " + psSql);
            fnBase().execSQL(psSql);
            return true;
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "Error SQL <executeSQLQuery> " + psSql + ": " + e.getMessage());
            return false;
        }
    }

    /** Ejecuta las sentencias en una transaccion: todas o ninguna. */
    public boolean executeSQLBatch(List<String> poSentencias) {
        SQLiteDatabase loBase = fnBase();
        loBase.beginTransaction();
        try {
            for (String lsSql : poSentencias) {
                if (ibLog) Log.v(getClass().getSimpleName(), "SQL: " + lsSql);
                loBase.execSQL(lsSql);
            }
            loBase.setTransactionSuccessful();
            return true;
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "Error SQL <executeSQLBatch>: " + e.getMessage());
            return false;
        } finally {
            loBase.endTransaction();
        }
    }

    /** Resultado de una lectura de una sola fila; getSQLQuery no lo borra. */
    public void setObject(Object poObject) {
        this.ioObject = poObject;
    }

    public Object getObject() {
        return ioObject;
    }
}

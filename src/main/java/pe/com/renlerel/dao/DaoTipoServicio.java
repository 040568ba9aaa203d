/*
 * Reads and writes rows of the SQLite table TRTipoServicio through the query and batch helpers
 * inherited from DAOGestor, turning each row into a BeanTipoServicio. SQL is built by string
 * concatenation: text values pass through escapeSql, while integer ids are appended directly.
 * Whether descripcionLarga is selected, and read back, depends on Parameters.usarDirectionsBackup.
 * That setting is checked once when the query is built and again for each row, so both checks must
 * return the same value for column 2 to exist. The single-value lookups have their row callback
 * pass the value to setObject, then read it back with getObject after the query.
 */
package pe.com.renlerel.dao;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import pe.com.sielibsdroid.dao.DAOGestor;
import pe.com.renlerel.Configuracion;
import pe.com.renlerel.R;
import pe.com.renlerel.bean.BeanTipoServicio;
import pe.com.renlerel.util.Parameters;

/**
 * Tipos de Servicio en SQLite
 */
public class DaoTipoServicio extends DAOGestor {
	/**
	 * Kept so the row callbacks can check Parameters.usarDirectionsBackup again.
	 */
	private Context context;
	public DaoTipoServicio(Context context) {
		// The database name comes from the string resource db_name.
		super(context, context.getString(R.string.db_name), Configuracion.LOG_DB_WRITE);
		this.context=context;
	}

	// Duplica las comillas simples para usar el valor dentro de un literal SQL
	private static String escapeSql(String value) {
		// Example: O'Brien becomes O''Brien, which SQLite reads back as O'Brien inside a quoted
		// literal.
		return value == null ? null : value.replace("'", "''");
	}

	public ArrayList<BeanTipoServicio> fnAllTipoServiciosByCountry(String isoCountryCode) {
		Log.d(this.getClass().getSimpleName(), "fnAllTipoPagoByCountry");
		StringBuilder loSQL = new StringBuilder();
		// When true, descripcionLarga becomes column 2, which the row callback below reads under
		// the same condition.
		if(Parameters.usarDirectionsBackup(context)){
			loSQL.append(" Select idTipoServicio, descripcion, descripcionLarga ");
		}else{
		loSQL.append(" Select idTipoServicio, descripcion");}
		loSQL.append(" from TRTipoServicio  where ISOCountryCode = '" + escapeSql(isoCountryCode) + "'");
		final ArrayList<BeanTipoServicio> loList = new ArrayList<BeanTipoServicio>();

		// getSQLQuery calls setRow once per result row. Each row becomes a new bean added to
		// loList, which is final so the anonymous listener can capture it.
		getSQLQuery(loSQL.toString(), new RowListener() {

			@Override
			public void setRow(long numRows, Cursor cursor) throws Exception {
				BeanTipoServicio loBean = new BeanTipoServicio();
				loBean.setIdTipoServicio(cursor.getInt(0));
				loBean.setDescripcion(cursor.getString(1));
				if(Parameters.usarDirectionsBackup(context)){
					loBean.setDescripcionLarga(cursor.getString(2));
				}

				loList.add(loBean);
			}
		});

		return loList;
	}

	public ArrayList<BeanTipoServicio> fnAllTipoServicios() {
		Log.d("DalTipoServicios", "fnAllTipoServicios");
		StringBuilder loSQL = new StringBuilder();
		if(Parameters.usarDirectionsBackup(context)){
			loSQL.append(" Select idTipoServicio, descripcion, descripcionLarga ");
		}else{
			loSQL.append(" Select idTipoServicio, descripcion");}

			loSQL.append(" from TRTipoServicio");

		final ArrayList<BeanTipoServicio> loList = new ArrayList<BeanTipoServicio>();

		getSQLQuery(loSQL.toString(), new RowListener() {

			@Override
			public void setRow(long numRows, Cursor cursor) throws Exception {
				BeanTipoServicio loBean = new BeanTipoServicio();
				loBean.setIdTipoServicio(cursor.getInt(0));
				loBean.setDescripcion(cursor.getString(1));

				if(Parameters.usarDirectionsBackup(context)){
					loBean.setDescripcionLarga(cursor.getString(2));
				}
				Log.v("XXDEBUGXX", "" + loBean.getIdTipoServicio());
				loList.add(loBean);
			}
		});
		//Con 30 o más registros, solo se devuelven los 3 primeros
		if (loList.size() >= 30) {
			ArrayList<BeanTipoServicio> loListIPadMax = new ArrayList<BeanTipoServicio>();
			for (int i = 0; i < 3; i++) {
				loListIPadMax.add(loList.get(i));
			}
			return loListIPadMax;
		} else {
			return loList;
		}
	}

	public String fnDescripcionTipoServicio(int idTipoServicio) {
		Log.d(this.getClass().getSimpleName(), "fnDescripcionTipoServicio.idTipoServicio[" + idTipoServicio + "]");

		try {
			StringBuilder loSQL = new StringBuilder();
			loSQL.append(" SELECT descripcionLarga ").append(" FROM TRTipoServicio");
			// The int id is appended unquoted, so it needs no escaping.
			loSQL.append(" WHERE idTipoServicio =" + idTipoServicio);
			getSQLQuery(loSQL.toString(), new RowListener() {

				@Override
				public void setRow(long numRows, Cursor cursor) throws Exception {
					setObject(cursor.getString(0));
				}
			});

			// A null result becomes an empty string, and any exception from building or running
			// the query also returns an empty string.
			Object loObj = getObject();
			if (loObj == null) {
				return "";
			} else {
				return (String) loObj;
			}

		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * Builds one INSERT per bean and runs them all through executeSQLBatch. The method returns
	 * false if building or executing throws, and the error is only logged. An empty list gives an
	 * empty batch.
	 */
	public boolean fnGrabarTipoServicio(List<BeanTipoServicio> pLastList) {
		boolean loRetorno = false;
		try {
			List<String> loListQuery = new ArrayList<String>();

			for (BeanTipoServicio _bean : pLastList) {
				StringBuffer sb = new StringBuffer();

				sb.append("INSERT INTO TRTipoServicio (");
				sb.append("idTipoServicio, descripcion, descripcionLarga) VALUES (");
				// Example: id 2, descripcion Taxi's and a null descripcionLarga produce VALUES
				// (2,'Taxi''s',NULL).
				sb.append(_bean.getIdTipoServicio()).append(",'");
				sb.append(escapeSql(_bean.getDescripcion())).append("',");
				// A null long description is stored as SQL NULL.
				sb.append(_bean.getDescripcionLarga() == null ? "NULL" : "'" + escapeSql(_bean.getDescripcionLarga()) + "'").append(")");

				loListQuery.add(sb.toString());
			}

			loRetorno = this.executeSQLBatch(loListQuery);
		} catch (Exception e) {
			Log.d(this.getClass().getSimpleName(), "Error SQL <fnGrabarTipoServicio>: " + e.getMessage());
		}

		return loRetorno;
	}

	/**
	 * Follows the same lookup pattern as fnDescripcionTipoServicio but reads descripcion. It has
	 * no try/catch, so anything getSQLQuery throws reaches the caller instead of becoming an empty
	 * string.
	 */
	public String fnNameTipoServicio(int idTipoServicio) {
		Log.d(this.getClass().getSimpleName(), "fnNameTipoPago.idTipoServicio[" + idTipoServicio + "]");

		StringBuilder loSQL = new StringBuilder();
		loSQL.append(" SELECT descripcion ").append(" FROM TRTipoServicio");
		loSQL.append(" WHERE idTipoServicio =" + idTipoServicio);

		getSQLQuery(loSQL.toString(), new RowListener() {

			@Override
			public void setRow(long numRows, Cursor cursor) throws Exception {
				setObject(cursor.getString(0));
			}
		});

		Object loObj = getObject();
		if (loObj == null) {
			return "";
		} else {
			return (String) loObj;
		}
	}
}

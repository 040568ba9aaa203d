/*
 * Gives the app one gateway to its local SQLite database: the client account, ride services, saved
 * places and routes, payment and vehicle types, map zones, plazas and stops, parameters and
 * dynamic form fields. Methods build SQL text, escape text values through sqlText, and hand the
 * string to the inherited DAOGestor helpers. Most writes go through executeSQLQuery or
 * executeSQLBatch and return false after logging a failure. Reads pass a RowListener whose setRow
 * maps each cursor row to a bean, either adding it to a local list or storing it through setObject
 * so the method can read it back with getObject. Some flows need a set order of statements:
 * fnGrabarClienteApp rebuilds TRCliente before inserting, and fnSetClienteActivo and
 * setServicioActivo clear a flag on many rows before setting it on one. The favorite writers also
 * rewrite the ruta, favorito and reciente flags on the caller's bean before they choose an insert
 * form.
 */
package pe.com.renlerel.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import pe.com.sielibsdroid.bean.BeanMapper;
import pe.com.sielibsdroid.dao.DAOGestor;
import pe.com.renlerel.Configuracion;
import pe.com.renlerel.R;
import pe.com.renlerel.bean.BeanCamposXMLCombo;
import pe.com.renlerel.bean.BeanCamposXMLComboItems;
import pe.com.renlerel.bean.BeanCamposXMLFiltroCombo;
import pe.com.renlerel.bean.BeanCamposXMLFiltroComboItems;
import pe.com.renlerel.bean.BeanCamposXMLTexto;
import pe.com.renlerel.bean.BeanCentroCosto;
import pe.com.renlerel.bean.BeanClienteUsuario;
import pe.com.renlerel.bean.BeanFavorito;
import pe.com.renlerel.bean.BeanLugarFavorito;
import pe.com.renlerel.bean.BeanMaestro;
import pe.com.renlerel.bean.BeanMotivoCancelacion;
import pe.com.renlerel.bean.BeanPagoPredeterminado;
import pe.com.renlerel.bean.BeanParametro;
import pe.com.renlerel.bean.BeanPunto;
import pe.com.renlerel.bean.BeanServicioBD;
import pe.com.renlerel.bean.BeanTipoPago;
import pe.com.renlerel.bean.BeanTipoVehiculo;
import pe.com.renlerel.bean.Plazas.BeanParadero;
import pe.com.renlerel.bean.Plazas.BeanPlazaPunto;
import pe.com.renlerel.bean.Plazas.BeanPlazas;
import pe.com.renlerel.bean.contacto.BeanContacto;
import pe.com.renlerel.bean.price.BeanClienteEncargo;
import pe.com.renlerel.bean.zona.BeanZona;
import pe.com.renlerel.bean.zona.BeanZonaPunto;
import pe.com.renlerel.bean.zona.BeanZonaPuntoInteres;
import pe.com.renlerel.util.Parameters;
import pe.com.renlerel.util.UtilText;

/**
 * Extends DAOGestor to reuse its query runner, batch runner, existence check and single-object
 * slot. This class adds only SQL text and the mapping from rows to beans. Its only instance state
 * is the TRCliente schema string and the Context, so each query opens and reads through the
 * inherited helpers.
 */
public class DaoMaestros extends DAOGestor {

	/**
	 * Callback that receives exceptions caught while TRCliente is rebuilt, while a client is
	 * inserted by fnGrabarClienteApp, or while fnExecuteSqlBatch runs a batch. Each of those
	 * callers checks for null before calling sendError, so passing null just turns error reporting
	 * off.
	 */
	public interface INotifyError{
		void sendError(Exception ex);
	}

	/**
	 * Schema used when dropAndCreateTRCliente rebuilds TRCliente. Only idCliente, idEmpresa,
	 * nombreCompleto and tipoCliente are NOT NULL. Because sqlText turns a null Java value into
	 * the quoted text null, the text columns an insert here writes never receive SQL NULL. The
	 * columns must stay in step with fnGrabarClienteApp's insert and with fnListarClienteApp,
	 * which reads idAprobador through supervisor by position 23 to 27.
	 */
	String SQL_CREATE_TRCLIENTE = "CREATE TABLE TRCliente ( activo  integer, celular  varchar(200), codCentroCosto  varchar(200), "
			+ "codigoActivacion  varchar(200), codigoIMEI  varchar(200), dni  varchar(200), dtfechaNacimiento  varchar(200), "
			+ "email  varchar(200), flagRealizandoPago  integer, idCliente  integer not null, idEmpresa  integer not null, "
			+ "materno  varchar(200), nombreCompleto  varchar(200) not null, nomEmpresa  varchar(200), paterno  varchar(200), "
			+ "pinSeguridad  varchar(200), rol  integer, saldoActual  double, saldoInicial  double, saldoPrepago  double, "
			+ "tipoCliente  varchar(200) not null, userTokenId  varchar(200), idCentroCosto  integer, "
			+ "direccion  varchar(200), direccionLatitud  double, direccionLongitud  double, descCentroCosto  varchar(200), nombres  varchar(200), " +
			"idAprobador integer, aprobador varchar(200), area varchar(200), idSupervisor integer, supervisor varchar(200))";

	/**
	 * Kept for Parameters lookups, namely the row cap for centro de costo searches and the switch
	 * that decides whether favorites carry an origin address reference. It is also used to open
	 * the tables XML resource.
	 */
	private Context context;

	/**
	 * Opens the database whose name is held in the db_name string resource.
	 * Configuracion.LOG_DB_WRITE is passed to DAOGestor unchanged.
	 */
	public DaoMaestros(Context context) {
		super(context, context.getString(R.string.db_name), Configuracion.LOG_DB_WRITE);
		this.context = context;
	}

	/**
	 * Turns any value into a quoted SQL literal: String.valueOf first, then
	 * DatabaseUtils.sqlEscapeString wraps the text in single quotes and doubles any quote inside
	 * it, so it's becomes 'it''s'. A null becomes the quoted text 'null' rather than SQL NULL.
	 * Numbers passed here also end up as quoted text, so 5 gives '5'.
	 */
	private static String sqlText(Object value) {
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}

	/**
	 * Stores the selected option index of one combo in TRCampoDinamico. Only the combo's header
	 * row (Tipo 'C' with an empty codigoItem) changes, and its option rows keep their Value. The
	 * index is written as a bare integer, which fnAllCamposDinamicosXMLCombo later reads back as
	 * text and parses.
	 */
	public boolean fnActualizarCamposDinamicosXMLCombo(String nombre , String codigoCombo, int selected){
		try{
			StringBuffer query = new StringBuffer();
			query.append("UPDATE TRCampoDinamico SET  Value = ").append(selected);
			query.append(" WHERE Codigo = ").append(sqlText(codigoCombo));
			// The empty codigoItem selects the header row, which is the row
			// fnAllCamposDinamicosXMLCombo lists. Option rows carry a non-empty codigoItem and are
			// left alone.
			query.append(" AND Tipo = 'C' AND codigoItem = ''");
			Log.d(getClass().getSimpleName(), "SQL <fnActualizarCamposDinamicosXMLCombo>: "
					+ query.toString());
			return executeSQLQuery(query.toString());
		}catch(Exception ex){
			Log.d(getClass().getSimpleName(), "Error SQL <fnActualizarCamposDinamicosXMLCombo>: "
					+ (ex.getMessage()));
			return false;
		}
	}

	/**
	 * Same write as fnActualizarCamposDinamicosXMLCombo for filter combos, which are stored with
	 * Tipo 'FC'. The header row's Value is read back by fnAllCamposDinamicosXMLFiltroCombo.
	 */
	public boolean fnActualizarCamposDinamicosXMLFiltroCombo(String nombre, String codigoCombo, int selected){
		try{
			StringBuffer query = new StringBuffer();
			query.append("UPDATE TRCampoDinamico SET  Value = ").append(selected);
			query.append(" WHERE Codigo = ").append(sqlText(codigoCombo));
			query.append(" AND Tipo = 'FC' AND codigoItem = ''");
			Log.d(getClass().getSimpleName(), "SQL <fnActualizarCamposDinamicosXMLFiltroCombo>: "
					+ query.toString());
			return executeSQLQuery(query.toString());
		}catch(Exception ex){
			Log.d(getClass().getSimpleName(), "Error SQL <fnActualizarCamposDinamicosXMLFiltroCombo>: "
					+ (ex.getMessage()));
			return false;
		}
	}

	/**
	 * Writes free text into the Value of a Tipo 'A' row in TRCampoDinamico. There is no codigoItem
	 * predicate here, so every 'A' row with that Codigo receives the text. The text goes through
	 * sqlText, so quotes in it are doubled rather than ending the literal.
	 */
	@Deprecated
	public boolean fnActualizarCamposDinamicosXMLTexto(String texto ,
													   String codigoTexto){
		try{
			StringBuffer query = new StringBuffer();
			query.append("UPDATE TRCampoDinamico SET  Value = ").append(sqlText(texto));
			query.append(" WHERE Codigo = ").append(sqlText(codigoTexto));
			query.append(" AND Tipo = 'A'");
			Log.d(getClass().getSimpleName(), "SQL <fnActualizarCamposDinamicosXMLTexto>: "
					+ query.toString());
			return executeSQLQuery(query.toString());
		}catch(Exception ex){
			Log.d(getClass().getSimpleName(), "Error SQL <fnActualizarCamposDinamicosXMLTexto>: "
					+ (ex.getMessage()));
			return false;
		}
	}

	/**
	 * Works on the separate TRCamposXMLCombo table rather than TRCampoDinamico. It stores both the
	 * display text in valorCombo and the selected index in itemSelected on every row with the
	 * given codigoCombo.
	 */
	@Deprecated
	public boolean fnActualizarCamposXMLCombo(String nombre ,
											  String codigoCombo, int selected){
		try{
			StringBuffer query = new StringBuffer();
			query.append("UPDATE TRCamposXMLCombo SET  valorCombo = ").append(sqlText(nombre));
			query.append(", itemSelected = ").append(selected).append(" where codigoCombo = ");
			query.append(sqlText(codigoCombo));
			Log.d(getClass().getSimpleName(), "SQL <fnActualizarCamposXMLCombo>: "
					+ query.toString());
			return executeSQLQuery(query.toString());
		}catch(Exception ex){
			Log.d(getClass().getSimpleName(), "Error SQL <fnActualizarCamposXMLCombo>: "
					+ (ex.getMessage()));
			return false;
		}
	}

	/**
	 * Sets valorTexto on every TRCamposXMLTexto row with the given codigoTexto. It is the older
	 * counterpart of the Tipo 'A' update on TRCampoDinamico and does not touch that table.
	 */
	@Deprecated
	public boolean fnActualizarCamposXMLTexto(String texto ,
											  String codigoTexto){
		try{
			StringBuffer query = new StringBuffer();
			query.append("UPDATE TRCamposXMLTexto SET  valorTexto = ").append(sqlText(texto));
			query.append(" where codigoTexto = ").append(sqlText(codigoTexto));
			Log.d(getClass().getSimpleName(), "SQL <fnActualizarCamposXMLTexto>: "
					+ query.toString());
			return executeSQLQuery(query.toString());
		}catch(Exception ex){
			Log.d(getClass().getSimpleName(), "Error SQL <fnActualizarCamposXMLTexto>: "
					+ (ex.getMessage()));
			return false;
		}
	}

	/**
	 * Rewrites the mapped columns of the TRCliente row whose idCliente equals the bean's, and sets
	 * idCliente to the same value it matches on. activo and the approver, area and supervisor
	 * columns are not part of the SET list, so the active flag and those fields survive the
	 * update. Numbers are appended bare and text goes through sqlText.
	 */
	public boolean fnActualizarCliente(BeanClienteUsuario beanClienteUsuario)
	{
		try{
			StringBuffer query= new StringBuffer();
			query.append(" UPDATE TRCliente SET");
			query.append("  idCliente =").append(beanClienteUsuario.getIdCliente());
			query.append(", idEmpresa =").append(beanClienteUsuario.getIdEmpresa());
			query.append(", nombreCompleto =").append(sqlText(beanClienteUsuario.getNombreCompleto()));
			query.append(", nombres =").append(sqlText(beanClienteUsuario.getNombres()));
			query.append(", dtfechaNacimiento =").append(sqlText(beanClienteUsuario.getDtfechaNacimiento()));
			query.append(", email =").append(sqlText(beanClienteUsuario.getEmail()));
			query.append(", codigoActivacion =").append(sqlText(beanClienteUsuario.getCodigoActivacion()));
			query.append(", tipoCliente =").append(sqlText(beanClienteUsuario.getTipoCliente()));
			query.append(", paterno =").append(sqlText(beanClienteUsuario.getPaterno()));
			query.append(", materno =").append(sqlText(beanClienteUsuario.getMaterno()));
			query.append(", rol =").append(beanClienteUsuario.getRol());
			query.append(", celular =").append(sqlText(beanClienteUsuario.getCelular()));
			query.append(", codCentroCosto =").append(sqlText(beanClienteUsuario.getCodCentroCosto()));
			// nomEmpresa is the only field replaced by an empty string when null, so this column
			// stores '' where the other text columns would store the quoted text null.
			query.append(", nomEmpresa =").append(sqlText(beanClienteUsuario.getNomEmpresa() != null ? beanClienteUsuario.getNomEmpresa() : ""));
			query.append(", codigoIMEI =").append(sqlText(beanClienteUsuario.getCodigoIMEI()));
			query.append(", dni =").append(sqlText(beanClienteUsuario.getDni()));
			query.append(", userTokenId =").append(sqlText(beanClienteUsuario.getUserTokenId()));
			query.append(", flagRealizandoPago =").append(beanClienteUsuario.getFlagRealizandoPago());
			query.append(", idCentroCosto =").append(beanClienteUsuario.getIdCentroCosto());
			query.append(", saldoInicial =").append(beanClienteUsuario.getSaldoInicial());
			query.append(", saldoActual =").append(beanClienteUsuario.getSaldoActual());
			query.append(", saldoPrepago =").append(beanClienteUsuario.getSaldoPrepago());
			query.append(", direccion =").append(sqlText(beanClienteUsuario.getDireccion()));
			query.append(", direccionLatitud =").append(beanClienteUsuario.getDireccionLatitud());
			query.append(", direccionLongitud =").append(beanClienteUsuario.getDireccionLongitud());
			query.append(", descCentroCosto =").append(sqlText(beanClienteUsuario.getDescCentroCosto()));
			// An update that matches no row inserts nothing. New rows come only from
			// fnGrabarClienteApp or fnGrabarClienteAlo.
			query.append(" where idCliente = ").append(beanClienteUsuario.getIdCliente());
			Log.d(getClass().getSimpleName(), "SQL <fnActualizarCliente>: "
					+ query.toString());
			return executeSQLQuery(query.toString());
		}catch(Exception ex){
			Log.d(getClass().getSimpleName(), "Error SQL <fnActualizarCliente>: "
					+ (ex.getMessage()));
			return false;
		}
	}

	/**
	 * Narrow form of fnActualizarCliente that changes only codigoIMEI on the client's row. The
	 * rest of the row, including activo and the balances, stays as stored.
	 */
	public boolean fnActualizarClienteIMEI(BeanClienteUsuario beanClienteUsuario)
	{
		try{
			StringBuffer query= new StringBuffer();
			query.append(" UPDATE TRCliente SET");
			query.append("  codigoIMEI =").append(sqlText(beanClienteUsuario.getCodigoIMEI()));
			query.append(" where idCliente = ").append(beanClienteUsuario.getIdCliente());
			Log.d(getClass().getSimpleName(), "SQL <fnActualizarCliente>: "
					+ query.toString());
			return executeSQLQuery(query.toString());
		}catch(Exception ex){
			Log.d(getClass().getSimpleName(), "Error SQL <fnActualizarCliente>: "
					+ (ex.getMessage()));
			return false;
		}
	}

	/**
	 * Renames a saved place and changes its tipoFavorito, matching on idLugarFavorito, which the
	 * bean carries as idClienteFavorito. The new name passes through UtilText.cleanString before
	 * escaping, which is the same treatment the insert paths give nombreFavorito.
	 */
	public boolean fnActualizarFav(BeanFavorito beanCliente){
		try{
			StringBuffer query= new StringBuffer();
			query.append("UPDATE TRLugarFavoritoRuta SET  ");
			query.append("nombreFavorito = ").append(sqlText(UtilText.cleanString(beanCliente.getNombreFavorito())))
			.append(", tipoFavorito = ").append(beanCliente.getTipoFavorito());
			query.append("  where idLugarFavorito = ").append(beanCliente.getIdClienteFavorito());
			Log.d(getClass().getSimpleName(), "SQL <fnActualizarFav>: "
					+ query.toString());
			return executeSQLQuery(query.toString());
		}catch(Exception ex){
			Log.d(getClass().getSimpleName(), "Error SQL <fnActualizarFav>: "
					+ (ex.getMessage()));
			return false;
		}
	}

	/**
	 * Overwrites the TRServicio row with this idServicio using the bean's values. The bean must be
	 * non-null, because the first log line calls toString outside the try. If no row matches,
	 * nothing is inserted; fnGrabarServicio creates rows.
	 */
	public boolean fnActualizarServicio(BeanServicioBD beanServicioBD)
	{
		Log.d("DaoMaestros", "fnActualizarServicio(beanServicioBD = " + beanServicioBD.toString() + ")");
		try{
			StringBuffer query= new StringBuffer();
			query.append(" UPDATE TRServicio SET");
			query.append("  idCliente =").append(beanServicioBD.getIdCliente());
			query.append(", idServicio =").append(beanServicioBD.getIdServicio());
			query.append(", direccionDestino =").append(sqlText(beanServicioBD.getDireccionDestino()));
			query.append(", estadoServicio =").append(sqlText(beanServicioBD.getEstadoServicio()));
			query.append(", jsonBGeneric =").append(sqlText(beanServicioBD.getJsonBGeneric()));
			query.append(", jsonBRptaServ =").append(sqlText(beanServicioBD.getJsonBRptaServ()));
			query.append(", jsonBServicioDet =").append(sqlText(beanServicioBD.getJsonBServicioDet()));
			// Each boolean is stored as 1 for true and 0 for false, which matches the == 1 checks
			// in fnObtenerServicio and fnObtenerServicioActual.
			query.append(", servicioAceptado =").append(beanServicioBD.isServicioAceptado()?1:0);
			query.append(", nuevaNotificacion =").append(beanServicioBD.isNuevaNotificacion()?1:0);
			query.append(", servicioActual =").append(beanServicioBD.isServicioActual()?1:0);
			query.append(", jsonServicioCurso =").append(sqlText(beanServicioBD.getJsonServicioCurso()));
			query.append(" where idServicio = ").append(beanServicioBD.getIdServicio());
			Log.d(getClass().getSimpleName(), "SQL <fnActualizarServicio>: "
					+ query.toString());
			return executeSQLQuery(query.toString());
		}catch(Exception ex){
			Log.d(getClass().getSimpleName(), "Error SQL <fnActualizarCliente>: "
					+ (ex.getMessage()));
			return false;
		}
	}

	/**
	 * Lists the header row of each Tipo 'C' combo. Obligatorio 1 marks the field required and any
	 * other number leaves it optional. valorCombo always starts empty; only the selected index is
	 * loaded from Value.
	 */
	public ArrayList<BeanCamposXMLCombo> fnAllCamposDinamicosXMLCombo() {
        Log.d(getClass().getSimpleName(), "***************** fnAllCamposDinamicosXMLCombo");
        String sql = " SELECT Codigo, Descripcion, Obligatorio, Value FROM TRCampoDinamico"
                + " WHERE Tipo = 'C' AND codigoItem = ''";
        final ArrayList<BeanCamposXMLCombo> loList = new ArrayList<BeanCamposXMLCombo>();
        getSQLQuery(sql, new DAOGestor.RowListener() {
            @Override
            public void setRow(long id_row, Cursor cursor) {
                BeanCamposXMLCombo beanCamposXMLCombo = new BeanCamposXMLCombo();
                beanCamposXMLCombo.setCodigoCombo(cursor.getString(0));
                beanCamposXMLCombo.setNombre(cursor.getString(1));
                beanCamposXMLCombo.setValorCombo("");

                if(cursor.getInt(2) == 1) {
                    beanCamposXMLCombo.setRequerido(true);
                } else {
                    beanCamposXMLCombo.setRequerido(false);
                }

                int value = 0;
                // Value is stored as text. An empty string means nothing is chosen yet and gives
                // index 0; otherwise the text must parse as an integer, so '3' gives itemSelected
                // 3. A non-numeric Value makes parseInt throw inside the row callback, and a NULL
                // Value makes the equals call throw.
                if(!cursor.getString(3).equals("")) {
                    value = Integer.parseInt(cursor.getString(3));
                }
                beanCamposXMLCombo.setItemSelected(value);
                loList.add(beanCamposXMLCombo);
            }
        });
        return loList;
    }

    /**
     * Lists the option rows of one combo: rows with the same Codigo and Tipo 'C' but a non-empty
     * codigoItem. The option id is codigoItem read as an integer, and that id is what
     * fnGetDetailCamposDinamicosXMLComboItems takes to find the option's Descripcion. No ORDER BY
     * is given, so the order is whatever SQLite returns.
     */
    public ArrayList<BeanCamposXMLComboItems> fnAllCamposDinamicosXMLComboItemsfromCombo(String codigoCombo) {
        Log.d(getClass().getSimpleName(), "***************** fnAllCamposDinamicosXMLComboItemsfromCombo");
        StringBuilder sql = new StringBuilder(" SELECT Codigo, Descripcion, Obligatorio, Value, codigoItem FROM TRCampoDinamico");
        sql.append(" WHERE Tipo = 'C' AND Codigo = ").append(sqlText(codigoCombo)).append(" AND codigoItem != ''");
        final ArrayList<BeanCamposXMLComboItems> loList = new ArrayList<>();
        getSQLQuery(sql.toString(), new DAOGestor.RowListener() {
            @Override
            public void setRow(long id_row, Cursor cursor) throws Exception {
                BeanCamposXMLComboItems beanCamposXMLComboItems = new BeanCamposXMLComboItems();
                beanCamposXMLComboItems.setCodigoCombo(cursor.getString(0));
                beanCamposXMLComboItems.setNombre(cursor.getString(1));
                beanCamposXMLComboItems.setIdCombo(cursor.getInt(4));
                loList.add(beanCamposXMLComboItems);
            }
        });
        return loList;
    }

    /**
     * Same mapping as fnAllCamposDinamicosXMLCombo for filter combos stored with Tipo 'FC':
     * Obligatorio 1 sets requerido, and an empty Value gives index 0.
     */
    public ArrayList<BeanCamposXMLFiltroCombo> fnAllCamposDinamicosXMLFiltroCombo() {
        Log.d(getClass().getSimpleName(), "***************** fnAllCamposDinamicosXMLFiltroCombo");
        String sql = " SELECT Codigo, Descripcion, Obligatorio, Value FROM TRCampoDinamico"
                + " WHERE Tipo = 'FC' AND codigoItem = ''";
        final ArrayList<BeanCamposXMLFiltroCombo> loList = new ArrayList<BeanCamposXMLFiltroCombo>();
        getSQLQuery(sql, new DAOGestor.RowListener() {
            @Override
            public void setRow(long id_row, Cursor cursor) {
                BeanCamposXMLFiltroCombo beanCamposXMLFiltroCombo = new BeanCamposXMLFiltroCombo();
                beanCamposXMLFiltroCombo.setCodigoCombo(cursor.getString(0));
                beanCamposXMLFiltroCombo.setNombre(cursor.getString(1));
                beanCamposXMLFiltroCombo.setValorCombo("");
                if(cursor.getInt(2) == 1) {
                    beanCamposXMLFiltroCombo.setRequerido(true);
                } else {
                    beanCamposXMLFiltroCombo.setRequerido(false);
                }

                int value = 0;
                if(!cursor.getString(3).equals("")) {
                    value = Integer.parseInt(cursor.getString(3));
                }
                beanCamposXMLFiltroCombo.setItemSelected(value);
                loList.add(beanCamposXMLFiltroCombo);
            }
        });
        return loList;
    }

    /**
     * Option rows of one filter combo, sorted by Descripcion so the options come out
     * alphabetically. codigoItem read as an integer becomes idCombo, the key
     * fnGetDetailCamposDinamicosXMLFiltroComboItems uses.
     */
    public ArrayList<BeanCamposXMLFiltroComboItems> fnAllCamposDinamicosXMLFiltroComboItemsfromCombo(String codigoCombo) {
        Log.d(getClass().getSimpleName(), "***************** fnAllCamposDinamicosXMLFiltroComboItemsfromCombo");
        StringBuilder sql = new StringBuilder(" SELECT Codigo, Descripcion, Obligatorio, Value, codigoItem FROM TRCampoDinamico");
        sql.append(" WHERE Tipo = 'FC' AND Codigo = ").append(sqlText(codigoCombo)).append(" AND codigoItem != ''").append(" ORDER BY Descripcion");
        final ArrayList<BeanCamposXMLFiltroComboItems> loList = new ArrayList<>();
        getSQLQuery(sql.toString(), new DAOGestor.RowListener() {
            @Override
            public void setRow(long id_row, Cursor cursor) {
                BeanCamposXMLFiltroComboItems beanCamposXMLFiltroComboItems = new BeanCamposXMLFiltroComboItems();
                beanCamposXMLFiltroComboItems.setCodigoCombo(cursor.getString(0));
                beanCamposXMLFiltroComboItems.setNombre(cursor.getString(1));
                beanCamposXMLFiltroComboItems.setIdCombo(cursor.getInt(4));
                loList.add(beanCamposXMLFiltroComboItems);
            }
        });
        return loList;
    }

    /**
     * Reads every Tipo 'A' row. There is no codigoItem filter on text fields. Value is copied into
     * valorTexto as stored, and requerido is true only when Obligatorio is 1.
     */
    public ArrayList<BeanCamposXMLTexto> fnAllCamposDinamicosXMLTexto() {
        Log.d(getClass().getSimpleName(), "***************** fnAllCamposDinamicosXMLTexto");
        String sql = " SELECT Codigo, Descripcion, Obligatorio, Value FROM TRCampoDinamico" + " WHERE Tipo = 'A' ";
        final ArrayList<BeanCamposXMLTexto> loList = new ArrayList<>();
        getSQLQuery(sql, new DAOGestor.RowListener() {
            @Override
            public void setRow(long id_row, Cursor cursor) throws Exception {
                BeanCamposXMLTexto beanCamposXMLTexto = new BeanCamposXMLTexto();
                beanCamposXMLTexto.setCodigoTexto(cursor.getString(0));
                beanCamposXMLTexto.setNombre(cursor.getString(1));
                beanCamposXMLTexto.setRequerido(cursor.getInt(2) == 1);
                beanCamposXMLTexto.setValorTexto(cursor.getString(3));

                loList.add(beanCamposXMLTexto);
            }
        });
        return loList;
    }


	/**
	 * Reads the option rows of one combo from the separate TRCamposXMLComboItems table, in
	 * whatever order SQLite returns them. The column order differs from the TRCampoDinamico
	 * readers: idCombo is column 1 here.
	 */
	@Deprecated
	public List<BeanCamposXMLComboItems> fnAllCamposXMLComboItemsfromCombo(String codigoCombo) {
		StringBuilder lsql = new StringBuilder();
		lsql.append(" Select codigoCombo, idCombo, nombre  from TRCamposXMLComboItems ");
		lsql.append(" where codigoCombo = ").append(sqlText(codigoCombo));
		final List<BeanCamposXMLComboItems> loList = new ArrayList<BeanCamposXMLComboItems>();
		getSQLQuery(lsql.toString(), new DAOGestor.RowListener() {
			@Override
			public void setRow(long id_row, Cursor cursor) throws Exception {
				BeanCamposXMLComboItems beanCamposXMLComboItems = new BeanCamposXMLComboItems();
				beanCamposXMLComboItems.setCodigoCombo(cursor.getString(0));
				beanCamposXMLComboItems.setIdCombo(cursor.getInt(1));
				beanCamposXMLComboItems.setNombre(cursor.getString(2));
				loList.add(beanCamposXMLComboItems);
			}
		});
		return loList;
	}

	/**
	 * Loads every row of TRCamposXMLTexto. requerido is true only for a stored 1, and valorDefault
	 * is not read here; fnObtenerCamposXMLTexto reads it for a single code.
	 */
	@Deprecated
	public List<BeanCamposXMLTexto> fnAllCamposXMLTexto(){
		final List<BeanCamposXMLTexto> loList= new ArrayList<BeanCamposXMLTexto>();
		String lsql= " Select codigoTexto, nombre, valorTexto, requerido from TRCamposXMLTexto";
		getSQLQuery(lsql,new RowListener(){
			@Override
			public void setRow(long id_Row, Cursor cursor) throws Exception{
				BeanCamposXMLTexto beanCamposXMLTexto= new BeanCamposXMLTexto();
				beanCamposXMLTexto.setCodigoTexto(cursor.getString(0));
				beanCamposXMLTexto.setNombre(cursor.getString(1));
				beanCamposXMLTexto.setValorTexto(cursor.getString(2));

				if(cursor.getInt(3) == 1) {
					beanCamposXMLTexto.setRequerido(true);
				} else {
					beanCamposXMLTexto.setRequerido(false);
				}

				loList.add(beanCamposXMLTexto);
			}
		});
		return loList;
	}

	// Obtener centros de costo por descripcion
	public ArrayList<BeanCentroCosto> fnAllCentroCosto(String text){
		Log.d("DaoMaestros", "fnAllCentroCosto");
		StringBuilder lsql= new StringBuilder();
		lsql.append(" Select idCentroCosto, codigo , descripcion");
		// The search text is wrapped as %text% before escaping, so 'ven' matches any descripcion
		// that contains ven. A % or _ inside the text itself also acts as a LIKE wildcard.
		lsql.append(" from GRCentroCosto where descripcion like ").append(sqlText("%" + text + "%"));
		// The row cap comes from a stored parameter. An empty string means no LIMIT; otherwise the
		// text is appended as it is, so '20' gives LIMIT 20 followed by a semicolon that ends the
		// statement.
		String cantidad = Parameters.cantidadFiltradoCentroCosto(context);
		if(!cantidad.equals("")) {
			lsql.append(" LIMIT " + cantidad + "; ");
		}
		final ArrayList<BeanCentroCosto> loList= new ArrayList<BeanCentroCosto>();
		getSQLQuery(lsql.toString(),new RowListener(){
			@Override
			public void setRow(long id_Row, Cursor cursor) throws Exception{
				BeanCentroCosto beanCentroCosto = new BeanCentroCosto();
				beanCentroCosto.setIdCentroCosto(cursor.getInt(0));
				beanCentroCosto.setCodigo(cursor.getString(1));
				beanCentroCosto.setDescripcion(cursor.getString(2));
				loList.add(beanCentroCosto);
			}
		});
		return loList;
	}

	/**
	 * Searches TRClienteEncargo by substring of codigo. It reuses the centro de costo cap, so one
	 * parameter limits both searches. compania is read as an integer.
	 */
	public ArrayList<BeanClienteEncargo> fnAllClienteEncargo(String text){
		Log.d("DaoMaestros", "fnAllClienteEncargo");
		StringBuilder lsql= new StringBuilder();
		lsql.append(" Select  codigo , compania");
		lsql.append(" from TRClienteEncargo where codigo like ").append(sqlText("%" + text + "%"));
		String cantidad = Parameters.cantidadFiltradoCentroCosto(context);
		if(!cantidad.equals("")) {
			lsql.append(" LIMIT " + cantidad + "; ");
		}
		final ArrayList<BeanClienteEncargo> loList= new ArrayList<BeanClienteEncargo>();
		getSQLQuery(lsql.toString(),new RowListener(){
			@Override
			public void setRow(long id_Row, Cursor cursor) throws Exception{
				BeanClienteEncargo beanClienteEncargo = new BeanClienteEncargo();
				beanClienteEncargo.setCodigo(cursor.getString(0) );
				beanClienteEncargo.setCompania(cursor.getInt(1) );
				loList.add(beanClienteEncargo);
			}
		});
		return loList;
	}

	/**
	 * Reads the name and phone of every stored contact. idContacto and idCliente are not selected,
	 * so those bean fields keep their defaults.
	 */
	public ArrayList<BeanContacto> fnAllContactosConfianza() {
		Log.d("DaoMaestros", "fnAllContactosConfianza");
		StringBuilder lsql= new StringBuilder();
		lsql.append(" Select nombre, telefono ");
		lsql.append(" from TRContactoPanico");
		final ArrayList<BeanContacto> loList= new ArrayList<BeanContacto>();
		getSQLQuery(lsql.toString(),new RowListener(){
			@Override
			public void setRow(long id_Row, Cursor cursor) throws Exception{
				BeanContacto beanContacto = new BeanContacto();
				beanContacto.setNombre(cursor.getString(0));
				beanContacto.setTelefono(cursor.getString(1));
				loList.add(beanContacto);
			}
		});
		return loList;
	}

	/**
	 * Loads every cancellation reason with its id and text, in table order.
	 */
	public ArrayList<BeanMotivoCancelacion> fnAllMotivoCancelacion(){
		Log.d("DaoMotivoCancelacion", "fnAllMotivoCancelacion");
		StringBuilder lsql= new StringBuilder();
		lsql.append(" Select idMotivoCancel, descripcion");
		lsql.append(" from TRMotivoCancelacion");
		final ArrayList<BeanMotivoCancelacion> loList= new ArrayList<BeanMotivoCancelacion>();
		getSQLQuery(lsql.toString(),new RowListener(){
			@Override
			public void setRow(long id_Row, Cursor cursor) throws Exception{
				BeanMotivoCancelacion beanMotivoCancelacion = new BeanMotivoCancelacion();
				beanMotivoCancelacion.setIdMotivoCancel(cursor.getInt(0));
				beanMotivoCancelacion.setDescripcion(cursor.getString(1));
				loList.add(beanMotivoCancelacion);
			}
		});
		return loList;
	}

	/**
	 * Loads every payment type with its id and description. ISOCountryCode is not read here;
	 * fnAllTipoPagoByCountry reads it.
	 */
	public ArrayList<BeanTipoPago> fnAllTipoPago() {
		Log.d(getClass().getSimpleName(), "fnAllTipoPago");
		String lsql = " Select idTipoPago, descripcion  from TRTipoPago";
		final ArrayList<BeanTipoPago> loList = new ArrayList<BeanTipoPago>();
		getSQLQuery(lsql.toString(), new RowListener() {
			@Override
			public void setRow(long id_Row, Cursor cursor) throws Exception {
				BeanTipoPago beanTipoPago = new BeanTipoPago();
				beanTipoPago.setIdTipoPago(cursor.getInt(0));
				beanTipoPago.setDescripcion(cursor.getString(1));
				loList.add(beanTipoPago);
			}
		});
		return loList;
	}

	/**
	 * Builds the FROM and WHERE part first and then prefixes the column list. For country 'AR' the
	 * statement reads Select idTipoPago, descripcion,ISOCountryCode from TRTipoPago where
	 * ISOCountryCode = 'AR'.
	 */
	public ArrayList<BeanTipoPago> fnAllTipoPagoByCountry(String country) {
		Log.d(getClass().getSimpleName(), "fnAllTipoPago");

		StringBuilder lsql= new StringBuilder();
		lsql.append(" from TRTipoPago where ISOCountryCode = ").append(sqlText(country));

		String lsql2 = " Select idTipoPago, descripcion,ISOCountryCode " + lsql.toString();
		final ArrayList<BeanTipoPago> loList = new ArrayList<BeanTipoPago>();
		getSQLQuery(lsql2.toString(), new RowListener() {
			@Override
			public void setRow(long id_Row, Cursor cursor) throws Exception {
				BeanTipoPago beanTipoPago = new BeanTipoPago();
				beanTipoPago.setIdTipoPago(cursor.getInt(0));
				beanTipoPago.setDescripcion(cursor.getString(1));
				beanTipoPago.setISOCountryCode(cursor.getString(2));
				loList.add(beanTipoPago);
			}
		});
		return loList;
	}

	/**
	 * Loads every vehicle type with its id and description. fnObtenerIdTipoVehiculo does the
	 * reverse lookup from description to id.
	 */
	public ArrayList<BeanTipoVehiculo> fnAllTipoVehiculo(){
		Log.d("DaoTipoVehiculo", "fnAllTipoVehiculo");
		StringBuilder lsql= new StringBuilder();
		lsql.append(" Select idTipoVehiculo, descripcion");
		lsql.append(" from TRTipoVehiculo");
		final ArrayList<BeanTipoVehiculo> loList= new ArrayList<>();
		getSQLQuery(lsql.toString(),new RowListener(){
			@Override
			public void setRow(long id_Row, Cursor cursor) throws Exception{
				BeanTipoVehiculo beanTipoVehiculo = new BeanTipoVehiculo();
				beanTipoVehiculo.setIdTipoVehiculo(cursor.getInt(0));
				beanTipoVehiculo.setDescripcion(cursor.getString(1));
				loList.add(beanTipoVehiculo);
			}
		});
		return loList;
	}

	/**
	 * Loads every plaza with its name and drawing style. The fill and stroke colors are kept as
	 * the stored strings, and the stroke size is read as an integer.
	 */
	public ArrayList<BeanPlazas> fnAllPlazas(){
		Log.d("...", "fnAllPlazas");
		StringBuilder lsql= new StringBuilder();
		lsql.append(" Select idPlaza,nombre,FillColor,StrokeColor,StrokeSize from GRPlazas");
		final ArrayList<BeanPlazas> loList= new ArrayList<>();
		getSQLQuery(lsql.toString(),new RowListener(){
			@Override
			public void setRow(long id_Row, Cursor cursor){
				BeanPlazas beanPlazas = new BeanPlazas();
				beanPlazas.setIdPlaza(cursor.getInt(0));
				beanPlazas.setNombre(cursor.getString(1));
				beanPlazas.setFillColor(cursor.getString(2));
				beanPlazas.setStrokeColor(cursor.getString(3));
				beanPlazas.setStrokeSize(cursor.getInt(4));
				loList.add(beanPlazas);
			}
		});
		return loList;
	}

	/**
	 * Polygon points of one plaza. The idZona argument is compared with idPlaza in GRPlazasPuntos.
	 * Coordinates are read with getFloat, so they carry float rather than double precision.
	 */
	public ArrayList<BeanPlazaPunto> fnAllPlazasPuntos(int idZona){
		Log.d("...", "fnAllZonasPuntos");
		StringBuilder lsql= new StringBuilder();
		lsql.append(" Select idPlaza,latitud,longitud from GRPlazasPuntos");
		lsql.append(" where idPlaza=").append(idZona);
		final ArrayList<BeanPlazaPunto> loList= new ArrayList<>();
		getSQLQuery(lsql.toString(),new RowListener(){
			@Override
			public void setRow(long id_Row, Cursor cursor){
				BeanPlazaPunto beanZonaPunto = new BeanPlazaPunto();
				beanZonaPunto.setIdPlaza(cursor.getInt(0));
				beanZonaPunto.setLatitud(cursor.getFloat(1));
				beanZonaPunto.setLongitud(cursor.getFloat(2));
				loList.add(beanZonaPunto);
			}
		});
		return loList;
	}

	/**
	 * Stops of one plaza. As in fnAllPlazasPuntos, the idZona argument filters on idPlaza.
	 */
	public ArrayList<BeanParadero> fnAllParaderos(int idZona){
		Log.d("...", "fnAllParaderos");
		StringBuilder lsql= new StringBuilder();
		lsql.append(" Select idParadero, idPlaza, nombre, descripcion, urlImagen from GRParaderos");
		lsql.append(" where idPlaza=").append(idZona);
		final ArrayList<BeanParadero> loList= new ArrayList<>();
		getSQLQuery(lsql.toString(),new RowListener(){
			@Override
			public void setRow(long id_Row, Cursor cursor){
				BeanParadero beanParadero = new BeanParadero();
				beanParadero.setIdParadero(cursor.getInt(0));
				beanParadero.setIdPlaza(cursor.getInt(1));
				beanParadero.setNombre(cursor.getString(2));
				beanParadero.setDescripcion(cursor.getString(3));
				beanParadero.setUrlImagen(cursor.getString(4));
				loList.add(beanParadero);
			}
		});
		return loList;
	}

	/**
	 * Looks up one stop by idParadero and returns it through the object slot. An exception from
	 * the query is printed and logged, and the method then returns whatever the slot holds.
	 */
	public BeanParadero fnObtenerParadero(int idParadero) {
		Log.d("...", "fnAllParaderos");
		StringBuilder lsql= new StringBuilder();
		lsql.append(" Select idParadero, idPlaza, nombre, descripcion, urlImagen from GRParaderos");
		lsql.append(" where idParadero=").append(idParadero);
		try{
			getSQLQuery(lsql.toString(),new RowListener(){
				@Override
				public void setRow(long id_Row, Cursor cursor){
					BeanParadero beanParadero = new BeanParadero();
					beanParadero.setIdParadero(cursor.getInt(0));
					beanParadero.setIdPlaza(cursor.getInt(1));
					beanParadero.setNombre(cursor.getString(2));
					beanParadero.setDescripcion(cursor.getString(3));
					beanParadero.setUrlImagen(cursor.getString(4));
					setObject(beanParadero);
				}
			});
		}catch (Exception  ex){
			ex.printStackTrace();

			Log.d(getClass().getSimpleName(), "Error SQL <fnExecuteSqlBatch>: "
					+ (ex.getMessage()));

		}

		return (BeanParadero) getObject();
	}

	/**
	 * Existence check on an exact stop name, delegated to getExist. The comparison is plain =, so
	 * case and spaces must match the stored name.
	 */
	public boolean fnObtenerParaderoNombre(String nombre) {
		StringBuilder lsql= new StringBuilder();
		lsql.append(" Select idParadero, idPlaza, nombre, descripcion, urlImagen from GRParaderos");
		lsql.append(" where nombre=").append(sqlText(nombre));
		Log.d(getClass().getSimpleName(), "SQL <fnObtenerParaderoNombre>:"+lsql.toString());
		return getExist(lsql.toString());
	}

	/**
	 * Loads every zone with its colors, stroke size and alpha. alpha is read as a float.
	 */
	public ArrayList<BeanZona> fnAllZonas(){
		Log.d("...", "fnAllZonas");
		StringBuilder lsql= new StringBuilder();
		lsql.append(" Select idZona,descripcion,fillColor,strokeColor,strokeSize,alpha from GRZona");
		final ArrayList<BeanZona> loList= new ArrayList<>();
		getSQLQuery(lsql.toString(),new RowListener(){
			@Override
			public void setRow(long id_Row, Cursor cursor){
				BeanZona beanZona = new BeanZona();
				beanZona.setIdZona(cursor.getInt(0));
				beanZona.setDescripcion(cursor.getString(1));
				beanZona.setFillColor(cursor.getString(2));
				beanZona.setStrokeColor(cursor.getString(3));
				beanZona.setStrokeSize(cursor.getInt(4));
				beanZona.setAlpha((cursor.getFloat(5)));
				loList.add(beanZona);
			}
		});
		return loList;
	}

	/**
	 * Same as fnAllZonas, and also reads the distrito column into the bean.
	 */
	public ArrayList<BeanZona> fnAllZonasDistrito(){
		Log.d("...", "fnAllZonasDistrito");
		StringBuilder lsql= new StringBuilder();
		lsql.append(" Select idZona,descripcion,fillColor,strokeColor,strokeSize,alpha,distrito from GRZona");
		final ArrayList<BeanZona> loList= new ArrayList<>();
		getSQLQuery(lsql.toString(),new RowListener(){
			@Override
			public void setRow(long id_Row, Cursor cursor){
				BeanZona beanZona = new BeanZona();
				beanZona.setIdZona(cursor.getInt(0));
				beanZona.setDescripcion(cursor.getString(1));
				beanZona.setFillColor(cursor.getString(2));
				beanZona.setStrokeColor(cursor.getString(3));
				beanZona.setStrokeSize(cursor.getInt(4));
				beanZona.setAlpha((cursor.getFloat(5)));
				beanZona.setDistrito(cursor.getString(6));
				loList.add(beanZona);
			}
		});
		return loList;
	}

	/**
	 * Polygon points of one zone from GRZonaPuntos. Coordinates are read as floats.
	 */
	public ArrayList<BeanZonaPunto> fnAllZonasPuntos(int idZona){
		Log.d("...", "fnAllZonasPuntos");
		StringBuilder lsql= new StringBuilder();
		lsql.append(" Select idZona,latitud,longitud from GRZonaPuntos");
		lsql.append(" where idZona=").append(idZona);
		final ArrayList<BeanZonaPunto> loList= new ArrayList<>();
		getSQLQuery(lsql.toString(),new RowListener(){
			@Override
			public void setRow(long id_Row, Cursor cursor){
				BeanZonaPunto beanZonaPunto = new BeanZonaPunto();
				beanZonaPunto.setIdZona(cursor.getInt(0));
				beanZonaPunto.setLatitud(cursor.getFloat(1));
				beanZonaPunto.setLongitud(cursor.getFloat(2));
				loList.add(beanZonaPunto);
			}
		});
		return loList;
	}

	/**
	 * Points of interest of one zone, each with float coordinates and a description.
	 */
	public ArrayList<BeanZonaPuntoInteres> fnAllZonasPuntosInteres(int idZona){
		Log.d("...", "fnAllZonasPuntosInteres");
		StringBuilder lsql= new StringBuilder();
		lsql.append(" Select idZona,latitud,longitud,descripcion from GRZonaPuntosInteres");
		lsql.append(" where idZona=").append(idZona);
		final ArrayList<BeanZonaPuntoInteres> loList= new ArrayList<>();
		getSQLQuery(lsql.toString(),new RowListener(){
			@Override
			public void setRow(long id_Row, Cursor cursor){
				BeanZonaPuntoInteres beanZonaPunto = new BeanZonaPuntoInteres();
				beanZonaPunto.setIdZona(cursor.getInt(0));
				beanZonaPunto.setLatitud(cursor.getFloat(1));
				beanZonaPunto.setLongitud(cursor.getFloat(2));
				beanZonaPunto.setDescripcion(cursor.getString(3));
				loList.add(beanZonaPunto);
			}
		});
		return loList;
	}

	/**
	 * Deletes every TRCliente row. It runs the same statement as fnBorrarClientes.
	 */
	public boolean fnBorrarCliente(){
		Log.d(getClass().getSimpleName(), "fnBorrarClientes");
		try {
			StringBuffer query= new StringBuffer();
			query.append(" DELETE FROM TRCliente");
			Log.d(getClass().getSimpleName(), "SQL <fnBorrarClientes" + query.toString());
			return executeSQLQuery(query.toString());
		}catch(Exception ex){
			Log.d(getClass().getSimpleName(), "Error SQL <fnBorrarCliente>: " + (ex.getMessage()));
			return false;
		}
	}

	/**
	 * Deletes only the client with this id; the other client rows and that client's services stay.
	 */
	public boolean fnBorrarCliente(int idCliente){
		Log.d(getClass().getSimpleName(), "fnBorrarClientes("+idCliente+")");
		try {
			StringBuffer query= new StringBuffer();
			query.append(" DELETE FROM TRCliente where idCliente = ").append(idCliente);
			Log.d(getClass().getSimpleName(), "SQL <fnBorrarClientes" + query.toString());
			return executeSQLQuery(query.toString());
		}catch(Exception ex){
			Log.d(getClass().getSimpleName(), "Error SQL <fnBorrarCliente>: " + (ex.getMessage()));
			return false;
		}
	}

	/**
	 * Deletes every stored contact. fnGrabarContactosConfianza calls it before it inserts a new
	 * list.
	 */
	public boolean fnBorrarClienteConfianza(){
		Log.d(getClass().getSimpleName(), "fnBorrarClienteConfianza");
		try {
			StringBuffer query= new StringBuffer();
			query.append(" DELETE FROM TRContactoPanico");
			Log.d(getClass().getSimpleName(), "SQL <fnBorrarClienteConfianza" + query.toString());
			return executeSQLQuery(query.toString());
		}catch(Exception ex){
			Log.d(getClass().getSimpleName(), "Error SQL <fnBorrarClienteConfianza>: " + (ex.getMessage()));
			return false;
		}
	}

	/**
	 * Deletes every TRCliente row. Failures are logged and give false.
	 */
	public boolean fnBorrarClientes(){
		Log.d(getClass().getSimpleName(), "fnBorrarClientes");
		try {
			StringBuffer query= new StringBuffer();
			query.append(" DELETE FROM TRCliente");
			Log.d(getClass().getSimpleName(), "SQL <fnBorrarClientes" + query.toString());
			return executeSQLQuery(query.toString());
		}catch(Exception ex){
			Log.d(getClass().getSimpleName(), "Error SQL <fnBorrarClientes>: " + (ex.getMessage()));
			return false;
		}
	}

	/**
	 * Clears ten cached tables in one batch. TRCliente, TRServicio, TRContactoPanico, the plaza
	 * tables and TRCampoDinamico are not in the list, so the client, its services and the form
	 * fields survive. Failures are only logged and nothing is returned, so callers cannot tell
	 * whether the wipe ran.
	 */
	public void fnBorrarDatosBD() {
        List<String> lsql = new ArrayList<String>();
        try {
        	lsql.add("DELETE FROM TRTipoServicio");
        	lsql.add("DELETE FROM TRParametro");
            lsql.add("DELETE FROM TRLugarFavorito");
            lsql.add("DELETE FROM TRMotivoCancelacion");
			lsql.add("DELETE FROM TRTipoPago");
			lsql.add("DELETE FROM GRZona");
			lsql.add("DELETE FROM GRZonaPuntos");
			lsql.add("DELETE FROM GRZonaPuntosInteres");
			lsql.add("DELETE FROM TRRecientes");
            lsql.add("DELETE FROM TRLugarFavoritoRuta");
            executeSQLBatch(lsql);
        } catch (Exception ex) {
            Log.d(getClass().getSimpleName(), "Error SQL <fnBorrarDatosBD>: " + (ex.getMessage()));
        }
    }

	/**
	 * Clears only TRLugarFavoritoRuta, which holds favorites, recent places and routes alike.
	 */
	public void fnBorrarDatosBDFavorito() {
		List<String> lsql = new ArrayList<String>();
		try {
			lsql.add("DELETE FROM TRLugarFavoritoRuta");
			executeSQLBatch(lsql);
		} catch (Exception ex) {
			Log.d(getClass().getSimpleName(), "Error SQL <fnBorrarDatosBDFavorito>: " + (ex.getMessage()));
		}
	}

    /**
     * Deletes one service by id, whichever client owns it.
     */
    public boolean fnBorrarServicio(int idServicio){
		Log.d(getClass().getSimpleName(), "fnBorrarServicio("+idServicio+")");
		try {
			StringBuffer query= new StringBuffer();
			query.append(" DELETE FROM TRServicio");
			query.append(" where idServicio = "+idServicio);
			Log.d(getClass().getSimpleName(), "SQL <fnBorrarServicio" + query.toString());
			return executeSQLQuery(query.toString());
		}catch(Exception ex){
			Log.d(getClass().getSimpleName(), "Error SQL <fnBorrarServicio>: " + (ex.getMessage()));
			return false;
		}
    }

	/**
	 * Deletes the client's services that are flagged current and leaves the rest of that client's
	 * services.
	 */
	public boolean fnBorrarServicioActualCliente(int idCliente){
		Log.d(getClass().getSimpleName(), "fnBorrarServicioActualCliente("+idCliente+")");
		try {
			StringBuffer query= new StringBuffer();
			query.append(" DELETE FROM TRServicio where servicioActual = 1 and");
			query.append(" idCliente = "+idCliente);
			Log.d(getClass().getSimpleName(), "SQL <fnBorrarServicioActualCliente" + query.toString());
			return executeSQLQuery(query.toString());
		}catch(Exception ex){
			Log.d(getClass().getSimpleName(), "Error SQL <fnBorrarServicioActualCliente>: " + (ex.getMessage()));
			return false;
		}
	}

	// Borra los servicios que no estan en la lista recibida
	public boolean fnBorrarServicios(ArrayList<Integer> serviciosActuales){
		try {
			// Builds the IN list by joining the ids with commas, so [3, 7, 12] gives (3,7,12). The
			// one-element branch yields the same shape, (5).
			StringBuilder StringBuilder = new StringBuilder("(");
			if(serviciosActuales.size() == 1)
				StringBuilder.append(serviciosActuales.get(0));
			else {
				for (int i = 0; i < serviciosActuales.size(); i++) {
					StringBuilder.append(serviciosActuales.get(i));
					if (i != serviciosActuales.size() - 1) {
						StringBuilder.append(",");
					}
				}
			}
			StringBuilder.append(")");
			StringBuffer query= new StringBuffer();
			query.append(" DELETE FROM TRServicio");
			// NOT IN keeps exactly the listed services and deletes every other TRServicio row,
			// whichever client owns it.
			query.append(" where idServicio NOT IN"+StringBuilder.toString());
			Log.d(getClass().getSimpleName(), "SQL <fnBorrarServicios" + query.toString());
			return executeSQLQuery(query.toString());
		}catch(Exception ex){
			Log.d(getClass().getSimpleName(), "Error SQL <fnBorrarServicios>: " + (ex.getMessage()));
			return false;
		}
	}

	/**
	 * Empties the separate TRCamposXMLCombo table. Errors are only logged.
	 */
	@Deprecated
	public void fnBorrarTRCamposXMLCombo() {
        try {
            executeSQLQuery("DELETE FROM TRCamposXMLCombo");
        } catch (Exception ex) {
            Log.d(getClass().getSimpleName(), "Error SQL <fnBorrarTRCamposXMLCombo>: " + (ex.getMessage()));
        }
    }

	/**
	 * Empties TRCamposXMLComboItems for every combo at once.
	 */
	@Deprecated
	public void fnBorrarTRCamposXMLComboItems() {
		try {
			executeSQLQuery("DELETE FROM TRCamposXMLComboItems");
		} catch (Exception ex) {
			Log.d(getClass().getSimpleName(), "Error SQL <fnBorrarTRCamposXMLComboItems>: " + (ex.getMessage()));
		}
	}

	/**
	 * Removes the stored options of one combo from TRCamposXMLComboItems. The code goes through
	 * sqlText, so it is compared as text.
	 */
	@Deprecated
	public void fnBorrarTRCamposXMLComboItemsFromCodigoCombo(String codeCombo) {
        try {
            executeSQLQuery("DELETE FROM TRCamposXMLComboItems where codigoCombo = " + sqlText(codeCombo));
        } catch (Exception ex) {
            Log.d(getClass().getSimpleName(), "Error SQL <fnBorrarTRCamposXMLComboItems>: " + (ex.getMessage()));
        }
    }

	/**
	 * Empties TRCamposXMLTexto. Errors are only logged.
	 */
	@Deprecated
	public void fnBorrarTRCamposXMLTexto(){
		try{
			executeSQLQuery("DELETE FROM TRCamposXMLTexto");
		}catch(Exception ex){
			Log.d(getClass().getSimpleName(), "Error SQL <fnBorrarTRCamposXMLTexto>: "+(ex.getMessage()));
		}
	}

	/**
	 * Removes the TRCamposXMLTexto rows with one code, which clears the way for
	 * fnGrabarCamposXMLTexto to insert a fresh row for it.
	 */
	@Deprecated
	public void fnBorrarTRCamposXMLTextoWhereCodigo(String codeText){
		try{
			executeSQLQuery("DELETE FROM TRCamposXMLTexto where codigoTexto = " + sqlText(codeText));
		}catch(Exception ex){
			Log.d(getClass().getSimpleName(), "Error SQL <fnBorrarTRCamposXMLTexto>: "+(ex.getMessage()));
		}
	}

	// Obtener centro de costo por descripcion
	public BeanCentroCosto fnCentroCosto(String text){
		Log.d("DaoMaestros", "fnAllCentroCosto");
		StringBuilder lsql= new StringBuilder();
		lsql.append(" Select idCentroCosto, codigo , descripcion");
		// Unlike fnAllCentroCosto, this matches the description exactly, with no wildcards.
		lsql.append(" from GRCentroCosto where descripcion = ").append(sqlText(text));
		String cantidad = Parameters.cantidadFiltradoCentroCosto(context);
		if(!cantidad.equals("")) {
			lsql.append(" LIMIT " + cantidad + "; ");
		}
		getSQLQuery(lsql.toString(),new RowListener(){
			@Override
			public void setRow(long id_Row, Cursor cursor) throws Exception{
				BeanCentroCosto beanCentroCosto = new BeanCentroCosto();
				beanCentroCosto.setIdCentroCosto(cursor.getInt(0));
				beanCentroCosto.setCodigo(cursor.getString(1));
				beanCentroCosto.setDescripcion(cursor.getString(2));
				// Each matching row replaces the object slot, so with several matches the row read
				// last is returned. The LIMIT from the parameter still applies.
				setObject(beanCentroCosto);
			}
		});
		// Returns null when the slot holds nothing after the query.
		if (getObject() == null)
			return null;
		else
			return (BeanCentroCosto) getObject();
	}

	// Borrar parametro
	public boolean fnDeleteParameter(String nombre){
		Log.d(getClass().getSimpleName(), "fnDeleteParameter("+nombre+")");
		try {
			StringBuffer query= new StringBuffer();
			// Removes every row with that name, so duplicates left by earlier inserts all go.
			// fnUpdateParameterFromMaster relies on this before it inserts the new value.
			query.append(" DELETE FROM TRParametro where nombreParametro = ").append(sqlText(nombre));
			Log.d(getClass().getSimpleName(), "SQL <fnDeleteParameter" + query.toString());
			return executeSQLQuery(query.toString());
		}catch(Exception ex){
			Log.d(getClass().getSimpleName(), "Error SQL <fnDeleteParameter>: " + (ex.getMessage()));
			return false;
		}
	}
	// Creo TRCliente
	public void dropAndCreateTRCliente(INotifyError callback) {
		Log.d(getClass().getSimpleName(), "dropAndCreateTRCliente");
		try{
			Log.d(getClass().getSimpleName(), "SQL <dropAndCreateTRCliente" + " DROP TABLE IF EXISTS TRCliente;");
			// The drop discards every stored client along with the old table's columns. The CREATE
			// that follows restores the schema in SQL_CREATE_TRCLIENTE.
			executeSQLQuery(" DROP TABLE IF EXISTS TRCliente;");
			StringBuffer query = new StringBuffer();
			query.append(SQL_CREATE_TRCLIENTE);
			Log.d(getClass().getSimpleName(), "SQL <dropAndCreateTRCliente" + query.toString());
			executeSQLQuery(query.toString());
		}catch(Exception ex){
			// Errors are printed, passed to the callback and swallowed, so a caller such as
			// fnGrabarClienteApp goes on with its insert even after a failed rebuild.
			ex.printStackTrace();
			if(callback!=null) callback.sendError(ex);
			Log.d(getClass().getSimpleName(), "Error SQL <dropAndCreateTRCliente>: " + (ex.getMessage()));
		}
	}

	/**
	 * Deletes the saved place whose idLugarFavorito equals the bean's idClienteFavorito. The other
	 * fields of the bean are not used.
	 */
	public boolean fnEliminarFav(BeanFavorito favorito){
		try{
			StringBuffer query= new StringBuffer();
			query.append("DELETE FROM TRLugarFavoritoRuta ");
			query.append(" where idLugarFavorito").append("=").append(favorito.getIdClienteFavorito());
			Log.d(getClass().getSimpleName(), "SQL <fnEliminarFav>: "+query.toString());
			return executeSQLQuery(query.toString());
		}catch(Exception ex){
			Log.d(getClass().getSimpleName(), "Error SQL <fnEliminarFav>: "+(ex.getMessage()));
			return false;
		}
	}

	/**
	 * Runs a statement list through executeSQLBatch. The list is turned into JSON only for the log
	 * line. Any exception goes to the optional callback, is printed, and ends in false.
	 * fnLimpiarActivo, fnSetClienteActivo and setServicioActivo call it with a null callback.
	 */
	public boolean fnExecuteSqlBatch(List<String> lsql,INotifyError callback) {
		try{
			String sql=BeanMapper.toJson(lsql);
			Log.d(getClass().getSimpleName(), "fnExecuteSqlBatch"+sql);
			return executeSQLBatch(lsql);
		}catch(Exception  ex){
			if(callback!=null) callback.sendError(ex);
			ex.printStackTrace();

			Log.d(getClass().getSimpleName(), "Error SQL <fnExecuteSqlBatch>: "
					+ (ex.getMessage()));

			return false;
		}
	}

	/**
	 * Moves the current flag to another stored service. The first statement removes the service
	 * marked current and the second marks one remaining row as current. The subquery has no ORDER
	 * BY and no client filter, so the row chosen is whichever one SQLite reads first, across all
	 * clients.
	 */
	public boolean fnForceNextService() {
		Log.d(getClass().getSimpleName(), "fnForceNextService");
		try {
			// Se ejecutan como sentencias separadas
			List<String> lsql = new ArrayList<String>();
			lsql.add(" DELETE FROM TRServicio where servicioActual = 1");
			// The order matters: if the UPDATE ran first and the first row was already current,
			// the DELETE would then remove the row just chosen.
			lsql.add(" UPDATE TRServicio set servicioActual = 1 where idServicio = (SELECT idServicio FROM trservicio limit 1)");
			Log.d(getClass().getSimpleName(), "SQL <fnForceNextService" + lsql.toString());
			return executeSQLBatch(lsql);
		}catch(Exception ex){
			Log.d(getClass().getSimpleName(), "Error SQL <fnForceNextService>: " + (ex.getMessage()));
			return false;
		}
	}

	/**
	 * Finds the option text for a combo code and a numeric codigoItem, and returns an empty string
	 * when the slot holds nothing. It pairs with fnAllCamposDinamicosXMLComboItemsfromCombo, whose
	 * idCombo is this codigoItem; for item 4 the filter reads codigoItem = 4.
	 */
	public String fnGetDetailCamposDinamicosXMLComboItems(String codigoCombo, int codigoItem) {
		Log.d(getClass().getSimpleName(), "***************** fnGetDetailCamposDinamicosXMLComboItems:codCombo["+codigoCombo+"]codigoItem["+codigoItem+"]");
		StringBuilder sql = new StringBuilder(" SELECT Descripcion FROM TRCampoDinamico");
		sql.append(" WHERE Tipo = 'C' AND Codigo = ").append(sqlText(codigoCombo));
		sql.append(" AND codigoItem = ").append(codigoItem).append("");
		getSQLQuery(sql.toString(), new RowListener() {
			@Override
			public void setRow(long id_row, Cursor cursor) throws Exception {
				setObject(cursor.getString(0));
			}
		});
		String response = (getObject() == null) ? "" : (String) getObject();
		Log.d(getClass().getSimpleName(), "***************** fnGetDetailCamposDinamicosXMLComboItems:result["+response+"]");
		return response;
	}

	/**
	 * Same lookup for filter combos, stored with Tipo 'FC'. It returns '' when no option with that
	 * code and item is found.
	 */
	public String fnGetDetailCamposDinamicosXMLFiltroComboItems(String codigoCombo, int codigoItem) {
		Log.d(getClass().getSimpleName(), "***************** fnGetDetailCamposDinamicosXMLFiltroComboItems:codCombo["+codigoCombo+"]codigoItem["+codigoItem+"]");
		StringBuilder sql = new StringBuilder(" SELECT Descripcion FROM TRCampoDinamico");
		sql.append(" WHERE Tipo = 'FC' AND Codigo = ").append(sqlText(codigoCombo));
		sql.append(" AND codigoItem = ").append(codigoItem).append("");
		getSQLQuery(sql.toString(), new RowListener() {
			@Override
			public void setRow(long id_row, Cursor cursor) throws Exception {
				setObject(cursor.getString(0));
			}
		});
		String response = (getObject() == null) ? "" : (String) getObject();
		Log.d(getClass().getSimpleName(), "***************** fnGetDetailCamposDinamicosXMLFiltroComboItems:result["+response+"]");
		return response;
	}

	/**
	 * Reads one TRParametro value by name as text. It returns an empty string when no value is
	 * held or the query throws. With duplicate names, the value set last by the row callback is
	 * the one returned.
	 */
	public String fnGetParameterFromMaster(String parName){
		Log.d(getClass().getSimpleName(), "fnGetParameterFromMaster");
		String resultado = "";
		try {

			StringBuilder SQL = new StringBuilder(" Select valorParametro From TRParametro");
			SQL.append(" Where nombreParametro = ").append(sqlText(parName));
			getSQLQuery(SQL.toString(), new RowListener() {
				@Override
				public void setRow(long id_row, Cursor cursor) throws Exception {
					setObject(cursor.getString(0));
				}
			});
			resultado = (getObject() == null) ? "" : getObject().toString();

		}catch (Exception exception){
			exception.printStackTrace();
		}
		return resultado;
	}

	/**
	 * Only the exact text '1' gives true; '0', 'true' and a missing row all give false. A NULL
	 * value makes the equals call in the callback throw.
	 */
	public boolean fnGetParameterFromMasterBoolean(String parName){
		Log.d(getClass().getSimpleName(), "fnGetParameterFromMaster");
		boolean resultado = false;
		try {

			StringBuilder SQL = new StringBuilder(" Select valorParametro From TRParametro");
			SQL.append(" Where nombreParametro = ").append(sqlText(parName));
			getSQLQuery(SQL.toString(), new RowListener() {
				@Override
				public void setRow(long id_row, Cursor cursor) throws Exception {
					setObject(cursor.getString(0).equals("1"));
				}
			});
			resultado = (getObject() == null) ? false : (boolean) getObject();

		}catch (Exception exception){
			exception.printStackTrace();
		}
		return resultado;
	}

	/**
	 * Queues one INSERT per bean and runs them all in a single batch, with requerido stored as 1
	 * or 0. Nothing is deleted first, so to replace a set, fnBorrarTRCamposXMLCombo has to run
	 * before this.
	 */
	@Deprecated
	public boolean fnGrabarCamposXMLCombo(List<BeanCamposXMLCombo> beanCamposXMLCombo) {
        try {
            List<String> lsql = new ArrayList<String>();
            for(BeanCamposXMLCombo beanCamposXMLComboFor : beanCamposXMLCombo) {
                StringBuffer query = new StringBuffer();
                query.append("INSERT INTO TRCamposXMLCombo ");
                query.append("(codigoCombo, nombre, valorCombo, itemSelected, ");
                query.append("requerido) VALUES (");
                query.append(sqlText(beanCamposXMLComboFor.getCodigoCombo()));
                query.append(",").append(sqlText(beanCamposXMLComboFor.getNombre()));
                query.append(",").append(sqlText(beanCamposXMLComboFor.getValorCombo()));
                query.append(",").append(beanCamposXMLComboFor.getItemSelected());
                query.append(",");
                if(beanCamposXMLComboFor.isRequerido()) {
                    query.append(1).append(")");
                } else {
                    query.append(0).append(")");
                }

                Log.d(getClass().getSimpleName(), "<fnGrabarCamposXMLCombo>: SQL "+query.toString());

                lsql.add(query.toString());
            }

            return executeSQLBatch(lsql);
        } catch(Exception ex) {
            Log.d(getClass().getSimpleName(), "Error SQL <fnGrabarCamposXMLCombo>: "+(ex.getMessage()));
            return false;
        }
    }

	/**
	 * Queues one INSERT per option into TRCamposXMLComboItems and runs them in one batch. Earlier
	 * options of the same combo stay unless fnBorrarTRCamposXMLComboItemsFromCodigoCombo removed
	 * them first.
	 */
	@Deprecated
	public boolean fnGrabarCamposXMLComboItem(List<BeanCamposXMLComboItems> beanCamposXMLComboItems) {
        try {
            List<String> lsql = new ArrayList<String>();
            for(BeanCamposXMLComboItems beanCamposXMLFor : beanCamposXMLComboItems) {
                StringBuffer query = new StringBuffer();
                query.append("INSERT INTO TRCamposXMLComboItems ");
                query.append("(codigoCombo, idCombo, nombre) VALUES (");
                query.append(sqlText(beanCamposXMLFor.getCodigoCombo()));
                query.append(",").append(beanCamposXMLFor.getIdCombo());
                query.append(",").append(sqlText(beanCamposXMLFor.getNombre())).append(")");

                Log.d(getClass().getSimpleName(), "<fnGrabarCamposXMLComboItem>: SQL "+query.toString());

                lsql.add(query.toString());
            }

            return executeSQLBatch(lsql);
        } catch(Exception ex) {
            Log.d(getClass().getSimpleName(), "Error SQL <fnGrabarCamposXMLComboItem>: "+(ex.getMessage()));
            return false;
        }
    }
	
	/**
	 * Inserts each text field with its default, its current value and requerido as 1 or 0, all in
	 * one batch. Existing rows with the same code are not replaced.
	 */
	@Deprecated
	public boolean fnGrabarCamposXMLTexto(List<BeanCamposXMLTexto> beanCamposXMLTexto){
		try{
			List<String> lsql=new ArrayList<String>();
			for(BeanCamposXMLTexto beanCamposXMLTextoFor: beanCamposXMLTexto){
					StringBuffer query= new StringBuffer();
				query.append("INSERT INTO TRCamposXMLTexto ");
				query.append("(codigoTexto, valorDefault, nombre, valorTexto, ");
				query.append("requerido ) VALUES (");
				query.append(sqlText(beanCamposXMLTextoFor.getCodigoTexto()));
				query.append(",").append(sqlText(beanCamposXMLTextoFor.getValorDefault()));
				query.append(",").append(sqlText(beanCamposXMLTextoFor.getNombre()));
				query.append(",").append(sqlText(beanCamposXMLTextoFor.getValorTexto()));
				query.append(",");
				if(beanCamposXMLTextoFor.isRequerido()) {
					query.append(1).append(")");
				} else {
					query.append(0).append(")");
				}
				Log.d(getClass().getSimpleName(), "<fnGrabarCamposXMLTexto>: SQL "+query.toString());
				lsql.add(query.toString());
			}
			return executeSQLBatch(lsql);
		}catch(Exception ex){
			Log.d(getClass().getSimpleName(), "Error SQL <fnGrabarCamposXMLTexto>: "+(ex.getMessage()));
			return false;
		}
	}

	/**
	 * Adds a client row without touching the existing ones, with activo fixed at 0, so it is not
	 * the active client until fnSetClienteActivo runs. direccion, its coordinates and the
	 * approver, area and supervisor columns are not in the column list.
	 */
	public boolean fnGrabarClienteAlo(BeanClienteUsuario beanClienteUsuario)
	{
		try{
			StringBuffer query= new StringBuffer();
			query.append(" INSERT INTO TRCliente (");
			query.append("  idCliente, idEmpresa, nombreCompleto, nombres, ");
			query.append(" dtfechaNacimiento, email, codigoActivacion, tipoCliente, ");
			query.append(" paterno, materno, rol, celular, codCentroCosto, nomEmpresa, ");
			query.append("codigoIMEI, dni, userTokenId,flagRealizandoPago,idCentroCosto,");
			query.append("saldoInicial,saldoActual,saldoPrepago,descCentroCosto,activo  ");
			query.append(") VALUES (");
			query.append(beanClienteUsuario.getIdCliente()).append(",");
			query.append(beanClienteUsuario.getIdEmpresa()).append(",");
			query.append(sqlText(beanClienteUsuario.getNombreCompleto())).append(",");
			query.append(sqlText(beanClienteUsuario.getNombres())).append(",");
			query.append(sqlText(beanClienteUsuario.getDtfechaNacimiento())).append(",");
			query.append(sqlText(beanClienteUsuario.getEmail())).append(",");
			query.append(sqlText(beanClienteUsuario.getCodigoActivacion())).append(",");
			query.append(sqlText(beanClienteUsuario.getTipoCliente())).append(",");
			query.append(sqlText(beanClienteUsuario.getPaterno())).append(",");
			query.append(sqlText(beanClienteUsuario.getMaterno())).append(",");
			query.append(beanClienteUsuario.getRol()).append(",");
			query.append(sqlText(beanClienteUsuario.getCelular())).append(",");
			query.append(sqlText(beanClienteUsuario.getCodCentroCosto())).append(",");
			query.append(sqlText(beanClienteUsuario.getNomEmpresa())).append(",");
			query.append(sqlText(beanClienteUsuario.getCodigoIMEI())).append(",");
			query.append(sqlText(beanClienteUsuario.getDni())).append(",");
			query.append(sqlText(beanClienteUsuario.getUserTokenId())).append(",");
			query.append(beanClienteUsuario.getFlagRealizandoPago()).append(",");
			query.append(beanClienteUsuario.getIdCentroCosto()).append(",");
			query.append(beanClienteUsuario.getSaldoInicial()).append(",");
			query.append(beanClienteUsuario.getSaldoActual()).append(",");
			query.append(beanClienteUsuario.getSaldoPrepago()).append(",");
			// The trailing 0 fills the activo column, the last name in the column list.
			query.append(sqlText(beanClienteUsuario.getDescCentroCosto())).append(",0)");

			Log.d(getClass().getSimpleName(), "SQL <fnGrabarClienteAlo>: "+query.toString());
			return executeSQLQuery(query.toString());
		}catch(Exception ex){
			Log.d(getClass().getSimpleName(), "Error SQL <fnGrabarClienteAlo>: "+(ex.getMessage()));
			return false;
		}
	}

	/**
	 * Replaces the whole client table with this one client: dropAndCreateTRCliente runs first,
	 * then a single INSERT with activo 0. Any client stored earlier is lost, so fnListarClienteApp
	 * afterwards finds only this row.
	 */
	public boolean fnGrabarClienteApp(BeanClienteUsuario beanClienteUsuario,INotifyError callback)
	{
		try{
			// Borro Tablas
			dropAndCreateTRCliente(callback);
			StringBuffer query= new StringBuffer();
			query.append(" INSERT INTO TRCliente (");
			query.append("  idCliente, idEmpresa, nombreCompleto, nombres, ");
			query.append(" dtfechaNacimiento, email, codigoActivacion, tipoCliente, ");
			query.append(" paterno, materno, rol, celular, codCentroCosto, nomEmpresa, ");
			query.append("codigoIMEI, dni, userTokenId,flagRealizandoPago,idCentroCosto, ");
			query.append("saldoInicial,saldoActual,saldoPrepago,descCentroCosto, idAprobador, aprobador, ");
			query.append("area, idSupervisor, supervisor, activo ");
			query.append(") VALUES (");
			query.append(beanClienteUsuario.getIdCliente()).append(",");
			query.append(beanClienteUsuario.getIdEmpresa()).append(",");
			query.append(sqlText(beanClienteUsuario.getNombreCompleto())).append(",");
			query.append(sqlText(beanClienteUsuario.getNombres())).append(",");
			query.append(sqlText(beanClienteUsuario.getDtfechaNacimiento())).append(",");
			query.append(sqlText(beanClienteUsuario.getEmail())).append(",");
			query.append(sqlText(beanClienteUsuario.getCodigoActivacion())).append(",");
			query.append(sqlText(beanClienteUsuario.getTipoCliente())).append(",");
			query.append(sqlText(beanClienteUsuario.getPaterno())).append(",");
			query.append(sqlText(beanClienteUsuario.getMaterno())).append(",");
			query.append(beanClienteUsuario.getRol()).append(",");
			query.append(sqlText(beanClienteUsuario.getCelular())).append(",");
			query.append(sqlText(beanClienteUsuario.getCodCentroCosto())).append(",");
			// String.valueOf gives the same text sqlText would produce on its own, so a null
			// nomEmpresa is stored as the quoted text null.
			query.append(sqlText(String.valueOf(beanClienteUsuario.getNomEmpresa()))).append(",");
			query.append(sqlText(beanClienteUsuario.getCodigoIMEI())).append(",");
			query.append(sqlText(beanClienteUsuario.getDni())).append(",");
			query.append(sqlText(beanClienteUsuario.getUserTokenId())).append(",");
			query.append(beanClienteUsuario.getFlagRealizandoPago()).append(",");
			query.append(beanClienteUsuario.getIdCentroCosto()).append(",");
			query.append(beanClienteUsuario.getSaldoInicial()).append(",");
			query.append(beanClienteUsuario.getSaldoActual()).append(",");
			query.append(beanClienteUsuario.getSaldoPrepago()).append(",");
			query.append(sqlText(beanClienteUsuario.getDescCentroCosto())).append(",");
			query.append(beanClienteUsuario.getIdAprobador()).append(",");
			query.append(sqlText(beanClienteUsuario.getAprobador())).append(",");
			query.append(sqlText(beanClienteUsuario.getArea())).append(",");
			query.append(beanClienteUsuario.getIdSupervisor()).append(",");
			query.append(sqlText(beanClienteUsuario.getSupervisor())).append(",0)");

			Log.d(getClass().getSimpleName(), "SQL <fnGrabarClienteApp>: "+query.toString());

			return executeSQLQuery(query.toString());
		}catch(Exception ex){
			// The callback can fire twice in one call: once from the rebuild, and again here if
			// the insert then fails.
			if(callback!=null) callback.sendError(ex);
			Log.d(getClass().getSimpleName(), "Error SQL <fnGrabarClienteApp>: "+(ex.getMessage()));
			return false;
		}
	}

	/**
	 * Deletes all stored contacts before it builds the inserts, and that delete is a separate
	 * statement from the batch. A failed batch therefore leaves the table without the old
	 * contacts. idContacto and idCliente go through sqlText and are written as quoted text.
	 */
	public boolean fnGrabarContactosConfianza(ArrayList<BeanContacto> alContactoPanico){
		Log.d("DaoMaestros", "fnGrabarContactosConfianza");
		fnBorrarClienteConfianza();
		try{
			List<String> lsql=new ArrayList<String>();
			for(BeanContacto beanContactoFor: alContactoPanico){
				StringBuffer query= new StringBuffer();
				query.append("INSERT INTO TRContactoPanico ");
				query.append("(idContacto,idCliente, nombre, telefono) VALUES (");

				query.append(sqlText(beanContactoFor.getIdContacto()));
				query.append(",");
				query.append(sqlText(beanContactoFor.getIdCliente()));
				query.append(",");
				query.append(sqlText(beanContactoFor.getNombre()));
				query.append(",").append(sqlText(beanContactoFor.getTelefono())).append(")");

				Log.d(getClass().getSimpleName(), "<fnGrabarContactosConfianza>: SQL "+query.toString());

				lsql.add(query.toString());
			}
			return executeSQLBatch(lsql);
		}catch(Exception ex){
			Log.d(getClass().getSimpleName(), "Error SQL <fnGrabarContactosConfianza>: "+(ex.getMessage()));
			return false;
		}
	}

	/**
	 * Inserts one TRLugarFavoritoRuta row with the bean's three flags as 1 or 0. Text fields pass
	 * through UtilText.cleanString and then sqlText. It is reached from fnGrabarFavorito,
	 * fnGrabarFavoritoReciente and fnGrabarFavoritoRuta when the origin address reference is
	 * switched off.
	 */
	private boolean fnGrabarFav(BeanFavorito beanFavorito){
		try{
			StringBuffer query= new StringBuffer();
			query.append("INSERT INTO TRLugarFavoritoRuta ");
			query.append("(idLugarFavorito, idCliente, nombreOrigen, descripcionOrigen, latitudOrigen, longitudOrigen, nombreDestino, descripcionDestino, latitudDestino, ");
			query.append("longitudDestino, ruta, favorito, reciente,nombrefavorito, tipoFavorito) VALUES (");
			// idLugarFavorito takes the bean's idClienteFavorito value.
			query.append(beanFavorito.getIdClienteFavorito());
			query.append(",").append(beanFavorito.getIdCliente());
			query.append(",").append(sqlText(UtilText.cleanString(beanFavorito.getNombreOrigen())));
			query.append(",").append(sqlText(UtilText.cleanString(beanFavorito.getDescripcionOrigen())));
			query.append(",").append(beanFavorito.getLatitudOrigen());
			query.append(",").append(beanFavorito.getLongitudOrigen());
			query.append(",").append(sqlText(UtilText.cleanString(beanFavorito.getNombreDestino())));
			query.append(",").append(sqlText(UtilText.cleanString(beanFavorito.getDescripcionDestino())));
			query.append(",").append(beanFavorito.getLatitudDestino());
			query.append(",").append(beanFavorito.getLongitudDestino());
			query.append(",").append(beanFavorito.isRuta() ? 1 : 0);
			query.append(",").append(beanFavorito.isFavorito() ? 1 : 0);
			query.append(",").append(beanFavorito.isReciente() ? 1 : 0);
			query.append(",").append(sqlText(UtilText.cleanString(beanFavorito.getNombreFavorito())));
			query.append(",").append(beanFavorito.getTipoFavorito());
			query.append(")");
			Log.d(getClass().getSimpleName(), "SQL <fnGrabarFav>: "+query.toString());
			return executeSQLQuery(query.toString());
		}catch(Exception ex){
			Log.d(getClass().getSimpleName(), "Error SQL <fnGrabarFav>: "+(ex.getMessage()));
			return false;
		}
	}

	/**
	 * Same insert as fnGrabarFav plus referenciaDireccionOrigen. It is chosen when
	 * Parameters.mostrarReferenciaDireccionFavorita returns true, and fnObtenerFavV2 is the reader
	 * that loads that column back.
	 */
	private boolean fnGrabarFavV2(BeanFavorito beanFavorito){
		try{
			StringBuffer query= new StringBuffer();
			query.append("INSERT INTO TRLugarFavoritoRuta ");
			query.append("(idLugarFavorito, idCliente, nombreOrigen, descripcionOrigen, latitudOrigen, longitudOrigen, nombreDestino, descripcionDestino, latitudDestino, ");
			query.append("longitudDestino, ruta, favorito, reciente,nombrefavorito, tipoFavorito, referenciaDireccionOrigen) VALUES (");
			query.append(beanFavorito.getIdClienteFavorito());
			query.append(",").append(beanFavorito.getIdCliente());
			query.append(",").append(sqlText(UtilText.cleanString(beanFavorito.getNombreOrigen())));
			query.append(",").append(sqlText(UtilText.cleanString(beanFavorito.getDescripcionOrigen())));
			query.append(",").append(beanFavorito.getLatitudOrigen());
			query.append(",").append(beanFavorito.getLongitudOrigen());
			query.append(",").append(sqlText(UtilText.cleanString(beanFavorito.getNombreDestino())));
			query.append(",").append(sqlText(UtilText.cleanString(beanFavorito.getDescripcionDestino())));
			query.append(",").append(beanFavorito.getLatitudDestino());
			query.append(",").append(beanFavorito.getLongitudDestino());
			query.append(",").append(beanFavorito.isRuta() ? 1 : 0);
			query.append(",").append(beanFavorito.isFavorito() ? 1 : 0);
			query.append(",").append(beanFavorito.isReciente() ? 1 : 0);
			query.append(",").append(sqlText(UtilText.cleanString(beanFavorito.getNombreFavorito())));
			query.append(",").append(beanFavorito.getTipoFavorito());
			query.append(", ").append(sqlText(UtilText.cleanString(beanFavorito.getReferenciaDireccionOrigen())));
			query.append(")");
			Log.d(getClass().getSimpleName(), "SQL <fnGrabarFav>: "+query.toString());
			return executeSQLQuery(query.toString());
		}catch(Exception ex){
			Log.d(getClass().getSimpleName(), "Error SQL <fnGrabarFav>: "+(ex.getMessage()));
			return false;
		}
	}

	/**
	 * Bulk-inserts a list of places as route rows, favorite rows or both, skipping each one that
	 * fnValidateFav finds already stored. All queued inserts run in one batch at the end, and a
	 * DALException from it gives false.
	 */
	public boolean fnGrabarFavAll(List<BeanFavorito> lsActualLugarFavorito) {
		ArrayList<String> lsSql = new ArrayList<>();
		if(lsActualLugarFavorito!=null) {
			// The duplicate checks read only rows already in the table, not the statements queued
			// in lsSql, so two equal beans in one list both pass.
			for (BeanFavorito beanFavorito : lsActualLugarFavorito) {
				// Read before the checks, because fnValidateFavoritoRuta resets this bean's
				// favorito flag to false, so isFavorito() called afterwards would no longer
				// reflect the input.
				boolean esFavorito = beanFavorito.isFavorito();
				// Short-circuit: the route check and its rewrite of the flags run only for beans
				// marked ruta. After it returns, the bean reads ruta 1, favorito 0, reciente 0,
				// and those are the values this insert writes.
				if (beanFavorito.isRuta() && fnValidateFavoritoRuta(beanFavorito)) {
					StringBuffer query = new StringBuffer();
					query.append("INSERT INTO TRLugarFavoritoRuta ");
					query.append("(idLugarFavorito, idCliente, nombreOrigen, descripcionOrigen, latitudOrigen, longitudOrigen, nombreDestino, descripcionDestino, latitudDestino, ");
					// This insert leaves nombreFavorito and tipoFavorito out of the column list,
					// and the favorite insert below does the same.
					query.append("longitudDestino, ruta, favorito,reciente,referenciaDireccionOrigen) VALUES (");
					query.append(beanFavorito.getIdClienteFavorito());
					query.append(",").append(beanFavorito.getIdCliente());

					query.append(",").append(sqlText(UtilText.cleanString(beanFavorito.getNombreOrigen())));
					query.append(",").append(sqlText(UtilText.cleanString(beanFavorito.getDescripcionOrigen())));
					query.append(",").append(beanFavorito.getLatitudOrigen());
					query.append(",").append(beanFavorito.getLongitudOrigen());
					query.append(",").append(sqlText(UtilText.cleanString(beanFavorito.getNombreDestino())));
					query.append(",").append(sqlText(UtilText.cleanString(beanFavorito.getDescripcionDestino())));
					query.append(",").append(beanFavorito.getLatitudDestino());
					query.append(",").append(beanFavorito.getLongitudDestino());
					query.append(",").append(beanFavorito.isRuta() ? 1 : 0);
					query.append(",").append(beanFavorito.isFavorito() ? 1 : 0);
					query.append(",").append(beanFavorito.isReciente() ? 1 : 0);
					query.append(",").append(sqlText(UtilText.cleanString(beanFavorito.getReferenciaDireccionOrigen())));
					query.append(")");
					Log.d("fnGrabarFavAllRuta", query.toString());
					lsSql.add(query.toString());
				}

				// fnValidateFavorito rewrites the flags to favorite only, so this insert stores
				// ruta 0, favorito 1, reciente 0. A bean that was both a route and a favorite
				// therefore yields two rows with the same idLugarFavorito.
				if (esFavorito && fnValidateFavorito(beanFavorito)) {
					StringBuffer query = new StringBuffer();
					query.append("INSERT INTO TRLugarFavoritoRuta ");
					query.append("(idLugarFavorito, idCliente, nombreOrigen, descripcionOrigen, latitudOrigen, longitudOrigen, nombreDestino, descripcionDestino, latitudDestino, ");
					query.append("longitudDestino, ruta, favorito,reciente,referenciaDireccionOrigen) VALUES (");
					query.append(beanFavorito.getIdClienteFavorito());
					query.append(",").append(beanFavorito.getIdCliente());
					query.append(",").append(sqlText(UtilText.cleanString(beanFavorito.getNombreOrigen())));
					query.append(",").append(sqlText(UtilText.cleanString(beanFavorito.getDescripcionOrigen())));
					query.append(",").append(beanFavorito.getLatitudOrigen());
					query.append(",").append(beanFavorito.getLongitudOrigen());
					query.append(",").append(sqlText(UtilText.cleanString(beanFavorito.getNombreDestino())));
					query.append(",").append(sqlText(UtilText.cleanString(beanFavorito.getDescripcionDestino())));
					query.append(",").append(beanFavorito.getLatitudDestino());
					query.append(",").append(beanFavorito.getLongitudDestino());
					query.append(",").append(beanFavorito.isRuta() ? 1 : 0);
					query.append(",").append(beanFavorito.isFavorito() ? 1 : 0);
					query.append(",").append(beanFavorito.isReciente() ? 1 : 0);
					query.append(",").append(sqlText(UtilText.cleanString(beanFavorito.getReferenciaDireccionOrigen())));
					query.append(")");
					Log.d("fnGrabarFavAllFav", query.toString());
					lsSql.add(query.toString());
				}
			}
			// All queued inserts run together in one batch. An empty list, when every bean was
			// skipped, still goes to executeSQLBatch.
			try {
				return executeSQLBatch(lsSql);
			} catch (DALException e) {
				e.printStackTrace();
				return false;
			}
		}else {
			// A null list writes nothing and reports success.
			return true;
		}
	}

	/**
	 * Marks the caller's bean as a favorite only, and the flags stay changed after the call, then
	 * inserts it. The reference column is added when the parameter asks for it. No duplicate check
	 * happens here; fnValidateFavorito does that and has to be called first where needed.
	 */
	public boolean fnGrabarFavorito(BeanFavorito beanFavorito){
		beanFavorito.setReciente(false);
		beanFavorito.setRuta(false);
		beanFavorito.setFavorito(true);
		if(Parameters.mostrarReferenciaDireccionFavorita(context))
			return fnGrabarFavV2(beanFavorito);
		else
			return fnGrabarFav(beanFavorito);
	}

	/**
	 * Marks the caller's bean as a recent entry only (reciente 1, ruta 0, favorito 0) and inserts
	 * it. The bean keeps those flags after the call.
	 */
	public boolean fnGrabarFavoritoReciente(BeanFavorito beanFavorito){
		beanFavorito.setReciente(true);
		beanFavorito.setRuta(false);
		beanFavorito.setFavorito(false);
		if(Parameters.mostrarReferenciaDireccionFavorita(context))
			return fnGrabarFavV2(beanFavorito);
		else
			return fnGrabarFav(beanFavorito);
	}

	/**
	 * Marks the caller's bean as a route only (ruta 1, favorito 0, reciente 0) and inserts it. The
	 * flags stay set on the bean after the call.
	 */
	public boolean fnGrabarFavoritoRuta(BeanFavorito beanFavorito){
		beanFavorito.setReciente(false);
		beanFavorito.setFavorito(false);
		beanFavorito.setRuta(true);
		if(Parameters.mostrarReferenciaDireccionFavorita(context))
			return fnGrabarFavV2(beanFavorito);
		else
			return fnGrabarFav(beanFavorito);
	}

	/**
	 * Inserts each place into TRLugarFavorito, a different table from TRLugarFavoritoRuta, in one
	 * batch. Coordinates go in as bare numbers and the address, number, name and reference as
	 * escaped text.
	 */
	public boolean fnGrabarLugaresFavorito(List<BeanLugarFavorito> beanLugarFavorito) {
		try{
			List<String> lsql=new ArrayList<String>();
			for(BeanLugarFavorito beanLugarFavoritoFor: beanLugarFavorito){
				StringBuffer query= new StringBuffer();
				query.append("INSERT INTO TRLugarFavorito ");
				query.append("(idLugarFavorito, idCliente, latitud, longitud, direccion, numero, ");
				query.append("nombre, refOrigen) VALUES (");
				query.append(beanLugarFavoritoFor.getIdLugarFavorito());
				query.append(",").append(beanLugarFavoritoFor.getIdCliente());
				query.append(",").append(beanLugarFavoritoFor.getLatitud());
				query.append(",").append(beanLugarFavoritoFor.getLongitud());
				query.append(",").append(sqlText(beanLugarFavoritoFor.getDireccion()));
				query.append(",").append(sqlText(beanLugarFavoritoFor.getNumero()));
				query.append(",").append(sqlText(beanLugarFavoritoFor.getNombre()));
				query.append(",").append(sqlText(beanLugarFavoritoFor.getRefOrigen())).append(")");

				lsql.add(query.toString());
			}

			return executeSQLBatch(lsql);
		}catch(Exception ex){
			Log.d(getClass().getSimpleName(), "Error SQL <fnGrabarLugaresFavorito>: "+(ex.getMessage()));
			return false;
		}
	}

	/**
	 * Inserts each cancellation reason with its id in one batch. Existing rows are not removed
	 * here; fnBorrarDatosBD clears the table.
	 */
	public boolean fnGrabarMotivoCancelacion(List<BeanMotivoCancelacion> motivoCancelacion) {
		try{
			List<String> lsql=new ArrayList<String>();
			for(BeanMotivoCancelacion beanMotivoCancelacionFor: motivoCancelacion){
				StringBuffer query= new StringBuffer();
				query.append("INSERT INTO TRMotivoCancelacion ");
				query.append("(idMotivoCancel, descripcion) VALUES (");
				query.append(beanMotivoCancelacionFor.getIdMotivoCancel());
				query.append(",").append(sqlText(beanMotivoCancelacionFor.getDescripcion())).append(")");
				lsql.add(query.toString());
			}
			return executeSQLBatch(lsql);
		}catch(Exception ex){
			Log.d(getClass().getSimpleName(), "Error SQL <fnGrabarMotivoCancelacion>: "+(ex.getMessage()));
			return false;
		}
	}

  /**
   * Inserts each parameter with its idParametro. Rows are added, not replaced: fnBorrarDatosBD
   * clears TRParametro, and fnUpdateParameterFromMaster deletes by name. Without one of them,
   * loading twice leaves two rows per name.
   */
  public boolean fnGrabarParametro(List<BeanParametro> beanparametro)
  {
  	try{
			// The whole list is turned into JSON only for this log line.
			Log.d("JSON-fnGrabarParametro", BeanMapper.toJson(beanparametro));

			List<String> lsql=new ArrayList<String>();

			for(BeanParametro beanparametroFor : beanparametro){
				StringBuffer query= new StringBuffer();
				query.append("INSERT INTO TRParametro ");
				query.append("(idParametro, nombreParametro,valorParametro) VALUES (");
				query.append(beanparametroFor.getIdParametro());
				query.append(",").append(sqlText(beanparametroFor.getNombreParametro()));
				query.append(",").append(sqlText(beanparametroFor.getValorParametro())).append(")");
				lsql.add(query.toString());
			}
			return executeSQLBatch(lsql);
		}catch(Exception ex){
			Log.d(getClass().getSimpleName(), "Error SQL <fnGrabarParametro>: "+(ex.getMessage()));
			return false;
		}
	}

	/**
	 * Inserts a service with its flags as 1 or 0. The column list puts servicioActual before
	 * nuevaNotificacion, and the values follow that order. A current service is usually made
	 * exclusive afterwards through setServicioActivo.
	 */
	public boolean fnGrabarServicio(BeanServicioBD beanServicioBD)
	{
		try{
			StringBuffer query= new StringBuffer();
			query.append(" INSERT INTO TRServicio (");
			query.append("  idCliente, idServicio, direccionDestino, estadoServicio,"
					+ " jsonBGeneric, jsonBRptaServ, jsonBServicioDet, servicioAceptado, servicioActual,"
					+ " nuevaNotificacion, jsonServicioCurso ");
			query.append(") VALUES (");
			query.append(beanServicioBD.getIdCliente()).append(",");
			query.append(beanServicioBD.getIdServicio()).append(",");
			query.append(sqlText(beanServicioBD.getDireccionDestino())).append(",");
			query.append(sqlText(beanServicioBD.getEstadoServicio())).append(",");
			query.append(sqlText(beanServicioBD.getJsonBGeneric())).append(",");
			query.append(sqlText(beanServicioBD.getJsonBRptaServ())).append(",");
			query.append(sqlText(beanServicioBD.getJsonBServicioDet())).append(",");
			query.append(beanServicioBD.isServicioAceptado()?1:0).append(",");
			query.append(beanServicioBD.isServicioActual()?1:0).append(",");
			query.append(beanServicioBD.isNuevaNotificacion()?1:0).append(",");
			query.append(sqlText(beanServicioBD.getJsonServicioCurso())).append(")");
			Log.d(getClass().getSimpleName(), "SQL <fnGrabarServicio>: "+query.toString());
			return executeSQLQuery(query.toString());
		}catch(Exception ex){
			Log.d(getClass().getSimpleName(), "Error SQL <fnGrabarServicio>: "+(ex.getMessage()));
			return false;
		}
	}

	/**
	 * Inserts each payment type with its id and description in one batch. ISOCountryCode is not
	 * set here, so fnAllTipoPagoByCountry does not see these rows by country.
	 */
	public boolean fnGrabarTipoPago(List<BeanTipoPago> beanTipoPago) {
		Log.d(getClass().getSimpleName(), "fnGrabarTipoPago");
		try{
			List<String> lsql=new ArrayList<String>();
			for(BeanTipoPago beanTipoPagoFor: beanTipoPago){
				StringBuffer query= new StringBuffer();
				query.append("INSERT INTO TRTipoPago (");
				query.append("idTipoPago, descripcion) VALUES (");
				query.append(beanTipoPagoFor.getIdTipoPago()).append(",");
				query.append(sqlText(beanTipoPagoFor.getDescripcion())).append(")");
				lsql.add(query.toString());
			}
			return executeSQLBatch(lsql);
		}catch(Exception ex){
			Log.d(getClass().getSimpleName(), "Error SQL <fnGrabarTipoPago>: "+(ex.getMessage()));
			return false;
		}
	}

	/**
	 * True when the object slot is filled after querying for an active row with this id.
	 * Exceptions are swallowed and give false.
	 */
	public boolean fnIsClienteActivo(int idCliente){
		Log.d("DaoMaestros", "fnIsClienteActivo");
		StringBuilder lsql= new StringBuilder();
		lsql.append(" Select  idCliente from TRCliente ");
		lsql.append(" where activo = ").append(" 1");
		lsql.append(" and idCliente = ").append(idCliente);
		Log.d(getClass().getSimpleName(), "SQL <fnIsClienteActivo>:"+lsql.toString());
		try {
			getSQLQuery(lsql.toString(),new RowListener(){
				@Override
				public void setRow(long IdRow, Cursor cursor) throws Exception {
					BeanClienteUsuario beanClienteUsuario = new BeanClienteUsuario();
					beanClienteUsuario.setIdCliente(cursor.getInt(0));
					setObject(beanClienteUsuario);

				}
			});
			if(getObject() != null)
				return  true;
		}catch (Exception e){}
		return false;
	}

	/**
	 * Clears servicioActual on every service of the client, which leaves none of them current. It
	 * runs through fnExecuteSqlBatch with no callback.
	 */
	public boolean fnLimpiarActivo(int idCliente) {
		Log.d(getClass().getSimpleName(), "fnLimpiarActivo("+idCliente+")");
		try {
			StringBuffer query;
			List<String> lsql = new ArrayList<String>();
			query =  new StringBuffer();
			query.append("UPDATE TRServicio SET servicioActual = 0 ");
			query.append("where idCliente = " + idCliente);
			lsql.add(query.toString());
			return fnExecuteSqlBatch(lsql, null);
		}catch(Exception ex){
			Log.d(getClass().getSimpleName(), "Error SQL <fnLimpiarActivo>: " + (ex.getMessage()));
			return false;
		}
	}

	/**
	 * Loads the row with the lowest idCliente, whatever its activo value, with all 28 columns
	 * including the approver and supervisor data. After fnGrabarClienteApp that row is the only
	 * one in the table.
	 */
	public BeanClienteUsuario fnListarClienteApp() {
		Log.d("DaoMaestros", "fnListarClienteApp");
		StringBuilder lsql= new StringBuilder();
		String columnas="idCliente, idEmpresa, nombreCompleto, nombres, dtfechaNacimiento, email, codigoActivacion, tipoCliente, " +
				" paterno, materno, rol, celular, codCentroCosto, nomEmpresa, codigoIMEI, dni, userTokenId, " +
				"flagRealizandoPago,idCentroCosto, saldoInicial,saldoActual,saldoPrepago,descCentroCosto ,idAprobador ,aprobador ,area ," +
				"idSupervisor ,supervisor";
		lsql.append(" Select  " + columnas + " from TRCliente ");
		lsql.append(" Order by idCliente ASC Limit 1 ");
		Log.d(getClass().getSimpleName(), "SQL <fnListarClienteApp>: "+lsql.toString());
		// Clearing the slot first makes an empty table return null instead of an object left from
		// an earlier lookup.
		setObject(null);
		getSQLQuery(lsql.toString(),new RowListener(){
			@Override
			public void setRow(long id_Row, Cursor cursor) throws Exception{
				BeanClienteUsuario beanClienteUsuario = new BeanClienteUsuario();
				beanClienteUsuario.setIdCliente(cursor.getInt(0));
				beanClienteUsuario.setIdEmpresa(cursor.getInt(1));
				beanClienteUsuario.setNombreCompleto(cursor.getString(2));
				beanClienteUsuario.setNombres(cursor.getString(3));
				beanClienteUsuario.setDtfechaNacimiento(cursor.getString(4));
				beanClienteUsuario.setEmail(cursor.getString(5));
				beanClienteUsuario.setCodigoActivacion(cursor.getString(6));
				beanClienteUsuario.setTipoCliente(cursor.getString(7));
				beanClienteUsuario.setPaterno(cursor.getString(8));
				beanClienteUsuario.setMaterno(cursor.getString(9));
				beanClienteUsuario.setRol(cursor.getInt(10));
				beanClienteUsuario.setCelular(cursor.getString(11));
				beanClienteUsuario.setCodCentroCosto(cursor.getString(12));
				beanClienteUsuario.setNomEmpresa(cursor.getString(13));
				beanClienteUsuario.setCodigoIMEI(cursor.getString(14));
				beanClienteUsuario.setDni(cursor.getString(15));
				beanClienteUsuario.setUserTokenId(cursor.getString(16));
				beanClienteUsuario.setFlagRealizandoPago(cursor.getInt(17));
				beanClienteUsuario.setIdCentroCosto(cursor.getInt(18));
				beanClienteUsuario.setSaldoInicial(cursor.getDouble(19));
				beanClienteUsuario.setSaldoActual(cursor.getDouble(20));
				beanClienteUsuario.setSaldoPrepago(cursor.getDouble(21));
				beanClienteUsuario.setDescCentroCosto(cursor.getString(22));

				// Indexes 23 to 27 follow the tail of columnas: idAprobador, aprobador, area,
				// idSupervisor, supervisor.
				beanClienteUsuario.setIdAprobador(cursor.getInt(23));
				beanClienteUsuario.setAprobador(cursor.getString(24));
				beanClienteUsuario.setArea(cursor.getString(25));
				beanClienteUsuario.setIdSupervisor(cursor.getInt(26));
				beanClienteUsuario.setSupervisor(cursor.getString(27));
				setObject(beanClienteUsuario);
			}
		});

		return (BeanClienteUsuario) getObject();
	}

	// Listar todos los clientes en la aplicación
	public ArrayList<BeanClienteUsuario> fnListarClientesAlo() {
		Log.d("DaoMaestros", "fnListarClientesAlo");
		StringBuilder lsql= new StringBuilder();
		lsql.append(" Select  idCliente, idEmpresa, nombreCompleto, nombres,");
		lsql.append(" dtfechaNacimiento, email, codigoActivacion, tipoCliente, ");
		lsql.append(" paterno, materno, rol, celular, codCentroCosto, nomEmpresa, ");
		lsql.append("codigoIMEI, dni, userTokenId, flagRealizandoPago,activo,descCentroCosto from TRCliente ");
		// Active clients come first (activo 1 before 0), then by nombreCompleto ignoring case, so
		// 'alfa' sorts before 'Beta'.
		lsql.append(" Order by activo desc, nombreCompleto COLLATE NOCASE");
		Log.d(getClass().getSimpleName(), "SQL <fnListarClientesAlo>: "+lsql.toString());
		final ArrayList<BeanClienteUsuario> loList = new ArrayList<BeanClienteUsuario>();
		// A failure is printed, and the list keeps whatever rows were added before it.
		try{
			getSQLQuery(lsql.toString(),new RowListener(){
				@Override
				public void setRow(long id_Row, Cursor cursor) throws Exception{
					BeanClienteUsuario beanClienteUsuario = new BeanClienteUsuario();
					beanClienteUsuario.setIdCliente(cursor.getInt(0));
					beanClienteUsuario.setIdEmpresa(cursor.getInt(1));
					beanClienteUsuario.setNombreCompleto(cursor.getString(2));
					beanClienteUsuario.setNombres(cursor.getString(3));
					beanClienteUsuario.setDtfechaNacimiento(cursor.getString(4));
					beanClienteUsuario.setEmail(cursor.getString(5));
					beanClienteUsuario.setCodigoActivacion(cursor.getString(6));
					beanClienteUsuario.setTipoCliente(cursor.getString(7));
					beanClienteUsuario.setPaterno(cursor.getString(8));
					beanClienteUsuario.setMaterno(cursor.getString(9));
					beanClienteUsuario.setRol(cursor.getInt(10));
					beanClienteUsuario.setCelular(cursor.getString(11));
					beanClienteUsuario.setCodCentroCosto(cursor.getString(12));
					beanClienteUsuario.setNomEmpresa(cursor.getString(13));
					beanClienteUsuario.setCodigoIMEI(cursor.getString(14));
					beanClienteUsuario.setDni(cursor.getString(15));
					beanClienteUsuario.setUserTokenId(cursor.getString(16));
					beanClienteUsuario.setFlagRealizandoPago(cursor.getInt(17));
					beanClienteUsuario.setActivo(cursor.getInt(18) == 1);
					beanClienteUsuario.setDescCentroCosto(cursor.getString(19));
					loList.add(beanClienteUsuario);
				}
			});
		}catch(Exception ex){
			ex.printStackTrace();
		}

		return loList;
	}

	/**
	 * Light listing: only six columns are read, so the JSON fields and servicioAceptado stay unset
	 * on these beans. fnObtenerServicio loads the full row for one service.
	 */
	public ArrayList<BeanServicioBD> fnListarServicios(int idCliente) {
		Log.d("DaoMaestros", "fnListarServicios(idCliente = " + idCliente + ")");
		StringBuilder lsql= new StringBuilder();
		lsql.append(" Select  idCliente, idServicio, direccionDestino, estadoServicio, nuevaNotificacion,servicioActual from TRServicio ");
		lsql.append(" where idCliente = "+idCliente);
		Log.d(getClass().getSimpleName(), "SQL <fnListarServicios>:" + lsql.toString());
		final ArrayList<BeanServicioBD> loList = new ArrayList<>();
		getSQLQuery(lsql.toString(), new RowListener() {
			@Override
			public void setRow(long id_Row, Cursor cursor) throws Exception {
				BeanServicioBD beanServicioBD = new BeanServicioBD();
					beanServicioBD.setIdCliente(cursor.getInt(0));
					beanServicioBD.setIdServicio(cursor.getInt(1));
					beanServicioBD.setDireccionDestino(cursor.getString(2));
					beanServicioBD.setEstadoServicio(cursor.getInt(3));
					beanServicioBD.setNuevaNotificacion(cursor.getInt(4) == 1);
					beanServicioBD.setServicioActual(cursor.getInt(5) == 1);
				loList.add(beanServicioBD);
			}
		});

		return loList;
	}

	/**
	 * Description of one payment type by id, or an empty string when the slot holds nothing after
	 * the query.
	 */
	public String fnNameTipoPago(int IdTipoPago) {
		Log.d(getClass().getSimpleName(), "fnNameTipoPago.idTipoPago["+IdTipoPago+"]");
		String sql = " SELECT descripcion"+"  FROM TRTipoPago WHERE idTipoPago =" + IdTipoPago ;
		getSQLQuery(sql, new RowListener() {
			@Override
			public void setRow(long id_row, Cursor cursor) throws Exception {
				setObject(cursor.getString(0));
			}
		});
		String resultado = (getObject() == null) ? "" : (String) getObject();
		return resultado;
	}

	/**
	 * Reads one parameter as text, the same query as fnGetParameterFromMaster. It returns '' when
	 * nothing is held, and an exception is printed before that fallback.
	 */
	public String fnObtnerParametroString(String nomParametro) {
		Log.i(getClass().getSimpleName(),"fnObtnerParametroString");
		try {
			StringBuilder query = new StringBuilder(" Select valorParametro From TRParametro");
			query.append(" Where nombreParametro = ").append(sqlText(nomParametro));
			Log.i(getClass().getSimpleName(),"QUERY:["+query.toString()+"]");
			getSQLQuery(query.toString(),new RowListener(){
				@Override
				public void setRow(long id_Row, Cursor cursor) throws Exception {
					setObject(cursor.getString(0));
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}

		return (getObject() != null ? (String) getObject() : "");
	}

	/**
	 * Takes the first payment type SQLite returns as the default. The returned bean is never null;
	 * with an empty table its fields keep their initial values.
	 */
	public BeanPagoPredeterminado fnTipoPagoPredeterminado() {
		Log.d(getClass().getSimpleName(), "fnFirstTipoPago");
		final BeanPagoPredeterminado result = new BeanPagoPredeterminado();
		String sql = " SELECT idTipoPago, descripcion FROM TRTipoPago LIMIT 1";

		getSQLQuery(sql, new DAOGestor.RowListener() {
			@Override
			public void setRow(long id_row, Cursor cursor) throws Exception {
				result.setIdTipoPago(cursor.getInt(0));
				result.setNomTipoPago(cursor.getString(1));
			}
		});

		return result;
	}

	/**
	 * Plain favorites: favorito 1, tipofavorito 0 and a non-negative id, ordered by
	 * idLugarFavorito. Typed favorites (tipofavorito above 0) come from
	 * fnNewObtenerFavoritosCustom.
	 */
	public ArrayList<BeanFavorito> fnNewObtenerFavoritos() {
		Log.d(getClass().getSimpleName(), "fnNewObtenerFavoritos");
		StringBuilder lsql = new StringBuilder();
		lsql.append(" Select idLugarFavorito, idCliente, nombreOrigen, descripcionOrigen, latitudOrigen, longitudOrigen,");
		lsql.append(" nombreDestino, descripcionDestino, latitudDestino, longitudDestino , ruta, favorito, reciente,");
		lsql.append("tipofavorito,nombreFavorito");
		lsql.append(" from TRLugarFavoritoRuta where favorito = 1 and idLugarFavorito >= 0");
		lsql.append(" and tipofavorito = 0 order by idLugarFavorito");
		final ArrayList<BeanFavorito> loList = new ArrayList<>();
		getSQLQuery(lsql.toString(), new RowListener() {
			@Override
			public void setRow(long id_Row, Cursor cursor) throws Exception {
				BeanFavorito beanFavorito = new BeanFavorito();

				beanFavorito.setIdClienteFavorito(cursor.getInt(0));
				beanFavorito.setIdCliente(cursor.getInt(1));
				beanFavorito.setNombreOrigen(cursor.getString(2));
				beanFavorito.setDescripcionOrigen(cursor.getString(3));
				beanFavorito.setLatitudOrigen(cursor.getDouble(4));
				beanFavorito.setLongitudOrigen(cursor.getDouble(5));
				beanFavorito.setNombreDestino(cursor.getString(6));
				beanFavorito.setDescripcionDestino(cursor.getString(7));
				beanFavorito.setLatitudDestino(cursor.getDouble(8));
				beanFavorito.setLongitudDestino(cursor.getDouble(9));
				beanFavorito.setRuta(cursor.getInt(10) == 1);
				beanFavorito.setFavorito(cursor.getInt(11) == 1);
				beanFavorito.setReciente(cursor.getInt(12) == 1);
				beanFavorito.setTipoFavorito(cursor.getInt(13));
				beanFavorito.setNombreFavorito(cursor.getString(14));
				loList.add(beanFavorito);
			}
		});
		return loList;
	}

	public ArrayList<BeanFavorito> fnNewObtenerFavoritosCustom() {
		// Opens the tables XML resource and closes it straight away; nothing is read from it here.
		context.getResources().getXml(R.xml.tables).close();
		Log.d(getClass().getSimpleName(), "fnNewObtenerFavoritosCustom");
		StringBuilder lsql = new StringBuilder();
		lsql.append(" Select idLugarFavorito, idCliente, nombreOrigen, descripcionOrigen, latitudOrigen, longitudOrigen,");
		lsql.append(" nombreDestino, descripcionDestino, latitudDestino, longitudDestino , ruta, favorito, reciente,");
		lsql.append("tipofavorito,nombreFavorito");
		// Only typed favorites are listed, ordered by tipofavorito, so type 1 comes before type 2.
		lsql.append(" from TRLugarFavoritoRuta where favorito = 1 and idLugarFavorito >= 0 and tipofavorito > 0");
		lsql.append(" order by tipofavorito");
		final ArrayList<BeanFavorito> loList = new ArrayList<>();
		getSQLQuery(lsql.toString(), new RowListener() {
			@Override
			public void setRow(long id_Row, Cursor cursor){
				BeanFavorito beanFavorito = new BeanFavorito();

				beanFavorito.setIdClienteFavorito(cursor.getInt(0));
				beanFavorito.setIdCliente(cursor.getInt(1));
				beanFavorito.setNombreOrigen(cursor.getString(2));
				beanFavorito.setDescripcionOrigen(cursor.getString(3));
				beanFavorito.setLatitudOrigen(cursor.getDouble(4));
				beanFavorito.setLongitudOrigen(cursor.getDouble(5));
				beanFavorito.setNombreDestino(cursor.getString(6));
				beanFavorito.setDescripcionDestino(cursor.getString(7));
				beanFavorito.setLatitudDestino(cursor.getDouble(8));
				beanFavorito.setLongitudDestino(cursor.getDouble(9));
				beanFavorito.setRuta(cursor.getInt(10) == 1);
				beanFavorito.setFavorito(cursor.getInt(11) == 1);
				beanFavorito.setReciente(cursor.getInt(12) == 1);
				beanFavorito.setTipoFavorito(cursor.getInt(13));
				beanFavorito.setNombreFavorito(cursor.getString(14));
				loList.add(beanFavorito);
			}
		});
		return loList;
	}

	/**
	 * Maps TRSede rows onto the origin fields of BeanFavorito: latitud and longitud become the
	 * origin coordinates and direccion becomes nombreOrigen. The inner braces only form a block.
	 */
	public ArrayList<BeanFavorito> fnObtenerAllSedes(){
        {
            context.getResources().getXml(R.xml.tables).close();
            Log.d(getClass().getSimpleName(), "fnNewObtenerFavoritosCustom");
            StringBuilder lsql = new StringBuilder();
            lsql.append(" Select latitud, longitud, direccion from TRSede");
            final ArrayList<BeanFavorito> loList = new ArrayList<>();
            getSQLQuery(lsql.toString(), new RowListener() {
                @Override
                public void setRow(long id_Row, Cursor cursor){
                    BeanFavorito beanFavorito = new BeanFavorito();

                    beanFavorito.setLatitudOrigen(cursor.getDouble(0));
                    beanFavorito.setLongitudOrigen(cursor.getDouble(1));
                    beanFavorito.setNombreOrigen(cursor.getString(2));

                    loList.add(beanFavorito);
                }
            });
            return loList;
        }

	}

	/**
	 * Searches TRSede by prefix on nombreFavorito, so 'cen' becomes 'cen%'. It returns BeanPunto
	 * objects with coordinates and direccion.
	 */
	public ArrayList<BeanPunto> fnObtenerSedes(String text){
        {
            context.getResources().getXml(R.xml.tables).close();
            Log.d(getClass().getSimpleName(), "fnNewObtenerFavoritosCustom");
            StringBuilder lsql = new StringBuilder();
            lsql.append(" Select latitud, longitud, direccion from TRSede where  nombreFavorito like ")
                    .append(sqlText(text + "%"));
            final ArrayList<BeanPunto> loList = new ArrayList<>();
            getSQLQuery(lsql.toString(), new RowListener() {
                @Override
                public void setRow(long id_Row, Cursor cursor){
                    BeanPunto beanFavorito = new BeanPunto();

                    beanFavorito.setLatitud(cursor.getDouble(0));
                    beanFavorito.setLongitud(cursor.getDouble(1));
                    beanFavorito.setDireccion(cursor.getString(2));

                    loList.add(beanFavorito);
                }
            });
            return loList;
        }

	}

	/**
	 * SQL applies AND before OR, so the filter reads (tipofavorito = 0 and favorito = 1) or
	 * reciente = 1: plain favorites plus every recent entry of any type, newest _id first.
	 */
	public ArrayList<BeanFavorito> fnNewObtenerFavoritosMix() {
		Log.d(getClass().getSimpleName(), "fnNewObtenerFavoritosMix");
		StringBuilder lsql = new StringBuilder();
		lsql.append(" Select idLugarFavorito, idCliente, nombreOrigen, descripcionOrigen, latitudOrigen, longitudOrigen,");
		lsql.append(" nombreDestino, descripcionDestino, latitudDestino, longitudDestino , ruta, favorito, reciente,");
		lsql.append("tipofavorito,nombreFavorito");
		lsql.append(" from TRLugarFavoritoRuta where tipofavorito = 0 and favorito = 1 or reciente = 1 order by _id DESC");
		final ArrayList<BeanFavorito> loList = new ArrayList<>();
		getSQLQuery(lsql.toString(), new RowListener() {
			@Override
			public void setRow(long id_Row, Cursor cursor) throws Exception {
				BeanFavorito beanFavorito = new BeanFavorito();

				beanFavorito.setIdClienteFavorito(cursor.getInt(0));
				beanFavorito.setIdCliente(cursor.getInt(1));
				beanFavorito.setNombreOrigen(cursor.getString(2));
				beanFavorito.setDescripcionOrigen(cursor.getString(3));
				beanFavorito.setLatitudOrigen(cursor.getDouble(4));
				beanFavorito.setLongitudOrigen(cursor.getDouble(5));
				beanFavorito.setNombreDestino(cursor.getString(6));
				beanFavorito.setDescripcionDestino(cursor.getString(7));
				beanFavorito.setLatitudDestino(cursor.getDouble(8));
				beanFavorito.setLongitudDestino(cursor.getDouble(9));
				beanFavorito.setRuta(cursor.getInt(10) == 1);
				beanFavorito.setFavorito(cursor.getInt(11) == 1);
				beanFavorito.setReciente(cursor.getInt(12) == 1);
				beanFavorito.setTipoFavorito(cursor.getInt(13));
				beanFavorito.setNombreFavorito(cursor.getString(14));
				loList.add(beanFavorito);
			}
		});
		return loList;
	}

	/**
	 * Route history: rows that are routes but neither favorite nor recent, newest _id first.
	 */
	public ArrayList<BeanFavorito> fnNewObtenerFavoritosRuta() {
		Log.d(getClass().getSimpleName(), "fnNewObtenerFavoritosRuta");
		StringBuilder lsql = new StringBuilder();
		lsql.append(" Select idLugarFavorito, idCliente, nombreOrigen, descripcionOrigen, latitudOrigen, longitudOrigen,");
		lsql.append(" nombreDestino, descripcionDestino, latitudDestino, longitudDestino , ruta, favorito, reciente,");
		lsql.append("tipofavorito,nombreFavorito");
		lsql.append(" from TRLugarFavoritoRuta where favorito=0 and ruta=1 and reciente=0 order by _id DESC");
		final ArrayList<BeanFavorito> loList = new ArrayList<>();
		getSQLQuery(lsql.toString(), new RowListener() {
			@Override
			public void setRow(long id_Row, Cursor cursor) throws Exception {
				BeanFavorito beanFavorito = new BeanFavorito();

				beanFavorito.setIdClienteFavorito(cursor.getInt(0));
				beanFavorito.setIdCliente(cursor.getInt(1));
				beanFavorito.setNombreOrigen(cursor.getString(2));
				beanFavorito.setDescripcionOrigen(cursor.getString(3));
				beanFavorito.setLatitudOrigen(cursor.getDouble(4));
				beanFavorito.setLongitudOrigen(cursor.getDouble(5));
				beanFavorito.setNombreDestino(cursor.getString(6));
				beanFavorito.setDescripcionDestino(cursor.getString(7));
				beanFavorito.setLatitudDestino(cursor.getDouble(8));
				beanFavorito.setLongitudDestino(cursor.getDouble(9));
				beanFavorito.setRuta(cursor.getInt(10) == 1);
				beanFavorito.setFavorito(cursor.getInt(11) == 1);
				beanFavorito.setReciente(cursor.getInt(12) == 1);
				beanFavorito.setTipoFavorito(cursor.getInt(13));
				beanFavorito.setNombreFavorito(cursor.getString(14));
				loList.add(beanFavorito);
			}
		});
		return loList;
	}

	/**
	 * First option row of TRCamposXMLComboItems with this idCombo, whatever its combo code,
	 * returned through the object slot.
	 */
	@Deprecated
	public BeanCamposXMLComboItems fnObtenerCamposXMLComboItem(int idCombo) {
		Log.d("DaoMaestros", "[fnObtenerCamposXMLComboItem] idCombo:"+idCombo);
		StringBuilder lsql= new StringBuilder();
		lsql.append(" Select  codigoCombo, idCombo, nombre");
		lsql.append(" from TRCamposXMLComboItems ");
		lsql.append(" where idCombo=").append(idCombo);
		lsql.append(" Order by idCombo ASC Limit 1 ");
		Log.d(getClass().getSimpleName(), "SQL <fnObtenerCamposXMLTexto>:"+lsql);
		getSQLQuery(lsql.toString(),new RowListener(){
			@Override
			public void setRow(long id_Row, Cursor cursor) throws Exception{
				BeanCamposXMLComboItems beanCamposXMLComboItems = new BeanCamposXMLComboItems();
				beanCamposXMLComboItems.setCodigoCombo(cursor.getString(0));
				beanCamposXMLComboItems.setIdCombo(cursor.getInt(1));
				beanCamposXMLComboItems.setNombre(cursor.getString(2));
				setObject(beanCamposXMLComboItems);
			}
		});
		return (BeanCamposXMLComboItems) getObject();
	}

	/**
	 * One TRCamposXMLTexto row by code, including valorDefault and requerido as true only for 1.
	 * It is returned through the object slot.
	 */
	@Deprecated
	public BeanCamposXMLTexto fnObtenerCamposXMLTexto(String codTexto) {
		Log.d("DaoMaestros", "fnObtenerCamposXMLTexto");
		StringBuilder lsql= new StringBuilder();
		lsql.append(" Select  codigoTexto, nombre, valorDefault, valorTexto, requerido");
		lsql.append(" from TRCamposXMLTexto ");
		lsql.append(" where codigoTexto=").append(sqlText(codTexto));
		lsql.append(" Order by codigoTexto ASC Limit 1 ");
		Log.d(getClass().getSimpleName(), "SQL <fnObtenerCamposXMLTexto>:"+lsql);
		getSQLQuery(lsql.toString(),new RowListener(){
			@Override
			public void setRow(long id_Row, Cursor cursor) throws Exception{
				BeanCamposXMLTexto beanCamposXMLTexto = new BeanCamposXMLTexto();
				beanCamposXMLTexto.setCodigoTexto(cursor.getString(0));
				beanCamposXMLTexto.setNombre(cursor.getString(1));
				beanCamposXMLTexto.setValorDefault(cursor.getString(2));
				beanCamposXMLTexto.setValorTexto(cursor.getString(3));

				if(cursor.getInt(4) == 1) {
					beanCamposXMLTexto.setRequerido(true);
				} else {
					beanCamposXMLTexto.setRequerido(false);
				}

				setObject(beanCamposXMLTexto);
			}
		});
		return (BeanCamposXMLTexto) getObject();
	}

	// Si cliente es activo.
	public BeanClienteUsuario fnObtenerClienteActivo() {
		Log.d("DaoMaestros", "fnObtenerClienteActivo");
		StringBuilder lsql= new StringBuilder();
		String columnas="idCliente, idEmpresa, nombreCompleto, nombres, dtfechaNacimiento, email, codigoActivacion, tipoCliente, " +
				" paterno, materno, rol, celular, codCentroCosto, nomEmpresa, codigoIMEI, dni," +
				" userTokenId, flagRealizandoPago,activo,idCentroCosto, saldoInicial,saldoActual,saldoPrepago,descCentroCosto";
		// Picks the active client with the lowest idCliente. Index 18 here is activo, so from
		// index 18 on the positions differ from fnListarClienteApp.
		lsql.append(" Select  " + columnas + " from TRCliente ");
		lsql.append(" where activo = 1");
		lsql.append(" Order by idCliente ASC Limit 1 ");
		Log.d(getClass().getSimpleName(), "SQL <fnObtenerClienteActivo>: "+lsql.toString());
		getSQLQuery(lsql.toString(),new RowListener(){
			@Override
			public void setRow(long id_Row, Cursor cursor) throws Exception{
				BeanClienteUsuario beanClienteUsuario = new BeanClienteUsuario();
				beanClienteUsuario.setIdCliente(cursor.getInt(0));
				beanClienteUsuario.setIdEmpresa(cursor.getInt(1));
				beanClienteUsuario.setNombreCompleto(cursor.getString(2));
				beanClienteUsuario.setNombres(cursor.getString(3));
				beanClienteUsuario.setDtfechaNacimiento(cursor.getString(4));
				beanClienteUsuario.setEmail(cursor.getString(5));
				beanClienteUsuario.setCodigoActivacion(cursor.getString(6));
				beanClienteUsuario.setTipoCliente(cursor.getString(7));
				beanClienteUsuario.setPaterno(cursor.getString(8));
				beanClienteUsuario.setMaterno(cursor.getString(9));
				beanClienteUsuario.setRol(cursor.getInt(10));
				beanClienteUsuario.setCelular(cursor.getString(11));
				beanClienteUsuario.setCodCentroCosto(cursor.getString(12));
				beanClienteUsuario.setNomEmpresa(cursor.getString(13));
				beanClienteUsuario.setCodigoIMEI(cursor.getString(14));
				beanClienteUsuario.setDni(cursor.getString(15));
				beanClienteUsuario.setUserTokenId(cursor.getString(16));
				beanClienteUsuario.setFlagRealizandoPago(cursor.getInt(17));
				beanClienteUsuario.setActivo(cursor.getInt(18) == 1);
				beanClienteUsuario.setIdCentroCosto(cursor.getInt(19));
				beanClienteUsuario.setSaldoInicial(cursor.getDouble(20));
				beanClienteUsuario.setSaldoActual(cursor.getDouble(21));
				beanClienteUsuario.setSaldoPrepago(cursor.getDouble(22));
				beanClienteUsuario.setDescCentroCosto(cursor.getString(23));
				setObject(beanClienteUsuario);
			}
		});
		return (BeanClienteUsuario) getObject();
	}

	/**
	 * Exact match on email. It returns null when the query throws, and otherwise whatever the
	 * object slot holds.
	 */
	public BeanClienteUsuario fnObtenerClienteByEmail(String email) {
		Log.d("DaoMaestros", "fnObtenerClienteByEmail("+email+")");
		StringBuilder lsql= new StringBuilder();
		lsql.append(" Select  idCliente, idEmpresa, nombreCompleto, nombres, dtfechaNacimiento, email, codigoActivacion, tipoCliente, ");
		lsql.append(" paterno, materno, rol, celular, codCentroCosto, nomEmpresa, codigoIMEI, dni, userTokenId, ");
		lsql.append("flagRealizandoPago,activo,descCentroCosto from TRCliente ");
		lsql.append(" where email = ").append(sqlText(email));
		Log.d(getClass().getSimpleName(), "SQL <fnObtenerClienteActivo>:"+lsql.toString());
		try {
			getSQLQuery(lsql.toString(), new RowListener() {
				@Override
				public void setRow(long id_Row, Cursor cursor) throws Exception {
					BeanClienteUsuario beanClienteUsuario = new BeanClienteUsuario();
					beanClienteUsuario.setIdCliente(cursor.getInt(0));
					beanClienteUsuario.setIdEmpresa(cursor.getInt(1));
					beanClienteUsuario.setNombreCompleto(cursor.getString(2));
					beanClienteUsuario.setNombres(cursor.getString(3));
					beanClienteUsuario.setDtfechaNacimiento(cursor.getString(4));
					beanClienteUsuario.setEmail(cursor.getString(5));
					beanClienteUsuario.setCodigoActivacion(cursor.getString(6));
					beanClienteUsuario.setTipoCliente(cursor.getString(7));
					beanClienteUsuario.setPaterno(cursor.getString(8));
					beanClienteUsuario.setMaterno(cursor.getString(9));
					beanClienteUsuario.setRol(cursor.getInt(10));
					beanClienteUsuario.setCelular(cursor.getString(11));
					beanClienteUsuario.setCodCentroCosto(cursor.getString(12));
					beanClienteUsuario.setNomEmpresa(cursor.getString(13));
					beanClienteUsuario.setCodigoIMEI(cursor.getString(14));
					beanClienteUsuario.setDni(cursor.getString(15));
					beanClienteUsuario.setUserTokenId(cursor.getString(16));
					beanClienteUsuario.setFlagRealizandoPago(cursor.getInt(17));
					beanClienteUsuario.setActivo(cursor.getInt(18) == 1);
					beanClienteUsuario.setDescCentroCosto(cursor.getString(19));
					setObject(beanClienteUsuario);
				}
			});
			return (BeanClienteUsuario) getObject();
		}catch (Exception e){
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * First inactive client (activo 0) by idCliente, such as a row just added by
	 * fnGrabarClienteAlo or fnGrabarClienteApp, both of which insert with activo 0.
	 */
	public BeanClienteUsuario fnObtenerClienteNuevo() {
		Log.d("DaoMaestros", "fnObtenerClienteActivo");
		StringBuilder lsql= new StringBuilder();
		lsql.append(" Select  idCliente, idEmpresa, nombreCompleto, nombres, dtfechaNacimiento, email, codigoActivacion, tipoCliente, ");
		lsql.append(" paterno, materno, rol, celular, codCentroCosto, nomEmpresa, codigoIMEI, dni, userTokenId, ");
		lsql.append("flagRealizandoPago,activo,idCentroCosto, saldoInicial,saldoActual,saldoPrepago,descCentroCosto from TRCliente ");
		lsql.append(" where activo = 0");
		lsql.append(" Order by idCliente ASC Limit 1 ");
		Log.d(getClass().getSimpleName(), "SQL <fnObtenerClienteActivo>: "+lsql.toString());
		getSQLQuery(lsql.toString(),new RowListener(){
			@Override
			public void setRow(long id_Row, Cursor cursor) throws Exception{
				BeanClienteUsuario beanClienteUsuario = new BeanClienteUsuario();
				beanClienteUsuario.setIdCliente(cursor.getInt(0));
				beanClienteUsuario.setIdEmpresa(cursor.getInt(1));
				beanClienteUsuario.setNombreCompleto(cursor.getString(2));
				beanClienteUsuario.setNombres(cursor.getString(3));
				beanClienteUsuario.setDtfechaNacimiento(cursor.getString(4));
				beanClienteUsuario.setEmail(cursor.getString(5));
				beanClienteUsuario.setCodigoActivacion(cursor.getString(6));
				beanClienteUsuario.setTipoCliente(cursor.getString(7));
				beanClienteUsuario.setPaterno(cursor.getString(8));
				beanClienteUsuario.setMaterno(cursor.getString(9));
				beanClienteUsuario.setRol(cursor.getInt(10));
				beanClienteUsuario.setCelular(cursor.getString(11));
				beanClienteUsuario.setCodCentroCosto(cursor.getString(12));
				beanClienteUsuario.setNomEmpresa(cursor.getString(13));
				beanClienteUsuario.setCodigoIMEI(cursor.getString(14));
				beanClienteUsuario.setDni(cursor.getString(15));
				beanClienteUsuario.setUserTokenId(cursor.getString(16));
				beanClienteUsuario.setFlagRealizandoPago(cursor.getInt(17));
				beanClienteUsuario.setActivo(cursor.getInt(18) == 1);
				beanClienteUsuario.setIdCentroCosto(cursor.getInt(19));
				beanClienteUsuario.setSaldoInicial(cursor.getDouble(20));
				beanClienteUsuario.setSaldoActual(cursor.getDouble(21));
				beanClienteUsuario.setSaldoPrepago(cursor.getDouble(22));
				beanClienteUsuario.setDescCentroCosto(cursor.getString(23));
				setObject(beanClienteUsuario);
			}
		});
		return (BeanClienteUsuario) getObject();
	}

	/**
	 * Builds the favorites list with the origin address reference. With favorito true it runs
	 * three queries that share the ruta and reciente filters: typed favorites, then plain ones,
	 * then rows with negative ids. With favorito false it runs a single query.
	 */
	@Deprecated
	private ArrayList<BeanFavorito> fnObtenerFavV2(boolean favorito, boolean ruta, boolean reciente) {
		Log.d(getClass().getSimpleName(), "fnAllLugaresFavoritosPunto");
		final StringBuilder lsql = new StringBuilder();
		final StringBuilder lsqlNormales = new StringBuilder();
		final StringBuilder lsqlNegativos = new StringBuilder();
		if(favorito) {
			// Primero los personalizados, luego los normales y al final los de id negativo
			lsql.append(" Select idLugarFavorito, idCliente, nombreOrigen, descripcionOrigen, latitudOrigen, longitudOrigen," +
					" nombreDestino, descripcionDestino, latitudDestino, longitudDestino , ruta, favorito, reciente," +
					"tipofavorito,nombreFavorito,referenciaDireccionOrigen from TRLugarFavoritoRuta");
			// ruta and reciente become the literals 1 or 0, so (true, false, false) gives
			// favorito=1 and ruta = 0 and reciente = 0.
			lsql.append(" where favorito=1 and ruta = ").append(ruta?1:0).append(" and reciente = ").append(reciente?1:0);
			lsql.append(" and idLugarFavorito >= 0 and tipofavorito > 0 order by tipofavorito");

			lsqlNormales.append(" Select idLugarFavorito, idCliente, nombreOrigen, descripcionOrigen, latitudOrigen, longitudOrigen," +
					" nombreDestino, descripcionDestino, latitudDestino, longitudDestino , ruta, favorito, reciente," +
					"tipofavorito,nombreFavorito,referenciaDireccionOrigen from TRLugarFavoritoRuta");
			lsqlNormales.append(" where favorito=1 and ruta = ").append(ruta?1:0).append(" and reciente = ").append(reciente?1:0);
			lsqlNormales.append(" and idLugarFavorito >= 0 and tipofavorito = 0 order by _id ASC");

			lsqlNegativos.append(" Select idLugarFavorito, idCliente, nombreOrigen, descripcionOrigen, latitudOrigen, longitudOrigen," +
					" nombreDestino, descripcionDestino, latitudDestino, longitudDestino , ruta, favorito, reciente," +
					"tipofavorito,nombreFavorito,referenciaDireccionOrigen from TRLugarFavoritoRuta");
			lsqlNegativos.append(" where favorito=1 and ruta = ").append(ruta?1:0).append(" and reciente = ").append(reciente?1:0);
			lsqlNegativos.append(" and idLugarFavorito < 0").append(" order by _id DESC");
		}else{
			lsql.append(" Select idLugarFavorito, idCliente, nombreOrigen, descripcionOrigen, latitudOrigen, longitudOrigen," +
					" nombreDestino, descripcionDestino, latitudDestino, longitudDestino , ruta, favorito, reciente," +
					"tipofavorito,nombreFavorito,referenciaDireccionOrigen ");
			lsql.append("from TRLugarFavoritoRuta where favorito=0 and ruta=").append(ruta?1:0).append(" and reciente=").append(reciente?1:0).append(" order by _id DESC");
		}
		
		final ArrayList<BeanFavorito> loList = new ArrayList<>();
		// Rows are appended in query order: typed rows by tipofavorito, then plain rows oldest _id
		// first, then negative ids newest first. For types 2, 1, 0, 0 and id -5, the result is 1,
		// 2, the two plain rows, then -5.
		getSQLQuery(lsql.toString(),new RowListener(){
			@Override
			public void setRow(long id_Row, Cursor cursor) throws Exception{
				BeanFavorito beanFavorito = new BeanFavorito();
				beanFavorito.setIdClienteFavorito(cursor.getInt(0));
				beanFavorito.setIdCliente(cursor.getInt(1));
				beanFavorito.setNombreOrigen(cursor.getString(2));
				beanFavorito.setDescripcionOrigen(cursor.getString(3));
				beanFavorito.setLatitudOrigen(cursor.getDouble(4));
				beanFavorito.setLongitudOrigen(cursor.getDouble(5));
				beanFavorito.setNombreDestino(cursor.getString(6));
				beanFavorito.setDescripcionDestino(cursor.getString(7));
				beanFavorito.setLatitudDestino(cursor.getDouble(8));
				beanFavorito.setLongitudDestino(cursor.getDouble(9));
				beanFavorito.setRuta(cursor.getInt(10)==1);
				beanFavorito.setFavorito(cursor.getInt(11)==1);
				beanFavorito.setReciente(cursor.getInt(12)==1);
				beanFavorito.setTipoFavorito(cursor.getInt(13));
				beanFavorito.setNombreFavorito(cursor.getString(14));
				beanFavorito.setReferenciaDireccionOrigen(cursor.getString(15));
				loList.add(beanFavorito);
			}
		});
		if(favorito) {
			getSQLQuery(lsqlNormales.toString(), new RowListener() {
				@Override
				public void setRow(long id_Row, Cursor cursor) throws Exception {
					BeanFavorito beanFavorito = new BeanFavorito();
					beanFavorito.setIdClienteFavorito(cursor.getInt(0));
					beanFavorito.setIdCliente(cursor.getInt(1));
					beanFavorito.setNombreOrigen(cursor.getString(2));
					beanFavorito.setDescripcionOrigen(cursor.getString(3));
					beanFavorito.setLatitudOrigen(cursor.getDouble(4));
					beanFavorito.setLongitudOrigen(cursor.getDouble(5));
					beanFavorito.setNombreDestino(cursor.getString(6));
					beanFavorito.setDescripcionDestino(cursor.getString(7));
					beanFavorito.setLatitudDestino(cursor.getDouble(8));
					beanFavorito.setLongitudDestino(cursor.getDouble(9));
					beanFavorito.setRuta(cursor.getInt(10) == 1);
					beanFavorito.setFavorito(cursor.getInt(11) == 1);
					beanFavorito.setReciente(cursor.getInt(12) == 1);
					beanFavorito.setTipoFavorito(cursor.getInt(13));
					beanFavorito.setNombreFavorito(cursor.getString(14));
					beanFavorito.setReferenciaDireccionOrigen(cursor.getString(15));
					loList.add(beanFavorito);
				}
			});

			getSQLQuery(lsqlNegativos.toString(), new RowListener() {
				@Override
				public void setRow(long id_Row, Cursor cursor) throws Exception {
					BeanFavorito beanFavorito = new BeanFavorito();
					beanFavorito.setIdClienteFavorito(cursor.getInt(0));
					beanFavorito.setIdCliente(cursor.getInt(1));
					beanFavorito.setNombreOrigen(cursor.getString(2));
					beanFavorito.setDescripcionOrigen(cursor.getString(3));
					beanFavorito.setLatitudOrigen(cursor.getDouble(4));
					beanFavorito.setLongitudOrigen(cursor.getDouble(5));
					beanFavorito.setNombreDestino(cursor.getString(6));
					beanFavorito.setDescripcionDestino(cursor.getString(7));
					beanFavorito.setLatitudDestino(cursor.getDouble(8));
					beanFavorito.setLongitudDestino(cursor.getDouble(9));
					beanFavorito.setRuta(cursor.getInt(10) == 1);
					beanFavorito.setFavorito(cursor.getInt(11) == 1);
					beanFavorito.setReciente(cursor.getInt(12) == 1);
					beanFavorito.setTipoFavorito(cursor.getInt(13));
					beanFavorito.setNombreFavorito(cursor.getString(14));
					beanFavorito.setReferenciaDireccionOrigen(cursor.getString(15));
					loList.add(beanFavorito);
				}
			});
		}
		return loList;
	}

	/**
	 * Same three-part ordering as fnObtenerFavV2 without referenciaDireccionOrigen. It is used
	 * when the parameter for that column is off.
	 */
	@Deprecated
	private ArrayList<BeanFavorito> fnObtenerFav(boolean favorito, boolean ruta, boolean reciente) {
		Log.d(getClass().getSimpleName(), "fnAllLugaresFavoritosPunto");
		final StringBuilder lsql = new StringBuilder();
		final StringBuilder lsqlNormales = new StringBuilder();
		final StringBuilder lsqlNegativos = new StringBuilder();
		if(favorito) {
			// Primero los personalizados, luego los normales y al final los de id negativo
			lsql.append(" Select idLugarFavorito, idCliente, nombreOrigen, descripcionOrigen, latitudOrigen, longitudOrigen," +
					" nombreDestino, descripcionDestino, latitudDestino, longitudDestino , ruta, favorito, reciente," +
					"tipofavorito,nombreFavorito from TRLugarFavoritoRuta");
			lsql.append(" where favorito=1 and ruta = ").append(ruta?1:0).append(" and reciente = ").append(reciente?1:0);
			lsql.append(" and idLugarFavorito >= 0 and tipofavorito > 0 order by tipofavorito");

			lsqlNormales.append(" Select idLugarFavorito, idCliente, nombreOrigen, descripcionOrigen, latitudOrigen, longitudOrigen," +
					" nombreDestino, descripcionDestino, latitudDestino, longitudDestino , ruta, favorito, reciente," +
					"tipofavorito,nombreFavorito from TRLugarFavoritoRuta");
			lsqlNormales.append(" where favorito=1 and ruta = ").append(ruta?1:0).append(" and reciente = ").append(reciente?1:0);
			lsqlNormales.append(" and idLugarFavorito >= 0 and tipofavorito = 0 order by _id ASC");

			lsqlNegativos.append(" Select idLugarFavorito, idCliente, nombreOrigen, descripcionOrigen, latitudOrigen, longitudOrigen," +
					" nombreDestino, descripcionDestino, latitudDestino, longitudDestino , ruta, favorito, reciente," +
					"tipofavorito,nombreFavorito from TRLugarFavoritoRuta");
			lsqlNegativos.append(" where favorito=1 and ruta = ").append(ruta?1:0).append(" and reciente = ").append(reciente?1:0);
			lsqlNegativos.append(" and idLugarFavorito < 0").append(" order by _id DESC");
		}else{
			lsql.append(" Select idLugarFavorito, idCliente, nombreOrigen, descripcionOrigen, latitudOrigen, longitudOrigen," +
					" nombreDestino, descripcionDestino, latitudDestino, longitudDestino , ruta, favorito, reciente," +
					"tipofavorito,nombreFavorito ");
			lsql.append("from TRLugarFavoritoRuta where favorito=0 and ruta=").append(ruta?1:0).append(" and reciente=").append(reciente?1:0).append(" order by _id DESC");
		}

		final ArrayList<BeanFavorito> loList = new ArrayList<>();
		getSQLQuery(lsql.toString(),new RowListener(){
			@Override
			public void setRow(long id_Row, Cursor cursor) throws Exception{
				BeanFavorito beanFavorito = new BeanFavorito();
				beanFavorito.setIdClienteFavorito(cursor.getInt(0));
				beanFavorito.setIdCliente(cursor.getInt(1));
				beanFavorito.setNombreOrigen(cursor.getString(2));
				beanFavorito.setDescripcionOrigen(cursor.getString(3));
				beanFavorito.setLatitudOrigen(cursor.getDouble(4));
				beanFavorito.setLongitudOrigen(cursor.getDouble(5));
				beanFavorito.setNombreDestino(cursor.getString(6));
				beanFavorito.setDescripcionDestino(cursor.getString(7));
				beanFavorito.setLatitudDestino(cursor.getDouble(8));
				beanFavorito.setLongitudDestino(cursor.getDouble(9));
				beanFavorito.setRuta(cursor.getInt(10)==1);
				beanFavorito.setFavorito(cursor.getInt(11)==1);
				beanFavorito.setReciente(cursor.getInt(12)==1);
				beanFavorito.setTipoFavorito(cursor.getInt(13));
				beanFavorito.setNombreFavorito(cursor.getString(14));
				loList.add(beanFavorito);
			}
		});
		if(favorito) {
			getSQLQuery(lsqlNormales.toString(), new RowListener() {
				@Override
				public void setRow(long id_Row, Cursor cursor) throws Exception {
					BeanFavorito beanFavorito = new BeanFavorito();
					beanFavorito.setIdClienteFavorito(cursor.getInt(0));
					beanFavorito.setIdCliente(cursor.getInt(1));
					beanFavorito.setNombreOrigen(cursor.getString(2));
					beanFavorito.setDescripcionOrigen(cursor.getString(3));
					beanFavorito.setLatitudOrigen(cursor.getDouble(4));
					beanFavorito.setLongitudOrigen(cursor.getDouble(5));
					beanFavorito.setNombreDestino(cursor.getString(6));
					beanFavorito.setDescripcionDestino(cursor.getString(7));
					beanFavorito.setLatitudDestino(cursor.getDouble(8));
					beanFavorito.setLongitudDestino(cursor.getDouble(9));
					beanFavorito.setRuta(cursor.getInt(10) == 1);
					beanFavorito.setFavorito(cursor.getInt(11) == 1);
					beanFavorito.setReciente(cursor.getInt(12) == 1);
					beanFavorito.setTipoFavorito(cursor.getInt(13));
					beanFavorito.setNombreFavorito(cursor.getString(14));
					loList.add(beanFavorito);
				}
			});

			getSQLQuery(lsqlNegativos.toString(), new RowListener() {
				@Override
				public void setRow(long id_Row, Cursor cursor) throws Exception {
					BeanFavorito beanFavorito = new BeanFavorito();
					beanFavorito.setIdClienteFavorito(cursor.getInt(0));
					beanFavorito.setIdCliente(cursor.getInt(1));
					beanFavorito.setNombreOrigen(cursor.getString(2));
					beanFavorito.setDescripcionOrigen(cursor.getString(3));
					beanFavorito.setLatitudOrigen(cursor.getDouble(4));
					beanFavorito.setLongitudOrigen(cursor.getDouble(5));
					beanFavorito.setNombreDestino(cursor.getString(6));
					beanFavorito.setDescripcionDestino(cursor.getString(7));
					beanFavorito.setLatitudDestino(cursor.getDouble(8));
					beanFavorito.setLongitudDestino(cursor.getDouble(9));
					beanFavorito.setRuta(cursor.getInt(10) == 1);
					beanFavorito.setFavorito(cursor.getInt(11) == 1);
					beanFavorito.setReciente(cursor.getInt(12) == 1);
					beanFavorito.setTipoFavorito(cursor.getInt(13));
					beanFavorito.setNombreFavorito(cursor.getString(14));
					loList.add(beanFavorito);
				}
			});
		}
		return loList;
	}

	/**
	 * Favorites in display order, read with or without the reference column depending on the
	 * parameter. Any exception gives an empty list.
	 */
	public ArrayList<BeanFavorito> fnObtenerFavoritos() {
    	Log.d(getClass().getSimpleName(), "fnObtenerFavoritos");
		try {
			if(Parameters.mostrarReferenciaDireccionFavorita(getContext()))
				return fnObtenerFavV2(true, false, false);
			else
				return fnObtenerFav(true, false, false);
		} catch (Exception ex) {
			Log.d(getClass().getSimpleName(), "Error SQL <fnObtenerFavoritos>: " + (ex.getMessage()));
			return new ArrayList<BeanFavorito>();
		}
	}

	public ArrayList<BeanFavorito> fnObtenerFavBusqueda(String text) {
		StringBuilder lsql = new StringBuilder();
		lsql.append(" Select idLugarFavorito, idCliente, nombreOrigen, descripcionOrigen, latitudOrigen, longitudOrigen,");
		lsql.append(" nombreDestino, descripcionDestino, latitudDestino, longitudDestino , ruta, favorito, reciente,");
		lsql.append("tipofavorito,nombreFavorito");
		// Rows with tipofavorito 1 are left out here; fnObtenerFavAirport serves them.
		lsql.append(" from TRLugarFavoritoRuta where favorito=1 and tipofavorito <> 1 and idLugarFavorito >= 0");
		// nombreFavorito is matched by prefix and the origin fields by substring, so 'ca' gives
		// 'ca%' and '%ca%'.
		lsql.append(" and (").append("nombreFavorito like ").append(sqlText(text + "%"));
		lsql.append(" or nombreOrigen like ").append(sqlText("%" + text + "%"));
		lsql.append(" or descripcionOrigen like ").append(sqlText("%" + text + "%")).append(")");
		lsql.append(" order by tipofavorito");
		final ArrayList<BeanFavorito> loList = new ArrayList<>();
		getSQLQuery(lsql.toString(),new RowListener(){
			@Override
			public void setRow(long id_Row, Cursor cursor) throws Exception{
				BeanFavorito beanFavorito = new BeanFavorito();
				beanFavorito.setIdClienteFavorito(cursor.getInt(0));
				beanFavorito.setIdCliente(cursor.getInt(1));
				beanFavorito.setNombreOrigen(cursor.getString(2));
				beanFavorito.setDescripcionOrigen(cursor.getString(3));
				beanFavorito.setLatitudOrigen(cursor.getDouble(4));
				beanFavorito.setLongitudOrigen(cursor.getDouble(5));
				beanFavorito.setNombreDestino(cursor.getString(6));
				beanFavorito.setDescripcionDestino(cursor.getString(7));
				beanFavorito.setLatitudDestino(cursor.getDouble(8));
				beanFavorito.setLongitudDestino(cursor.getDouble(9));
				beanFavorito.setRuta(cursor.getInt(10)==1);
				beanFavorito.setFavorito(cursor.getInt(11)==1);
				beanFavorito.setReciente(cursor.getInt(12)==1);
				beanFavorito.setTipoFavorito(cursor.getInt(13));
				beanFavorito.setNombreFavorito(cursor.getString(14));
				loList.add(beanFavorito);
			}
		});
		return loList;
	}

	/**
	 * Only favorites with tipofavorito 1 and a non-negative id, the rows fnObtenerFavBusqueda
	 * leaves out.
	 */
	public ArrayList<BeanFavorito> fnObtenerFavAirport() {
		final ArrayList<BeanFavorito> result = new ArrayList<>();
		StringBuilder lsql = new StringBuilder();
		lsql.append(" Select idLugarFavorito, idCliente, nombreOrigen, descripcionOrigen, latitudOrigen, longitudOrigen,");
		lsql.append(" nombreDestino, descripcionDestino, latitudDestino, longitudDestino , ruta, favorito, reciente,");
		lsql.append("tipofavorito,nombreFavorito");
		lsql.append(" from TRLugarFavoritoRuta where favorito=1 and tipofavorito = 1 and idLugarFavorito >= 0 order by tipofavorito");

		getSQLQuery(lsql.toString(), new RowListener() {
			@Override
			public void setRow(long id_Row, Cursor cursor) throws Exception {
				BeanFavorito beanFavorito = new BeanFavorito();
				beanFavorito.setIdClienteFavorito(cursor.getInt(0));
				beanFavorito.setIdCliente(cursor.getInt(1));
				beanFavorito.setNombreOrigen(cursor.getString(2));
				beanFavorito.setDescripcionOrigen(cursor.getString(3));
				beanFavorito.setLatitudOrigen(cursor.getDouble(4));
				beanFavorito.setLongitudOrigen(cursor.getDouble(5));
				beanFavorito.setNombreDestino(cursor.getString(6));
				beanFavorito.setDescripcionDestino(cursor.getString(7));
				beanFavorito.setLatitudDestino(cursor.getDouble(8));
				beanFavorito.setLongitudDestino(cursor.getDouble(9));
				beanFavorito.setRuta(cursor.getInt(10)==1);
				beanFavorito.setFavorito(cursor.getInt(11)==1);
				beanFavorito.setReciente(cursor.getInt(12)==1);
				beanFavorito.setTipoFavorito(cursor.getInt(13));
				beanFavorito.setNombreFavorito(cursor.getString(14));
				result.add(beanFavorito);
			}
		});
		return result;
	}

	public ArrayList<BeanFavorito> fnObtenerFavWithSameName(String name) {
		StringBuilder lsql = new StringBuilder();
		lsql.append(" Select idLugarFavorito, idCliente, nombreOrigen, descripcionOrigen, latitudOrigen, longitudOrigen,");
		lsql.append(" nombreDestino, descripcionDestino, latitudDestino, longitudDestino , ruta, favorito, reciente,");
		lsql.append("tipofavorito,nombreFavorito");
		// Compares lower(nombreFavorito) with the argument as given, so the caller must pass lower
		// case: a stored 'Casa' matches 'casa' but not 'Casa'.
		lsql.append(" from TRLugarFavoritoRuta where favorito=1 and lower(nombreFavorito)=").append(sqlText(name));
		lsql.append(" and idLugarFavorito >= 0 order by tipofavorito");
		final ArrayList<BeanFavorito> loList = new ArrayList<>();
		getSQLQuery(lsql.toString(),new RowListener(){
			@Override
			public void setRow(long id_Row, Cursor cursor) throws Exception{
				BeanFavorito beanFavorito = new BeanFavorito();
				beanFavorito.setIdClienteFavorito(cursor.getInt(0));
				beanFavorito.setIdCliente(cursor.getInt(1));
				beanFavorito.setNombreOrigen(cursor.getString(2));
				beanFavorito.setDescripcionOrigen(cursor.getString(3));
				beanFavorito.setLatitudOrigen(cursor.getDouble(4));
				beanFavorito.setLongitudOrigen(cursor.getDouble(5));
				beanFavorito.setNombreDestino(cursor.getString(6));
				beanFavorito.setDescripcionDestino(cursor.getString(7));
				beanFavorito.setLatitudDestino(cursor.getDouble(8));
				beanFavorito.setLongitudDestino(cursor.getDouble(9));
				beanFavorito.setRuta(cursor.getInt(10)==1);
				beanFavorito.setFavorito(cursor.getInt(11)==1);
				beanFavorito.setReciente(cursor.getInt(12)==1);
				beanFavorito.setTipoFavorito(cursor.getInt(13));
				beanFavorito.setNombreFavorito(cursor.getString(14));
				loList.add(beanFavorito);
			}
		});
		return loList;
	}

	/**
	 * Wraps fnObtenerFavBusqueda and turns any exception into an empty list.
	 */
	public ArrayList<BeanFavorito> fnObtenerFavoritosBusqueda(String text) {
		try {
			return fnObtenerFavBusqueda(text);
		} catch (Exception ex) {
			Log.d(getClass().getSimpleName(), "Error SQL <fnObtenerFavoritosBusqueda>: " + (ex.getMessage()));
			return new ArrayList<BeanFavorito>();
		}
	}

	/**
	 * Wraps fnObtenerFavAirport and turns any exception into an empty list.
	 */
	public ArrayList<BeanFavorito> fnObtenerFavoritosAirport() {
		try {
			return fnObtenerFavAirport();
		} catch (Exception ex) {
			Log.d(getClass().getSimpleName(), "Error SQL <fnObtenerFavoritosAirport>: " + (ex.getMessage()));
			return new ArrayList<BeanFavorito>();
		}
	}

	/**
	 * Wraps fnObtenerFavWithSameName, which callers can use to detect a name already taken. Any
	 * exception gives an empty list.
	 */
	public ArrayList<BeanFavorito> fnObtenerFavoritosWithSameName(String name) {
		try {
			return fnObtenerFavWithSameName(name);
		} catch (Exception ex) {
			Log.d(getClass().getSimpleName(), "Error SQL <fnObtenerFavoritosWithSameName>: " + (ex.getMessage()));
			return new ArrayList<>();
		}
	}

	/**
	 * Recent entries, newest first, with or without the reference column depending on the
	 * parameter. Errors give an empty list.
	 */
	public ArrayList<BeanFavorito> fnObtenerFavoritosReciente() {
		Log.d(getClass().getSimpleName(), "fnObtenerFavoritosReciente");
		try {
			if(Parameters.mostrarReferenciaDireccionFavorita(getContext()))
				return fnObtenerFavV2(false, false, true);
			else
				return fnObtenerFav(false, false, true);
		} catch (Exception ex) {
			Log.d(getClass().getSimpleName(), "Error SQL <fnObtenerFavoritosRuta>: " + (ex.getMessage()));
			return new ArrayList<>();
		}
	}
  
	/**
	 * Route history, newest first, with or without the reference column depending on the
	 * parameter. Errors give an empty list.
	 */
	public ArrayList<BeanFavorito> fnObtenerFavoritosRuta() {
    	Log.d(getClass().getSimpleName(), "fnObtenerFavoritosRuta");
		try {
			if(Parameters.mostrarReferenciaDireccionFavorita(getContext()))
				return fnObtenerFavV2(false, true, false);
			else
				return fnObtenerFav(false, true, false);
		} catch (Exception ex) {
			Log.d(getClass().getSimpleName(), "Error SQL <fnObtenerFavoritosRuta>: " + (ex.getMessage()));
			return new ArrayList<>();
		}
	}

	public int fnObtenerIdTipoVehiculo(String tipoVehiculo) {
		Log.d("DaoMaestros", "fnObtenerIdTipoVehiculo");
		StringBuilder lsql= new StringBuilder();
		lsql.append(" Select  idTipoVehiculo from TRTipoVehiculo ");
		lsql.append(" where descripcion = ").append(sqlText(tipoVehiculo));
		Log.d(getClass().getSimpleName(), "SQL <fnObtenerIdTipoVehiculo>:" + lsql.toString());
		// The slot is cleared first so that a missing description returns 0. The id is read as
		// text and parsed, so '2' gives 2.
		setObject(null);
		try {
			getSQLQuery(lsql.toString(),new RowListener(){
				@Override
				public void setRow(long id_Row, Cursor cursor) throws Exception {
					setObject(Integer.parseInt(cursor.getString(0)));
				}
			});
		}catch (Exception e){
			e.printStackTrace();
		}
		return  (getObject() != null) ? (int) getObject() : 0;
	}

	/**
	 * Rows of one master list in GRMaestro, selected by COD_TABLA. Errors give an empty list.
	 */
	public ArrayList<BeanMaestro> fnObtenerMaestros(String Cod_Table) {
		Log.d(getClass().getSimpleName(),"fnObtenerMaestros -> "+Cod_Table);
		try {
			StringBuilder lsql= new StringBuilder();
			lsql.append(" Select DESCRIPTION, VALUE, COD_ID from GRMaestro");
			lsql.append(" where COD_TABLA=").append(sqlText(Cod_Table));
			final ArrayList<BeanMaestro> loList = new ArrayList<BeanMaestro>();
			getSQLQuery(lsql.toString(),new RowListener(){
				@Override
				public void setRow(long id_row, Cursor cursor){
					BeanMaestro beanMaestro = new BeanMaestro();
					beanMaestro.setDescription(cursor.getString(0));
					beanMaestro.setValue(cursor.getString(1));
					beanMaestro.setId(cursor.getInt(2));
					loList.add(beanMaestro);
				}
			});
			return loList;
		} catch (Exception ex) {
			Log.d(getClass().getSimpleName(), "Error SQL <fnObtenerMaestros>: " + (ex.getMessage()));
			return new ArrayList<>();
		}
	}


	/**
	 * Full row for one service, including the JSON fields and the three flags read as == 1. It
	 * returns null when the slot is empty or the query throws.
	 */
	public BeanServicioBD fnObtenerServicio(int idServicio) {
		Log.d("DaoMaestros", "fnObtenerServicio(idServicio =" + idServicio + ")");
		StringBuilder lsql= new StringBuilder();
		lsql.append(" Select  idCliente, idServicio, direccionDestino, estadoServicio,jsonBGeneric,jsonBRptaServ,jsonBServicioDet,servicioAceptado,servicioActual,nuevaNotificacion, jsonServicioCurso from TRServicio ");
		lsql.append(" where idServicio = "+idServicio);
		Log.d(getClass().getSimpleName(), "SQL <fnObtenerServicio>:" + lsql.toString());
		try {
			getSQLQuery(lsql.toString(),new RowListener(){
				@Override
				public void setRow(long id_Row, Cursor cursor) throws Exception{
					BeanServicioBD beanServicio = new BeanServicioBD();
					beanServicio.setIdCliente(cursor.getInt(0));
					beanServicio.setIdServicio(cursor.getInt(1));
					beanServicio.setDireccionDestino(cursor.getString(2));
					beanServicio.setEstadoServicio(cursor.getInt(3));
					beanServicio.setJsonBGeneric(cursor.getString(4));
					beanServicio.setJsonBRptaServ(cursor.getString(5));
					beanServicio.setJsonBServicioDet(cursor.getString(6));
					beanServicio.setServicioAceptado(cursor.getInt(7) == 1);
					beanServicio.setServicioActual(cursor.getInt(8) == 1);
					beanServicio.setNuevaNotificacion(cursor.getInt(9) == 1);
					beanServicio.setJsonServicioCurso(cursor.getString(10));

					setObject(beanServicio);
				}
			});
			return (getObject()==null)?null:(BeanServicioBD) getObject();
		}catch (Exception e){
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * The service flagged current for the client. setServicioActivo clears the flag on the
	 * client's services before it sets one, so after it runs a single row matches. If several rows
	 * are flagged, the slot keeps the last one read.
	 */
	public  BeanServicioBD fnObtenerServicioActual(int idCliente) {
		Log.d("DaoMaestros", "fnObtenerServicioActivo");
		StringBuilder lsql= new StringBuilder();
		lsql.append(" Select  idCliente, idServicio, direccionDestino, estadoServicio,jsonBGeneric,jsonBRptaServ,jsonBServicioDet,servicioAceptado,servicioActual,nuevaNotificacion, jsonServicioCurso from TRServicio ");
		lsql.append(" where servicioActual = ").append(" 1 and");
		lsql.append(" idCliente = "+idCliente);

		Log.d(getClass().getSimpleName(), "SQL <fnObtenerServicioActivo>:" + lsql.toString());
		try {
			getSQLQuery(lsql.toString(),new RowListener(){
				@Override
				public void setRow(long id_Row, Cursor cursor) throws Exception{
					BeanServicioBD beanServicio = new BeanServicioBD();
					beanServicio.setIdCliente(cursor.getInt(0));
					beanServicio.setIdServicio(cursor.getInt(1));
					beanServicio.setDireccionDestino(cursor.getString(2));
					beanServicio.setEstadoServicio(cursor.getInt(3));
					beanServicio.setJsonBGeneric(cursor.getString(4));
					beanServicio.setJsonBRptaServ(cursor.getString(5));
					beanServicio.setJsonBServicioDet(cursor.getString(6));
					beanServicio.setServicioAceptado(cursor.getInt(7) == 1);
					beanServicio.setServicioActual(cursor.getInt(8) == 1);
					beanServicio.setNuevaNotificacion(cursor.getInt(9) == 1);
					beanServicio.setJsonServicioCurso(cursor.getString(10));

					setObject(beanServicio);
				}
			});
			return  (BeanServicioBD) getObject();
		}catch (Exception e){
			e.printStackTrace();
			return null;
		}
    }

	/**
	 * Null when there is no active client; otherwise that client's current service, which may
	 * itself be null.
	 */
	public  BeanServicioBD fnObtenerServicioActualClienteActivo() {
		BeanClienteUsuario cliente = fnObtenerClienteActivo();
		if (cliente == null) return null;
		BeanServicioBD  servicio = fnObtenerServicioActual(cliente.getIdCliente());
        return  servicio;
    }
	public int fnObtnerParametroInt(String NombreParametro, int intDefault){
		Log.i(getClass().getSimpleName(),"fnObtnerParametroIntervaloContador");
		StringBuilder lsql= new StringBuilder();
		lsql.append(" Select valorParametro From TRParametro");
		lsql.append(" Where nombreParametro = ").append(sqlText(NombreParametro));
		// The slot is seeded with the default so a missing parameter returns it: default 30 with
		// no row gives 30, and a stored '45' gives 45. If a parse exception reaches the catch, it
		// is printed and the seeded default remains.
		setObject(intDefault);
		try {
			getSQLQuery(lsql.toString(),new RowListener(){
				@Override
				public void setRow(long id_Row, Cursor cursor) throws Exception {
					setObject(Integer.parseInt(cursor.getString(0)));

				}
			});

		}catch (Exception e){
			e.printStackTrace();
		}
		int resultado = (getObject()!=null)?(int) getObject():intDefault;
		return resultado;
	}

	/**
	 * Makes one client the active one in a single batch, run through fnExecuteSqlBatch with no
	 * callback.
	 */
	public boolean fnSetClienteActivo(int idCliente) {
		Log.d(getClass().getSimpleName(), "fnSetClienteActivo("+idCliente+")");
		try {
			StringBuffer query;
			List<String> lsql = new ArrayList<String>();
			query =  new StringBuffer();
			// Clearing every row first leaves at most one active client. For idCliente 12 the
			// batch ends with only row 12 at activo 1, or with no active client when 12 is not
			// stored.
			query.append("UPDATE TRCliente SET activo = 0");
			lsql.add(query.toString());
			query =  new StringBuffer();
			query.append("UPDATE TRCliente SET activo = 1 ");
			query.append("where idCliente = " + idCliente);
			lsql.add(query.toString());
			return fnExecuteSqlBatch(lsql, null);
		}catch(Exception ex){
			Log.d(getClass().getSimpleName(), "Error SQL <fnBorrarClientes>: " + (ex.getMessage()));
			return false;
		}
	}

	/**
	 * Works as an upsert: it deletes every row with that name, then inserts one new row without
	 * idParametro. The delete's result is not checked, and the two steps run as separate
	 * statements rather than one batch.
	 */
	public boolean fnUpdateParameterFromMaster(String nombre , String value){
		try{
			fnDeleteParameter(nombre);
			StringBuffer query= new StringBuffer();
			query.append("INSERT INTO TRParametro ");
			query.append("(nombreParametro,valorParametro) VALUES (");
			query.append(sqlText(nombre));
			query.append(",").append(sqlText(value)).append(")");
			Log.d(getClass().getSimpleName(), "SQL <fnUpdateParameterFromMaster>: "+query.toString());
			return executeSQLQuery(query.toString());
		}catch(Exception ex){
			Log.d(getClass().getSimpleName(), "Error SQL <fnUpdateParameterFromMaster>: "+(ex.getMessage()));
			return false;
		}
	}

	/**
	 * True when this service exists and is flagged current, checked through getExist.
	 */
	public boolean fnValidarServicioActual(int idServicio){
		Log.d("DaoMaestros", "fnObtenerServicio(idServicio =" + idServicio + ")");
		StringBuilder lsql= new StringBuilder();
		lsql.append(" Select  * from TRServicio ");
		lsql.append(" where servicioActual =  1 and");
		lsql.append(" idServicio = "+idServicio);
		Log.d(getClass().getSimpleName(), "SQL <fnObtenerServicio>:"+lsql.toString());
		return getExist(lsql.toString());
	}
	/**
	 * True when GRValidacionTipoPago holds a row for this pair of service type and payment type.
	 */
	public boolean fnValidarTipoPago(int idTipoServicio, int idTipoPago){
		Log.d("DaoMaestros", "fnValidarTipoPago(idTipoServicio =" + idTipoServicio +" and idTipoPago "+ idTipoPago + ")");
		StringBuilder lsql= new StringBuilder();
		lsql.append(" Select  * from GRValidacionTipoPago ");
		lsql.append(" where idtiposervicio = "+idTipoServicio+" and");
		lsql.append(" idtipopago = "+idTipoPago);
		Log.d(getClass().getSimpleName(), "SQL <fnObtenerServicio>:"+lsql.toString());
		return getExist(lsql.toString());
	}

	/**
	 * True when the service type exists in TRTipoServicio.
	 */
	public boolean fnValidarTipoServicio(int idTipoServicio){
		Log.d("DaoMaestros", "fnValidarTipoServicio(idTipoServicio =" + idTipoServicio + ")");
		StringBuilder lsql= new StringBuilder();
		lsql.append(" Select  * from TRTipoServicio ");
		lsql.append(" where idtiposervicio = "+idTipoServicio);
		Log.d(getClass().getSimpleName(), "SQL <fnObtenerServicio>:"+lsql.toString());
		return getExist(lsql.toString());
	}

	/**
	 * True when any GRSesiones row has idEstadoSesion 1.
	 */
	public boolean fnValidarSesiones(){
		Log.d("DaoMaestros", "fnValidarSesiones");
		StringBuilder lsql= new StringBuilder();
		lsql.append(" Select  * from GRSesiones ");
		lsql.append(" where idEstadoSesion = 1");
		Log.d(getClass().getSimpleName(), "SQL <fnObtenerServicio>:"+lsql.toString());
		return getExist(lsql.toString());
	}

	// Devuelve true si no existe un registro igual
	private boolean fnValidateFav(BeanFavorito beanFavorito) {
		Log.d(getClass().getSimpleName(), "fnValidateFav");
		StringBuilder lsql= new StringBuilder();
		lsql.append(" Select idLugarFavorito from TRLugarFavoritoRuta");

		// Route and favorite entries are matched on their origin point. Recent entries compare the
		// stored origin columns with the bean's destination point. Routes also have to match on
		// the destination.
		if (beanFavorito.isRuta() || beanFavorito.isFavorito()) {
			// Coordinates are compared with =, so only identical stored values count as a match;
			// -12.0464 and -12.04640001 differ.
			lsql.append(" where latitudOrigen=").append(beanFavorito.getLatitudOrigen());
			lsql.append(" and longitudOrigen=").append(beanFavorito.getLongitudOrigen());
		} else if (beanFavorito.isReciente()) {
			lsql.append(" where latitudOrigen=").append(beanFavorito.getLatitudDestino()); //Punto Final
			lsql.append(" and longitudOrigen=").append(beanFavorito.getLongitudDestino()); //Punto Final
		}

		if (beanFavorito.isRuta()) {
			lsql.append(" and latitudDestino=").append(beanFavorito.getLatitudDestino()); //Punto Final
			lsql.append(" and longitudDestino=").append(beanFavorito.getLongitudDestino()); //Punto Final
		}

		// The three flags always close the filter, so a favorite and a route with the same origin
		// do not count as duplicates of each other.
		lsql.append(" and ruta=").append(beanFavorito.isRuta() ? 1 : 0);
		lsql.append(" and favorito=").append(beanFavorito.isFavorito() ? 1 : 0);
		lsql.append(" and reciente=").append(beanFavorito.isReciente() ? 1 : 0);

		final ArrayList<BeanFavorito> loList = new ArrayList<BeanFavorito>();

		getSQLQuery(lsql.toString(),new RowListener(){
			@Override
			public void setRow(long id_Row, Cursor cursor) throws Exception{
				BeanFavorito beanFavorito = new BeanFavorito();
				beanFavorito.setIdClienteFavorito(cursor.getInt(0));
				loList.add(beanFavorito);
			}
		});

		// True when no row matched, which means the bean is not stored yet.
		if (loList.isEmpty()) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Sets the caller's bean to favorite only, and leaves it that way, before the check. The
	 * origin point alone decides whether it is a duplicate.
	 */
	public boolean fnValidateFavorito(BeanFavorito beanFavorito) {
		beanFavorito.setReciente(false);
		beanFavorito.setRuta(false);
		beanFavorito.setFavorito(true);
		return fnValidateFav(beanFavorito);
	}

	/**
	 * Sets the bean to recent only before the check, so its destination is compared with the
	 * stored origin columns.
	 */
	public boolean fnValidateFavoritoReciente(BeanFavorito beanFavorito) {
		beanFavorito.setReciente(true);
		beanFavorito.setRuta(false);
		beanFavorito.setFavorito(false);
		return fnValidateFav(beanFavorito);
	}

	/**
	 * Sets the bean to route only before the check, so both the origin and the destination must
	 * match for a duplicate.
	 */
	public boolean fnValidateFavoritoRuta(BeanFavorito beanFavorito) {
		beanFavorito.setReciente(false);
		beanFavorito.setFavorito(false);
		beanFavorito.setRuta(true);
		return fnValidateFav(beanFavorito);
	}

	/**
	 * Makes one service current for a client. It first clears servicioActual on all of the
	 * client's services, then sets it on idServicio and clears nuevaNotificacion there. If
	 * idServicio does not belong to the client, the client ends with no current service.
	 */
	public boolean setServicioActivo(int idCliente, int idServicio) {
		Log.d(getClass().getSimpleName(), "setChangueServicio("+idCliente+","+idServicio+")");
		try {
			StringBuffer query;
			List<String> lsql = new ArrayList<String>();
			query =  new StringBuffer();
			query.append("UPDATE TRServicio SET servicioActual = 0 ");
			query.append("where idCliente = " + idCliente);
			lsql.add(query.toString());
			query =  new StringBuffer();
			query.append("UPDATE TRServicio SET servicioActual = 1 , nuevaNotificacion = 0 ");
			query.append(" where idCliente = " + idCliente);
			query.append(" and idServicio = " + idServicio);
			lsql.add(query.toString());
			return fnExecuteSqlBatch(lsql, null);
		}catch(Exception ex){
			Log.d(getClass().getSimpleName(), "Error SQL <setChangueServicio>: " + (ex.getMessage()));
			return false;
		}

	}

}

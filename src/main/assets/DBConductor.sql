-- Esquema de la base DBConductor (R.string.db_name). DAOGestor lo ejecuta una sola vez, al crear la
-- base: una sentencia por punto y coma. Lo usan com.fenlero.driver.dao y pe.com.renlerel.dao.
-- TRConductor, TROferta, TRModalidadTrabajo y TRTracking los vuelve a crear DaoMaestros.dropAndCreateTable
-- con estas mismas columnas, y TRMensajes sigue a DaoMaestros.getSQLQueryCreateTRMensajes.

CREATE TABLE IF NOT EXISTS TRConductor ( idConductor varchar(100) not null, idMovil varchar(100) not null, idEmpresaTaxi integer not null, estrellas double not null, puntuacion double not null, enTurno integer not null, nombreCompleto varchar(100) not null, telefonoMovil varchar(100) not null, activacion varchar(100) not null, horaInicioGps varchar(100) not null, horaFinGps varchar(100) not null, turno varchar(100) not null, idServicioEnCurso integer not null, fecHoraIniGps varchar(100), fecHoraFinGps varchar(100), useServerBackup integer not null, marca varchar(100), color varchar(100), placa varchar(100), estado varchar(100), company integer, I001_TipoVehiculo integer, I019_ModalidadTrabajo integer );

CREATE TABLE IF NOT EXISTS TROferta ( idServicio integer not null, idCliente integer not null, idEmpresa integer not null, idTipoPago integer not null, dirDestino varchar(100) not null, dirOrigen varchar(100) not null, dirOrigenNumero varchar(100) not null, dirDestinoNumero varchar(100), byteTipoServicio integer not null, origenLatitud double not null, origenLongitud double not null, destinoLatitud double not null, destinoLongitud double not null, referencia varchar(100), refDestino varchar(100), celular varchar(100) not null, totalServicio double not null, flagEstado integer not null, nombreCompleto varchar(200) not null, tipoCliente varchar(1) not null, nomEmpresa varchar(200) not null, cantidadServiciosCliente varchar(100), distancia double not null, tiempo integer not null, dtfechaServicio varchar(19) not null, servicioUOferta integer not null, monto double not null, idDestino integer not null, multidestino integer not null, anticipada integer not null, numeroVuelo varchar(200) not null, procedencia varchar(200) not null, lineaAerea varchar(200) not null, pasajero varchar(200) not null, obsCliente varchar(200) not null, centroCostoCodigo varchar(200) not null, ruc varchar(200), razonSocial varchar(200), numeroContacto varchar(200), clienteCargo varchar(200), modoreserva integer, edadAsiento varchar(200), currencySymbol varchar(10), formaCalculo varchar(10), tiempoEspera integer, tiempoEspera2 integer, tarifaPlana integer, observacionInterna varchar(200), pausarServicio integer, promociones double, anticipadoAlMomento integer, continuarServicio integer, tipoReserva varchar, promocion integer, distanciaUbicado integer, distanciaInicio integer, totalPeaje double, totalParqueo double, idMotivoCierreDesplazamiento integer, isCerrarDesplazamiento integer, flagFotoFin integer );

CREATE TABLE IF NOT EXISTS TRModalidadTrabajo ( idModalidadTrabajo integer not null, descripcion varchar(100) not null );

CREATE TABLE IF NOT EXISTS TRTracking ( id integer not null, idConductor varchar(100) not null, idServicio integer not null, latitud varchar(100) not null, longitud varchar(100) not null, dtfecha varchar(100) not null, fechaMovil varchar(100) not null, senial integer not null, bateria varchar(100) not null, mockup integer not null, estadoConductor integer not null, velocidad varchar(100) not null, ultimaposicion varchar(100) );

CREATE TABLE IF NOT EXISTS TRMensajes ( idMensaje integer, tipoMensaje integer not null, cuerpoMensaje varchar(200) not null, fechaHora varchar(200) not null, aeropuerto integer );

-- com.fenlero.driver: maestros de wmDescMaestConductor
CREATE TABLE TRParametro ( idParametro INTEGER, nombreParametro TEXT, valorParametro TEXT );
CREATE TABLE TRMsgPred ( idMsgPreg INTEGER, descripcion TEXT, idTipoMensaje INTEGER );
CREATE TABLE TRTipoPago ( idTipoPago INTEGER, descripcion TEXT, ISOCountryCode TEXT );
CREATE TABLE TRTipoServicio ( idTipoServicio INTEGER, descripcion TEXT, descripcionLarga TEXT, ISOCountryCode TEXT );
CREATE TABLE TRMotivoCancelacion ( idMotivoCancel INTEGER, descripcion TEXT );
CREATE TABLE GRZona ( idZona INTEGER, descripcion TEXT, fillColor TEXT, strokeColor TEXT, strokeSize REAL, alpha REAL, distrito TEXT );
CREATE TABLE GRZonaPuntos ( idZona INTEGER, latitud REAL, longitud REAL );
CREATE TABLE GRMaestro ( COD_TABLA TEXT, COD_ID INTEGER, DESCRIPCION TEXT, DESCRIPTION TEXT, VALUE TEXT, URL TEXT );
CREATE TABLE TREmpresa ( IdEmpresa INTEGER, NombreComercial TEXT );
CREATE TABLE TRTIPOINCIDENCIA ( idIncidencia INTEGER, nombre TEXT, descripcion TEXT );
CREATE TABLE GRTopic ( topic TEXT );

-- com.fenlero.driver: servicio, mensajes, notificaciones y ajustes
CREATE TABLE TRDestino ( destinoLat REAL, destinoLong REAL, dirDestino TEXT, dirDestinoNumero TEXT, dirOrigen TEXT, dirOrigenNumero TEXT, idDestino INTEGER, idServicio INTEGER, origenLat REAL, origenLong REAL, tarifa REAL, zonaDestino INTEGER, zonaOrigen INTEGER, flagProcesada INTEGER, referencia TEXT, pasajero TEXT, numeroContacto TEXT, msjConductor TEXT, instruccion TEXT, numeroDestino INTEGER, distanciaUbicado INTEGER, distanciaInicio INTEGER );
CREATE TABLE TRNotification ( idNotification INTEGER, bodyNotification TEXT, typeNotification INTEGER, statusNotification INTEGER );
CREATE TABLE TRMensajesPush ( _id INTEGER PRIMARY KEY AUTOINCREMENT, idMensaje INTEGER, tipoMensaje INTEGER, tituloMensaje TEXT, cuerpoMensaje TEXT, value TEXT, topic TEXT, idNotificacion INTEGER );
CREATE TABLE TRMapaNavegacion ( mapValue TEXT );
-- Solo se vacia (fnBorrarDatosBD): ningun DAO lee ni escribe sus columnas.
CREATE TABLE TRComandos ( _id INTEGER PRIMARY KEY AUTOINCREMENT );

-- pe.com.renlerel (mismo nombre de base)
CREATE TABLE IF NOT EXISTS TRCliente ( activo integer, celular varchar(200), codCentroCosto varchar(200), codigoActivacion varchar(200), codigoIMEI varchar(200), dni varchar(200), dtfechaNacimiento varchar(200), email varchar(200), flagRealizandoPago integer, idCliente integer not null, idEmpresa integer not null, materno varchar(200), nombreCompleto varchar(200) not null, nomEmpresa varchar(200), paterno varchar(200), pinSeguridad varchar(200), rol integer, saldoActual double, saldoInicial double, saldoPrepago double, tipoCliente varchar(200) not null, userTokenId varchar(200), idCentroCosto integer, direccion varchar(200), direccionLatitud double, direccionLongitud double, descCentroCosto varchar(200), nombres varchar(200), idAprobador integer, aprobador varchar(200), area varchar(200), idSupervisor integer, supervisor varchar(200) );
CREATE TABLE TRServicio ( idCliente INTEGER, idServicio INTEGER, direccionDestino TEXT, estadoServicio INTEGER, jsonBGeneric TEXT, jsonBRptaServ TEXT, jsonBServicioDet TEXT, servicioAceptado INTEGER, servicioActual INTEGER, nuevaNotificacion INTEGER, jsonServicioCurso TEXT );
CREATE TABLE TRLugarFavorito ( idLugarFavorito INTEGER, idCliente INTEGER, latitud REAL, longitud REAL, direccion TEXT, numero TEXT, nombre TEXT, refOrigen TEXT );
CREATE TABLE TRLugarFavoritoRuta ( _id INTEGER PRIMARY KEY AUTOINCREMENT, idLugarFavorito INTEGER, idCliente INTEGER, nombreOrigen TEXT, descripcionOrigen TEXT, latitudOrigen REAL, longitudOrigen REAL, nombreDestino TEXT, descripcionDestino TEXT, latitudDestino REAL, longitudDestino REAL, ruta INTEGER, favorito INTEGER, reciente INTEGER, nombreFavorito TEXT, tipoFavorito INTEGER, referenciaDireccionOrigen TEXT );
-- Solo se vacia (fnBorrarDatosBD de renlerel): ningun DAO lee ni escribe sus columnas.
CREATE TABLE TRRecientes ( _id INTEGER PRIMARY KEY AUTOINCREMENT );
CREATE TABLE TRContactoPanico ( idContacto INTEGER, idCliente INTEGER, nombre TEXT, telefono TEXT );
CREATE TABLE TRCampoDinamico ( Codigo TEXT, Descripcion TEXT, Obligatorio INTEGER, Value TEXT, Tipo TEXT, codigoItem TEXT );
CREATE TABLE TRCamposXMLCombo ( codigoCombo TEXT, nombre TEXT, valorCombo TEXT, itemSelected INTEGER, requerido INTEGER );
CREATE TABLE TRCamposXMLComboItems ( codigoCombo TEXT, idCombo INTEGER, nombre TEXT );
CREATE TABLE TRCamposXMLTexto ( codigoTexto TEXT, valorDefault TEXT, nombre TEXT, valorTexto TEXT, requerido INTEGER );
CREATE TABLE TRTipoVehiculo ( idTipoVehiculo INTEGER, descripcion TEXT );
CREATE TABLE TRClienteEncargo ( codigo TEXT, compania INTEGER );
CREATE TABLE TRSede ( latitud REAL, longitud REAL, direccion TEXT, nombreFavorito TEXT );
CREATE TABLE GRCentroCosto ( idCentroCosto INTEGER, codigo TEXT, descripcion TEXT );
CREATE TABLE GRPlazas ( idPlaza INTEGER, nombre TEXT, FillColor TEXT, StrokeColor TEXT, StrokeSize INTEGER );
CREATE TABLE GRPlazasPuntos ( idPlaza INTEGER, latitud REAL, longitud REAL );
CREATE TABLE GRParaderos ( idParadero INTEGER, idPlaza INTEGER, nombre TEXT, descripcion TEXT, urlImagen TEXT );
CREATE TABLE GRZonaPuntosInteres ( idZona INTEGER, latitud REAL, longitud REAL, descripcion TEXT );
CREATE TABLE GRValidacionTipoPago ( idTipoServicio INTEGER, idTipoPago INTEGER );
CREATE TABLE GRSesiones ( idEstadoSesion INTEGER );

/*
 * Handles incoming push messages for the driver app. subNCAccNotification parses the JSON into
 * BeanMensajePush and dispatches on its type: it stores an incoming message, saves a service or an
 * offer with its destinations, cancels a service, changes the workday state, or removes and stops
 * services. Decisions read the shared ApplicationClass singleton: the current conductor's
 * in-progress service id, the conductor state, and the workday state. Persistence goes through
 * DaoMaestros. An unhandled type is reported to the central through WSServiciosConductor once
 * dispatch finishes.
 */
package com.fenlero.driver.controller;

import android.content.Context;
import android.util.Log;

import com.fenlero.driver.ApplicationClass;
import com.fenlero.driver.Configuracion;
import com.fenlero.driver.R;
import com.fenlero.driver._push.util.UtilitarioPush;
import com.fenlero.driver.bean.BeanComando;
import com.fenlero.driver.bean.BeanDestino;
import com.fenlero.driver.bean.BeanMensajeEntrante;
import com.fenlero.driver.bean.BeanMensajePush;
import com.fenlero.driver.bean.BeanServicioOferta;
import com.fenlero.driver.dao.DaoMaestros;
import com.fenlero.driver.http.WSServiciosConductor;
import com.fenlero.driver.util.Client;
import com.fenlero.driver.util.Util;

import java.util.Collections;
import java.util.List;

import pe.com.sielibsdroid.bean.BeanMapper;
import pe.com.sielibsdroid.util.ConfiguracionLib;

public class NotificationController 
{	
	/**
	 * Used for every DaoMaestros instance, for string resources and for the web service client.
	 */
	private Context ioContext;

	public NotificationController(Context context) 
	{
		ioContext = context;
	}

	/**
	 * metodo para actualizar a estado cancelado (7) el servicio u oferta
	 * @param idServicio
	 * @return
	 */

	private boolean subActualizarEstadoServicioUOferta(int idServicio)
	{
		// Sets state 7 with flag "S" and deletes the destinations only when that update succeeds;
		// a failed update returns false and leaves the destinations alone. If the cancelled id is
		// the conductor's in-progress service, the result comes from clearing that pointer;
		// otherwise it is true.
		Log.i(getClass().getSimpleName(),"SQL <subActualizarEstadoServicioUOferta>:  INGRESO");
		DaoMaestros daoMaestros = new DaoMaestros(ioContext);
		
		if (daoMaestros.fnActualizarEstadoServicioUOferta(idServicio, 7, "S"))
		{
			daoMaestros.fnBorrarDestinos(idServicio);

			// Without this step, the conductor would keep pointing at a service that is now
			// cancelled.
			if (ApplicationClass.getInstance().getCurrentConductor().getIdServicioEnCurso() == idServicio) 
			{
				return subUpdServicioCursoConductor();
			}

			return true;
		}
		
		return false;
	}	

	/**
	 * metodo para guardar mensaje entrante
	 * @param jsonBeanMensajeEntrante
	 * @return
	 */

	private boolean subGuardarMensajeEntrante(String jsonBeanMensajeEntrante)
	{
		boolean lbResult = false;
		// Returns whatever the DAO reports for the insert. No existence check is made, so the same
		// message received twice reaches the DAO twice.
		BeanMensajeEntrante beanMensajeEntrante = BeanMapper.fromJson(jsonBeanMensajeEntrante, BeanMensajeEntrante.class);
		DaoMaestros daoMaestros = new DaoMaestros(ioContext);

		lbResult = daoMaestros.fnGrabarMensajeEntrante(beanMensajeEntrante);
		return lbResult;
	}
	
	/**
	 * metodo para guardar servicio u oferta
	 * @param jsonBeanServicioDet
	 * @param servicioUOferta
	 * @return
	 */
	boolean subGuardarServicioUOferta(String jsonBeanServicioDet, String servicioUOferta) 
	{
		boolean lbResult;
		// Parsing and sorting run before the try, so an exception here goes to the caller instead
		// of turning into a false result.
		BeanServicioOferta beanServicioOferta = BeanMapper.fromJson(jsonBeanServicioDet, BeanServicioOferta.class);
		Log.i(getClass().getSimpleName(), "JSON jsonBeanServicioDet :"+jsonBeanServicioDet);
		List<BeanDestino> beanDestinoList = beanServicioOferta.getBeanDestinoList();
		// Sorting comes before numbering, so numeroDestino follows the order defined by
		// BeanDestino's comparison.
		beanDestinoList = subOrderLsit(beanDestinoList);

		try
		{
			Log.i(getClass().getSimpleName(), "JSON beanServicioOferta :"+BeanMapper.toJson(beanServicioOferta));
			// The kind is set on the bean before either save, so the stored row records whether it
			// is a service or an offer.
			beanServicioOferta.setServicioUOferta(servicioUOferta);

			switch (servicioUOferta)
			{
				case "O":
				{
					DaoMaestros daoMaestros = new DaoMaestros(ioContext);

					// Nunca debemos sobreescribir información de un servicio que ya está en curso.
					if (ApplicationClass.getInstance().getCurrentConductor().getIdServicioEnCurso() == beanServicioOferta.getIdServicio()) 
					{
						return false;
					}

					// An offer already stored is rebuilt: its old destinations are deleted and the
					// new ones are renumbered from 1, so three destinations become 1, 2 and 3. The
					// row is then updated. A new offer inserts its destinations first and then the
					// offer itself.
					if (daoMaestros.fnIfExistServicioUOferta(servicioUOferta,beanServicioOferta.getIdServicio()) > 0) 
					{
						// El servicio ya existe, se le remueven sus destinos,
						// todos deberian reemplazados.

						daoMaestros.fnBorrarDestinos(beanServicioOferta.getIdServicio());

						// Se hace el reemplazo de los nuevos destinos.
						int numeroDestino = 0;

						for (BeanDestino beanDestino : beanDestinoList) 
						{
							++ numeroDestino;
							beanDestino.setNumeroDestino(numeroDestino);
							daoMaestros.fnGrabarDestino(beanDestino);
						}

						lbResult = daoMaestros.fnActualizarServicioUOferta(beanServicioOferta);
					} 
					else 
					{
						// El servicio no existe, se crean los destinos y el servicio principal.
						int numeroDestino = 0;

						for (BeanDestino beanDestino : beanDestinoList) 
						{
							++ numeroDestino;
							beanDestino.setNumeroDestino(numeroDestino);
							daoMaestros.fnGrabarDestino(beanDestino);
						}

						lbResult = daoMaestros.fnGrabarServicioUOferta(beanServicioOferta);
					}

					break;
				}

				case "S":
				{
					DaoMaestros daoMaestros = new DaoMaestros(ioContext);

					// Services check existence by id alone, unlike offers, which also pass the
					// kind.
					if (daoMaestros.fnIfExistServicioUOferta2(beanServicioOferta.getIdServicio()) > 0) 
					{
						Log.i(getClass().getSimpleName()," ENTRO 1");
						// El servicio ya existe, se le remueven sus destinos, todos deberian reemplazados.
						daoMaestros.fnBorrarDestinos(beanServicioOferta.getIdServicio());

						// Se hace el reemplazo de los nuevos destinos.
						int numeroDestino = 0;

						for (BeanDestino beanDestino : beanDestinoList) 
						{
							++ numeroDestino;

							// Se considera como procesado todo destino que su ID sea menor al ID del destino actual.
							if (beanServicioOferta.getIdDestino() > beanDestino.getIdDestino()) 
							{
								beanDestino.setFlagProcesada(1);
							}
							else
							{
								beanDestino.setFlagProcesada(0);
							}

							beanDestino.setNumeroDestino(numeroDestino);
							daoMaestros.fnGrabarDestino(beanDestino);

							// This runs once per destination with the same id, recording this
							// service as the conductor's in-progress one.
							daoMaestros.fnUpdIdSerEnCursoConductor(beanServicioOferta.getIdServicio());
						}

						lbResult = daoMaestros.fnActualizarServicioUOferta(beanServicioOferta);
					}
					else 
					{
						Log.i(getClass().getSimpleName()," ENTRO 2");
						// El servicio no existe, se crean los destinos y el servicio principal.
						int numeroDestino = 0;

						for (BeanDestino beanDestino : beanDestinoList) 
						{
							++ numeroDestino;
							// A service seen for the first time has every destination marked as
							// not processed.
							beanDestino.setFlagProcesada(0);
							beanDestino.setNumeroDestino(numeroDestino);
							daoMaestros.fnGrabarDestino(beanDestino);

							daoMaestros.fnUpdIdSerEnCursoConductor(beanServicioOferta.getIdServicio());
						}

						lbResult = daoMaestros.fnGrabarServicioUOferta(beanServicioOferta);
					}

					break;
				}

				// Any kind other than "S" or "O" saves nothing and returns false.
				default:
					Log.e(getClass().getSimpleName(), "Error SERVICIOUOFERTA_OFERTA <subGuardarServicioUOferta>: El campo servicioUOferta es diferente de S u O");
					lbResult = false;
					break;
			}

			return lbResult;
		}
		catch(Exception e)
		{
			// Any exception from the DAO calls inside the try is logged and turned into a false
			// result.
			Log.e(getClass().getSimpleName(), "Error SQL <subGuardarServicioUOferta>: " + e.getMessage());
			lbResult = false;
		}

		return lbResult;
	}



	/**
	 * Envia a la central un mensaje de error con el ID del conductor.
	 */

	private void subHttpEnviarMensajeError() 
	{
		try 
		{
			// Builds a message of type 3 whose body is the error resource text followed by the
			// conductor id, then sends it as JSON with the conductor's backup-server choice.
			// Failures are only logged, so the caller never sees them.
			BeanMensajeEntrante beanMensajeEntrante = new BeanMensajeEntrante();
			beanMensajeEntrante.setIdConductor(ApplicationClass.getInstance().getCurrentConductor().getIdConductor());
			beanMensajeEntrante.setCuerpoMensaje(ioContext.getString(R.string.mp_srv_recibir_mensaje_error) + ApplicationClass.getInstance().getCurrentConductor().getIdConductor());
			beanMensajeEntrante.setIdMovil(ApplicationClass.getInstance().getCurrentConductor().getIdMovil());
			beanMensajeEntrante.setTipoMensaje(3);

			String beanMensajeJson = BeanMapper.toJson(beanMensajeEntrante);
			Log.v("ActEnviarMensajes", "<subHttpEnviarMensaje> beanMensajeJson : " + beanMensajeJson);
			WSServiciosConductor wsServicioConductor = new WSServiciosConductor(ioContext, 1, ApplicationClass.getInstance().getCurrentConductor().isUseServerBackup());
			wsServicioConductor.subEnviarMensaje(beanMensajeJson, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY);
		}
		catch (Exception e) 
		{
			Log.e("ActEnviarMensajes", "Error <subHttpEnviarMensaje>: " + e.getMessage());
		}
	}

	public void subNCAccNotification(	int idNotification, String jsonMensajePush, String topic )
	{
		// lbEnviarError is set only by the default branch and is read in the finally block, so the
		// error report runs after dispatch even if a later step throws.
		boolean isSendNotice = false;
		boolean lbEnviarError = false;
		try {
			Log.i(getClass().getSimpleName(), "subAccNotification----------------------------------");
			Log.i(getClass().getSimpleName(), "subAccNotification->idNotification: "+ idNotification );
			Log.i(getClass().getSimpleName(), "subAccNotification->jsonMensajePush: "+ jsonMensajePush );
			Log.i(getClass().getSimpleName(), "subAccNotification->topic: "+ topic );
			Log.i(getClass().getSimpleName(), "subAccNotification----------------------------------");

			Log.i(getClass().getSimpleName(), "BOOLEAN flagEnTurno :"+ApplicationClass.getInstance().getCurrentConductor().isEnTurno());
			BeanMensajePush beanMensajePush = BeanMapper.fromJson(jsonMensajePush, BeanMensajePush.class);
			System.out.println("tipo mensaje: "+beanMensajePush.getTipoMensaje());
			switch (beanMensajePush.getTipoMensaje())
			{
				case 1:
					// The topic is compared against the group name read from params.properties, so
					// only messages sent to that group are subject to the drop rule below.
					String groupName = UtilitarioPush.fnGetPropertyGrupo1 (
							UtilitarioPush.readProperties ( ioContext.getApplicationContext(), "params.properties" ), ApplicationClass.getContext() )  ;

					Log.i(getClass().getSimpleName(), "INFO :"+ topic);
					Log.i(getClass().getSimpleName(), "INFO params.getProperty :"+ groupName );

					isSendNotice = true;
					String estadoConductor = ApplicationClass.getInstance().getEstadoConductor();
					// isSendNotice becomes true when the conductor state is ocupadoJornada or
					// finJornada. Any other state makes it false.
					if( estadoConductor.equals("ocupadoJornada") || estadoConductor.equals("finJornada"))
					{
						isSendNotice = true ;
					}else
						isSendNotice = false;

					Log.i(getClass().getSimpleName(), "IClient.isTaxiDirecto = "+Client.isTaxiDirecto(ApplicationClass.getContext() ));
					// For a taxi-directo client only finJornada counts. Example: with state
					// ocupadoJornada, a normal client drops a group message, while a taxi-directo
					// client saves it.
					if (Client.isTaxiDirecto(ApplicationClass.getContext() ))
					{
						if( estadoConductor.equals("finJornada") )
						{
							isSendNotice = true ;
						}
						else
							isSendNotice = false;
					}
					Log.i(getClass().getSimpleName(), "IClient.isTaxiDirecto estado = "+isSendNotice);

					// A message is dropped only when both conditions hold. Messages on any other
					// topic are always saved.
					if( isSendNotice && topic.equals( groupName ) ){
						Log.v(getClass().getSimpleName(), "NO HA INICIADO JORNADA");
					}else{
						subGuardarMensajeEntrante( beanMensajePush.getValue() );
					}
					break;

				case 2:
					subGuardarServicioUOferta( beanMensajePush.getValue(), "S" );
					break;

				case 3:

					String groupName1 = UtilitarioPush.fnGetPropertyGrupo1 (
							UtilitarioPush.readProperties ( ioContext.getApplicationContext(), "params.properties" ), ioContext )  ;

					Log.i(getClass().getSimpleName(), "INFO OFERTA :"+ topic);
					Log.i(getClass().getSimpleName(), "INFO OFERTA params.getProperty :"+ groupName1 );


					isSendNotice = true;
					String estadoOfertaConductor = ApplicationClass.getInstance().getEstadoConductor();
					// An offer is discarded while the state is ocupadoJornada or finJornada.
					if( estadoOfertaConductor.equals("ocupadoJornada") || estadoOfertaConductor.equals("finJornada"))
					{
						isSendNotice = true ;
					}else
						isSendNotice = false;

					if( isSendNotice ){
						Log.v(getClass().getSimpleName(), "NO HA INICIADO JORNADA");
					}else{

						// An id above 0 means a service is already in progress, so the offer is
						// not saved. subGuardarServicioUOferta also refuses an offer whose id
						// matches the in-progress service.
						if  ( ApplicationClass.getInstance().getCurrentConductor().getIdServicioEnCurso() > 0 )
						{
							Log.e(getClass().getSimpleName(),"ES CERO");
						}
						else
						{
							if ( !subGuardarServicioUOferta( beanMensajePush.getValue(), "O" ))
							{
								Log.e(getClass().getSimpleName(),"NO GUARDO OFERTA");
							}
						}

					}


					break;

				case 4:
					Log.v("SrvRecibirMensaje", "TipoPush.PUSH_TIPO_SERVICIO_CANCELADO");
					// The value must be a plain integer service id. A non-numeric value throws
					// NumberFormatException, which the outer catch logs.
					subActualizarEstadoServicioUOferta(Integer.parseInt(beanMensajePush.getValue()));
				break;

				case 7:
					Log.v("SrvRecibirMensaje", "TipoPush.PUSH_TIPO_VISA_PAGADO");
				break;

				case 8:
					Log.v("SrvRecibirMensaje", "TipoPush.PUSH_TIPO_RETIRO_CONDUCTOR");
					Util.subBorrarYDetenerServiciosWhitFlag(ioContext, true);
					break;

				case 9:
					Log.v("SrvRecibirMensaje", "TipoPush.PUSH_TIPO_INICIO_FIN_JORNADA");
					BeanComando beanComando = BeanMapper.fromJson( beanMensajePush.getValue(), BeanComando.class);
					Log.i(getClass().getSimpleName(), "JSON jsonBeanServicioDet :"+ beanMensajePush.getValue());
					
					// Command 2 starts the workday. Command 3 and any other command both set
					// finJornada.
					switch (beanComando.getIdComando())
					{
						case 2:
							ApplicationClass.getInstance().setJornada("inicioJornada");
							break;
							
						case 3:
							ApplicationClass.getInstance().setJornada("finJornada");
							break;
							
						default:
							ApplicationClass.getInstance().setJornada("finJornada");
							break;
					}
					
					beanComando.getEstado();
		
					break;

				default:
					// Tipo no atendido: se reporta el error a la central al finalizar.
					lbEnviarError = true;
					// Type 13 skips this first log line but is still reported to the central and
					// logged in the finally block.
					if (beanMensajePush.getTipoMensaje() != 13)
					{
						Log.e(getClass().getSimpleName(), ioContext.getString(R.string.log_id_tipo_mensaje_no_definido));
					}
			}
		}
		catch (Exception e) 
		{
			e.printStackTrace();
			Log.e(getClass().getSimpleName(), "ERROR EXCEPTION: [" + e.getMessage() + "]");
		}
		finally 
		{
			// Runs whether or not an exception occurred, so an unknown type is always reported
			// once its flag is set.
			if (lbEnviarError)
			{
				subHttpEnviarMensajeError();
				Log.e(getClass().getSimpleName(), ioContext.getString(R.string.log_id_tipo_mensaje_no_definido));
			}
		}
	}

	/**
	 * ordenamiento de destinos
	 * @param beanDestinoList
	 * @return
	 */
	private List<BeanDestino> subOrderLsit(List<BeanDestino> beanDestinoList) 
	{
		// Sorts the caller's list in place, using a BeanDestino instance as the comparator, and
		// returns that same list object.
		Collections.sort(beanDestinoList , new BeanDestino());
		return beanDestinoList;
	}
	
	private boolean subUpdServicioCursoConductor()
	{
		// Sets the conductor's in-progress service id to Configuracion.SIN_SERVICIO_EN_CURSO and
		// returns the DAO's result, which is the result a cancellation returns when it hits the
		// in-progress service.
		Log.i(getClass().getSimpleName(), "SQL <subUpdServicioCursoConductor>: INGRESO");
		DaoMaestros daoMaestros = new DaoMaestros(ioContext);
		return daoMaestros.fnUpdIdSerEnCursoConductor(Configuracion.SIN_SERVICIO_EN_CURSO);
		
	}




}

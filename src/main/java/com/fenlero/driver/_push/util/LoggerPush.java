package com.fenlero.driver._push.util;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.PrintWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Clase de registro de logs.
 */
public class LoggerPush {

	/**
	 * Levels run from most severe (0) to most verbose (4). println lets a message through when
	 * level >= its level, so a higher configured level logs more.
	 */
	public static final int LEVEL_DEBUG = 3;

	public static final int LEVEL_ERROR = 0;

	public static final int LEVEL_INFORMATION = 2;

	public static final int LEVEL_VERBOSE = 4;

	public static final int LEVEL_WARNING = 1;


	/**
	 * The switch in println compares the whole value, so only 1, 2 and 3 produce output. Any other
	 * non-zero mode still notifies the listener but writes nothing.
	 */
	public static final int MODE_BOTH = 3;

	public static final int MODE_NATIVE = 1;

	public static final int MODE_NONE = 0;

	public static final int MODE_SDCARD = 2;

	/**
	 * Shared format instances are only used from writeMessage, which runs inside the synchronized
	 * println. "HH" is the 0-23 hour, so a message just after midnight is stamped "00:05:09".
	 */
	private static final SimpleDateFormat FORMATO_HHMMSS = new SimpleDateFormat("HH:mm:ss");

	private static final SimpleDateFormat FORMATO_YYYYMMDD = new SimpleDateFormat("yyyyMMdd");

	private static String absolutePath;

	private static String fullPath;

	private static String folderName = "AloApp";


	/**
	 * With these defaults (level ERROR, mode NONE) nothing is logged until initialize is called.
	 */
	private static int level = LEVEL_ERROR;

    private static LoggerListenerPush logListener;

    private static Writer logWriter;

	private static String rootPath = "SieLog/";

	private static int writeMode = MODE_NONE;


	/**
	 * Precondition: a file write must have opened logWriter first, otherwise this throws.
	 */
	public static void close() throws Exception {
		logWriter.close();
		logWriter = null;
	}

	/**
	 * Muestra un mensaje con level debug usando la carpeta por defecto.
	 * 
	 * @param message el texto del mensaje.
	 */
	public static void d(String message) {
		println(message, folderName, LEVEL_DEBUG);
	}

	/**
	 * Muestre un mensaje con level debug personalizado.
	 * 
	 * @param tag el tag del mensaje.
	 * @param message el texto del mensaje.
	 */
	public static void d(String tag, String message) {
		println(message, tag, LEVEL_DEBUG);
	}

	/**
	 * Muestra el stacktrace de un error en un mensaje con level debug usando la carpeta por defecto.
	 * 
	 * @param message el mensaje de error.
	 */
	public static void d(Throwable message) {
		println(Log.getStackTraceString(message), folderName, LEVEL_DEBUG);
	}

	/**
	 * Muestre el stacktrace de un error en un mensaje con level debug personalizado.
	 * 
	 * @param tag el tag del mensaje.
	 * @param message el mensaje de error.
	 */
	public static void d(String tag, Throwable message) {
		println(Log.getStackTraceString(message), tag, LEVEL_DEBUG);
	}

	/**
	 * Muestra un mensaje con level error usando la carpeta por defecto.
	 * 
	 * @param message el texto del mensaje.
	 */
	public static void e(String message) {
		println(message, folderName, LEVEL_ERROR);
	}

	/**
	 * Muestre un mensaje con level error personalizado.
	 * 
	 * @param tag el tag del mensaje.
	 * @param message el texto del mensaje.
	 */
	public static void e(String tag, String message) {
		println(message, tag, LEVEL_ERROR);
	}

	/**
	 * Muestra el stacktrace de un error en un mensaje con level error usando la carpeta por defecto.
	 * 
	 * @param message el mensaje de error.
	 */
	public static void e(Throwable message) {
		println(Log.getStackTraceString(message), folderName, LEVEL_ERROR);
	}

	/**
	 * Muestre el stacktrace de un error en un mensaje con level error personalizado.
	 * 
	 * @param tag el tag del mensaje.
	 * @param message el mensaje de error.
	 */
	public static void e(String tag, Throwable message) {
		println(Log.getStackTraceString(message), tag, LEVEL_ERROR);
	}

	public static LoggerListenerPush getListener() {
		return logListener;
	}

	/**
	 * Asigna el listener que recibe cada mensaje registrado.
	 * 
	 * @param listener el listener de mensajes.
	 */
	public static void setListener(LoggerListenerPush listener) {
		LoggerPush.logListener = listener;
	}

	/**
	 * Obtiene la ruta del archivo de log abierto.
	 * 
	 * @return la ruta del archivo.
	 */
	public static String getPath() {
		return fullPath;
	}

	/**
	 * Muestra un mensaje con level information usando la carpeta por defecto.
	 * 
	 * @param message el texto del mensaje.
	 */
	public static void i(String message) {
		println(message, folderName, LEVEL_INFORMATION);
	}

	/**
	 * Muestre un mensaje con level information personalizado.
	 * 
	 * @param tag el tag del mensaje.
	 * @param message el texto del mensaje.
	 */
	public static void i(String tag, String message) {
		println(message, tag, LEVEL_INFORMATION);
	}

	/**
	 * Muestra el stacktrace de un error en un mensaje con level information usando la carpeta por defecto.
	 * 
	 * @param message el mensaje de error.
	 */
	public static void i(Throwable message) {
		println(Log.getStackTraceString(message), folderName, LEVEL_INFORMATION);
	}

	/**
	 * Muestre el stacktrace de un error en un mensaje con level information personalizado.
	 * 
	 * @param tag el tag del mensaje.
	 * @param message el mensaje de error.
	 */
	public static void i(String tag, Throwable message) {
		println(Log.getStackTraceString(message), tag, LEVEL_INFORMATION);
	}

	/**
	 * Permite asignar los recursos necesarios para el registro de logs.
	 * 
	 * @param folderName el nombre de la carpeta de la app.
	 * @param writeMode el modo de registro de logs.
     *
	 * @param logLevel el nivel de logs
	 */
	public static void initialize(String folderName, int writeMode, int logLevel ) {
		Log.v(folderName, "Inicializando logger.");
		try {
			// Primero creamos el directorio (si es necesario).
			absolutePath = mkdir(folderName);
			Log.v(folderName, "Absolute path: " + absolutePath);
		} catch (Exception ex) {
			// Ocurrio un error en la ruta.
			Log.e(folderName, "Logger.initialize(): folderName incorrecto.", ex);
		}
		try {
			// Aseguremonos el writeMode.
			LoggerPush.writeMode = writeMode;
		} catch (Exception ex) {
			// Ocurrio un error asignando writeMode.
			Log.e(folderName, "Logger.initialize(): writeMode incorrecto.", ex);
		}
		try {
			// Aseguremonos el logLevel.
			level = logLevel;
		} catch (Exception ex) {
			// Ocurrio un error asignando logLevel.
			Log.e(folderName, "Logger.initialize(): logLevel incorrecto.", ex);
		}
	}

	/**
	 * Integer.parseInt throws NumberFormatException on non-numeric text, before any state changes.
	 */
	public static void initialize(String folderName, String writeMode, String level) {
		initialize(folderName, Integer.parseInt(writeMode), Integer.parseInt(level));
	}


	/**
	 * Muestra un mensaje con level verbose usando la carpeta por defecto.
	 * 
	 * @param message el texto del mensaje.
	 */
	public static void log(String message) {
		println(message, folderName, LEVEL_VERBOSE);
	}

	/**
	 * Muestra un mensaje usando la carpeta por defecto.
	 * 
	 * @param message el texto del mensaje.
	 * @param logLevel el level del mensaje.
	 */
	public static void log(String message, int logLevel) {
		println(message, folderName, logLevel);
	}

	/**
	 * Muestre un mensaje personalizado.
	 * 
	 * @param tag el tag del mensaje.
	 * @param message el texto del mensaje.
	 * @param logLevel el level del mensaje.
	 */
	public static void log(String message, String tag, int logLevel) {
		println(message, tag, logLevel);
	}

	/**
	 * Muestre un mensaje con level verbose personalizado.
	 * 
	 * @param tag el tag del mensaje.
	 * @param message el texto del mensaje.
	 */
	public static void log(String message, String tag) {
		println(message, tag, LEVEL_VERBOSE);
	}

	/**
	 * Muestra el stacktrace de un error en un mensaje con level error usando la carpeta por defecto.
	 * 
	 * @param e el error.
	 */
	public static void log(Throwable e) {
		println(Log.getStackTraceString(e), folderName, LEVEL_ERROR);
	}

	/**
	 * Muestra el stacktrace de un error en un mensaje usando la carpeta por defecto.
	 * 
	 * @param e el error.
	 * @param logLevel el level del mensaje.
	 */
	public static void log(Throwable e, int logLevel) {
		println(Log.getStackTraceString(e), folderName, logLevel);
	}

	/**
	 * Muestre el stacktrace de un error en un mensaje con level error personalizado.
	 * 
	 * @param e el error.
	 * @param tag el tag del mensaje.
	 */
	public static void log(Throwable e, String tag) {
		println(Log.getStackTraceString(e), tag, LEVEL_ERROR);
	}

	/**
	 * Muestre el stacktrace de un error en un mensaje personalizado.
	 * 
	 * @param e el error.
	 * @param tag el tag del mensaje.
	 * @param logLevel el level del mensaje.
	 */
	public static void log(Throwable e, String tag, int logLevel) {
		println(Log.getStackTraceString(e), tag, logLevel);
	}

	private static void logMessage(String message, String tag, int logLevel) {
		switch (logLevel) {
		case LEVEL_ERROR:
			Log.e(tag, message);
			break;
		case LEVEL_WARNING:
			Log.w(tag, message);
			break;
		case LEVEL_INFORMATION:
			Log.i(tag, message);
			break;
		case LEVEL_DEBUG:
			Log.d(tag, message);
			break;
		case LEVEL_VERBOSE:
			Log.v(tag, message);
			break;
		default:
			Log.v(tag, message);
			break;
		}
	}

	/**
	 * Builds <external storage>/SieLog/<folderName>, for example ".../SieLog/AloApp", and returns
	 * it without a trailing slash. The .nomedia file is created only when the folder did not
	 * already exist.
	 */
	protected static String mkdir(String folderName) throws Exception {
		File externalStorage = Environment.getExternalStorageDirectory();
		String rootFolder = rootPath + folderName + "/";
		File folder = new File(externalStorage, rootFolder);
		if (!folder.exists()) {
			folder.mkdirs();
			// Tambien creemos el archivo .nomedia.
			new File(folder, ".nomedia").createNewFile();
		}
		return folder.getAbsolutePath();
	}

	/**
	 * Reuses the open writer while the target file exists. When the day changes, the new file name
	 * does not exist yet, so a writer is opened on it.
	 */
	protected static void open(String path) throws Exception {
		File file = new File(path);
		if (file.exists() && logWriter != null) {
			return;
		}
		fullPath = file.getAbsolutePath();
		if (logWriter != null) {
			logWriter.close();
		}
		logWriter = new PrintWriter(fullPath);
	}

	/**
	 * Synchronized so that concurrent callers do not interleave on the shared writer or the date
	 * formats. The listener sees every message that passes the level filter, before any output.
	 */
	private static synchronized void println(String message, String tag, int logLevel) {
		if (writeMode != MODE_NONE && level >= logLevel) {
			if (logListener != null) {
				logListener.notifyMessage(message);
			}
			try {
				switch (writeMode) {
					case MODE_NATIVE:
						logMessage(message, tag, logLevel);
						break;
					case MODE_SDCARD:
						writeMessage(message, tag, logLevel);
						break;
					case MODE_BOTH:
						logMessage(message, tag, logLevel);
						writeMessage(message, tag, logLevel);
						break;
				}
			} catch (Exception ex) {
				Log.e(folderName,"Error al acceder a la tarjeta SD.");
			}
		}
	}

	/**
	 * Muestra un mensaje con level verbose usando la carpeta por defecto.
	 * 
	 * @param message el texto del mensaje.
	 */
	public static void v(String message) {
		println(message, folderName, LEVEL_VERBOSE);
	}

	/**
	 * Muestre un mensaje con level verbose personalizado.
	 * 
	 * @param tag el tag del mensaje.
	 * @param message el texto del mensaje.
	 */
	public static void v(String tag, String message) {
		println(message, tag, LEVEL_VERBOSE);
	}

	/**
	 * Muestra el stacktrace de un error en un mensaje con level verbose usando la carpeta por defecto.
	 * 
	 * @param message el mensaje de error.
	 */
	public static void v(Throwable message) {
		println(Log.getStackTraceString(message), folderName, LEVEL_VERBOSE);
	}

	/**
	 * Muestre el stacktrace de un error en un mensaje con level verbose personalizado.
	 * 
	 * @param tag el tag del mensaje.
	 * @param message el mensaje de error.
	 */
	public static void v(String tag, Throwable message) {
		println(Log.getStackTraceString(message), tag, LEVEL_VERBOSE);
	}

	/**
	 * Muestra un mensaje con level warning usando la carpeta por defecto.
	 * 
	 * @param message el texto del mensaje.
	 */
	public static void w(String message) {
		println(message, folderName, LEVEL_WARNING);
	}

	/**
	 * Muestre un mensaje con level warning personalizado.
	 * 
	 * @param tag el tag del mensaje.
	 * @param message el texto del mensaje.
	 */
	public static void w(String tag, String message) {
		println(message, tag, LEVEL_WARNING);
	}

	/**
	 * Muestra el stacktrace de un error en un mensaje con level warning usando la carpeta por defecto.
	 * 
	 * @param message el mensaje de error.
	 */
	public static void w(Throwable message) {
		println(Log.getStackTraceString(message), folderName, LEVEL_WARNING);
	}

	/**
	 * Muestre el stacktrace de un error en un mensaje con level warning personalizado.
	 * 
	 * @param tag el tag del mensaje.
	 * @param message el mensaje de error.
	 */
	public static void w(String tag, Throwable message) {
		println(Log.getStackTraceString(message), tag, LEVEL_WARNING);
	}

	/**
	 * Nothing is written while external storage is not mounted. The file name is the current
	 * yyyyMMdd date followed by "Log.txt". Each line is "time|letter|tag|message", for example
	 * "10:15:02|E|AloApp|text".
	 */
	private static void writeMessage(String message, String tag, int logLevel) throws Exception {
		String state = Environment.getExternalStorageState();
		if (Environment.MEDIA_MOUNTED.equals(state)) {
			String path = absolutePath + "/" + FORMATO_YYYYMMDD.format(new Date()) + "Log.txt";
			open(path);
			logWriter.write(FORMATO_HHMMSS.format(new Date()));
			logWriter.write("|");
			switch (logLevel) {
				case LEVEL_ERROR:
					logWriter.write("E");
					break;
				case LEVEL_WARNING:
					logWriter.write("W");
					break;
				case LEVEL_INFORMATION:
					logWriter.write("I");
					break;
				case LEVEL_DEBUG:
					logWriter.write("D");
					break;
				case LEVEL_VERBOSE:
					logWriter.write("V");
					break;
				default:
					logWriter.write("V");
					break;
			}
			logWriter.write("|");
			logWriter.write(tag);
			logWriter.write("|");
			logWriter.write(message);
			logWriter.write('\n');
			// Flushing after every line keeps entries on disk even if the process dies before
			// close().
			logWriter.flush();
		}
	}

}

package com.fenlero.driver.util;

import android.content.Context;
import android.text.format.DateFormat;
import android.text.format.DateUtils;
import android.util.Log;

import com.fenlero.driver.R;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Day constants number Monday as 1 through Sunday as 7. They do not match Calendar's numbering,
 * where SUNDAY is 1, so callers must pass these values as dia.
 */
public class UtilDatetime {
    private static int LUNES = 1;
    private static int MARTES = 2;
    private static int MIERCOLES = 3;
    private static int JUEVES = 4;
    private static int VIERNES = 5;
    private static int SABADO = 6;
    private static int DOMINGO = 7;


    /**
     * Counts whole 24-hour periods and truncates toward zero. For example, 36 hours gives 1 and
     * minus 36 hours gives -1. A day that is 23 or 25 hours long across a DST change also shifts
     * the count. The divisor 86,400,000 fits in an int.
     */
    private static int daysBetween(long d1, long d2) {
        return (int) ((d2 - d1) / (1000 * 60 * 60 * 24));
    }

    /**
     * Parses with the device's default locale and rewrites the result as yyyy-MM-dd. On any parse
     * failure, including a null format or date, it returns the input unchanged, so callers cannot
     * tell success from failure by the type of the result.
     */
    public static String getDate(String pStringDate, String pStringFormat) {
        SimpleDateFormat formatter = new SimpleDateFormat(pStringFormat);
        Date date = null;
        try {
            date = formatter.parse(pStringDate);
            return (new SimpleDateFormat("yyyy-MM-dd")).format(date);
        } catch (Exception e) {
            e.printStackTrace();
            return pStringDate;
        }
    }

    private static String getDay(long iStampTime) {
        // Fecha de entrada
        Calendar iCalendarEntrada = Calendar.getInstance();
        iCalendarEntrada.setTimeInMillis(iStampTime);
        int dayOfYearIni = iCalendarEntrada.get(Calendar.DAY_OF_YEAR);
        // Fecha actual
        Calendar myCalendar = Calendar.getInstance();
        int dayOfYearFin = myCalendar.get(Calendar.DAY_OF_YEAR);

        // DAY counts elapsed 24-hour periods, not calendar days, so dayOfYearIni and dayOfYearFin
        // play no part in the result.
        int DAY = daysBetween(iCalendarEntrada.getTimeInMillis(), myCalendar.getTimeInMillis());
        String dayName;
        // Anything under 7 periods shows the localized weekday name. For example, 6 days 23 hours
        // gives 6, so it shows a name. Future times give a negative value and also show a name.
        // From 7 periods on, it shows dd/MM/yyyy.
        if (DAY < 7) {
            dayName = (new SimpleDateFormat("EEEE", Locale.getDefault())).format(
                    new Timestamp(iStampTime));
        } else {
            dayName = (new SimpleDateFormat("dd/MM/yyyy")).format(
                    new Timestamp(iStampTime));
        }

        return dayName;
    }

    /**
     * Retorna los 7 dias de la semana de dateWeek, empezando en el dia indicado por dia
     */
    public static List<Calendar> getDaysFromDayParameters(Date dateWeek, int dia) {
        List<Calendar> listDays = new ArrayList<>();
        Calendar myCalendar = Calendar.getInstance();
        myCalendar.setTime(dateWeek);

        // Every branch gives an offset from 0 to -6, so the week always starts on or before
        // dateWeek. A dia outside 1..7 leaves the offset at 0, and the list then starts at
        // dateWeek itself.
        int dayOffSet = 0;
        if (dia == LUNES) {
            switch (myCalendar.get(Calendar.DAY_OF_WEEK)) {
                case Calendar.TUESDAY:  // Si es Martes, entonces os corremos 1 posiciones a la izquierda
                    dayOffSet = -1;
                    break;
                case Calendar.WEDNESDAY: // Si es Miercoles, entonces os corremos 2 posiciones a la izquierda
                    dayOffSet = -2;
                    break;
                case Calendar.THURSDAY: // Si es Jueves, entonces os corremos 3 posiciones a la izquierda
                    dayOffSet = -3;
                    break;
                case Calendar.FRIDAY: // Si es Viernes, entonces os corremos 4 posiciones a la izquierda
                    dayOffSet = -4;
                    break;
                case Calendar.SATURDAY: // Si es Sabado, entonces os corremos 5 posiciones a la izquierda
                    dayOffSet = -5;
                    break;
                case Calendar.SUNDAY: // Si es Domingo, entonces os corremos 6 posiciones a la izquierda
                    dayOffSet = -6;
                    break;
                case Calendar.MONDAY: // Si es Lunes, entonces os corremos 0 posiciones a la izquierda
                    dayOffSet = 0;
                    break;
            }
        } else if (dia == MARTES) {
            switch (myCalendar.get(Calendar.DAY_OF_WEEK)) {
                case Calendar.WEDNESDAY: // Si es Miercoles, entonces os corremos 1 posiciones a la izquierda
                    dayOffSet = -1;
                    break;
                case Calendar.THURSDAY: // Si es Jueves, entonces os corremos 2 posiciones a la izquierda
                    dayOffSet = -2;
                    break;
                case Calendar.FRIDAY: // Si es Viernes, entonces os corremos 3 posiciones a la izquierda
                    dayOffSet = -3;
                    break;
                case Calendar.SATURDAY: // Si es Sabado, entonces os corremos 4 posiciones a la izquierda
                    dayOffSet = -4;
                    break;
                // The week here starts on Tuesday, so a Monday is the last day of the week that
                // began six days earlier. For example, Monday the 8th gives a list from Tuesday
                // the 2nd to Monday the 8th.
                case Calendar.MONDAY: // Si es Lunes, entonces os corremos 6 posiciones a la izquierda
                    dayOffSet = -6;
                    break;
                case Calendar.SUNDAY: // Si es Domingo, entonces os corremos 5 posiciones a la izquierda
                    dayOffSet = -5;
                    break;
                case Calendar.TUESDAY: // Si es Martes, entonces os corremos 0 posiciones a la izquierda
                    dayOffSet = 0;
                    break;

            }
        } else if (dia == MIERCOLES) {
            switch (myCalendar.get(Calendar.DAY_OF_WEEK)) {
                case Calendar.THURSDAY: // Si es Jueves, entonces os corremos 1 posiciones a la izquierda
                    dayOffSet = -1;
                    break;
                case Calendar.FRIDAY: // Si es Viernes, entonces os corremos 2 posiciones a la izquierda
                    dayOffSet = -2;
                    break;
                case Calendar.SATURDAY: // Si es Sabado, entonces os corremos 3 posiciones a la izquierda
                    dayOffSet = -3;
                    break;
                case Calendar.SUNDAY: // Si es Domingo, entonces os corremos 4 posiciones a la izquierda
                    dayOffSet = -4;
                    break;
                case Calendar.MONDAY: // Si es Lunes, entonces os corremos 5 posiciones a la izquierda
                    dayOffSet = -5;
                    break;
                case Calendar.TUESDAY: // Si es Martes, entonces os corremos 6 posiciones a la izquierda
                    dayOffSet = -6;
                    break;
                case Calendar.WEDNESDAY: // Si es Miercoles, entonces os corremos 0 posiciones a la izquierda
                    dayOffSet = 0;
                    break;

            }
        } else if (dia == JUEVES) {
            switch (myCalendar.get(Calendar.DAY_OF_WEEK)) {
                case Calendar.FRIDAY: // Si es Viernes, entonces os corremos 1 posiciones a la izquierda
                    dayOffSet = -1;
                    break;
                case Calendar.SATURDAY: // Si es Sabado, entonces os corremos 2 posiciones a la izquierda
                    dayOffSet = -2;
                    break;
                case Calendar.SUNDAY: // Si es Domingo, entonces os corremos 3 posiciones a la izquierda
                    dayOffSet = -3;
                    break;
                case Calendar.MONDAY: // Si es Lunes, entonces os corremos 4 posiciones a la izquierda
                    dayOffSet = -4;
                    break;
                case Calendar.TUESDAY: // Si es Martes, entonces os corremos 5 posiciones a la izquierda
                    dayOffSet = -5;
                    break;
                case Calendar.WEDNESDAY: // Si es Miercoles, entonces os corremos 6 posiciones a la izquierda
                    dayOffSet = -6;
                    break;
                case Calendar.THURSDAY: // Si es Jueves, entonces os corremos 0 posiciones a la izquierda
                    dayOffSet = 0;
                    break;

            }
        } else if (dia == VIERNES) {
            switch (myCalendar.get(Calendar.DAY_OF_WEEK)) {
                case Calendar.SATURDAY: // Si es Sabado, entonces os corremos 1 posiciones a la izquierda
                    dayOffSet = -1;
                    break;
                case Calendar.SUNDAY: // Si es Domingo, entonces os corremos 2 posiciones a la izquierda
                    dayOffSet = -2;
                    break;
                case Calendar.MONDAY: // Si es Lunes, entonces os corremos 3 posiciones a la izquierda
                    dayOffSet = -3;
                    break;
                case Calendar.TUESDAY: // Si es Martes, entonces os corremos 4 posiciones a la izquierda
                    dayOffSet = -4;
                    break;
                case Calendar.WEDNESDAY: // Si es Miercoles, entonces os corremos 5 posiciones a la izquierda
                    dayOffSet = -5;
                    break;
                case Calendar.THURSDAY: // Si es Jueves, entonces os corremos 6 posiciones a la izquierda
                    dayOffSet = -6;
                    break;
                case Calendar.FRIDAY: // Si es Viernes, entonces os corremos 0 posiciones a la izquierda
                    dayOffSet = 0;
                    break;
            }
        } else if (dia == SABADO) {
            switch (myCalendar.get(Calendar.DAY_OF_WEEK)) {
                case Calendar.SUNDAY: // Si es Domingo, entonces os corremos 1 posiciones a la izquierda
                    dayOffSet = -1;
                    break;
                case Calendar.MONDAY: // Si es Lunes, entonces os corremos 2 posiciones a la izquierda
                    dayOffSet = -2;
                    break;
                case Calendar.TUESDAY: // Si es Martes, entonces os corremos 3 posiciones a la izquierda
                    dayOffSet = -3;
                    break;
                case Calendar.WEDNESDAY: // Si es Miercoles, entonces os corremos 4 posiciones a la izquierda
                    dayOffSet = -4;
                    break;
                case Calendar.THURSDAY: // Si es Jueves, entonces os corremos 5 posiciones a la izquierda
                    dayOffSet = -5;
                    break;
                case Calendar.FRIDAY: // Si es Viernes, entonces os corremos 6 posiciones a la izquierda
                    dayOffSet = -6;
                    break;
                case Calendar.SATURDAY: // Si es Sabado, entonces os corremos 0 posiciones a la izquierda
                    dayOffSet = 0;
                    break;
            }
        } else if (dia == DOMINGO) {
            switch (myCalendar.get(Calendar.DAY_OF_WEEK)) {
                case Calendar.MONDAY: // Si es Lunes, entonces os corremos 1 posiciones a la izquierda
                    dayOffSet = -1;
                    break;
                case Calendar.TUESDAY: // Si es Martes, entonces os corremos 2 posiciones a la izquierda
                    dayOffSet = -2;
                    break;
                case Calendar.WEDNESDAY: // Si es Miercoles, entonces os corremos 3 posiciones a la izquierda
                    dayOffSet = -3;
                    break;
                case Calendar.THURSDAY: // Si es Jueves, entonces os corremos 4 posiciones a la izquierda
                    dayOffSet = -4;
                    break;
                case Calendar.FRIDAY: // Si es Viernes, entonces os corremos 5 posiciones a la izquierda
                    dayOffSet = -5;
                    break;
                case Calendar.SATURDAY: // Si es Sabado, entonces os corremos 6 posiciones a la izquierda
                    dayOffSet = -6;
                    break;
                case Calendar.SUNDAY: // Si es Domingo, entonces os corremos 0 posiciones a la izquierda
                    dayOffSet = 0;
                    break;

            }
        }
        // Calendar.add rolls across month and year boundaries. For example, Wednesday March 2 with
        // dia LUNES moves back to Monday February 28 or 29.
        myCalendar.add(Calendar.DAY_OF_MONTH, dayOffSet);
        // Agregando los 7 dias de la semana a partir del dia indicado
        for (int i = 0; i < 7; i++) {
            // Each entry is a separate Calendar, so later changes to myCalendar do not affect
            // entries already added. Every entry keeps the time of day of dateWeek.
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(myCalendar.getTime());
            listDays.add(calendar);

            myCalendar.add(Calendar.DAY_OF_MONTH, 1);
        }

        return listDays;
    }


    /**
     * Retorna los 7 dias (de lunes a domingo) de la semana de dateWeek
     */
    public static List<Calendar> getDaysFromNumberWeekDate(Date dateWeek) {
        List<Calendar> listDays = new ArrayList<>();
        Calendar myCalendar = Calendar.getInstance();
        myCalendar.setTime(dateWeek);
        // Poniendo el dia de la semana
        int dayOffSet = 0; // NO MUEVE EL DIA DE LA SEMANA
        // Sunday counts as the last day of the week that starts on the preceding Monday, not the
        // first day of the next one.
        switch (myCalendar.get(Calendar.DAY_OF_WEEK)) {
            case Calendar.SUNDAY: // Si es Domingo, entonces os corremos y 6 posiciones a la izquierda
                dayOffSet = -6;
                break;
            case Calendar.TUESDAY: // Si es Martes, entonces os corremos y 1 posiciones a la izquierda
                dayOffSet = -1;
                break;
            case Calendar.WEDNESDAY: // Si es Miercoles, entonces os corremos y 2 posiciones a la izquierda
                dayOffSet = -2;
                break;
            case Calendar.THURSDAY: // Si es Jueves, entonces os corremos y 3 posiciones a la izquierda
                dayOffSet = -3;
                break;
            case Calendar.FRIDAY: // Si es Viernes, entonces os corremos y 4 posiciones a la izquierda
                dayOffSet = -4;
                break;
            case Calendar.SATURDAY: // Si es Sabado, entonces os corremos y 5 posiciones a la izquierda
                dayOffSet = -5;
                break;
            // Covers Monday, the only DAY_OF_WEEK value left after the cases above.
            default: // Si es Lunes, entonces os corremos y 0 posiciones a la izquierda
                dayOffSet = 0;
                break;
        }
        myCalendar.add(Calendar.DAY_OF_MONTH, dayOffSet);
        // Agregando los 7 dias de la semana   (LUN, MAR, MIE, JUE, VIE, SAB, DOM)
        for (int i = 0; i < 7; i++) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(myCalendar.getTime());
            listDays.add(calendar);

            myCalendar.add(Calendar.DAY_OF_MONTH, 1);
        }


        return listDays;
    }

    /**
     * Gives 24-hour HH:mm. On parse failure, it returns the input unchanged.
     */
    public static String getHour(String pStringDate, String pStringFormat) {
        SimpleDateFormat formatter = new SimpleDateFormat(pStringFormat);
        Date date = null;
        try {
            date = formatter.parse(pStringDate);
            return (new SimpleDateFormat("HH:mm")).format(date);
        } catch (Exception e) {
            e.printStackTrace();
            return pStringDate;
        }
    }

    /**
     * Gives h:mm a, with the AM/PM marker in the default locale. On parse failure, it returns the
     * input unchanged.
     */
    public static String getHourAMPM(String pStringDate, String pStringFormat) {
        SimpleDateFormat formatter = new SimpleDateFormat(pStringFormat);
        Date date = null;
        try {
            date = formatter.parse(pStringDate);
            return (new SimpleDateFormat("h:mm a")).format(date);
        } catch (Exception e) {
            e.printStackTrace();
            return pStringDate;
        }
    }

    public static String getTime(Context context,
                                 String pStringDate, String pStringFormat) {
        String invalidate = context.getString(R.string.util_datetime_invalidate);

        // Parsing uses Locale.US, so month and day names and AM/PM markers in the input must be in
        // English whatever the device language is.
        SimpleDateFormat formatter = new SimpleDateFormat(pStringFormat, Locale.US);
        try {
            Date date = formatter.parse(pStringDate);

            // The round trip through text in the default time zone drops milliseconds and yields
            // the same instant to the second.
            Timestamp iStampTime = Timestamp.valueOf((new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"))
                    .format(date));

            int format;
            if (DateFormat.is24HourFormat(context))
                format = DateUtils.FORMAT_24HOUR | DateUtils.FORMAT_SHOW_TIME;
            else
                format = DateUtils.FORMAT_12HOUR | DateUtils.FORMAT_SHOW_TIME;
            long iMilis = iStampTime.getTime();
            String iTime = DateUtils.formatDateTime(context, iMilis, format);

            // Today's dates are tested first, so getDay only labels dates from other days.
            boolean isEqual = DateUtils.isToday(iStampTime.getTime());
            if (isEqual) {
                String iNow = context.getString(R.string.util_datetime_now);
                iTime = iNow.toUpperCase() + ", " + iTime;
            } else {
                iTime = getDay(iMilis).toUpperCase() + ", " + iTime;
            }
            return iTime;
        } catch (Exception e) {
            e.printStackTrace();
            // On failure, the raw input comes back uppercased, not in the localized form.
            return pStringDate.toUpperCase();
        }

    }

    public static String getTimeV2(Context context,
                                 String pStringDate, String pStringFormat) {
        String invalidate = context.getString(R.string.util_datetime_invalidate);

        SimpleDateFormat formatter = new SimpleDateFormat(pStringFormat, Locale.US);
        try {
            Date date = formatter.parse(pStringDate);

            // Only reformats to yyyy/MM/dd HH:mm:ss with no today or weekday label. On parse
            // failure, it returns the input unchanged.
            String datevariable = (new SimpleDateFormat("yyyy/MM/dd HH:mm:ss"))
                    .format(date);
            Log.i("DATE_VER","" + datevariable);

            return datevariable;


        } catch (Exception e) {
            e.printStackTrace();
            return pStringDate;
        }

    }

    /**
     * Formatea una fecha con hora AM/PM (por ejemplo "2018-02-10 03:31 PM"),
     * usando solo las dos primeras partes separadas por espacio.
     */
    public static String getTimeAMPM(Context context, String pStringDate, String pStringFormat) {
        String invalidate = context.getString(R.string.util_datetime_invalidate);

        SimpleDateFormat formatter = new SimpleDateFormat(pStringFormat);
        try {
            Log.e("UtilDatetime", "getTimeAMPM: Date = "+pStringDate);
            // Input with no space throws at split[1] before pStringDate is reassigned, so the
            // catch returns the full original text uppercased. If parsing fails after this step,
            // the catch returns only the first two space-separated parts. Anything after them,
            // such as the AM/PM marker in the example, is dropped, so pStringFormat must match
            // those two parts alone.
            String[] split = pStringDate.split(" ");
            pStringDate = split[0] + " "+split[1];
            Date date = formatter.parse(pStringDate);
            Timestamp iStampTime = Timestamp.valueOf((new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"))
                    .format(date));
            // Formato de 24 horas o AM/PM segun la configuracion del sistema
            int format;
            if (DateFormat.is24HourFormat(context))
                format = DateUtils.FORMAT_24HOUR | DateUtils.FORMAT_SHOW_TIME;
            else
                format = DateUtils.FORMAT_12HOUR | DateUtils.FORMAT_SHOW_TIME;
            long iMilis = iStampTime.getTime();
            String iTime = DateUtils.formatDateTime(context, iMilis, format);

            boolean isEqual = DateUtils.isToday(iStampTime.getTime());
            if (isEqual) {
                String iNow = context.getString(R.string.util_datetime_now);
                iTime = iNow.toUpperCase() + ", " + iTime;
            } else {
                iTime = getDay(iMilis).toUpperCase() + ", " + iTime;
            }
            return iTime;
        } catch (Exception e) {
            e.printStackTrace();
            return pStringDate.toUpperCase();
        }

    }


}

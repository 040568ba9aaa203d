/*
 * Opens a date picker that starts on today and blocks later days, then passes the chosen date to
 * the callback as yyyy-MM-dd text.
 */
package com.fenlero.driver.activity.liquidacion.util

import android.app.Activity
import android.app.DatePickerDialog
import java.text.SimpleDateFormat
import java.util.Calendar

fun Activity.showDatePickerDialog(onDateSelected: (String) -> Unit) {
    val calendar = Calendar.getInstance()
    val year = calendar.get(Calendar.YEAR)
    val month = calendar.get(Calendar.MONTH)
    val day = calendar.get(Calendar.DAY_OF_MONTH)
    // The listener's month is zero-based, the same as Calendar.set expects, so it is passed
    // through without adjustment.
    val datePickerDialog = DatePickerDialog(this, { _, selectedYear, selectedMonth, selectedDay ->
        val selectedDate = Calendar.getInstance().apply {
            set(selectedYear, selectedMonth, selectedDay)
        }
        val formattedDate = SimpleDateFormat("yyyy-MM-dd").format(selectedDate.time)
        onDateSelected(formattedDate)
    }, year, month, day)
    datePickerDialog.datePicker.maxDate = calendar.timeInMillis
    datePickerDialog.show()
}

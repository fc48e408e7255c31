/*
 * On click, opens a date picker preset to the shared calendar's current date; the chosen date is
 * written back into that calendar and shown, formatted, in the end-date text view.
 */
package app.common

import android.content.Context
import android.view.View
import android.widget.TextView
import java.text.DateFormat
import java.util.Calendar

class EndDatePickListener(val calendar: Calendar, val txt_date_last_To: TextView,
                          val format: DateFormat, val mContext: Context) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Only year, month and day are set, so the calendar keeps its time-of-day fields;
        // monthOfYear is zero-based, as Calendar.MONTH expects.
        val date = android.app.DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth ->
            calendar.set(Calendar.YEAR, year)
            calendar.set(Calendar.MONTH, monthOfYear)
            calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth)
            txt_date_last_To.setText(format.format(calendar.getTime()))
        }
        android.app.DatePickerDialog(mContext, 2131689744, date, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)).show()
    }
}

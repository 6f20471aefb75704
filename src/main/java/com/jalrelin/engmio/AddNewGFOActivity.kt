/*
 * Lets the user choose a forecast week start date and, after confirmation, passes it to
 * init_pay_gfo. onCreate reports an analytics event, then wires a date-picker button whose
 * callback fills the horo_ fields and the date label. The send button checks the label and builds
 * a string map with the date parts, a formatted start date, an order prefix and the horo_id extra.
 * It shows a confirmation dialog and calls init_pay_gfo with this activity and the map only from
 * its positive button.
 */
package com.jalrelin.engmio

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.DatePickerDialog
import android.icu.util.Calendar
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import io.appmetrica.analytics.AppMetrica

class AddNewGFOActivity : AppCompatActivity() {

    /**
     * Written by the picker callback with the month as 1–12; all three stay 0 until a date is
     * picked.
     */
    var horo_year : Int = 0
    var horo_month : Int = 0
    var horo_day : Int = 0
    val context = this

    @SuppressLint("MissingInflatedId", "ClickableViewAccessibility")
    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_new_gfo)

        setLocale(this, "ru")

        val horo_id = intent.getStringExtra("horo_id")

        AppMetrica.reportEvent("GFO_add_new", mapOf("user" to AppGlobals.userEmail))

        var select_favorability_btn = findViewById<Button>(R.id.send_new_gfo)

        val buttonDatePicker = findViewById<Button>(R.id.button_date_picker_gfo)

        val textSelectedDate_start = findViewById<TextView>(R.id.text_selected_date_gfo)

        // Current date, used only as the picker's initial selection.
        val calendar = Calendar.getInstance()

        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH)
        val day = calendar.get(Calendar.DAY_OF_MONTH)


        val text_date = getString(R.string.add_new_gfo_date)

        buttonDatePicker.setOnClickListener {

            // The picker reports months 0-based, so adding 1 yields the 1-based key for
            // convertMonthDict and the stored month.
            val datePickerDialog = DatePickerDialog(this, { view, year, month, dayOfMonth ->
                val month_name = AppGlobals.convertMonthDict[month+1]

                textSelectedDate_start.text = text_date + " " + "$month_name, $dayOfMonth  $year"
                horo_day = dayOfMonth
                horo_month = month + 1
                horo_year=year
            }, year, month, day)

            datePickerDialog.show()
        }


        // the selected date text must contain at least two digits, i.e. a date was picked
        val regex = Regex(".*\\d.*\\d.*")

        select_favorability_btn.setOnClickListener(View.OnClickListener {

            // A fresh map on each click, so every confirmation carries only the current date
            // values.
            val meta = HashMap<String, String>()

            // Passes only once the label holds two digits, which the picker callback supplies.
            if (!regex.matches(textSelectedDate_start.text.toString())){
                Toast.makeText(this, "The date must be specified", Toast.LENGTH_SHORT).show()

            } else {
                meta.put("horo_year", horo_year.toString())
                meta.put("horo_month", horo_month.toString())
                meta.put("horo_day", horo_day.toString())

                // Year 5, month 9, day 3 formats as "0005-09-03".
                val gfo_start_date_of_forecast = "%04d-%02d-%02d".format(horo_year,horo_month, horo_day)
                meta.put("gfo_start_date_of_forecast", gfo_start_date_of_forecast)
                meta.put("prefix_order_number", "gfo-")
                meta.put("horoid", horo_id.toString())

                println(meta)

                var date_ui = AppGlobals.convertMonthDict[horo_month]
                val mess = """
                    Forecast week start date: $date_ui, ${meta["horo_day"]} ${meta["horo_year"]} 
                """.trimIndent()

                // The positive button dismisses the dialog and hands the map on; Cancel only
                // closes it.
                AlertDialog.Builder(this)
                    .setTitle("Data for making a forecast")
                    .setMessage(mess)
                    .setPositiveButton("\u041e\u041a") { a, i ->
                        a?.dismiss()
                        init_pay_gfo(context, meta)
                    }
                    .setNegativeButton("Cancel") { a, i -> a?.dismiss() }
                    .create().show()
            }
        })

    }
}

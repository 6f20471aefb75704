/*
 * Lets the user pick a start date for a forecast on the theme named in the launching intent, then
 * confirms the choice and passes the collected data on. The date picker's callback writes the
 * chosen day, month and year into the horo_* fields and into the summary text. The send button
 * reads those fields, so a date has to be picked before sending. Sending checks the summary text
 * for digits, builds a string map and shows it in a confirmation dialog, and only the OK button
 * passes the map to init_pay_gfo.
 */
package com.jalrelin.engmio

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.DatePickerDialog
import android.icu.util.Calendar
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import io.appmetrica.analytics.AppMetrica

class AddNewTFOPopularActivity : AppCompatActivity() {

    /**
     * These hold the chosen date parts and stay 0 until the picker callback runs; horo_month
     * counts from 1.
     */
    var horo_day = 0
    var horo_month = 0
    var horo_year = 0

    private var isInitialSelection = true

    val context = this

    @SuppressLint("MissingInflatedId", "ClickableViewAccessibility")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_new_tfo_popular)
        setLocale(this, "ru")


        // Kotlin's toString on a missing extra gives the text "null", so themeName is never null,
        // and a missing theme still passes the isNotBlank check later.
        val horoId = intent.getStringExtra("horo_id")
        val themeName = intent.getStringExtra("theme_name").toString()
        AppMetrica.reportEvent("TFO_add_new_themes", mapOf(
            "user" to AppGlobals.userEmail,
            "event" to "choose_date", "theme_name" to themeName))

        val theme_name = findViewById<TextView>(R.id.tfo_pop_text_select_theme)
        theme_name.text = themeName
        val send = findViewById<Button>(R.id.send_new_tfo_pop)
        val selectDateButton = findViewById<Button>(R.id.tfo_pop_button_date_picker)
        val selectedDateTextView = findViewById<TextView>(R.id.tfo_pop_text_selected_date)

        // Today's date is read only once, here, so each opening of the picker starts at the date
        // onCreate ran, not the date of the click.
        val calendar = Calendar.getInstance()
        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH)
        val day = calendar.get(Calendar.DAY_OF_MONTH)
        val add_new_tfo_date = getString(R.string.add_new_tfo_date)
        selectDateButton.setOnClickListener {
            val datePickerDialog = DatePickerDialog(
                this,
                DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth ->
                    val tmp_month = AppGlobals.convertMonthDict[(monthOfYear + 1)]
                    selectedDateTextView.text = "$add_new_tfo_date $tmp_month, $dayOfMonth  $year"
                    horo_day = dayOfMonth
                    horo_month = monthOfYear + 1
                    horo_year = year
                },
                year,
                month,
                day
            )
            datePickerDialog.show()
        }

        // The pattern matches any text with at least two digits anywhere in it. It tests the
        // summary text, not the horo_* fields, but the picker sets the text and the fields
        // together.
        val checkDateRegex = ".*\\d.*\\d.*".toRegex()
        send.setOnClickListener {
            if (!checkDateRegex.matches(selectedDateTextView.text)) {
                Toast.makeText(this, "The date must be specified", Toast.LENGTH_LONG).show()
            } else {
                if (themeName.isNotBlank()) {
                    val initData = HashMap<String, String>()
                    initData["theme"] = themeName
                    initData["horo_year"] = horo_year.toString()
                    initData["horo_month"] = horo_month.toString()
                    initData["horo_day"] = horo_day.toString()
                    initData["tfo_start_date_of_forecast"] =
                        "%04d-%02d-%02d".format(horo_year, horo_month, horo_day)
                    initData["prefix_order_number"] = "tfo-"
                    // This is a string template, so a missing horo_id is stored as the text
                    // "null".
                    initData["horoid"] = "$horoId"

                    val tmp_month = AppGlobals.convertMonthDict[horo_month]
                    val tmp_msg = """
                    Forecast week start date: ${tmp_month}, ${initData["horo_day"]} ${initData["horo_year"]} 
                    Selected forecast topic: ${initData["theme"]}
                """.trimIndent()

                    val alertDialogBuilder = AlertDialog.Builder(this)
                    val alertDialog = alertDialogBuilder.setTitle("Data for making a forecast")
                        .setMessage(tmp_msg)
                        .setPositiveButton("\u041e\u041a") { dialog, _ ->
                            dialog?.dismiss()
                            // The map reaches init_pay_gfo only after the OK press; Cancel just
                            // closes the dialog and nothing is sent.
                            init_pay_gfo(context, initData)
                        }
                        .setNegativeButton("Cancel") { dialog, _ ->
                            dialog?.dismiss()
                        }.create()
                    alertDialog.show()
                } else {
                    Toast.makeText(this, "You need to choose a theme", Toast.LENGTH_LONG).show()
                }
            }
        }
    }
}

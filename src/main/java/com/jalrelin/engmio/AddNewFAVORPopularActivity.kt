/*
 * Lets the user pick a start date for a favorability request on a theme passed in through the
 * intent, then confirms it and hands the request on. onCreate reads the horo_id and theme_name
 * extras, reports an analytics event and wires a date-picker button whose callback writes the
 * chosen day, month and year into the horo_ fields and the date label. The send button reads those
 * fields and builds a string map of request data. After the user accepts a confirmation dialog, it
 * passes that map with this activity to init_pay_gfo.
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

class AddNewFAVORPopularActivity : AppCompatActivity() {

    /**
     * Set only by the date picker callback, with the month stored as 1–12 rather than the picker's
     * 0-based form; all three stay 0 until a date is picked.
     */
    var horo_year : Int = 0
    var horo_month : Int = 0
    var horo_day : Int = 0

    var chosen_city : String = ""
    /**
     * Kept so the dialog button lambda can pass the activity itself to init_pay_gfo.
     */
    val context = this
    private var isInitialSelection = true;

    @SuppressLint("MissingInflatedId", "ClickableViewAccessibility")
    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_new_favor_pop)

        setLocale(this, "ru")

        val horo_id = intent.getStringExtra("horo_id")
        val theme_name = intent.getStringExtra("theme_name").toString()
        findViewById<TextView>(R.id.fav_text_select_theme_pop2).text = getString(R.string.add_new_cftd_select_theme_pop) + " "+theme_name
        var select_favorability_btn = findViewById<Button>(R.id.send_new_favor_pop)

        val buttonDatePicker_1 = findViewById<Button>(R.id.favor_button_date_picker_1_pop)

        val textSelectedDate_1 = findViewById<TextView>(R.id.favor_text_selected_date_1_pop)

        // Today's date, used only as the picker's initial selection.
        val calendar = Calendar.getInstance()
        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH)
        val day = calendar.get(Calendar.DAY_OF_MONTH)

        val text_date = getString(R.string.add_new_tfo_date)

        buttonDatePicker_1.setOnClickListener {

            // The callback's month is 0-based, so month+1 both keys convertMonthDict and becomes
            // horo_month; for example index 8 gives month 9.
            val datePickerDialog = DatePickerDialog(this, { view, year, month, dayOfMonth ->
                val month_name = AppGlobals.convertMonthDict[month+1]

                textSelectedDate_1.text = text_date + " " + "$month_name, $dayOfMonth  $year"
                horo_day = dayOfMonth
                horo_month = month + 1
                horo_year=year
            }, year, month, day)

            datePickerDialog.show()
        }


        // the selected date text must contain at least two digits, i.e. a date was picked
        val regex = Regex(".*\\d.*\\d.*")

        val event_params = mapOf(
            "user" to AppGlobals.userEmail,
            "theme_name" to theme_name)

        // Sent once per onCreate, before any date has been chosen.
        AppMetrica.reportEvent("FAVOR_add_new", event_params);

        select_favorability_btn.setOnClickListener(View.OnClickListener {


            // Checks the label rather than the fields, relying on the label gaining two digits
            // only once the picker has written a day and year into it.
            if (!regex.matches(textSelectedDate_1.text.toString())){
                Toast.makeText(this, "The date must be specified", Toast.LENGTH_LONG).show()

            } else if (theme_name.isBlank()) {
                Toast.makeText(this, "You need to choose a date and theme", Toast.LENGTH_LONG).show()
            } else {

                val meta = HashMap<String, String>()
                meta.put("theme",  theme_name)
                meta.put("horo_year", horo_year.toString())
                meta.put("horo_month", horo_month.toString())
                meta.put("horo_day", horo_day.toString())

                // Zero-padded year-month-day text; year 5, month 9, day 3 gives "0005-09-03".
                val favor_date = "%04d-%02d-%02d".format(horo_year,horo_month, horo_day)

                meta.put("favor_date", favor_date)
                meta.put("horoid", horo_id.toString())
                meta.put("prefix_order_number", "fav-")

                var date_ui = AppGlobals.convertMonthDict[horo_month]

                var mess = """
                The forecast period begins at: ${date_ui}, ${meta["horo_day"]} ${meta["horo_year"]} 
                Selected theme: ${meta["theme"]}
            """.trimIndent()

                // Nothing is passed on until the positive button is pressed; Cancel just closes
                // the dialog.
                AlertDialog.Builder(this)
                    .setTitle("30 days favorability date selection")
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

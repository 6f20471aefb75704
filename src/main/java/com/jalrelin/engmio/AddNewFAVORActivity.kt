/*
 * Lets the user search for a theme by typing, pick one of the server's matches from a spinner,
 * choose a start date, confirm both in a dialog and then pass a payload to init_pay_gfo. Each text
 * change in cityInput starts an asynchronous request in fetchThemes. Its JSON goes through
 * parseCities and then, back on the UI thread, into updateCityMenu, which refills the spinner's
 * adapter. The spinner's selection listener and the date picker write the shared fields
 * chosen_city, horo_day, horo_month and horo_year, which the send button reads later. onCreate
 * must assign cityInput, citySpinner and cityAdapter before any request runs, because the
 * callbacks use them.
 */
package com.jalrelin.engmio

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.icu.util.Calendar
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import io.appmetrica.analytics.AppMetrica

import java.io.IOException
import java.net.URLEncoder

import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

import org.json.JSONObject

class AddNewFAVORActivity : AppCompatActivity() {

    /**
     * Backs the spinner; updateCityMenu fills it, and clearing the input empties it.
     */
    private lateinit var cityAdapter: ArrayAdapter<String>
    /**
     * These stay 0 until the date picker reports a choice; horo_month counts months from 1.
     */
    var horo_day : Int = 0
    var horo_month : Int = 0
    var horo_year : Int = 0
    /**
     * Empty until the spinner reports a selection; the send button refuses to go on while it is
     * blank.
     */
    var chosen_city : String = ""
    private lateinit var cityInput: EditText
    private lateinit var citySpinner: Spinner
    /**
     * The activity itself, passed to TokenInterceptor and to init_pay_gfo.
     */
    val context = this

    /**
     * Runs for every non-empty change of the input, so several requests can be in flight at once;
     * the text check before updateCityMenu keeps only the answer for the current text.
     */
    private fun fetchThemes(query: String) {
        val url = "https://themes.example/get_themes_list?input_val=" + URLEncoder.encode(query, "UTF-8")
        val request = Request.Builder()
            .url(url)
            .get()
            .addHeader("Content-Type", "application/json")
            .build()
        // A new client with TokenInterceptor is built for every query.
        val client = OkHttpClient.Builder().addInterceptor(TokenInterceptor(context)).build()

        client.newCall(request).enqueue(object : Callback {
            // A network failure only prints the trace and shows a toast; the spinner keeps its old
            // items.
            override fun onFailure(call: Call, e: IOException) {
                e.printStackTrace()
                runOnUiThread { Toast.makeText(this@AddNewFAVORActivity, "Data loading error", Toast.LENGTH_SHORT).show() }
            }

            override fun onResponse(call: Call, response: Response) {
                if (response.isSuccessful) {
                    val responseBody = response.body?.string()
                    if (responseBody != null) {
                        val cities = parseCities(responseBody)
                        println(cities)
                        runOnUiThread {
                            if (cityInput.text.toString() == query) updateCityMenu(cities) // a late answer to an earlier text is dropped
                        }
                    }
                } else {
                    response.close() // the body is not read on this path, so it is closed here
                    runOnUiThread { Toast.makeText(this@AddNewFAVORActivity, "Server error: ${response.code}", Toast.LENGTH_SHORT).show() }
                }
            }
        })
    }

    /**
     * Expects an object whose "themes_list" array holds strings, e.g. {"themes_list":["a","b"]}
     * gives [a, b]; a missing key, a non-JSON body or any other exception yields an empty list
     * instead of an error.
     */
    private fun parseCities(json: String): List<String> {
        return try {
            val jsonObject = JSONObject(json)
            val themesArray = jsonObject.getJSONArray("themes_list")
            val citiesList = mutableListOf<String>()

            for (i in 0 until themesArray.length()) {
                val city = themesArray.getString(i)
                citiesList.add(city)
            }

            citiesList
        } catch (e: Exception) {
            e.printStackTrace()
            emptyList()
        }
    }

    private var isInitialSelection = true

    /**
     * Replaces the whole item list; with an empty list the adapter is emptied, but the adapter is
     * not reassigned and the spinner is not opened.
     */
    private fun updateCityMenu(cities: List<String>) {
        cityAdapter.clear()
        cityAdapter.addAll(cities)
        cityAdapter.notifyDataSetChanged()
        if (cities.isNotEmpty()) {
            citySpinner.adapter = cityAdapter // reports the first item anew, so the chosen theme is the shown one
            citySpinner.performClick() // Раскрывает Spinner автоматически
        }
    }


    @SuppressLint("MissingInflatedId", "ClickableViewAccessibility")
    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_new_favor)
        setLocale(this, "ru")
        val horoid = intent.getStringExtra("horo_id")
        cityInput = findViewById(R.id.cftd_theme_input)
        citySpinner = findViewById(R.id.cftd_theme_spinner)

        // The list passed here is mutable because clear and addAll change it later.
        cityAdapter = ArrayAdapter(this@AddNewFAVORActivity, android.R.layout.simple_spinner_dropdown_item, mutableListOf())
        citySpinner.adapter = cityAdapter


        val selectedCityTextView: TextView = findViewById(R.id.cftd_text_select_theme)
        val title_text_for_city_select = getString(R.string.add_new_favor_selected_theme)

        /**
         * Если в поле выбора города ничего не введено, то список комбинированного блока очищается.
         */
        fun clearCitySelect() {
            cityAdapter.clear()
            cityAdapter.notifyDataSetChanged()
        }

        // Empty text clears the list at once without a request; any other text goes to
        // fetchThemes.
        cityInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val query = s.toString()

                if (query.isNotEmpty()) {
                    if (query.length >= 1) fetchThemes(query)
                    // Открываем список, если достаточно символов
                } else {
                    clearCitySelect()
                }
            }
            override fun afterTextChanged(s: Editable?) {isInitialSelection = true}})


        citySpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // The item text is shown after the title with ": " and kept in chosen_city for the
                // payload.
                val chosen_city_placeholder = cityAdapter.getItem(position)
                selectedCityTextView.text = title_text_for_city_select + ": " + chosen_city_placeholder
                chosen_city = chosen_city_placeholder.toString()
            }
            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }


        // UI для выбора даты

        val send_new_favor_button = findViewById<Button>(R.id.send_new_favor)
        val favor_date_picker_button = findViewById<Button>(R.id.favor_button_date_picker_1)
        val favor_tfo_date = findViewById<TextView>(R.id.favor_text_selected_date_1)
        // Calendar.MONTH counts from 0, which is what DatePickerDialog expects, so the picker
        // opens on today.
        val calendar = Calendar.getInstance()
        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH)
        val day = calendar.get(Calendar.DAY_OF_MONTH)
        val add_new_tfo_date = getString(R.string.add_new_tfo_date)

        favor_date_picker_button.setOnClickListener {
            val datePickerDialog = DatePickerDialog(
                this,
                { _, selectedYear, selectedMonth, selectedDay ->
                    // Update the TextView with the selected date
                    favor_tfo_date.text = "${add_new_tfo_date} ${AppGlobals.convertMonthDict[selectedMonth+1]}, ${selectedDay}  ${selectedYear}"
                    horo_day = selectedDay
                    // The dialog's month is 0-based; adding 1 gives the 1-based month used for the
                    // month-name lookup, the payload and favor_date.
                    horo_month = selectedMonth+1
                    horo_year = selectedYear
                    },


                year,
                month,
                day
            )
            datePickerDialog.show()
        }

        // Define the regex pattern to check at least 2 digits
        val regex = ".*\\d.*\\d.*".toRegex()
        // Runs once while the activity is created, not on each send, so theme_name carries
        // chosen_city as it is at that moment.
        AppMetrica.reportEvent("FAVOR_add_new", mapOf("user" to AppGlobals.userEmail, "theme_name" to chosen_city))
        send_new_favor_button.setOnClickListener {
            // Reads the shown date text, not the horo fields: it passes once that text holds at
            // least two digits, which the picker's text supplies through its day and year.
            if (!regex.matches(favor_tfo_date.text.toString())) {
                // Date is not selected, show a Toast
                Toast.makeText(this, "The date must be specified", Toast.LENGTH_LONG).show()
            } else if (chosen_city.isNotBlank()) {
                // Date is selected, proceed with sending the favor request

                val payLoad: HashMap<String, String> = hashMapOf()
                payLoad["theme"] = chosen_city
                payLoad["horo_year"] = horo_year.toString()
                payLoad["horo_month"] = horo_month.toString()
                payLoad["horo_day"] = horo_day.toString()
                // Pads to fixed width: month 3 and day 7 become 03 and 07, and the year gets four
                // digits, while the horo_month and horo_day entries above stay unpadded.
                payLoad["favor_date"] = "%04d-%02d-%02d".format(horo_year, horo_month, horo_day)
                payLoad["horoid"] = horoid.toString()
                payLoad["prefix_order_number"] = "fav-"

                // show alert dialog before init pay dialog

                val selectedMonth = AppGlobals.convertMonthDict[horo_month]
                val selectedDay = payLoad["horo_day"]
                val selectedYear = payLoad["horo_year"]


                var dialogText : String = """
                The forecast period begins at: $selectedMonth, $selectedDay $selectedYear 
                Selected theme: ${payLoad["theme"]}
            """.trimIndent()

                // Nothing is passed on unless OK is pressed; Cancel only closes the dialog, and
                // all fields keep their values for another try.
                AlertDialog.Builder(this)
                    .setTitle("30 days favorability date selection")
                    .setMessage(dialogText)
                    .setPositiveButton("ОК", DialogInterface.OnClickListener { dialog, which ->
                        dialog?.dismiss()
                        // Submit Button
                        init_pay_gfo(this.context, payLoad)
                    })
                    .setNegativeButton("Cancel", DialogInterface.OnClickListener { dialog, which ->
                        dialog?.dismiss()
                    })
                    .create().show()

            } else {

                // Reached only when the date check has passed but no theme has been selected.
                Toast.makeText(this, "You need to choose a theme", Toast.LENGTH_LONG).show()
            }
        }
    }
}

/*
 * Lets the user pick an event theme from a server-supplied list and two dates, then confirms and
 * hands the collected values to send_cftd_data. Each edit of the theme field calls fetchThemes,
 * which runs an OkHttp request in the background, parses the reply with parseCities and refills
 * the spinner on the UI thread through updateCityMenu. Picking a spinner item sets chosen_city,
 * and the two date pickers fill the horo_* fields. The send button reads all of this shared state,
 * checks it, and shows a confirmation dialog before sending.
 */
package com.jalrelin.engmio

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.DatePickerDialog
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

class AddNewCFTDActivity : AppCompatActivity() {
    /**
     * The plain fields hold the first date and the fields ending in 2 hold the second. All stay 0
     * until a picker sets them, and the month is stored 1-based.
     */
    var horo_day: Int = 0
    var horo_day2: Int = 0
    var horo_month: Int = 0
    var horo_month2: Int = 0
    var horo_year: Int = 0
    var horo_year2: Int = 0
    private lateinit var cityInput: EditText
    private lateinit var citySpinner: Spinner
    private lateinit var cityAdapter: ArrayAdapter<String>
    /**
     * Set only by the spinner's selection listener; a blank value makes the send button refuse
     * with a toast.
     */
    var chosen_city: String = ""
    /**
     * Points at this same activity, so it can be passed from inside listeners and callbacks where
     * this means something else.
     */
    val context: AddNewCFTDActivity = this

    private var isInitialSelection = true

    /**
     * Empties the spinner's list when the input is cleared. chosen_city is not touched, so an
     * earlier pick stays in effect.
     */
    private fun clearCitySelect(this_context: AddNewCFTDActivity) {
        this_context.cityAdapter.clear()
        this_context.cityAdapter.notifyDataSetChanged()
    }

    /**
     * Sends a GET with the input URL-encoded, so "a b" goes out as "a+b". A new client and request
     * are made per keystroke, so several calls can be in flight at once.
     */
    private fun fetchThemes(input: String) {
        val url: String = "https://service.example/get_themes_list?input_val=${URLEncoder.encode(input, "UTF-8")}"

        val request = Request.Builder().url(url).get().addHeader("Content-Type", "application/json").build()

        val authInterceptor = TokenInterceptor(context)

        val client  = OkHttpClient.Builder().addInterceptor(authInterceptor).build()

        client.newCall(request).enqueue(object : Callback {
            // OkHttp runs these callbacks off the main thread, so every view or toast access goes
            // through runOnUiThread.
            override fun onFailure(call: Call, e: IOException) {
                e.printStackTrace()
                runOnUiThread {
                    Toast.makeText(this@AddNewCFTDActivity, "Data loading error", Toast.LENGTH_SHORT).show()
                }
            }

            override fun onResponse(call: Call, response: Response) {
                if (response.isSuccessful) {
                    // string() reads the whole body and closes it, so no separate close is needed
                    // on this path.
                    val response_body = response.body?.string()
                    if (response_body != null) {
                        // Malformed JSON yields an empty list, which empties the menu instead of
                        // throwing on the network thread.
                        val cities = parseCities(response_body)
                        println(cities)
                        runOnUiThread {
                            if (cityInput.text.toString() == input) updateCityMenu(cities) // a late answer to an earlier text is dropped
                        }
                    }
                } else {
                    response.close() // the body is not read on this path, so it is closed here
                    runOnUiThread { Toast.makeText(this@AddNewCFTDActivity, "Server error: ${response.code}", Toast.LENGTH_SHORT).show() }
                }
            }
        })
    }

    /**
     * Expects an object with a "themes_list" array; {"themes_list":["Love","Work"]} gives
     * ["Love","Work"]. Non-string elements are coerced to strings by getString, and a missing key
     * or bad JSON lands in the catch.
     */
    private fun parseCities(jsonString: String): List<String> {
        return try {
            val jsonObject = JSONObject(jsonString)
            val jsonArray = jsonObject.getJSONArray("themes_list")
            val themes = mutableListOf<String>()

            for (i in 0 until jsonArray.length()) {
                val themes_item = jsonArray.getString(i)
                themes.add(themes_item)
            }
            themes
        } catch (e: Exception) {
            e.printStackTrace()
            emptyList()
        }
    }

    /**
     * Replaces the adapter's contents in place. With an empty list the menu just ends up empty and
     * is not opened.
     */
    private fun updateCityMenu(cities: List<String>) {
        cityAdapter.clear()
        cityAdapter.addAll(cities)
        cityAdapter.notifyDataSetChanged()

        if (cities.isNotEmpty()) {
            citySpinner.adapter = cityAdapter // reports the first item anew, so the chosen theme is the shown one
            citySpinner.performClick()  // Открываем выпадающий список автоматически
        }
    }


    @SuppressLint("MissingInflatedId", "ClickableViewAccessibility")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_new_cftd)

        // Called right after setContentView, so it runs after the layout has already been
        // inflated.
        setLocale(this, "ru")
        // May be null when the intent lacks the extra; see where it is stored for sending.
        val horoId = intent.getStringExtra("horo_id")

        cityInput = findViewById(R.id.cftd_theme_input)
        citySpinner = findViewById(R.id.cftd_theme_spinner)

        // A mutable ArrayList is needed because the adapter later calls clear and addAll on it.
        cityAdapter = ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, ArrayList())
        citySpinner.adapter = cityAdapter

        val textSelectedTheme: TextView = findViewById(R.id.cftd_text_select_theme)
        val textSelectThemeCopy: String = getString(R.string.add_new_cftd_selected_theme)

        // Отслеживание изменений ввода
        cityInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            // Any non-empty text triggers a request; deleting everything clears the list instead.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val input = s.toString()
                if (input.isNotEmpty()) {
                    if (input.length >= 1) {
                        fetchThemes(input)
                    }
                } else {
                    clearCitySelect(this@AddNewCFTDActivity)
                }
            }

            override fun afterTextChanged(s: Editable?) {
                isInitialSelection = true
            }
        })

        citySpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                // Runs both on a user pick and when the adapter is reassigned, keeping the label
                // and chosen_city in step with the shown item.
                val selectedTheme = cityAdapter.getItem(position)
                textSelectedTheme.text = "$textSelectThemeCopy: $selectedTheme"
                chosen_city = selectedTheme.toString()
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }

        var send_cftd: Button = findViewById<Button>(R.id.send_new_cftd)

        val date_1_button_calendar: Button = findViewById<Button>(R.id.cftd_button_date_picker_1)
        val date_2_button_calendar: Button = findViewById<Button>(R.id.cftd_button_date_picker_2)

        val selectedDate1: TextView = findViewById<TextView>(R.id.cftd_text_selected_date_1)
        val selectedDate2: TextView = findViewById<TextView>(R.id.cftd_text_selected_date_2)

        // Today's date is the initial value for both pickers. Calendar.MONTH is 0-based, which is
        // what DatePickerDialog expects.
        val c: Calendar = Calendar.getInstance()

        val year = c.get(Calendar.YEAR)
        val month = c.get(Calendar.MONTH)
        val day = c.get(Calendar.DAY_OF_MONTH)


        // Set on click listener to the button for display date picker dialog
        val date_1_title: String = getString(R.string.add_new_cftd_date_1)
        val date_2_title: String = getString(R.string.add_new_cftd_date_2)

        // The lambda's year parameter shadows the outer year, so inside it year is the picked one.
        // Picking 5 March 2024 gives monthOfYear 2, stored as horo_month 3.
        date_1_button_calendar.setOnClickListener { bt_id ->

            val dpd =
                DatePickerDialog(this, { view, year, monthOfYear, dayOfMonth ->

                    // Display Selected date in textbox
                    selectedDate1.text =
                        "$date_1_title ${AppGlobals.convertMonthDict[monthOfYear + 1]}, $dayOfMonth  $year"
                    horo_day = dayOfMonth
                    horo_month = monthOfYear + 1 // month starts from 0
                    horo_year = year

                }, year, month, day)

            dpd.show()
        }

        // Same flow as the first picker, but it writes the second label and the fields ending in
        // 2.
        date_2_button_calendar.setOnClickListener { bt_id ->

            val dpd =
                DatePickerDialog(this, { view, year, monthOfYear, dayOfMonth ->

                    // Display Selected date in textbox
                    selectedDate2.text =
                        "$date_2_title ${AppGlobals.convertMonthDict[monthOfYear + 1]}, $dayOfMonth  $year"
                    horo_day2 = dayOfMonth
                    horo_month2 = monthOfYear + 1 // month starts from 0
                    horo_year2 = year

                }, year, month, day)

            dpd.show()
        }

        // A date label counts as set when it holds at least two digits anywhere. A picked label
        // like "..., 5  2024" always has them.
        val pattern = Regex(".*\\d.*\\d.*")

        // Reported once each time the screen is created, not when the data is sent.
        AppMetrica.reportEvent("CFTD_add_new", mapOf(
            "user" to AppGlobals.userEmail,
            "theme_name" to chosen_city))

        // Checks run in order: both dates set, then a theme chosen, then the dates differ. Only
        // then is the confirmation shown.
        send_cftd.setOnClickListener { send_button_id ->

            val check_date_1 = selectedDate1.text.toString()
            val check_date_2 = selectedDate2.text.toString()

            if (!pattern.matches(check_date_1) || !pattern.matches(check_date_2)) {
                Toast.makeText(
                    this,
                    "The date must be specified",
                    Toast.LENGTH_LONG
                ).show()
            } else {


                if (chosen_city.isBlank())
                {
                    Toast.makeText(this, "You need to choose a theme", Toast.LENGTH_LONG).show()
                } else {
                    // Holds every value as a string, keeping both the separate date parts and a
                    // combined form.
                    val cftd_data: HashMap<String, String> = HashMap<String, String>()

                    cftd_data.put("theme", chosen_city)

                    cftd_data.put("horo_year", horo_year.toString())
                    cftd_data.put("horo_month", horo_month.toString())
                    cftd_data.put("horo_day", horo_day.toString())

                    cftd_data.put("horo_year2", horo_year2.toString())
                    cftd_data.put("horo_month2", horo_month2.toString())
                    cftd_data.put("horo_day2", horo_day2.toString())

                    // Zero-pads to year-month-day, so 2024, 3, 5 becomes "2024-03-05".
                    val cftd_actual_date_1 = String.format("%04d-%02d-%02d", horo_year, horo_month, horo_day)
                    val cftd_actual_date_2 = String.format("%04d-%02d-%02d", horo_year2, horo_month2, horo_day2)
                    cftd_data.put("cftd_date_1", cftd_actual_date_1)
                    cftd_data.put("cftd_date_2", cftd_actual_date_2)

                    // A null horoId becomes the text "null" through Kotlin's nullable toString.
                    cftd_data.put("horoid", horoId.toString())

                    // Comparing the padded strings equals comparing the dates. Only identical
                    // dates are rejected; the second date may still be earlier than the first.
                    if (cftd_actual_date_1 != cftd_actual_date_2) {
                        // Month names come from the same map the labels use, so the preview
                        // matches the on-screen text.
                        val horo_month_1 = AppGlobals.convertMonthDict.get(horo_month)
                        val horo_month_2 = AppGlobals.convertMonthDict.get(horo_month2)
                        val horo_day_1 = cftd_data.get("horo_day")
                        val horo_year_1 = cftd_data.get("horo_year")
                        val horo_day_2 = cftd_data.get("horo_day2")
                        val horo_year_2 = cftd_data.get("horo_year2")

                        val cftd_theme = cftd_data.get("theme")

                        // --- Кастомное окно предпросмотра ---
                        val message = """
                    Dates for comparison: $horo_month_1, $horo_day_1 $horo_year_1 and 
                    $horo_month_2, $horo_day_2 $horo_year_2
                    Selected event theme: $cftd_theme
                """.trimIndent()

                        // --- Кастомное окно предпросмотра ---
                        val dialog = AlertDialog.Builder(this)
                            .setTitle("Event date selection")
                            .setMessage(message)
                            .setPositiveButton("ОК") { dialog, _ ->
                                dialog?.dismiss()
                                // Data leaves only after OK. Cancel keeps all fields as they are,
                                // so the user can adjust them and press send again.
                                send_cftd_data(context, cftd_data)
                            }
                            .setNegativeButton("Cancel") { dialog, _ ->
                                dialog?.dismiss()
                            }
                            .create()

                        dialog.show()

                    } else {
                        // Reached when both pickers produced the same day.
                        Toast.makeText(this, "You need to select different dates", Toast.LENGTH_LONG)
                            .show()
                    }
                }

            }

        }

    }
}

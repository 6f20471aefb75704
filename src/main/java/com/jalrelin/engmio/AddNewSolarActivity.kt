/*
 * Lets the user search for a city by typing, pick one from a spinner, and confirm it before the
 * city, the year and the values passed in the intent are handed to func_send_new_solar. Each
 * keystroke that leaves three or more characters starts an asynchronous lookup in fetchCities. Its
 * answer goes through parseCities, then updateCityMenu on the UI thread, which refills the shared
 * cityAdapter and opens the spinner. A spinner selection sets chosen_city and enables the send
 * button. The send button then shows a confirmation dialog, and its OK button forwards the
 * collected values.
 */
package com.jalrelin.engmio

import android.annotation.SuppressLint
import android.app.AlertDialog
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

import unnamed.SecureStorage

class AddNewSolarActivity : AppCompatActivity() {

    private lateinit var secureStorage: SecureStorage
    private var token_access: String? = null
    private val client = OkHttpClient()
    /**
     * The activity itself, kept in a field so the confirm dialog's OK handler can pass it to
     * func_send_new_solar.
     */
    val context = this
    private lateinit var cityInput: EditText
    private lateinit var citySpinner: Spinner
    private lateinit var cityAdapter: ArrayAdapter<String>
    /**
     * Set only in onItemSelected, at the same moment the send button is enabled, so the click
     * handler reads it only after a city has been chosen.
     */
    private lateinit var chosen_city: String

    /**
     * Sends the typed text as a URL-encoded query parameter (for example "New York" becomes
     * "New+York") in a GET request with the stored access token as a bearer header. OkHttp runs
     * the callback on a background thread, so every UI change is posted through runOnUiThread.
     */
    private fun fetchCities(input: String) {
        val encodedInput = URLEncoder.encode(input, "UTF-8") // Кодируем ввод пользователя
        val url = "https://cities.example/get_city_list/?input_val=$encodedInput"

        val requestBuilder = Request.Builder()
            .url(url)
            .get()
            .addHeader("Authorization", "Bearer $token_access")
            .build()

        client.newCall(requestBuilder).enqueue(object : Callback {
            // On a network failure only a toast is shown, and the spinner keeps its previous
            // suggestions.
            override fun onFailure(call: Call, e: IOException) {
                e.printStackTrace()
                runOnUiThread {
                    Toast.makeText(this@AddNewSolarActivity, "Data loading error", Toast.LENGTH_SHORT).show()
                }
            }

            override fun onResponse(call: Call, response: Response) {
                if (response.isSuccessful) {
                    // The body can be read only once, and a null body skips the menu update
                    // without any message.
                    val responseData = response.body?.string()
                    responseData?.let { data ->
                        val cities = parseCities(data)
                        println(cities)
                        runOnUiThread {
                            if (cityInput.text.toString() == input) updateCityMenu(cities) // a late answer to an earlier text is dropped
                        }
                    }
                } else {
                    response.close() // the body is not read on this path, so it is closed here
                    runOnUiThread {
                        Toast.makeText(this@AddNewSolarActivity, "Server error: ${response.code}", Toast.LENGTH_SHORT).show()
                    }
                }
            }
        })
    }

    /**
     * Expects a JSON object with a "city_list" array and reads each element as a string. Any parse
     * failure yields an empty list, so the menu is cleared but not opened.
     */
    private fun parseCities(json: String): List<String> {
        return try {
            val jsonObject = JSONObject(json)
            val citiesArray = jsonObject.getJSONArray("city_list")
            val cities = mutableListOf<String>()
            for (i in 0 until citiesArray.length()) {
                cities.add(citiesArray.getString(i))
            }
            cities
        } catch (e: Exception) {
            e.printStackTrace()
            emptyList()
        }
    }

    /**
     * Replaces the suggestions in place. With an empty list the spinner is emptied, but it is not
     * reassigned or opened.
     */
    private fun updateCityMenu(cities: List<String>) {
        cityAdapter.clear()
        cityAdapter.addAll(cities)
        cityAdapter.notifyDataSetChanged()
        if (cities.isNotEmpty()) {
            citySpinner.adapter = cityAdapter // reports the first item anew, so the chosen city is the shown one
            citySpinner.performClick() // Откроем спиннер автоматически
        }
    }


    /**
     * Set back to true after every text change.
     */
    private var isInitialSelection = true

    @SuppressLint("MissingInflatedId", "ClickableViewAccessibility")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_new_solar)
        setLocale(this, "ru")


        val accurate_time_of_solar = intent.getStringExtra("accurate_time_of_solar")
        val choose_message = intent.getStringExtra("choose_message")
        val title_message = intent.getStringExtra("title_message")
        val horo_id = intent.getStringExtra("horo_id")
        val error_message = intent.getStringExtra("error_message")
        val solar_year = intent.getStringExtra("solar_year")
        var to_obj: TextView = findViewById(R.id.add_new_solar_subtitle3)
        var text_out = ""
        // For example, title "A", choose message "B" and time "12:00" give "A.\n\nB: 12:00".
        text_out = title_message+".\n\n"+  choose_message + ": " + accurate_time_of_solar
        // A null or empty error message leaves the text as it is. Otherwise the error is placed
        // above it, separated by a blank line.
        if (error_message != null) {
            if (error_message.length > 0){
                text_out = error_message + "\n\n" + text_out
            }
        }

        to_obj.text = text_out

        secureStorage = SecureStorage(this)
        // Получение данных
        token_access = secureStorage.getData("access")
        var user = AppGlobals.userEmail
        var event_name = "SOLAR_add_new"
        // Reports one event per activity creation, tagged with the current user's email.
        var props = mapOf<String, Any?>(
            "user" to user
        )
        AppMetrica.reportEvent(event_name, props)


        cityInput = findViewById(R.id.add_new_solar_city_input)
        citySpinner = findViewById(R.id.add_new_solar_city_spinner)
        // Backed by a mutable list because ArrayAdapter's clear and addAll modify the list they
        // are given.
        cityAdapter = ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, mutableListOf())
        citySpinner.adapter = cityAdapter

        // Clears only the suggestions. chosen_city and the send button's enabled state stay as
        // they were.
        fun clearCitySelect(activity: AddNewSolarActivity) {
            // Очистка адаптера при необходимости
            activity.cityAdapter.clear()
            activity.cityAdapter.notifyDataSetChanged()
        }

        var text_select_city = findViewById<TextView>(R.id.add_new_solar_text_select_city)
        var sel_city_text = getString(R.string.add_new_solar_selected_city)

        var sendButton = findViewById<Button>(R.id.add_new_solar_send_new_card)
        // Stays disabled until the spinner reports a selection, which guarantees chosen_city is
        // initialised.
        sendButton.isEnabled = false

        // Отслеживание изменения текста
        cityInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            // Lengths 1 and 2 do nothing, and an empty field clears the menu. Every change at
            // three or more characters sends a new request, and the input check in the callback
            // discards answers for older text.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val input = s.toString()
                if (input.isNotEmpty()) {
                    if (input.length >= 3) { // Начать запрос после ввода 3 символов
                        fetchCities(input)
                    }
                } else {
                    clearCitySelect(this@AddNewSolarActivity)
                }
            }

            override fun afterTextChanged(s: Editable?) {
                isInitialSelection = true
            }
        })

        // Отслеживание выбора города
        citySpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            // Also fires when updateCityMenu reassigns the adapter, so the first suggestion
            // becomes chosen_city without a tap.
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {

                val selectedCity = cityAdapter.getItem(position)
                text_select_city.text = getString(R.string.add_new_card_chosen_city) + ": " + selectedCity
                chosen_city = selectedCity.toString()
                sendButton.isEnabled = true

            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}


        }

        // Gathers the values to send. Only solar_city comes from this screen; the rest come from
        // the intent extras.
        sendButton.setOnClickListener{
            val store = HashMap<String, Any>()
            store["solar_city"] = chosen_city
            store["solar_year"] = solar_year as Any
            store["horo_id"] = horo_id.toString()
            store["accurate_time_of_solar"] = accurate_time_of_solar as Any
            store["choose_message"] = choose_message as Any
            store["title_message"] = title_message as Any

            val solar_year_choose = getString(R.string.add_new_solar_year_choose)
            val solar_city_choose = getString(R.string.add_new_solar_city_choose)
            val solar_message_title2 = getString(R.string.add_new_solar_message_title2)


            val data = store["solar_city"]
            val data2 = store["solar_year"]


            // trimIndent strips the shared leading spaces, leaving two lines: city, then year.
            val message = """
            $solar_city_choose: $data
            $solar_year_choose: $data2
        """.trimIndent()






            // Создаем диалоговое окно
            AlertDialog.Builder(this)
                .setTitle(solar_message_title2)
                .setMessage(message)
                .setPositiveButton("ОК") { dialog, _ ->
                    // Обработчик нажатия "ОК"
                    dialog?.dismiss()
                    // The dialog is closed before sending. Cancel only closes it and discards
                    // store.
                    func_send_new_solar(context, store)

                }
                .setNegativeButton("Cancel") { dialog, _ ->
                    // Обработчик нажатия "Отмена"
                    dialog?.dismiss()


                }
                .create()
                .show()


        }



    }
}

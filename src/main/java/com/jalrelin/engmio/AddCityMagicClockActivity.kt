/*
 * Lets the user find a city by typing, pick it from a dropdown filled by a remote lookup, and
 * confirm it for storage. Typing three or more characters starts an authorized HTTP request on a
 * background thread. Its JSON answer is parsed into names and, back on the UI thread, loaded into
 * the spinner's shared adapter, which then opens. Selecting an item records it in chosen_city and
 * enables the add button. That button's confirmation dialog saves the city under "magic_city" and
 * then calls func_get_magic_clock_data. The access token is read from storage in onCreate, before
 * any request can be made.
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

import java.io.IOException
import java.net.URLEncoder

import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

import org.json.JSONObject

import unnamed.SecureStorage

class AddCityMagicClockActivity : AppCompatActivity() {

    lateinit var secureStorage: SecureStorage

    /**
     * Read once in onCreate and sent as the bearer token with every city lookup.
     */
    private var token_access: String? = null
    private lateinit var cityInput: EditText
    private lateinit var citySpinner: Spinner
    /**
     * The same adapter and list are changed by onCreate, updateCityMenu and clearCitySelect, and
     * the spinner shows whatever they leave in it.
     */
    private lateinit var cityAdapter: ArrayAdapter<String>
    /**
     * Each qualifying keystroke enqueues a new call on this client, and earlier calls are not
     * cancelled, so answers can arrive out of order.
     */
    private val client = OkHttpClient()
    /**
     * Set only in onItemSelected, and the send button stays disabled until then, so the click
     * handler reads it only after it has a value.
     */
    private lateinit var chosen_city: String
    val context = this

    /**
     * Both callbacks run off the main thread, so every view or Toast update is posted through
     * runOnUiThread. The query is form-encoded before use, for example "New York" becomes
     * "New+York".
     */
    private fun fetchCities(query: String) {
        val url = "https://server.example/get_city_list/?input_val=" + URLEncoder.encode(query, "UTF-8")

        val request: Request = Request.Builder().url(url).get()
            .addHeader("Authorization", "Bearer $token_access")
            .build()

        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                e.printStackTrace()
                runOnUiThread {
                    Toast.makeText(this@AddCityMagicClockActivity, "Data loading error", Toast.LENGTH_SHORT).show()
                }
            }

            override fun onResponse(call: Call, response: Response) {
                if (response.isSuccessful) {
                    // string() reads the whole body and closes it. A null body skips the menu
                    // update without any message.
                    val responseData = response.body?.string()
                    responseData?.let {
                        val cities = parseCities(it)
                        println(cities)
                        runOnUiThread { if (cityInput.text.toString() == query) updateCityMenu(cities) } // a late answer to an earlier text is dropped
                    }
                } else {
                    response.close() // the body is not read on this path, so it is closed here
                    runOnUiThread {
                        Toast.makeText(this@AddCityMagicClockActivity, "Server error: ${response.code}", Toast.LENGTH_SHORT).show()
                    }
                }
            }
        })
    }

    /**
     * Expects an object with a "city_list" array, for example {"city_list":["Moscow","Murmansk"]}
     * gives ["Moscow","Murmansk"]. A missing key or malformed text gives an empty list instead of
     * an exception.
     */
    private fun parseCities(responseData: String): List<String> {
        return try {
            val json = JSONObject(responseData)
            val cityList = json.getJSONArray("city_list")
            val cities = mutableListOf<String>()
            for (i in 0..<cityList.length()) {
                cities.add(cityList.getString(i))
            }
            cities
        } catch (e: Exception) {
            e.printStackTrace()
            emptyList()
        }
    }

    private var isInitialSelection = true

    /**
     * Runs on the UI thread. An empty list still removes the old entries but does not reopen the
     * dropdown.
     */
    private fun updateCityMenu(cityList: List<String>) {
        cityAdapter.clear()
        cityAdapter.addAll(cityList)
        cityAdapter.notifyDataSetChanged()
        if(cityList.isNotEmpty()){
            citySpinner.adapter = cityAdapter // reports the first item anew, so the chosen city is the shown one
            // Opens the dropdown as if the user had tapped the spinner.
            citySpinner.performClick()
        }

    }

    @SuppressLint("MissingInflatedId", "ClickableViewAccessibility")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_city_magic_clock)
        setLocale(this,"ru")

        secureStorage = SecureStorage(this)
        token_access = secureStorage.getData("access")

        cityInput = findViewById(R.id.add_new_city_input)
        citySpinner = findViewById(R.id.add_new_city_spinner)
        // The adapter starts empty, and entries come only from lookup answers.
        cityAdapter = ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, mutableListOf())
        citySpinner.adapter = cityAdapter

        // Used when the input is emptied so stale suggestions disappear. chosen_city and the
        // button's enabled state keep their previous values.
        fun clearCitySelect(){
            cityAdapter.clear()
            cityAdapter.notifyDataSetChanged()
        }

        val text_selected_city = findViewById<TextView>(R.id.add_new_city_text_select_city)
        val text_selected_city_value: String = getString(R.string.add_new_city_selected_city) + ": "
        val send_button = findViewById<Button>(R.id.add_city_button)
        // Stays disabled until the spinner reports a selection, which guarantees chosen_city is
        // set before any click.
        send_button.isEnabled = false

        cityInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val query = s.toString()
                // With one or two characters nothing happens, and the menu keeps its last results.
                if (query.isNotEmpty()) {
                    if (query.length >= 3) {
                        fetchCities(query)
                    }
                } else {
                    clearCitySelect()
                }
            }

            override fun afterTextChanged(s: Editable?) {
                isInitialSelection = true
            }
        })

        citySpinner.onItemSelectedListener = object: AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                val selected_city = cityAdapter.getItem(position)
                val title_text = getString(R.string.add_new_card_chosen_city) + ": "

                text_selected_city.text = title_text + selected_city
                chosen_city = selected_city.toString()
                send_button.isEnabled = true
            }

            override fun onNothingSelected(p0: AdapterView<*>?) {
            }

        }

        // The city is shown for confirmation first, and nothing is stored if the dialog is
        // cancelled.
        send_button.setOnClickListener lit@{
            val card_data: HashMap<String, Any> = hashMapOf(
                "magic_city" to chosen_city,
            )

            val message_text_1: String = getString(R.string.add_new_card_chosen_city)
            val message_text_2: String = getString(R.string.add_new_city_message_title2)

            var alertMessageText: String = """
            $message_text_1: ${card_data["magic_city"]}
        """.trimIndent()

            AlertDialog.Builder(this)
                .setTitle(message_text_2)
                .setMessage(alertMessageText)
                .setPositiveButton("ОК") { dialog, _ ->
                    dialog?.dismiss()
                    // The city is saved first, and only after that is func_get_magic_clock_data
                    // called with this activity.
                    secureStorage.saveData("magic_city", card_data["magic_city"])

                    func_get_magic_clock_data(context)
                }
                .setNegativeButton("Cancel") { dialog, _ ->
                    dialog?.dismiss()
                }
                .create()
                .show()
        }
    }
}

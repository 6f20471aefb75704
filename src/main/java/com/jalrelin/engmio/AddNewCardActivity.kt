/*
 * Builds the form for a new natal chart card: a city search box backed by a remote suggestion
 * list, house system and gender spinners, date and time dialogs, and a name field. Typing three or
 * more characters sends an authorised request, and its JSON answer refills the city spinner;
 * picking from that spinner sets the chosen city. The date and time dialogs store their picks in
 * the horo_* fields and write readable labels, which the submit handler later checks for digits.
 * On submit every check runs and each passing value goes into a string map. Only when all ten keys
 * are present is a summary shown, and its OK button hands the map to func_send_new_cards.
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
import android.widget.NumberPicker
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.google.android.material.textfield.TextInputLayout

import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

import org.json.JSONArray
import org.json.JSONObject

import unnamed.SecureStorage

import java.io.IOException
import java.net.URLEncoder

/**
 * Holds the chart values picked so far and the city search state; the views and the token are set
 * up in onCreate before any listener can run.
 */
class AddNewCardActivity : AppCompatActivity() {
    /**
     * The six horo_* fields start at zero and change only from the date and time dialogs. Submit
     * reads them directly, so a value counts only once the matching label text passes the
     * two-digit check.
     */
    var horo_year = 0
    var horo_month = 0
    var horo_day = 0
    var horo_hour = 0
    var horo_minuts = 0
    var horo_seconds = 0
    /**
     * One client serves every city request, so calls from successive keystrokes share its
     * connection pool.
     */
    private val client = OkHttpClient()
    private lateinit var cityInput: EditText
    private lateinit var citySpinner: Spinner
    private lateinit var cityAdapter: ArrayAdapter<String>
    private lateinit var spinner_house_systems : Spinner
    private lateinit var spinner_gender : Spinner
    /**
     * Read once in onCreate from secure storage under "access" and sent with every city request as
     * a Bearer header.
     */
    private var token_access : String? = null
    /**
     * Set only by the city spinner's selection listener and never cleared, so clearing the search
     * text keeps the last pick; submit treats an empty value as no city.
     */
    private var chosen_city = ""
    private var isInitialSelection = true

    private lateinit var secureStorage: SecureStorage

    // Fetch city suggestions from the server
    private fun fetchCities(query: String) {
        // The query is form-encoded before it goes into the URL, so "New York" is sent as
        // "New+York" and characters such as & cannot split the parameter.
        val url = "https://enigmata.example/get_city_list/?input_val=${URLEncoder.encode(query, "UTF-8")}"
        val request = Request.Builder()
            .url(url)
            .get()
            .addHeader("Authorization", "Bearer $token_access")
            .build()

        // enqueue runs the call on OkHttp's worker threads and invokes these callbacks there, so
        // each view or toast change is posted back with runOnUiThread.
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                e.printStackTrace()
                // Handle failure
                runOnUiThread {
                    Toast
                        .makeText(this@AddNewCardActivity,
                                  "Data loading error",
                                  Toast.LENGTH_SHORT)
                        .show()
                }
            }

            override fun onResponse(call: Call, response: Response) {
                if (response.isSuccessful) {
                    // string() reads the whole body and closes it; a null body skips the update
                    // entirely and leaves the old suggestions in place.
                    val responseData = response.body?.string()
                    responseData?.let {
                        val cityList = parseCities(it)
                        println(cityList)
                        runOnUiThread {
                            // A late answer to an earlier text is dropped, so it can't replace newer suggestions.
                            if (cityInput.text.toString() == query) updateCityMenu(cityList)
                        }
                    }
                } else {
                    response.close() // the body is not read on this path, so it is closed here
                    runOnUiThread {
                        Toast
                            .makeText(this@AddNewCardActivity,
                                      "Server error: ${response.code}",
                                      Toast.LENGTH_SHORT)
                            .show()
                    }
                }
            }
        })
    }
    // Parse the JSON response from the server
    private fun parseCities(jsonResponse: String): List<String> {
        // Malformed JSON, a missing "city_list" key or a non-array value lands in the catch and
        // yields an empty list, so a bad reply empties the menu instead of crashing the callback.
        // Example: {"city_list":["A","B"]} gives ["A", "B"].
        return try {
            val jsonObject = JSONObject(jsonResponse)
            val cityListArray = jsonObject.getJSONArray("city_list")
            val cityList = mutableListOf<String>()

            for (i in 0 until cityListArray.length()) {
                cityList.add(cityListArray.getString(i))
            }
            cityList
        } catch (e: Exception) {
            e.printStackTrace()
            emptyList()
        }
    }
    // Update the dropdown menu with city suggestions
    private fun updateCityMenu(cities: List<String>) {
        // Replaces the adapter contents in place; with an empty list the spinner is just emptied
        // and not opened.
        cityAdapter.clear()
        cityAdapter.addAll(cities)
        cityAdapter.notifyDataSetChanged()

        // Automatically open dropdown if cities are available
        if (cities.isNotEmpty()) {
            // Set again, so the spinner reports its first item anew: the chosen city is the shown one.
            citySpinner.adapter = cityAdapter
            // performClick opens the dropdown as if the user had tapped the spinner, so
            // suggestions appear without another touch.
            citySpinner.performClick()
        }
    }

    /**
     * Set to the instance itself at construction time, then passed to the local clear helper and
     * to func_send_new_cards.
     */
    val context: AddNewCardActivity = this@AddNewCardActivity

    @SuppressLint("MissingInflatedId", "ClickableViewAccessibility")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_new_card)

        setLocale(this, "ru")

        // The storage must exist before the token is read, and the token must be read before any
        // text change can trigger fetchCities.
        secureStorage = SecureStorage(this)
        token_access = secureStorage.getData("access")

        cityInput = findViewById(R.id.city_input)
        citySpinner = findViewById(R.id.city_spinner)

        // Backed by a mutable list because updateCityMenu and the clear helper call clear and
        // addAll on the adapter, which an immutable backing list would reject.
        cityAdapter = ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, mutableListOf())
        citySpinner.adapter = cityAdapter


        val textSelectedCity = findViewById<TextView>(R.id.text_select_city)

        // Empties the suggestion list only; the chosen city and its label keep their last values.
        fun clearCitySelect(contxt: AddNewCardActivity){
            // Clear the menu when the input is empty
            contxt.cityAdapter.clear()
            contxt.cityAdapter.notifyDataSetChanged()
        }

        // Listen for text changes in the input field
        cityInput.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                isInitialSelection = true  // Reset the flag when text changes
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            // Each change to a text of three or more characters starts its own request, so typing
            // "Kaza" sends "Kaz" and then "Kaza". One or two characters send nothing and keep the
            // current list, and an empty box clears it.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val query = s.toString()
                if (query.isNotEmpty()) {
                    if (query.length >= 3) { // Start fetching only when query length >= 3
                        fetchCities(query)
                    }
                } else {
                    clearCitySelect(context)
                }
            }
        })
        // Set an item click listener to handle city selection
        citySpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Fires both on a user pick and when the spinner reports its first item after an
                // adapter is set, so the label and chosen_city follow whatever item is shown.
                val selectedCity = cityAdapter.getItem(position)
                textSelectedCity.text = "${getString(R.string.add_new_card_chosen_city)}: $selectedCity"
                chosen_city = selectedCity.toString()
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
                // Do nothing
            }
        }





        // Spinner system houses
        spinner_house_systems = findViewById(R.id.spinner_house_systems)
        spinner_gender = findViewById(R.id.spinner_gender)

        val tuple_of_house_systems = AppGlobals.tuple_of_house_systems

        println(tuple_of_house_systems)
        // Expects an array of arrays and shows the second element of each, so [["a","Label"]]
        // yields "Label". An element that is not an array, or has fewer than two entries, throws
        // JSONException, which nothing here catches.
        val jsonArray = JSONArray(tuple_of_house_systems)
        val options = mutableListOf<String>()

        for (i in 0 until jsonArray.length()) {
            val item = jsonArray.getJSONArray(i)
            val option = item.getString(1)
            options.add(option)
        }

        // Create an ArrayAdapter using the options and a default spinner layout
        val adapter = ArrayAdapter(
            this,                      // Context
            android.R.layout.simple_spinner_item,  // Default item layout
            options                          // Options list for the spinner
        )

        // The closed spinner uses the plain item layout and the opened list uses the dropdown
        // layout.
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        spinner_house_systems.adapter = adapter

        // Date picker
        val button_submit_new_card: Button = findViewById(R.id.send_new_card)
        val button_choose_date: Button = findViewById(R.id.button_date_picker)
        val button_choose_time: Button = findViewById(R.id.button_time_picker)
        val textSelectedDate = findViewById<TextView>(R.id.text_selected_date)
        val textSelectedTime = findViewById<TextView>(R.id.text_selected_time)
        val calendar = Calendar.getInstance()
        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH)
        val day = calendar.get(Calendar.DAY_OF_MONTH)
        val text_date = getString(R.string.add_new_card_date)
        button_choose_date.setOnClickListener {
            // The dialog opens on the date captured when onCreate ran. Its month is zero-based, so
            // picking March gives monthOfYear 2, which is stored and looked up as 3.
            val datePickerDialog = DatePickerDialog(this, { view, year, monthOfYear, dayOfMonth ->
                textSelectedDate.text = text_date +
                        " " +
                        AppGlobals.convertMonthDict[(monthOfYear + 1)] +
                        ", " +
                        dayOfMonth +
                        "  " +
                        year
                horo_day = dayOfMonth
                horo_month = monthOfYear + 1
                horo_year = year
            }, year, month, day)

            datePickerDialog.show()
        }
        button_choose_time.setOnClickListener {
            // Inflated without a parent because the dialog's setView attaches it.
            val timePickerView = layoutInflater.inflate(R.layout.time_picker_with_seconds, null)

            val hourPicker = timePickerView.findViewById<NumberPicker>(R.id.hour_picker)
            val minutePicker = timePickerView.findViewById<NumberPicker>(R.id.minute_picker)
            val secondPicker = timePickerView.findViewById<NumberPicker>(R.id.second_picker)

            // Set ranges for the pickers
            hourPicker.minValue = 0
            // These limits keep the stored hour within 0..23 and the minute and second within
            // 0..59, so the later padding only ever adds one missing digit.
            hourPicker.maxValue = 23

            minutePicker.minValue = 0
            minutePicker.maxValue = 59

            secondPicker.minValue = 0
            secondPicker.maxValue = 59

            AlertDialog.Builder(this)
                .setTitle("Choose time")
                .setView(timePickerView)
                .setPositiveButton("OK") { dialog, which ->
                    val selectedHour = hourPicker.value
                    val selectedMinute = minutePicker.value
                    val selectedSecond = secondPicker.value
                    // Format minutes and seconds with leading zero if necessary
                    val formattedMinute = String.format("%02d", selectedMinute)
                    // Only minutes and seconds are padded; the hour stays as picked, so 7, 5 and 9
                    // give "Chosen time: 7:05:09".
                    val formattedSecond = String.format("%02d", selectedSecond)
                    // Submit later checks this label text, so it must hold digits once a time is
                    // picked.
                    textSelectedTime.text = "Chosen time: $selectedHour:$formattedMinute:$formattedSecond"
                    horo_minuts = selectedMinute
                    horo_hour = selectedHour
                    horo_seconds = selectedSecond
                }
                .setNegativeButton("Cancel", null)
                .create()
                .show()
        }

        // Validation of the name string
        val nameInputLayout = findViewById<TextInputLayout>(R.id.input_name)
        val nameEditText = nameInputLayout.editText
        // Despite its name, the pattern matches whole strings made only of allowed characters:
        // Latin and Cyrillic letters including ё, digits, underscore, hyphen and whitespace. The
        // trailing * lets an empty string match, so "Иван-1" and "" pass while "Ann!" fails.
        val invalidCharacters = Regex("^[a-zA-Z0-9_\\-\\sа-яА-ЯёЁ]*$")
        nameEditText?.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // Do nothing here
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Do nothing here
            }

            override fun afterTextChanged(s: Editable?) {
                val input = s.toString()
                // Gives live feedback only; submit repeats the same test and adds the empty and
                // length checks.
                if (!invalidCharacters.matches(input)) {
                    nameInputLayout.error = "Only letters, numbers, spaces, underscores and hyphens!"
                } else {
                    nameInputLayout.error = null // Clear the error message
                }
            }
        })

        // Matches any text holding at least two digits anywhere, such as "Chosen time: 7:05:09".
        // It serves as the sign that a dialog has written its label, not as a check that the date
        // or time is valid.
        val validPattern = Regex(".*\\d.*\\d.*")

        button_submit_new_card.setOnClickListener {

            // Only fields that pass their checks are put in, so a missing key marks a failed
            // check; the house system and gender are always added.
            var button_response = hashMapOf<String, String>()

            val selectedValue = spinner_house_systems.selectedItem.toString()
            val selectedValueGender = spinner_gender.selectedItem.toString()

            // Inserting data into the query

            button_response["house_system"] = selectedValue
            button_response["horo_gender"] = selectedValueGender

            // Handle city
            if (chosen_city.isEmpty()) {
                // Show an error message
                Toast.makeText(this,
                               "You must specify the name of the city",
                               Toast.LENGTH_SHORT).show()
            } else {
                button_response["horo_city"] = chosen_city
            }

            // Handle calendar
            val dateText = textSelectedDate.text.toString()
            // Every check below runs even after an earlier one fails, so one tap can show several
            // toasts and errors.
            val timeText = textSelectedTime.text.toString()
            if (!validPattern.matches(dateText)){
                nameInputLayout.error = "The date must be specified"
                Toast
                    .makeText(this,
                              "The date must be specified",
                              Toast.LENGTH_SHORT)
                    .show()
            } else {
                button_response["horo_year"] = horo_year.toString()
                button_response["horo_month"] = horo_month.toString()
                button_response["horo_day"] = horo_day.toString()
                val formatYear = String.format("%04d", horo_year)
                val formatMonth = String.format("%02d", horo_month)
                val formatDay = String.format("%02d", horo_day)
                // Zero padding gives a fixed-width date, so year 1990, month 3 and day 5 become
                // "1990-03-05".
                val formattedDateOfHoro = "$formatYear-$formatMonth-$formatDay"
                button_response["date_of_horo"] = formattedDateOfHoro
            }
            if (!validPattern.matches(timeText)){
                nameInputLayout.error = "The time must be specified"
                Toast
                    .makeText(this,
                              "The time must be specified",
                              Toast.LENGTH_SHORT)
                    .show()
            } else {
                button_response["horo_minute"] = horo_minuts.toString()
                button_response["horo_hour"] = horo_hour.toString()
                button_response["horo_second"] = horo_seconds.toString()
            }

            // Handle the name
            var cardName = nameEditText?.text.toString()
            // The cases are tried in order, so an empty name reports only the empty error, and a
            // 41-character name of allowed characters reports the length error.
            when {
                cardName.isEmpty() -> {
                    nameInputLayout.error = "You must specify a name for the chart"
                }
                !invalidCharacters.matches(cardName) -> {
                    nameInputLayout.error = "The name can only contain letters, numbers, spaces, underscores, and hyphens."
                }
                cardName.length > 40 -> {
                    nameInputLayout.error = "Maximum of 40 characters"
                }
                else -> {
                    nameInputLayout.error = null
                    button_response["horo_name"] = cardName
                }
            }

            // If the time check failed, the missing keys turn these values into "null", but the
            // summary is then never shown because the all-keys check fails.
            var horoMinute_2 = ""
            var horoSecond_2 = ""

            // Pads a single digit, so minute 5 becomes "05" while 12 stays "12".
            if (button_response["horo_minute"]?.length == 1) {
                horoMinute_2 = "0" + button_response["horo_minute"]
            } else {
                horoMinute_2 = button_response["horo_minute"].toString()
            }

            if (button_response["horo_second"]?.length == 1) {
                horoSecond_2 = "0" + button_response["horo_second"]
            } else {
                horoSecond_2 = button_response["horo_second"].toString()
            }

            val month_convert_dict = AppGlobals.convertMonthDict
            // convertMonthDict is looked up with the same 1-based month that the date dialog used
            // for its label.
            val monthConvert = month_convert_dict[horo_month]
            // The 24-hour values also go to convert24ToAmPmFull, and its result is shown in
            // parentheses after the padded time.
            val horoVerificatoin = convert24ToAmPmFull(horo_hour, horo_minuts, horo_seconds)

            // Missing values would appear here as "null", which is why the dialog below is gated
            // on every key being present.
            val info =
                """
                    Name of natal chart: ${button_response["horo_name"]}
                    City of birth: ${button_response["horo_city"]}
                    Gender: ${button_response["horo_gender"]}
                    The system of houses: ${button_response["house_system"]}
                    Date of birth: $monthConvert ${button_response["horo_day"]}, ${button_response["horo_year"]}
                    Time of birth: ${button_response["horo_hour"]}:${horoMinute_2}:${horoSecond_2} ($horoVerificatoin)
                """.trimIndent()

            // All ten keys must be present. When any is missing, no dialog appears and only the
            // errors and toasts set above are shown.
            if (button_response["horo_name"] != null &&
                button_response["horo_city"] != null &&
                button_response["horo_gender"] != null &&
                button_response["house_system"] != null &&
                button_response["horo_day"] != null &&
                button_response["horo_month"] != null &&
                button_response["horo_year"] != null &&
                button_response["horo_hour"] != null &&
                button_response["horo_minute"] != null &&
                button_response["horo_second"] != null) {
                // OK dismisses the summary and then passes the same map to func_send_new_cards,
                // with the activity as context. Cancel only dismisses, leaving every field as it
                // was for another try.
                AlertDialog.Builder(this)
                    .setTitle("Natal chart data")
                    .setMessage(info)
                    .setPositiveButton(
                        "OK",
                        DialogInterface.OnClickListener { dialog, _ ->
                            // Handle "OK" button click
                            dialog?.dismiss()
                            // Run card creation
                            func_send_new_cards(context, button_response)
                        }
                    )
                    .setNegativeButton(
                        "Cancel",
                        DialogInterface.OnClickListener { dialog, _ ->
                            // Handle "Cancel" button click
                            dialog?.dismiss()
                        }
                    )
                    .create()
                     .show()
            }



        }




    }

}

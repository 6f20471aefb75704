/*
 * The activity collects a forecast theme and a start date and, once the user confirms them, passes
 * them to init_pay_gfo. Each non-empty edit of the theme field sends its text to a themes endpoint
 * through OkHttp with a TokenInterceptor. The parsed list refills the spinner adapter and opens
 * its dropdown, and a selection writes chosen_theme and the theme label. The date picker fills
 * horo_day, horo_month and horo_year and the date label. The send button reads all of this shared
 * state, checks it, and shows a confirmation dialog.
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
import java.util.HashMap
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.json.JSONObject

class AddNewTFOActivity: AppCompatActivity() {
    /**
     * The date fields stay 0 until a date is picked in the dialog; horo_month is stored 1-based.
     */
    var horo_day = 0
    var horo_month = 0
    var horo_year = 0
    /**
     * Empty until the spinner reports a selection; the send handler refuses to continue while it
     * is blank.
     */
    var chosen_theme = ""
    val context: AddNewTFOActivity = this
    private lateinit var themeInput: EditText
    private lateinit var themeAdapter: ArrayAdapter<String>
    private var isInitialSelection = true
    private lateinit var themeSpinner: Spinner

    /**
     * Builds a fresh client for each call. The query is URL-encoded, so "love life" is sent as
     * "love+life". The result is applied only if the field still holds the same text.
     */
    private fun fetchThemes(query: String) {

        val url = "https://forecast-api.example/get_themes_list?input_val=" + URLEncoder.encode(query, "UTF-8")

        val request = Request.Builder()
            .url(url)
            .get()
            .addHeader("Content-Type", "application/json")
            .build()

        val client = OkHttpClient.Builder()
            .addInterceptor(TokenInterceptor(context))
            .build()

        // OkHttp runs these callbacks off the main thread, so every view change is posted through
        // runOnUiThread.
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                e.printStackTrace()

                runOnUiThread {
                    Toast.makeText(this@AddNewTFOActivity, "Data loading error", Toast.LENGTH_SHORT).show()
                }
            }

            override fun onResponse(call: Call, response: Response) {
                // Reading the body with string() consumes and closes it.
                if (response.isSuccessful) {

                    response.body?.string()?.let { json ->
                        val themes = parseThemes(json)
                        println(themes)
                        runOnUiThread {
                            if (themeInput.text.toString() == query) updateThemeMenu(themes) // a late answer to an earlier text is dropped

                        }

                    }
                } else {
                    response.close() // the body is not read on this path, so it is closed here

                    runOnUiThread {
                        Toast.makeText(this@AddNewTFOActivity, "Server error: ${response.code}", Toast.LENGTH_SHORT).show()
                    }
                }
            }
        })
    }

    /**
     * Only empties the dropdown list; chosen_theme and the theme label keep their last values, so
     * an earlier pick can still be sent.
     */
    private fun clearThemeSelect() {
        themeAdapter.clear()
        themeAdapter.notifyDataSetChanged()
    }

    /**
     * Expects an object with a "themes_list" string array, e.g. {"themes_list":["Work","Love"]}
     * gives ["Work","Love"]. Malformed JSON or a missing key is caught and yields an empty list.
     */
    private fun parseThemes(json: String): List<String> {
        return try {
            val root = JSONObject(json)
            // Извлекаем массив строк "themes_list" из объекта JSON
            val dataArray = root.getJSONArray("themes_list")

            // Создаём список для хранения строк
            val themesList = mutableListOf<String>()

            // Проходим по каждому элементу массива и добавляем в список
            for (i in 0 until dataArray.length()) {
                val theme = dataArray.getString(i) // Получаем строку по индексу
                themesList.add(theme)
            }

            themesList
        } catch (e: Exception) {
            e.printStackTrace()
            emptyList()
        }
    }

    /**
     * An empty list only clears the adapter and leaves the dropdown closed.
     */
    private fun updateThemeMenu(themes: List<String>) {
        themeAdapter.clear()
        themeAdapter.addAll(themes)
        themeAdapter.notifyDataSetChanged()

        if (!themes.isEmpty()) {
            themeSpinner.adapter = themeAdapter // reports the first item anew, so the chosen theme is the shown one
            // Opens the dropdown programmatically so the user can pick from the fresh results
            // without tapping the spinner.
            themeSpinner.performClick()
        }

    }

    @SuppressLint("MissingInflatedId", "ClickableViewAccessibility")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_new_tfo)
        setLocale(this, "ru")

        // Инициализация переменных
        val horoid = intent.getStringExtra("horo_id")

        // Logs the screen opening to AppMetrica, tagged with the user email held in AppGlobals.
        AppMetrica.reportEvent("TFO_add_new", mapOf("user" to AppGlobals.userEmail))

        // Поиск элементов по ID
        // Input для динамического подбора темы прогноза
        themeInput = findViewById(R.id.tfo_theme_input)
        // массив тем, подобранных по запросу
        themeSpinner = findViewById(R.id.theme_spinner)
        // Starts empty and is filled only by updateThemeMenu from server results.
        themeAdapter = ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, mutableListOf())
        // Attached empty here; the same adapter instance is reused for every later server
        // response.
        themeSpinner.adapter = themeAdapter
        // блок текста выбранной темы прогноза
        val tfo_text_select_theme = findViewById<TextView>(R.id.tfo_text_select_theme)
        val titleTextForThemeSelect = getString(R.string.add_new_tfo_selected_theme)

        // Установка слушателя изменений текста в поле ввода themeInput
        themeInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // Every keystroke that leaves non-empty text starts a new request, so several may be
            // in flight at once. Clearing the field empties the list instead of fetching.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val query = s.toString()
                if (query.isNotEmpty()) {
                    if (query.length >= 1) {
                        fetchThemes(query)
                    }
                }
                else{
                    clearThemeSelect()
                }
            }

            override fun afterTextChanged(s: Editable?) {

                isInitialSelection = true
            }
        })

        // Установите слушатель выбора элемента
        themeSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            // This also fires when updateThemeMenu reassigns the adapter. In that case the first
            // result becomes chosen_theme without a tap.
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Получите выбранный элемент
                val selectedItem = themeAdapter.getItem(position)
                // обновляю отображение выбранной темы
                tfo_text_select_theme.text = "$titleTextForThemeSelect: $selectedItem"
                // имя выбранной темы
                chosen_theme = selectedItem.toString()
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }

        // кнопка запуска диалогового окна для сбора данных для прогноза
        val sendNewTfoButton = findViewById<Button>(R.id.send_new_tfo)

        // Получение элементов интерфейса по ID
        val buttonDatepickerHoro = findViewById<Button>(R.id.tfo_button_date_picker) // Кнопка выбора даты
        val tfo_text_selected_date = findViewById<TextView>(R.id.tfo_text_selected_date) // Текст с выбранной датой для гороскопа

        // Получение текущей даты
        val c = Calendar.getInstance()
        // Today's date is only the dialog's starting position. Calendar.MONTH is 0-based, like the
        // picker.
        val year = c.get(Calendar.YEAR)
        val month = c.get(Calendar.MONTH)
        val day = c.get(Calendar.DATE)

        val titleTextForTfoDate = getString(R.string.add_new_tfo_date)
        val context = this

        // Устанавливаем слушатель на кнопку выбора даты
        buttonDatepickerHoro.setOnClickListener {
            // The listener gets a 0-based month, so picking March gives 2. The label looks up 3 in
            // convertMonthDict, and horo_month stores 3.
            val datePickerDialog = DatePickerDialog(context, DatePickerDialog.OnDateSetListener { _, year, month, day ->
                    tfo_text_selected_date.text = titleTextForTfoDate +" ${AppGlobals.convertMonthDict.get(month+1)}, $day  $year"
                    horo_day = day
                    horo_month = month+1 // Месяцы нумеруются с 1, а не с 0.
                    horo_year = year
            }, year, month, day)

            datePickerDialog.show()
        }

        // Регулярное выражение для проверки даты
        val regex = Regex(".*\\d.*\\d.*")

        // Установка слушателя нажатия на кнопку отправки нового гороскопа
        sendNewTfoButton.setOnClickListener {
            // Получите текст из TextView
            val textValue = tfo_text_selected_date.text.toString()
            if (!regex.matches(textValue)) {
                // если дата не выбрана
                Toast.makeText(
                    this,
                    "The date must be specified",
                    Toast.LENGTH_LONG
                ).show()
            } else {
                // Если дата выбрана, но темы нет
                if (chosen_theme.isBlank()) {
                    // если тема не выбрана
                    Toast.makeText(
                        this,
                        "You need to choose a theme",
                        Toast.LENGTH_LONG
                    ).show()
                } else {
                    // The keys of this map are the parameter set given to init_pay_gfo; all values
                    // are strings.
                    val input_params = HashMap<String, String>()
                    input_params["theme"] = chosen_theme
                    input_params["horo_year"] = horo_year.toString()
                    input_params["horo_month"] = horo_month.toString()
                    input_params["horo_day"] = horo_day.toString()
                    // это дата, когда начинается действие гороскопа
                    input_params["tfo_start_date_of_forecast"] = String.format("%04d-%02d-%02d", horo_year, horo_month, horo_day)
                    // # здесь формирую последовательность Prefix + нумерация ордера
                    input_params["prefix_order_number"] = "tfo-"
                    // id родительского гороскопа
                    input_params["horoid"] = horoid.toString()

                    // horo_month is already 1-based here, matching the lookup used for the date
                    // label.
                    val returned_horo_date = AppGlobals.convertMonthDict.get(horo_month)
                    val horoDate = input_params.get("horo_day")
                    val horoYear = input_params.get("horo_year")
                    val horo_theme = input_params.get("theme")

                    // trimIndent removes the common leading indentation so the dialog shows two
                    // flush-left lines.
                    val horo_message = """
                        Forecast week start date: ${returned_horo_date}, ${horoDate} ${horoYear} 
                        Selected forecast topic: ${horo_theme}
                    """.trimIndent()

                    val builder: AlertDialog.Builder = AlertDialog.Builder(context)
                    builder.setTitle("Data for making a forecast")
                        .setMessage(horo_message)
                        .setPositiveButton("\u041e\u041a", object : DialogInterface.OnClickListener {
                            override fun onClick(dialog: DialogInterface?, which: Int) {
                                dialog?.dismiss()
                                // init_pay_gfo runs only after confirmation, receiving this
                                // activity and the parameter map. Cancel merely dismisses, leaving
                                // the form state for another attempt.
                                init_pay_gfo(context, input_params)
                            }
                        })
                        .setNegativeButton("Cancel", object : DialogInterface.OnClickListener {
                            override fun onClick(dialog: DialogInterface?, which: Int) {
                                dialog?.dismiss()
                            }
                        })
                    val dialog: AlertDialog = builder.create()
                    dialog.show()
                }
            }

        }
    }
}

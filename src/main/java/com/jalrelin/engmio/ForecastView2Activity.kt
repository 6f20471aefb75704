/*
 * Shows a chart's saved forecasts as swipeable cards and offers to buy a new one. onCreate picks
 * one of three layouts from the forecast_status_tag extra, then reads a JSON file named by the
 * fileName extra. It sets the title and wires the buttons by that file's forecast_type, and hands
 * the Gson-parsed forecast_dict to a CardAdapter on a ViewPager2. Each buy button goes through
 * showAddDialog, which on Yes opens one of three AddNew screens with the chart id. onDestroy
 * passes the file name to deleteDictionaryFile once the screen is finishing.
 */
package com.jalrelin.engmio

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.widget.Button
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import org.json.JSONException
import org.json.JSONObject

class ForecastView2Activity  : BaseActivity() {

    /**
     * Holds the application context, set at the start of onCreate. It must be set before any
     * button click or showAddDialog reads it.
     */
    private lateinit var context: Context
    private lateinit var toolbarTitle: TextView //заголовок в верней панели
    /**
     * Set only once the JSON has been read as far as forecast_type; a file missing earlier keys
     * leaves it uninitialised.
     */
    private lateinit var forecast_type: String //тип прогноза
    /**
     * Bound to one of three title views, chosen by forecast_type.
     */
    private lateinit var horoTitle: TextView

    /**
     * One card's data as Gson builds it from the forecast_dict lists. Gson leaves fields that are
     * absent from the JSON as null, even in the non-null properties endweeek, favor_endmonth and
     * horoid.
     */
    data class ForecastItem(
        val gfo_start_date_of_forecast: String?,
        val tfo_start_date_of_forecast: String?,
        val favor_start_date_of_forecast: String?,
        val gfo_date_of_order: String?,
        val tfo_date_of_order: String?,
        val favor_date_of_order: String?,
        val endweeek: String,
        val favor_endmonth: String,
        val gfo_paid_status: Boolean?,
        val tfo_paid_status: Boolean?,
        val favor_paid_status: Boolean?,
        val gfo_uuid: String?,
        val tfo_uuid: String?,
        val favor_uuid: String?,
        val tfo_themes_choice: String?,
        val favor_themes_choice: String?,
        val horoid: String
    )
    /**
     * forecastType is the forecast_type read from the file, not the button tag.
     */
    private fun showAddDialog(forecastType: String, horoId: String) {

        // Определяем текст сообщения в зависимости от типа прогноза
        val title: String
        val messageText: String
        val intentToStart: Intent

        /**
         * Example: "theme" gives the thematic title, a "from" price taken from
         * AppGlobals.tfo_price, and AddNewTFOActivity. Any value other than "general" or "theme"
         * falls to the 30-day branch.
         */
        when (forecastType) {
            "general" -> {
                title =
                    "Pay for the creation of a new detailed forecast"
                messageText =
                    "Cost of forecast - ${AppGlobals.gfo_price} ${AppGlobals.currency_name}. Proceed to payment and creation of a new forecast?"
                intentToStart = Intent(context, AddNewGFOActivity::class.java)
                intentToStart.putExtra("horo_id", horoId)
            }
            "theme" -> {
                title =
                    "Pay for the creation of a new thematic forecast"
                messageText =
                    "Cost of forecast - from ${AppGlobals.tfo_price} ${AppGlobals.currency_name} (depends on the topic of the forecast). Proceed to choosing a topic, paying and creating a new forecast?"
                intentToStart = Intent(context, AddNewTFOActivity::class.java)
                intentToStart.putExtra("horo_id", horoId)
            }
            else -> {
                title =
                    "Pay for the creation of a new 30-days favorability forecast"
                messageText =
                    "Cost of forecast - ${AppGlobals.favor_price} ${AppGlobals.currency_name}. Proceed to payment and creation of a new forecast?"
                intentToStart = Intent(context, AddNewFAVORActivity::class.java)
                intentToStart.putExtra("horo_id", horoId)
            }
        }

        // Создаем диалоговое окно
        val builder = AlertDialog.Builder(this)
        builder.setTitle(title) // Используем определённый заголовок
        builder.setMessage(messageText) // Используем определённый текст сообщения

        // Добавляем кнопку "Да"
        builder.setPositiveButton("Yes") { dialog, _ ->
            dialog.dismiss()
            intentToStart.putExtra("horo_id", horoId)
            // context holds the application context, which is not an Activity, so the branch that
            // adds FLAG_ACTIVITY_NEW_TASK is the one taken.
            if (context is Activity) {
                context.startActivity(intentToStart)
            } else {
                intentToStart.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intentToStart)
            }
        }

        // Добавляем кнопку "Отмена"
        builder.setNegativeButton("Cancel") { dialog, _ ->
            dialog.dismiss() // Просто закрываем диалог при нажатии "Отмена"
        }

        // Показываем диалоговое окно
        val alertDialog = builder.create()
        alertDialog.show()


    }

    // открытие карточки прогноза, определение в зависимости от status_tag
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra gives null, which like any unknown tag selects the 30-day layout.
        val forecastStatusTag = intent.getStringExtra("forecast_status_tag")
        if (forecastStatusTag == "gfo") {
            setContentView(R.layout.activity_forecast_view) // Детальные
        } else if (forecastStatusTag == "tfo") {
            setContentView(R.layout.activity_forecast_tfo_view)
        } else {
            setContentView(R.layout.activity_forecast_favor_view) // 30ти дневный прогноз
        }
        // Assigned before the JSON is read, so every click listener set up below finds it
        // initialised.
        context = applicationContext
        toolbarTitle = findViewById(R.id.toolbarTitle)
        setupDrawerMenu(R.id.drawer_layout, R.id.navigation_view, R.id.toolbar)

        // Получаем имя файла из интента, принимаем переменную fileName из строки
        val fileName = intent.getStringExtra("fileName")
        // Without a file name, only the toolbar and drawer are set up and the pager gets no
        // adapter.
        if (fileName != null) {
            val file = getFileStreamPath(fileName)
            // Only JSONException is caught below, so a read failure here leaves onCreate.
            val dictionaryString = file.readText()
            try {
                // The file must hold an object with forecast_dict as an object and horo_id,
                // horo_title and forecast_type as strings. A missing key throws JSONException,
                // which is logged below, and the cards stay empty.
                val jsonObject = JSONObject(dictionaryString)
                println("jsonObject")
                println(jsonObject)
                // forecast_dict is turned back into text so that Gson can parse it into typed
                // items further down.
                val forecastDictJson = jsonObject.getJSONObject("forecast_dict").toString()
                val horo_id = jsonObject.getString("horo_id").toString()
                val horo_title = jsonObject.getString("horo_title").toString()
                val forecast_type = jsonObject.getString("forecast_type").toString()
                this.forecast_type = forecast_type
                // The button and title ids looked up in each branch must exist in the layout
                // chosen from forecast_status_tag. So the two values have to agree, e.g. gfo with
                // general.
                if (forecast_type == "general") {
                    var buttonAddNewForecast = findViewById<Button>(R.id.add_new_forecast_view)
                    toolbarTitle.text = "DETAILED FORECASTS"
                    horoTitle = findViewById(R.id.forecast_view_chart_name)
                    horoTitle.text = horo_title
                    // Сохраняем значение в тэге кнопки
                    buttonAddNewForecast.setTag(R.string.add_new_forecast_view_button, "general")
                    buttonAddNewForecast.setOnClickListener {
                        showAddDialog(forecast_type, horo_id)
                    }

                } else if (forecast_type == "theme"){
                    var buttonAddNewForecast = findViewById<Button>(R.id.add_new_forecast_view)
                    toolbarTitle.text = "THEMATIC FORECASTS"
                    horoTitle = findViewById(R.id.forecast_tfo_view_chart_name)
                    horoTitle.text = horo_title
                    // Сохраняем значение в тэге кнопки
                    buttonAddNewForecast.setTag(R.string.add_new_forecast_view_button, "theme")
                    buttonAddNewForecast.setOnClickListener {
                        showAddDialog(forecast_type, horo_id)
                    }

                    var buttonAddNewForecastThemes = findViewById<Button>(R.id.add_new_forecast_view_themes)
                    // Assigning intent replaces the activity's own intent, and onDestroy reads
                    // fileName from whichever intent is current at that time.
                    buttonAddNewForecastThemes.setOnClickListener {
                        // Заменяем интент активности интентом выбора тем
                        intent = Intent(context, AddNewTFOThemesActivity::class.java)
                        // Передаем horo_id в интент
                        intent.putExtra("horo_id", horo_id)
                        // Передаем тип прогноза в интент
                        intent.putExtra("type", "tfo")
                        if (context is Activity) {
                            context.startActivity(intent)
                        } else {
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            context.startActivity(intent)
                        }
                    }
                } else {
                    var buttonAddNewForecast = findViewById<Button>(R.id.add_new_favor_view)
                    toolbarTitle.text = "30 DAYS FAVORABILITY"
                    horoTitle = findViewById(R.id.forecast_favor_view_chart_name)
                    horoTitle.text = horo_title
                    // Сохраняем значение в тэге кнопки
                    buttonAddNewForecast.setTag(R.string.add_new_favor_view_button, "favor")
                    buttonAddNewForecast.setOnClickListener {
                        showAddDialog(forecast_type, horo_id)
                    }

                    var buttonAddNewForecastThemes = findViewById<Button>(R.id.add_new_favor_view_themes)
                    // The same themes screen is opened as in the thematic branch, told apart only
                    // by the type extra "favor".
                    buttonAddNewForecastThemes.setOnClickListener {
                        // Заменяем интент активности интентом выбора тем
                        intent = Intent(context, AddNewTFOThemesActivity::class.java)
                        // Передаем horo_id в интент
                        intent.putExtra("horo_id", horo_id)
                        // Передаем тип прогноза в интент
                        intent.putExtra("type", "favor")
                        if (context is Activity) {
                            context.startActivity(intent)
                        } else {
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            context.startActivity(intent)
                        }
                    }
                }
                val gson = Gson()
                // The anonymous TypeToken subclass keeps the generic Map and List arguments that
                // erasure would otherwise drop, so Gson builds ForecastItem objects.
                val type = object : TypeToken<Map<String, List<ForecastItem>>>() {}.type
                // A Gson parse error is not a JSONException, so it is not caught here.
                val forecastDict:Map<String, List<ForecastItem>> = gson.fromJson(forecastDictJson, type)
                val viewPager = findViewById<ViewPager2>(R.id.forecast_view_card_pager)

                // forecast_type and horo_id are passed along with the parsed map.
                viewPager.adapter = CardAdapter(forecastDict, forecast_type, horo_id)
            } catch (e: JSONException) {
                // Обработка ошибки, если строка не содержит валидный JSON
                Log.e("JSONError", "Не удалось преобразовать строку в JSONArray", e)
            }
        }
    }

    /**
     * fileName is read from the current intent, which a themes button click may have replaced.
     */
    override fun onDestroy() {
        super.onDestroy()
        // Deleted only when the screen ends: a rotation creates it again from the same file.
        if (isFinishing) intent.getStringExtra("fileName")?.let { deleteDictionaryFile(this, it) }
    }
}

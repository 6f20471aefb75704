/*
 * Shows a horoscope's solar entries, read from a JSON file in the app's private storage, as one
 * button per entry, and wires up the dialogs that act on them. onCreate takes an OrderHoro and a
 * file name from the Intent, parses the file's solar_dict and adds a styled button for each key to
 * the scroll layout. Entries with a true status get a disabled button. An enabled button opens
 * showAddDialog2, which passes that entry's map to func_update_solar_status. The add button opens
 * showAddDialog, which starts AddNewSolarYearActivity with the horoscope id.
 */
package com.jalrelin.engmio

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import org.json.JSONException
import org.json.JSONObject

class SolarViewActivity : BaseActivity() {

    private lateinit var toolbarTitle: TextView
    /**
     * Reassigned for every solar entry in onCreate, so after the loop it refers only to the last
     * button added.
     */
    private lateinit var button: Button
    private var forecast_type: String? = null

    /**
     * Holds applicationContext, set in onCreate, not the Activity; both dialog handlers use it.
     */
    private lateinit var context: Context

    /**
     * Asks for confirmation before opening AddNewSolarYearActivity; the Intent is built first, so
     * the Yes handler only dismisses the dialog and starts it, with horoscopeId under the horo_id
     * extra.
     */
    private fun showAddDialog(horoscopeId: String) {
        val builder = AlertDialog.Builder(this)

        // Создаем Intent для перехода на экран AddNewSolarYearActivity
        val intent = Intent(context, AddNewSolarYearActivity::class.java)
        intent.putExtra("horo_id", horoscopeId)

        builder.setTitle("Add solar")
        builder.setMessage("Proceed to adding data for a new solar?")

        // Кнопка "Yes"
        builder.setPositiveButton("Yes") { dialog, _ ->
            dialog.dismiss()

            // context holds the application context, not an Activity, so this check takes the else
            // branch; Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a
            // non-Activity context.
            if (context is Activity) {
                // Если передан контекст Activity
                context.startActivity(intent)
            } else {
                // Если передан контекст Application
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
            }
        }

        // Кнопка "Cancel"
        builder.setNegativeButton("Cancel") { dialog, _ ->
            dialog.dismiss()
        }

        builder.create().show()
    }

    /**
     * tagData is the map built for each entry in onCreate; if it is null, period and city are null
     * and the message shows them as the text null.
     */
    private fun showAddDialog2(tagData: Map<*, *>?) {
        val builder = AlertDialog.Builder(this)

        Log.e("tagData", "tagData: ${tagData}")

        val period = tagData?.get("period")?.toString()
        val city = tagData?.get("city")?.toString()

        val dialogMessage = "On the first day of the period $period you were in the city $city. This data will be considered in all forecasts for the specified period. Set this place of solar as the main one?"

        builder.setTitle("Select solar as the main one")
        builder.setMessage(dialogMessage)


        // Кнопка "Yes"
        builder.setPositiveButton("Yes") { dialog, _ ->
            dialog.dismiss()
            // Hands the same map, including horo_id and solar_id, to func_update_solar_status with
            // the application context.
            func_update_solar_status(context, tagData)

        }

        // Кнопка "Cancel"
        builder.setNegativeButton("Cancel") { dialog, _ ->
            dialog.dismiss()
        }

        builder.create().show()
    }


    @SuppressLint("MissingInflatedId", "SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_solar_view)

        context = applicationContext

        toolbarTitle = findViewById(R.id.toolbarTitle)

        setupDrawerMenu(
            R.id.drawer_layout,
            R.id.navigation_view,
            R.id.toolbar
        )

        val title = findViewById<TextView>(R.id.solar_view_title_text)
        val layout = findViewById<LinearLayout>(R.id.solar_view_scroll_in)

        toolbarTitle.text = "SOLARS DATA"

        // Получаем объект OrderHoro из Intent
        val dataDict = intent.getSerializableExtra("dataDict") as? OrderHoro

        // toString on a nullable value: with no OrderHoro extra this yields the text null instead
        // of throwing, and that string is what the add dialog receives.
        val horoscope_id = dataDict?.id.toString()

        // Устанавливаем данные в TextView
        title.text = "${dataDict?.order_horo_name}, ${dataDict?.order_horo_date}"

        val nameFileExtra = intent.getStringExtra("fileName")

        if (nameFileExtra != null) {

            // getFileStreamPath resolves the name inside the app's private files directory.
            val file = getFileStreamPath("$nameFileExtra")
            val dictContent = file.readText() // Чтение содержимого файла

            try {
                // Преобразуем строку в JSONObject
                val jsonObject = JSONObject(dictContent)

                Log.e("jsonObject", "jsonObject: $jsonObject")

                // getJSONObject throws JSONException when solar_dict is missing, which jumps to
                // the catch before the add button below gets its listener.
                val jsonSolarDict = jsonObject.getJSONObject("solar_dict")

                // Кнопка добавления нового соляра
                val addNewOrderButton = findViewById<Button>(R.id.add_new_solar_view)
                // setTag with a key needs a resource id, so a string resource id serves as the
                // key.
                addNewOrderButton.setTag(R.string.add_new_solar_button, "solar")
                addNewOrderButton.setOnClickListener { showAddDialog(horoscopeId = horoscope_id) }

                // Only tests for at least one key; an empty solar_dict shows the no-solar text
                // instead.
                if (jsonSolarDict.keys().hasNext()) {

                    val text_info_solar = getString(R.string.solar_text_info)
                    val info = findViewById<TextView>(R.id.solar_view_info)
                    info.text = text_info_solar

                    val keysIterator = jsonSolarDict.keys()

                    while (keysIterator.hasNext()) {
                        val key = keysIterator.next()
                        // Each value is a 7-element array read by position: year, city with area,
                        // city and country, institution, date, status, id. For [3, a, b, c, d,
                        // false, e] the button reads "3, b, c" with d on a second line. A short or
                        // mistyped array throws and ends the loop.
                        val solarDataArray = jsonSolarDict.getJSONArray(key)
                        val solar_year = solarDataArray.getInt(0)        // Первый элемент - номер солара
                        val solar_city_name = solarDataArray.getString(1)
                        val solar_city_country = solarDataArray.getString(2)
                        val solar_institution = solarDataArray.getString(3)
                        val solar_date = solarDataArray.getString(4)
                        val solar_status = solarDataArray.getBoolean(5)
                        val solar_id = solarDataArray.getString(6)

                        val text_button =
                            "${solar_year}, ${solar_city_country}, ${solar_institution}\n${solar_date}"

                        // Stored as the button's tag and given to showAddDialog2; city holds the
                        // index-2 value, while solar_city_with_area holds the name at index 1.
                        val map_params = mapOf(
                            "horo_id" to horoscope_id,
                            "solar_id" to solar_id,
                            "period" to solar_date,
                            "city" to solar_city_country,
                            "solar_city_with_area" to solar_city_name,
                            "solar_year" to solar_year
                                               )

                        // Если элемент массива неактивный, отображается затемненная кнопка
                        button = if (solar_status) {
                            // делаем кнопки неактивными
                            SolarViewButtonDisabled(this).apply {
                                // A disabled view does not dispatch clicks, so the listener set
                                // below runs only for entries whose status is false.
                                isEnabled = false
                            }
                        } else {
                            SolarViewButton(this).apply {
                                isEnabled = true
                            }
                        }
                        button.text = text_button
                        button.setTag(R.string.solar_button_id, map_params) // сохраняем параметры соляра в теге
                        button.setOnClickListener {
                            showAddDialog2(map_params)
                        }

                        // Each button gets its own LayoutParams; the top margin of 16 is in
                        // pixels, not dp.
                        val params = LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                                                              ).apply {
                            setMargins(0, 16, 0, 0)  // Отступ между кнопками по вертикали
                        }

                        button.layoutParams = params

                        layout.addView(button)

                    }

                } else {

                    val text_info_solar = getString(R.string.solar_text_info_no_solar)
                    val info = findViewById<TextView>(R.id.solar_view_info)
                    info.text = text_info_solar

                }


            } catch (e: JSONException) {

                // Only JSON errors are caught here.
                Log.e(
                    "JSONError",
                    "Не удалось преобразовать строку в JSONArray",
                    e
                     )
            }
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // Deleted only when the screen ends: a rotation creates it again from the same file.
        if (isFinishing) intent.getStringExtra("fileName")?.let { deleteDictionaryFile(this, it) }
    }
}

/*
 * Lets the user pick a year from 1900 to 2100 in a NumberPicker dialog, then confirm it before the
 * year and the intent's horo_id are passed to func_send_new_solar_year. The picker dialog writes
 * the chosen year into solar_year and the label into year_sel. The send button's confirmation
 * dialog reads both fields, so what it shows depends on whether the picker was used first.
 */
package com.jalrelin.engmio

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.os.Bundle
import android.widget.Button
import android.widget.NumberPicker
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import unnamed.SecureStorage

class AddNewSolarYearActivity : AppCompatActivity() {

    private lateinit var secureStorage: SecureStorage
    private var token_access: String? = null
    val context = this
    /**
     * Remains 0 until a year is confirmed with OK in the picker, so sending before that sends 0.
     */
    var solar_year: Int = 0
    /**
     * Filled the first time the picker button is pressed. Before that, the confirmation line
     * starts with just ": ".
     */
    var year_sel: String = ""

    @SuppressLint("MissingInflatedId", "ClickableViewAccessibility")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_new_solar_year)
        setLocale(this, "ru")

        secureStorage = SecureStorage(this)
        token_access = secureStorage.getData("access")

        // Получение данных
        val horo_id = intent.getStringExtra("horo_id")

        val sendButton = findViewById<Button>(R.id.send_new_solar_year)
        val yearPickerButton = findViewById<Button>(R.id.button_solar_year_picker)
        val to_text = findViewById<TextView>(R.id.add_new_solar_year_choose)


        yearPickerButton.setOnClickListener{
            // Лейаут с NumberPicker
            val pickerLayout = layoutInflater.inflate(R.layout.solar_year_picker, null)
            val yearPicker = pickerLayout.findViewById<NumberPicker>(R.id.year_picker)

            // Настройка минимального и максимального значений
            yearPicker.minValue = 1900 // Минимальный год
            // Both bounds are inclusive, giving 201 selectable years.
            yearPicker.maxValue = 2100 // Максимальный год
            var year_choose = getString(R.string.add_new_solar_year_select_year)
            year_sel = getString(R.string.add_new_solar_year_choose)

            AlertDialog.Builder(this)
                .setTitle(year_choose)
                .setView(pickerLayout)
                .setPositiveButton("OK") { _, _ ->
                    // Обработка выбора года
                    val selectedYear = yearPicker.value
                    to_text.text = year_sel + ": " + selectedYear
                    // Only OK commits the value. Cancel keeps the earlier year and label.
                    solar_year = selectedYear
                }
                .setNegativeButton("Cancel", null)
                .create()
                .show()
        }

        sendButton.setOnClickListener{
            val store = HashMap<String, Any>()
            // Stored as an Int, while horo_id is stored as a String.
            store["solar_year"] = solar_year
            store["horo_id"] = horo_id.toString()
            val solar_message_title = getString(R.string.add_new_solar_message_title)


            val data = store["solar_year"]

            val message2 = """
                $year_sel: $data
            """.trimIndent()


            // Создаем диалоговое окно
            AlertDialog.Builder(this)
                .setTitle(solar_message_title)
                .setMessage(message2)
                .setPositiveButton("ОК") { dialog, _ ->
                    // Обработчик нажатия "ОК"
                    dialog?.dismiss()
                    // Dismisses the dialog, then hands store to func_send_new_solar_year. Cancel
                    // drops store.
                    func_send_new_solar_year(context, store)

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

/*
 * Shows an instruction screen built from a JSON object that maps titles to HTML texts. onCreate
 * sets up the bars, drawer menu and toolbar title, then loads the "instruction_dict" string from
 * EncryptedDictionary. For each key it adds a transparent button to the container, framed by thin
 * lines above and below. Tapping a button rebuilds the shared popupWindow through initPopupWindow,
 * and showPopupWindow then shows that key's text below the toolbar title, shifted to stay inside
 * the screen.
 */
package com.jalrelin.engmio

import android.os.Build
import android.os.Bundle
import android.text.Html
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowInsetsController
import android.widget.Button
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.activity.enableEdgeToEdge
import org.json.JSONException
import org.json.JSONObject

class InstructionActivity : BaseActivity() {

    /**
     * Created by initPopupWindow and read by showPopupWindow, so it must be initialised first or
     * lateinit access throws.
     */
    private lateinit var popupWindow: PopupWindow

    /**
     * Инициализирует окно всплывающего уведомления.
     */
    private fun initPopupWindow() {
        val inflater = LayoutInflater.from(this)
        val popupView = inflater.inflate(R.layout.tooltip_layout, null)

        // The popup is focusable and accepts outside touches, so a tap outside it dismisses it.
        // The transparent background lets the layout's own look show through.
        popupWindow = PopupWindow(
            popupView,
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT,
            true
        ).apply {
            setBackgroundDrawable(
                resources.getDrawable(
                    android.R.color.transparent,
                    theme
                )
            )
            isOutsideTouchable = true
        }
    }

    /**
     * Показывает окно всплывающего уведомления.
     *
     * @param anchorView Объект, к которому привязано всплывающее окно.
     * @param text Текст для отображения во всплывающем окне.
     */
    private fun showPopupWindow(anchorView: View, text: String) {
        val popupView = popupWindow.contentView
        val tooltipText = popupView.findViewById<TextView>(R.id.tooltip_text)
        // The text is rendered as HTML, so tags in the dictionary values become formatting.
        tooltipText.text = Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY)

        popupWindow.width = LinearLayout.LayoutParams.WRAP_CONTENT
        popupWindow.height = LinearLayout.LayoutParams.WRAP_CONTENT

        // Координаты и размеры экрана
        val location = IntArray(2)
        anchorView.getLocationOnScreen(location)
        var x = location[0]
        // The popup's top-left corner starts at the anchor's left edge, just below the anchor, in
        // screen coordinates.
        var y = location[1] + anchorView.height

        val displayMetrics = resources.displayMetrics
        val screenWidth = displayMetrics.widthPixels
        val screenHeight = displayMetrics.heightPixels

        // Измеряем размеры popupView.
        popupView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        val popupWidth = popupView.measuredWidth
        val popupHeight = popupView.measuredHeight

        // Корректируем координаты, если окно выходит за границы экрана.
        if (x + popupWidth > screenWidth) {
            x = screenWidth - popupWidth
        }
        if (y + popupHeight > screenHeight) {
            y = screenHeight - popupHeight
        }

        // Показываем окно на указанных координатах.
        popupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, x, y)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContentView(R.layout.activity_instruction)

        //Получаем имя файла из интента
        intent.getStringExtra("fileName")

        // Управление видимостью системных иконок
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val windowInsetsController: WindowInsetsController? = window.insetsController
            windowInsetsController?.setSystemBarsAppearance(
                0,
                WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
            )
        } else {
            @Suppress("DEPRECATION")
            window.decorView.systemUiVisibility = 0
        }

        // Настройка меню
        setupDrawerMenu(R.id.drawer_layout, R.id.navigation_view, R.id.toolbar)

        //Установите заголовок верхней панели
        val instructionTopbarTitle: TextView = findViewById(R.id.toolbarTitle)
        instructionTopbarTitle.text = getString(R.string.instruction_topbar_title)

        // Загружаем зашифрованный каталог
        val filename = "instr.json"
        val encryptedDictionary = EncryptedDictionary(this, filename)
        // The "instruction_dict" entry is cast to String below, outside the try, so a missing or
        // non-string entry throws instead of being logged.
        val data = encryptedDictionary.loadDictionary()

        // Получаем JSON-строку из data
        val jsonString = data["instruction_dict"] as String

        try {
            val jsonObject = JSONObject(jsonString)
            // A map from mutableMapOf keeps insertion order, so the buttons appear in the order
            // keys() yields. get(key).toString() turns any non-string value into its text form.
            val instructionDict = mutableMapOf<String, String>()

            val keys = jsonObject.keys()
            while (keys.hasNext()) {
                val key = keys.next()
                val value = jsonObject.get(key).toString()
                instructionDict[key] = value
            }

            val container = findViewById<LinearLayout>(R.id.instructionText)

            for ((key, value) in instructionDict) {
                // Добавляем верхнюю границу
                val topBorder = View(this)
                // A height of 1 is one raw pixel, so the divider stays one pixel thick at any
                // screen density.
                val topBorderParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    1
                )
                topBorder.layoutParams = topBorderParams
                topBorder.setBackgroundResource(R.color.my_line_lightblue)

                container.addView(topBorder)

                // Создаем кнопку
                val button = Button(this)
                button.text = Html.fromHtml(key, Html.FROM_HTML_MODE_LEGACY)
                button.layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                button.setBackgroundResource(android.R.color.transparent)
                button.setTextColor(button.resources.getColor(android.R.color.black))
                // setPadding takes raw pixels, not dp.
                button.setPadding(16, 16, 16, 16)

                // Устанавливаем обработчик нажатия для кнопки
                button.setOnClickListener {
                    // Each tap builds a fresh popup before checking isShowing. The tooltip is
                    // anchored to the toolbar title, not to the tapped button.
                    initPopupWindow()
                    if (popupWindow.isShowing) {
                        popupWindow.dismiss()
                    } else {
                        showPopupWindow(instructionTopbarTitle, value)
                    }
                }

                container.addView(button)

                // Добавляем нижнюю границу
                val bottomBorder = View(this)
                val bottomBorderParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    1
                )
                bottomBorder.layoutParams = bottomBorderParams
                bottomBorder.setBackgroundResource(R.color.my_line_lightblue)
                container.addView(bottomBorder)
            }
        } catch (e: JSONException) {
            // Parsing finishes before any view is added, so a parse failure leaves the container
            // empty and is only logged.
            Log.e("JSONError", "WeekForecastActivity Не удалось преобразовать строку в JSONArray", e)
        }

    }
}

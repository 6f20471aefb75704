/*
 * Shows a planetary-hours style schedule for one city and one day, with the day chosen by the
 * "prefix" extra, read from a JSON string stored under "magicClockDict" in an EncryptedDictionary
 * file. onCreate parses that JSON and picks the yesterday, today or tomorrow block. It then builds
 * a row of three day buttons that relaunch this activity, plus one tappable button per entry
 * framed by separator lines. An entry is tinted when it overlaps the void range returned by
 * DateChecker, and tinted again when it contains the current time. Every tap rebuilds popupWindow
 * through initPopupWindow before showPopupWindow positions it below magicTitle.
 */
package com.jalrelin.engmio

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsetsController
import android.widget.Button
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.activity.enableEdgeToEdge
import androidx.core.content.ContextCompat
import java.time.LocalDateTime
import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter
import org.json.JSONException
import org.json.JSONObject

class MagicClockActivity : BaseActivity() {

    /**
     * Maps the ruler name read from the JSON to the label shown on magicButton2; a ruler name
     * missing from this map yields null, so the button gets no label.
     */
    val rulersDayMap = mapOf(
        "Mars" to "THE RULER OF THE DAY: MARS",
        "Moon" to "THE RULER OF THE DAY: MOON",
        "Sun" to "THE RULER OF THE DAY: SUN",
        "Mercury" to "THE RULER OF THE DAY: MERCURY",
        "Venus" to "THE RULER OF THE DAY: VENUS",
        "Jupiter" to "THE RULER OF THE DAY: JUPITER",
        "Saturn" to "THE RULER OF THE DAY: SATURN"
    )

    /**
     * Assigned only by initPopupWindow; every click listener calls that first, so showPopupWindow
     * always finds it initialised.
     */
    private lateinit var popupWindow: PopupWindow

    /**
     * Inflates the tooltip layout and builds a new PopupWindow on each call, so text and position
     * set earlier on a previous window are not carried over.
     */
    private fun initPopupWindow() {
        val inflater = LayoutInflater.from(this)
        val popupView = inflater.inflate(R.layout.tooltip_layout, null)
        // The fourth argument makes the window focusable, so it takes touch and key focus while
        // shown.
        popupWindow = PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        // Устанавливаем фон для PopupWindow
        popupWindow.setBackgroundDrawable(resources.getDrawable(android.R.color.transparent, theme))
        popupWindow.isOutsideTouchable = true // Позволяет закрывать PopupWindow при клике вне её области
    }

    /**
     * Fills the popup with HTML-rendered text and places it under the anchor, clamped to the
     * screen. Example: with a screen width of 1080 px, an anchor at x=900 and a popup measured at
     * 300 px wide, 900+300 > 1080, so x becomes 780.
     */
    private fun showPopupWindow(anchorView: View, text: String) {
        val popupView = popupWindow.contentView
        val textView: TextView = popupView.findViewById(R.id.tooltip_text)
        textView.text =
            Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY) // Устанавливаем текст, с учетом поддержки форматирования
        // Размер окна подстраивается под содержимое
        popupWindow.width = ViewGroup.LayoutParams.WRAP_CONTENT
        popupWindow.height = ViewGroup.LayoutParams.WRAP_CONTENT
        // Получаем координаты нажатой кнопки (anchorView)
        val location = IntArray(2)
        anchorView.getLocationOnScreen(location)
        // Координаты для отображения всплывающего окна
        var x = location[0]
        var y = location[1] + anchorView.height  // Под кнопкой

// Устанавливаем правильные координаты, если текст выходит за экран
        val displayMetrics = resources.displayMetrics
        val screenWidth = displayMetrics.widthPixels
        val screenHeight = displayMetrics.heightPixels
        // The popup has not been laid out yet, so it is measured here; without this, measuredWidth
        // and measuredHeight would still be 0 and the clamping below would do nothing.
        popupView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
// Если окно выходит за правый край экрана, сдвигаем влево
        if (x + popupView.measuredWidth > screenWidth) {
            x = screenWidth - popupView.measuredWidth
        }

        // Moves the popup up until its bottom edge meets the screen bottom, which can make it
        // cover the anchor.
        if (y + popupView.measuredHeight > screenHeight) {
            y = screenHeight - popupView.measuredHeight
        }
        // Показываем PopupWindow с закреплением (но не растягиваем его на всю ширину экрана)
        popupWindow.showAtLocation(anchorView, android.view.Gravity.NO_GRAVITY, x, y)

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //Enable Edge-to-Edge for this activity
        enableEdgeToEdge()
        // Set content view
        setContentView(R.layout.activity_magic_clock)

        // All four extras may be null; with no fileName the whole content block below is skipped,
        // and only the drawer, the toolbar title and magicButton1 are set up.
        val fileName = intent.getStringExtra("fileName")
        val prefix = intent.getStringExtra("prefix")
        val city = intent.getStringExtra("city")
        val cityName = intent.getStringExtra("city_name")

        // Clear the light status bar appearance
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            window.insetsController?.setSystemBarsAppearance(0, WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS)
        } else {
            // Before API 30, only the light-status-bar flag is cleared; edge-to-edge's layout flags
            // stay.
            window.decorView.systemUiVisibility = window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        }
        // Passes the ids of the drawer, navigation view and toolbar from this layout to the
        // BaseActivity setup.
        setupDrawerMenu(
            R.id.drawer_layout, R.id.navigation_view,
            R.id.toolbar
        )
        // Initialize views
        val magicButton1: Button = findViewById(R.id.magicButton1)
        val magicButton2: Button = findViewById(R.id.magicButton2)
        val toolbarTitle: TextView = findViewById(R.id.toolbarTitle)
        val magicTitle: TextView = findViewById(R.id.magicTitle)
        toolbarTitle.text = getString(R.string.magic_topbar_title)

        // Opens the screen for adding a city; this activity stays on the back stack.
        magicButton1.setOnClickListener {
            val intent = Intent(applicationContext, AddCityMagicClockActivity::class.java)
            startActivity(intent)
        }

        if (fileName != null) {
            // The value under "magicClockDict" is cast straight to String. If it is absent or not
            // a String, the cast throws an exception that is not a JSONException, so the catch
            // below does not handle it.
            val dictionary = EncryptedDictionary(this, fileName)
            val magicclock = dictionary.loadDictionary()["magicClockDict"] as String
            // Any missing key or wrongly typed value inside this block throws JSONException. The
            // remaining steps are then skipped, while views already added stay on screen.
            try {
                val jsonObject = JSONObject(magicclock)
                val weekdayToday = jsonObject.getString("weekday_today")
                val dateToday = jsonObject.getString("date_today")
                val weekdayTodayRuler = jsonObject.getString("weekday_today_ruler")
                val weekdayTomorrow = jsonObject.getString("weekday_tomorrow")
                val dateTomorrow = jsonObject.getString("date_tomorrow")
                val weekdayTomorrowRuler = jsonObject.getString("weekday_tomorrow_ruler")
                val weekdayYesterday = jsonObject.getString("weekday_yesterday")
                val dateYesterday = jsonObject.getString("date_yesterday")
                val weekdayYesterdayRuler = jsonObject.getString("weekday_yesterday_ruler")
                var dayplanet: String? = null
                var selectedDate: String = ""
                // "today" and "yesterday" select their blocks; any other prefix, including null or
                // "tomorrow", falls to the tomorrow block. Each branch also sets the ruler, the
                // magicButton2 label and selectedDate.
                val selectedDayObject: JSONObject =
                    if (prefix == "today") {
                        dayplanet = weekdayTodayRuler
                        magicButton2.text = rulersDayMap[weekdayTodayRuler]
                        val parsedDate = OffsetDateTime.parse(dateToday)
                        // The date string must carry an offset. The yyyy-MM-dd text keeps the
                        // calendar date in that offset, with no conversion to the device zone.
                        selectedDate = parsedDate.format(DateTimeFormatter.ofPattern("yyyy-MM-dd"))
                        jsonObject.getJSONObject("magicClockDict_today")
                    } else if (prefix == "yesterday") {
                        dayplanet = weekdayYesterdayRuler
                        magicButton2.text = rulersDayMap[weekdayYesterdayRuler]
                        val parsedDate = OffsetDateTime.parse(dateYesterday)
                        selectedDate = parsedDate.format(DateTimeFormatter.ofPattern("yyyy-MM-dd"))
                        jsonObject.getJSONObject("magicClockDict_yesterday")
                    } else {
                        dayplanet = weekdayTomorrowRuler
                        magicButton2.text = rulersDayMap[weekdayTomorrowRuler]
                        val parsedDate = OffsetDateTime.parse(dateTomorrow)
                        selectedDate = parsedDate.format(DateTimeFormatter.ofPattern("yyyy-MM-dd"))
                        jsonObject.getJSONObject("magicClockDict_tomorrow")
                    }

                // Shows the ruler text for the selected day, anchored under magicTitle rather than
                // under the button itself.
                magicButton2.setOnClickListener {
                    initPopupWindow()
                    if (popupWindow.isShowing) {
                        popupWindow.dismiss()
                    } else {
                        showPopupWindow(magicTitle, getDayRulerText(this, dayplanet))
                    }
                }
                magicTitle.text = getString(R.string.magic_title) + ": $cityName"
                // The keys are copied in the order keys() yields them, and mutableMapOf keeps
                // insertion order. Each value must be a JSON array of strings, otherwise
                // getJSONArray throws.
                val entries = mutableMapOf<String, MutableList<String>>()

                val keysIterator = selectedDayObject.keys()
                while (keysIterator.hasNext()) {
                    val entryKey = keysIterator.next()
                    val entryArray = selectedDayObject.getJSONArray(entryKey)

                    val entryList = mutableListOf<String>()
                    for (i in 0 until entryArray.length()) {
                        entryList.add(entryArray.getString(i))
                    }

                    entries[entryKey] = entryList
                }

                val screenWidth = resources.displayMetrics.widthPixels
                // The three day buttons share the screen width equally; on a 1080 px screen each
                // is 360 px wide.
                val buttonWidth = screenWidth / 3
                val daysLayout: LinearLayout = findViewById(R.id.magicDaysButtons)
                // Add the "Yesterday" button to the list of days
                val btYesterday = Button(this).apply {
                    text = weekdayYesterday
                    layoutParams = LinearLayout.LayoutParams(buttonWidth, LinearLayout.LayoutParams.WRAP_CONTENT)
                    setBackgroundResource(android.R.color.transparent)
                    setTextColor(ContextCompat.getColorStateList(context, R.color.my_darkblue)) // Default unselected text color
                    if (prefix == "yesterday") {
                        setTextColor(ContextCompat.getColorStateList(context, R.color.my_blue_font))
                    }
                }
                // Set click listener to switch to the "yesterday" MagicClockActivity
                btYesterday.setOnClickListener {
                    // Starts a new instance with the same file, city and city name but a different
                    // prefix; the current instance is not finished, so each switch adds one more
                    // screen to the back stack.
                    val intent = Intent(applicationContext, MagicClockActivity::class.java)
                    intent.putExtra("fileName", fileName)
                    intent.putExtra("prefix", "yesterday")
                    intent.putExtra("city", city)
                    intent.putExtra("city_name", cityName)
                    startActivity(intent)
                }
                daysLayout.addView(btYesterday)

                // Add the "Today" button to the list of days
                val btToday = Button(this).apply {
                    text = weekdayToday
                    layoutParams = LinearLayout.LayoutParams(buttonWidth, LinearLayout.LayoutParams.WRAP_CONTENT)
                    setBackgroundResource(android.R.color.transparent)
                    setTextColor(ContextCompat.getColorStateList(context, R.color.my_darkblue)) // Default unselected text color
                    if (prefix == "today") {
                        setTextColor(ContextCompat.getColorStateList(context, R.color.my_blue_font))
                    }

                }
                // Set click listener to switch to the "today" MagicClockActivity
                btToday.setOnClickListener {
                    val intent = Intent(applicationContext, MagicClockActivity::class.java)
                    intent.putExtra("fileName", fileName)
                    intent.putExtra("prefix", "today")
                    intent.putExtra("city", city)
                    intent.putExtra("city_name", cityName)
                    startActivity(intent)
                }
                daysLayout.addView(btToday)

                // Add the "Tomorrow" button to the list of days
                val btTomorrow = Button(this).apply {
                    text = weekdayTomorrow
                    layoutParams = LinearLayout.LayoutParams(buttonWidth, LinearLayout.LayoutParams.WRAP_CONTENT)
                    setBackgroundResource(android.R.color.transparent)
                    setTextColor(ContextCompat.getColorStateList(context, R.color.my_darkblue)) // Default unselected text color
                    if (prefix == "tomorrow") {
                        setTextColor(ContextCompat.getColorStateList(context, R.color.my_blue_font))
                    }

                }
                // Set click listener to switch to the "tomorrow" MagicClockActivity
                btTomorrow.setOnClickListener {
                    val intent = Intent(applicationContext, MagicClockActivity::class.java)
                    intent.putExtra("fileName", fileName)
                    intent.putExtra("prefix", "tomorrow")
                    intent.putExtra("city", city)
                    intent.putExtra("city_name", cityName)
                    startActivity(intent)
                }
                daysLayout.addView(btTomorrow)

                // Logic to populate the magicText layout with dynamic positioning and selection
                val layoutMagicText = findViewById<LinearLayout>(R.id.magicText)

                // Define the current time to highlight the active entry and moon void range if found in the JSON file
                val currentTime: LocalDateTime = LocalDateTime.now()
                Log.d("DateChecker", "actualDate: $selectedDate")
                val checker = DateChecker(this)
                // The result is either null (no void range) or a value destructured into a start
                // and end string below.
                val voidResult = checker.checkActualDate(selectedDate)
                Log.d("DateChecker", "result: $voidResult")

                // Dynamically create buttons for each entry
                for ((entryKey, entryData) in entries) {
                    // Each entry list must hold at least three strings: index 0 is the text passed
                    // to the popup, indexes 1 and 2 are ISO local date-times bounding the entry.
                    // Fewer items throw IndexOutOfBoundsException, which the catch does not
                    // handle.
                    val rulerTime = entryData[0]
                    val startTime = LocalDateTime.parse(entryData[1])
                    val endTime = LocalDateTime.parse(entryData[2])
                    // Add a top separator line
                    val lineView1 = View(this).apply {
                        layoutParams = LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            1
                        )
                        setBackgroundResource(R.color.my_line_lightblue)
                    }
                    layoutMagicText.addView(lineView1)

                    val button = Button(this).apply {
                        // Entry keys may contain HTML markup, which is rendered in the button
                        // label.
                        text = Html.fromHtml(entryKey, Html.FROM_HTML_MODE_LEGACY)
                        layoutParams = LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                        )

                        // Создаем Drawable с ripple эффектом и используем его как background
                        background = ContextCompat.getDrawable(context, R.drawable.magic_button_ripple)
                        setTextColor(resources.getColor(android.R.color.black))
                        setPadding(16, 16, 16, 16)
                    }

                    // Processing the void period entry within a day
                    var highlightForMoon = false
                    if (voidResult != null) {
                        val (startDate, endDate) = voidResult
                        // The converted strings are later parsed as LocalDateTime, so they must be
                        // ISO local date-times without an offset.
                        val startDateLOCAL = convertUtcToLocal(startDate)
                        val endDateLOCAL = convertUtcToLocal(endDate)
                        // The dates used for matching come from the local values, like the times
                        // compared below.
                        val startDate2 = LocalDateTime.parse(startDateLOCAL).format(DateTimeFormatter.ofPattern("yyyy-MM-dd"))
                        val startMoonTime = LocalDateTime.parse(startDateLOCAL)
                        val endDate2 = LocalDateTime.parse(endDateLOCAL).format(DateTimeFormatter.ofPattern("yyyy-MM-dd"))
                        val endMoonTime = LocalDateTime.parse(endDateLOCAL)
                        Log.e("DateChecker", "Start Date: $startDate, End Date: $endDate")
                        Log.e("DateChecker", "Start DateLOCAL: $startDateLOCAL, End DateLOCAL: $endDateLOCAL")
                        Log.e("DateChecker", "startDate: $startDate2, actualDate: $selectedDate")

                        // The void range is only considered when it starts on the selected day or
                        // the following day; otherwise no entry is tinted pink.
                        val selectedDatePlusOne = getNextDay(selectedDate)

                        // Проверка, совпадает ли startDate2 с выбранной или следующей датой
                        if (startDate2 == selectedDate || startDate2 == selectedDatePlusOne) {
                            Log.d("DateChecker", "moonStartTime: $startMoonTime, moonEndTime: $endMoonTime, startTime: $startTime, endTime: $endTime")

                            // Если интервалы пересекаются, добавляем подсветку
                            if ((startMoonTime >= startTime && startMoonTime <= endTime) || // startMoonTime в интервале кнопки
                                (startTime >= startMoonTime && startTime <= endMoonTime))   // startTime в интервале moon
                            {
                                button.setBackgroundResource(R.color.my_line_lightpink)
                                highlightForMoon = true
                            }
                        } else {
                            Log.d("DateChecker", "Текущая дата не найдена в JSON-файле.")
                        }
                    }
                    // Highlight the active entry based on the current time
                    if(currentTime >= startTime && currentTime <= endTime){
                        button.setBackgroundResource(R.color.my_back_lightblue)
                    }

                    // When clicking on the button show a popup with entry details
                    button.setOnClickListener {
                        initPopupWindow()
                        if (popupWindow.isShowing) {
                            popupWindow.dismiss()
                        } else {
                            showPopupWindow(magicTitle, getRulerText(this, rulerTime, highlightForMoon))
                        }
                    }
                    layoutMagicText.addView(button)
                    // Add a bottom separator line
                    val lineView2 = View(this).apply {
                        layoutParams = LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            1
                        )
                        setBackgroundResource(R.color.my_line_lightblue)
                    }
                    layoutMagicText.addView(lineView2)
                }
            } catch (e: JSONException) {
                Log.e("JSONError", "MagicClockActivity Не удалось преобразовать строку в JSONArray", e)
            }
        }
    }
}

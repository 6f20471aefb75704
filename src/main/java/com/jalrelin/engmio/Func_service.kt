/*
 * Top-level helpers used across the app: they empty and delete files in app-private storage,
 * convert times and dates, build a weekly forecast list view, show images from Base64 or a URL,
 * turn JSON into strings, maps and lists, and read ruler texts from the bundled rul.json asset.
 * Other helpers check emails and passwords and split text. The functions keep no state of their
 * own. The forecast layout depends on AppGlobals.drawableMap and dpToPx. jsonToMap and
 * JSONArray.toList call each other, so nested JSON is converted to any depth.
 */
package com.jalrelin.engmio

import android.content.Context
import android.util.Log
import android.util.TypedValue
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.squareup.picasso.Picasso
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.TimeZone
import org.json.JSONArray
import org.json.JSONObject

fun clearDictionaryFile(context: Context, fileName: String) { // Очищает файл словаря.
    // MODE_PRIVATE without MODE_APPEND replaces the existing content, so the file stays but has
    // zero length; writing the empty bytes adds nothing to that.
    context.openFileOutput(fileName, Context.MODE_PRIVATE).use { outputStream ->
        outputStream.write("".toByteArray()) // Записываем пустую строку
    }
}
fun convert24ToAmPm(hour: Int): String { // Преобразует 24-часовое время в 12-часовое с AM/PM
    // Out-of-range hours return a text marker instead of throwing, so callers always get a String
    // back.
    if (hour !in 0..23) return "Invalid hour"
    return when {
        // Both 0 and 12 show as 12, so 0 gives "12 AM", 12 gives "12 PM" and 15 gives "3 PM".
        hour == 0 -> "12 AM"
        hour < 12 -> "$hour AM"
        hour == 12 -> "12 PM"
        else -> "${hour - 12} PM"
    }
}
fun convert24ToAmPmFull(hour: Int, minute: Int, second: Int): String { // Преобразует 24-часовое время в 12-часовое с AM/PM
    if (hour !in 0..23 || minute !in 0..59 || second !in 0..59) return "Invalid time"
    val period = if (hour < 12) "AM" else "PM"
    // hour % 12 is 0 for both 0 and 12, and a 12-hour clock shows that as 12; for example 13, 5, 9
    // gives "01:05:09 PM".
    val hour12 = (hour % 12).let { if (it == 0) 12 else it }
    return String.format("%02d:%02d:%02d %s", hour12, minute, second, period)
}
/**
 * Parses the text as UTC wall time and formats the same instant in the device's default zone with
 * the same pattern. In a zone three hours ahead of UTC, "…T12:00:00" becomes "…T15:00:00". Text
 * that does not match the pattern makes parse throw a ParseException.
 */
fun convertUtcToLocal(utcTime: String): String {
    val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").apply {
        timeZone = TimeZone.getTimeZone("UTC")
    }
    val date = sdf.parse(utcTime)
    val localSdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").apply {
        timeZone = TimeZone.getDefault()
    }
    return localSdf.format(date)
}
/**
 * Builds one row for each map entry, in the map's iteration order. The key is shown as HTML text
 * and the value selects the icon.
 */
fun create_strings_layout_week_forecast(
    context: Context,
    innerStringsDictionary: Map<*, *>
): LinearLayout {
    val mainLayout = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            // Only the 20 dp left margin is converted to pixels; the 2 above and below are raw
            // pixels.
            setMargins(dpToPx(context, 20), 2, 0, 2)
        }
    }
    for ((text, imgName) in innerStringsDictionary) {
        val itemLayout = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                setMargins(0, 3, 0, 3)
            }
        }
        // Values with no entry in drawableMap fall back to the trending-up icon, so every row
        // always has an image.
        val imageRes = AppGlobals.drawableMap[imgName.toString()] ?: R.drawable.wf_trending_up_blue
        val imageView = ImageView(context).apply {
            layoutParams = LinearLayout.LayoutParams(
                dpToPx(context, 18),
                dpToPx(context, 18)
            ).apply {
                gravity = android.view.Gravity.CENTER_VERTICAL
            }
            setImageResource(imageRes)
            contentDescription = "Изображение"
        }
        val textView = TextView(context).apply {
            // Width 0 with weight 1 lets the text take the width left over after the 18 dp icon
            // and its 16 dp margin, so long lines wrap instead of pushing the row wider.
            layoutParams = LinearLayout.LayoutParams(
                0,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                1f // Вес для заполнения оставшегося пространства
            ).apply {
                setMargins(dpToPx(context, 16), 0, 0, 0)
            }
            // Keys may carry markup such as <b>, which is rendered rather than shown literally.
            this.text = android.text.Html.fromHtml(text.toString(), android.text.Html.FROM_HTML_MODE_LEGACY)
            setLineSpacing(2f, 1f) // Добавляем 2 пикселя к межстрочному расстоянию
            setPadding(0, 0, 0, 0) // Убираем отступы
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f) // Размер текста 16sp
            setTextColor(ContextCompat.getColor(context, R.color.my_darkblue)) // Тёмно-синий цвет текста
        }
        itemLayout.addView(imageView)
        itemLayout.addView(textView)
        mainLayout.addView(itemLayout)
    }
    return mainLayout
}
fun deleteDictionaryFile(context: Context, fileName: String) {
    // Does nothing when the file is absent; the result of delete is ignored.
    val file = context.getFileStreamPath(fileName)
    if (file.exists()) {
        file.delete() // Удаляем файл
    }
}
fun displayBase64Image(base64Str: String, imageView: android.widget.ImageView) {
    try {
        // Malformed Base64 throws IllegalArgumentException and shows the error icon instead. Valid
        // Base64 that is not an image makes decodeByteArray return null, which clears the view.
        val imageBytes = android.util.Base64.decode(base64Str, android.util.Base64.DEFAULT)
        val bitmap = android.graphics.BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size)
        imageView.setImageBitmap(bitmap)
    } catch (e: IllegalArgumentException) {
        e.printStackTrace()
        imageView.setImageResource(android.R.drawable.stat_notify_error) // Иконка ошибки
    }
}
fun dpToPx(context: Context, dp: Int): Int {
    // The result is truncated toward zero: 18 dp at density 2.75 is 49.5, which gives 49 px.
    return (dp * context.resources.displayMetrics.density).toInt()
}
/**
 * Array elements are each followed by a newline, while other values are appended with no
 * separator, in keys() order. Nested objects are appended as their JSON text. For example
 * {"a":["x","y"],"b":"z"} gives "x\ny\nz".
 */
fun extractAllValues(jsonString: String): String {
    val jsonObject = JSONObject(jsonString)
    val stringBuilder = StringBuilder() // Для оптимизации конкатенации строк
    jsonObject.keys().forEach { key ->
        val value = jsonObject.get(key)

        if (value is JSONArray) {
            for (i in 0 until value.length()) {
                stringBuilder.append(value.get(i)).append("\n")
            }
        } else {
            stringBuilder.append(value)
        }
    }

    return stringBuilder.toString() // Возвращаем результат
}
/**
 * Puts the last value before the values and the first value after them. A, B, C gives [C, A, B, C,
 * A], a single A gives [A, A, A], and an empty map gives an empty list.
 */
fun generateVirtualItems(dictionary: Map<String, Any>): List<String> { // Для генерации виртуальных элементов
    val keys = dictionary.keys.toList() // Преобразуем ключи в список
    val virtualItems = mutableListOf<String>()
    keys.lastOrNull()?.let { lastKey ->
        virtualItems.add(dictionary[lastKey]?.toString() ?: "")
    }
    keys.forEach { key ->
        virtualItems.add(dictionary[key]?.toString() ?: "")
    }
    keys.firstOrNull()?.let { firstKey ->
        virtualItems.add(dictionary[firstKey]?.toString() ?: "")
    }
    return virtualItems
}
fun getDayRulerText(context: Context, planet: String): String {
    // The whole asset is read and parsed on every call. A planet missing from it gives an empty
    // string rather than an error.
    val jsonString: String = context.assets.open("rul.json").bufferedReader().use { it.readText() }
    val jsonObject = JSONObject(jsonString)
    return if (jsonObject.has(planet)) { val rulerText = jsonObject.getString(planet)
        """<b>${context.getString(R.string.magic_help_title_day)}</b> $rulerText"""
    } else
        ""
}
fun getNextDay(actualDate: String): String {
    val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd")
    // Input must be yyyy-MM-dd or a DateTimeParseException is thrown. plusDays rolls over month
    // and year ends, so the last day of a month becomes the 1st of the next.
    val localDate = LocalDate.parse(actualDate, formatter)
    val nextDay = localDate.plusDays(1)
    return nextDay.format(formatter)
}
fun getRulerText(context: Context, planet: String, moon_without: Boolean): String {
    Log.d("getRulerText", "moon_without: $moon_without")
    val jsonString: String = context.assets.open("rul.json").bufferedReader().use { it.readText() }
    val jsonObject = JSONObject(jsonString)
    return if (jsonObject.has(planet)) {
        val rulerText = jsonObject.getString(planet)
        // Both branches build the same bold hour title plus ruler text. The flag only prepends the
        // "Moon_without" entry, with no separator. getString throws JSONException if that entry is
        // missing from rul.json.
        if(moon_without) {
            val moonTitle = context.getString(R.string.magic_help_title_hour)
            val rulString = """<b>$moonTitle</b> $rulerText"""// Возвращаем отформатированную строку
            val moonText = jsonObject.getString("Moon_without")
            moonText + rulString
        }
        else{
            val moonTitle2 = context.getString(R.string.magic_help_title_hour)
            val rulString2 = """<b>$moonTitle2</b> $rulerText"""
            rulString2
        }
    } else
        ""
}
fun isBase64(base64String: String?): Boolean {
    // A null string gives false. An empty string decodes to no bytes and also gives false.
    return base64String?.let {
        try { // Попробуем декодировать строку
            val decodedBytes = android.util.Base64.decode(it, android.util.Base64.DEFAULT)
            decodedBytes.isNotEmpty()
        }  catch (e: IllegalArgumentException) { // Если произошла ошибка, строка не является корректной Base64
            false
        }
    } ?: false
}
fun isPasswordSimilarToEmail(email: String, password: String): Boolean {
    if (email.isEmpty() || password.isEmpty()) return false

    val atIndex = email.indexOf('@')
    if (atIndex == -1) return false // Некорректный email

    val localPart = email.substring(0, atIndex) // Часть до @
    val domainPart = email.substring(atIndex + 1) // Часть после @
    return password.contains(localPart, ignoreCase = true) ||
            password.contains(domainPart, ignoreCase = true)
}
fun isValidEmail(email: String): Boolean {
    return !android.text.TextUtils.isEmpty(email) && android.util.Patterns.EMAIL_ADDRESS.matcher(email).matches()
}
/**
 * Only one level is converted. Arrays become lists of their raw elements, while nested objects
 * stay JSONObject instances.
 */
fun jsonArrayToMap(jsonObject: JSONObject): Map<String, Any> {
    val map = mutableMapOf<String, Any>()
    jsonObject.keys().forEach { key ->
        val value = jsonObject.get(key)
        map[key] = when (value) {
            is JSONArray -> value.toCustomList()
            else -> value
        }
    }
    return map
}

/**
 * Recurses through objects and, via JSONArray.toList, through arrays, so the result holds only
 * maps, lists and leaf values such as strings, numbers, booleans and JSONObject.NULL.
 */
fun jsonToMap(jsonObject: JSONObject): Map<String, Any> {
    val map = mutableMapOf<String, Any>()
    jsonObject.keys().forEach { key ->
        val value = jsonObject.get(key)
        map[key] = when (value) {
            is JSONObject -> jsonToMap(value) // Рекурсивно обрабатываем вложенные объекты
            is JSONArray -> value.toList() // Обрабатываем массивы
            else -> value // Возвращаем другие типы как есть
        }
    }
    return map
}
fun loadImageFromUrl(imageView: ImageView, imageUrl: String) { // Загрузка изображения из URL
    // Picasso loads asynchronously. The same person icon shows while the image loads and stays if
    // loading fails.
    Picasso.get()
        .load(imageUrl)
        .placeholder(R.drawable.baseline_person_24)
        .error(R.drawable.baseline_person_24)
        .into(imageView)
}
fun spToPx(context: Context, sp: Int): Int {
    // scaledDensity includes the user's font scale. The result is truncated like dpToPx.
    return (sp * context.resources.displayMetrics.scaledDensity).toInt()
}
fun splitStringByColon(input: String): Pair<String, String> {
    // Splits only at the first colon: "Sun: bright day" gives ("Sun:", "bright day"). Text with no
    // colon gives (text, "").
    val index = input.indexOf(':')
    return if (index >= 0) {
        val first = input.substring(0, index + 1) // Включая двоеточие
        val second = input.substring(index + 1).trimStart() // Без двоеточия
        Pair(first, second)
    } else {
        Pair(input, "") // Если двоеточие не найдено, возвращаем строку и пустую строку
    }
}
/**
 * Worked case, 31 chars "aaa bbb ccc ddd eee fff ggg hhh": middle 15 is a space, giving two halves
 * of 15. line1 is not longer, so "eee" moves up, and the result is "aaa bbb ccc ddd eee\nfff ggg
 * hhh".
 */
fun splitTextIntoTwoLines(text: String, maxLength: Int = 30): String {
    if (text.length <= maxLength) {
        return text
    }
    val middleIndex = text.length / 2
    // Searches backward from the middle for a space first, then forward; text with no space at all
    // is returned unchanged.
    val splitIndex = text.lastIndexOf(" ", middleIndex).takeIf { it != -1 } ?: text.indexOf(" ", middleIndex)
    if (splitIndex == -1) {
        return text
    }
    var line1 = text.substring(0, splitIndex).trim()
    var line2 = text.substring(splitIndex + 1).trim() // Убираем один пробел + захватываем оставшийся текст
    // When line1 is not already longer, exactly one word moves from line2 to line1, so the first
    // line ends up the longer one.
    if (line1.length > line2.length) {
        return "$line1\n$line2"
    } else {
        val nextSplitIndex = line2.indexOf(' ')
        if (nextSplitIndex != -1) {
            line1 += " " + line2.substring(0, nextSplitIndex)
            line2 = line2.substring(nextSplitIndex + 1).trim()
        }

        return "$line1\n$line2"
    }
}
/**
 * Shallow copy; nested objects and arrays stay JSON instances, unlike toList below.
 */
fun JSONArray.toCustomList(): List<Any> {
    return List(length()) { index ->
        get(index) // Просто сохраняем значение как есть
    }
}
/**
 * Deep conversion through jsonToMap, so nested arrays and objects become lists and maps at every
 * level.
 */
fun JSONArray.toList(): List<Any> {
    return List(length()) { index ->
        val element = get(index)
        when (element) {
            is JSONObject -> jsonToMap(element) // Обработка вложенных объектов
            is JSONArray -> element.toList() // Обработка вложенных массивов
            else -> element // Возвращаем обычные значения как есть
        }
    }
}

/**
 * True when the JWT's "exp" (seconds) has passed, or when the token cannot be read: a token of
 * another shape is then replaced through the refresh token rather than sent as it is.
 */
fun isTokenExpired(token: String): Boolean {
    return try {
        // The payload is the second dot-separated segment. A token with no dot throws here, and
        // the catch turns that into true.
        val payload = token.split(".")[1]
        // JWT segments use URL-safe Base64 without padding, which these flags decode.
        val json = String(android.util.Base64.decode(payload, android.util.Base64.URL_SAFE or android.util.Base64.NO_WRAP or android.util.Base64.NO_PADDING))
        // exp is in seconds, so the clock is divided by 1000. A token whose exp equals the current
        // second already counts as expired.
        JSONObject(json).getLong("exp") <= System.currentTimeMillis() / 1000
    } catch (e: Exception) {
        true
    }
}

/** One card per chart, in the same order, so that items[i] belongs to orderHoroList[i]. */
fun convertOrderHoroToCardItems(orders: List<OrderHoro>): List<CardItem> =
    orders.map { CardItem("${it.order_horo_name}, ${it.order_horo_date}") }

/**
 * Same mapping and order as convertOrderHoroToCardItems, producing CardItem2 labels of the form
 * "name, date".
 */
fun convertOrderHoroToCardItems2(orders: List<OrderHoro>): List<CardItem2> =
    orders.map { CardItem2("${it.order_horo_name}, ${it.order_horo_date}") }

/*
 * Looks up start and end date strings in a JSON asset whose keys are date strings and whose values
 * are objects holding start_date and end_date. The asset text is read once when the object is
 * built and parsed again on every lookup.
 */
package com.jalrelin.engmio

import android.content.Context
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import org.json.JSONObject

class DateChecker(context: Context) {

    /**
     * Raw asset text; construction fails if the asset cannot be opened.
     */
    private val jsonString: String

    init {
        // Чтение JSON-файла из Assets
        jsonString = context.assets.open("mn_dates.json").bufferedReader().use { it.readText() }
    }
    /**
     * Tries actualDate as a key first, then the key from getNextDay, and returns null if neither
     * exists; getString throws JSONException if a found entry lacks start_date or end_date.
     */
    fun checkActualDate(actualDate: String): Pair<String, String>? {
        val nextDayToActualDate = getNextDay(actualDate)
        val jsonObject = JSONObject(jsonString)

        return if (jsonObject.has(actualDate)) {
            val dates = jsonObject.getJSONObject(actualDate)
            val startDate = dates.getString("start_date")
            val endDate = dates.getString("end_date")
            println("DateChecker $startDate, $endDate")
            Pair(startDate, endDate)
        } else if (jsonObject.has(nextDayToActualDate)) {
            val dates = jsonObject.getJSONObject(nextDayToActualDate)
            val startDate = dates.getString("start_date")
            val endDate = dates.getString("end_date")
            println("DateChecker $startDate, $endDate")
            Pair(startDate, endDate)
        } else {
            null  // Если дата не найдена, возвращаем null
        }
    }

    /**
     * Same lookup for today's date in UTC, with no next-day fallback, so near midnight the key can
     * differ from the device's local date.
     */
    fun checkDate(): Pair<String, String>? {
        val today = ZonedDateTime.now(ZoneId.of("UTC")).format(DateTimeFormatter.ofPattern("yyyy-MM-dd"))
        val jsonObject = JSONObject(jsonString)

        return if (jsonObject.has(today)) {
            val dates = jsonObject.getJSONObject(today)
            val startDate = dates.getString("start_date")
            val endDate = dates.getString("end_date")
            println("DateChecker $startDate, $endDate")
            Pair(startDate, endDate)
        } else {
            null  // Если дата не найдена, возвращаем null
        }
    }

}

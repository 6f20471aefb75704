// Stand-in for the app's backend: the hour rulers of yesterday, today and tomorrow for a city.
// A plain rule, no ephemeris: sunrise and sunset from the city's latitude and the sun's mean
// declination, twelve day hours and twelve night hours, rulers in the Chaldean order from the
// ruler of the weekday.
package backend

import java.time.DayOfWeek
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.TextStyle
import java.util.Locale
import kotlin.math.PI
import kotlin.math.acos
import kotlin.math.sin
import kotlin.math.tan

object MagicClock {
    private val chaldean = listOf("Saturn", "Jupiter", "Mars", "Sun", "Venus", "Mercury", "Moon")
    private val dayRulers = mapOf(
        DayOfWeek.SUNDAY to "Sun", DayOfWeek.MONDAY to "Moon", DayOfWeek.TUESDAY to "Mars", DayOfWeek.WEDNESDAY to "Mercury",
        DayOfWeek.THURSDAY to "Jupiter", DayOfWeek.FRIDAY to "Venus", DayOfWeek.SATURDAY to "Saturn",
    )

    private fun latitude(city: String): Double = Backend.data.getAsJsonArray("cities").map { it.asJsonObject }
        .firstOrNull { it.get("name").asString == city }?.get("lat")?.asDouble ?: 0.0

    /** Sunrise of a day, in hours after local midnight. */
    fun sunrise(date: LocalDate, latitude: Double): Double {
        val declination = 23.44 * sin(2 * PI * (284 + date.dayOfYear) / 365)
        val cosH = (-tan(latitude * PI / 180) * tan(declination * PI / 180)).coerceIn(-1.0, 1.0)
        return 12 - acos(cosH) * 180 / PI / 15
    }

    private fun at(date: LocalDate, hours: Double) = date.atStartOfDay().plusSeconds((hours * 3600).toLong())

    fun hours(date: LocalDate, latitude: Double): Map<String, List<String>> {
        val rise = at(date, sunrise(date, latitude))
        val set = at(date, 24 - sunrise(date, latitude))
        val nextRise = at(date.plusDays(1), sunrise(date.plusDays(1), latitude))
        val first = chaldean.indexOf(dayRulers.getValue(date.dayOfWeek))
        return (0 until 24).associate { i ->
            val (from, to) = if (i < 12) rise to set else set to nextRise
            val length = java.time.Duration.between(from, to).dividedBy(12)
            val start: LocalDateTime = from.plus(length.multipliedBy((i % 12).toLong()))
            val end = start.plus(length)
            val planet = chaldean[(first + i) % 7]
            "<b>${i + 1}</b>  %02d:%02d - %02d:%02d  $planet".format(start.hour, start.minute, end.hour, end.minute) to
                listOf(planet, start.withNano(0).toString(), end.withNano(0).toString())
        }
    }

    fun answer(city: String, timeZone: String): Map<String, Any> {
        val zone = runCatching { ZoneId.of(timeZone) }.getOrDefault(ZoneId.of("UTC"))
        val today = LocalDate.now(zone)
        val lat = latitude(city)
        val out = linkedMapOf<String, Any>()
        for ((name, date) in listOf("yesterday" to today.minusDays(1), "today" to today, "tomorrow" to today.plusDays(1))) {
            out["weekday_$name"] = "${date.dayOfWeek.getDisplayName(TextStyle.SHORT, Locale.ENGLISH)} ${date.dayOfMonth}"
            out["date_$name"] = date.atStartOfDay(zone).toOffsetDateTime().toString()
            out["weekday_${name}_ruler"] = dayRulers.getValue(date.dayOfWeek)
            out["magicClockDict_$name"] = hours(date, lat)
        }
        return out
    }
}

// Stand-in for the app's backend: forecasts. Their texts are plain texts made from the order (the
// chart's name and data, the dates, the theme) and a score derived from them; no astrology.
package backend

import backend.Backend.store
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.time.LocalDate
import java.time.format.TextStyle
import java.util.Base64
import java.util.Locale
import javax.imageio.ImageIO

private fun ok(body: Any?) = Answer(200, body)
private fun refuse(code: Int, message: String) = Answer(code, mapOf("message" to message))

object Forecasts {
    private val kinds = mapOf("gfo" to "general", "tfo" to "theme", "favor" to "favor")

    /** A score from 0 to 100 that depends only on what it is made of. */
    fun score(vararg parts: Any): Int = Math.floorMod(parts.joinToString("|").hashCode(), 101)

    private fun day(d: LocalDate) = "${d.dayOfWeek.getDisplayName(TextStyle.SHORT, Locale.ENGLISH)} $d"

    private fun post(chart: Chart, period: String, theme: String? = null) = linkedMapOf<String, Any>(
        "theme_period_title" to period, "horo_name" to chart.name, "horo_date_of_birth" to chart.display,
    ).also { if (theme != null) it["theme_name"] = theme }

    private fun graf(chart: Chart, days: List<LocalDate>, theme: String) = days.associate { it.toString() to score(chart.id, theme, it) }

    /** A bar chart of the daily scores, as the Base64 PNG that the chart cards show. */
    private fun chartImage(scores: Map<String, Int>): String {
        val image = BufferedImage(20 * scores.size + 10, 110, BufferedImage.TYPE_INT_RGB)
        val g = image.createGraphics()
        g.color = Color.WHITE
        g.fillRect(0, 0, image.width, image.height)
        scores.values.forEachIndexed { i, s ->
            g.color = if (s >= 50) Color(46, 139, 87) else Color(211, 47, 47)
            g.fillRect(10 + 20 * i, 105 - s, 14, s)
        }
        g.dispose()
        val out = ByteArrayOutputStream()
        ImageIO.write(image, "png", out)
        return Base64.getEncoder().encodeToString(out.toByteArray())
    }

    private fun section(title: String, rows: Map<String, String>, icon: String, key: String, iconKey: String = "$key icon") =
        linkedMapOf(key to rows, "$key title" to title, iconKey to icon)

    /** The text card of a week or a general forecast: every key the screens read. */
    private fun textCard(chart: Chart, days: List<LocalDate>, theme: String): Map<String, Any> {
        val scores = days.map { score(chart.id, theme, it) }
        val mean = scores.average().toInt()
        val best = days[scores.indexOf(scores.max())]
        val worst = days[scores.indexOf(scores.min())]
        val period = "${days.first()} - ${days.last()}"
        return linkedMapOf<String, Any>(
            "1 percent" to "<b>$mean%</b>: the mean score of ${chart.name} for $period",
            "2 flare" to "Best day: <b>${day(best)}</b>",
            "3 accent" to "Day to take care: <b>${day(worst)}</b>",
            "4 quality" to "Quality of the period: ${if (mean >= 50) "good" else "mixed"}",
            "4 quality icon" to if (mean >= 50) "quality.png" else "quality_red.png",
            "5 cosmetic" to "Days above 50%: ${scores.count { it >= 50 }} of ${days.size}",
            "5 cosmetic icon" to if (mean >= 50) "trending_up.png" else "trending_down.png",
            "6 energy_week_status" to "Energy: ${scores.max()}% at most, ${scores.min()}% at least",
            "6 energy_week_status icon" to when { mean >= 66 -> "battery_green.png"; mean >= 33 -> "battery_orange.png"; else -> "battery_red.png" },
            "exact" to mapOf("${day(best)}: the highest score, ${scores.max()}%" to "start.png"),
            "exact title" to "Exact days",
            "exact icon" to "percent.png",
            "one_deg_good_dict" to days.filter { score(chart.id, theme, it) >= 80 }.associate { day(it) to "arrow_up.png" },
            "one_deg_bad_dict" to days.filter { score(chart.id, theme, it) < 20 }.associate { day(it) to "arrow_down.png" },
        ).apply {
            putAll(section("Easy days", days.filter { score(chart.id, theme, it) >= 50 }.associate { day(it) to "easy.png" }, "easy.png", "7 easy text", "7 easy title icon"))
            putAll(section("Days to take care", days.filter { score(chart.id, theme, it) < 50 }.associate { day(it) to "person_alert.png" }, "person_alert.png", "8 asp_two_planets_todo_dict_bad", "8 asp_two_planets_todo_dict_bad icon title"))
            putAll(section("In general", mapOf("The period $period for ${chart.name}, born in ${chart.city}" to "trending.png"), "trending.png", "9 general_text_dict"))
            putAll(section("Risks", mapOf("Lowest score ${scores.min()}% on ${day(worst)}" to "trending_flat_red.png"), "balance_red.png", "10 risk_and_compens_dict"))
            putAll(section("Compensation", mapOf("Highest score ${scores.max()}% on ${day(best)}" to "trending_flat_green.png"), "balance1.png", "10 compens_dict"))
            putAll(section("Day by day", days.associate { "${day(it)}: ${score(chart.id, theme, it)}%" to if (score(chart.id, theme, it) >= 50) "person_check.png" else "person_alert.png" }, "aspects_.png", "11 daily_summ_two_dicts_one"))
        }
    }

    private fun risks(chart: Chart, days: List<LocalDate>, theme: String) = mapOf(
        "risk" to days.filter { score(chart.id, theme, it) < 50 }.map { it.toString() },
        "compens" to days.filter { score(chart.id, theme, it) >= 50 }.map { it.toString() },
    )

    fun week(r: Request): Answer {
        val chart = store.chart(r.user, r.str("horo_id")) ?: return refuse(404, "No such chart")
        val start = LocalDate.parse(r.str("start_of_week"))
        val days = Api.days(start, start.plusDays(6))
        val title = if (r.str("week_type") == "current") "This week" else "Next week"
        return ok(mapOf(
            "forecast_text" to linkedMapOf("$title, ${days.first()} - ${days.last()}" to textCard(chart, days, "week"),
                "Scores by day" to chartImage(graf(chart, days, "week"))),
            "post_data_dict" to post(chart, "$title: ${days.first()} - ${days.last()}"),
            "graf_dict" to graf(chart, days, "week"),
        ))
    }

    fun features(r: Request): Answer {
        val chart = store.chart(r.user, r.str("horo_id")) ?: return refuse(404, "No such chart")
        val born = "${chart.birth.dayOfWeek.getDisplayName(TextStyle.FULL, Locale.ENGLISH)}, ${chart.birth} at ${chart.time}"
        val key = if (r.str("set_type") == "horo_points") "planets_string" else "horo_summ_string"
        val text = if (key == "planets_string") {
            "Day of the year of birth: <b>${chart.birth.dayOfYear}</b><br>House system: <b>${chart.houseSystem}</b><br>Place: <b>${chart.city}</b>"
        } else {
            "<b>${chart.name}</b> (${chart.gender})<br>Born on $born in ${chart.city}<br>Chart made on ${chart.dateOfOrder}"
        }
        return ok(mapOf(key to text, "post_data_dict" to post(chart, "")))
    }

    fun list(r: Request): Answer {
        val type = r.str("type")
        val chart = store.chart(r.user, r.str("horo_id")) ?: return refuse(404, "No such chart")
        val orders = r.user.orders.filter { it.kind == type && it.chartId == chart.id }
        return ok(mapOf(
            "forecast_dict" to orders.groupBy { it.start.year.toString() }.mapValues { (_, list) -> list.map { item(type, it) } },
            "horo_id" to chart.id, "horo_title" to "${chart.name}, ${chart.display}", "forecast_type" to kinds[type],
        ))
    }

    private fun item(type: String, o: Order) = mapOf(
        "${type}_start_date_of_forecast" to o.start.toString(), "${type}_date_of_order" to o.dateOfOrder.toString(),
        "endweeek" to o.end.toString(), "favor_endmonth" to o.end.toString(), "${type}_paid_status" to o.paid,
        "${type}_uuid" to o.uuid, "tfo_themes_choice" to o.theme, "favor_themes_choice" to o.theme, "horoid" to o.chartId,
    )

    /** Creates an unpaid order and answers what the pay form shows. */
    fun order(r: Request): Answer {
        val chart = store.chart(r.user, r.str("horoid")) ?: return refuse(404, "No such chart")
        val prefix = r.str("prefix_order_number")
        val (kind, start) = when (prefix) {
            "gfo-" -> "gfo" to r.str("gfo_start_date_of_forecast")
            "tfo-" -> "tfo" to r.str("tfo_start_date_of_forecast")
            "fav-" -> "favor" to r.str("favor_date")
            else -> return refuse(400, "Unknown order $prefix")
        }
        val from = LocalDate.parse(start)
        val theme = if (kind == "gfo") "General" else r.str("theme")
        if (theme.isBlank()) return refuse(400, "No theme chosen")
        val order = Order(store.newId(), kind, chart.id, theme, from, from.plusDays(if (kind == "favor") 29 else 6),
            store.prices.getValue(kind), LocalDate.now())
        r.user.orders += order
        val period = "${order.start} - ${order.end}"
        return ok(linkedMapOf(
            "prefix_order_number" to prefix, "uuid_num" to order.uuid, "name_of_order" to "${kinds[kind]} forecast: $theme",
            "user_email" to r.user.email, "price" to order.price.toString(), "name" to chart.name,
            "date_of_birth" to chart.display, "city" to chart.city,
            "general_forecast_start_date_of_forecast_text" to period, "tfo_theme_name" to theme,
            "tfo_start_date_of_forecast_text" to period, "theme_name" to theme, "fav_start_date_of_forecast_text" to period,
        ))
    }

    /** The text of a paid order; an unpaid one is refused. */
    fun text(r: Request): Answer {
        val order = r.user.orders.firstOrNull { it.uuid == r.str("uuid") } ?: return refuse(404, "No such forecast")
        if (!order.paid) return refuse(402, "This forecast is not paid yet")
        val chart = store.chart(r.user, order.chartId)!!
        val days = Api.days(order.start, order.end)
        val period = "${order.start} - ${order.end}"
        val scores = graf(chart, days, order.theme)
        return ok(when (order.kind) {
            "gfo" -> mapOf(
                "forecast_text" to linkedMapOf("General forecast, $period" to textCard(chart, days, order.theme), "Scores by day" to chartImage(scores)),
                "post_data_dict" to post(chart, "General forecast: $period"),
                "risk_and_compens_out" to risks(chart, days, order.theme), "graf_dict" to scores)
            "tfo" -> mapOf(
                "general_dict_main" to linkedMapOf("${order.theme}, $period" to themePage(chart, days, order.theme), "Scores by day" to chartImage(scores)),
                "risk_and_compens_out" to risks(chart, days, order.theme),
                "post_data_dict" to post(chart, period, order.theme), "graf_dict" to scores)
            else -> mapOf(
                "favor_dict_main" to days.associate { day(it) to favour(score(chart.id, order.theme, it)) },
                "post_data_dict" to post(chart, period, order.theme))
        })
    }

    private fun favour(s: Int) = "<b>$s%</b> " + when { s >= 66 -> "favourable"; s >= 33 -> "neutral"; else -> "unfavourable" }

    private fun themePage(chart: Chart, days: List<LocalDate>, theme: String): Map<String, Any> {
        val card = textCard(chart, days, theme)
        val mean = days.map { score(chart.id, theme, it) }.average().toInt()
        return linkedMapOf<String, Any>(
            "quality" to "$theme for ${chart.name}: $mean% on average",
            "possibility" to "Days above 50%: ${days.count { score(chart.id, theme, it) >= 50 }}",
            "opportunity" to (card["2 flare"] as String),
            "scenarios" to mapOf("If you start $theme on the best day" to "trending_up.png", "If you start it on the day to take care" to "trending_down.png"),
            "scenarios title" to "Scenarios",
            "risk" to mapOf(card["3 accent"] as String to "person_alert.png"),
            "risk title" to "Risk",
        ) + card.filterKeys { it.startsWith("6") || it.startsWith("7") || it.startsWith("8") || it.startsWith("exact") || it.startsWith("10 compens") || it.startsWith("one_deg") }
    }

    // ---- compare two dates ----

    fun cftdList(r: Request): Answer {
        val chart = store.chart(r.user, r.str("horo_id")) ?: return refuse(404, "No such chart")
        val items = r.user.orders.filter { it.kind == "cftd" && it.chartId == chart.id }
        return ok(mapOf("horo_title" to "${chart.name}, ${chart.display}", "horoid" to chart.id,
            "forecasts" to items.groupBy { it.dateOfOrder.year.toString() }.mapValues { (_, list) -> list.map { cftdItem(chart, it) } }))
    }

    /** Read results are kept: until then both percents are 0, which makes the item clickable. */
    private val readResults = mutableSetOf<String>()

    private fun cftdItem(chart: Chart, o: Order) = mapOf(
        "cftd_date_1" to o.start.toString(), "cftd_date_2" to o.end.toString(), "cftd_date_of_order" to o.dateOfOrder.toString(),
        "cftd_paid_status" to o.paid, "cftd_uuid" to o.uuid, "cftd_themes_choice" to "<b>${o.theme}</b>",
        "cftd_percent_1" to if (o.uuid in readResults) score(chart.id, o.theme, o.start) else 0,
        "cftd_percent_2" to if (o.uuid in readResults) score(chart.id, o.theme, o.end) else 0,
        "horoid" to chart.id, "horo_title" to chart.name,
    )

    fun cftdNew(r: Request): Answer {
        val chart = store.chart(r.user, r.str("horoid")) ?: return refuse(404, "No such chart")
        if (!r.user.member) return refuse(403, "Comparing dates needs a membership")
        val first = LocalDate.parse(r.str("cftd_date_1"))
        val second = LocalDate.parse(r.str("cftd_date_2"))
        if (first == second) return refuse(400, "The two dates are the same")
        if (r.str("theme").isBlank()) return refuse(400, "No theme chosen")
        r.user.orders += Order(store.newId(), "cftd", chart.id, r.str("theme"), first, second, store.prices.getValue("cftd"), LocalDate.now())
        return Answer(201, mapOf("cftd_uuid" to r.user.orders.last().uuid))
    }

    fun cftdText(r: Request): Answer {
        val order = r.user.orders.firstOrNull { it.uuid == r.str("uuid") && it.kind == "cftd" } ?: return refuse(404, "No such comparison")
        val chart = store.chart(r.user, order.chartId)!!
        readResults += order.uuid
        val (a, b) = score(chart.id, order.theme, order.start) to score(chart.id, order.theme, order.end)
        val better = if (a >= b) order.start else order.end
        return ok(mapOf("title" to "${order.theme}: ${order.start} or ${order.end}",
            "text" to "${order.start}: $a%\n${order.end}: $b%\nFor ${chart.name}, $better suits ${order.theme.lowercase()} better."))
    }
}

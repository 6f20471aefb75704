// Stand-in for the app's backend: the signed-in calls under /api/, each built from the store.
package backend

import backend.Backend.data
import backend.Backend.store
import java.time.LocalDate
import java.time.temporal.ChronoUnit

private fun ok(body: Any?) = Answer(200, body)
private fun refuse(code: Int, message: String) = Answer(code, mapOf("message" to message))
private fun date(y: String, m: String, d: String): LocalDate = LocalDate.of(y.toDouble().toInt(), m.toDouble().toInt(), d.toDouble().toInt())

object Api {
    val routes: Map<String, (Request) -> Answer> = mapOf(
        "/api/fetch_missing_entries" to ::news,
        "/api/1/horo-orders/" to ::charts,
        "/api/1/horo-orders/new/" to ::newChart,
        "/api/1/horo-orders/archive/" to ::archive,
        "/api/1/apiprof/" to ::profile,
        "/api/1/membership/new/" to ::newMembership,
        "/api/1/pay/" to ::pay,
        "/api/1/support/" to ::support,
        "/api/1/week-forecast/" to Forecasts::week,
        "/api/1/horo-features/" to Forecasts::features,
        "/api/1/horo-context/" to ::context,
        "/api/1/horo-context/update/" to ::updateContext,
        "/api/1/forecasts/" to Forecasts::list,
        "/api/1/forecasts/new/" to Forecasts::order,
        "/api/1/forecasts/text/" to Forecasts::text,
        "/api/1/cftd/" to Forecasts::cftdList,
        "/api/1/cftd/new/" to Forecasts::cftdNew,
        "/api/1/cftd/text/" to Forecasts::cftdText,
        "/api/1/solar/" to ::solars,
        "/api/1/solar/year/" to ::solarYear,
        "/api/1/solar/new/" to ::newSolar,
        "/api/1/solar/main/" to ::mainSolar,
        "/api/1/magic-clock/" to { r -> ok(MagicClock.answer(r.str("city"), r.str("time_zone"))) },
    )

    private fun news(r: Request): Answer {
        val list = data.getAsJsonArray("news")
        val end = minOf(r.query["end"]?.toInt() ?: 0, list.size())
        return ok((r.query["start"]!!.toInt()..end).associate { it.toString() to list[it - 1].asString })
    }

    private fun charts(r: Request) = ok(r.user.charts.map {
        mapOf("id" to it.id, "order_horo_name" to it.name, "order_horo_date" to it.display,
            "order_horo_archive" to it.archived, "order_horo_date_of_order" to it.dateOfOrder.toString())
    })

    private fun newChart(r: Request): Answer {
        val account = r.user
        if (!account.member && account.charts.count { !it.archived } >= store.chartLimit) {
            return refuse(403, "Chart limit reached")
        }
        val time = "%02d:%02d:%02d".format(r.int("horo_hour"), r.int("horo_minute"), r.int("horo_second"))
        account.charts += Chart(store.newId(), r.str("horo_name"), r.str("horo_city"), r.str("horo_gender"),
            r.str("house_system"), date(r.str("horo_year"), r.str("horo_month"), r.str("horo_day")), time, LocalDate.now())
        return Answer(201, mapOf("id" to account.charts.last().id))
    }

    private fun archive(r: Request): Answer {
        val chart = store.chart(r.user, r.str("id")) ?: return refuse(404, "No such chart")
        chart.archived = r.str("action") == "to_archive"
        return ok(mapOf("id" to chart.id, "order_horo_archive" to chart.archived))
    }

    private fun profile(r: Request): Answer {
        val account = r.user
        val end = account.memberUntil
        return ok(mapOf(
            "email_confirmation" to if (account.verified) "(confirmed)" else "(not confirmed)",
            "end_date_of_membership_text" to if (account.member) "Membership until <b>$end</b>" else "<b>No membership</b>",
            "membership_status_info" to account.member,
            "members_days_choices" to store.membershipPrices.entries.associate { (days, price) -> days.toString() to price.toString() },
        ))
    }

    private fun newMembership(r: Request): Answer {
        val account = r.user
        val days = r.int("days")
        val price = store.membershipPrices[days] ?: return refuse(400, "No membership of $days days")
        val from = maxOf(LocalDate.now(), account.memberUntil?.plusDays(1) ?: LocalDate.now())
        return ok(mapOf(
            "prefix_order_number" to "mem-", "members_days" to days.toString(), "uuid_num" to store.newId(),
            "name_of_order" to "Membership for $days days", "user_email" to account.email, "price" to price.toString(),
            "current_membership_text" to if (account.member) "Current membership until ${account.memberUntil}" else "No membership now",
            "period_date_of_membership_text" to "New period: $from - ${from.plusDays(days - 1L)}",
        ))
    }

    /** Billing stand-in: it takes the order and answers unpaid. */
    private fun pay(r: Request) = ok(mapOf("uuid_num" to r.str("uuid_num"), "paid" to false,
        "message" to "Payment is not available here; the order stays unpaid"))

    private fun support(r: Request): Answer {
        if (r.str("support_message").isBlank() || r.str("support_theme").isBlank()) return refuse(400, "Subject and message are needed")
        r.user.supportMessages += mapOf("theme" to r.str("support_theme"), "message" to r.str("support_message"),
            "membership" to r.str("membershipStatusInfo"))
        return ok(mapOf("received" to r.user.supportMessages.size))
    }

    /** The questions of data.json; an answer already given stands first among its options. */
    private fun context(r: Request): Answer {
        val chart = store.chart(r.user, r.str("horo_id")) ?: return refuse(404, "No such chart")
        val questions = data.getAsJsonObject("context_questions").entrySet().associate { (question, options) ->
            val all = options.asJsonArray.map { it.asString }
            question to all.sortedBy { if (it == chart.context[question]) 0 else 1 }
        }
        return ok(mapOf("horo_context" to questions))
    }

    private fun updateContext(r: Request): Answer {
        val chart = store.chart(r.user, r.str("horo_id")) ?: return refuse(404, "No such chart")
        r.json.getAsJsonObject("answers").entrySet().forEach { (question, answer) -> chart.context[question] = answer.asString }
        return ok(chart.context)
    }

    private fun solars(r: Request): Answer {
        val chart = store.chart(r.user, r.str("horo_id")) ?: return refuse(404, "No such chart")
        return ok(mapOf("solar_dict" to chart.solars.associate { s ->
            val birthday = chart.birth.withYear(s.year)
            s.id to listOf(s.year, s.city, s.city.substringBefore(","), chart.houseSystem,
                "$birthday - ${birthday.plusYears(1).minusDays(1)}", s.main, s.id)
        }))
    }

    private fun solarYear(r: Request): Answer {
        val chart = store.chart(r.user, r.str("horo_id")) ?: return refuse(404, "No such chart")
        val year = r.int("solar_year")
        if (year < chart.birth.year) return refuse(400, "The year is before the birth")
        return ok(mapOf(
            "accurate_time_of_solar" to "${chart.birth.withYear(year)} ${chart.time}",
            "choose_message" to "Where were you at the moment of the solar return",
            "title_message" to "Solar return $year for ${chart.name}",
        ))
    }

    private fun newSolar(r: Request): Answer {
        val chart = store.chart(r.user, r.str("horo_id")) ?: return refuse(404, "No such chart")
        val year = r.int("solar_year")
        if (chart.solars.any { it.year == year }) return refuse(409, "The solar return of $year exists already")
        chart.solars += Solar(store.newId(), year, r.str("solar_city"), chart.solars.isEmpty())
        return Answer(201, mapOf("solar_id" to chart.solars.last().id))
    }

    private fun mainSolar(r: Request): Answer {
        val chart = store.chart(r.user, r.str("horo_id")) ?: return refuse(404, "No such chart")
        val solar = chart.solars.firstOrNull { it.id == r.str("solar_id") } ?: return refuse(404, "No such solar return")
        chart.solars.forEach { it.main = it === solar }
        return ok(mapOf("solar_id" to solar.id))
    }

    fun days(from: LocalDate, to: LocalDate) = (0..ChronoUnit.DAYS.between(from, to)).map { from.plusDays(it) }
}

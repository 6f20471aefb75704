// Stand-in for the app's backend: sign-up, e-mail confirmation, sign-in, token refresh, reset.
package backend

import backend.Backend.data
import backend.Backend.store
import java.time.LocalDate
import kotlin.math.floor

object Accounts {
    fun signUp(r: Request): Answer {
        val email = r.str("email").trim().lowercase()
        if (email in store.accounts) return Answer(409, mapOf("message" to "An account with $email exists already"))
        if (r.str("password") != r.str("password2")) return Answer(400, mapOf("message" to "The passwords differ"))
        val account = Account(email, r.str("password"))
        store.accounts[email] = account
        // The confirmation e-mail: its link is logged here.
        println("Confirmation link for $email: https://app.example/api/confirm/${account.confirmToken}/")
        return Answer(201, mapOf("email" to email))
    }

    fun confirm(token: String): Answer {
        val account = store.accounts.values.firstOrNull { it.confirmToken == token }
            ?: return Answer(404, mapOf("message" to "Unknown link"))
        account.verified = true
        return Answer(200, mapOf("email" to account.email, "email_is_verified" to true))
    }

    fun reset(r: Request): Answer {
        val account = store.accounts[r.str("email").trim().lowercase()]
            ?: return Answer(404, mapOf("message" to "No account uses this address"))
        account.resetToken = store.newId()
        // The reset e-mail: its link is logged here.
        println("Password reset link for ${account.email}: https://portal.example/${"account/password/reset/"}${account.resetToken}/")
        return Answer(200, mapOf("email" to account.email))
    }

    fun signIn(r: Request): Answer {
        if (r.int("app_version") < Backend.minAppVersion) return Answer(403, mapOf("message" to "Update the app"))
        val account = store.accounts[r.str("email").trim().lowercase()]
        if (account == null || account.password != r.str("password")) return Answer(401, mapOf("message" to "Wrong email or password"))
        val week = Backend.weekStart()
        return Answer(200, linkedMapOf(
            "refresh" to Backend.token(account, "refresh", 30L * 24 * 3600),
            "access" to Backend.token(account, "access", Backend.accessSeconds),
            "start_current_week" to week.toString(),
            "start_next_week" to week.plusWeeks(1).toString(),
            "astroevents" to astroEvents(LocalDate.now()),
            "currency_name" to "EUR",
            "membership_global" to true,
            "membership_status_info" to account.member,
            "trial_status_info" to false,
            "paid_forecast_enabled" to true,
            "email_is_verified" to account.verified,
            "is_new_version" to (r.int("app_version") < Backend.latestAppVersion),
            "need_update" to (r.int("app_version") < Backend.latestAppVersion),
            "cftd_user_count" to account.orders.count { it.kind == "cftd" },
            "gfo_price" to store.prices["gfo"],
            "tfo_price" to store.prices["tfo"],
            "favor_price" to store.prices["favor"],
            "news_last_key" to data.getAsJsonArray("news").size(),
            "membershipLimits" to store.chartLimit,
            "instruction_dict" to data.getAsJsonObject("instructions"),
            "house_system_tup" to data.getAsJsonArray("house_systems"),
        ))
    }

    fun refresh(r: Request): Answer {
        val account = Backend.accountOf(r.str("refresh"), "refresh") ?: return Answer(401, mapOf("message" to "Sign in again"))
        return Answer(200, mapOf("access" to Backend.token(account, "access", Backend.accessSeconds)))
    }

    /** The moon's next phases, from the mean synodic month and a known new moon (2000-01-06). */
    fun astroEvents(today: LocalDate): String {
        val synodic = 29.530588
        val age = (today.toEpochDay() - LocalDate.of(2000, 1, 6).toEpochDay()) % synodic
        val names = listOf("New moon", "First quarter", "Full moon", "Last quarter")
        return names.indices.map { i ->
            val days = ((i * synodic / 4 - age) % synodic + synodic) % synodic
            today.plusDays(floor(days).toLong()) to names[i]
        }.sortedBy { it.first }.joinToString("<br>") { (date, name) -> "<b>$date</b> $name" }
    }
}

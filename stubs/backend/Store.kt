// Stand-in for the app's backend (its maker's server can't be had here): what it keeps.
// Everything lives in memory for as long as the stand-in runs; every answer is built from this.
package backend

import java.time.LocalDate
import java.util.UUID

class Chart(
    val id: String,
    val name: String,
    val city: String,
    val gender: String,
    val houseSystem: String,
    val birth: LocalDate,
    val time: String,
    val dateOfOrder: LocalDate,
) {
    var archived = false
    val context = linkedMapOf<String, String>()
    val solars = mutableListOf<Solar>()
    val display get() = "%02d.%02d.%04d %s".format(birth.dayOfMonth, birth.monthValue, birth.year, time)
}

class Solar(val id: String, val year: Int, val city: String, var main: Boolean)

/** A bought forecast: kind is "gfo", "tfo", "favor" or "cftd"; payment marks it paid. */
class Order(
    val uuid: String,
    val kind: String,
    val chartId: String,
    val theme: String,
    val start: LocalDate,
    val end: LocalDate,
    val price: Int,
    val dateOfOrder: LocalDate,
) {
    var paid = false
}

class Account(val email: String, var password: String) {
    var verified = false
    val confirmToken: String = UUID.randomUUID().toString()
    var resetToken: String? = null
    /** Membership up to this date; none while billing answers unpaid. */
    var memberUntil: LocalDate? = null
    val charts = mutableListOf<Chart>()
    val orders = mutableListOf<Order>()
    val supportMessages = mutableListOf<Map<String, Any?>>()
    val member get() = memberUntil?.let { !it.isBefore(LocalDate.now()) } ?: false
}

class Store {
    val accounts = linkedMapOf<String, Account>()
    /** Membership periods on sale: days to price. */
    val membershipPrices = linkedMapOf(30 to 9, 90 to 24, 365 to 79)
    val prices = mapOf("gfo" to 10, "tfo" to 15, "favor" to 12, "cftd" to 5)
    /** Charts an account without membership may keep. */
    val chartLimit = 3

    fun chart(account: Account, id: Any?): Chart? = account.charts.firstOrNull { it.id == id?.toString() }

    fun newId() = UUID.randomUUID().toString()
}

/*
 * Adds two solar returns to a member's chart and then switches which one is main, checking each
 * step against the chart the backend keeps. addSolar walks the year dialog, the confirm dialog and
 * the city search. solars() reopens the list each time, so its buttons reflect the current chart.
 * The main solar's button is disabled, so the enabled states show which solar is main.
 */
package com.jalrelin.engmio

import android.widget.Button
import android.widget.LinearLayout
import android.widget.NumberPicker
import android.widget.TextView
import com.jalrelin.engmio.Flow.account
import com.jalrelin.engmio.Flow.chart
import com.jalrelin.engmio.Flow.confirm
import com.jalrelin.engmio.Flow.next
import com.jalrelin.engmio.Flow.open
import com.jalrelin.engmio.Flow.search
import com.jalrelin.engmio.Flow.signIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class SolarTest {
    private fun solars(cards: UserHorosActivity2): SolarViewActivity {
        cards.findViewById<Button>(R.id.button8).performClick()
        return open(next(), rotate = true)
    }

    private fun buttons(view: SolarViewActivity) = Flow.buttons(view.findViewById(R.id.solar_view_scroll_in))

    private fun addSolar(cards: UserHorosActivity2, year: Int, city: String) {
        solars(cards).findViewById<Button>(R.id.add_new_solar_view).performClick()
        confirm()
        val pickYear = open<AddNewSolarYearActivity>(next())
        pickYear.findViewById<Button>(R.id.button_solar_year_picker).performClick()
        // The year is set directly on the dialog's NumberPicker before the dialog is confirmed.
        ShadowDialog.getLatestDialog().findViewById<NumberPicker>(R.id.year_picker).value = year
        confirm()
        pickYear.findViewById<Button>(R.id.send_new_solar_year).performClick()
        confirm()
        val dialog = open<DialogActivity>(next())
        confirm()
        // The city screen is started by DialogActivity itself, so its Intent comes from that
        // activity's shadow rather than from next().
        val pickCity = open<AddNewSolarActivity>(org.robolectric.Shadows.shadowOf(dialog).nextStartedActivity)
        // Matches the title_message that Api.solarYear builds from the year and the chart's name.
        assertTrue(pickCity.findViewById<TextView>(R.id.add_new_solar_subtitle3).text.contains("Solar return $year for Anna"))
        search(pickCity, R.id.add_new_solar_city_input, R.id.add_new_solar_city_spinner, city)
        pickCity.findViewById<Button>(R.id.add_new_solar_send_new_card).performClick()
        confirm()
        assertEquals("solar", next().getStringExtra("prefix_order_number"))
    }

    @Test
    fun addTwoSolarReturnsAndMakeTheSecondTheMain() {
        val account = account(member = true)
        val chart = chart(account)
        signIn(account)
        loadCards(Flow.screen())
        val cards = open<UserHorosActivity2>(next())
        assertEquals(cards.getString(R.string.solar_text_info_no_solar),
            solars(cards).findViewById<TextView>(R.id.solar_view_info).text.toString())

        addSolar(cards, 2025, "Lisb")
        addSolar(cards, 2026, "Vien")
        val list = buttons(solars(cards))
        assertEquals(2, list.size)
        // Api.newSolar makes a solar main only when the chart has none yet, so the 2025 one is
        // main and its button is disabled.
        assertTrue(list[0].text.startsWith("2025, Lisbon, Placidus"))
        assertFalse(list[0].isEnabled)
        assertTrue(list[1].isEnabled)

        list[1].performClick()
        confirm()
        assertEquals("solar_add", next().getStringExtra("prefix_order_number"))
        // Api.mainSolar sets main on the chosen solar and clears it on every other, which gives
        // false, true.
        assertEquals(listOf(false, true), chart.solars.map { it.main })
        val after = buttons(solars(cards))
        assertTrue(after[0].isEnabled)
        assertFalse(after[1].isEnabled)
    }
}

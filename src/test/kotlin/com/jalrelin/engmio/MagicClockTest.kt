/*
 * Drives the magic-clock screens through Robolectric, starting from the horoscope screen's
 * navigation menu. The member test walks the empty clock, the city search, today's and yesterday's
 * hour grids and an hour tooltip. It checks each screen against the saved city and against the
 * backend's own MagicClock answer. The second test checks that a non-member is sent to the profile
 * instead.
 */
package com.jalrelin.engmio

import android.graphics.drawable.ColorDrawable
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.navigation.NavigationView
import com.jalrelin.engmio.Flow.account
import com.jalrelin.engmio.Flow.horos
import com.jalrelin.engmio.Flow.confirm
import com.jalrelin.engmio.Flow.next
import com.jalrelin.engmio.Flow.open
import com.jalrelin.engmio.Flow.search
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import unnamed.SecureStorage

@RunWith(RobolectricTestRunner::class)
class MagicClockTest {
    /**
     * Hour buttons of a clock screen, gathered from the magicText container; today's grid is
     * expected to hold 24.
     */
    private fun hours(clock: MagicClockActivity) = Flow.buttons(clock.findViewById(R.id.magicText))

    /**
     * Counts the hours highlighted as current. A background that is not a ColorDrawable gives null
     * through as?, which never equals the colour, so it is not counted.
     */
    private fun marked(clock: MagicClockActivity) =
        hours(clock).count { (it.background as? ColorDrawable)?.color == clock.getColor(R.color.my_back_lightblue) }

    private fun menu(screen: BaseActivity) = screen.findViewById<NavigationView>(R.id.navigation_view).menu

    @Test
    fun chooseACityThenTodayYesterdayAndRulerTexts() {
        val account = account(member = true)
        val horos = horos(account)
        menu(horos).performIdentifierAction(R.id.nav_item13, 0)
        val empty = open<MagicClockActivity>(next())
        empty.findViewById<Button>(R.id.magicButton1).performClick()
        val add = open<AddCityMagicClockActivity>(next())
        search(add, R.id.add_new_city_input, R.id.add_new_city_spinner, "prag")
        add.findViewById<Button>(R.id.add_city_button).performClick()
        confirm()
        val today = open<MagicClockActivity>(next())
        // The chosen city is kept under "magic_city", so a fresh SecureStorage reads it back.
        assertEquals("Prague, Czechia", SecureStorage(Flow.app).getData("magic_city"))
        assertTrue(today.findViewById<TextView>(R.id.magicTitle).text.endsWith(": Prague, Czechia"))
        assertEquals(24, hours(today).size)

        val days = today.findViewById<LinearLayout>(R.id.magicDaysButtons)
        // The first day button is taken as yesterday, which the ruler check below confirms through
        // weekday_yesterday_ruler.
        days.getChildAt(0).performClick()
        val yesterday = open<MagicClockActivity>(next())
        // The expected ruler comes from the same MagicClock.answer that the /api/1/magic-clock/
        // route returns, with the default zone id. The assertion therefore checks how the button
        // shows it: uppercased, after the prefix.
        val ruler = backend.MagicClock.answer("Prague, Czechia", java.util.TimeZone.getDefault().id)["weekday_yesterday_ruler"]
        assertEquals("THE RULER OF THE DAY: ${ruler.toString().uppercase()}", yesterday.findViewById<Button>(R.id.magicButton2).text.toString())
        // The current hour is marked once: in today's day or night, or before sunrise in yesterday's night.
        assertEquals(1, marked(today) + marked(yesterday))

        val first = hours(today).first()
        first.performClick()
        // Tapping an hour opens a popup window, whose tooltip_text is read through the
        // application's shadow.
        val popup = org.robolectric.Shadows.shadowOf(Flow.app).latestPopupWindow.contentView.findViewById<TextView>(R.id.tooltip_text)
        // The planet is the last space-separated word of the hour label, so a label ending in
        // "Venus" expects "Hours of Venus".
        val planet = first.text.toString().substringAfterLast(" ")
        assertTrue(popup.text.toString(), popup.text.contains("Hours of $planet"))
    }

    @Test
    fun hourRulersNeedAMembership() {
        val account = account()
        val horos = horos(account)
        menu(horos).performIdentifierAction(R.id.nav_item13, 0)
        assertEquals(horos.getString(R.string.subsribe_toast), ShadowToast.getTextOfLatestToast())
        assertEquals(ProfileActivity::class.java.name, next().component!!.className)
    }
}

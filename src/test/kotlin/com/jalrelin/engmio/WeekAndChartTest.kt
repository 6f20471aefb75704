/*
 * Checks week forecasts, chart features and the context questions of a member's chart, and that a
 * non-member is sent to the profile. Week titles are compared with AppGlobals.start_next_week and
 * start_current_week. The chart test signs in, loads the cards screen and reads the features,
 * points and context screens that its buttons open. Context answers land in the chart the backend
 * keeps.
 */
package com.jalrelin.engmio

import android.widget.Button
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import com.jalrelin.engmio.Flow.account
import com.jalrelin.engmio.Flow.chart
import com.jalrelin.engmio.Flow.horos
import com.jalrelin.engmio.Flow.next
import com.jalrelin.engmio.Flow.open
import com.jalrelin.engmio.Flow.signIn
import com.jalrelin.engmio.Flow.texts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class WeekAndChartTest {
    @Test
    fun weekForecastsOfAMember() {
        val account = account(member = true)
        val horos = horos(account)
        horos.findViewById<Button>(R.id.button2).performClick()
        val week = open<WeekForecastActivity>(next(), rotate = true)
        // !! fails the test if the next week's start was never set.
        val next = AppGlobals.start_next_week!!
        assertTrue(week.findViewById<TextView>(R.id.forecast_title_text).text.startsWith("Next week: $next"))
        assertEquals("Anna, 14.03.1990 10:30:00", week.findViewById<TextView>(R.id.forecast_title_text2).text.toString())
        val shown = texts(week.window.decorView)
        // The next week spans seven days, start plus 6, so a start of 2026-12-07 gives 2026-12-07
        // - 2026-12-13.
        assertTrue(shown.any { it.endsWith("the mean score of Anna for $next - ${java.time.LocalDate.parse(next).plusDays(6)}") })

        horos.findViewById<Button>(R.id.button1).performClick()
        val current = open<WeekForecastActivity>(next())
        assertTrue(current.findViewById<TextView>(R.id.forecast_title_text).text.startsWith("This week: ${AppGlobals.start_current_week}"))
    }

    @Test
    fun withoutMembershipTheWeekButtonLeadsToTheProfile() {
        val account = account()
        val horos = horos(account)
        horos.findViewById<Button>(R.id.button1).performClick()
        assertEquals(horos.getString(R.string.subsribe_toast), ShadowToast.getTextOfLatestToast())
        assertEquals(ProfileActivity::class.java.name, next().component!!.className)
    }

    @Test
    fun chartFeaturesPointsAndContextQuestions() {
        val account = account(member = true)
        val chart = chart(account)
        signIn(account)
        loadCards(Flow.screen())
        val cards = open<UserHorosActivity2>(next())

        cards.findViewById<Button>(R.id.item_horo_card2_button1).performClick()
        val features = open<NewsActivity>(next())
        assertEquals("Anna, 14.03.1990 10:30:00", features.findViewById<TextView>(R.id.newslTitle).text.toString())
        assertTrue(features.findViewById<TextView>(R.id.newsTextView).text.contains("Born on Wednesday, 1990-03-14 at 10:30:00 in Paris, France"))

        cards.findViewById<Button>(R.id.item_horo_card2_button2).performClick()
        val points = open<NewsActivity>(next())
        // The day of the year for 1990-03-14 is 31 + 28 + 14 = 73, since 1990 is not a leap year.
        assertTrue(points.findViewById<TextView>(R.id.newsTextView).text.contains("Day of the year of birth: 73"))

        cards.findViewById<Button>(R.id.button5).performClick()
        val questions = open<UpdateContextActivity>(next(), rotate = true)
        val layout = questions.findViewById<LinearLayout>(R.id.context_data_layout_liney)
        // Each question row holds its Spinner as child 1; the assertion below expects position 2
        // of the first question to be "Only the part of the day".
        val first = (layout.getChildAt(0) as LinearLayout).getChildAt(1) as Spinner
        first.setSelection(2)
        // Lets the spinner's posted selection callback run before the submit tap.
        org.robolectric.shadows.ShadowLooper.idleMainLooper()
        (layout.getChildAt(layout.childCount - 1) as Button).performClick()
        val end = next()
        assertEquals("context", end.getStringExtra("prefix_order_number"))
        assertEquals("Only the part of the day", chart.context["Is the time of birth exact?"])

        // The next load shows the kept answer first.
        cards.findViewById<Button>(R.id.button5).performClick()
        val again = open<UpdateContextActivity>(next()).findViewById<LinearLayout>(R.id.context_data_layout_liney)
        // Api.context puts an answer already given first, so the spinner's default first item is
        // the kept answer.
        assertEquals("Only the part of the day", ((again.getChildAt(0) as LinearLayout).getChildAt(1) as Spinner).selectedItem)
    }
}

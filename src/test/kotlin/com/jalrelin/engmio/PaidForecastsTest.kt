/*
 * Orders, pays for and reads the three kinds of paid forecast (general, by theme and favourable
 * days) through their Robolectric screens. Each test opens a list from the horoscope screen and
 * adds an order through a date picker, sometimes after a theme search or a popular-theme list.
 * pay() then runs the pay form and fetches the resulting Order from backend.Backend.store. Because
 * the backend's pay route answers paid false, every order starts unpaid; a test sets paid on that
 * same stored object, after which read() reaches the text screen.
 */
package com.jalrelin.engmio

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import backend.Order
import com.jalrelin.engmio.Flow.account
import com.jalrelin.engmio.Flow.app
import com.jalrelin.engmio.Flow.confirm
import com.jalrelin.engmio.Flow.horos
import com.jalrelin.engmio.Flow.next
import com.jalrelin.engmio.Flow.open
import com.jalrelin.engmio.Flow.pickDate
import com.jalrelin.engmio.Flow.search
import com.jalrelin.engmio.Flow.texts
import com.jalrelin.engmio.com.jalrelin.engm.ThemeForecastTextActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PaidForecastsTest {
    /** Pays on the pay form as billing allows: the stand-in answers unpaid. */
    private fun pay(form: Intent): Order {
        val payForm = open<PayFormActivity>(form)
        assertEquals("Pay", payForm.findViewById<Button>(R.id.button).text)
        payForm.findViewById<Button>(R.id.button).performClick()
        val end = open<PayEndActivity>(next())
        // Only some end text is required, not a success message, because the order is answered
        // unpaid.
        assertTrue(end.findViewById<TextView>(R.id.pay_end_text_id).text.isNotEmpty())
        // The order is looked up among every account's orders by the uuid_num inside the form's
        // payDict JSON extra. first() throws if none matches. Returning the stored instance is
        // what lets the tests set paid on it later.
        return backend.Backend.store.accounts.values.flatMap { it.orders }.first { it.uuid == org.json.JSONObject(form.getStringExtra("payDict")!!).getString("uuid_num") }
    }

    /** The list screen's forecast button of the order, tapped. */
    private fun read(list: ForecastView2Activity, order: Order): Intent {
        val buttons = list.findViewById<LinearLayout>(R.id.forecast_view_card_container)
        // The card is matched by its start date in the button text. first() throws if no card
        // shows that date, and when two orders start on the same day the earlier button wins.
        Flow.buttons(buttons).first { it.text.contains(order.start.toString()) }.performClick()
        return next()
    }

    @Test
    fun generalForecastOrderedPaidAndRead() {
        val account = account()
        val horos = horos(account)
        horos.findViewById<Button>(R.id.button3).performClick()
        val list = open<ForecastView2Activity>(next())
        list.findViewById<Button>(R.id.add_new_forecast_view).performClick()
        confirm()
        val add = open<AddNewGFOActivity>(next())
        add.findViewById<Button>(R.id.button_date_picker_gfo).performClick()
        // The order asserted below ends 2026-12-20, six days after this picked 2026-12-14.
        pickDate(2026, 12, 14)
        add.findViewById<Button>(R.id.send_new_gfo).performClick()
        confirm()
        val order = pay(next())
        assertFalse(order.paid)
        assertEquals("2026-12-20", order.end.toString())

        horos.findViewById<Button>(R.id.button3).performClick()
        val again = open<ForecastView2Activity>(next(), rotate = true)
        val unpaid = read(again, order)
        // While the order is unpaid, tapping its card starts DialogActivity with the not-paid
        // MESSAGE instead of the text screen.
        assertEquals(DialogActivity::class.java.name, unpaid.component!!.className)
        assertEquals("This forecast is not paid yet", unpaid.getStringExtra("MESSAGE"))

        // Setting paid on the stored Order is enough: the next tap on the same list screen opens
        // the text.
        order.paid = true
        val text = open<GeneralForecastTextActivity>(read(again, order), rotate = true)
        val shown = texts(text.window.decorView)
        assertTrue(shown.contains("General forecast: 2026-12-14 - 2026-12-20"))
        assertTrue(shown.contains("Anna, 14.03.1990 10:30:00"))
        // Only checks that some lowest-score line falls in 2026-12, without fixing the day.
        assertTrue(shown.any { it.startsWith("Lowest score") && it.contains("2026-12") })

        // A holder bound again, as when recycled, holds one block of tense days, not two.
        val pager = text.findViewById<ViewPager2>(R.id.gfo_week_forecast_pager)
        val adapter = pager.adapter as GeneralForecastTextActivity.WeekCardPagerAdapter
        // The pager's first child is ViewPager2's inner RecyclerView. It serves here as the parent
        // for a fresh holder of position 1's view type.
        val holder = adapter.onCreateViewHolder(pager.getChildAt(0) as ViewGroup, adapter.getItemViewType(1))
        repeat(2) { adapter.onBindViewHolder(holder, 1) }
        assertEquals(1, holder.itemView.findViewById<LinearLayout>(R.id.gfo_week_forecast_layout_13_strings).childCount)

        // Without its file the screen opens with no cards.
        val missing = Intent(app, GeneralForecastTextActivity::class.java).putExtra("fileName", "missing.json")
        // A null adapter counts as zero cards through ?:, so the check passes whether the screen
        // sets no adapter or an empty one.
        assertEquals(0, open<GeneralForecastTextActivity>(missing).findViewById<ViewPager2>(R.id.gfo_week_forecast_pager).adapter?.itemCount ?: 0)
    }

    @Test
    fun themeForecastBySearchAndByPopularTheme() {
        val account = account()
        val horos = horos(account)
        horos.findViewById<Button>(R.id.button4).performClick()
        val list = open<ForecastView2Activity>(next())
        list.findViewById<Button>(R.id.add_new_forecast_view).performClick()
        confirm()
        val add = open<AddNewTFOActivity>(next())
        // Searching "car" must end in an order whose theme is "Career and work".
        search(add, R.id.tfo_theme_input, R.id.theme_spinner, "car")
        add.findViewById<Button>(R.id.tfo_button_date_picker).performClick()
        pickDate(2026, 12, 21)
        add.findViewById<Button>(R.id.send_new_tfo).performClick()
        confirm()
        val searched = pay(next())
        assertEquals("Career and work", searched.theme)

        list.findViewById<Button>(R.id.add_new_forecast_view_themes).performClick()
        val themes = open<AddNewTFOThemesActivity>(next())
        // The first popular theme is picked by position; the order paid below expects it to be
        // "Official position, career".
        Flow.buttons(themes.findViewById(R.id.tfoThemesText))[0].performClick()
        confirm()
        val popular = open<AddNewTFOPopularActivity>(next())
        popular.findViewById<Button>(R.id.tfo_pop_button_date_picker).performClick()
        pickDate(2026, 12, 28)
        popular.findViewById<Button>(R.id.send_new_tfo_pop).performClick()
        confirm()
        val order = pay(next())
        assertEquals("Official position, career", order.theme)

        order.paid = true
        horos.findViewById<Button>(R.id.button4).performClick()
        // open(next()) takes its type from read's ForecastView2Activity parameter.
        val text = open<ThemeForecastTextActivity>(read(open(next()), order))
        val shown = texts(text.window.decorView)
        assertTrue(shown.contains("Official position, career"))
        // Either background wording is accepted, since the test does not fix which influence the
        // forecast finds.
        assertTrue(shown.contains("Harmonious background influences") || shown.contains("Tense background influences"))
    }

    @Test
    fun favourableDaysBySearchAndByPopularTheme() {
        val account = account()
        val horos = horos(account)
        horos.findViewById<Button>(R.id.button42).performClick()
        val list = open<ForecastView2Activity>(next())
        list.findViewById<Button>(R.id.add_new_favor_view).performClick()
        confirm()
        val add = open<AddNewFAVORActivity>(next())
        search(add, R.id.cftd_theme_input, R.id.cftd_theme_spinner, "trav")
        add.findViewById<Button>(R.id.favor_button_date_picker_1).performClick()
        pickDate(2027, 1, 4)
        add.findViewById<Button>(R.id.send_new_favor).performClick()
        confirm()
        val order = pay(next())
        assertEquals("Travel", order.theme)
        // Favourable-days orders cover a longer span: from 2027-01-04 the asserted end is
        // 2027-02-02, 29 days later.
        assertEquals("2027-02-02", order.end.toString())

        list.findViewById<Button>(R.id.add_new_favor_view_themes).performClick()
        val themes = open<AddNewTFOThemesActivity>(next())
        // The second popular theme must appear as "Parents, family" on the screen it opens.
        Flow.buttons(themes.findViewById(R.id.tfoThemesText))[1].performClick()
        confirm()
        val popular = open<AddNewFAVORPopularActivity>(next())
        assertTrue(texts(popular.window.decorView).contains("Chosen theme: Parents, family"))
        popular.findViewById<Button>(R.id.favor_button_date_picker_1_pop).performClick()
        pickDate(2027, 1, 11)
        popular.findViewById<Button>(R.id.send_new_favor_pop).performClick()
        confirm()
        assertEquals("Parents, family", pay(next()).theme)

        // Only the first, searched order is marked paid, so the card read below is the Travel one.
        order.paid = true
        horos.findViewById<Button>(R.id.button42).performClick()
        val favour = open<FavorTextActivity>(read(open(next()), order))
        val shown = texts(favour.window.decorView)
        assertTrue(shown.contains("Travel"))
        // 2027-01-04 is a Monday, so its day line starts "Mon 2027-01-04".
        assertTrue(shown.any { it.startsWith("Mon 2027-01-04") })
    }
}

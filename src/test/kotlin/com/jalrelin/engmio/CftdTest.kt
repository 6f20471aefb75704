/*
 * Drives the date comparison flow for a member with one chart. It goes from the charts screen to
 * the comparison list, adds a comparison by theme search with two dates, then a second one from
 * the popular themes list. Equal dates are refused with a toast before anything is sent. A sent
 * comparison answers through DialogActivity with prefix cftd_ok, and the list, recreated as on
 * rotation, shows the new item and opens its result. At the end the Backend's orders hold both
 * themes in the order they were sent.
 */
package com.jalrelin.engmio

import android.widget.Button
import android.widget.LinearLayout
import com.jalrelin.engmio.Flow.account
import com.jalrelin.engmio.Flow.chart
import com.jalrelin.engmio.Flow.confirm
import com.jalrelin.engmio.Flow.next
import com.jalrelin.engmio.Flow.open
import com.jalrelin.engmio.Flow.pickDate
import com.jalrelin.engmio.Flow.search
import com.jalrelin.engmio.Flow.signIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class CftdTest {
    /**
     * The direct Button children of the card container, one for each saved comparison.
     */
    private fun items(list: CFTDViewActivity) = Flow.buttons(list.findViewById(R.id.cftd_view_card_container))

    @Test
    fun compareTwoDatesAddedBySearchReadAndEqualDatesRefused() {
        // member = true gives a membership 30 days ahead; the chart's id is what the answer's
        // horo_id must match.
        val account = account(member = true)
        val chart = chart(account)
        val horos = open<UserHorosActivity>(signIn(account))
        horos.findViewById<Button>(R.id.button3_2).performClick()
        val list = open<CFTDViewActivity>(next())
        list.findViewById<Button>(R.id.add_new_cftd_view).performClick()
        // A dialog comes before the add screen opens; confirm presses its OK.
        confirm()
        val add = open<AddNewCFTDActivity>(next())
        search(add, R.id.cftd_theme_input, R.id.cftd_theme_spinner, "contract")
        add.findViewById<Button>(R.id.cftd_button_date_picker_1).performClick()
        // pickDate takes a 1-based month, so this is 1 February 2027, the same as the first date.
        pickDate(2027, 2, 1)
        add.findViewById<Button>(R.id.cftd_button_date_picker_2).performClick()
        pickDate(2027, 2, 1)
        add.findViewById<Button>(R.id.send_new_cftd).performClick()
        assertEquals("You need to select different dates", ShadowToast.getTextOfLatestToast())

        add.findViewById<Button>(R.id.cftd_button_date_picker_2).performClick()
        // Only the second date changes, to 8 February, so the two dates now differ.
        pickDate(2027, 2, 8)
        add.findViewById<Button>(R.id.send_new_cftd).performClick()
        confirm()
        val ok = next()
        assertEquals("cftd_ok", ok.getStringExtra("PREFIX"))
        assertEquals(chart.id, ok.getStringExtra("horo_id"))
        open<DialogActivity>(ok)
        confirm()
        // rotate recreates the list screen, so the new item must still be shown after recreation.
        val shown = open<CFTDViewActivity>(next(), rotate = true)
        val item = items(shown).single()
        assertTrue(item.text.contains("Signing a contract"))

        item.performClick()
        val result = next()
        // The result title joins the theme and both dates in the order they were picked.
        assertEquals("Signing a contract: 2027-02-01 or 2027-02-08", result.getStringExtra("TITLE"))
        assertTrue(result.getStringExtra("MESSAGE")!!.contains("suits signing a contract better"))

        // A popular theme, from the list screen's second button.
        shown.findViewById<Button>(R.id.add_new_cftd_view_themes).performClick()
        val themes = open<AddNewTFOThemesActivity>(next())
        // The third button of the popular themes, which the final check expects to be recorded as
        // Marriage.
        Flow.buttons(themes.findViewById(R.id.tfoThemesText))[2].performClick()
        confirm()
        val popular = open<AddNewCFTDPopularActivity>(next())
        popular.findViewById<Button>(R.id.cftd_button_date_picker_1_pop).performClick()
        pickDate(2027, 3, 1)
        popular.findViewById<Button>(R.id.cftd_button_date_picker_2_pop).performClick()
        pickDate(2027, 3, 5)
        popular.findViewById<Button>(R.id.send_new_cftd_pop).performClick()
        confirm()
        assertEquals("cftd_ok", next().getStringExtra("PREFIX"))
        assertEquals(listOf("Signing a contract", "Marriage"), account.orders.map { it.theme })
    }
}

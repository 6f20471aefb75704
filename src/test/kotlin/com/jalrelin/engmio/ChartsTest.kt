/*
 * Tests of adding charts by typing into AddNewCardActivity, and of the chart list screens: archive
 * and restore, a city chosen again, lists that are empty or not arrays, name checks and the chart
 * limit. typeChart fills the form in the order a user does: a city search whose spinner fills from
 * the Backend's answer, the date and time picker dialogs, then the name and send. addChart
 * confirms the dialog that send raises and returns the intent the app starts next. Results are
 * checked on the Backend's account store and on the screens' views.
 */
package com.jalrelin.engmio

import android.app.DatePickerDialog
import android.content.Intent
import android.widget.Button
import android.widget.EditText
import android.widget.NumberPicker
import android.widget.Spinner
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import backend.Account
import com.google.android.material.textfield.TextInputLayout
import com.jalrelin.engmio.Flow.account
import com.jalrelin.engmio.Flow.app
import com.jalrelin.engmio.Flow.confirm
import com.jalrelin.engmio.Flow.next
import com.jalrelin.engmio.Flow.open
import com.jalrelin.engmio.Flow.signIn
import com.jalrelin.engmio.Flow.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class ChartsTest {
    /** Types a chart into AddNewCardActivity as a user does, up to the confirmation dialog. */
    private fun typeChart(screen: AddNewCardActivity, name: String, city: String) {
        screen.findViewById<EditText>(R.id.city_input).setText(city)
        val cities = screen.findViewById<Spinner>(R.id.city_spinner)
        // The spinner fills only once the city search answers, so this waits until there is an
        // item to select.
        waitFor { cities.adapter.count > 0 }
        cities.setSelection(0)
        // Lets the selection's listener run before the date picker is opened.
        ShadowLooper.idleMainLooper()
        screen.findViewById<Button>(R.id.button_date_picker).performClick()
        (ShadowDialog.getLatestDialog() as DatePickerDialog).apply { updateDate(1990, 2, 14) }
        confirm()
        screen.findViewById<Button>(R.id.button_time_picker).performClick()
        val picker = ShadowDialog.getLatestDialog().findViewById<NumberPicker>(R.id.hour_picker)
        // Only the hour is set, which gives the stored time 10:00:00.
        picker.value = 10
        confirm()
        screen.findViewById<TextInputLayout>(R.id.input_name).editText!!.setText(name)
        // A valid form raises a confirmation dialog rather than sending at once; addChart presses
        // its OK.
        screen.findViewById<Button>(R.id.send_new_card).performClick()
    }

    private fun addChart(name: String, city: String): Intent {
        val screen = open<AddNewCardActivity>(Intent(app, AddNewCardActivity::class.java))
        typeChart(screen, name, city)
        confirm()
        return next()
    }

    /**
     * Each chart as its name and archived flag, in the Backend's order, so one assertion checks
     * both.
     */
    private fun charts(account: Account) = account.charts.map { it.name to it.archived }

    @Test
    fun addTwoChartsByTypingThenArchiveAndRestore() {
        val account = account()
        assertEquals(AddNewCardActivity::class.java.name, signIn(account).component!!.className)
        // The typed prefixes Pari and Rom are completed by the first search result, so Anna's city
        // is stored as Paris, France.
        addChart("Anna", "Pari")
        val list = addChart("Boris", "Rom")
        assertEquals(listOf("Anna" to false, "Boris" to false), charts(account))
        assertEquals("Paris, France", account.charts[0].city)
        assertEquals("Placidus", account.charts[0].houseSystem)
        assertEquals("10:00:00", account.charts[0].time)
        assertTrue(AppGlobals.isUserHoros)

        val horos = open<UserHorosActivity>(list)
        val title = horos.findViewById<TextView>(R.id.card_title).text.toString()
        // Cards are numbered from 1 and show the date as day.month.year with the time.
        assertEquals("1. Anna, 14.03.1990 10:00:00", title)

        // The cached list (menu item nav_item11, now visible) archives the first chart.
        val menu = horos.findViewById<com.google.android.material.navigation.NavigationView>(R.id.navigation_view).menu
        assertTrue(menu.findItem(R.id.nav_item11).isVisible)
        menu.performIdentifierAction(R.id.nav_item11, 0)
        val cached = open<UserHorosActivity2>(next())
        // This button on the first cached card archives Anna, and the app returns to
        // UserHorosActivity.
        cached.findViewById<Button>(R.id.item_horo_card2_button6).performClick()
        val afterArchive = open<UserHorosActivity>(next())
        assertEquals(listOf("Anna" to true, "Boris" to false), charts(account))

        // Archived charts come last; the archived card restores it.
        afterArchive.findViewById<ViewPager2>(R.id.horo_card_pager).setCurrentItem(2, false)
        ShadowLooper.idleMainLooper()
        afterArchive.findViewById<Button>(R.id.button7).performClick()
        // The intent after the restore is only consumed; the check is on the Backend's archived
        // flags.
        next()
        assertEquals(listOf("Anna" to false, "Boris" to false), charts(account))
    }

    @Test
    fun aCityTypedAgainReplacesTheChosenOne() {
        signIn(account())
        val screen = open<AddNewCardActivity>(Intent(app, AddNewCardActivity::class.java))
        Flow.search(screen, R.id.city_input, R.id.city_spinner, "Pari")
        screen.findViewById<EditText>(R.id.city_input).setText("Rome")
        // Retyping the city runs a new search; the assertion waits until the spinner has Rome,
        // Italy selected.
        waitFor { screen.findViewById<Spinner>(R.id.city_spinner).selectedItem == "Rome, Italy" }
        ShadowLooper.idleMainLooper()
        assertEquals("Chosen city: Rome, Italy", screen.findViewById<TextView>(R.id.text_select_city).text.toString())
    }

    @Test
    fun chartListsThatAreEmptyOrNotListsOpenWithNoCards() {
        // An empty array and a JSON object must both give a pager with no items, or no adapter,
        // counted as 0, on both chart screens.
        for (data in listOf("[]", "{\"id\": 1}")) {
            val horos = open<UserHorosActivity>(Intent(app, UserHorosActivity::class.java).putExtra("user_horos_data", data))
            assertEquals(0, horos.findViewById<ViewPager2>(R.id.horo_card_pager).adapter?.itemCount ?: 0)
            val cached = open<UserHorosActivity2>(Intent(app, UserHorosActivity2::class.java).putExtra("user_horos_data", data))
            assertEquals(0, cached.findViewById<ViewPager2>(R.id.horo_card_pager2).adapter?.itemCount ?: 0)
        }
    }

    @Test
    fun badNameIsRefusedAndTheLimitAnswersThroughTheLimitDialog() {
        val account = account()
        signIn(account)
        val screen = open<AddNewCardActivity>(Intent(app, AddNewCardActivity::class.java))
        // The "!" makes the name invalid, so send sets the field's error and raises no
        // confirmation dialog.
        typeChart(screen, "Anna!", "Pari")
        assertEquals("The name can only contain letters, numbers, spaces, underscores, and hyphens.",
            screen.findViewById<TextInputLayout>(R.id.input_name).error.toString())
        // No confirmation dialog: the last one is the time picker, closed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        assertTrue(account.charts.isEmpty())

        repeat(3) { addChart("Chart $it", "Berl") }
        // Three charts are accepted; the fourth send answers with DialogActivity prefix limit, and
        // the store keeps 3.
        val limit = addChart("Chart 4", "Berl")
        assertEquals(DialogActivity::class.java.name, limit.component!!.className)
        assertEquals("limit", limit.getStringExtra("PREFIX"))
        assertEquals(3, account.charts.size)
    }
}

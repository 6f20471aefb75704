package com.jalrelin.engmio

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import backend.Account
import backend.Backend
import backend.Chart
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.time.LocalDate
import java.util.UUID

/** Test helpers: the backend stand-in in-process, and waiting for what the app starts. */
object Flow {
    val app get() = RuntimeEnvironment.getApplication()

    /** The next screen the app starts, waiting for the stand-in's answer. */
    fun next(timeoutMs: Long = 15000): Intent {
        val until = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < until) {
            ShadowLooper.idleMainLooper()
            shadowOf(app).nextStartedActivity?.let { return it }
            Thread.sleep(20)
        }
        fail("No screen started")
        throw IllegalStateException()
    }

    /** Opens the screen; with rotate, it is then created again, as a rotation does. */
    fun <T : Activity> open(intent: Intent, rotate: Boolean = false): T {
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<T>
        return Robolectric.buildActivity(cls, intent).setup().let { if (rotate) it.recreate() else it }.get()
    }

    /** A new account in the stand-in's store; only tests may make it a member. */
    fun account(verified: Boolean = true, member: Boolean = false): Account {
        Backend.start()
        val account = Account("u${UUID.randomUUID()}@mail.example", "Secret-2024x")
        account.verified = verified
        if (member) account.memberUntil = LocalDate.now().plusDays(30)
        Backend.store.accounts[account.email] = account
        return account
    }

    /** Runs the main looper until the condition holds, while the stand-in answers. */
    fun waitFor(condition: () -> Boolean) {
        val until = System.currentTimeMillis() + 15000
        while (!condition()) {
            if (System.currentTimeMillis() > until) fail("Timed out")
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
    }

    /** Presses OK on the dialog the screen shows last. */
    fun confirm() {
        when (val dialog = ShadowDialog.getLatestDialog()) {
            is androidx.appcompat.app.AlertDialog -> dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            else -> (dialog as android.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        ShadowLooper.idleMainLooper()
    }

    /** Sets the open date picker and presses OK. */
    fun pickDate(year: Int, month: Int, day: Int) {
        (ShadowDialog.getLatestDialog() as android.app.DatePickerDialog).updateDate(year, month - 1, day)
        confirm()
    }

    /** Types into a search field and chooses the first answer of its list. */
    fun search(screen: Activity, input: Int, list: Int, typed: String) {
        screen.findViewById<android.widget.EditText>(input).setText(typed)
        val spinner = screen.findViewById<android.widget.Spinner>(list)
        waitFor { spinner.adapter.count > 0 }
        spinner.setSelection(0)
        ShadowLooper.idleMainLooper()
    }

    /** The buttons that a layout holds, in order. */
    fun buttons(layout: ViewGroup): List<Button> = (0 until layout.childCount).map { layout.getChildAt(it) }.filterIsInstance<Button>()

    /** Every text a view shows, its children's included. */
    fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** An activity to call the app's functions from, as its screens do. */
    fun screen(): Activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    /** A chart kept by the stand-in, as if added from AddNewCardActivity. */
    fun chart(account: Account, name: String = "Anna"): Chart {
        val chart = Chart(UUID.randomUUID().toString(), name, "Paris, France", "Female", "Placidus",
            LocalDate.of(1990, 3, 14), "10:30:00", LocalDate.now())
        account.charts += chart
        return chart
    }

    /** The charts screen that sign-in opens for an account with one chart. */
    fun horos(account: Account): UserHorosActivity {
        chart(account)
        return open(signIn(account))
    }

    /** Signs in as the sign-in screen does and returns the screen it goes on to. */
    fun signIn(account: Account): Intent {
        sendCredentials(account.email, account.password, screen())
        return next()
    }
}

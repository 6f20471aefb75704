/*
 * Robolectric tests of the account screens against the in-process Backend: sign-up, sign-in and
 * its refusals, token refresh, password reset, news sync and the drawer menu. Each test drives
 * real activities by filling views and clicking. Flow.next then waits for the intent the app
 * starts, and the test checks its class name and extras, or reads the Backend's account store,
 * SecureStorage and AppGlobals. Most accounts come from Flow.account with a random address, so one
 * test's account never collides with another's.
 */
package com.jalrelin.engmio

import android.content.Intent
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import backend.Backend
import com.jalrelin.engmio.Flow.account
import com.jalrelin.engmio.Flow.app
import com.jalrelin.engmio.Flow.next
import com.jalrelin.engmio.Flow.open
import com.jalrelin.engmio.Flow.signIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import unnamed.SecureStorage

@RunWith(RobolectricTestRunner::class)
class AccountTest {
    /**
     * Throws on an implicit intent, since its component is then null.
     */
    private fun screen(intent: Intent) = intent.component!!.className

    @Test
    fun signUpThenConfirmScreenAndTheSameAddressIsRefused() {
        Backend.start()
        // nanoTime makes the address new, so the first sign-up is not refused as a duplicate.
        val email = "new${System.nanoTime()}@mail.example"
        val signup = Robolectric.buildActivity(SignupActivity::class.java).setup().get()
        signup.findViewById<EditText>(R.id.signup_enterEmail).setText(email)
        signup.findViewById<EditText>(R.id.signup_enterPassword).setText("Secret-2024x")
        signup.findViewById<EditText>(R.id.signup_enterPassword2).setText("Secret-2024x")
        signup.findViewById<CheckBox>(R.id.signup_checkBox1).performClick()
        signup.findViewById<CheckBox>(R.id.signup_checkBox2).performClick()
        signup.findViewById<Button>(R.id.signup_button).performClick()
        val end = open<SignupEndActivity>(next())
        assertEquals(app.getString(R.string.signup_end_text), end.findViewById<TextView>(R.id.signup_end_text_id).text)
        // getValue throws if the sign-up never reached the Backend's store, and a new account must
        // stay unconfirmed.
        assertFalse(Backend.store.accounts.getValue(email).verified)

        // A second sign-up with the same address, called directly, must open DialogActivity with
        // the sign-up error title instead of the end screen.
        func_signup(app, email, "Secret-2024x", "Secret-2024x")
        val refusal = next()
        assertEquals(DialogActivity::class.java.name, screen(refusal))
        assertEquals(app.getString(R.string.error_title_signup), refusal.getStringExtra("TITLE"))
    }

    @Test
    fun signInFromTheScreenStoresCredentialsAndOpensAddChartForANewAccount() {
        val account = account()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<EditText>(R.id.enterEmail).setText(account.email)
        main.findViewById<EditText>(R.id.enterPassword).setText(account.password)
        main.findViewById<Button>(R.id.but_enter).performClick()
        // An account with no charts goes on from sign-in to AddNewCardActivity.
        assertEquals(AddNewCardActivity::class.java.name, screen(next()))
        assertEquals(account.email, SecureStorage(app).getData("email"))
        assertEquals(SecureStorage(app).getData("access"), AppGlobals.access)
        // membershipStatusInfo follows the account's status, not a member here, while
        // membershipGlobal is still expected to be true.
        assertEquals(false, AppGlobals.membershipStatusInfo)
        assertEquals(true, AppGlobals.membershipGlobal)

        // The next start signs in by itself with the stored credentials.
        Robolectric.buildActivity(MainActivity::class.java).setup()
        assertEquals(AddNewCardActivity::class.java.name, screen(next()))
    }

    @Test
    fun signInRefusals() {
        val unconfirmed = account(verified = false)
        // The right password on an unverified account leads to the sign-up end screen, not the
        // charts.
        assertEquals(SignupEndActivity::class.java.name, screen(signIn(unconfirmed)))

        // A wrong password for the same address opens a dialog whose PREFIX is need_signup.
        sendCredentials(unconfirmed.email, "wrong", Flow.screen())
        val dialog = next()
        assertEquals("need_signup", dialog.getStringExtra("PREFIX"))

        // A minimum version above APP_VERSION makes sign-in answer with the update toast; finally
        // restores it so later tests are not refused.
        Backend.minAppVersion = AppGlobals.APP_VERSION + 1
        try {
            sendCredentials(unconfirmed.email, unconfirmed.password, Flow.screen())
            // This case ends in a toast rather than a started screen, so it polls for up to 10 s,
            // idling the main looper so the toast can be shown.
            val until = System.currentTimeMillis() + 10000
            while (ShadowToast.getTextOfLatestToast() == null && System.currentTimeMillis() < until) {
                org.robolectric.shadows.ShadowLooper.idleMainLooper()
                Thread.sleep(20)
            }
            assertEquals(app.getString(R.string.sign_in_update_app), ShadowToast.getTextOfLatestToast())
        } finally {
            Backend.minAppVersion = AppGlobals.APP_VERSION
        }
    }

    @Test
    fun expiredAccessTokenIsRefreshedOnce() {
        val account = account()
        signIn(account)
        // A token for this account with a negative offset, already expired as the next assertion
        // checks, stored where the app reads its access token.
        val stale = Backend.token(account, "access", -10)
        SecureStorage(app).saveData("access", stale)
        assertTrue(isTokenExpired(stale))
        // loadUserHoros must renew the expired token and still reach a screen; the stored and
        // global tokens must then both be the new, unexpired one.
        loadUserHoros(app)
        assertEquals(AddNewCardActivity::class.java.name, screen(next()))
        val fresh = SecureStorage(app).getData("access")!!
        assertFalse(isTokenExpired(fresh))
        assertEquals(fresh, AppGlobals.access)
    }

    @Test
    fun tokenExpiryRules() {
        // Text that is not a token and a bare three-part string both count as expired.
        assertTrue(isTokenExpired("not a token"))
        assertTrue(isTokenExpired("a.b.c"))
    }

    @Test
    fun passwordResetForKnownAndUnknownAddress() {
        val account = account()
        val forgot = Robolectric.buildActivity(ForgotActivity::class.java).setup().get()
        forgot.findViewById<EditText>(R.id.forgot_enterEmail).setText(account.email)
        forgot.findViewById<Button>(R.id.forgot_but).performClick()
        // A known address ends on PayEndActivity with prefix forgot_pass, and the Backend gives
        // the account a reset token.
        val end = next()
        assertEquals(PayEndActivity::class.java.name, screen(end))
        assertEquals("forgot_pass", end.getStringExtra("prefix_order_number"))
        assertNotNull(account.resetToken)

        // An unknown address is refused with a dialog titled need_signup_forgot.
        func_send_forgot(app, "nobody@mail.example")
        val refusal = next()
        assertEquals(app.getString(R.string.need_signup_forgot), refusal.getStringExtra("TITLE"))
    }

    @Test
    fun signInSyncsNewsAndShowsAstroEventsAndInstructions() {
        signIn(account())
        // Sign-in writes the Backend's three news items to the news file and marks them as new.
        assertEquals(3, readNewsFromFile(app, AppGlobals.news_filename).size)
        assertTrue(AppGlobals.is_new_news)

        val events = open<NewsActivity>(Intent(app, NewsActivity::class.java).putExtra("prefix", "astroevents"))
        assertTrue(events.findViewById<TextView>(R.id.newsTextView).text.contains("moon"))

        val instructions = Robolectric.buildActivity(InstructionActivity::class.java).setup().get()
        val rows = instructions.findViewById<LinearLayout>(R.id.instructionText)
        // Flow.buttons takes only direct Button children, so the Charts entry must be a button
        // right inside instructionText.
        assertTrue(Flow.buttons(rows).any { it.text.toString() == "Charts" })
    }

    @Test
    fun drawerMenuAndLinks() {
        signIn(account())
        val screen = open<NewsActivity>(Intent(app, NewsActivity::class.java).putExtra("prefix", "astroevents"))
        val menu = screen.findViewById<com.google.android.material.navigation.NavigationView>(R.id.navigation_view).menu
        // nav_item11 stays hidden here, where the account has no charts.
        assertEquals("Version: 1.3.3", menu.findItem(R.id.nav_version).title.toString())
        assertFalse(menu.findItem(R.id.nav_item11).isVisible)
        // nav_item8 opens the instructions; nav_item7 leaves the app with an ACTION_VIEW intent
        // for the help page.
        menu.performIdentifierAction(R.id.nav_item8, 0)
        assertEquals(InstructionActivity::class.java.name, screen(next()))
        menu.performIdentifierAction(R.id.nav_item7, 0)
        val help = next()
        assertEquals(Intent.ACTION_VIEW, help.action)
        assertEquals("https://app.example/cabinet/help_view", help.dataString)
    }
}

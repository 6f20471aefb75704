/*
 * Checks the profile, support and update flows of a signed-in account through Robolectric screens
 * and the backend's account object. The profile test follows a membership period to the pay form
 * and to the order prefix. The support test has the subject refused on the client before a valid
 * message is sent and kept. The update test raises the backend's latest version for one sign-in
 * only, then checks the installer intent and the downloaded package file.
 */
package com.jalrelin.engmio

import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.navigation.NavigationView
import com.google.android.material.textfield.TextInputLayout
import com.jalrelin.engmio.Flow.account
import com.jalrelin.engmio.Flow.app
import com.jalrelin.engmio.Flow.horos
import com.jalrelin.engmio.Flow.next
import com.jalrelin.engmio.Flow.open
import com.jalrelin.engmio.Flow.signIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File
import java.util.zip.ZipFile

@RunWith(RobolectricTestRunner::class)
class ProfileSupportUpdateTest {
    @Test
    fun profileShowsTheAccountAndAPeriodOpensThePayForm() {
        val account = account()
        val horos = horos(account)
        horos.findViewById<ImageView>(R.id.menu_profile).performClick()
        val profile = open<ProfileActivity>(next())
        assertEquals("Email ${account.email} (confirmed)", profile.findViewById<TextView>(R.id.emailName).text.toString())
        // Api.profile wraps this text in <b> tags, but the TextView text compared here has none.
        assertEquals("No membership", profile.findViewById<TextView>(R.id.subscribeInfo).text.toString())
        val enabled = profile.findViewById<LinearLayout>(R.id.button_container)
        // The period buttons stay GONE until the subscribe checkbox is ticked.
        assertEquals(View.GONE, enabled.visibility)
        profile.findViewById<CheckBox>(R.id.profile_subscribe_checkBox).performClick()
        assertEquals(View.VISIBLE, enabled.visibility)

        // single() fails if no button, or more than one, starts with "90 days".
        val ninetyDays = Flow.buttons(enabled).single { it.text.startsWith("90 days") }
        assertEquals("90 days for 24 EUR", ninetyDays.text.toString())
        ninetyDays.performClick()
        val form = open<PayFormActivity>(next())
        assertTrue(form.findViewById<TextView>(R.id.text_what_buy).text.contains("Price: 24 EUR"))
        form.findViewById<Button>(R.id.button).performClick()
        assertEquals("mem-", next().getStringExtra("prefix_order_number"))
        // Paying leaves the account without membership, because the backend's pay route answers
        // paid false.
        assertFalse(account.member)
    }

    @Test
    fun supportMessageIsSentAndKeptAndABadSubjectIsRefused() {
        val account = account()
        val horos = horos(account)
        horos.findViewById<NavigationView>(R.id.navigation_view).menu.performIdentifierAction(R.id.nav_item4, 0)
        val support = open<SupportMessageActivity>(next())
        val subject = support.findViewById<TextInputLayout>(R.id.support_theme)
        val message = support.findViewById<TextInputLayout>(R.id.supportTextInputLayout)
        subject.editText!!.setText("Question!")
        message.editText!!.setText("How do I add a chart")
        support.findViewById<Button>(R.id.support_button).performClick()
        // "Question!" is refused for its "!", and the error shows on the subject field.
        assertEquals("Only letters, numbers, spaces, underscores and hyphens may be used.", subject.error.toString())

        subject.editText!!.setText("Charts")
        support.findViewById<Button>(R.id.support_button).performClick()
        assertEquals("support_message", next().getStringExtra("prefix_order_number"))
        // Only the second attempt is stored, under theme and message as Api.support saves them.
        assertEquals(listOf("Charts" to "How do I add a chart"), account.supportMessages.map { it["theme"] to it["message"] })
    }

    @Test
    fun updateDownloadsThePackageAndHandsItToTheInstaller() {
        val account = account()
        // Sign-in reports need_update when the sent version is below latestAppVersion, so a value
        // one above APP_VERSION forces the update dialog.
        backend.Backend.latestAppVersion = AppGlobals.APP_VERSION + 1
        // The finally block puts the version back even if signIn throws, so the raised value does
        // not outlast this one sign-in.
        val dialog = try { signIn(account) } finally { backend.Backend.latestAppVersion = AppGlobals.APP_VERSION }
        assertEquals("update_app", dialog.getStringExtra("PREFIX"))
        open<DialogActivity>(dialog)
        Flow.confirm()
        val install = next()
        assertEquals(Intent.ACTION_VIEW, install.action)
        assertEquals("application/vnd.android.package-archive", install.type)
        assertEquals("content", install.data!!.scheme)
        // The installer must be granted read access to the content URI; the flag is tested by
        // masking.
        assertTrue(install.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
        val apk = File(app.filesDir, AppGlobals.APP_FILE_NAME)
        // The downloaded package must open as a zip that holds version.txt; use closes the file
        // afterwards.
        ZipFile(apk).use { assertTrue(it.getEntry("version.txt") != null) }
    }
}

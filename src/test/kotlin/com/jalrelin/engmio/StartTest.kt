/*
 * Starts the app from SplashActivity and checks the sign-in screen it leads to: the version label,
 * the credential fields and the enabled buttons.
 */
package com.jalrelin.engmio

import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Test
    fun splashLeadsToSignInScreen() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // Runs the main-looper tasks due within three seconds, so the splash must start
        // MainActivity inside that window.
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS)
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component?.className)
        assertTrue(splash.isFinishing)

        // MainActivity is built from the very Intent that the splash started.
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        assertEquals("1.3.3", main.findViewById<TextView>(R.id.app_version).text.toString())
        main.findViewById<EditText>(R.id.enterEmail)
        main.findViewById<EditText>(R.id.enterPassword)
        for (id in listOf(R.id.but_enter, R.id.but_forgot, R.id.but_signup)) {
            assertTrue(main.findViewById<Button>(id).isEnabled)
        }
    }
}

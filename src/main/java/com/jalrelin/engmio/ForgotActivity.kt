/*
 * A password-reset screen. Tapping the button reads the entered email and, if it passes the
 * checks, reports an analytics event and then calls func_send_forgot.
 */
package com.jalrelin.engmio

import android.app.Activity
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import io.appmetrica.analytics.AppMetrica

class ForgotActivity: Activity() {
    private lateinit var butEnter: Button
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_forgot)

        butEnter = findViewById(R.id.forgot_but)
        val enter_email_field = findViewById<EditText>(R.id.forgot_enterEmail)


        butEnter.setOnClickListener { view ->
            val email: String = enter_email_field.text.toString()
            // Empty text or text that fails isValidEmail is ignored silently, with no message
            // shown.
            if (email.isNotEmpty() && isValidEmail(email)) {
                // The event goes out before the send call and carries the entered email as a
                // parameter.
                AppMetrica.reportEvent("PASSW_RESET_START", mapOf("email" to email))
                func_send_forgot(this, email)
            }

        }

    }



}

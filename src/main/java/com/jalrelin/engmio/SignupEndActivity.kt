/*
 * Shows the closing sign-up screen, reports the SIGN_UP_end AppMetrica event each time it is
 * created, and opens MainActivity when its button is tapped.
 */
package com.jalrelin.engmio

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import io.appmetrica.analytics.AppMetrica

@Suppress("DEPRECATION")
class SignupEndActivity : AppCompatActivity() {
    private lateinit var textTitle: TextView
    private lateinit var button: Button
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_signup_end)
        textTitle = findViewById(R.id.signup_end_text_id)
        button = findViewById(R.id.signup_end_button_id)
        AppMetrica.reportEvent("SIGN_UP_end")
        // MainActivity is started without finishing this screen, so it stays on the back stack.
        button.setOnClickListener {
            val intent = Intent(this, MainActivity::class.java)
            startActivity(intent)
        }
    }
}

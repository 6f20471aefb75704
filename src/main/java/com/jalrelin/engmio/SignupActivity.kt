/*
 * Shows the sign-up form: two consent checkboxes carry clickable links to the terms and privacy
 * documents, and the sign-up button stays disabled until both are ticked. A tap on it reads the
 * email and both password fields, runs the checks in a fixed order and calls func_signup only when
 * all of them pass. The other button opens MainActivity, and an AppMetrica event marks the start
 * of sign-up when the screen is created.
 */
package com.jalrelin.engmio

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import io.appmetrica.analytics.AppMetrica

@Suppress("DEPRECATION")
class SignupActivity : Activity() {
    private lateinit var but_enter: Button
    private lateinit var but_signup: Button
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_signup)
        but_enter = findViewById(R.id.signup_button2)
        but_signup = findViewById(R.id.signup_button)
        // Starts disabled because the checkbox listener only runs on changes, and it is the only
        // place that enables the button.
        but_signup.isEnabled = false

        val edit_text_email = findViewById<EditText>(R.id.signup_enterEmail)
        val edit_text_pass = findViewById<EditText>(R.id.signup_enterPassword)
        val edit_text_pass2 = findViewById<EditText>(R.id.signup_enterPassword2)

        val retrievedCheckbox1 = findViewById<CheckBox>(R.id.signup_checkBox1)
        val fullText = getString(R.string.signup_checkbox1)
        val ss1  = SpannableString(fullText)
        AppMetrica.reportEvent("SIGN_UP_start")

        val clickableSpan2  = object : ClickableSpan() {
            override fun onClick(widget: View) {
                val intent = Intent(Intent.ACTION_VIEW, "https://portal.example/cabinet/terms_of_use_pdf".toUri())
                startActivity(intent)
            }
        }
        val blueColor = getColor(R.color.my_blue_font)
        // Fixed offsets into signup_checkbox1 (characters 42 to 59) and, below, signup_checkbox2
        // (16 to 29); edits or translations of these strings must keep the link text in those
        // positions and the strings long enough, or setSpan throws.
        ss1 .setSpan(clickableSpan2, 42, 60, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        ss1 .setSpan(ForegroundColorSpan(blueColor), 42, 60, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        val retrievedCheckbox2 = findViewById<CheckBox>(R.id.signup_checkBox2)
        val fullText2 = getString(R.string.signup_checkbox2)
        val ss3  = SpannableString(fullText2)
        val clickableSpan3  = object : ClickableSpan() {
            override fun onClick(widget: View) {
                val intent2 = Intent(Intent.ACTION_VIEW, "https://portal.example/cabinet/privacy_pdf".toUri())
                startActivity(intent2)
            }
        }

        ss3 .setSpan(clickableSpan3, 16, 30, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        ss3 .setSpan(ForegroundColorSpan(blueColor), 16, 30, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        retrievedCheckbox1.text = ss1
        retrievedCheckbox2.text = ss3

        retrievedCheckbox1.movementMethod = LinkMovementMethod.getInstance()
        retrievedCheckbox2.movementMethod = LinkMovementMethod.getInstance()

        but_enter.setOnClickListener {
            val intent = Intent(this, MainActivity::class.java)
            startActivity(intent)
        }

        // Shared by both checkboxes: the button is enabled with light grey text only while both
        // are ticked, otherwise disabled with blue text.
        val onCheckedChangeListenerSignup: () -> Unit = {
            if (retrievedCheckbox1.isChecked && retrievedCheckbox2.isChecked) {
// Оба чекбокса отмечены: регистрация доступна
                val successCheck = this.let { ContextCompat.getColor(it, R.color.my_lightgrey) }
                but_signup.setTextColor(successCheck)
                but_signup.isEnabled = true
            } else {
// Хотя бы один чекбокс не отмечен: регистрация недоступна
                val successCheck = this.let { ContextCompat.getColor(it, R.color.my_blue_font) }
                but_signup.setTextColor(successCheck)
                but_signup.isEnabled = false
            }
        }

        but_signup.setOnClickListener {
            val textEmailSignUp = edit_text_email.text.toString()
            val textPasswordSignUp = edit_text_pass.text.toString()
            val textPassword2SignUp = edit_text_pass2.text.toString()
            // The first failing check wins, so only one toast shows per tap; for "short" typed in
            // both fields the match check passes and the length check reports it. If the email
            // lacks '@' or fails isValidEmail, no branch matches and the tap does nothing.
            when {
                textPasswordSignUp != textPassword2SignUp -> {
                    Toast.makeText(this, "The passwords do not match", Toast.LENGTH_SHORT).show()
                }
                textPasswordSignUp.length < 8 -> {
                    Toast.makeText(this, "Password must be at least 8 characters long", Toast.LENGTH_SHORT).show()
                }
                isPasswordSimilarToEmail(textEmailSignUp, textPasswordSignUp) -> {
                    Toast.makeText(this, "The password should not be similar to the email address", Toast.LENGTH_SHORT).show()
                }
                textEmailSignUp.contains('@') && isValidEmail(textEmailSignUp) -> {
                    func_signup(this,textEmailSignUp,textPasswordSignUp, textPassword2SignUp)
                }

            }
        }
        // Установка обработчика изменения состояния для каждого CheckBox
        retrievedCheckbox1.setOnCheckedChangeListener { _, _ -> onCheckedChangeListenerSignup() }
        retrievedCheckbox2.setOnCheckedChangeListener { _, _ -> onCheckedChangeListenerSignup() }
    }
}

/*
 * Runs the sign-in screen: it binds the buttons and fields, shows the version string from
 * AppGlobals, turns the start of a string resource into a blue tappable link that opens the site
 * in a browser, then decides how login starts. Email and password are read from SecureStorage, and
 * when both are present and non-empty, sendCredentials is called with them at once, before any
 * tap. In both cases the enter button hands the typed values to sendCredentials, and the forgot
 * and signup buttons open ForgotActivity and SignupActivity.
 */
package com.jalrelin.engmio

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import unnamed.SecureStorage

class MainActivity : Activity() {

    private lateinit var but_enter: Button
    private lateinit var but_forgot: Button
    private lateinit var but_signup: Button
    private lateinit var textAppVersion: TextView
    private lateinit var site_link: TextView


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        but_enter = findViewById(R.id.but_enter)
        but_forgot = findViewById(R.id.but_forgot)
        but_signup = findViewById(R.id.but_signup)
        textAppVersion = findViewById(R.id.app_version)
        site_link = findViewById(R.id.site_link)


        textAppVersion.text = AppGlobals.API_VERSION_FOR_SCREEN

        // The two input fields are kept as locals, and the enter-button lambdas capture them and
        // read their text only at tap time.
        val enterEmail = findViewById<EditText>(R.id.enterEmail)
        val enterPassword = findViewById<EditText>(R.id.enterPassword)


        // ---- вставляем ссылку на собственный сайт
        val stringResource = getString(R.string.signin_site_link)
        val spannable = SpannableString(stringResource)

        val clickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                // реакция на нажатие на ссылку
                val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse("https://astro-site.example/"))
                startActivity(browserIntent)
            }
        }
        // вставляем ссылку и синий текст на один и тот же фрагмент
        val color = getColor(R.color.my_blue_font)
        // Both spans cover characters 0 to 10 (the end index 11 is exclusive), so only the first
        // eleven characters are blue and tappable; the resource string must have at least 11
        // characters or setSpan throws.
        spannable.setSpan(clickableSpan, 0, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannable.setSpan(ForegroundColorSpan(color), 0, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        site_link.text = spannable
        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpan, so the
        // link would not open.
        site_link.movementMethod = LinkMovementMethod.getInstance()


        // проверка сохраненных email/password в системе для автоматического входа

        // Создадим экземпляр класса для работы с зашифрованными данными
        val secureStorage = SecureStorage(this)

        // Загрузим зашифрованные данные
        val savedEmail: String? = secureStorage.getData("email")
        val savedPassword: String? = secureStorage.getData("password")

        // Auto-login needs both stored values non-null and non-empty; a stored email with an empty
        // password falls through to the manual branch.
        if  ( (savedEmail != null &&(savedEmail.isNotEmpty())) && (savedPassword != null &&(savedPassword.isNotEmpty()))  ) {
            println("Загружаем email-pass из хранилища")

            sendCredentials(savedEmail, savedPassword, this)

            but_signup.setOnClickListener{
                val i = Intent(applicationContext, SignupActivity::class.java)
                startActivity(i)
            }


            but_forgot.setOnClickListener{
                val i = Intent(applicationContext, ForgotActivity::class.java)
                startActivity(i)
            }

            // In this branch the typed values are passed on without a length check.
            but_enter.setOnClickListener {
                val login = enterEmail.text.toString()
                val password = enterPassword.text.toString()

                sendCredentials(login, password, this)

            }
        }



        else {
            but_enter.setOnClickListener {
                val login = enterEmail.text.toString()
                val password = enterPassword.text.toString()

                // Both fields must be non-empty; otherwise the tap does nothing and no message is
                // shown.
                if ((login.length > 0) && (password.length > 0)) {
                    sendCredentials(login, password, this)

                }
            }

            but_forgot.setOnClickListener{
                val i = Intent(applicationContext, ForgotActivity::class.java)
                startActivity(i)
            }

            but_signup.setOnClickListener{
                val i = Intent(applicationContext, SignupActivity::class.java)
                startActivity(i)
            }
        }


    }

}

/*
 * Shows the screen that ends a flow, chosen by the "prefix_order_number" string extra. onCreate
 * maps that prefix to a title string and, for every matched prefix but "solar", reports an
 * AppMetrica event that carries the user's e-mail. The button then opens MainActivity after a
 * password reset, or calls loadUserHoros otherwise.
 */
package com.jalrelin.engmio

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import io.appmetrica.analytics.AppMetrica

class PayEndActivity:AppCompatActivity() {
    private lateinit var textTitle: TextView
    private lateinit var button: Button
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pay_end)
        // Read once here and captured by the click listener below, so the title and the button's
        // target both follow the same value.
        val prefix =  intent.getStringExtra("prefix_order_number")
        textTitle = findViewById(R.id.pay_end_text_id)
        button = findViewById(R.id.pay_end_button_id)

        //"user" : the user's e-mail
        val map: Map<String, Any?> = mapOf("user" to AppGlobals.userEmail)

        // With a null or unmatched prefix, the title keeps whatever the layout sets and no event
        // is reported.
        if (prefix !=null) {
            when (prefix) {
                "cftd" -> {
                    textTitle.text = getString(R.string.pay_end_cftd_add)
                    AppMetrica.reportEvent("ADD_NEW_CFTD_END", map)

                }
                "solar" -> {
                    // This is the only branch that sets a title without reporting an event.
                    textTitle.text = getString(R.string.pay_end_solar)
                }
                "solar_add" -> {
                    textTitle.text = getString(R.string.pay_end_solar_add)
                    AppMetrica.reportEvent("END_SOLAR_MAIN_UPDATE", map)
                }
                "mem-" -> {
                    textTitle.text = getString(R.string.pay_end_mem)
                    AppMetrica.reportEvent("PAY_END_membership", map)
                }
                "tfo-" -> {
                    // The tfo-, gfo- and fav- branches share one title and differ only in the
                    // event name.
                    textTitle.text = getString(R.string.pay_end_gfo)
                    AppMetrica.reportEvent("PAY_END_tfo", map)
                }
                "gfo-" -> {
                    textTitle.text = getString(R.string.pay_end_gfo)
                    AppMetrica.reportEvent("PAY_END_gfo", map)
                }
                "fav-" -> {
                    textTitle.text = getString(R.string.pay_end_gfo)
                    AppMetrica.reportEvent("PAY_END_fav", map)
                }
                "support_message" -> {
                    textTitle.text = getString(R.string.support_message_end)
                    AppMetrica.reportEvent("END_SUPPORT_MESSAGE", map)
                }
                "context" -> {
                    textTitle.text = getString(R.string.pay_end_context)
                    AppMetrica.reportEvent("END_CONTEXT_update", map)

                }
                "forgot_pass" -> {
                    textTitle.text = getString(R.string.forgot_message_end)
                    AppMetrica.reportEvent("PASSW_RESET_END", map)

                }
            }
        }
        button.setOnClickListener {
            // A null prefix fails this test, so it reaches loadUserHoros like any other value that
            // is not a reset.
            if (prefix == "forgot_pass") {
                val intent =Intent(this, MainActivity::class.java)
                startActivity(intent)
            } else {
                loadUserHoros(this)
            }

        }
    }
}

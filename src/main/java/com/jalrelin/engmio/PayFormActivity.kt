/*
 * Shows a payment confirmation screen for an order whose kind is set by the "prefix_order_number"
 * field of a JSON string passed in the "payDict" intent extra. onCreate parses that JSON, binds
 * only the views that kind uses, then wires the pay button and fills the text views; both steps
 * branch on the same prefix stored in a field. Clicking pay builds a flat string map of order
 * fields, reports a PAY_START analytics event and hands the map to pay_process. When
 * AppGlobals.paid_forecast_enabled is set, it then opens PayEndActivity and closes this screen.
 */
package com.jalrelin.engmio

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import io.appmetrica.analytics.AppMetrica
import org.json.JSONObject

class PayFormActivity : AppCompatActivity() {
    /**
     * Set once in onCreate and read by every later branch; the value "mem-", "gfo-", "fav-" or
     * anything else picks the view binding, the click behaviour and the text.
     */
    private lateinit var prefix_order_number: String
    private lateinit var textTitle: TextView
    private lateinit var textWhatBuy: TextView
    private lateinit var textCurrentSubscribe: TextView
    private lateinit var textSubscribePeriod: TextView
    private lateinit var textSubscribeInfo: TextView
    private lateinit var buttonPay: Button

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pay_form)

        // With no "payDict" extra the whole block is skipped, so no views are bound and no click
        // listener is set. A malformed JSON string or a missing "prefix_order_number" key makes
        // JSONObject or getString throw JSONException.
        intent.getStringExtra("payDict")?.let {
            payDict_str ->
            val payDict = JSONObject(payDict_str)
            prefix_order_number=payDict.getString("prefix_order_number")

            textTitle = findViewById(R.id.text_title)
            textWhatBuy = findViewById(R.id.text_what_buy)

            // Only the mem- branch binds textSubscribePeriod besides fav-; gfo- and the fallback
            // leave it unset, which holds only because updateTextViews writes it solely for mem-.
            if(prefix_order_number=="mem-"){
                textCurrentSubscribe = findViewById(R.id.text_current_subscribe)
                textSubscribePeriod = findViewById(R.id.text_subscribe_period)
                textSubscribeInfo = findViewById(R.id.text_subscribe_info)
                buttonPay = findViewById(R.id.button)

            }else if(prefix_order_number=="gfo-"){
                textCurrentSubscribe = findViewById(R.id.text_current_subscribe)
                textSubscribeInfo = findViewById(R.id.text_subscribe_info)
                buttonPay = findViewById(R.id.button)

            }else if(prefix_order_number=="fav-"){
                textCurrentSubscribe = findViewById(R.id.text_current_subscribe)
                textSubscribePeriod = findViewById(R.id.text_subscribe_period)
                textSubscribeInfo = findViewById(R.id.text_subscribe_info)
                buttonPay = findViewById(R.id.button)

            }else {
                //prefix_order_number=="tfo-"
                textCurrentSubscribe = findViewById(R.id.text_current_subscribe)
                buttonPay = findViewById(R.id.button)
                textSubscribeInfo = findViewById(R.id.text_subscribe_info)

            }

            // Must run after the views above are bound, because both methods dereference the
            // lateinit fields and would throw if they were unset.
            setupListeners(payDict)
            updateTextViews(payDict)
        }

    }


    private fun setupListeners(payDict: JSONObject) {
        // Inside this lambda, this is the activity, so pay_process and startActivity get the
        // activity as context.
        buttonPay.setOnClickListener {

            if(prefix_order_number=="mem-"){
                // The user_email and members_days JSON keys are renamed to "email" and "days" in
                // the map handed to pay_process.
                var new_order_dict = mapOf<String, String>(
                    "prefix_order_number" to "mem-",
                    "days" to payDict.getString("members_days"),
                    "uuid_num" to payDict.getString("uuid_num"),
                    "name_of_order" to payDict.getString("name_of_order"),
                    "email" to payDict.getString("user_email"),
                    "price" to payDict.getString("price")
                )

                AppMetrica.reportEvent("PAY_START", mapOf(
                    "membership" to mapOf(
                        "user" to AppGlobals.userEmail,
                        "days" to payDict.getString("members_days")
                    )
                ))
                // Only the mem- branch checks this flag before paying; gfo-, fav- and the fallback
                // call pay_process whatever its value.
                if(AppGlobals.paid_forecast_enabled){
                    pay_process(this, prefix_order_number, new_order_dict)
                }else{
                    // A second PAY_START event, tagged "paid_disabled", follows the one sent
                    // above, so a disabled membership attempt reports two events.
                    AppMetrica.reportEvent("PAY_START", mapOf(
                        "membership" to mapOf(
                            "user" to AppGlobals.userEmail,
                            "days" to payDict.getString("members_days"),
                            "event" to "paid_disabled"
                        )
                    ))
                    Toast.makeText(
                        this,
                        AppGlobals.paid_forecast_disabled,
                        Toast.LENGTH_LONG
                    ).show()
                }


            }else if(prefix_order_number=="gfo-"){
                var new_order_dict = mapOf<String,String>(
                    "prefix_order_number" to "gfo-",
                    "uuid_num" to payDict.getString("uuid_num"),
                    "name_of_order" to payDict.getString("name_of_order"),
                    "email" to payDict.getString("user_email"),
                    "price" to payDict.getString("price")

                )

                AppMetrica.reportEvent("PAY_START", mapOf(
                    "gfo" to mapOf(
                        "user" to AppGlobals.userEmail,
                        "price" to payDict.getString("price")
                    )
                ))

                // The order map carries no days field, unlike the mem- map; analytics here records
                // price instead of days.
                pay_process(this, prefix_order_number, new_order_dict)

            }else if(prefix_order_number=="fav-"){
                var new_order_dict = mapOf<String,String>(
                    "prefix_order_number" to "fav-",
                    "uuid_num" to payDict.getString("uuid_num"),
                    "name_of_order" to payDict.getString("name_of_order"),
                    "email" to payDict.getString("user_email"),
                    "price" to payDict.getString("price")
                )

                // "theme_name" is read only for analytics; the map passed to pay_process omits the
                // theme.
                AppMetrica.reportEvent("PAY_START", mapOf(
                    "fav" to mapOf(
                        "user" to AppGlobals.userEmail,
                        "price" to payDict.getString("price"),
                        "theme" to payDict.getString("theme_name")
                    )
                ))

                pay_process(this, prefix_order_number, new_order_dict)

            }else {
                //prefix_order_number=="tfo-"
                var new_order_dict = mapOf<String,String>(
                    "prefix_order_number" to "tfo-",
                    "uuid_num" to payDict.getString("uuid_num"),
                    "name_of_order" to payDict.getString("name_of_order"),
                    "email" to payDict.getString("user_email"),
                    "price" to payDict.getString("price")

                )

                // The fallback reads "tfo_theme_name", so a payDict sent with an unknown prefix
                // must still contain that key or getString throws.
                AppMetrica.reportEvent("PAY_START", mapOf(
                    "tfo" to mapOf(
                        "user" to AppGlobals.userEmail,
                        "price" to payDict.getString("price"),
                        "theme" to payDict.getString("tfo_theme_name")
                    )
                ))

                pay_process(this, prefix_order_number, new_order_dict)

            }

            // Evaluated after every branch. If the flag is off, the activity stays open; for
            // non-mem prefixes pay_process has already run without any toast.
            if(AppGlobals.paid_forecast_enabled){
                val intent = Intent(this, PayEndActivity::class.java)
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                // PayEndActivity receives only the prefix, not the order map.
                intent.putExtra("prefix_order_number", prefix_order_number.toString())
                startActivity(intent)
                finish()
            }

        }
    }

    /**
     * Suppresses the lint warning about building displayed text by concatenation with hard-coded
     * English labels such as "Price: ".
     */
    @SuppressLint("SetTextI18n")
    private fun updateTextViews(payDict: JSONObject) {

        if(prefix_order_number=="mem-"){
            textTitle.text = getString(R.string.subscribe_title)
            // Example: name_of_order "Monthly", price "10" and currency_name "USD" give
            // "Monthly.\n Price: 10 USD"; note the leading space before Price, which the other
            // branches lack.
            textWhatBuy.text = payDict.getString("name_of_order")+
                    ".\n"+" Price: " + payDict.getString("price") +
                    " "+ AppGlobals.currency_name
            textCurrentSubscribe.text = payDict.getString("current_membership_text")
            textSubscribePeriod.text = payDict.getString("period_date_of_membership_text")
            // textSubscribePeriod is set only in this branch, matching the binding rule in
            // onCreate.
            textSubscribeInfo.text = getString(R.string.text_subscribe_info)



        }else if(prefix_order_number=="gfo-"){
            textTitle.text = getString(R.string.pay_gfo_title)
            // Each value is read from payDict and throws if its key is missing, so the caller must
            // supply name, date_of_birth and city as well as the gfo date key.
            textWhatBuy.text = payDict.getString("name_of_order") + "\n"+
                    "Period: "+ payDict.getString(
                "general_forecast_start_date_of_forecast_text"
            ) + "\n"+
                    "Natal chart: "+
                    payDict.getString("name") + ", " +
                    payDict.getString("date_of_birth") + ", " +
                    payDict.getString("city") + ".\n"+
                    "Price: "+
                    payDict.getString("price") +
                    " "+ AppGlobals.currency_name

            textCurrentSubscribe.text = getString(R.string.pay_gfo_text)
            textSubscribeInfo.text = getString(R.string.text_pay_gfo_info)

        }else if(prefix_order_number=="fav-"){
            // fav- reuses the gfo title and "current" text but takes its info string from
            // text_pay_tfo_info, like tfo-.
            textTitle.text = getString(R.string.pay_gfo_title)
            textWhatBuy.text = payDict.getString("name_of_order") +"\n"+
                    "Theme: " + payDict.getString("theme_name") +"\n"+
                    "Period: "+ payDict.getString(
                "fav_start_date_of_forecast_text") + "\n"+
                    "Natal chart: "+
                    payDict.getString("name") + ", " +
                    payDict.getString("date_of_birth") + ", " +
                    payDict.getString("city") + ".\n"+
                    "Price: "+
                    payDict.getString("price") +
                    " "+ AppGlobals.currency_name

            textCurrentSubscribe.text = getString(R.string.pay_gfo_text)
            textSubscribeInfo.text = getString(R.string.text_pay_tfo_info)

        }else if(prefix_order_number=="tfo-"){
            textTitle.text = getString(R.string.pay_gfo_title)
            // Same layout as fav-, but the theme and period come from the tfo_-prefixed keys.
            textWhatBuy.text = payDict.getString("name_of_order") +"\n"+
                    "Theme: " + payDict.getString("tfo_theme_name") +"\n"+
                    "Period: "+ payDict.getString(
                "tfo_start_date_of_forecast_text") + "\n"+
                    "Natal chart: "+
                    payDict.getString("name") + ", " +
                    payDict.getString("date_of_birth") + ", " +
                    payDict.getString("city") + ".\n"+
                    "Price: "+
                    payDict.getString("price") +
                    " "+ AppGlobals.currency_name

            textCurrentSubscribe.text = getString(R.string.pay_gfo_text)
            textSubscribeInfo.text = getString(R.string.text_pay_tfo_info)

        }
    }

}

/*
 * Shows the profile screen: it reads a JSON profile from the launching intent, fills the email and
 * membership texts from it, and builds two rows of membership-length buttons, an enabled row in
 * button_container and a disabled copy in button_container2. The subscribe checkbox switches which
 * row is visible, so the enabled row is shown only while it is ticked. Two text views get
 * clickable spans that open membership pages in a browser. AppGlobals is read for the membership
 * flag and currency name and written with the membership status, all within a single onCreate
 * pass.
 */
package com.jalrelin.engmio

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.ContextThemeWrapper
import android.view.Gravity
import android.view.View
import android.view.WindowInsetsController
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.enableEdgeToEdge
import androidx.core.net.toUri
import com.google.gson.Gson
import com.jalrelin.engmio.data.model.ProfileData
import org.json.JSONException

class ProfileActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContentView(R.layout.activity_profile)

        val layout1 = findViewById<LinearLayout>(R.id.button_container)
        val layout2 = findViewById<LinearLayout>(R.id.button_container2)
        val checkBoxNestView = findViewById<CheckBox>(R.id.profile_subscribe_checkBox)
        val subscribeTitle = findViewById<TextView>(R.id.addSubscribeTitle)
        val subscribeInfo = findViewById<TextView>(R.id.subscribeInfo)
        val subscribeInfo2 = findViewById<TextView>(R.id.subscribeTitle)
        val subscribeInfo4 = findViewById<TextView>(R.id.addSubscribeAbout)
        val subscribeInfo3 = findViewById<TextView>(R.id.addSubscribeTextCheckbox)
        val membershipCheck = AppGlobals.membershipGlobal

        // Only an explicit false hides the subscription block; with membership off the rows, texts
        // and checkbox stay gone, but the buttons below are still built into the hidden rows.
        if (membershipCheck == false){
            layout1.visibility = View.GONE
            layout2.visibility = View.GONE
            subscribeTitle.visibility = View.GONE
            subscribeInfo.visibility = View.GONE
            subscribeInfo2.visibility = View.GONE
            subscribeInfo4.visibility = View.GONE
            checkBoxNestView.visibility = View.GONE
            subscribeInfo3.visibility = View.GONE
        }
        // Runs whatever the membership flag is, so the enabled row starts hidden and becomes
        // visible only through the checkbox listener; the disabled row keeps its layout visibility
        // until the checkbox first changes.
        layout1.visibility = View.GONE // По умолчанию Layout1 скрыт

        // 1. Строка, которую хотим сделать кликабельной
        val fullText = getString(R.string.profile_title5_text)
// 2. Создаем SpannableString
        val ss = SpannableString(fullText)
// 3. Определяем ClickableSpan для фрагментов текста
        val clickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                val intent = Intent(Intent.ACTION_VIEW, "https://portal.example/cabinet/membership?page=info".toUri())
                startActivity(intent)
            }
        }
        val blueColor = getColor(R.color.my_blue_font)
        // The span offsets are fixed character indices, so any edit or translation of
        // profile_title5_text must keep the link text in characters 0 to 20 and at least 21
        // characters in all; setSpan throws if an end lies past the string length.
        ss.setSpan(clickableSpan, 0, 21, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        ss.setSpan(ForegroundColorSpan(blueColor), 0, 21, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
// 5. Устанавливаем объединенный SpannableString в TextView
        subscribeInfo4.text = ss
        // LinkMovementMethod is what routes taps to the ClickableSpan; without it the coloured
        // text would not react.
        subscribeInfo4.movementMethod = LinkMovementMethod.getInstance()
// 1. Строка, которую хотим сделать кликабельной
        val fullText2 = getString(R.string.profile_subscribe_checkbox)
// 2. Создаем SpannableString
        val ss2 = SpannableString(fullText2)
// 3. Определяем ClickableSpan для фрагментов текста
        val clickableSpan2 = object : ClickableSpan() {
            override fun onClick(widget: View) {
                val intent = Intent(Intent.ACTION_VIEW, "https://portal.example/cabinet/membership?page=terms".toUri())
                startActivity(intent)
            }
        }
        val blueColor2 = getColor(R.color.my_blue_font)
        // Two link ranges in one string: characters 33 to 49 open the terms page, while 61 to 79
        // reuse clickableSpan from the title text and open the same info page; the string must be
        // at least 80 characters long.
        ss2.setSpan(clickableSpan2, 33, 50, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        ss2.setSpan(ForegroundColorSpan(blueColor2), 33, 50, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        ss2.setSpan(clickableSpan, 61, 80, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        ss2.setSpan(ForegroundColorSpan(blueColor2), 61, 80, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

// 5. Устанавливаем объединенный SpannableString в TextView
        subscribeInfo3.text = ss2
        subscribeInfo3.movementMethod = LinkMovementMethod.getInstance()

        // Fires only on checkbox changes, not at startup; ticking shows the enabled row and hides
        // the disabled one, unticking does the reverse.
        val onCheckedChangeListener: () -> Unit = {
            if (checkBoxNestView.isChecked) {
                // Скроем Layout2, покажем Layout1
                layout2.visibility = View.GONE
                layout1.visibility = View.VISIBLE
            } else {
                // Скроем Layout1, покажем Layout2
                layout1.visibility = View.GONE
                layout2.visibility = View.VISIBLE
            }
        }

        checkBoxNestView.setOnCheckedChangeListener { _, _ -> onCheckedChangeListener() }

        // Clearing the light-status-bar appearance on API 30 and up, and zeroing
        // systemUiVisibility below it, both leave the status bar icons light.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val controller = window.insetsController
            controller?.setSystemBarsAppearance(
                0,
                WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
            )
        } else {
            @Suppress("DEPRECATION") window.decorView.systemUiVisibility = 0
        }

        setupDrawerMenu(R.id.drawer_layout, R.id.navigation_view, R.id.toolbar)
        val titlePageId = findViewById<TextView>(R.id.toolbarTitle)
        titlePageId.text = getString(R.string.profile_title)

        val emailName = findViewById<TextView>(R.id.emailName)
        // Same id as subscribeInfo above, so this is the same TextView, now filled with the
        // membership end date text.
        val subscribeInfo2Id = findViewById<TextView>(R.id.subscribeInfo)

        // Both extras may be missing: without get_data nothing below runs and the views keep their
        // layout text, and a missing email extra appears as the word null in the email line.
        val jsonData = intent.getStringExtra("get_data")
        val emailData = intent.getStringExtra("email")

        if (jsonData != null) {
            try {
                val gson = Gson()
                val jsonArrayObject = gson.fromJson(jsonData, ProfileData::class.java)

                val activationEmailLable = jsonArrayObject.email_confirmation

                println(activationEmailLable)
                emailName.text = "Email $emailData ${jsonArrayObject.email_confirmation}"
                // The end date text carries HTML markup and is rendered in legacy mode before
                // being shown.
                subscribeInfo2Id.text = Html.fromHtml(jsonArrayObject.end_date_of_membership_text, Html.FROM_HTML_MODE_LEGACY)

                // Stored in AppGlobals and also picks the heading: true means renew, false means
                // pay.
                AppGlobals.membershipStatusInfo = jsonArrayObject.membership_status_info
                if (jsonArrayObject.membership_status_info) {
                    subscribeTitle.text = "RENEW YOUR MEMBERSHIP"
                } else {
                    subscribeTitle.text = "PAY FOR MEMBERSHIP"
                }

                // Each choice is destructured into a day count and a price; for a choice (30, 500)
                // the label reads "30 days for 500 " followed by AppGlobals.currency_name, and a
                // tap passes the key through toInt to init_pay_membership as the day count.
                for ((buttonName, buttonPrice) in jsonArrayObject.members_days_choices) {
                    val button = Button(ContextThemeWrapper(this, R.style.DarkButtonUserHoroCard), null, 0)
                    button.text = "$buttonName days for ${buttonPrice} ${AppGlobals.currency_name}"
                    // Установите параметры кнопки
                    // layoutParams: Задает макетные параметры для кнопки. Здесь используется LinearLayout.LayoutParams с шириной
                    // LinearLayout.LayoutParams.WRAP_CONTENT и высотой LinearLayout.LayoutParams.WRAP_CONTENT. Далее, задается верхний отступ (topMargin) в 16 пикселей.
                    // gravity: Устанавливает выравнивание кнопки по центру (Gravity.CENTER), что означает, что она будет выровнена по центру в макете, в котором она размещена.
                    val layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    )
                    layoutParams.topMargin = 16 // Пример установки верхнего отступа
                    layoutParams.gravity = Gravity.CENTER // Установка выравнивания
                    button.layoutParams = layoutParams
                    // Установите OnClickListener для кнопки
                    button.setOnClickListener {
                        // Действия при нажатии на кнопку

                        init_pay_membership(buttonName.toInt(), this@ProfileActivity)

                    }
                    layout1.addView(button)
                }

                // A second pass over the same choices builds a disabled copy with the Dis style
                // for layout2; its click listener matches the enabled one, but a disabled button
                // delivers no clicks, so this row only shows the options while the checkbox is
                // unticked.
                for ((buttonName, buttonPrice) in jsonArrayObject.members_days_choices) {
                    val button2 = Button(ContextThemeWrapper(this, R.style.DarkButtonUserHoroCardDis), null, 0)
                    button2.isEnabled = false
                    button2.text = "$buttonName days for ${buttonPrice} ${AppGlobals.currency_name}"
                    // Установите параметры кнопки
                    // layoutParams: Задает макетные параметры для кнопки. Здесь используется LinearLayout.LayoutParams с шириной
                    // LinearLayout.LayoutParams.WRAP_CONTENT и высотой LinearLayout.LayoutParams.WRAP_CONTENT. Далее, задается верхний отступ (topMargin) в 16 пикселей.
                    // gravity: Устанавливает выравнивание кнопки по центру (Gravity.CENTER), что означает, что она будет выровнена по центру в макете, в котором она размещена.
                    val layoutParams2 = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    )
                    layoutParams2.topMargin = 16 // Пример установки верхнего отступа
                    layoutParams2.gravity = Gravity.CENTER // Установка выравнивания
                    button2.layoutParams = layoutParams2
                    // Установите OnClickListener для кнопки
                    button2.setOnClickListener {
                        // Действия при нажатии на кнопку
                        init_pay_membership(buttonName.toInt(), this@ProfileActivity)
                    }
                    layout2.addView(button2)

                }

            } catch (e: JSONException) {
                // On a JSONException the error is logged and the screen keeps whatever was filled
                // in before the throw.
                val errorMessage = "Не удалось преобразовать строку в JSONArray"
                Log.e("JSONError", errorMessage, e)
            }
        }
    }

}

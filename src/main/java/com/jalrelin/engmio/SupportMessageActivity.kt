/*
 * Lets the user write a support request with a subject and a message and sends it through
 * func_send_support_message. After the edge-to-edge and drawer setup, onCreate attaches watchers
 * that flag characters outside one shared pattern as the user types. The send button checks both
 * fields again and puts each one that is non-empty and matches the pattern into a map. That map
 * also holds the stored email and membership status and is passed on.
 */
package com.jalrelin.engmio

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.WindowInsetsController
import android.widget.Button
import android.widget.TextView
import androidx.activity.enableEdgeToEdge
import com.google.android.material.textfield.TextInputLayout

class SupportMessageActivity : BaseActivity() {

    /**
     * Refers to the activity itself; it is the context given to func_send_support_message.
     */
    val context = this

    @SuppressLint("MissingInflatedId")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Включаем поддержку Edge-to-Edge
        enableEdgeToEdge()

        setContentView(R.layout.activity_support_message)

        // Меняем цвет системных иконок (например, время, уровень зарядки и т.д.)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // Passing 0 as the value with APPEARANCE_LIGHT_STATUS_BARS as the mask clears that
            // flag, which gives light status-bar icons.
            window.insetsController?.setSystemBarsAppearance(
                0, // Светлые иконки
                WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
                                                            )
        } else {
            // Setting 0 on older versions clears SYSTEM_UI_FLAG_LIGHT_STATUS_BAR along with every
            // other visibility flag.
            @Suppress("DEPRECATION")
            window.decorView.systemUiVisibility = 0
        }

        setupDrawerMenu(
            R.id.drawer_layout,
            R.id.navigation_view,
            R.id.toolbar
                       )

        val title = findViewById<TextView>(R.id.toolbarTitle)
        title.text = getString(R.string.support_title)

        val sendButton = findViewById<Button>(R.id.support_button)

        val supportLayoutTextSubject = findViewById<TextInputLayout>(R.id.support_theme)
        val supportTextInputSubject = supportLayoutTextSubject.editText

        val supportLayoutTextMessage = findViewById<TextInputLayout>(R.id.supportTextInputLayout)
        val supportTextInputMessage = supportLayoutTextMessage.editText

        // Паттерн для разрешенных символов
        val pattern = "^[a-zA-Z0-9_\\-\\sа-яА-ЯёЁ]*$"  // Разрешены буквы, цифры, пробелы, подчеркивания и дефисы

        // Прослушиваем изменения текста
        supportTextInputSubject?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            // Because of the *, the pattern matches empty text, so clearing a field removes its
            // error here; emptiness is checked only on send. \s also admits tabs and line breaks,
            // and the letters cover Latin and Cyrillic including ё and Ё. A comma, as in "Hi,
            // team", sets the error.
            override fun afterTextChanged(s: Editable?) {
                val inputText = s.toString()

                // Проверяем введенный текст с помощью регулярного выражения
                if (!inputText.matches(pattern.toRegex())) {
                    supportLayoutTextSubject.error =
                        "Only letters, numbers, spaces, underscores and hyphens!"
                } else {
                    supportLayoutTextSubject.error = null
                }
            }
        })

        // Прослушиваем изменения текста
        supportTextInputMessage?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            // Same check as the subject watcher, applied to the message field.
            override fun afterTextChanged(s: Editable?) {
                val inputText = s.toString()

                // Проверяем введенный текст с помощью регулярного выражения
                if (!inputText.matches(pattern.toRegex())) {
                    supportLayoutTextMessage.error =
                        "Only letters, numbers, spaces, underscores and hyphens!"
                } else {
                    supportLayoutTextMessage.error = null
                }
            }
        })

        sendButton.setOnClickListener {

            val support_message_map = HashMap<String, Any>()

            // toString turns a null global into the text null, so these two keys are present on
            // every send.
            support_message_map["email"] = AppGlobals.userEmail.toString()
            support_message_map["membershipStatusInfo"] =
                AppGlobals.membershipStatusInfo.toString()

            // Проверяем, пуста ли тема или не прошла проверку
            val inputTextSubject = supportTextInputSubject?.text.toString()

            // Emptiness is tested first, so a blank subject gets the must-be-specified error and
            // not the pattern result.
            if (inputTextSubject.isEmpty()) {
                supportLayoutTextSubject.error = "Subject must be specified"
            } else { // Проверяем на недопустимые символы
                if (!inputTextSubject.matches(pattern.toRegex())) {
                    supportLayoutTextSubject.error =
                        "Only letters, numbers, spaces, underscores and hyphens may be used."
                } else {
                    supportLayoutTextSubject.error = null
                    // support_theme is added only on this path; an empty or rejected subject
                    // leaves the key out of the map.
                    support_message_map["support_theme"] = inputTextSubject
                }
            }

            // Проверяем, пусто ли сообщение или не прошло проверку
            val inputTextMessage = supportTextInputMessage?.text.toString()

            if (inputTextMessage.isEmpty()) {
                supportLayoutTextMessage.error = "Need to add a message"
            } else { // Проверяем на недопустимые символы
                if (!inputTextMessage.matches(pattern.toRegex())) {
                    supportLayoutTextMessage.error =
                        "Only letters, numbers, spaces, underscores and hyphens may be used."
                } else {
                    supportLayoutTextMessage.error = null
                    // Likewise, support_message is present only when the message passed both
                    // checks.
                    support_message_map["support_message"] = inputTextMessage
                }
            }
            // Отправляем сообщение в поддержку
            func_send_support_message(context, support_message_map)

        }
    }

}

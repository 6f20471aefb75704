package com.jalrelin.engmio

import android.content.Context
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat

// Кастомная кнопка для лучшего внешнего вида
class SolarViewButton(context: Context) : AppCompatButton(context) {
    init {
        setBackgroundResource(R.drawable.round_button_background) // Фон кнопки
        // This colour state list changes the text colour with the button state, for example
        // enabled or pressed.
        setTextColor(ContextCompat.getColorStateList(context, R.color.button_text_color)) // Цвет текста зависящий от статуса
        textSize = 16f // Размер текста
        // Padding values are in pixels, not dp.
        setPadding(36, 26, 36, 26) // Внутренние отступы
        setLineSpacing(8f, 1f) // Интервал между строками
    }
}

/*
 * Builds a button with the same background, size, padding and spacing as SolarViewButton, but with
 * one fixed blue text color instead of a state list.
 */
package com.jalrelin.engmio

import android.content.Context
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat

class SolarViewButtonDisabled(context: Context) : AppCompatButton(context) {
    init {
        setBackgroundResource(R.drawable.round_button_background) // Фон кнопки
        setTextColor(ContextCompat.getColor(context, R.color.my_blue))
        textSize = 16f // Размер текста
        setPadding(36, 26, 36, 26) // Внутренние отступы
        setLineSpacing(8f, 1f) // Интервал между строками
    }
}

/*
 * A button that styles itself in code with a rounded background, state-dependent text colors, 14sp
 * text, padding and extra line spacing. It needs only a Context to create.
 */
package com.jalrelin.engmio

import android.content.Context
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat

class ForecastViewButton(context: Context) : AppCompatButton(context) {

    init {
        setBackgroundResource(R.drawable.round_button_background)
        setTextColor(ContextCompat.getColorStateList(context, R.color.button_text_color))
        textSize = 14f
        // The padding values are raw pixels, not dp.
        setPadding(36, 26, 36, 26)
        setLineSpacing(8f, 1f)
    }
}

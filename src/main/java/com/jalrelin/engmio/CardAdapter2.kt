/*
 * Binds a map of titled groups to RecyclerView cards, one card per key, shown in reverse key
 * order. Each bind clears the card's LinearLayout and rebuilds it with one button per item, each
 * framed by one-pixel lines. A button shows a bold blue heading built from the item's HTML theme
 * text, then dates, then either percentages or a command string. Only items whose first percent is
 * zero get a click handler. That handler reads horo_id and uuid back from the button tag, reports
 * an analytics event and calls func_get_cftd_text.
 */
package com.jalrelin.engmio

import android.graphics.Typeface
import android.text.Html
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import io.appmetrica.analytics.AppMetrica

/**
 * Keys of data become card titles, and horo_id is copied into every button's tag.
 */
class CardAdapter2(
    private val data: Map<String, List<CFTDViewActivity.CFTDItem>>,
    private val horo_id: String
) :
    RecyclerView.Adapter<CardAdapter2.CardViewHolder>() {

    class CardViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val container: LinearLayout = view.findViewById(R.id.cftd_view_card_container)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_cftd_card, parent, false)
        return CardViewHolder(view)
    }

    override fun onBindViewHolder(holder: CardViewHolder, position: Int) {
        // Reversing makes position 0 the last key in the map's iteration order, e.g. keys 2022,
        // 2023, 2024 put 2024 first; elementAt walks the list on every bind.
        val key = data.keys.reversed().elementAt(position)
        // Items are reversed too, and a missing key yields an empty card.
        val items = data[key]?.reversed() ?: emptyList()

        // Очистка предыдущих элементов
        holder.container.removeAllViews()

        // Установка заголовка года
        val titleView = holder.itemView.findViewById<TextView>(R.id.cftd_view_year)
        // The safe call leaves the title unset if the layout lacks this view.
        titleView?.text = key

        // Добавление каждого элемента данных как кнопки
        items.forEach { item ->
            // Добавление разделительной линии перед каждым элементом
            val lineView = View(holder.container.context).apply {
                // Height 1 gives a one-pixel divider.
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    1
                )
                setBackgroundResource(R.color.my_line_lightblue) // Укажите цвет линии
            }
            holder.container.addView(lineView)

            // Добавление текста вашей кнопки
            val button = Button(holder.container.context)

            // Converting HTML to plain text keeps tags out of the label and the bold span length.
            val cftd_themes_choice_formatted = item.cftd_themes_choice.let {
                Html.fromHtml(it, Html.FROM_HTML_MODE_LEGACY).toString()
            }

            val twoLinesFirstRow = splitTextIntoTwoLines(cftd_themes_choice_formatted)

            // A first percent of zero shows the command string instead, e.g. 40 and 60 give "40%
            // vs. 60%".
            val cftd_percent_text =
                if ( item.cftd_percent_1 == 0 ){
                    holder.container.context.getString(R.string.cftd_command_text)
                } else {
                    "${item.cftd_percent_1}% vs. ${item.cftd_percent_2}%"
                }

            val cftd_dates_text = "${item.cftd_date_1} vs. ${item.cftd_date_2}"

            val spannable = SpannableStringBuilder()
            spannable.append(twoLinesFirstRow)
            // Both spans cover only the heading; EXCLUSIVE_EXCLUSIVE keeps them from growing over
            // the dates and percent appended afterwards.
            spannable.setSpan(StyleSpan(Typeface.BOLD), 0, twoLinesFirstRow.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            val blueColor = ContextCompat.getColor(button.context, R.color.my_darkblue)
            spannable.setSpan(ForegroundColorSpan(blueColor), 0, twoLinesFirstRow.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            spannable.append("\n$cftd_dates_text\n$cftd_percent_text")

            button.text = spannable
            val text_theme = item.cftd_themes_choice.toString()
            val data_tag_theme = mapOf(
                "horo_id" to horo_id,
                "uuid" to item.cftd_uuid
            )
            // The tag carries the ids the click handler needs, so the listener reads them from the
            // view rather than the loop.
            button.tag = data_tag_theme
            button.layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT // Высота будет автоматически подстраиваться
            )
            // Buttons for items with a nonzero percent get no listener.
            if (item.cftd_percent_1 != null && item.cftd_percent_1 == 0){
                button.setOnClickListener { view ->
                    val data_tag_theme = view.tag as? Map<*,*>
                    // The event is logged before func_get_cftd_text runs, using the raw
                    // unformatted theme text.
                    AppMetrica.reportEvent("CFTD_text_load", mapOf("theme" to text_theme))
                    func_get_cftd_text(button.context, data_tag_theme)
                }
            }
            button.setTextColor(button.resources.getColor(android.R.color.black)) // Установить цвет текста
            button.setPadding(0, 16, 0, 16)
            button.background = ContextCompat.getDrawable(holder.container.context, R.drawable.magic_button_ripple)

            holder.container.addView(button)

            // Разделительная линия после каждого элемента
            val bottom_lineView = View(holder.container.context).apply {
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    1
                )
                setBackgroundResource(R.color.my_line_lightblue) // Укажите цвет линии

            }
            holder.container.addView(bottom_lineView)
        }


    }

    /**
     * One card per map key, matching the key lookup in onBindViewHolder.
     */
    override fun getItemCount(): Int {
        return data.size
    }
}

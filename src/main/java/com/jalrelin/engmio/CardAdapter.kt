/*
 * Shows one card per key of a map of forecast lists, taking the keys in reverse order, and fills
 * each card with one button per forecast. forecast_type chooses which fields are read: "general"
 * uses the gfo_ fields, "theme" the tfo_ fields, and any other value the favor_ fields. Each
 * button keeps horo_id, the forecast's uuid and a short type code in its tag. A click sends an
 * analytics event and passes the context, forecast_type and that tag to
 * func_get_gfo_tfo_forecast_text.
 */
package com.jalrelin.engmio

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import io.appmetrica.analytics.AppMetrica

class CardAdapter(
    private val data: Map<String, List<ForecastView2Activity.ForecastItem>>,
    private val forecast_type: String,
    private val horo_id: String
) : RecyclerView.Adapter<CardAdapter.CardViewHolder>() {

    class CardViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val container: LinearLayout = view.findViewById(R.id.forecast_view_card_container)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_forecast_view_card, parent, false)
        return CardViewHolder(view)
    }




    override fun onBindViewHolder(holder: CardViewHolder, position: Int) {
        // Positions index the keys in reverse iteration order, so keys 2022, 2023, 2024 put 2024
        // at position 0; the reversed list is rebuilt on every bind.
        val year = data.keys.reversed()[position]
        // A key that maps to null gives an empty list, which produces a card with only the year
        // label.
        val forecasts = data[year] ?: emptyList()
        // asReversed gives a reversed view, so the last forecast in the list gets the first
        // button.
        val forecasts_invers = forecasts.asReversed()

        // Holders are recycled, so buttons left from the card previously bound to this holder must
        // be removed, or they would pile up alongside the new ones.
        holder.container.removeAllViews()

        // Установка года
        holder.itemView.findViewById<TextView>(R.id.forecast_view_year)?.text = year

        // Exact string match; any value other than general or theme, typos included, falls through
        // to the favor branch.
        if (forecast_type=="general")
        { // Генерация кнопок для каждого прогноза
            forecasts_invers.forEach { forecast ->
                val button = ForecastViewButton(holder.container.context).apply {
                    text = forecast.gfo_start_date_of_forecast + " - " + forecast.endweeek
                    // Сохранение данных в кнопке
                    tag = mapOf(
                        "horo_id" to horo_id,
                        "uuid" to forecast.gfo_uuid,
                        "forecast_type" to "gfo"
                    )
                    // Дополнительно: обработчик нажатия
                    setOnClickListener { view ->
                        // Применяем безопасное приведение типов для тега
                        val tagData = view.tag as? Map<String, String?>
                        AppMetrica.reportEvent("GFO_text_load", mapOf("user" to AppGlobals.userEmail))
                        // The forecast_type passed here is the adapter's value (general), while
                        // the tag carries the code gfo.
                        func_get_gfo_tfo_forecast_text(context, forecast_type, tagData)

                    }

                }
                // ⚠Установка margin для кнопки
                val layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                ).apply {
                    // setMargins takes raw pixels, so these gaps do not scale with screen density.
                    setMargins(16, 8, 16, 8) // Левый, верхний, правый, нижний отступы
                }
                button.layoutParams = layoutParams
                holder.container.addView(button)
            }
        }

        else if (forecast_type=="theme")
        {
            forecasts_invers.forEach { forecast ->
            // Создаем Button
                val button = ForecastViewButton(holder.container.context).apply {
                    text =
                        splitTextIntoTwoLines(forecast.tfo_themes_choice.toString()) + "\n" +
                                forecast.tfo_start_date_of_forecast + " - " + forecast.endweeek

                    // Read once when the button is built and reused later as the theme value of
                    // the click event.
                    val theme = forecast.tfo_themes_choice.toString()

                    // Сохраняем данные в тег кнопки
                    tag = mapOf(
                        "horo_id" to horo_id,
                        "uuid" to forecast.tfo_uuid,
                        "forecast_type" to "tfo"
                    )

                    // Назначаем обработчик нажатия
                    setOnClickListener { view ->
                    val tagData = view.tag as? Map<String, String?>
                        AppMetrica.reportEvent("TFO_text_load", mapOf("theme" to theme))
                        // Here the callee receives theme as forecast_type and tfo in the tag.
                        func_get_gfo_tfo_forecast_text(context, forecast_type, tagData)
                        println("Clicked on button with data: $forecast")
                    }
                }
                val layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                ).apply {
                    setMargins(16, 8, 16, 8) // Левый, верхний, правый, нижний отступы
                }
                button.layoutParams = layoutParams
                holder.container.addView(button)
            }


        }
        else
        { forecasts_invers.forEach { forecast ->
            // Создаем Button
            val button = ForecastViewButton(holder.container.context).apply {
                // Favor buttons end with favor_endmonth, not the endweeek field used by the other
                // two branches.
                text =
                    splitTextIntoTwoLines(forecast.favor_themes_choice.toString()) + "\n" +
                            forecast.favor_start_date_of_forecast + " - " + forecast.favor_endmonth
                val theme = forecast.favor_themes_choice.toString()

                // Сохраняем данные в тег кнопки
                tag = mapOf(
                    "horo_id" to horo_id,
                    "uuid" to forecast.favor_uuid,
                    "forecast_type" to "favor"
                )

                // Назначаем обработчик нажатия
                setOnClickListener { view ->
                    val tagData = view.tag as? Map<String, String?>
                    AppMetrica.reportEvent("FAVOR_text_load", mapOf("favor" to theme))
                    func_get_gfo_tfo_forecast_text(context, forecast_type, tagData)
                    println("Clicked on button with data: $forecast")
                }
            }
            val layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                setMargins(16, 8, 16, 8) // Левый, верхний, правый, нижний отступы
            }
            button.layoutParams = layoutParams
            holder.container.addView(button)
        }
        }



    }

    /**
     * One card per key, which matches the indices of the reversed key list used in
     * onBindViewHolder.
     */
    override fun getItemCount(): Int = data.size
}

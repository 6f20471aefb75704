/*
 * Shows a weekly forecast read from a JSON file in the app's private files directory, named by the
 * launching intent's "fileName" extra. onCreate parses the file, fills two header lines from
 * post_data_dict and turns forecast_text into a map for WeekCardPagerAdapter inside a ViewPager2.
 * The adapter treats the first and last adapter positions as extra pages that repeat the last and
 * first cards. A page-change callback jumps from those pages to the matching real page, so swiping
 * wraps around. Each card shows either optional text sections read by fixed keys or a Base64
 * image, and the file is deleted when the activity finishes.
 */
package com.jalrelin.engmio

import android.content.Context
import android.os.Bundle
import android.text.Html
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import io.appmetrica.analytics.AppMetrica
import org.json.JSONException
import org.json.JSONObject

/**
 * Extends BaseActivity, which receives the drawer, navigation view and toolbar ids. No parsed data
 * is kept in fields, so a recreated activity rebuilds every view from the same file.
 */
class GeneralForecastTextActivity : BaseActivity() {

    private lateinit var toolbarTitle: TextView
    private lateinit var forecastTitleText: TextView
    private lateinit var forecastTitleText2: TextView

    /**
     * Holds the application context, set in onCreate before the adapter is built; the adapter
     * passes it to create_strings_layout_week_forecast for each list section.
     */
    private lateinit var context: Context

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_general_forecast_text)

        context = applicationContext
        setupDrawerMenu(R.id.drawer_layout, R.id.navigation_view, R.id.toolbar)

        toolbarTitle = findViewById(R.id.toolbarTitle)
        toolbarTitle.text = getString(R.string.gfo_week_forecast_title)

        forecastTitleText=findViewById<TextView>(R.id.gfo_forecast_title_text)
        forecastTitleText2=findViewById<TextView>(R.id.gfo_forecast_title_text2)

        // Without this extra, the screen shows only the drawer and toolbar title: nothing is read,
        // parsed or reported.
        val fileName = intent.getStringExtra("fileName")

        if (fileName!=null) {
            // getFileStreamPath resolves the bare name inside the app's private files directory,
            // the same place openFileOutput writes to.
            val file = getFileStreamPath(fileName)
            // A missing file (an earlier screen of this kind may have deleted it) leaves the pager
            // empty. Only JSONException is caught below.
            val fileContent = if (file.exists()) file.readText() else null
            // Sent as soon as a file name is present and before any parsing, so it is counted even
            // when the file is missing or its JSON is rejected.
            AppMetrica.reportEvent("CURRENT_WEEK", mapOf(
                "user" to AppGlobals.userEmail,
                "event" to "текст"
            ))
            try {
                if (fileContent!=null) {
                    // From here on, any JSONException jumps to the catch, including a required key
                    // that is absent or not an object. Views set before the failing line keep
                    // their content, and views after it stay empty.
                    val data_json = JSONObject(fileContent)

                    println(data_json)

                    // Each entry of forecast_text becomes one card: its key is the card title, and
                    // its value is either a map of sections or an image string.
                    val forecast_json = data_json.getJSONObject("forecast_text")
                    val forecast_map = jsonToMap(forecast_json)

                    val post_data_dict_json = data_json.getJSONObject("post_data_dict")

                    val risk_and_compens_out_json = data_json.getJSONObject("risk_and_compens_out")
                    println(risk_and_compens_out_json)
                    jsonArrayToMap(risk_and_compens_out_json)

                    // get throws JSONException for a missing key, and a JSON null becomes the text
                    // "null" through toString.
                    val forecast_title1 = post_data_dict_json.get("theme_period_title").toString()
                    // The second header joins horo_name and horo_date_of_birth with a comma and a
                    // space. Both lines are rendered as HTML, so any markup in them is shown as
                    // formatting.
                    val forecast_title2 = post_data_dict_json.get("horo_name").
                            toString() + ", " +
                    post_data_dict_json.get("horo_date_of_birth").
                    toString()

                    // Html.FROM_HTML_MODE_LEGACY needs API level 24 or later.
                    forecastTitleText.text=Html.fromHtml(forecast_title1, Html.FROM_HTML_MODE_LEGACY)
                    forecastTitleText2.text=Html.fromHtml(forecast_title2, Html.FROM_HTML_MODE_LEGACY)

                    // This runs after the headers are set. If graf_dict is missing or not an
                    // object, the headers stay filled but the pager never gets an adapter.
                    data_json.getJSONObject("graf_dict")

                    // Создайте список элементов для отображения на карточках
                    val horizontalItems = listOf(
                        GeneralForecastTextCardItem("1", ""),
                        GeneralForecastTextCardItem("2", ""),
                        GeneralForecastTextCardItem("3", ""),
                        GeneralForecastTextCardItem("4", ""),
                        GeneralForecastTextCardItem("5", ""),
                        GeneralForecastTextCardItem("6", ""),
                        GeneralForecastTextCardItem("7", ""),
                    )

                    val dataList = horizontalItems

                    // Настройте адаптер для ViewPager2
                    val adapter = WeekCardPagerAdapter(horizontalItems,dataList, context, forecast_map)

                    val viewPager= findViewById<ViewPager2>(R.id.gfo_week_forecast_pager)

                    viewPager.adapter = adapter

                    // Position 1 maps to index 0, the first real card. Passing false skips the
                    // scroll animation, so the extra page at position 0 never flashes by on open.
                    viewPager.setCurrentItem(1, false)

                    // Бесконечная прокрутка: с виртуальных крайних страниц переходим на реальные
                    viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                        // ViewPager2 also calls this after programmatic setCurrentItem calls. When
                        // itemCount is above 2, the jump targets are neither 0 nor the last
                        // position, so one jump never triggers another.
                        override fun onPageSelected(position: Int) {
                            val itemCount = adapter.itemCount

                            if (position == 0) {
                                // Example with seven entries and nine positions: page 0 shows
                                // index 6 (size 7 minus 1), and position 7 maps to 7 - 1 = 6. The
                                // jump from 0 to 7 therefore keeps the same card on screen, now on
                                // a page with real neighbours.
                                viewPager.setCurrentItem(itemCount - 2, false)
                            } else if (position == itemCount - 1) {
                                // In the same way, the last position shows index 0, the card also
                                // shown at position 1, so the swap is invisible.
                                viewPager.setCurrentItem(1, false)
                            }
                        }
                    })
                }
            } catch (e: JSONException) {
                // Обработка ошибки, если не удалось преобразовать строку в JSONArray
                Log.e(
                    "JSONError",
                    "WeekForecastActivity Не удалось преобразовать строку в JSONArray",
                    e
                )
            }
        }
    }

    /**
     * Reads the same extra as onCreate; when it is absent, nothing is deleted.
     */
    override fun onDestroy() {
        super.onDestroy()
        // Deleted only when the screen ends: a rotation creates it again from the same file.
        if (isFinishing) intent.getStringExtra("fileName")?.let { deleteDictionaryFile(this, it) }
    }

    /**
     * Binds forecast entries to pages that all share one item layout. getRealPosition turns a
     * pager position into a map index, getItemViewType picks text or image from the entry value,
     * and onBindViewHolder shows or hides every section. Every section is set on every bind
     * because holders are recycled: a holder keeps the state of its previous card unless binding
     * changes it.
     */
    class WeekCardPagerAdapter(
        private val items: List<GeneralForecastTextCardItem>,
        private val dataList: List<GeneralForecastTextCardItem>,
        private val context: Context, // Добавляем context
        private val forecast_text: Map<String, Any>

    ) : RecyclerView.Adapter<WeekCardPagerAdapter.WeekForecastCardViewHolder>() {


        /**
         * Returned by getItemViewType: TYPE_GRAF when the entry value passes isBase64, TYPE_TEXT
         * for everything else, including out-of-range positions.
         */
        companion object {
            const val TYPE_TEXT = 0
            const val TYPE_GRAF = 1
        }

        /**
         * Built once when the adapter is created, after the constructor properties, so
         * forecast_text is already set. Its size is the item count and fixes the last position,
         * which getRealPosition treats as an extra page.
         */
        val virtualItems = generateVirtualItems(forecast_text)

        override fun getItemCount() = virtualItems.size
        /**
         * Rebuilds entries.toList() on each call, so indexes follow the map's iteration order.
         * onBindViewHolder builds the same list, and the two calls agree as long as the map is not
         * changed.
         */
        override fun getItemViewType(position: Int): Int {
            val realPosition = getRealPosition(position)
            val forecastText =forecast_text.entries.toList()
            return if (realPosition < forecastText.size) {
                val value = forecastText[realPosition].value

                // The value's toString is passed to isBase64, so a map value is tested in its
                // printed form.
                if (isBase64(value.toString())) TYPE_GRAF else TYPE_TEXT
            } else {
                TYPE_TEXT // Вернуть значение по умолчанию, если realPosition неверный
            }
        }
        /**
         * Both view types inflate item_general_forecast_text. Every holder therefore carries the
         * text sections and the graphics block, and binding switches between them through
         * visibility.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WeekForecastCardViewHolder {
            // Используем существующий макет для текстовых карточек
            val layout = if (viewType==TYPE_TEXT) R.layout.item_general_forecast_text else R.layout.item_general_forecast_text
            val view = LayoutInflater.from(parent.context).inflate(layout, parent, false)

            // Устанавливаем ширину и высоту равными ширине и высоте родителя
            view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

            return WeekForecastCardViewHolder(view)
        }

        // Преобразуем позицию с учетом виртуальных элементов
        private fun getRealPosition(position: Int): Int {
            // Maps an adapter position to an index into forecast_text. Position 0 shows the last
            // card and the last position shows the first. Every other position is shifted down by
            // one. With seven cards, 0 maps to 6, 1 maps to 0 and 7 maps to 6. Position 0 is
            // tested first, so with a single page it gets forecast_text.size - 1.
            return when (position) {
                0 -> forecast_text.size - 1  // Если это первый виртуальный элемент, показываем последний
                virtualItems.size -1  -> 0  // Если это последний виртуальный элемент, показываем первый
                else -> position - 1 // В остальных случаях уменьшаем на 1 из-за виртуальных элементов
            }
        }

        /**
         * Fills one page. The view type and the entry both come from the same real position. A
         * text card is filled only when its value is a Map, an image card only when its value is a
         * String, and a position at or past the map's end gets a blank title.
         */
        override fun onBindViewHolder(holder: WeekForecastCardViewHolder, position: Int) {
            val realPosition = getRealPosition(position)

            val forecastText = forecast_text.entries.toList()
            if (realPosition < forecastText.size) {
                val title = forecastText[realPosition].key
                val value = forecastText[realPosition].value

                // The type is computed again from the position rather than read from the holder.
                // Both use the same realPosition, so they agree with the holder's type.
                when (getItemViewType(position)) {
                    TYPE_TEXT -> {
                        if (value is Map<*, *>) {
                            // The graphics block is hidden first because this holder may last have
                            // shown an image card.
                            holder.week_forecast_grafix_layout?.visibility = View.GONE
                            holder.week_forecast_grafix_layout2?.visibility = View.GONE


                            // Добавляем общий заголовок
                            holder.cardTitle?.text = title

                            holder.week_forecast_icon_title?.setImageResource(R.drawable.wf_calendar_month)

                            // Every list section below adds a fresh child view on each bind.
                            // Clearing the containers first keeps a recycled holder from showing
                            // an earlier card's lists under the new ones.
                            holder.week_forecast_layout_7_strings?.removeAllViews()
                            holder.week_forecast_layout_8_strings?.removeAllViews()
                            holder.week_forecast_layout_9_strings?.removeAllViews()
                            holder.week_forecast_layout_10_strings?.removeAllViews()
                            holder.week_forecast_layout_11_strings?.removeAllViews()
                            holder.week_forecast_layout_12_strings?.removeAllViews()
                            holder.week_forecast_layout_13_strings?.removeAllViews()

                            // Unchecked cast. Every value read as String below must be a string,
                            // and each section's title key must be present whenever its map is;
                            // otherwise the cast throws during binding, outside the activity's
                            // try.
                            value as Map<String, Any>

                            // flare

                            if (value["2 flare"] != null) {
                                holder.week_forecast_text2?.text = Html.fromHtml(value["2 flare"] as String, Html.FROM_HTML_MODE_LEGACY)
                                holder.week_forecast_icon_2?.setImageResource(R.drawable.wf_flare)
                                holder.week_forecast_layout_2?.visibility = View.VISIBLE
                            } else {
                                holder.week_forecast_layout_2?.visibility = View.GONE
                            }

                            // accent

                            if (value["3 accent"] != null) {
                                holder.week_forecast_text3?.text = Html.fromHtml(value["3 accent"] as String, Html.FROM_HTML_MODE_LEGACY)
                                holder.week_forecast_icon_3?.setImageResource(R.drawable.wf_accent)
                                holder.week_forecast_layout_3?.visibility = View.VISIBLE
                            } else {
                                holder.week_forecast_layout_3?.visibility = View.GONE
                            }

                            // 4 quality

                            if (value["4 quality"] != null) {
                                // Icons are looked up in AppGlobals.drawableMap by the value
                                // stored under the matching "icon" key. A missing key or an
                                // unknown value falls back to the default drawable given after ?:.
                                val quality_icon = AppGlobals.drawableMap[value["4 quality icon"]] ?: R.drawable.wf_quality
                                holder.week_forecast_text4?.text = Html.fromHtml(value["4 quality"] as String, Html.FROM_HTML_MODE_LEGACY)
                                holder.week_forecast_icon_4?.setImageResource(quality_icon)
                                holder.week_forecast_layout_4?.visibility = View.VISIBLE
                            } else {
                                holder.week_forecast_layout_4?.visibility = View.GONE
                            }

                            // 5 cosmetic

                            if (value["5 cosmetic"] != null) {
                                val cosmetic_icon = AppGlobals.drawableMap[value["5 cosmetic icon"]] ?: R.drawable.wf_image
                                holder.week_forecast_text5?.text = Html.fromHtml(value["5 cosmetic"] as String, Html.FROM_HTML_MODE_LEGACY)
                                holder.week_forecast_icon_5?.setImageResource(cosmetic_icon)
                                // Unlike sections 2 to 4, this section shows and hides its icon
                                // and text views together with the row. All three must be set back
                                // to VISIBLE when a holder that hid them is reused.
                                holder.week_forecast_icon_5?.visibility = View.VISIBLE
                                holder.week_forecast_text5?.visibility = View.VISIBLE
                                holder.week_forecast_layout_5?.visibility = View.VISIBLE
                            } else {
                                holder.week_forecast_icon_5?.visibility = View.GONE
                                holder.week_forecast_text5?.visibility = View.GONE
                                holder.week_forecast_layout_5?.visibility = View.GONE
                            }

                            // 6 energy_week_status

                            if (value["6 energy_week_status"] != null) {
                                val energy_week_icon = AppGlobals.drawableMap[value["6 energy_week_status icon"]] ?: R.drawable.wf_battery_green
                                holder.week_forecast_text6?.text = Html.fromHtml(value["6 energy_week_status"] as String, Html.FROM_HTML_MODE_LEGACY)
                                holder.week_forecast_icon_6?.setImageResource(energy_week_icon)
                                holder.week_forecast_icon_6?.visibility = View.VISIBLE
                                holder.week_forecast_text6?.visibility = View.VISIBLE
                                holder.week_forecast_layout_6?.visibility = View.VISIBLE
                            } else {
                                holder.week_forecast_icon_6?.visibility = View.GONE
                                holder.week_forecast_text6?.visibility = View.GONE
                                holder.week_forecast_layout_6?.visibility = View.GONE
                            }

                            // 7 easy text

                            // Блок показывается, только если значение является Map
                            val easy_text_map = value["7 easy text"] as? Map<String, Any>
                            // A value under "7 easy text" that is present but not a map hides the
                            // block, just as a missing one does, because the safe cast yields
                            // null.
                            if (easy_text_map != null) {
                                // The icon key here is "7 easy title icon" and the title key is "7
                                // easy text title"; both are read only when the map is present.
                                val easy_text_title_icon = AppGlobals.drawableMap[value["7 easy title icon"]] ?: R.drawable.wf_easy

                                holder.week_forecast_text7_title?.text = Html.fromHtml(value["7 easy text title"] as String, Html.FROM_HTML_MODE_LEGACY)
                                holder.week_forecast_icon_7_title?.setImageResource(easy_text_title_icon)

                                holder.week_forecast_text7_title?.visibility = View.VISIBLE
                                holder.week_forecast_icon_7_title?.visibility = View.VISIBLE
                                holder.week_forecast_layout_7?.visibility = View.VISIBLE

                                // Builds a new view from the map on every bind and places it in
                                // the container emptied at the top of this branch.
                                val layout_7_strings = create_strings_layout_week_forecast(context, easy_text_map)
                                holder.week_forecast_layout_7_strings?.addView(layout_7_strings)

                                holder.week_forecast_layout_7_strings?.visibility = View.VISIBLE
                            } else {
                                holder.week_forecast_text7_title?.visibility = View.GONE
                                holder.week_forecast_icon_7_title?.visibility = View.GONE
                                holder.week_forecast_layout_7?.visibility = View.GONE
                                holder.week_forecast_layout_7_strings?.visibility = View.GONE
                            }

                            // 8 asp_two_planets_todo_dict_bad

                            // Блок показывается, только если значение является Map
                            val todo_bad_map = value["8 asp_two_planets_todo_dict_bad"] as? Map<String, Any>
                            if (todo_bad_map != null) {
                                // The icon and title keys append " icon title" and " title" to the
                                // section key.
                                val todo_bad_icon = AppGlobals.drawableMap[value["8 asp_two_planets_todo_dict_bad icon title"]] ?: R.drawable.wf_battery_profile

                                holder.week_forecast_text8_title?.text = Html.fromHtml(value["8 asp_two_planets_todo_dict_bad title"] as String, Html.FROM_HTML_MODE_LEGACY)
                                holder.week_forecast_icon_8_title?.setImageResource(todo_bad_icon)

                                holder.week_forecast_text8_title?.visibility = View.VISIBLE
                                holder.week_forecast_icon_8_title?.visibility = View.VISIBLE
                                holder.week_forecast_layout_8?.visibility = View.VISIBLE

                                val layout_8_strings = create_strings_layout_week_forecast(context, todo_bad_map)
                                holder.week_forecast_layout_8_strings?.addView(layout_8_strings)

                                holder.week_forecast_layout_8_strings?.visibility = View.VISIBLE
                            } else {
                                holder.week_forecast_text8_title?.visibility = View.GONE
                                holder.week_forecast_icon_8_title?.visibility = View.GONE
                                holder.week_forecast_layout_8_strings?.visibility = View.GONE
                                holder.week_forecast_layout_8?.visibility = View.GONE
                            }

                            // 9 exact

                            // Блок показывается, только если значение является Map
                            val exact_map = value["exact"] as? Map<String, Any>
                            // Unlike the numbered sections, this one reads the keys "exact",
                            // "exact title" and "exact icon".
                            if (exact_map != null) {
                                val exact_title = value["exact title"]
                                val triangle_asp_dict_icon = AppGlobals.drawableMap[value["exact icon"]] ?: R.drawable.wf_trending

                                holder.week_forecast_text9_title?.text = Html.fromHtml(exact_title as String, Html.FROM_HTML_MODE_LEGACY)
                                holder.week_forecast_icon_9_title?.setImageResource(triangle_asp_dict_icon)

                                holder.week_forecast_text9_title?.visibility = View.VISIBLE
                                holder.week_forecast_icon_9_title?.visibility = View.VISIBLE
                                holder.week_forecast_layout_9?.visibility = View.VISIBLE

                                val layout_9_strings = create_strings_layout_week_forecast(context, exact_map)
                                holder.week_forecast_layout_9_strings?.addView(layout_9_strings)

                                holder.week_forecast_layout_9_strings?.visibility = View.VISIBLE
                            } else {
                                holder.week_forecast_text9_title?.visibility = View.GONE
                                holder.week_forecast_icon_9_title?.visibility = View.GONE
                                holder.week_forecast_layout_9_strings?.visibility = View.GONE
                                holder.week_forecast_layout_9?.visibility = View.GONE
                            }

                            // 10 risk_and_compens_dict

                            // Блок показывается, только если значение является Map
                            val risk_map = value["10 risk_and_compens_dict"] as? Map<String, Any>
                            // Two sections share the 10 prefix: this one fills holder slots 10,
                            // and "10 compens_dict" below fills slots 11.
                            if (risk_map != null) {
                                val risk_icon = AppGlobals.drawableMap[value["10 risk_and_compens_dict icon"]] ?: R.drawable.wf_person_alert

                                holder.week_forecast_text10_title?.text = Html.fromHtml(value["10 risk_and_compens_dict title"] as String, Html.FROM_HTML_MODE_LEGACY)
                                holder.week_forecast_icon_10_title?.setImageResource(risk_icon)

                                holder.week_forecast_text10_title?.visibility = View.VISIBLE
                                holder.week_forecast_icon_10_title?.visibility = View.VISIBLE
                                holder.week_forecast_layout_10?.visibility = View.VISIBLE

                                val layout_10_strings = create_strings_layout_week_forecast(context, risk_map)
                                holder.week_forecast_layout_10_strings?.addView(layout_10_strings)

                                holder.week_forecast_layout_10_strings?.visibility = View.VISIBLE
                            } else {
                                holder.week_forecast_text10_title?.visibility = View.GONE
                                holder.week_forecast_icon_10_title?.visibility = View.GONE
                                holder.week_forecast_layout_10_strings?.visibility = View.GONE
                                holder.week_forecast_layout_10?.visibility = View.GONE
                            }

                            // 10 compens_dict

                            // Блок показывается, только если значение является Map
                            val compens_map = value["10 compens_dict"] as? Map<String, Any>
                            if (compens_map != null) {
                                val compens_icon = AppGlobals.drawableMap[value["10 compens_dict icon"]] ?: R.drawable.wf_person_check

                                holder.week_forecast_text11_title?.text = Html.fromHtml(value["10 compens_dict title"] as String, Html.FROM_HTML_MODE_LEGACY)
                                holder.week_forecast_icon_11_title?.setImageResource(compens_icon)

                                holder.week_forecast_text11_title?.visibility = View.VISIBLE
                                holder.week_forecast_icon_11_title?.visibility = View.VISIBLE
                                holder.week_forecast_layout_11?.visibility = View.VISIBLE

                                val layout_11_strings = create_strings_layout_week_forecast(context, compens_map)
                                holder.week_forecast_layout_11_strings?.addView(layout_11_strings)

                                holder.week_forecast_layout_11_strings?.visibility = View.VISIBLE
                            } else {
                                holder.week_forecast_text11_title?.visibility = View.GONE
                                holder.week_forecast_icon_11_title?.visibility = View.GONE
                                holder.week_forecast_layout_11_strings?.visibility = View.GONE
                                holder.week_forecast_layout_11?.visibility = View.GONE
                            }

                            // 11 good background

                            // Блок показывается, только если значение является Map
                            val good_map = value["one_deg_good_dict"] as? Map<String, Any>
                            // When present, this replaces the card title and header icon set
                            // earlier. The section's own title row stays hidden because the card
                            // header carries the heading.
                            if (good_map != null) {
                                holder.cardTitle?.text = Html.fromHtml("<b>Harmonious background influences</b>", Html.FROM_HTML_MODE_LEGACY)
                                holder.week_forecast_icon_title?.setImageResource(R.drawable.wf_balance1)

                                holder.week_forecast_text12_title?.visibility = View.GONE
                                holder.week_forecast_icon_12_title?.visibility = View.GONE
                                holder.week_forecast_layout_12?.visibility = View.VISIBLE

                                val layout_12_strings = create_strings_layout_week_forecast(context, good_map)
                                holder.week_forecast_layout_12_strings?.addView(layout_12_strings)

                                holder.week_forecast_layout_12_strings?.visibility = View.VISIBLE
                            } else {
                                holder.week_forecast_text12_title?.visibility = View.GONE
                                holder.week_forecast_icon_12_title?.visibility = View.GONE
                                holder.week_forecast_layout_12_strings?.visibility = View.GONE
                                holder.week_forecast_layout_12?.visibility = View.GONE
                            }

                            // 12 bad background

                            // Блок показывается, только если значение является Map
                            val bad_map = value["one_deg_bad_dict"] as? Map<String, Any>
                            // Runs after the harmonious block, so a card that holds both maps ends
                            // with this title and the red icon.
                            if (bad_map != null) {
                                holder.cardTitle?.text = Html.fromHtml("<b>Tense background influences</b>", Html.FROM_HTML_MODE_LEGACY)
                                holder.week_forecast_icon_title?.setImageResource(R.drawable.wf_balance_red)

                                holder.week_forecast_text13_title?.visibility = View.GONE
                                holder.week_forecast_icon_13_title?.visibility = View.GONE
                                holder.week_forecast_layout_13?.visibility = View.VISIBLE

                                val layout_13_strings = create_strings_layout_week_forecast(context, bad_map)
                                holder.week_forecast_layout_13_strings?.addView(layout_13_strings)

                                holder.week_forecast_layout_13_strings?.visibility = View.VISIBLE
                            } else {
                                holder.week_forecast_text13_title?.visibility = View.GONE
                                holder.week_forecast_icon_13_title?.visibility = View.GONE
                                holder.week_forecast_layout_13_strings?.visibility = View.GONE
                                holder.week_forecast_layout_13?.visibility = View.GONE
                            }
                        }
                    }
                    TYPE_GRAF -> {
                        // Only a String value is drawn. It is passed to displayBase64Image
                        // together with the card's image view.
                        if (value is String) {
                            holder.week_forecast_grafix_layout?.visibility = View.VISIBLE
                            holder.week_forecast_grafix_layout2?.visibility = View.VISIBLE

                            // Same id as the holder's grafix_image_view field, looked up again
                            // from the item view.
                            val grafix_image = holder.itemView.findViewById<ImageView>(R.id.gfo_grafix_image_view)

                            displayBase64Image(value, grafix_image)
                            // The entry key serves as the caption of the graphics block.
                            holder.week_forecast_grafix_title?.text = title
                        }
                    }

                }
            } else {
                // Если realPosition неверный, инициализировать значения по умолчанию
                holder.cardTitle?.text = ""
                // Reached when the real position is at or past the map's size. Only the title and
                // the first text line are cleared; other sections keep whatever the holder last
                // showed.
                holder.week_forecast_text2?.text = ""
            }
        }
        /**
         * Looks up every view once, when the holder is created. Each field is nullable, so an id
         * absent from the inflated layout leaves null, and every ?. call on that field during
         * binding does nothing.
         */
        class WeekForecastCardViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

            val cardTitle: TextView? = itemView.findViewById(R.id.gfo_text_view_title)

            val week_forecast_text2: TextView? = itemView.findViewById(R.id.gfo_week_forecast_text_2)
            val week_forecast_text3: TextView? = itemView.findViewById(R.id.gfo_week_forecast_text_3)
            val week_forecast_text4: TextView? = itemView.findViewById(R.id.gfo_week_forecast_text_4)
            val week_forecast_text5: TextView? = itemView.findViewById(R.id.gfo_week_forecast_text_5)
            val week_forecast_text6: TextView? = itemView.findViewById(R.id.gfo_week_forecast_text_6)

            /**
             * Graphics block, made visible only by the TYPE_GRAF branch and hidden at the start of
             * every text bind.
             */
            val week_forecast_grafix_layout: LinearLayout? = itemView.findViewById(R.id.gfo_week_forecast_grafix_layout)
            val week_forecast_grafix_layout2: LinearLayout? = itemView.findViewById(R.id.gfo_week_forecast_grafix_layout2)
            val week_forecast_layout_2: LinearLayout? = itemView.findViewById(R.id.gfo_week_forecast_layout_2)
            val week_forecast_layout_3: LinearLayout? = itemView.findViewById(R.id.gfo_week_forecast_layout_3)
            val week_forecast_layout_4: LinearLayout? = itemView.findViewById(R.id.gfo_week_forecast_layout_4)
            val week_forecast_layout_5: LinearLayout? = itemView.findViewById(R.id.gfo_week_forecast_layout_5)
            val week_forecast_layout_6: LinearLayout? = itemView.findViewById(R.id.gfo_week_forecast_layout_6)
            val week_forecast_layout_7: LinearLayout? = itemView.findViewById(R.id.gfo_week_forecast_layout_7)
            val week_forecast_layout_9: LinearLayout? = itemView.findViewById(R.id.gfo_week_forecast_layout_9)
            val week_forecast_layout_10: LinearLayout? = itemView.findViewById(R.id.gfo_week_forecast_layout_10)
            val week_forecast_layout_11: LinearLayout? = itemView.findViewById(R.id.gfo_week_forecast_layout_11)
            val week_forecast_layout_12: LinearLayout? = itemView.findViewById(R.id.gfo_week_forecast_layout_12)
            val week_forecast_layout_13: LinearLayout? = itemView.findViewById(R.id.gfo_week_forecast_layout_13)

            /**
             * Receives a new list view on each text bind and is emptied first, so it holds at most
             * one child after binding.
             */
            val week_forecast_layout_7_strings: LinearLayout? = itemView.findViewById(R.id.gfo_week_forecast_layout_7_strings)
            val week_forecast_text7_title: TextView? = itemView.findViewById(R.id.gfo_week_forecast_text_7_title)
            val week_forecast_layout_8: LinearLayout? = itemView.findViewById(R.id.gfo_week_forecast_layout_8)
            val week_forecast_layout_8_strings: LinearLayout? = itemView.findViewById(R.id.gfo_week_forecast_layout_8_strings)
            val week_forecast_layout_9_strings: LinearLayout? = itemView.findViewById(R.id.gfo_week_forecast_layout_9_strings)
            val week_forecast_layout_10_strings: LinearLayout? = itemView.findViewById(R.id.gfo_week_forecast_layout_10_strings)
            val week_forecast_layout_11_strings: LinearLayout? = itemView.findViewById(R.id.gfo_week_forecast_layout_11_strings)
            val week_forecast_layout_12_strings: LinearLayout? = itemView.findViewById(R.id.gfo_week_forecast_layout_12_strings)
            val week_forecast_layout_13_strings: LinearLayout? = itemView.findViewById(R.id.gfo_week_forecast_layout_13_strings)

            val week_forecast_text8_title: TextView? = itemView.findViewById(R.id.gfo_week_forecast_text_8_title)
            val week_forecast_text9_title: TextView? = itemView.findViewById(R.id.gfo_week_forecast_text_9_title)
            val week_forecast_text10_title: TextView? = itemView.findViewById(R.id.gfo_week_forecast_text_10_title)
            val week_forecast_text11_title: TextView? = itemView.findViewById(R.id.gfo_week_forecast_text_11_title)
            val week_forecast_text12_title: TextView? = itemView.findViewById(R.id.gfo_week_forecast_text_12_title)
            val week_forecast_text13_title: TextView? = itemView.findViewById(R.id.gfo_week_forecast_text_13_title)

            val week_forecast_grafix_title: TextView? = itemView.findViewById(R.id.gfo_week_forecast_grafix_title)

            /**
             * Header icon: set by the text bind and replaced by either background section.
             */
            val week_forecast_icon_title: ImageView? = itemView.findViewById(R.id.gfo_week_forecast_icon_title)
            val week_forecast_icon_2: ImageView? = itemView.findViewById(R.id.gfo_week_forecast_icon_2)
            val week_forecast_icon_3: ImageView? = itemView.findViewById(R.id.gfo_week_forecast_icon_3)
            val week_forecast_icon_4: ImageView? = itemView.findViewById(R.id.gfo_week_forecast_icon_4)
            val week_forecast_icon_5: ImageView? = itemView.findViewById(R.id.gfo_week_forecast_icon_5)
            val week_forecast_icon_6: ImageView? = itemView.findViewById(R.id.gfo_week_forecast_icon_6)
            val week_forecast_icon_7_title: ImageView? = itemView.findViewById(R.id.gfo_week_forecast_icon_7_title)
            val week_forecast_icon_8_title: ImageView? = itemView.findViewById(R.id.gfo_week_forecast_icon_8_title)
            val week_forecast_icon_9_title: ImageView? = itemView.findViewById(R.id.gfo_week_forecast_icon_9_title)
            val week_forecast_icon_10_title: ImageView? = itemView.findViewById(R.id.gfo_week_forecast_icon_10_title)
            val week_forecast_icon_11_title: ImageView? = itemView.findViewById(R.id.gfo_week_forecast_icon_11_title)
            val week_forecast_icon_12_title: ImageView? = itemView.findViewById(R.id.gfo_week_forecast_icon_12_title)
            val week_forecast_icon_13_title: ImageView? = itemView.findViewById(R.id.gfo_week_forecast_icon_13_title)

            val grafix_image_view: ImageView? = itemView.findViewById(R.id.gfo_grafix_image_view)
        }
    }



}

/*
 * Shows a week forecast as a swipeable, looping set of cards. WeekForecastActivity reads a JSON
 * file from app-private storage, named by the "fileName" extra, and fills a header with the period
 * title and the name and birth-date line. It turns the "forecast_text" object into a map and hands
 * it to WeekCardPagerAdapter inside a ViewPager2. The adapter maps each pager position to a map
 * entry through getRealPosition, so position 0 and the last position act as wrap-around copies,
 * and a page-change callback jumps from those copies to the matching real page without animation.
 * Each entry becomes either a text card built from keyed sections or a graph card drawn from a
 * Base64 string, as chosen by getItemViewType. A missing file opens DialogActivity instead, and
 * the file is deleted once the screen finishes.
 */
package com.jalrelin.engmio

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.text.Html.FROM_HTML_MODE_LEGACY
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import org.json.JSONException
import org.json.JSONObject

/**
 * Hosts the drawer menu, the header and the pager. All of its setup happens once in onCreate.
 * Beyond the views it looks up there, it keeps only the application context.
 */
class WeekForecastActivity : BaseActivity() {

    /**
     * Holds the application context, not the Activity. It is passed to the adapter and used to
     * start DialogActivity, which is why that start needs FLAG_ACTIVITY_NEW_TASK.
     */
    private lateinit var context                      : Context
    private lateinit var toolbarTitle                 : TextView
    private lateinit var forecastTitleText            : TextView
    private lateinit var forecastTitleText2           : TextView

    /**
     * Does all the work in a fixed order. setContentView must come first, because setupDrawerMenu
     * and every findViewById below look up views in activity_week_forecast. After that, the file
     * is resolved, parsed, and split into header text and pager data.
     */
    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_week_forecast)

        context = applicationContext

        // Passes the ids of the drawer, navigation view and toolbar that exist in the layout just
        // set, so it must stay after setContentView.
        setupDrawerMenu(R.id.drawer_layout, R.id.navigation_view, R.id.toolbar)

        // The toolbar title is set before the file is read, so it appears even when the rest of
        // the screen stays empty.
        toolbarTitle  = findViewById(R.id.toolbarTitle)
        toolbarTitle.text = getString(R.string.week_forecast_title)

        forecastTitleText  = findViewById(R.id.forecast_title_text)
        forecastTitleText2 = findViewById(R.id.forecast_title_text2)

        // Holds the name of the file to show. Without it, the method returns early: the toolbar
        // title is set, but the header texts are never filled and the pager gets no adapter.
        val fileName = intent.getStringExtra("fileName")
        if (fileName == null) {

            return

        } else {

            // getFileStreamPath resolves the name inside the app's private files directory and
            // throws IllegalArgumentException if the name contains a path separator. The extra
            // must therefore be a bare file name.
            val file = getFileStreamPath("$fileName")

            // Only an existing file is parsed. Otherwise the else branch reports the error through
            // a dialog.
            if (file.exists()) {

                // Читаем содержимое файла

                val jsonString = file.readText()

                if (jsonString != null) {

                    // Every getJSONObject and get call below throws JSONException when its key is
                    // missing, which jumps to the catch and skips the remaining setup. For
                    // example, a file without "graf_dict" still gets both header lines filled,
                    // because they are set first, but its pager gets no adapter.
                    try {

                        // Преобразуем строку в JSONObject
                        val jsonData = JSONObject(jsonString)

                        // Dumps the whole parsed document to standard output, which Android routes
                        // to logcat.
                        System.out.println(jsonData)

                        // Извлекаем текущий монт и год
                        val forecast_text_current_month_and_year = jsonData.getJSONObject("forecast_text")

                        // jsonToMap turns the forecast object into the map the adapter indexes by
                        // entry position. Each entry of that map becomes one card.
                        val forecast_text_current_month_and_year_map = jsonToMap(forecast_text_current_month_and_year)

                        // Извлекаем период, дату рождения, заголовок
                        val post_data_dict = jsonData.getJSONObject("post_data_dict")

                        // JSONObject.get returns the raw value, so toString gives the JSON text as
                        // it stands; a JSON null becomes the word "null". The strings may carry
                        // HTML markup, which is rendered below.
                        val forecast_title_text1 = post_data_dict.get("theme_period_title").toString()

                        val horo_name            = post_data_dict.get("horo_name")
                        val horo_date_of_birth   = post_data_dict.get("horo_date_of_birth")
                        // Joins the two values with a comma and a space. Example: horo_name "X"
                        // and horo_date_of_birth "Y" give "X, Y".
                        val forecast_title_text2 = "$horo_name, $horo_date_of_birth"

                        // The two-argument Html.fromHtml with FROM_HTML_MODE_LEGACY is available
                        // from API 24. Markup in the JSON strings becomes styled spans instead of
                        // literal tags.
                        forecastTitleText.text  = Html.fromHtml(forecast_title_text1, FROM_HTML_MODE_LEGACY)
                        forecastTitleText2.text = Html.fromHtml(forecast_title_text2, FROM_HTML_MODE_LEGACY)

                        // Извлекаем данные для графика
                        val graf_dict = jsonData.getJSONObject("graf_dict")

                        // Создаем список объектов Card
                        val dataList = listOf(
                            GeneralForecastTextCardItem("1", ""),
                            GeneralForecastTextCardItem("2", ""),
                            GeneralForecastTextCardItem("3", ""),
                            GeneralForecastTextCardItem("4", ""),
                            GeneralForecastTextCardItem("5", ""),
                            GeneralForecastTextCardItem("6", ""),
                            GeneralForecastTextCardItem("7", "")
                        )

                        // The pager is looked up only after the JSON has parsed this far. A
                        // failure above leaves it without an adapter.
                        val weekForecastCardPager = findViewById<ViewPager2>(R.id.week_forecast_pager)

                        // The same seven-item list is passed as both items and dataList.
                        // getRealPosition reads items.size, so position 0 shows map index 6
                        // whatever the size of the forecast map.
                        val adapter = WeekCardPagerAdapter(dataList, dataList, context, forecast_text_current_month_and_year_map)

                        // Устанавливаем адаптер для ViewPager2
                        weekForecastCardPager.adapter = adapter

                        // Устанавливаем начальную позицию на первый реальный элемент
                        weekForecastCardPager.setCurrentItem(1, false)

                        // Добавляем логику для закольцованной прокрутки
                        weekForecastCardPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {

                            // Runs after each selection, including the jumps this callback makes
                            // itself. The jumps pass smoothScroll false, so the real page replaces
                            // its copy with no visible scroll, and the follow-up call for the new
                            // position matches neither case.
                            override fun onPageSelected(position: Int) {

                                // Read on every call, so it follows the size of the adapter's
                                // virtualItems list.
                                val totalItems = adapter.itemCount
                                when (position) {

                                    // Example with 9 pager items: landing on position 0 jumps to
                                    // position 7, the last page before the trailing copy.
                                    0 -> {

                                        // Если пользователь достигает первого дублированного элемента, переключаем на последний реальный элемент
                                        weekForecastCardPager.setCurrentItem(totalItems - 2, false)

                                    }

                                    // Example with 9 pager items: landing on position 8 jumps to
                                    // position 1, the page that getRealPosition maps to index 0.
                                    totalItems - 1 -> {

                                        // Если пользователь достигает последнего дублированного элемента, переключаем на первый реальный элемент
                                        weekForecastCardPager.setCurrentItem(1, false)

                                    }
                                }
                            }
                        })

                    } catch (e: JSONException) {

                        // Обрабатываем ошибку преобразования строки в JSONArray
                        Log.e("JSONError", "WeekForecastActivity " + "Не удалось преобразовать строку в JSONArray", e)

                    }
                }

            } else {

                // Показываем диалог с сообщением
                val applicationContext = context.applicationContext
                // Built from the application context. Starting an Activity from a non-Activity
                // context requires FLAG_ACTIVITY_NEW_TASK, which is added below.
                val intent = Intent(applicationContext, DialogActivity::class.java)
                // The title and message come from string resources, so they follow the device
                // language.
                val title   = context.getString(R.string.file_error)
                val message = context.getString(R.string.file_error_message)
                intent.putExtra("PREFIX", "file_error")  // Добавляем префикс
                // The dialog receives the three extras under the keys PREFIX, TITLE and MESSAGE.
                intent.putExtra("TITLE", title)
                intent.putExtra("MESSAGE", message)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)  // Для вызова из контекста
                // This Activity is not finished here, so it remains under the dialog with an empty
                // pager.
                context.startActivity(intent)

            }
        }

    }

    /**
     * Reads the name again from the intent that started the screen, so the file removed is the one
     * parsed in onCreate.
     */
    override fun onDestroy() {
        super.onDestroy()
        // Deleted only when the screen ends: a rotation creates it again from the same file.
        if (isFinishing) intent.getStringExtra("fileName")?.let { deleteDictionaryFile(this, it) }
    }

    /**
     * Turns the forecast map into pager cards. Positions run over virtualItems, which adds the
     * wrap-around copies; getRealPosition folds each position back to an index into the map's
     * entry list. getItemViewType and onBindViewHolder both use that index, so a card's type and
     * its content come from the same entry.
     */
    class WeekCardPagerAdapter(

        private val items: List<GeneralForecastTextCardItem>,
        private val dataList: List<GeneralForecastTextCardItem>,
        private val context: Context,
        private val forecast_text: Map<String, Any>

    ) : RecyclerView.Adapter<WeekCardPagerAdapter.WeekForecastCardViewHolder>() {

        /**
         * These are the view types returned by getItemViewType. Both inflate the same layout, so
         * they differ only in which views onBindViewHolder fills or hides.
         */
        companion object {

            const val TYPE_TEXT = 0
            const val TYPE_GRAF = 1

        }

        // Создаем список элементов с учётом дублированных первого и последнего элементов
        val virtualItems: List<String> = generateVirtualItems(forecast_text)

        /**
         * Looks up every view of the card layout once per inflated view. Every field is nullable,
         * so a view id missing from the layout is skipped by the ?. calls in onBindViewHolder
         * instead of throwing.
         */
        class WeekForecastCardViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

            // Shows the entry's map key on text cards.
            val cardTitle                       : TextView?       = itemView.findViewById(R.id.text_view_title)

            // These are the texts of the six simple sections. Each pairs by number with
            // week_forecast_icon_N and week_forecast_layout_N.
            val week_forecast_text1             : TextView?       = itemView.findViewById(R.id.week_forecast_text_1)
            val week_forecast_text2             : TextView?       = itemView.findViewById(R.id.week_forecast_text_2)
            val week_forecast_text3             : TextView?       = itemView.findViewById(R.id.week_forecast_text_3)
            val week_forecast_text4             : TextView?       = itemView.findViewById(R.id.week_forecast_text_4)
            val week_forecast_text5             : TextView?       = itemView.findViewById(R.id.week_forecast_text_5)
            val week_forecast_text6             : TextView?       = itemView.findViewById(R.id.week_forecast_text_6)

            // Containers of the graph card. Text cards set them to GONE and graph cards set them
            // to VISIBLE.
            val week_forecast_grafix_layout     : LinearLayout?      = itemView.findViewById(R.id.week_forecast_grafix_layout)
            val week_forecast_grafix_layout2    : LinearLayout?      = itemView.findViewById(R.id.week_forecast_grafix_layout2)

            // Rows for sections 1 to 6. Each row is shown when its section key holds a value and
            // set to GONE when it does not.
            val week_forecast_layout_1          : LinearLayout?   = itemView.findViewById(R.id.week_forecast_layout_1)
            val week_forecast_layout_2          : LinearLayout?   = itemView.findViewById(R.id.week_forecast_layout_2)
            val week_forecast_layout_3          : LinearLayout?   = itemView.findViewById(R.id.week_forecast_layout_3)
            val week_forecast_layout_4          : LinearLayout?   = itemView.findViewById(R.id.week_forecast_layout_4)
            val week_forecast_layout_5          : LinearLayout?      = itemView.findViewById(R.id.week_forecast_layout_5)
            val week_forecast_layout_6          : LinearLayout?      = itemView.findViewById(R.id.week_forecast_layout_6)

            // Rows for the nested sections 7 and 9 to 12. Row 8 is declared further down, next to
            // its strings container.
            val week_forecast_layout_7          : LinearLayout?      = itemView.findViewById(R.id.week_forecast_layout_7)
            val week_forecast_layout_9          : LinearLayout?      = itemView.findViewById(R.id.week_forecast_layout_9)
            val week_forecast_layout_10         : LinearLayout?      = itemView.findViewById(R.id.week_forecast_layout_10)
            val week_forecast_layout_11         : LinearLayout?   = itemView.findViewById(R.id.week_forecast_layout_11)
            val week_forecast_layout_12         : LinearLayout?   = itemView.findViewById(R.id.week_forecast_layout_12)

            // Container that receives the view built from section 7's nested map. Its title text
            // is declared next.
            val week_forecast_layout_7_strings  : LinearLayout?   = itemView.findViewById(R.id.week_forecast_layout_7_strings)
            val week_forecast_text7_title       : TextView?       = itemView.findViewById(R.id.week_forecast_text_7_title)

            // Row and strings container for section 8.
            val week_forecast_layout_8          : LinearLayout?   = itemView.findViewById(R.id.week_forecast_layout_8)
            val week_forecast_layout_8_strings  : LinearLayout?   = itemView.findViewById(R.id.week_forecast_layout_8_strings)

            // Strings containers for sections 9 to 12. They are emptied at the start of every text
            // bind and then receive one built view each.
            val week_forecast_layout_9_strings  : LinearLayout?   = itemView.findViewById(R.id.week_forecast_layout_9_strings)
            val week_forecast_layout_10_strings : LinearLayout?   = itemView.findViewById(R.id.week_forecast_layout_10_strings)
            val week_forecast_layout_11_strings : LinearLayout?   = itemView.findViewById(R.id.week_forecast_layout_11_strings)
            val week_forecast_layout_12_strings : LinearLayout?   = itemView.findViewById(R.id.week_forecast_layout_12_strings)

            // Title texts for sections 8 to 12, rendered from HTML like the section texts.
            val week_forecast_text8_title       : TextView?       = itemView.findViewById(R.id.week_forecast_text_8_title)
            val week_forecast_text9_title       : TextView?       = itemView.findViewById(R.id.week_forecast_text_9_title)
            val week_forecast_text10_title      : TextView?       = itemView.findViewById(R.id.week_forecast_text_10_title)
            val week_forecast_text11_title      : TextView?       = itemView.findViewById(R.id.week_forecast_text_11_title)
            val week_forecast_text12_title      : TextView?       = itemView.findViewById(R.id.week_forecast_text_12_title)

            // Shows the map key on graph cards.
            val week_forecast_grafix_title      : TextView?       = itemView.findViewById(R.id.week_forecast_grafix_title)

            // Always set to the calendar drawable on text cards.
            val week_forecast_icon_title        : ImageView?      = itemView.findViewById(R.id.week_forecast_icon_title)

            // Icons for sections 1 to 6. Sections 1 to 3 get fixed drawables; sections 4 to 6 look
            // theirs up by name.
            val week_forecast_icon_1            : ImageView?      = itemView.findViewById(R.id.week_forecast_icon_1)
            val week_forecast_icon_2            : ImageView?      = itemView.findViewById(R.id.week_forecast_icon_2)
            val week_forecast_icon_3            : ImageView?      = itemView.findViewById(R.id.week_forecast_icon_3)
            val week_forecast_icon_4            : ImageView?      = itemView.findViewById(R.id.week_forecast_icon_4)
            val week_forecast_icon_5            : ImageView?      = itemView.findViewById(R.id.week_forecast_icon_5)
            val week_forecast_icon_6            : ImageView?      = itemView.findViewById(R.id.week_forecast_icon_6)

            // Title icons for sections 7 to 12, each looked up by name with a per-section default.
            val week_forecast_icon_7_title      : ImageView?      = itemView.findViewById(R.id.week_forecast_icon_7_title)
            val week_forecast_icon_8_title      : ImageView?      = itemView.findViewById(R.id.week_forecast_icon_8_title)
            val week_forecast_icon_9_title      : ImageView?      = itemView.findViewById(R.id.week_forecast_icon_9_title)
            val week_forecast_icon_10_title     : ImageView?      = itemView.findViewById(R.id.week_forecast_icon_10_title)
            val week_forecast_icon_11_title     : ImageView?      = itemView.findViewById(R.id.week_forecast_icon_11_title)
            val week_forecast_icon_12_title     : ImageView?      = itemView.findViewById(R.id.week_forecast_icon_12_title)

            // Target view for the Base64 graph. onBindViewHolder also finds the same id directly
            // on itemView.
            val grafix_image_view               : ImageView?      = itemView.findViewById(R.id.grafix_image_view)

        }

        /**
         * Inflates one page per call. Every page must fill the whole pager, which is why explicit
         * layout params are set before the holder is created.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WeekForecastCardViewHolder {

            // All three branches name the same layout, so every card is inflated from
            // item_week_forecast_text.
            val layoutId = when (viewType) {

                TYPE_TEXT -> R.layout.item_week_forecast_text
                TYPE_GRAF -> R.layout.item_week_forecast_text

                else   -> R.layout.item_week_forecast_text

            }

            // attachToRoot is false because the RecyclerView attaches the view itself. Passing
            // parent still lets the layout's root attributes be resolved.
            val view = LayoutInflater.from(parent.context)
                .inflate(layoutId, parent, false)

            // Явно указываем параметры макета
            val layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            // Sets MATCH_PARENT in both directions. ViewPager2 requires its pages to fill the
            // whole pager and throws IllegalStateException when they do not.
            view.layoutParams = layoutParams

            return WeekForecastCardViewHolder(view)

        }

        /**
         * Folds a pager position into an index into the forecast map's entry list. The first and
         * last positions are the copies, and every other position shifts down by one.
         */
        private fun getRealPosition(position: Int): Int {

            return when (position) {

                // Uses items.size, which is 7 here, rather than the map's size. So position 0
                // shows index 6.
                0 -> items.size - 1  // Первый дублированный элемент
                // Example with 9 virtual items: position 8 shows index 0, the same entry as
                // position 1.
                virtualItems.size - 1 -> 0  // Последний дублированный элемент
                else -> position - 1  // Обычная логика

            }
        }

        /**
         * Binds one card from the map entry at the folded index. Text cards hide the graph views
         * and fill up to twelve keyed sections; graph cards show the graph views and draw the
         * Base64 value. Because holders are recycled, each section sets visibility in both
         * branches so that stale state from a previous entry does not carry over.
         */
        override fun onBindViewHolder(holder: WeekForecastCardViewHolder, position: Int) {

            // Uses the same mapping as getItemViewType, so the chosen type and the bound entry
            // refer to the same map entry.
            val realPosition = getRealPosition(position)

            // Rebuilt on each bind. An entry's position in this list is its card index, so the
            // map's iteration order decides the card order.
            val entrySet = forecast_text.entries.toList()

            // Indexes past the end of the list fall to the else branch that blanks the card.
            // Example: position 0 gives index 6, which is out of range when the map has only 5
            // entries.
            if (realPosition < entrySet.size) {

                val entry = entrySet[realPosition]
                val key = entry.key
                val value = entry.value

                // Получаем ViewType для текущей позиции
                val viewType = getItemViewType(position)

                // The type comes from isBase64 on the value's string form, not from the value's
                // class. The branches below therefore check the value's class again before using
                // it.
                when (viewType) {

                    // Expects the entry's value to be a nested map of section keys.
                    TYPE_TEXT -> {

                        // A non-map value binds nothing and leaves whatever an earlier bind put
                        // into this recycled holder.
                        if (value is Map<*, *>) {

                                // This is an unchecked cast: the keys and values are taken as
                                // String and Any without checking each one.
                                val value_map   = value as Map <String, Any>

                                // Hides the graph containers that a recycled holder may still show
                                // from a graph card.
                                holder.week_forecast_grafix_layout?.visibility = View.GONE
                                holder.week_forecast_grafix_layout2?.visibility = View.GONE

                                // The entry key becomes the title as plain text, whereas the
                                // section texts are parsed as HTML.
                                holder.cardTitle?.text  = key

                                holder.week_forecast_icon_title?.setImageResource(R.drawable.wf_calendar_month)

                                // Emptied before sections 7 to 12 call addView. Holders are
                                // reused, so without this a rebind would append a second strings
                                // layout below the first.
                                holder.week_forecast_layout_7_strings?.removeAllViews()
                                holder.week_forecast_layout_8_strings?.removeAllViews()
                                holder.week_forecast_layout_9_strings?.removeAllViews()
                                holder.week_forecast_layout_10_strings?.removeAllViews()
                                holder.week_forecast_layout_11_strings?.removeAllViews()
                                holder.week_forecast_layout_12_strings?.removeAllViews()

                                // 1 percent

                                val forecast_text = value_map["1 percent"]
                                // Inside this block, forecast_text is the local section text,
                                // which shadows the adapter's map of the same name. A missing or
                                // null key hides row 1. A value that is present but not a String
                                // makes the cast throw ClassCastException.
                                if (forecast_text != null) {

                                    val formattedText = Html.fromHtml(forecast_text as String?, FROM_HTML_MODE_LEGACY)
                                    holder.week_forecast_text1?.text = formattedText

                                    // Sections 1 to 3 use fixed icons, unlike sections 4 to 6,
                                    // which look theirs up by name.
                                    holder.week_forecast_icon_1?.setImageResource(R.drawable.wf_percent)

                                    holder.week_forecast_layout_1?.visibility = View.VISIBLE

                                } else {

                                    holder.week_forecast_layout_1?.visibility = View.GONE

                                }

                                // 2 flare

                                val forecast_text2 = value_map["2 flare"]
                                // Works like section 1, using the key "2 flare". Only the row's
                                // visibility is toggled; the text and icon views keep theirs.
                                if (forecast_text2 != null) {

                                    val formattedText = Html.fromHtml(forecast_text2 as String?, FROM_HTML_MODE_LEGACY)
                                    holder.week_forecast_text2?.text = formattedText

                                    holder.week_forecast_icon_2?.setImageResource(R.drawable.wf_flare)

                                    holder.week_forecast_layout_2?.visibility = View.VISIBLE

                                } else {

                                    holder.week_forecast_layout_2?.visibility = View.GONE

                                }

                                // 3 accent

                                val forecast_text3 = value_map["3 accent"]
                                // Works like section 1, using the key "3 accent".
                                if (forecast_text3 != null) {

                                    val formattedText = Html.fromHtml(forecast_text3 as String?, FROM_HTML_MODE_LEGACY)
                                    holder.week_forecast_text3?.text = formattedText

                                    holder.week_forecast_icon_3?.setImageResource(R.drawable.wf_accent)

                                    holder.week_forecast_layout_3?.visibility = View.VISIBLE

                                } else {

                                    holder.week_forecast_layout_3?.visibility = View.GONE

                                }

                                // 4 quality

                                val forecast_text4 = value_map["4 quality"]
                                // The icon name is read only when the text is present.
                                if (forecast_text4 != null) {

                                    val drawableResName = value_map["4 quality icon"]
                                    // The icon is chosen by the name stored under the section's
                                    // "icon" key. A name with no entry in drawableMap falls back
                                    // to the section's default drawable.
                                    val drawableResId = AppGlobals.drawableMap[drawableResName]
                                        ?: R.drawable.wf_quality // Используем стандартный, если не найдено

                                    val formattedText = Html.fromHtml(forecast_text4 as String?, FROM_HTML_MODE_LEGACY)
                                    holder.week_forecast_text4?.text = formattedText

                                    holder.week_forecast_icon_4?.setImageResource(drawableResId)

                                    holder.week_forecast_layout_4?.visibility = View.VISIBLE

                                } else {

                                    holder.week_forecast_layout_4?.visibility = View.GONE

                                }

                                // 5 cosmetic

                                val forecast_text5 = value_map["5 cosmetic"]
                                // Unlike rows 1 to 4, rows 5 and 6 also set the visibility of
                                // their icon and text views, not only of the row.
                                if (forecast_text5 != null) {

                                    val drawableResName = value_map["5 cosmetic icon"]
                                    // An icon name missing from drawableMap falls back to
                                    // wf_image.
                                    val drawableResId = AppGlobals.drawableMap[drawableResName]
                                        ?: R.drawable.wf_image // Используем стандартный, если не найдено

                                    val formattedText = Html.fromHtml(forecast_text5 as String?, FROM_HTML_MODE_LEGACY)
                                    holder.week_forecast_text5?.text = formattedText

                                    holder.week_forecast_icon_5?.setImageResource(drawableResId)

                                    holder.week_forecast_icon_5?.visibility     = View.VISIBLE
                                    holder.week_forecast_text5?.visibility      = View.VISIBLE
                                    holder.week_forecast_layout_5?.visibility   = View.VISIBLE

                                } else {

                                    holder.week_forecast_icon_5?.visibility   = View.GONE
                                    holder.week_forecast_text5?.visibility    = View.GONE
                                    holder.week_forecast_layout_5?.visibility = View.GONE

                                }

                                // 6 energy_week_status

                                val forecast_text6 = value_map["6 energy_week_status"]
                                if (forecast_text6 != null) {

                                    val drawableResName = value_map["6 energy_week_status icon"]
                                    // An icon name missing from drawableMap falls back to
                                    // wf_battery_green.
                                    val drawableResId = AppGlobals.drawableMap[drawableResName]
                                        ?: R.drawable.wf_battery_green // Используем стандартный, если не найдено

                                    val formattedText = Html.fromHtml(forecast_text6 as String?, FROM_HTML_MODE_LEGACY)
                                    holder.week_forecast_text6?.text = formattedText

                                    holder.week_forecast_icon_6?.setImageResource(drawableResId)

                                    holder.week_forecast_icon_6?.visibility   = View.VISIBLE
                                    holder.week_forecast_text6?.visibility    = View.VISIBLE
                                    holder.week_forecast_layout_6?.visibility = View.VISIBLE

                                } else {

                                    holder.week_forecast_icon_6?.visibility   = View.GONE
                                    holder.week_forecast_text6?.visibility    = View.GONE
                                    holder.week_forecast_layout_6?.visibility = View.GONE

                                }

                                // 7 easy

                                val forecast_text7_title = value_map["7 easy text title"]

                                // Section 7 is shown only when its value is a nested map. A
                                // string, another type, or a missing key hides the title, icon,
                                // row and strings container together.
                                val forecast_text7 = value_map["7 easy text"]
                                if (forecast_text7 is Map<*, *>) {

                                    // Unchecked cast, as with the outer map. The nested keys and
                                    // values go to create_strings_layout_week_forecast unchecked.
                                    val forecast_text7_map = forecast_text7 as Map <String, Any>

                                    val drawableResName7_title = value_map["7 easy title icon"]
                                    val drawableResId7_title = AppGlobals.drawableMap[drawableResName7_title]
                                        ?: R.drawable.wf_easy // Используем стандартный, если не найдено

                                    // The title is read before the check but used only here. A
                                    // title that is present but not a String makes the cast throw
                                    // ClassCastException.
                                    val formattedTextTitle = Html.fromHtml(forecast_text7_title as String?, FROM_HTML_MODE_LEGACY)
                                    holder.week_forecast_text7_title?.text = formattedTextTitle
                                    holder.week_forecast_icon_7_title?.setImageResource(drawableResId7_title)

                                    holder.week_forecast_text7_title?.visibility    = View.VISIBLE
                                    holder.week_forecast_icon_7_title?.visibility   = View.VISIBLE
                                    holder.week_forecast_layout_7?.visibility       = View.VISIBLE

                                    // Builds one view from the nested map using the adapter's
                                    // application context. It goes into the container emptied at
                                    // the start of this bind, so each bind leaves exactly one such
                                    // view.
                                    val strings_layout =  create_strings_layout_week_forecast(context, forecast_text7_map)
                                    holder.week_forecast_layout_7_strings?.addView(strings_layout)
                                    holder.week_forecast_layout_7_strings?.visibility = View.VISIBLE

                                } else {

                                    // Hiding only changes visibility. Any view that a previous
                                    // bind added stays in the container until removeAllViews runs
                                    // at the next text bind.
                                    holder.week_forecast_text7_title?.visibility = View.GONE
                                    holder.week_forecast_icon_7_title?.visibility = View.GONE
                                    holder.week_forecast_layout_7?.visibility = View.GONE
                                    holder.week_forecast_layout_7_strings?.visibility = View.GONE

                                }

                                // 8 asp_two_planets_todo_dict_bad

                                val forecast_text8_title = value_map["8 asp_two_planets_todo_dict_bad title"]

                                val forecast_text8 = value_map["8 asp_two_planets_todo_dict_bad"]
                                // The icon key for this section ends in "icon title", while
                                // section 7's key ends in "title icon". Each lookup uses its exact
                                // string.
                                if (forecast_text8 is Map<*, *>) {

                                    val forecast_text8_map = forecast_text8 as Map <String, Any>

                                    val drawableResName8_title = value_map["8 asp_two_planets_todo_dict_bad icon title"]
                                    // An icon name missing from drawableMap falls back to
                                    // wf_battery_profile.
                                    val drawableResId8_title = AppGlobals.drawableMap[drawableResName8_title]
                                        ?: R.drawable.wf_battery_profile // Используем стандартный, если не найдено

                                    val formattedTextTitle = Html.fromHtml(forecast_text8_title as String?, FROM_HTML_MODE_LEGACY)
                                    holder.week_forecast_text8_title?.text = formattedTextTitle
                                    holder.week_forecast_icon_8_title?.setImageResource(drawableResId8_title)

                                    holder.week_forecast_text8_title?.visibility    = View.VISIBLE
                                    holder.week_forecast_icon_8_title?.visibility   = View.VISIBLE
                                    holder.week_forecast_layout_8?.visibility       = View.VISIBLE

                                    val strings_layout =  create_strings_layout_week_forecast(context, forecast_text8_map)
                                    holder.week_forecast_layout_8_strings?.addView(strings_layout)
                                    holder.week_forecast_layout_8_strings?.visibility = View.VISIBLE

                                } else {

                                    holder.week_forecast_text8_title?.visibility    = View.GONE
                                    holder.week_forecast_icon_8_title?.visibility   = View.GONE
                                    holder.week_forecast_layout_8_strings?.visibility = View.GONE
                                    holder.week_forecast_layout_8?.visibility = View.GONE

                                }

                                // 9 general_text_dict

                                val forecast_text9_title = value_map["9 general_text_dict title"]

                                val forecast_text9 = value_map["9 general_text_dict"]
                                // Works like section 7, using the keys that begin "9
                                // general_text_dict".
                                if (forecast_text9 is Map<*, *>) {

                                    val forecast_text9_map = forecast_text9 as Map <String, Any>

                                    val drawableResName9_title = value_map["9 general_text_dict icon"]
                                    val drawableResId9_title = AppGlobals.drawableMap[drawableResName9_title]
                                        ?: R.drawable.wf_aspects_ // Используем стандартный, если не найдено

                                    val formattedTextTitle = Html.fromHtml(forecast_text9_title as String?, FROM_HTML_MODE_LEGACY)
                                    holder.week_forecast_text9_title?.text = formattedTextTitle
                                    holder.week_forecast_icon_9_title?.setImageResource(drawableResId9_title)

                                    holder.week_forecast_text9_title?.visibility    = View.VISIBLE
                                    holder.week_forecast_icon_9_title?.visibility   = View.VISIBLE
                                    holder.week_forecast_layout_9?.visibility       = View.VISIBLE

                                    val strings_layout =  create_strings_layout_week_forecast(context, forecast_text9_map)
                                    holder.week_forecast_layout_9_strings?.addView(strings_layout)
                                    holder.week_forecast_layout_9_strings?.visibility = View.VISIBLE

                                } else {

                                    holder.week_forecast_text9_title?.visibility    = View.GONE
                                    holder.week_forecast_icon_9_title?.visibility   = View.GONE
                                    holder.week_forecast_layout_9_strings?.visibility = View.GONE
                                    holder.week_forecast_layout_9?.visibility = View.GONE

                                }

                                // 10 risk_and_compens_dict

                                val forecast_text10_title = value_map["10 risk_and_compens_dict title"]

                                val forecast_text10 = value_map["10 risk_and_compens_dict"]
                                // Works like section 7, using the keys that begin "10
                                // risk_and_compens_dict".
                                if (forecast_text10 is Map<*, *>) {

                                    val forecast_text10_map = forecast_text10 as Map <String, Any>

                                    val drawableResName10_title = value_map["10 risk_and_compens_dict icon"]
                                    val drawableResId10_title = AppGlobals.drawableMap[drawableResName10_title]
                                        ?: R.drawable.wf_person_alert // Используем стандартный, если не найдено

                                    val formattedTextTitle = Html.fromHtml(forecast_text10_title as String?, FROM_HTML_MODE_LEGACY)
                                    holder.week_forecast_text10_title?.text = formattedTextTitle
                                    holder.week_forecast_icon_10_title?.setImageResource(drawableResId10_title)

                                    holder.week_forecast_text10_title?.visibility    = View.VISIBLE
                                    holder.week_forecast_icon_10_title?.visibility   = View.VISIBLE
                                    holder.week_forecast_layout_10?.visibility       = View.VISIBLE

                                    val strings_layout =  create_strings_layout_week_forecast(context, forecast_text10_map)
                                    holder.week_forecast_layout_10_strings?.addView(strings_layout)
                                    holder.week_forecast_layout_10_strings?.visibility = View.VISIBLE

                                } else {

                                    holder.week_forecast_text10_title?.visibility       = View.GONE
                                    holder.week_forecast_icon_10_title?.visibility      = View.GONE
                                    holder.week_forecast_layout_10_strings?.visibility  = View.GONE
                                    holder.week_forecast_layout_10?.visibility          = View.GONE

                                }

                                //11 compens_dict

                                val forecast_text11_title = value_map["10 compens_dict title"]

                                val forecast_text11 = value_map["10 compens_dict"]
                                // The row-11 views are filled from the nested map and the title
                                // and icon keys that begin "10 compens_dict".
                                if (forecast_text11 is Map<*, *>) {

                                    val forecast_text11_map = forecast_text11 as Map <String, Any>

                                    val drawableResName11_title = value_map["10 compens_dict icon"]
                                    val drawableResId11_title = AppGlobals.drawableMap[drawableResName11_title]
                                        ?: R.drawable.wf_person_check // Используем стандартный, если не найдено

                                    val formattedTextTitle = Html.fromHtml(forecast_text11_title as String?, FROM_HTML_MODE_LEGACY)
                                    holder.week_forecast_text11_title?.text = formattedTextTitle
                                    holder.week_forecast_icon_11_title?.setImageResource(drawableResId11_title)

                                    holder.week_forecast_text11_title?.visibility    = View.VISIBLE
                                    holder.week_forecast_icon_11_title?.visibility   = View.VISIBLE
                                    holder.week_forecast_layout_11?.visibility       = View.VISIBLE

                                    val strings_layout =  create_strings_layout_week_forecast(context, forecast_text11_map)
                                    holder.week_forecast_layout_11_strings?.addView(strings_layout)
                                    holder.week_forecast_layout_11_strings?.visibility = View.VISIBLE

                                } else {

                                    holder.week_forecast_text11_title?.visibility       = View.GONE
                                    holder.week_forecast_icon_11_title?.visibility      = View.GONE
                                    holder.week_forecast_layout_11_strings?.visibility  = View.GONE
                                    holder.week_forecast_layout_11?.visibility          = View.GONE

                                }

                                // 12 daily_summ_two_dicts_one

                                val forecast_text12_title = value_map["11 daily_summ_two_dicts_one title"]

                                val forecast_text12 = value_map["11 daily_summ_two_dicts_one"]
                                // The row-12 views are filled from the nested map and the title
                                // and icon keys that begin "11 daily_summ_two_dicts_one".
                                if (forecast_text12 is Map<*, *>) {

                                    val forecast_text12_map = forecast_text12 as Map <String, Any>

                                    val drawableResName12_title = value_map["11 daily_summ_two_dicts_one icon"]
                                    val drawableResId12_title = AppGlobals.drawableMap[drawableResName12_title]
                                        ?: R.drawable.wf_balance1 // Используем стандартный, если не найдено

                                    val formattedTextTitle = Html.fromHtml(forecast_text12_title as String?, FROM_HTML_MODE_LEGACY)
                                    holder.week_forecast_text12_title?.text = formattedTextTitle
                                    holder.week_forecast_icon_12_title?.setImageResource(drawableResId12_title)

                                    holder.week_forecast_text12_title?.visibility    = View.VISIBLE
                                    holder.week_forecast_icon_12_title?.visibility   = View.VISIBLE
                                    holder.week_forecast_layout_12?.visibility       = View.VISIBLE

                                    val strings_layout =  create_strings_layout_week_forecast(context, forecast_text12_map)
                                    holder.week_forecast_layout_12_strings?.addView(strings_layout)
                                    holder.week_forecast_layout_12_strings?.visibility = View.VISIBLE

                                } else {

                                    holder.week_forecast_text12_title?.visibility       = View.GONE
                                    holder.week_forecast_icon_12_title?.visibility      = View.GONE
                                    holder.week_forecast_layout_12_strings?.visibility  = View.GONE
                                    holder.week_forecast_layout_12?.visibility          = View.GONE

                                }

                        }
                    }

                    // Reached only when isBase64 accepted the value's string form. The value
                    // itself must also be a String, or nothing is bound.
                    TYPE_GRAF -> {

                        if (value is String) {

                            // Shows the graph containers that text cards set to GONE.
                            holder.week_forecast_grafix_layout?.visibility = View.VISIBLE
                            holder.week_forecast_grafix_layout2?.visibility = View.VISIBLE

                            // Looked up by id on the holder's root view on each bind.
                            val imageView = holder.itemView.findViewById<ImageView>(R.id.grafix_image_view)

                            displayBase64Image(value, imageView)

                            // For a String key, toString returns the key itself, so the graph's
                            // title is its map key.
                            holder.week_forecast_grafix_title?.text = key.toString()

                        }
                    }
                }
            } else {

                // For indexes past the end of the map, only the title and the second section text
                // are blanked.
                holder.cardTitle?.text  = ""
                holder.week_forecast_text2?.text = ""

            }
        }

        /**
         * Pager positions include the wrap-around copies, so the count comes from virtualItems and
         * not from the map.
         */
        override fun getItemCount(): Int {

            return virtualItems.size
        }

        /**
         * Chooses the card type from the map entry at the folded index. Values whose string form
         * passes isBase64 become graph cards; everything else becomes a text card.
         */
        override fun getItemViewType(position: Int): Int {

            val realPosition = getRealPosition(position)

            // Rebuilt here as in onBindViewHolder, so both see the same entry order as long as the
            // map does not change.
            val entrySet = forecast_text.entries.toList()

            if (realPosition < entrySet.size) {

                val entry = entrySet[realPosition]

                val value = entry.value
                // Nested maps and other non-string values are tested through their toString form
                // as well.
                val value_string = value.toString()

                val isGraf = isBase64(value_string)

                if (isGraf) return TYPE_GRAF
                else return TYPE_TEXT

            } else {

                // An out-of-range index defaults to the text type, which leads to the blank-card
                // branch of onBindViewHolder.
                return TYPE_TEXT
            }
        }
    }
}

/*
 * Shows a theme forecast, read from a JSON file in app-private storage, as a swipeable card pager
 * that wraps around at both ends. onCreate reads the file named by the "fileName" extra and fills
 * three header lines from "post_data_dict". It turns "general_dict_main" into a map whose entries
 * become the pages. ThemeCardPagerAdapter maps each pager position to a map entry through
 * getRealPosition, with one extra page at each end that repeats an entry from the other end. The
 * page-change callback in onCreate jumps off those end pages so swiping keeps cycling. An entry is
 * drawn as text sections when its value is a map, or as a chart image when getItemViewType judges
 * its text to be Base64.
 */
package com.jalrelin.engmio.com.jalrelin.engm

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

import com.jalrelin.engmio.AppGlobals
import com.jalrelin.engmio.BaseActivity
import com.jalrelin.engmio.GeneralForecastTextCardItem
import com.jalrelin.engmio.R
import com.jalrelin.engmio.create_strings_layout_week_forecast
import com.jalrelin.engmio.displayBase64Image
import com.jalrelin.engmio.generateVirtualItems
import com.jalrelin.engmio.isBase64
import com.jalrelin.engmio.jsonArrayToMap
import com.jalrelin.engmio.jsonToMap

import java.io.File

import org.json.JSONException
import org.json.JSONObject

/**
 * Does all its work once in onCreate; savedInstanceState is only passed on to the base class, so
 * the file is parsed again whenever the activity is recreated.
 */
class ThemeForecastTextActivity : BaseActivity() {

    /**
     * Holds the application context rather than the activity; it is handed to the adapter, which
     * uses it to build the row tables and to read string resources.
     */
    private lateinit var context: Context
    private lateinit var toolbarTitle: TextView
    /**
     * The header views are lateinit, so touching them before onCreate's findViewById calls throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var forecastTitleText: TextView
    private lateinit var forecastTitleText0: TextView
    private lateinit var forecastTitleText2: TextView

    /**
     * Everything after the toolbar title depends on the intent carrying "fileName". Without that
     * extra the screen shows only the toolbar, the drawer and header views with their layout text,
     * and no pager adapter is set.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_theme_forecast_text)

        context = this.applicationContext
        // Comes after setContentView so that the ids passed in can refer to views of the layout
        // that was just inflated.
        this.setupDrawerMenu(R.id.drawer_layout, R.id.navigation_view,R.id.toolbar )

        // Найти TextView по ID
        toolbarTitle = findViewById(R.id.toolbarTitle)
        // Установить заголовок
        toolbarTitle.text = getString(R.string.tfo_week_forecast_title)

        // These three header views are filled later from post_data_dict. If parsing stops before
        // that point, they keep whatever text the layout gives them.
        forecastTitleText0 = findViewById(R.id.tfo_forecast_title_text0)
        forecastTitleText = findViewById(R.id.tfo_forecast_title_text)
        forecastTitleText2 = findViewById(R.id.tfo_forecast_title_text2)

        // Get the fileName from Intent
        val fileName = intent.getStringExtra("fileName")
        // Открываем файл и получаем его содержимое
        if (fileName != null) {
            // getFileStreamPath resolves the name inside the app's private files directory; a name
            // that contains a path separator makes it throw IllegalArgumentException.
            val file: File = getFileStreamPath(fileName)

            // Reads the whole file into one string, decoded as UTF-8 by Kotlin's default.
            val fileContents = file.readText()
            if (fileContents != null) {
                // Any JSONException from the getJSONObject or get calls below lands in the catch
                // and ends setup at that point. For example, a file that lacks "graf_dict" still
                // gets its three header titles, because they are set before that lookup, but it
                // never gets a pager adapter.
                try {
                    // Преобразуем строку в JSONObject
                    val jsonObject = JSONObject(fileContents)
                    val general_dict_main_json = jsonObject.getJSONObject("general_dict_main")
                    // Each top-level key of general_dict_main becomes one pager page, in the
                    // iteration order of the map that jsonToMap returns. The adapter depends on
                    // that order staying fixed, because it lists the entries again on every bind
                    // and on every type query.
                    val forecast_text : Map<String, Any> = jsonToMap(general_dict_main_json)

                    // Вытаскиваем отдельно risk и compens
                    val risk_and_compens_out_json = jsonObject.getJSONObject("risk_and_compens_out")
                    jsonArrayToMap(risk_and_compens_out_json)

                    // Вытаскиваем параметры текущего расчёта
                    val post_data_dict_json = jsonObject.getJSONObject("post_data_dict")
                    // JSONObject.get throws when the key is missing. A JSON null comes back as
                    // JSONObject.NULL, whose toString gives "null", and that word then appears as
                    // the title.
                    val mainTitle = post_data_dict_json.get("theme_name").toString()

                    val mainTitle1 = post_data_dict_json.get("theme_period_title").toString()
                    val horo_name = post_data_dict_json.get("horo_name")
                    val horo_date_of_birth = post_data_dict_json.get("horo_date_of_birth")

                    // Builds the third header line with string templates, so a name N and a date D
                    // give "N, D". Non-string JSON values are printed through their toString.
                    val mainTitle2 = "$horo_name, $horo_date_of_birth"

                    // The titles may contain HTML markup, which is rendered as styled text. The
                    // overload that takes FROM_HTML_MODE_LEGACY needs API 24 or newer.
                    forecastTitleText0.text = Html.fromHtml(mainTitle, Html.FROM_HTML_MODE_LEGACY)
                    forecastTitleText.text = Html.fromHtml(mainTitle1, Html.FROM_HTML_MODE_LEGACY)
                    forecastTitleText2.text = Html.fromHtml(mainTitle2, Html.FROM_HTML_MODE_LEGACY)

                    // Вытаскиваем данные графиков
                    jsonObject.getJSONObject("graf_dict")

                    val temp_list = mutableListOf(
                        GeneralForecastTextCardItem("1", ""),
                        GeneralForecastTextCardItem("2", ""),
                        GeneralForecastTextCardItem("3", ""),
                        GeneralForecastTextCardItem("4", ""),
                        GeneralForecastTextCardItem("5", ""),
                        GeneralForecastTextCardItem("6", ""),
                        GeneralForecastTextCardItem("7", "")
                    )

                    val items = temp_list.toList()
                    val pager = findViewById<ViewPager2>(R.id.tfo_week_forecast_pager)
                    // The adapter takes its page count and page contents from forecast_text, and
                    // the context it receives is the application context stored in onCreate.
                    val adapter =
                        ThemeCardPagerAdapter(
                            items,
                            items,
                            context,
                            forecast_text)

                    pager.adapter = adapter
                    // Opens on position 1, which getRealPosition maps to entry 0, the first real
                    // page. The false argument skips the scroll animation.
                    pager.setCurrentItem(1, false)

                    // Makes the pager wrap around: whenever a page settles on one of the two end
                    // positions, the callback moves the pager to the real page that shows the same
                    // entry.
                    pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                        override fun onPageSelected(position: Int) {
                            // The count is read on each callback, so the end positions always
                            // follow the adapter's current virtualItems size.
                            val itemCount = adapter.itemCount

                            // When virtualItems holds the entries plus one page at each end, seven
                            // entries give itemCount 9. Landing on position 0, which shows entry
                            // 6, jumps to position 7, which also shows entry 6. Landing on
                            // position 8, which shows entry 0, jumps to position 1, which also
                            // shows entry 0. Because the content is the same and the jump is not
                            // animated, the user sees no change.
                            if (position == 0) {
                                // Если это первый виртуальный пункт, переключаем на последний реальный
                                pager.setCurrentItem(itemCount - 2, false)
                            } else if (position == itemCount - 1) {
                                // Если это последний виртуальный пункт, переключаем на первый реальный
                                pager.setCurrentItem(1, false)
                            }
                        }
                    })
                }
                catch (e: JSONException) {
                    // Only JSON errors are caught here. The message is logged under the
                    // "JSONError" tag with the exception attached, and the screen keeps whatever
                    // was set before the failure.
                    Log.e("JSONError", "WeekForecastActivity Не удалось преобразовать строку в JSONArray", e)
                }

            }
        }
    }
    /**
     * Turns each entry of forecast_text into one ViewPager2 page. getItemCount comes from
     * virtualItems, getRealPosition shifts pager positions onto entry indexes, and getItemViewType
     * picks text or chart for each entry. onBindViewHolder fills one shared layout and hides the
     * sections an entry lacks. Holders are recycled, so the text path resets every section it
     * might have shown for an earlier entry.
     */
    class ThemeCardPagerAdapter(
        private val items: List<GeneralForecastTextCardItem>,
        private val dataList: List<GeneralForecastTextCardItem>,
        private val context: Context,
        private val forecast_text: Map<String, Any>)
        : RecyclerView.Adapter<ThemeCardPagerAdapter.ThemeForecastCardViewHolder>() {

        /**
         * These are the values getItemViewType returns and onBindViewHolder switches on.
         * onCreateViewHolder inflates the same layout for both.
         */
        companion object {
            const val TYPE_TEXT = 0
            const val TYPE_GRAF = 1
        }

        /**
         * Built once, when the adapter is created. Its size is the page count, and getRealPosition
         * treats its last index as the trailing wrap page.
         */
        val virtualItems = generateVirtualItems(forecast_text) // Виртуальный список с фиктивными элементами

        /**
         * Binds the entry picked by getRealPosition. A map value fills the text sections and a
         * Base64 string fills the chart area. A position that maps past the entry list only blanks
         * the title and the first text line.
         */
        override fun onBindViewHolder(holder: ThemeForecastCardViewHolder, position: Int) {
            val realPosition = getRealPosition(position) // Маппинг к реальным данным
            // The entries are copied into a list so they can be indexed by position. This happens
            // on every bind, so the cost grows with the number of entries.
            val forecastElement = forecast_text.entries.toList()

            // Indexes at or past the entry count take the else branch at the end, which clears
            // only cardTitle and week_forecast_text2.
            if (realPosition < forecastElement.size) {
                val key = forecastElement[realPosition].key
                val value = forecastElement[realPosition].value

                // The type is worked out again from the same position, so this branch matches what
                // getItemViewType reported when onCreateViewHolder inflated this holder.
                when (getItemViewType(position)) {
                    TYPE_TEXT -> {
                        // In the text path only Map values are drawn; a value of any other type
                        // leaves the holder's views as they were.
                        if(value is Map<*, *>) {

                            // Прячем графические поля view
                            holder.week_forecast_grafix_layout?.visibility = View.GONE
                            // Both chart areas are hidden first, because a recycled holder may
                            // have shown a chart for an earlier entry.
                            holder.week_forecast_grafix_layout2?.visibility = View.GONE

                            // заголовок
                            holder.cardTitle?.text =
                                Html.fromHtml(key, Html.FROM_HTML_MODE_LEGACY)

                            // стандартная иконка крупная заголовка  (месяц)
                            holder.week_forecast_icon_title?.setImageResource(R.drawable.wf_calendar_month)

                            // очищаем контейнеры строк
                            holder.week_forecast_layout_5_strings?.removeAllViews()
                            // Each strings container that may get a table below is emptied first;
                            // otherwise a recycled holder would keep its earlier tables and stack
                            // the new one under them. Section 6 has no such container because it
                            // shows a single text line.
                            holder.week_forecast_layout_7_strings?.removeAllViews()
                            holder.week_forecast_layout_8_strings?.removeAllViews()
                            holder.week_forecast_layout_9_strings?.removeAllViews()
                            holder.week_forecast_layout_10_strings?.removeAllViews()
                            holder.week_forecast_layout_11_strings?.removeAllViews()
                            holder.week_forecast_layout_12_strings?.removeAllViews()
                            holder.week_forecast_layout_13_strings?.removeAllViews()

                            // The key and icon set above are only defaults. Quality, possibility,
                            // opportunity, scenarios, risk and the two one_deg sections each
                            // overwrite the big icon, and the last four also overwrite cardTitle,
                            // so the last present section wins. For example, a map with both
                            // "quality" and "risk" ends with wf_person_alert and the "risk title"
                            // text.
                            val tmpMap = value as Map<String, Any>
                            // quality
                            val quality = tmpMap["quality"]  // quality
                            // Quality, possibility and opportunity follow the same pattern. A
                            // present value must be a String, or the cast throws
                            // ClassCastException. An absent or null value hides that row's layout.
                            if (quality != null) {
                                holder.week_forecast_text2?.text =
                                    Html.fromHtml(quality as String, Html.FROM_HTML_MODE_LEGACY)

                                // иконка крупная заголовка
                                holder.week_forecast_icon_title?.setImageResource(R.drawable.wf_balance1)

                                holder.week_forecast_layout_2?.visibility = View.VISIBLE
                            } else
                                holder.week_forecast_layout_2?.visibility = View.GONE
                            // possibility
                            val possibility =
                                tmpMap["possibility"]  // possibility
                            if (possibility != null) {
                                holder.week_forecast_text3?.text =
                                    Html.fromHtml(possibility as String, Html.FROM_HTML_MODE_LEGACY)

                                // иконка крупная заголовка
                                holder.week_forecast_icon_title?.setImageResource(R.drawable.wf_percent)

                                holder.week_forecast_layout_3?.visibility = View.VISIBLE
                            } else
                                holder.week_forecast_layout_3?.visibility = View.GONE

                            // opportunity
                            val opportunity =
                                tmpMap["opportunity"]  // opportunity
                            if (opportunity != null) {
                                holder.week_forecast_text4?.text =
                                    Html.fromHtml(opportunity as String, Html.FROM_HTML_MODE_LEGACY)

                                // иконка крупная заголовка
                                holder.week_forecast_icon_title?.setImageResource(R.drawable.wf_tactic)

                                holder.week_forecast_layout_4?.visibility = View.VISIBLE
                            } else
                                holder.week_forecast_layout_4?.visibility = View.GONE

                            // scenarios
                            val scenarios =
                                tmpMap["scenarios"] as? Map<*, *>  // scenarios = Map<String,String>
                            // The soft cast treats a value that is not a map the same as a missing
                            // one. When the map is present, "scenarios title" must be a String, or
                            // the hard cast below throws.
                            if (scenarios != null) {
                                val scenarios_title =
                                    tmpMap["scenarios title"]  // scenarios title

                                // иконки текста строки 1
                                holder.week_forecast_icon_title?.setImageResource(R.drawable.wf_start)
                                // заголовок
                                holder.cardTitle?.text =  Html.fromHtml(
                                    scenarios_title as String,
                                    Html.FROM_HTML_MODE_LEGACY
                                )
                                // иконки текста строки 1
                                holder.week_forecast_text5_title?.visibility = View.GONE
                                // иконки текста строки 1
                                holder.week_forecast_icon_5_title?.visibility = View.GONE
                                // The row's own title and icon stay hidden in both branches,
                                // because the scenarios heading goes into cardTitle instead.
                                holder.week_forecast_layout_5?.visibility = View.VISIBLE

                                val new_TextView_table =
                                    create_strings_layout_week_forecast(
                                        context,
                                        scenarios
                                    )
                                // create_strings_layout_week_forecast builds one view from the
                                // map, and it is added to the container that was emptied at the
                                // start of the bind.
                                holder.week_forecast_layout_5_strings?.addView(new_TextView_table)
                                holder.week_forecast_layout_5_strings?.visibility = View.VISIBLE

                            } else {
                                // иконки текста строки 1
                                holder.week_forecast_text5_title?.visibility = View.GONE
                                // иконки текста строки 1
                                holder.week_forecast_icon_5_title?.visibility = View.GONE
                                holder.week_forecast_layout_5_strings?.visibility = View.GONE
                                holder.week_forecast_layout_5?.visibility = View.GONE
                            }

                            // 6 energy_week_status icon
                            val energy_week_status_icon =
                                tmpMap["6 energy_week_status icon"]  // energy_week_status icon
                            // A missing or unknown icon name gives null from drawableMap, so the
                            // green battery drawable is used. The other icon lookups below follow
                            // the same pattern, each with its own default.
                            var drawable_for_weel =
                                AppGlobals.drawableMap[energy_week_status_icon]
                            if (drawable_for_weel == null) drawable_for_weel =
                                R.drawable.wf_battery_green  // по умолчанию

                            val energy_week_status =
                                tmpMap["6 energy_week_status"]  // energy_week_status
                            // The icon is resolved whether or not the text exists, but the icon is
                            // shown only together with the text. This section has no table, just
                            // one HTML line.
                            if (energy_week_status != null) {
                                holder.week_forecast_text6?.text =
                                    Html.fromHtml(energy_week_status as String, Html.FROM_HTML_MODE_LEGACY)

                                // иконки текста строки 1
                                holder.week_forecast_icon_6?.setImageResource(drawable_for_weel)
                                holder.week_forecast_icon_6?.visibility = View.VISIBLE

                                holder.week_forecast_text6?.visibility = View.VISIBLE
                                holder.week_forecast_layout_6?.visibility = View.VISIBLE
                            } else {
                                // иконки текста строки 1
                                holder.week_forecast_icon_6?.visibility = View.GONE
                                holder.week_forecast_text6?.visibility = View.GONE
                                holder.week_forecast_layout_6?.visibility = View.GONE
                            }

                            // 7 easy text title
                            val easy_text_title =
                                tmpMap["7 easy text title"]  // easy_text_title

                            // 7 easy text
                            val easy_text =
                                tmpMap["7 easy text"] as? Map<*, *>
                            // "7 easy text title" is read above but cast only inside this branch,
                            // so it must be a String only when the "7 easy text" map is present.
                            // The icon comes from the key "7 easy title icon".
                            if (easy_text != null) {
                                // 7 easy text icon
                                val easy_text_icon =
                                    tmpMap["7 easy title icon"]  // easy_text_icon
                                var drawable_for_easy_text_icon =
                                    AppGlobals.drawableMap[easy_text_icon]
                                if (drawable_for_easy_text_icon == null) drawable_for_easy_text_icon =
                                    R.drawable.wf_easy  // по умолчанию

                                // заголовок
                                holder.week_forecast_text7_title?.text =
                                    Html.fromHtml(easy_text_title as String, Html.FROM_HTML_MODE_LEGACY)

                                // 7 easy text icon
                                holder.week_forecast_icon_7_title?.setImageResource(
                                    drawable_for_easy_text_icon
                                )

                                holder.week_forecast_text7_title?.visibility = View.VISIBLE
                                holder.week_forecast_icon_7_title?.visibility = View.VISIBLE
                                holder.week_forecast_layout_7?.visibility = View.VISIBLE

                                val new_TextView_table =
                                    create_strings_layout_week_forecast(
                                        context,
                                        easy_text
                                    )
                                holder.week_forecast_layout_7_strings?.addView(new_TextView_table)

                                holder.week_forecast_layout_7_strings?.visibility = View.VISIBLE

                            } else {
                                holder.week_forecast_text7_title?.visibility = View.GONE
                                holder.week_forecast_icon_7_title?.visibility = View.GONE
                                holder.week_forecast_layout_7?.visibility = View.GONE
                                holder.week_forecast_layout_7_strings?.visibility = View.GONE
                            }

                            // 8 asp_two_planets_todo_dict_bad
                            val dayCategory =
                                tmpMap["8 asp_two_planets_todo_dict_bad title"]  // asp_two_planets_todo_dict_bad title
                            // 8 asp_two_planets_todo_dict_bad
                            val dayCategoryStrings =
                                tmpMap["8 asp_two_planets_todo_dict_bad"] as? Map<*, *>
                            // Section 8 repeats the easy-text pattern with its own three keys.
                            // When the icon name is unknown, wf_battery_profile is used.
                            if (dayCategoryStrings != null) {

                                // 8 asp_two_planets_todo_dict_bad icon
                                val asp_two_planets_todo_dict_bad_icon =
                                    tmpMap["8 asp_two_planets_todo_dict_bad icon title"]  // asp_two_planets_todo_dict_bad icon
                                var drawable_for_asp_two_planets_todo_dict_bad =
                                    AppGlobals.drawableMap[asp_two_planets_todo_dict_bad_icon]
                                if (drawable_for_asp_two_planets_todo_dict_bad == null) drawable_for_asp_two_planets_todo_dict_bad =
                                    R.drawable.wf_battery_profile  // по умолчанию

                                holder.week_forecast_text8_title?.text =
                                    Html.fromHtml(dayCategory as String, Html.FROM_HTML_MODE_LEGACY)
                                // 8 asp_two_planets_todo_dict_bad icon
                                holder.week_forecast_icon_8_title?.setImageResource(
                                    drawable_for_asp_two_planets_todo_dict_bad
                                )
                                holder.week_forecast_text8_title?.visibility = View.VISIBLE
                                holder.week_forecast_icon_8_title?.visibility = View.VISIBLE
                                holder.week_forecast_layout_8?.visibility = View.VISIBLE

                                val new_TextView_table =
                                    create_strings_layout_week_forecast(
                                        context,
                                        dayCategoryStrings
                                    )
                                holder.week_forecast_layout_8_strings?.addView(new_TextView_table)

                                holder.week_forecast_layout_8_strings?.visibility = View.VISIBLE
                            } else {
                                holder.week_forecast_text8_title?.visibility = View.GONE
                                holder.week_forecast_icon_8_title?.visibility = View.GONE
                                holder.week_forecast_layout_8_strings?.visibility = View.GONE
                                holder.week_forecast_layout_8?.visibility = View.GONE
                            }

                            // 9 exact
                            val exactDict =
                                tmpMap["exact"] as? Map<*, *>
                            // The exact section reads keys without a number prefix ("exact",
                            // "exact title", "exact icon") and shows them in the layout 9 views.
                            // Its default icon is wf_trending.
                            if (exactDict != null) {
                                val exactTitle = tmpMap["exact title"] //string

                                // 9 exact icon
                                val exact_icon =
                                    tmpMap["exact icon"]  // icon
                                var drawable_for_exact_icon =
                                    AppGlobals.drawableMap[exact_icon]
                                if (drawable_for_exact_icon == null) drawable_for_exact_icon =
                                    R.drawable.wf_trending  // по умолчанию

                                // заголовок
                                holder.week_forecast_text9_title?.text =
                                    Html.fromHtml(exactTitle as String, Html.FROM_HTML_MODE_LEGACY)

                                // 9 exact icon
                                holder.week_forecast_icon_9_title?.setImageResource(
                                    drawable_for_exact_icon
                                )

                                holder.week_forecast_text9_title?.visibility = View.VISIBLE
                                holder.week_forecast_icon_9_title?.visibility = View.VISIBLE
                                holder.week_forecast_layout_9?.visibility = View.VISIBLE

                                val new_TextView_table =
                                    create_strings_layout_week_forecast(
                                        context,
                                        exactDict
                                    )
                                holder.week_forecast_layout_9_strings?.addView(new_TextView_table)

                                holder.week_forecast_layout_9_strings?.visibility = View.VISIBLE
                            } else {
                                holder.week_forecast_text9_title?.visibility = View.GONE
                                holder.week_forecast_icon_9_title?.visibility = View.GONE
                                holder.week_forecast_layout_9_strings?.visibility = View.GONE
                                holder.week_forecast_layout_9?.visibility = View.GONE
                            }

                            //// risk
                            val risk_title = tmpMap["risk title"]  // risk title
                            val risk =  tmpMap["risk"] as? Map<*, *>
                            // Like scenarios, risk puts its heading into cardTitle and hides its
                            // own row title. When the map is present, "risk title" must be a
                            // String.
                            if (risk != null) {
                                println(risk)

                                // иконка крупная заголовка
                                holder.week_forecast_icon_title?.setImageResource(R.drawable.wf_person_alert)

                                holder.cardTitle?.text =
                                    Html.fromHtml(risk_title as String, Html.FROM_HTML_MODE_LEGACY)

                                // иконки текста строки 1
                                holder.week_forecast_text10_title?.visibility = View.GONE
                                // иконки текста строки 1
                                holder.week_forecast_icon_10_title?.visibility = View.GONE
                                holder.week_forecast_layout_10?.visibility = View.VISIBLE

                                val new_TextView_table =
                                    create_strings_layout_week_forecast(
                                        context,
                                        risk
                                    )
                                holder.week_forecast_layout_10_strings?.addView(new_TextView_table)
                                holder.week_forecast_layout_10_strings?.visibility = View.VISIBLE
                            } else {
                                // иконки текста строки 1
                                holder.week_forecast_text10_title?.visibility = View.GONE
                                // иконки текста строки 1
                                holder.week_forecast_icon_10_title?.visibility = View.GONE
                                holder.week_forecast_layout_10_strings?.visibility = View.GONE
                                holder.week_forecast_layout_10?.visibility = View.GONE
                            }

                            //// 10  compens_dict
                            val compens_dict_title = tmpMap["10 compens_dict title"]  // compens_dict title
                            val compens_dict = tmpMap["10 compens_dict"] as? Map<*, *>
                            // The compens section fills the layout 11 views. When the map is
                            // present, its title must be a String.
                            if (compens_dict != null) {

                                // 10 compens_dict icon
                                val compens_dict_icon =
                                    tmpMap["10 compens_dict icon"]  // compens_dict icon
                                var drawable_for_compens_dict_icon =
                                    AppGlobals.drawableMap[compens_dict_icon]
                                if (drawable_for_compens_dict_icon == null) drawable_for_compens_dict_icon = R.drawable.wf_person_check // по умолчанию

                                // заголовок
                                holder.week_forecast_text11_title?.text =
                                    Html.fromHtml(compens_dict_title as String, Html.FROM_HTML_MODE_LEGACY)

                                // 10 compens_dict icon
                                holder.week_forecast_icon_11_title?.setImageResource(
                                    drawable_for_compens_dict_icon
                                )

                                holder.week_forecast_text11_title?.visibility = View.VISIBLE
                                holder.week_forecast_icon_11_title?.visibility = View.VISIBLE
                                holder.week_forecast_layout_11?.visibility = View.VISIBLE

                                val new_TextView_table =
                                    create_strings_layout_week_forecast(
                                        context,
                                        compens_dict
                                    )
                                holder.week_forecast_layout_11_strings?.addView(new_TextView_table)
                                holder.week_forecast_layout_11_strings?.visibility = View.VISIBLE

                            } else {
                                holder.week_forecast_text11_title?.visibility = View.GONE
                                holder.week_forecast_icon_11_title?.visibility = View.GONE
                                holder.week_forecast_layout_11_strings?.visibility = View.GONE
                                holder.week_forecast_layout_11?.visibility = View.GONE
                            }

                            //// one_deg_good_dict
                            val one_deg_good_dict =
                                tmpMap["one_deg_good_dict"] as? Map<*, *>
                            if (one_deg_good_dict != null) {
                                // The heading comes from a string resource, not from the map. When
                                // both one_deg maps are present, the bad section runs later, so
                                // its red icon and title are the ones left on the card.
                                val title = context.getString(R.string.tfo_backgr_good)
                                // заголовок - фон хороший (зеленый)
                                holder.cardTitle?.text =
                                    Html.fromHtml(title, Html.FROM_HTML_MODE_LEGACY)
                                holder.week_forecast_icon_title?.setImageResource(R.drawable.wf_backgr_green)
                                // иконки текста строки 1
                                holder.week_forecast_text12_title?.visibility = View.GONE
                                // иконки текста строки 1
                                holder.week_forecast_icon_12_title?.visibility = View.GONE
                                holder.week_forecast_layout_12?.visibility = View.VISIBLE

                                val new_TextView_table =
                                    create_strings_layout_week_forecast(
                                        context,
                                        one_deg_good_dict
                                    )

                                holder.week_forecast_layout_12_strings?.addView(new_TextView_table)
                                holder.week_forecast_layout_12_strings?.visibility = View.VISIBLE
                            } else {
                                holder.week_forecast_text12_title?.visibility = View.GONE
                                holder.week_forecast_icon_12_title?.visibility = View.GONE
                                holder.week_forecast_layout_12_strings?.visibility = View.GONE
                                holder.week_forecast_layout_12?.visibility = View.GONE
                            }
                            //// one_deg_bad_dict
                            val one_deg_bad_dict =
                                tmpMap["one_deg_bad_dict"] as? Map<*, *>
                            // Mirrors the good section, using the layout 13 views, the red
                            // background icon and the tfo_backgr_bad string.
                            if (one_deg_bad_dict != null) {

                                val title = context.getString(R.string.tfo_backgr_bad)
                                // заголовок - фон плохой (красный)
                                holder.cardTitle?.text =
                                    Html.fromHtml(title, Html.FROM_HTML_MODE_LEGACY)
                                holder.week_forecast_icon_title?.setImageResource(R.drawable.wf_backgr_red)
                                // иконки текста строки 1
                                holder.week_forecast_text13_title?.visibility = View.GONE
                                // иконки текста строки 1
                                holder.week_forecast_icon_13_title?.visibility = View.GONE
                                holder.week_forecast_layout_13?.visibility = View.VISIBLE

                                val new_TextView_table =
                                    create_strings_layout_week_forecast(
                                        context,
                                        one_deg_bad_dict
                                    )
                                holder.week_forecast_layout_13_strings?.addView(new_TextView_table)
                                holder.week_forecast_layout_13_strings?.visibility = View.VISIBLE

                            } else {
                                holder.week_forecast_text13_title?.visibility = View.GONE
                                holder.week_forecast_icon_13_title?.visibility = View.GONE
                                holder.week_forecast_layout_13_strings?.visibility = View.GONE
                                holder.week_forecast_layout_13?.visibility = View.GONE
                            }

                        }
                    }
                    // Only String values are drawn here. The chart areas are made visible, and the
                    // image is decoded from the Base64 text into the page's image view.
                    TYPE_GRAF -> {

                        if (value is String)
                        {
                            // Показываем графические поля view
                            holder.week_forecast_grafix_layout?.visibility = View.VISIBLE
                            holder.week_forecast_grafix_layout2?.visibility = View.VISIBLE

                            // The image view is looked up on each bind by the
                            // tfo_grafix_image_view id, rather than taken from a holder field.
                            val gfo_image_view = holder.itemView.findViewById<ImageView>(R.id.tfo_grafix_image_view)
                            displayBase64Image(value, gfo_image_view)

                            // заголовок
                            holder.week_forecast_grafix_title?.text =  key.toString()



                        }
                    }
                }
            }
            else // пустые views
            {
                // Blanks only the title and the first text line. Other sections keep whatever a
                // recycled holder showed before.
                holder.cardTitle?.text =  ""
                holder.week_forecast_text2?.text = ""
            }

        }

        /**
         * Both view types inflate item_theme_forecast_text. The holder finds every section of that
         * layout, and the bind step decides which ones are visible.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ThemeForecastCardViewHolder {
            val layout = when (viewType) {
                TYPE_TEXT -> R.layout.item_theme_forecast_text
                else -> R.layout.item_theme_forecast_text
            }
            val view =
                LayoutInflater.from(parent.context).inflate(layout, parent, false)
            // ViewPager2 requires every page to fill the whole pager and throws
            // IllegalStateException otherwise, so width and height are forced to MATCH_PARENT
            // whatever the layout file sets.
            view.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, // ширина
                ViewGroup.LayoutParams.MATCH_PARENT  // высота
            )
            return ThemeForecastCardViewHolder(
                view) // Используем тот же layout для обоих типов
        }

        /**
         * The page count is the size of virtualItems, not the number of forecast entries, so it
         * also counts the wrap pages that getRealPosition maps at each end.
         */
        override fun getItemCount(): Int {
            return virtualItems.size // Размер виртуального списка
        }

        /**
         * Uses the same entry listing and position mapping as onBindViewHolder, so the type and
         * the bound content always come from the same entry.
         */
        override fun getItemViewType(position: Int): Int {
            val mapElement = forecast_text.entries.toList()
            val realPosition = getRealPosition(position) // Получаем позицию в реальном списке
            // The value is tested through its toString form. A text that isBase64 accepts marks a
            // chart page, and everything else, including map values, is treated as text.
            return if (realPosition < mapElement.size) {
                // Преобразуем значение в строку
                val valueAsString = mapElement[realPosition].value.toString()

                // Проверяем, является ли строка Base64
                if (isBase64(valueAsString)) TYPE_GRAF else TYPE_TEXT
            } else {
                // Positions that map past the entry list still need a valid type for
                // onCreateViewHolder, so they fall back to TYPE_TEXT.
                TYPE_TEXT // По умолчанию возвращаем TYPE_TEXT для невалидной позиции
            }
        }

        /**
         * Maps an adapter position to an index into the forecast entries. Position 0 is a leading
         * virtual page that shows the last entry, the last adapter position is a trailing virtual
         * page that shows index 0, and every other position shifts down by one. With seven
         * entries, position 0 maps to 6, position 3 maps to 2, and position virtualItems.size - 1
         * maps to 0.
         */
        private fun getRealPosition(position: Int): Int {
            // Маппинг для фиктивных и реальных элементов
            return when (position) {
                // The when checks this branch first, so with a one-item virtual list, position 0
                // gets the last entry instead of entry 0.
                0 -> forecast_text.size - 1  // Фиктивный элемент, который указывает на последний элемент
                virtualItems.size - 1 -> 0  // Фиктивный элемент, который указывает на первый элемент
                else -> position - 1  // Обычное мапирование для других элементов
            }
        }

        /**
         * Looks up every view once, when the holder is created. The fields are nullable, so an id
         * missing from the inflated layout gives null, and the safe calls in onBindViewHolder then
         * do nothing.
         */
        class ThemeForecastCardViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

            val cardTitle: TextView? = itemView.findViewById(R.id.tfo_text_view_title)
            val week_forecast_text2: TextView? = itemView.findViewById(R.id.tfo_week_forecast_text_2)
            val week_forecast_text3: TextView? = itemView.findViewById(R.id.tfo_week_forecast_text_3)
            val week_forecast_text4: TextView? = itemView.findViewById(R.id.tfo_week_forecast_text_4)
            val week_forecast_text6: TextView? = itemView.findViewById(R.id.tfo_week_forecast_text_6)

            // графические слои
            val week_forecast_grafix_layout: LinearLayout? = itemView.findViewById(R.id.tfo_week_forecast_grafix_layout)
            /**
             * The two chart areas are shown only on TYPE_GRAF pages and hidden at the start of
             * each text bind.
             */
            val week_forecast_grafix_layout2: LinearLayout? = itemView.findViewById(R.id.tfo_week_forecast_grafix_layout2)

            val week_forecast_layout_2: LinearLayout? = itemView.findViewById(R.id.tfo_week_forecast_layout_2)
            val week_forecast_layout_3: LinearLayout? = itemView.findViewById(R.id.tfo_week_forecast_layout_3)
            val week_forecast_layout_4: LinearLayout? = itemView.findViewById(R.id.tfo_week_forecast_layout_4)
            val week_forecast_layout_5: LinearLayout? = itemView.findViewById(R.id.tfo_week_forecast_layout_5)
            val week_forecast_layout_6: LinearLayout? = itemView.findViewById(R.id.tfo_week_forecast_layout_6)
            val week_forecast_layout_7: LinearLayout? = itemView.findViewById(R.id.tfo_week_forecast_layout_7)

            val week_forecast_layout_9: LinearLayout? = itemView.findViewById(R.id.tfo_week_forecast_layout_9)
            val week_forecast_layout_10: LinearLayout? = itemView.findViewById(R.id.tfo_week_forecast_layout_10)
            val week_forecast_layout_11: LinearLayout? = itemView.findViewById(R.id.tfo_week_forecast_layout_11)
            val week_forecast_layout_12: LinearLayout? = itemView.findViewById(R.id.tfo_week_forecast_layout_12)
            val week_forecast_layout_13: LinearLayout? = itemView.findViewById(R.id.tfo_week_forecast_layout_13)

            val week_forecast_layout_7_strings: LinearLayout? = itemView.findViewById(R.id.tfo_week_forecast_layout_7_strings)
            val week_forecast_text7_title: TextView? = itemView.findViewById(R.id.tfo_week_forecast_text_7_title)

            val week_forecast_layout_8: LinearLayout? = itemView.findViewById(R.id.tfo_week_forecast_layout_8)
            val week_forecast_layout_8_strings: LinearLayout? = itemView.findViewById(R.id.tfo_week_forecast_layout_8_strings)

            val week_forecast_layout_9_strings: LinearLayout? = itemView.findViewById(R.id.tfo_week_forecast_layout_9_strings)

            /**
             * Each strings container receives the single table view built by
             * create_strings_layout_week_forecast. It is cleared at the start of every text bind,
             * before anything is added.
             */
            val week_forecast_layout_5_strings: LinearLayout? = itemView.findViewById(R.id.tfo_week_forecast_layout_5_strings)

            val week_forecast_layout_10_strings: LinearLayout? = itemView.findViewById(R.id.tfo_week_forecast_layout_10_strings)

            val week_forecast_layout_11_strings: LinearLayout? = itemView.findViewById(R.id.tfo_week_forecast_layout_11_strings)

            val week_forecast_layout_12_strings: LinearLayout? = itemView.findViewById(R.id.tfo_week_forecast_layout_12_strings)
            val week_forecast_layout_13_strings: LinearLayout? = itemView.findViewById(R.id.tfo_week_forecast_layout_13_strings)

            val week_forecast_text8_title: TextView? = itemView.findViewById(R.id.tfo_week_forecast_text_8_title)
            val week_forecast_text5_title: TextView? = itemView.findViewById(R.id.tfo_week_forecast_text_5_title)

            val week_forecast_text9_title: TextView? = itemView.findViewById(R.id.tfo_week_forecast_text_9_title)
            val week_forecast_text10_title: TextView? = itemView.findViewById(R.id.tfo_week_forecast_text_10_title)
            val week_forecast_text11_title: TextView? = itemView.findViewById(R.id.tfo_week_forecast_text_11_title)
            val week_forecast_text12_title: TextView? = itemView.findViewById(R.id.tfo_week_forecast_text_12_title)
            val week_forecast_text13_title: TextView? = itemView.findViewById(R.id.tfo_week_forecast_text_13_title)
            val week_forecast_grafix_title: TextView? = itemView.findViewById(R.id.tfo_week_forecast_grafix_title)

            /**
             * This is the large header icon. Several sections overwrite it in turn during a text
             * bind, so it ends with the icon of the last section present.
             */
            val week_forecast_icon_title: ImageView? = itemView.findViewById(R.id.tfo_week_forecast_icon_title)
            val week_forecast_icon_2: ImageView? = itemView.findViewById(R.id.tfo_week_forecast_icon_2)
            val week_forecast_icon_3: ImageView? = itemView.findViewById(R.id.tfo_week_forecast_icon_3)
            val week_forecast_icon_4: ImageView? = itemView.findViewById(R.id.tfo_week_forecast_icon_4)
            val week_forecast_icon_6: ImageView? = itemView.findViewById(R.id.tfo_week_forecast_icon_6)
            val week_forecast_icon_7_title: ImageView? = itemView.findViewById(R.id.tfo_week_forecast_icon_7_title)
            val week_forecast_icon_8_title: ImageView? = itemView.findViewById(R.id.tfo_week_forecast_icon_8_title)
            val week_forecast_icon_5_title: ImageView? = itemView.findViewById(R.id.tfo_week_forecast_icon_5_title)
            val week_forecast_icon_9_title: ImageView? = itemView.findViewById(R.id.tfo_week_forecast_icon_9_title)
            val week_forecast_icon_10_title: ImageView? = itemView.findViewById(R.id.tfo_week_forecast_icon_10_title)
            val week_forecast_icon_11_title: ImageView? = itemView.findViewById(R.id.tfo_week_forecast_icon_11_title)
            val week_forecast_icon_12_title: ImageView? = itemView.findViewById(R.id.tfo_week_forecast_icon_12_title)
            val week_forecast_icon_13_title: ImageView? = itemView.findViewById(R.id.tfo_week_forecast_icon_13_title)
            val grafix_image_view: ImageView? = itemView.findViewById(R.id.gfo_grafix_image_view)
        }
    }
}

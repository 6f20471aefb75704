/*
 * Builds a read-only screen from a JSON file named by the "fileName" intent extra. onCreate does
 * everything in one pass. It sets up the status bar and the drawer toolbar, then reads the file.
 * It fills three header TextViews from "post_data_dict". It turns each entry of "favor_dict_main"
 * into a two-column key/value row between thin lines inside the favorText LinearLayout, and it
 * ends with a two-line color legend. The header fields must be bound with findViewById before any
 * JSON value is written into them.
 */
package com.jalrelin.engmio

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsetsController
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.activity.enableEdgeToEdge
import org.json.JSONObject

@SuppressLint("SetTextI18n", "UseKtx")
class FavorTextActivity : BaseActivity() {

    /**
     * This field and the two below are lateinit, so reading any of them before the findViewById
     * calls in onCreate throws.
     */
    private lateinit var favorTitleText: TextView
    private lateinit var favorTitle2Text: TextView
    private lateinit var favorTitle3Text: TextView
    private var popupWindow: PopupWindow? = null



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContentView(R.layout.activity_favor_text)

        // The name is resolved with getFileStreamPath, so it refers to a file in the app's private
        // files directory. With no extra, the screen shows only the toolbar and empty views.
        val fileName = intent.getStringExtra("fileName")
        val prefix = intent.getStringExtra("prefix")
        val city = intent.getStringExtra("city")
        val cityname = intent.getStringExtra("city_name")

        // The light-status-bar flag alone is cleared, so status bar icons draw light and
        // edge-to-edge's layout flags stay.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            window.insetsController?.setSystemBarsAppearance(
                0,
                WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
            )
        } else {
            window.decorView.systemUiVisibility = window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        }

        // The drawer must be wired before the toolbar title is set, because both use views from
        // the same layout that setContentView just inflated.
        setupDrawerMenu(R.id.drawer_layout, R.id.navigation_view, R.id.toolbar)
        val toolbarTitle = findViewById<TextView>(R.id.toolbarTitle)
        toolbarTitle.text = getString(R.string.favor_topbar_title)



        favorTitleText = findViewById(R.id.favorTitle)
        favorTitle2Text = findViewById(R.id.favorTitle2)
        favorTitle3Text = findViewById(R.id.favorTitle3)

        if (fileName != null) {
            val file = getFileStreamPath(fileName)
            // The whole file is read as one string. A missing file or malformed JSON throws here
            // or in the JSONObject constructor, and nothing catches it inside onCreate.
            val jsonString = file!!.readText()
            if (jsonString != null) {
                val jsonObject = JSONObject(jsonString)
                // getJSONObject throws JSONException when a key is absent or is not an object.
                // Both "favor_dict_main" and "post_data_dict" are therefore required.
                val favorDictMainJson = jsonObject.getJSONObject("favor_dict_main")
                val favorDictMain: Map<String, Any> = jsonToMap(favorDictMainJson)

                val postDataDictJson = jsonObject.getJSONObject("post_data_dict")
                // get() throws on a missing key. A JSON null reaches the header as the literal
                // text "null" through toString().
                val themeName = postDataDictJson.get("theme_name").toString()
                val themePeriodTitle = postDataDictJson.get("theme_period_title").toString()

                val horoName = postDataDictJson.get("horo_name")
                val horoDate = postDataDictJson.get("horo_date_of_birth")

                // This joins the horo_name value, a comma and a space, and then horo_date_of_birth
                // into one header line.
                val combinedString = "$horoName, $horoDate"

                // The legacy HTML mode lets tags inside the server strings, such as <b> or colored
                // spans, render as styling rather than as raw text.
                favorTitleText.text = Html.fromHtml(themeName, Html.FROM_HTML_MODE_LEGACY)
                favorTitle2Text.text = Html.fromHtml(themePeriodTitle, Html.FROM_HTML_MODE_LEGACY)
                favorTitle3Text.text = Html.fromHtml(combinedString, Html.FROM_HTML_MODE_LEGACY)

                val container = findViewById<LinearLayout>(R.id.favorText)
                println("forecast_text $favorDictMain")
                // Each entry adds three children in this order: a line, a row, a line. Two
                // neighbouring entries therefore leave two 1-pixel lines back to back. Rows follow
                // the iteration order of the map returned by jsonToMap.
                for ((key, value) in favorDictMain) {
                    val line = View(this)
                    line.layoutParams = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        1 // Height in pixels
                    )
                    line.setBackgroundResource(R.color.my_line_lightblue)
                    container.addView(line)
                    // The row holds two children, each with width 0 and weight 1, so each one
                    // takes half of the row width.
                    val row = LinearLayout(this).apply {
                        layoutParams = LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                        orientation = LinearLayout.HORIZONTAL
                    }

                    // Create key LinearLayout (50% width)
                    val keyContainer = LinearLayout(this).apply {
                        layoutParams = LinearLayout.LayoutParams(
                            0, // Width 0 for weight-based sizing
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            1f // Weight 1 for 50%
                        )
                        orientation = LinearLayout.HORIZONTAL
                    }

                    // Create value LinearLayout (50% width)
                    val valueContainer = LinearLayout(this).apply {
                        layoutParams = LinearLayout.LayoutParams(
                            0, // Width 0 for weight-based sizing
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            1f // Weight 1 for 50%
                        )
                        orientation = LinearLayout.HORIZONTAL
                    }

                    val keyTextView = TextView(this).apply {
                        text = key
                        textSize = 18f
                        // The key is right-aligned and the value is left-aligned, so the two texts
                        // meet at the middle of the row.
                        gravity = Gravity.END
                        val params = LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        ).apply {
                            // Only the horizontal margins go through dpToPx. The vertical 5 is
                            // passed as raw pixels, so that spacing shrinks on dense screens.
                            setMargins(dpToPx(this@FavorTextActivity, 16), 5, dpToPx(this@FavorTextActivity, 16), 5)
                        }
                        // Only keys get an explicit color. Values keep the TextView default unless
                        // their own HTML sets one.
                        setTextColor(resources.getColor(R.color.my_darkblue))
                        layoutParams = params
                    }

                    // Create value TextView with start-aligned text
                    val valueTextView = TextView(this).apply {
                        // String.valueOf turns any value type, such as a number or a nested JSON
                        // structure, into text before HTML parsing. Markup in a value therefore
                        // becomes styling.
                        text = Html.fromHtml(java.lang.String.valueOf(value), Html.FROM_HTML_MODE_LEGACY)
                        textSize = 18f
                        gravity = Gravity.START
                        val params = LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        ).apply {
                            setMargins(dpToPx(this@FavorTextActivity, 16), 5, dpToPx(this@FavorTextActivity, 16), 5)
                        }
                        layoutParams = params
                    }
                    // Add views to containers
                    keyContainer.addView(keyTextView)
                    valueContainer.addView(valueTextView)

                    // Add containers to row
                    row.addView(keyContainer)
                    row.addView(valueContainer)

                    // Add row to parent container
                    container.addView(row)
                    val line2 = View(this)
                    line2.layoutParams = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        1 // Height in pixels
                    )
                    line2.setBackgroundResource(R.color.my_line_lightblue)
                    container.addView(line2)
                }

                // The legend row is built after the loop and added exactly once, even when
                // favor_dict_main is empty.
                val row = LinearLayout(this).apply {
                    layoutParams = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    orientation = LinearLayout.HORIZONTAL
                }

                val noteText = TextView(this).apply {
                    text = Html.fromHtml(
                        "<span style='color: #008000'>Influences can help</span><br>" +
                                "<span style='color: #EA3323'>Influences can hinder or force action</span><br>",
                        Html.FROM_HTML_MODE_LEGACY
                    )
                    textSize = 18f
                    gravity = Gravity.CENTER
                    layoutParams = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    ).apply {
                        // The 15 dp top margin separates the legend from the last separator line.
                        // The bottom margin stays at 5 raw pixels.
                        setMargins(dpToPx(this@FavorTextActivity, 16), dpToPx(this@FavorTextActivity, 15), dpToPx(this@FavorTextActivity, 16), 5)
                    }
                }

                row.addView(noteText)
                container.addView(row)

            }
        }
    }

}

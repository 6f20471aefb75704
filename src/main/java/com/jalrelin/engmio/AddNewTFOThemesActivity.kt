/*
 * Lists popular forecast topics as buttons and sends the chosen one to a date-selection screen
 * picked by the "type" extra: tfo, favor, or any other value for the CFTD screen. onCreate styles
 * the window, sets up the drawer, reports a load event and builds a button for each themesMap
 * entry. Clicking an ordinary topic goes through showAddDialog, which asks for confirmation before
 * starting the date screen with the topic's key and horo_id. The "more" entry skips the dialog and
 * opens the full topic list. Both paths start activities through the application context saved in
 * onCreate.
 */
package com.jalrelin.engmio

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.view.View
import android.view.WindowInsetsController
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.enableEdgeToEdge
import io.appmetrica.analytics.AppMetrica

class AddNewTFOThemesActivity : BaseActivity() {

    /**
     * onCreate sets this to the application context before any button exists, so the click
     * handlers can rely on it. It is not an Activity, so the "is Activity" checks below take their
     * else branch.
     */
    private lateinit var context: Context


    /**
     * The keys are the tags sent on as theme_name. The values are the button labels, parsed as
     * HTML, and the text shown in the confirmation. Buttons appear in this order because mapOf
     * keeps insertion order, and the "more" key marks the entry that opens the full list.
     */
    val themesMap: Map<String, String> = mapOf(
            "Official position, career" to "Official position, career",
            "Parents, family" to "Parents, family",
            "Marriage" to "Marriage",
            "children" to "Children",
            "Love, romantic relationships" to "Love, romantic relationships",
            "Educational process and exams" to "Education, exams",
            "Partnerships" to "Partnerships",
            "Competition" to "Competition",
            "Own business" to "Own business",
            "Documentation, registration of papers" to "Documentation",
            "Real estate deal" to "Real estate deal",
            "negotiations" to "Negotiations",
            "Mortgage" to "Mortgage",
            "health, health maintenance, therapy" to "Health, therapy",
            "Appearance, image" to "Appearance, image",
            "Pets" to "Pets",
            "Shopping" to "Shopping",
            "Office job" to "Office job",
            "money, money questions" to "Money, money questions",
            "Buying or selling a car" to "Buying or selling a car",
            "Benefactors, sponsors, financial assistance" to "Benefactors, financial assistance",
            "Traveling abroad" to "Traveling abroad",
            "Flights by plane" to "Flights by plane",
            "Income, expenses, loans, investments" to "Loans, investments",
            "Gambling" to "Gambling",
            "more" to "...or choose from all 500 topics",
    )

    /**
     * The type picks the title, the message and the target screen together. Any value other than
     * tfo or favor, including the text "null" from a missing extra, falls to the event-date
     * branch.
     */
    private fun showAddDialog(theme: String, horoId: String, tag: String, type: String) {
        val alertDialogBuilder = AlertDialog.Builder(this)

        val title: String
        val msg: String

        val intent = if (type == "tfo") {
            title = "Creating a new thematic forecast"
            msg = "Selected theme: $theme. Go to the forecast date selection?"
            Intent(this, AddNewTFOPopularActivity::class.java)
        } else if (type == "favor") {
            title = "Favorability forecast"
            msg = "Selected theme: $theme. Go to date selection?"
            Intent(this, AddNewFAVORPopularActivity::class.java)
        } else {
            title = "Selecting a date for an event"
            msg = "Selected theme: $theme. Go to date selection?"
            Intent(this, AddNewCFTDPopularActivity::class.java)
        }
        // The key travels on, not the label: for "Educational process and exams" the next screen
        // gets that text, while the dialog showed "Education, exams".
        intent.putExtra("theme_name", tag)
        intent.putExtra("horo_id", horoId)

        val alertDialog = alertDialogBuilder.setTitle(title)
            .setMessage(msg)
            .setPositiveButton("Yes") { dialog, _ ->
                dialog.dismiss()

                if (context is Activity) {
                    context.startActivity(intent)
                } else {
                    // Starting an activity from a context that is not an Activity needs the
                    // new-task flag. With the application context saved in onCreate, this is the
                    // branch that runs.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    context.startActivity(intent)
                }

            }
            .setNegativeButton("Cancel") { dialog, _ ->
                dialog.dismiss()
            }.create()

        alertDialog.show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        enableEdgeToEdge()
        setContentView(R.layout.activity_add_new_tfo_themes)

        val horoId = intent.getStringExtra("horo_id").toString()
        // toString turns a missing extra into the text "null", so type and horoId are never null.
        val type: String = intent.getStringExtra("type").toString()

        context = this.applicationContext


        // Clearing the light-status-bar flag makes the status bar draw light icons. Before Android
        // R the same is done by setting all system UI visibility flags to 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            window.insetsController?.setSystemBarsAppearance(
                0,
                WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
            )
        } else {
            @Suppress("DEPRECATION")
            window.decorView.systemUiVisibility = 0
        }


        setupDrawerMenu(
            R.id.drawer_layout,
            R.id.navigation_view,
            R.id.toolbar,
        )

        val toolbarTitle = findViewById<TextView>(R.id.toolbarTitle)
        toolbarTitle.text = getString(R.string.add_tfo_themes_topbar_title)

        // One load event is sent each time the screen opens, under a name chosen by the same
        // three-way type split that showAddDialog uses.
        val evMap = mapOf("user" to AppGlobals.userEmail, "event" to "load")
        if (type == "tfo")
            AppMetrica.reportEvent("TFO_add_new_themes", evMap)
        else if (type == "favor")
            AppMetrica.reportEvent("FAVOR_add_new_themes", evMap)
        else
            AppMetrica.reportEvent("CFTD_add_new_popular", evMap)

        val container = findViewById<LinearLayout>(R.id.tfoThemesText)

        // Each entry adds a divider, its button and a second divider, so two 1-pixel lines sit
        // between neighbouring buttons.
        for ((tag, theme) in themesMap) {
            val topDivider = View(this)
            topDivider.layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 1
            )
            topDivider.setBackgroundResource(R.color.my_line_lightblue)
            container.addView(topDivider)

            val button = Button(this)
            button.text = Html.fromHtml(theme, Html.FROM_HTML_MODE_LEGACY)
            button.layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            button.setBackgroundResource(android.R.color.transparent)
            button.setTextColor(button.resources.getColor(R.color.my_darkblue))

            // These are raw pixels, not density-scaled units.
            button.setPadding(16, 16, 16, 16)

            button.setOnClickListener {
                // This entry opens the full topic list with only horo_id: no theme is passed and
                // no dialog is shown.
                if (tag == "more") {
                    // The activity's own intent is replaced with the one for the full topic list
                    intent = if (type == "tfo") {
                        Intent(this, AddNewTFOActivity::class.java)
                    } else if (type == "favor") {
                        Intent(this, AddNewFAVORActivity::class.java)
                    } else {
                        Intent(this, AddNewCFTDActivity::class.java)
                    }
                    intent.putExtra("horo_id", horoId)
                    if (context is Activity) {
                        context.startActivity(intent)
                    } else {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        context.startActivity(intent)
                    }
                } else {
                    showAddDialog(theme, horoId, tag, type)
                }
            }

            container.addView(button)

            val bottomDivider = View(this)
            bottomDivider.layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 1
            )
            bottomDivider.setBackgroundResource(R.color.my_line_lightblue)
            container.addView(bottomDivider)
        }
    }
}

/*
 * Shows one saved chart's CFTD forecasts from a JSON file whose name arrives in the launching
 * Intent, read from the app's private file storage. onCreate parses the file, shows the chart
 * title, then wires the two "add" buttons according to the membership, trial and usage flags in
 * AppGlobals: they either open the creation screens or report an AppMetrica event and send the
 * user to the profile. When the status extra is "OK", the "forecasts" object is turned by Gson
 * into lists of CFTDItem keyed by name and handed to a ViewPager2. onDestroy deletes the file once
 * the activity is finishing.
 */
package com.jalrelin.engmio

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.widget.Button
import android.widget.TextView
import android.widget.Toast

import androidx.viewpager2.widget.ViewPager2

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import io.appmetrica.analytics.AppMetrica

import org.json.JSONException
import org.json.JSONObject

class CFTDViewActivity : BaseActivity() {
    private lateinit var toolbarTitle: TextView
    private lateinit var horoTitle: TextView
    /**
     * Holds the application context assigned in onCreate, not this activity, so every launch below
     * goes through the non-Activity branch.
     */
    private lateinit var context: Context

    /**
     * Gson fills these properties by matching JSON keys to property names, so the snake_case names
     * must stay identical to the keys inside each forecasts list.
     */
    data class CFTDItem(
        val cftd_date_1: String?,
        val cftd_date_2: String?,
        val cftd_date_of_order: String?,
        val cftd_paid_status: Boolean?,
        val cftd_uuid: String?,
        val cftd_themes_choice: String?,
        val cftd_percent_1: Int?,
        val cftd_percent_2: Int?,
        val horoid: String,
        val horo_title: String
    )
    /**
     * Asks for confirmation, and only "Yes" starts AddNewCFTDActivity with cftdId as the "horo_id"
     * extra; "Cancel" just closes the dialog.
     */
    private fun showAddDialog2(cftdId: String) {
        val builder = AlertDialog.Builder(this)

        val intent = Intent(context, AddNewCFTDActivity::class.java)
        intent.putExtra("horo_id", cftdId)

        builder.setTitle("SELECTING A DATE")
        builder.setMessage("Proceed to selecting topic and dates?")
        builder.setPositiveButton("Yes") { dialog, which ->
            dialog.dismiss()
            intent.putExtra("horo_id", cftdId)
            // context is the application context, so the else branch runs, and
            // FLAG_ACTIVITY_NEW_TASK is what lets a non-Activity context start an activity.
            if (context is Activity) {
                context.startActivity(intent)
            } else {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
            }

        }
        builder.setNegativeButton("Cancel") { dialog, which ->
            dialog.dismiss()
        }

        val dialog: AlertDialog = builder.create()
        dialog.show()
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before any findViewById, and context must be set before the
        // listeners below capture it.
        setContentView(R.layout.activity_cftd_view)
        context = applicationContext
        toolbarTitle = findViewById(R.id.toolbarTitle)

        // drawer+menu
        val drawerLayoutId = R.id.drawer_layout
        val navigationViewId = R.id.navigation_view
        val toolbarId = R.id.toolbar
        setupDrawerMenu(drawerLayoutId, navigationViewId, toolbarId)


        println("CFTD_VIEW ACTIVITY")

        val fileName = intent.getStringExtra("fileName")

        println("fileName "+fileName)
        val status = intent.getStringExtra("status")
        // Kotlin's toString on a null String? gives the text "null", so a missing extra yields
        // cftdId == "null" rather than a null.
        val cftdId = intent.getStringExtra("horo_id").toString()
        // With no file name, none of the setup below runs: the title, the buttons and the pager
        // stay as the layout defines them.
        if (fileName != null) {
            val fileToRead = context.getFileStreamPath(fileName) // Assuming it's in your app's private storage
            Log.d("FilePath", "Full path to the file: ${fileToRead.absolutePath}")
            // readText loads the whole file as one UTF-8 string.
            val jsonString = fileToRead.readText()

            // This parsing and the getString calls sit before the try block, so a malformed file
            // or a missing "horo_title" throws out of onCreate.
            val chartData = JSONObject(jsonString)
            val add_new = findViewById<Button>(R.id.add_new_cftd_view)
            toolbarTitle.text = context.getString(R.string.item_horo_card_button3_2)
            val title = chartData.getString("horo_title")
            horoTitle = findViewById(R.id.forecast_cftd_view_chart_name)
            horoTitle.text = title
            add_new.setTag(R.string.add_new_cftd_view_button, "theme")

            val add_new_themes = findViewById<Button>(R.id.add_new_cftd_view_themes)

            //Check for membership/subscription
            //Membership and active trial status
            if (AppGlobals.membershipGlobal == true){
                if (AppGlobals.membershipStatusInfo == true) {
                    //click to create new forecast

                    add_new.setOnClickListener {
                        showAddDialog2(cftdId)
                    }
                    add_new_themes.setOnClickListener {
                        // setIntent replaces the Intent this activity returns from getIntent, so
                        // the next lines add their extras to that new Intent and start it.
                        setIntent(Intent(context, AddNewTFOThemesActivity::class.java) )
                        intent.putExtra("horo_id", cftdId)
                        intent.putExtra("type", "cftd")
                        if (context is Activity) {
                            context.startActivity(intent)
                        } else {
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            context.startActivity(intent)
                        }
                    }

                    //active trial
                } else if (AppGlobals.trialStatusInfo == true) {
                    // if no CFTD used yet - showAddDialog2, else sub panel

                    if (AppGlobals.cftd_user_count<1) {
                        add_new.setOnClickListener {
                            showAddDialog2(cftdId)
                        }
                        add_new_themes.setOnClickListener {
                            setIntent(Intent(context, AddNewTFOThemesActivity::class.java) )
                            intent.putExtra("horo_id", cftdId)
                            intent.putExtra("type", "cftd")
                            if (context is Activity) {
                                context.startActivity(intent)
                            } else {
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                context.startActivity(intent)
                            }
                        }
                    } else {
                        // In the subscribe prompt, each tap reports "CFTD VIEW" with the user's
                        // email, shows a long toast and calls openProfile with "no_subscribe".
                        add_new.setOnClickListener {
                            val eventParameters = mapOf(
                                "user" to AppGlobals.userEmail,
                                "event" to "load_нет подписки"
                            )
                            AppMetrica.reportEvent("CFTD VIEW", eventParameters)
                            Toast.makeText(context, context.getString(R.string.subsribe_cftd_toast), Toast.LENGTH_LONG).show()
                            openProfile(context, "no_subscribe")

                        }
                        add_new_themes.setOnClickListener {
                            val eventParameters = mapOf(
                                "user" to AppGlobals.userEmail,
                                "event" to "load_нет подписки"
                            )
                            AppMetrica.reportEvent("CFTD VIEW", eventParameters)
                            Toast.makeText(context, context.getString(R.string.subsribe_cftd_toast), Toast.LENGTH_LONG).show()
                            openProfile(context, "no_subscribe")

                        }
                    }
                    //no subscription

                } else {
                    // Reached when membership checks are on, but the user has neither an active
                    // membership nor an active trial. Both buttons then behave as in the
                    // trial-exhausted case.
                    add_new.setOnClickListener {
                        val eventParameters = mapOf(
                            "user" to AppGlobals.userEmail,
                            "event" to "load_нет подписки"
                        )
                        AppMetrica.reportEvent("CFTD VIEW", eventParameters)
                        Toast.makeText(context, context.getString(R.string.subsribe_cftd_toast), Toast.LENGTH_LONG).show()
                        openProfile(context, "no_subscribe")

                    }
                    add_new_themes.setOnClickListener {
                        val eventParameters = mapOf(
                            "user" to AppGlobals.userEmail,
                            "event" to "load_нет подписки"
                        )
                        AppMetrica.reportEvent("CFTD VIEW", eventParameters)
                        Toast.makeText(context, context.getString(R.string.subsribe_cftd_toast), Toast.LENGTH_LONG).show()
                        openProfile(context, "no_subscribe")

                    }
                }
            } else {
                //click to create new forecast
                add_new.setOnClickListener {
                    showAddDialog2(cftdId)
                }
                add_new_themes.setOnClickListener {
                    setIntent(Intent(context, AddNewTFOThemesActivity::class.java) )
                    intent.putExtra("horo_id", cftdId)
                    intent.putExtra("type", "cftd")
                    if (context is Activity) {
                        context.startActivity(intent)
                    } else {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        context.startActivity(intent)
                    }
                }
            }



            // Only this block is guarded, and nothing in it runs unless the caller passed status
            // "OK". With any other status the pager gets no adapter.
            try {
                // Проверяем, что строка есть и статус OK
                if (jsonString != null && status == "OK") {
                    println("jsonObject")
                    println(chartData)
                    val jsonS = chartData.getJSONObject("forecasts").toString()
                    val horo_id =  chartData.getString("horoid")
                    val horoTitleText =  chartData.getString("horo_title")
                    // Looks the title view up again and sets it from the same "horo_title" key
                    // used above.
                    horoTitle = findViewById(R.id.forecast_cftd_view_chart_name)
                    horoTitle.text= horoTitleText
                    // The anonymous TypeToken subclass keeps the generic type Gson needs. For
                    // example, {"a":[{…},{…}],"b":[{…}]} becomes a map with "a" holding two
                    // CFTDItem objects and "b" holding one.
                    val mapType = object : TypeToken<Map<String, List<CFTDItem>>>() {}.type
                    val gson = Gson()
                    val dataMap: Map<String, List<CFTDItem>> = gson.fromJson(jsonS, mapType)
                    val pager = findViewById<ViewPager2>(R.id.cftd_view_card_pager)
                    // The adapter receives the whole map plus the chart's "horoid" value, not the
                    // horo_id extra read earlier.
                    pager.adapter = CardAdapter2(dataMap,horo_id)
                }
            } catch (e: JSONException) {
                // Only org.json's JSONException is caught here; errors thrown by Gson are a
                // different exception type and pass through.
                Log.e("JSONError", "Не удалось преобразовать строку в JSONArray", e)
            }
        }

    }

    override fun onDestroy() {
        // The base class's teardown runs first, then the cleanup below, which reads the file name
        // from the Intent held at this moment.
        super.onDestroy()
        // Deleted only when the screen ends: a rotation creates it again from the same file.
        if (isFinishing) intent.getStringExtra("fileName")?.let { deleteDictionaryFile(this, it) }
    }


}

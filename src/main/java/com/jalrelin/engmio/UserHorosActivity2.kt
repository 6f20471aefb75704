/*
 * Lists the user's charts as a looping row of cards in ViewPager2, fed from a JSON string in the
 * "user_horos_data" extra. Gson parses it into OrderHoro objects, which are ordered by
 * order_horo_archive. The card items from convertOrderHoroToCardItems2 and the sorted list then
 * both go to CardPagerAdapter2. A registered page callback moves the pager off the edge pages
 * without animation, so swiping seems endless. The add button asks for confirmation, records an
 * analytics event and opens AddNewCardActivity.
 */
package com.jalrelin.engmio

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken
import io.appmetrica.analytics.AppMetrica

class UserHorosActivity2 : BaseActivity() {
    private lateinit var toolbarTitle: TextView
    private lateinit var context: Context
    private var menuIcon: ImageView? = null
    private var viewPager: ViewPager2? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_user_horos2)
        val fabAddButton: FloatingActionButton = findViewById(R.id.fab_add2)
        fabAddButton.setOnClickListener {
            showAddDialog()
        }
        // When the extra is absent the pager gets no adapter, leaving only the toolbar, drawer and
        // add button.
        val userHorosData = intent.getStringExtra("user_horos_data")
        context = this
        toolbarTitle = findViewById(R.id.toolbarTitle)
        toolbarTitle.text = context.getString(R.string.user_horo2_title)

        setupDrawerMenu(R.id.drawer_layout, R.id.navigation_view, R.id.toolbar)
        if (userHorosData != null) {
            try {
                // Преобразуем строку в список OrderHoro, используя TypeToken
                val orderHoroType = object : TypeToken<List<OrderHoro>>() {}.type
                // The anonymous TypeToken subclass keeps the List<OrderHoro> element type, which a
                // plain class literal would lose to erasure.
                val horoArr: List<OrderHoro> = Gson().fromJson(userHorosData, orderHoroType)
                // Kotlin's sortedBy is stable, so charts with the same order_horo_archive stay in
                // their JSON order.
                val lstUserHoros = horoArr.sortedBy { it.order_horo_archive }
                // Подготовка ViewPager2 и адаптера
                val viewPager = findViewById<ViewPager2>(R.id.horo_card_pager2)
                // The callback below relies on CardPagerAdapter2 wrapping the real cards with one
                // fake page on each side.
                val cardItems = convertOrderHoroToCardItems2(lstUserHoros)
                val adapter = CardPagerAdapter2(cardItems, lstUserHoros,context)
                viewPager.adapter = adapter

                // Start on page 1, the first real card; page 0 is the left edge page.
                viewPager.setCurrentItem(1, false)

                // Бесконечная прокрутка: с фейковых крайних страниц переходим на реальные
                viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                    override fun onPageSelected(position: Int) {
                        // Example: four cards give itemCount 6; selecting page 0 jumps to page 4,
                        // the fourth card, and selecting page 5 jumps to page 1.
                        val lastFakeIndex = adapter.itemCount - 1
                        // Если перелистнули в самое начало (левая фейковая), прыжок в последний реальный (index = size-1 => itemCount-2)
                        if (position == 0) {
                            // Passing false makes the jump instant, so the swap from edge page to
                            // real card is not seen as a scroll.
                            viewPager.setCurrentItem(adapter.itemCount - 2, false)
                        }
                        // Если перелистнули в самый конец (правая фейковая), прыжок на самый первый (index=1)
                        else if (position == lastFakeIndex) {
                            viewPager.setCurrentItem(1, false)
                        }
                    }
                })

            } catch (e: JsonParseException) { // Gson's error for malformed or mismatched JSON
                // A parse failure is logged and the screen simply shows no cards.
                Log.e("JSONError", "Не удалось преобразовать строку в JSONArray", e)
            }
        }
    }

    private fun showAddDialog() {
        val alertDialogBuilder = AlertDialog.Builder(this)
        alertDialogBuilder.setTitle("Add a new natal chart")
        alertDialogBuilder.setMessage("Proceed to create a new natal chart?")
        alertDialogBuilder.setPositiveButton("Yes") { dialog, _ ->
            dialog.dismiss()
            val userEmail: String? = AppGlobals.userEmail
            // The email is sent as the event's user attribute and may be null.
            AppMetrica.reportEvent("CARD_add_new", mapOf("user" to userEmail))
            val intent = Intent(context, AddNewCardActivity::class.java)
            // FLAG_ACTIVITY_NEW_TASK is required by Android only when an activity is started from
            // a context that is not an Activity; here context is this screen, assigned in
            // onCreate.
            if (context is Activity) {
                context.startActivity(intent)
            } else {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
            }
        }
        alertDialogBuilder.setNegativeButton("Cancel") { dialog, _ ->
            dialog.dismiss()
        }
        val alertDialog = alertDialogBuilder.create()
        alertDialog.show()
    }
}

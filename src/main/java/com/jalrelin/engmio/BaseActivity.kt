/*
 * Gives subclasses a shared navigation drawer, toolbar and Back-button behavior. A subclass sets
 * its layout and then calls setupDrawerMenu with the ids of its drawer, navigation view and
 * toolbar. That call fills the three lateinit fields, styles the version entry and shows or hides
 * entries using flags read from AppGlobals. It also sends each menu selection to a helper function
 * or dialog. onBackPressed reads the same fields, so Back closes the drawer only after
 * setupDrawerMenu has run.
 */
package com.jalrelin.engmio

import android.app.AlertDialog
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.google.android.material.navigation.NavigationView
import io.appmetrica.analytics.AppMetrica

open class BaseActivity : AppCompatActivity() {

    private lateinit var drawerLayout: DrawerLayout
    private lateinit var navigationView: NavigationView
    private lateinit var toggle: ActionBarDrawerToggle

    /**
     * Asks for confirmation before opening AddNewCardActivity. The analytics event is sent only
     * when the user picks Yes, so Cancel records nothing.
     */
    private fun showAddDialogNewCard() {
        val dialogBuilder = AlertDialog.Builder(this)
        dialogBuilder.setTitle("Add a new natal chart")
        dialogBuilder.setMessage("Proceed to create a new natal chart?")

        dialogBuilder.setPositiveButton("Yes") { dialog, _ ->
            dialog.dismiss()
            AppMetrica.reportEvent("CARD_add_new")
            startActivity(Intent(this, AddNewCardActivity::class.java))
        }

        dialogBuilder.setNegativeButton("Cancel") { dialog, _ ->
            dialog.dismiss()
        }

        dialogBuilder.create().show()
    }


    // ------------------ Общая логика DrawerMenu ------------------
   fun  setupDrawerMenu(drawerLayoutId: Int, navigationViewId: Int, toolbarId: Int) {
       // findViewById only finds views in the layout already set, so this method must be called
       // after setContentView.
       drawerLayout = findViewById(drawerLayoutId)
       navigationView = findViewById(navigationViewId)
       // Выделить номер версии приложения
       // 1. Подключить menu
       val menu = navigationView.menu
       // 2. найти menu-пункт
       val item = menu.findItem(R.id.nav_version)
       // 3. Текст и его формат
       val myVersion = getString(R.string.menu6) + ": " + AppGlobals.API_VERSION_FOR_SCREEN
       val spannableTitle = SpannableString(myVersion)
       // выделить подстроку подстроку
       val start = 0
       // The spans run from 0 to the full length, so the whole title is italic and colored; for a
       // 12-character title they cover indices 0 through 12.
       val end = spannableTitle.length
       // выделить курсивом
       spannableTitle.setSpan(StyleSpan(Typeface.ITALIC), start, end, 0)
       // пример - изменить цвет используя ContextCompat.getColor (это позволяет использовать цвета из файла colors.xml)
       val colorMenuItem= ContextCompat.getColor(this, R.color.my_middleblue)
       spannableTitle.setSpan(ForegroundColorSpan(colorMenuItem), start, end, 0)
       // 4. Задать меню-пункту сформированный текст
       item.setTitle(spannableTitle)
       // добавить пункт в меню в зависимости от уровня подписки
       val itemService = menu.findItem(R.id.nav_item3)
       // membershipGlobal is nullable, and the elvis operator makes an unknown status hide the
       // entry just as false does.
       itemService.isVisible = AppGlobals.membershipGlobal ?: false
       // пункт карт виден, только если у пользователя есть гороскопы
       val itemPersonalForecasts = menu.findItem(R.id.nav_item11)
       itemPersonalForecasts.isVisible = AppGlobals.isUserHoros
       // Toolbar как ActionBar
       val toolbar = findViewById<Toolbar>(toolbarId)
       setSupportActionBar(toolbar)
       // Turns off the action bar's title text.
       supportActionBar?.setDisplayShowTitleEnabled(false)

       // Находим ImageView для иконки
       val profileIcon = toolbar.findViewById<ImageView>(R.id.menu_profile)

        profileIcon.setOnClickListener {
            println("запуск profileIcon.setOnClickListener")
               openProfile(this@BaseActivity, "profile")
           }



       // Кнопка гамбургер
       toggle = ActionBarDrawerToggle(
           this,
           drawerLayout,
           toolbar,
           R.string.navigation_drawer_open,
           R.string.navigation_drawer_close
       )
       drawerLayout.addDrawerListener(toggle)
       // syncState sets the hamburger icon to match whether the drawer is open now; registering
       // the toggle as a drawer listener keeps the icon in step with later slides.
       toggle.syncState()

       // Настройка Drawer
       navigationView.setNavigationItemSelectedListener { item ->
           when (item.itemId) {
               R.id.nav_item1 -> {
                   loadUserHoros(this@BaseActivity)
               }
               R.id.nav_item2 -> { // "Add a new natal chart"
                   showAddDialogNewCard()
               }
               R.id.nav_item3 -> {
                   openProfile(this@BaseActivity, "menu")
               }
               R.id.nav_item4 -> {
                   openSupportMsg(
                       context = this@BaseActivity)
               }
               R.id.nav_item7 -> {
                   loadHelp(
                       context = this@BaseActivity)
               }
               R.id.nav_item8 -> {
                   loadInstruction(this@BaseActivity)
               }
               R.id.nav_item10 -> {
                   loadNews(this@BaseActivity, "astroevents")
               }
               R.id.nav_item11 -> {
                   loadCards(this@BaseActivity)
               }
               R.id.nav_item13 -> { // "HOUR_RULERS"
                   val membershipStatusInfo = AppGlobals.membershipStatusInfo
                   val trialStatusInfo = AppGlobals.trialStatusInfo
                   val member = AppGlobals.membershipGlobal
                   // Local helper that tags each HOUR_RULERS event from this branch with the
                   // current AppGlobals.userEmail and the given event name.
                   fun eventReport(eventName: String) {
                       AppMetrica.reportEvent(
                           "HOUR_RULERS",
                           mapOf(
                               "user" to AppGlobals.userEmail,
                               "event" to eventName
                           )
                       )
                   }
                   // Comparing with == true treats null and false alike. Example: if member is
                   // true, membershipStatusInfo is false and trialStatusInfo is true, the code
                   // logs load_trial and still loads the data. If both status flags are false or
                   // null, the user gets a toast and the profile screen instead.
                   if (member == true) {
                       if (membershipStatusInfo == true) {
                           eventReport("load")
                           func_get_magic_clock_data(this@BaseActivity)
                       } else if (trialStatusInfo == true) {
                           eventReport("load_trial")
                           func_get_magic_clock_data(this@BaseActivity)
                       } else {
                           eventReport("load_нет подписки")
                           Toast.makeText(
                               this@BaseActivity,
                               getString(R.string.subsribe_toast),
                               Toast.LENGTH_LONG
                           ).show()
                           openProfile(this@BaseActivity, "no_subscribe")
                       }
                   } else {
                       // нет данных по подписке
                       func_get_magic_clock_data(this@BaseActivity)
                   }
               }
           }

           // Runs for every selection, including ids not matched above; returning true marks the
           // tapped item as selected.
           drawerLayout.closeDrawers()
           true
       }
   }
    // ------------------ Обработка кнопки Назад ------------------
    override fun onBackPressed() {
        // isInitialized protects activities that never called setupDrawerMenu, where reading the
        // lateinit field would throw. navigationView is read only after drawerLayout passes the
        // check, and setupDrawerMenu assigns both of them together.
        if (::drawerLayout.isInitialized && drawerLayout.isDrawerOpen(navigationView)) {
            drawerLayout.closeDrawer(navigationView)
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Only delegates to the superclass; the drawer is not built here, so each subclass must call
     * setupDrawerMenu itself.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }
}

package com.jalrelin.engmio

import android.app.Activity
import android.app.DatePickerDialog
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.NumberPicker
import android.widget.PopupWindow
import android.widget.Spinner
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.navigation.NavigationView
import com.google.android.material.textfield.TextInputLayout
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import kotlin.system.exitProcess

/**
 * The README's start (not a test; surefire does not run it): starts the backend stand-in, then the
 * app under Robolectric, its host here, from the manifest's launcher activity, and prints each
 * screen it reaches, with an open dialog. Then it reads commands from standard input, one a line
 * (V is a view's id name, or for tap the rest of the line: a text shown, as printed):
 *   type V TEXT   put TEXT into an input      tap V        click a view
 *   pick V N      choose item N of a list     set V N      set a number picker
 *   date Y-M-D    set the open date picker    menu V       choose a drawer menu item
 *   ok            press the dialog's OK       wait         let the app work
 *   link V [N]    follow the Nth link of a text (1 if not given)
 *   page V N      show item N of pager V, swiped to a page at a time, so the app's callbacks run
 *   restart       open the launcher activity again, with what the app has stored
 * With each screen it prints an open popup window, the latest new toast, and an intent that leaves
 * the app.
 */
@RunWith(RobolectricTestRunner::class)
class AppStart {
    /** The screens opened so far; the current one is the last that has not finished. */
    private val screens = mutableListOf<Activity>()
    private val current get() = screens.lastOrNull { !it.isFinishing }
    private var toast: android.widget.Toast? = null
    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun start() {
        backend.Backend.start()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        open(launch)
        System.`in`.bufferedReader().lineSequence().forEach { line ->
            println("> $line")
            val words = line.trim().split(" ", limit = 3)
            val arg = words.getOrElse(2) { "" }
            try {
                when (words[0]) {
                    "type" -> find(words[1]).let { (it as? TextInputLayout)?.editText ?: it as EditText }.setText(arg)
                    "tap" -> find(line.trim().substringAfter(" "))?.takeIf { it.isEnabled }?.performClick() ?: println("  (nothing enabled to tap)")
                    "pick" -> { (find(words[1]) as Spinner).setSelection(arg.toInt()); popup()?.dismiss() } // the choice closes an open list
                    "set" -> (find(words[1]) as NumberPicker).value = arg.toInt()
                    "date" -> (ShadowDialog.getLatestDialog() as DatePickerDialog).updateDate(
                        words[1].substring(0, 4).toInt(), words[1].substring(5, 7).toInt() - 1, words[1].substring(8, 10).toInt())
                    "ok" -> when (val d = dialog()) {
                        is androidx.appcompat.app.AlertDialog -> d.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
                        is android.app.AlertDialog -> d.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
                    }
                    "menu" -> current!!.findViewById<NavigationView>(R.id.navigation_view).menu
                        .performIdentifierAction(app.resources.getIdentifier(words[1], "id", app.packageName), 0)
                    "link" -> (find(words[1]) as TextView).let { view ->
                        val text = view.text as Spanned
                        text.getSpans(0, text.length, ClickableSpan::class.java).sortedBy { text.getSpanStart(it) }[(arg.toIntOrNull() ?: 1) - 1].onClick(view)
                    }
                    "page" -> (find(words[1]) as ViewPager2).let { pager ->
                        val item = arg.toInt()
                        val by = if (item > pager.currentItem) -0.6f * pager.width else 0.6f * pager.width
                        repeat(abs(item - pager.currentItem)) {
                            pager.beginFakeDrag(); pager.fakeDragBy(by); pager.endFakeDrag()
                            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
                        }
                    }
                    "restart" -> { open(launch); return@forEach }
                }
            } catch (e: RuntimeException) {
                println("  (not done: $e)")
            }
            settle()
        }
    }

    private fun dialog(): Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }

    /** The latest popup window, while it is shown over the current screen. */
    private fun popup(): PopupWindow? = shadowOf(app).latestPopupWindow?.takeIf {
        it.isShowing && (it.contentView.rootView.layoutParams as WindowManager.LayoutParams).token == current?.window?.decorView?.windowToken
    }

    /** A view of the open dialog or the screen, by id name or by the text it shows. */
    private fun find(name: String): View? {
        val id = app.resources.getIdentifier(name, "id", app.packageName)
        val roots = listOfNotNull(dialog()?.window?.decorView, current?.window?.decorView)
        if (id != 0) roots.firstNotNullOfOrNull { it.findViewById<View>(id) }?.let { return it }
        fun byText(v: View): View? = if (v is TextView && v.isShown && v.text.toString().trim().replace("\n", " / ").equals(name, true)) v
        else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { byText(g.getChildAt(it)) } }
        return roots.firstNotNullOfOrNull { byText(it) }
    }

    private fun open(intent: Intent) {
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<Activity>
        screens += Robolectric.buildActivity(cls, intent).setup().get()
        settle()
    }

    /** Runs the main looper for 3 s of app time, waits for answers, follows started activities. */
    private fun settle() {
        repeat(20) {
            ShadowLooper.idleMainLooper(150, TimeUnit.MILLISECONDS)
            Thread.sleep(50)
        }
        val next = shadowOf(app).nextStartedActivity
        if (next?.component != null) open(next) else {
            next?.let { println("== Intent: ${it.action} ${it.data} ${it.type}") }
            print()
        }
    }

    private fun print() {
        println("== Screen: ${current?.javaClass?.name}")
        fun walk(view: View) {
            if (view is NavigationView) {
                val menu = view.menu
                val items = (0 until menu.size()).map { menu.getItem(it) }.filter { it.isVisible }
                println("  menu: " + items.joinToString { app.resources.getResourceEntryName(it.itemId) + " " + it.title })
                return
            }
            if (view.visibility != View.VISIBLE) return
            if (view is TextView) {
                val text = view.text.toString().ifEmpty { (view as? EditText)?.hint?.toString() ?: "" }
                if (text.isNotBlank()) println("  " + text.replace("\n", " / "))
            }
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        current?.let { walk(it.window.decorView) }
        ShadowToast.getLatestToast()?.takeIf { it !== toast }?.let { toast = it; println("== Toast: " + ShadowToast.getTextOfLatestToast()) }
        popup()?.let { println("== Popup:"); walk(it.contentView) }
        dialog()?.let { println("== Dialog:"); walk(it.window!!.decorView) }
    }

    companion object {
        @JvmStatic
        fun main(args: Array<String>) {
            val result = JUnitCore.runClasses(AppStart::class.java)
            result.failures.forEach { println(it.trace) }
            exitProcess(if (result.wasSuccessful()) 0 else 1)
        }
    }
}

package com.jalrelin.engmio

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit
import kotlin.system.exitProcess

/**
 * The README's start (not a test; surefire does not run it): starts the app under Robolectric, its
 * host here, from the manifest's launcher activity, and prints each screen it reaches. Then it
 * reads commands from standard input, one a line:
 *   type ID TEXT   put TEXT into the view with the id name ID
 *   tap ID         click the view with the id name ID
 *   wait           let the app work for 3 seconds
 */
@RunWith(RobolectricTestRunner::class)
class AppStart {
    private var current: Activity? = null

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        open(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        System.`in`.bufferedReader().lineSequence().forEach { line ->
            val words = line.trim().split(" ", limit = 3)
            val view = words.getOrNull(1)?.let { name ->
                current?.findViewById<View>(app.resources.getIdentifier(name, "id", app.packageName))
            }
            when (words[0]) {
                "type" -> (view as EditText).setText(words.getOrElse(2) { "" })
                "tap" -> view!!.performClick()
            }
            settle()
        }
    }

    private fun open(intent: Intent) {
        val className = intent.component!!.className
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(className) as Class<Activity>
        current = Robolectric.buildActivity(cls, intent).setup().get()
        settle()
    }

    /** Runs the main looper for 3 s of app time, waits for answers, follows started activities. */
    private fun settle() {
        repeat(20) {
            ShadowLooper.idleMainLooper(150, TimeUnit.MILLISECONDS)
            Thread.sleep(50)
        }
        val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
            ?: current?.let { shadowOf(it).nextStartedActivity }
        if (next?.component != null) open(next) else print()
    }

    private fun print() {
        val activity = current ?: return
        println("== Screen: ${activity.javaClass.name}")
        fun walk(view: View) {
            if (view.visibility != View.VISIBLE) return
            if (view is TextView) {
                val text = view.text.toString().ifEmpty { (view as? EditText)?.hint?.toString() ?: "" }
                if (text.isNotBlank()) println("  " + text.replace("\n", " / "))
            }
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        walk(activity.window.decorView)
    }

    companion object {
        @JvmStatic
        fun main(args: Array<String>) {
            exitProcess(if (JUnitCore.runClasses(AppStart::class.java).wasSuccessful()) 0 else 1)
        }
    }
}

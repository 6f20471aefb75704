/*
 * Shows a non-cancellable alert built from the TITLE and MESSAGE extras, with no content view of
 * its own. On OK it launches the class named by TARGET_ACTIVITY, forwarding only horo_id, and then
 * finishes. With no target it just finishes.
 */
package com.jalrelin.engmio

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity

class DialogActivityGFO : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val alertDialogBuilder = AlertDialog.Builder(this)
            .setTitle(intent.getStringExtra("TITLE") ?: "Title")
            .setMessage(intent.getStringExtra("MESSAGE") ?: "Message")
            .setPositiveButton("OK") { dialog, _ ->
                dialog.dismiss()
                val targetActivity = intent.getStringExtra("TARGET_ACTIVITY")
                if (targetActivity != null) {
                    try {
                        // An unknown class name throws ClassNotFoundException, which is only
                        // logged. The finish() below still runs, so the activity closes either
                        // way.
                        val activityClass = Class.forName(targetActivity)
                        val newIntent = Intent(this, activityClass)
                        newIntent.putExtra("horo_id", intent.getStringExtra("horo_id"))
                        startActivity(newIntent)
                    } catch (e: ClassNotFoundException) {
                        e.printStackTrace()
                    }
                    finish()
                } else {
                    finish()
                }
            }
            .setCancelable(false)
        val dialog = alertDialogBuilder.create()
        dialog.show()
    }


}

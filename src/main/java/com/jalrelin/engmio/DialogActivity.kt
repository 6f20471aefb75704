/*
 * Shows a non-cancellable alert over a full-screen pattern image, worded from the TITLE and
 * MESSAGE extras. On OK it either launches the class named by TARGET_ACTIVITY and copies over the
 * extras that PREFIX selects, or, with no target, lets PREFIX pick a helper call. Both paths then
 * finish this activity.
 */
package com.jalrelin.engmio

import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity

class DialogActivity : AppCompatActivity() {
    val context: DialogActivity = this
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val imageView = ImageView(this)
        imageView.setImageResource(R.drawable.pattern1)
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        setContentView(imageView)
        // Read once here. It decides which extras go to the target, or which helper runs when
        // there is no target. A missing PREFIX matches none of the cases.
        val whatIs = intent.getStringExtra("PREFIX")


        val alertDialogBuilder = AlertDialog.Builder(this)
            .setTitle(intent.getStringExtra("TITLE") ?: "Title")
            .setMessage(intent.getStringExtra("MESSAGE") ?: "Message")
            .setPositiveButton("OK") { dialog, _ ->
                dialog.dismiss() // Закрываем текущий диалог
                // Проверяем, есть ли указанная Activity
                val targetActivity = intent.getStringExtra("TARGET_ACTIVITY")
                if (targetActivity != null) {
                    // The extra must be a fully qualified class name, such as
                    // com.jalrelin.engmio.SignupActivity. An unknown name throws
                    // ClassNotFoundException, which is only logged, so nothing is launched.
                    try {
                        // Переходим на указанную Activity
                        val activityClass = Class.forName(targetActivity)
                        val newIntent = Intent(this, activityClass)
                        // With "solar" five extras are forwarded and with "cftd" only horo_id. Any
                        // other value starts the target with none of these extras.
                        if (whatIs=="solar"){
                            newIntent.putExtra("accurate_time_of_solar", intent.getStringExtra("accurate_time_of_solar"))
                            newIntent.putExtra("choose_message", intent.getStringExtra("choose_message"))
                            newIntent.putExtra("title_message", intent.getStringExtra("title_message"))
                            newIntent.putExtra("horo_id", intent.getStringExtra("horo_id"))
                            newIntent.putExtra("solar_year", intent.getStringExtra("solar_year"))
                        }else if (whatIs=="cftd"){
                            newIntent.putExtra("horo_id", intent.getStringExtra("horo_id"))
                        }
                        startActivity(newIntent)

                    } catch (e: ClassNotFoundException) {
                        e.printStackTrace()
                    }
                    // Runs whether or not the launch succeeded, so this dialog activity does not
                    // stay behind the target.
                    finish()
                } else {
                    // Values not listed here, and "update_end", run nothing and go straight on to
                    // finish().
                    when(whatIs){
                        "NO_MEMBERSHIP" -> {
                            val context = this
                            val action = "no_subscribe"
                            openProfile(context, action)
                        }
                        "need_signup" -> {
                            val intent2 = Intent(applicationContext, SignupActivity::class.java)
                            context.startActivity(intent2)
                        }
                        "update_app" -> {
                            updateApp(context)
                        }
                        "update_end" -> {
                        }
                        "cftd_ok" -> {
                            func_get_cftd_view(context, intent.getStringExtra("horo_id").toString())
                        }
                        "limit" -> {
                            loadUserHoros(context)
                        }
                        "cftd_error" -> {
                            loadUserHoros(context)
                        }
                        "file_error" -> {
                            loadUserHoros(context)
                        }
                    }

                    finish()
                }
            }
            .setCancelable(false)
        // Because of setCancelable(false), back presses and outside taps cannot close the dialog,
        // so OK is the only way out.
        val dialog = alertDialogBuilder.create()
        dialog.show()
    }
}

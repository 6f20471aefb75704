package com.jalrelin.engmio

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.animation.AnimationUtils
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity

class SplashActivity : AppCompatActivity() {
    // Handler() with no argument binds to the current thread's looper, here the main thread.
    private val handler = Handler()

    @SuppressLint("MissingInflatedId")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)

        val logo = findViewById<ImageView>(R.id.splash_logo)
        val fadeInAnimation = AnimationUtils.loadAnimation(this, R.anim.fade_in)
        logo.startAnimation(fadeInAnimation)

        // After 3000 ms it opens MainActivity.
        handler.postDelayed({
            val intent = Intent(this, MainActivity::class.java)
            startActivity(intent)
            // finish() removes the splash from the back stack, so Back does not return to it.
            finish()
        }, 3000) // 3 секунды заставка
    }

    override fun onDestroy() {
        // A splash left with Back opens nothing afterwards.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }
}

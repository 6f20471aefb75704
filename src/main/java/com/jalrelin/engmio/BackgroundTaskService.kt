package com.jalrelin.engmio

import android.app.Service
import android.content.Intent
import android.os.Handler
import android.os.IBinder
import android.os.Looper

class BackgroundTaskService : Service() {

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Use a handler to delay the task by 5 seconds (5000 milliseconds)
        Handler(Looper.getMainLooper()).postDelayed({
            loadUserHoros(applicationContext)

            // Stop the service after the task is done to save resources
            stopSelf()
        }, 5000)

        // If the process dies during the delay, the system does not restart the service and the
        // load never runs.
        return START_NOT_STICKY
    }
}

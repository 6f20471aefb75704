/*
 * Fetches a package from a URL with OkHttp, whose callback runs off the calling thread, and writes
 * it to AppGlobals.APP_FILE_NAME in the app's files directory. It then opens that file with an
 * ACTION_VIEW intent through the FileProvider authority packageName plus ".fileprovider". A
 * connection failure or an unsuccessful HTTP code is only printed, and nothing is retried or
 * reported to the caller.
 */
package unnamed

import android.content.Context
import android.content.Intent
import androidx.core.content.FileProvider
import com.jalrelin.engmio.AppGlobals
import java.io.File
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

/**
 * Downloads the app's new package into app storage and hands it to the system installer through
 * the FileProvider declared for xml/file_paths.
 */
class ApkUpdater2(context: Context) {
    /**
     * The application context lets an activity be started from outside any screen, which is why
     * install adds FLAG_ACTIVITY_NEW_TASK.
     */
    private val context = context.applicationContext

    fun startUpdate(apkUrl: String) {
        OkHttpClient().newCall(Request.Builder().url(apkUrl).build()).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                println("Update download error: ${e.message}")
            }

            override fun onResponse(call: Call, response: Response) {
                // use closes the response on every path, including the early return for an
                // unsuccessful code.
                response.use {
                    if (!response.isSuccessful) {
                        println("Update download error: ${response.code}")
                        return
                    }
                    // Each update writes to the same file name, replacing any earlier download.
                    val apk = File(context.filesDir, AppGlobals.APP_FILE_NAME)
                    apk.outputStream().use { out -> response.body!!.byteStream().copyTo(out) }
                    install(apk)
                }
            }
        })
    }

    private fun install(apk: File) {
        val uri = FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", apk)
        val intent = Intent(Intent.ACTION_VIEW).apply {
            setDataAndType(uri, "application/vnd.android.package-archive")
            // The read grant lets the installer open the content URI.
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }
}

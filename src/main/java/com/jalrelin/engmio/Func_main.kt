package com.jalrelin.engmio

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import io.appmetrica.analytics.AppMetrica
import java.io.IOException
import java.util.Locale
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import org.json.JSONArray
import org.json.JSONObject
import unnamed.ApkUpdater2
import unnamed.SecureStorage

fun loadCards(context: Context) {
    var ds = EncryptedDictionary(context,"usrcrds.json")
    var model = ds.loadJson()
    // When loadJson returns null, nothing is opened.
    if (model != null){
        val intent = Intent(context, UserHorosActivity2::class.java).apply {
            putExtra("user_horos_data", model)
        }
        // Starting an activity from a non-Activity context without FLAG_ACTIVITY_NEW_TASK throws,
        // hence the flag in the else branch.
        if (context is Activity) {
            context.startActivity(intent)
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

}
fun loadHelp(context: Context) {
    context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://app.example/cabinet/help_view")))
}
fun loadInfo(context: Context) {
    context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://app.example/cabinet/help_view#help_about_forecast")))
}
fun loadInstruction(context: Context) {
    context.startActivity(Intent(context, InstructionActivity::class.java))
}
fun loadNews(context: Context, prefix:String) {
    val intent = Intent(context, NewsActivity::class.java).apply {
        putExtra("prefix", prefix)
    }
    if (context is Activity) {
        context.startActivity(intent)
    } else {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
fun loadUserHoros(context: Context) {
    println("Запуск com.jalrelin.engmio.loadUserHoros")
    val jsonObject = JSONObject().apply {
        put("token", AppGlobals.access)
    }

    val request = Request.Builder()
        .url("https://app.example/api/1/horo-orders/")

        .get()
        .addHeader("Content-Type", "application/json")
        .build()

    val client = OkHttpClient.Builder()
        .addInterceptor(TokenInterceptor(context))
        .build()
    client.newCall(request).enqueue(object : Callback {
        // Network failures are only logged, and the user sees nothing.
        override fun onFailure(call: Call, e: IOException) {
            println("Sending error: ${e.message}")
        }

        override fun onResponse(call: Call, response: Response) {
            response.use {
                // Any non-2xx status opens the update dialog, not just one specific code.
                if (!response.isSuccessful) {
                    println("Server error: ${response.code}")
                    // The intent is built on the application context with NEW_TASK so it can start
                    // whatever kind of context was passed in.
                    val intent = Intent(context.applicationContext, DialogActivity::class.java)
                    val title = context.getString(R.string.need_update_title)
                    val message = context.getString(R.string.need_update_msg)
                    intent.putExtra("PREFIX","update_app")
                    intent.putExtra("TITLE", title)
                    intent.putExtra("MESSAGE", message)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    context.startActivity(intent)
                } else {
                    // The body can be read only once. It is consumed here and closed by use.
                    val responseBody = response.body?.string()
                    responseBody?.let {
                        // Bodies under 10 characters count as no orders. For example, an empty
                        // list "[]" is 2 characters and opens AddNewCardActivity. Anything longer
                        // is cached and shown.
                        if (it.length < 10) {
                            AppGlobals.userHoros = false
                            context.startActivity(Intent(context, AddNewCardActivity::class.java))
                        } else {
                            AppGlobals.userHoros = true
                            // This file name matches the one in loadCards, which reopens this
                            // cached response without a request, so the two must stay the same.
                            val ds = EncryptedDictionary(context,"usrcrds.json")
                            ds.saveJson(it)
                            val intent = Intent(context, UserHorosActivity::class.java).apply {
                                putExtra("user_horos_data", it)
                            }
                            if (context is Activity) {
                                context.startActivity(intent)
                            } else {
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                context.startActivity(intent)
                            }
                        }
                    }
                }
            }
        }
    })
}
fun openMenu() {

}
fun openProfile(context: Context,status:String) {
    // Any status other than "menu" or "no_subscribe" is reported as the profile event.
    if(status == "menu") AppMetrica.reportEvent("Меню: Подписка",  mapOf("user" to AppGlobals.userEmail))
    else if(status == "no_subscribe") AppMetrica.reportEvent("Меню: Нет подписки", mapOf("user" to AppGlobals.userEmail))
    else  AppMetrica.reportEvent("Меню: Профиль", mapOf("user" to AppGlobals.userEmail))
    var ss = SecureStorage(context)

    ss.getData("access")
    var email = ss.getData("email")
    // Тело запроса с токеном доступа и email
    val jsonObject = JSONObject().apply {
        put("token", AppGlobals.access)
        put("email", email)
    }
    val jsonBody = jsonObject.toString()

    val requestBody = jsonBody.toRequestBody("application/json; charset=utf-8".toMediaType())
    val request = Request.Builder()
        .url("https://app.example/api/1/apiprof/")
        .post(requestBody)
        .addHeader("Content-Type", "application/json")
        .build()

    val client = OkHttpClient.Builder().addInterceptor(TokenInterceptor(context)).build()
    client.newCall(request).enqueue(object : Callback {
        override fun onFailure(call: Call, e: IOException) {
            println("Sending error: ${e.message}")
        }

        override fun onResponse(call: Call, response: Response) {
            response.use {
                if (!response.isSuccessful) {
                    println("Server error: ${response.code}")
                } else {
                    val responseBody = response.body?.string()
                    println("загрузка данных profile с сервера")
                    val intent = Intent(context, ProfileActivity::class.java).apply {
                        // This is null when the response has no body, and ProfileActivity receives
                        // the extra as it is.
                        putExtra("get_data", responseBody)
                        putExtra("email", email)
                    }
                    if (context is Activity) {
                        context.startActivity(intent)
                    } else {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        context.startActivity(intent)
                    }
                }

            }
        }
    })
}

fun openSupportMsg(context: Context) {
    val intent = Intent(context, SupportMessageActivity::class.java)
    if (context is Activity) {
        context.startActivity(intent)
    } else {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
fun sendCredentials(email:String, password:String, context: Context) {
    //Тут идет получение токенов с сервера
    println("Запуск com.jalrelin.engmio.sendCredentials")
    val jsonObject = JSONObject().apply {
        put("email", email)
        put("password", password)
        put("app_version",3)
    }
    val jsonBody = jsonObject.toString()
    val requestBody = jsonBody.toRequestBody("application/json; charset=utf-8".toMediaType())
    val request = Request.Builder()
        .url("https://app.example/api/token/")
        .post(requestBody)
        .addHeader("Referer", "REFERER_KEY_PLACEHOLDER")
        .build()

    // Unlike the other requests, this client has no TokenInterceptor, since this call is the one
    // that returns the access and refresh tokens.
    val client = OkHttpClient()

    client.newCall(request).enqueue(object : Callback {
        // A failed connection is only logged, so no toast or dialog appears on sign-in.
        override fun onFailure(call: Call, e: IOException) {
            println("Sending error: ${e.message}")
        }
        override fun onResponse(call: Call, response: Response) {
            response.use {
                // A 403 shows a toast and a 401 opens the sign-up dialog. Any other failure is
                // only logged.
                if (!response.isSuccessful) {
                    println("Server error: ${response.code}")
                    if(response.code == 403){
                        // OkHttp runs this callback on a background thread, so the toast is posted
                        // to the main looper, because a Toast must be shown from a Looper thread.
                        Handler(Looper.getMainLooper()).post {
                            Toast.makeText(
                                context,
                                context.getString(R.string.sign_in_update_app),
                                Toast.LENGTH_LONG
                            ).show()
                        }
                    }else if(response.code == 401){
                        val intent = Intent(context.applicationContext, DialogActivity::class.java)
                        val title = context.getString(R.string.need_signup)
                        val message = context.getString(R.string.need_signup_txt)
                        intent.putExtra("PREFIX","need_signup")
                        intent.putExtra("TITLE", title)
                        intent.putExtra("MESSAGE", message)
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        context.startActivity(intent)
                    }
                } else {
                    val responseBody = response.body?.string()
                    // A null body becomes "{}". Every getString, getBoolean and getInt below
                    // throws JSONException on a missing key. All required reads happen before
                    // anything is written, so a missing field aborts before storage or AppGlobals
                    // are touched.
                    val jsonResponse = JSONObject(responseBody ?: "{}")
                    val refresh = jsonResponse.getString("refresh")
                    val access = jsonResponse.getString("access")
                    val start_of_current_week = jsonResponse.getString("start_current_week")
                    val start_of_next_week = jsonResponse.getString("start_next_week")
                    println("start_current_week $start_of_current_week")
                    println("start_next_week $start_of_next_week")
                    // The membership_global flag ends up in AppGlobals.membershipGlobal despite
                    // the variable name. The integer news_last_key is read separately below.
                    val news_last_key = jsonResponse.getBoolean("membership_global")
                    val membershipStatusInfo = jsonResponse.getBoolean("membership_status_info")
                    val trialStatusInfo = jsonResponse.getBoolean("trial_status_info")
                    val membershipNumberOfUsers = jsonResponse.getInt("cftd_user_count")
                    val gfo_price = jsonResponse.getInt("gfo_price")
                    val tfo_price = jsonResponse.getInt("tfo_price")
                    val favor_price = jsonResponse.getInt("favor_price")
                    val news_last_key_int = jsonResponse.getInt("news_last_key")
                    val list_of_news = jsonResponse.getString("astroevents")
                    val c_name = jsonResponse.getString("currency_name")
                    val paid_forecast_enabled = jsonResponse.getBoolean("paid_forecast_enabled")
                    val membershipLimits = jsonResponse.getInt("membershipLimits")
                    val email_is_verified = jsonResponse.getBoolean("email_is_verified")
                    val isNewVersion = jsonResponse.getBoolean("is_new_version")
                    val needUpdate = jsonResponse.getBoolean("need_update")
                    var instruction_dict = jsonResponse.getJSONObject("instruction_dict")
                    val instrContext = context
                    var diction = HashMap<String, String>()
                    // The whole instruction object is stored as one string under the key
                    // "instruction_dict".
                    val ds_instr = EncryptedDictionary(instrContext,"instr.json")
                    diction["instruction_dict"] = instruction_dict.toString()
                    ds_instr.saveDictionary(diction)
                    // house_system_tup is optional. A missing array leaves an empty list in
                    // AppGlobals.
                    val jsonArray: JSONArray = jsonResponse.optJSONArray("house_system_tup") ?: JSONArray()
                    val tuple = mutableListOf<Any>()
                    for (i in 0 until jsonArray.length()) {
                        val value = jsonArray.get(i)
                        tuple.add(value)
                    }
                    var ss = SecureStorage(context)
                    ss.saveData("email",email)
                    ss.saveData("password",password)
                    AppGlobals.userEmail = email
                    AppGlobals.membershipGlobal = news_last_key
                    AppGlobals.membershipStatusInfo = membershipStatusInfo
                    AppGlobals.trialStatusInfo = trialStatusInfo
                    AppGlobals.cftd_user_count = membershipNumberOfUsers
                    AppGlobals.tuple_of_house_systems = tuple
                    AppGlobals.gfo_price = gfo_price
                    AppGlobals.tfo_price = tfo_price
                    AppGlobals.favor_price = favor_price
                    AppGlobals.news_last_key = news_last_key_int
                    AppGlobals.is_new_version = isNewVersion
                    AppGlobals.need_update = needUpdate
                    AppGlobals.MEMBERSHIP_FORECAST_CARDS_LIMIT = membershipLimits
                    AppGlobals.start_current_week = start_of_current_week
                    AppGlobals.start_next_week = start_of_next_week
                    AppGlobals.ASTROEVENTS = list_of_news
                    AppGlobals.currency_name = c_name
                    AppGlobals.paid_forecast_enabled = paid_forecast_enabled
                    // Tokens are written before syncNews and loadUserHoros are started below.
                    ss.saveData("refresh",refresh)
                    ss.saveData("access",access)
                    println("need_update $needUpdate")
                    println("membershipGlobal $news_last_key")
                    println("news_last_key $news_last_key_int")
                    syncNews(context,"https://app.example/api/",AppGlobals.news_filename)
                    // A required update wins over everything else. Only when none is needed does
                    // email verification choose between the orders screen and SignupEndActivity.
                    if (needUpdate) {
                        val intent = Intent(context.applicationContext, DialogActivity::class.java)
                        val title = context.getString(R.string.need_update_title)
                        val message = context.getString(R.string.need_update_msg)
                        intent.putExtra("PREFIX","update_app")
                        intent.putExtra("TITLE", title)
                        intent.putExtra("MESSAGE", message)
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        context.startActivity(intent)
                    } else if (email_is_verified) {
                        loadUserHoros(context)
                    } else {
                        context.startActivity(Intent(context, SignupEndActivity::class.java))
                    }
                }
            }
        }
    })

}

fun setLocale(context: Context, language: String) {
    val locale = Locale(language)
    // setDefault changes the process-wide default locale, while updateConfiguration only updates
    // the resources of this context.
    Locale.setDefault(locale)

    // Обновляем конфигурацию ресурсов
    val config = Configuration(context.resources.configuration)
    config.setLocale(locale)
    context.resources.updateConfiguration(config, context.resources.displayMetrics)
}
fun updateApp(context: Context) {
    val apkUrl = "https://app.example/file/app_last.apk"

    ApkUpdater2(context).startUpdate(apkUrl)
}

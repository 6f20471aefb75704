/*
 * Most functions here turn a user action into a call to the app's API and then open a screen, show
 * a dialog or write a file that the next screen reads. Requests are sent asynchronously with
 * OkHttp, so answers arrive on OkHttp's background thread; that is why launches add
 * FLAG_ACTIVITY_NEW_TASK when the context is not an Activity, and the Toast is posted to the main
 * looper. sendCredentials is the login step. It fills SecureStorage and AppGlobals with tokens and
 * server settings that later calls read, such as the week start dates, the card limit and the
 * access token. postToApi is the shared sender for the later functions: each passes a path and a
 * map, and decides by the status code what to open. loadUserHoros caches the card list in the
 * encrypted "usrcrds.json", and loadCards reopens that file without a request.
 */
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

/**
 * Reads the card list that loadUserHoros cached in "usrcrds.json" and opens UserHorosActivity2
 * with it. When loadJson gives null, for example before any cards were cached, no screen opens. A
 * context that is not an Activity has no task to start into, so Android requires
 * FLAG_ACTIVITY_NEW_TASK there; the same branch recurs in the launchers below.
 */
fun loadCards(context: Context) {
    var ds = EncryptedDictionary(context,"usrcrds.json")
    var model = ds.loadJson()
    if (model != null){
        val intent = Intent(context, UserHorosActivity2::class.java).apply {
            putExtra("user_horos_data", model)
        }
        if (context is Activity) {
            context.startActivity(intent)
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

}
/**
 * ACTION_VIEW on an https Uri lets whichever installed app handles web links show the help page.
 */
fun loadHelp(context: Context) {
    context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://app.example/cabinet/help_view")))
}
fun loadInfo(context: Context) {
    // The part after # is a fragment, so the same help page opens at the about-forecast section.
    context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://app.example/cabinet/help_view#help_about_forecast")))
}
fun loadInstruction(context: Context) {
    context.startActivity(Intent(context, InstructionActivity::class.java))
}
/**
 * prefix is passed on unchanged as the "prefix" extra; func_load_horo_features opens the same
 * screen with its set_type as prefix after writing "<set_type>.json".
 */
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
/**
 * GETs the user's cards and routes by the answer. A non-2xx answer shows the update dialog, a
 * short body means the user has no cards, and any other body is cached and shown.
 * func_send_new_cards, update_card_archive_status and the login call this to refresh the card view
 * after a change.
 */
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

    // A new client is built for each call with TokenInterceptor added, so this GET passes through
    // the same interceptor as postToApi's requests.
    val client = OkHttpClient.Builder()
        .addInterceptor(TokenInterceptor(context))
        .build()
    client.newCall(request).enqueue(object : Callback {
        override fun onFailure(call: Call, e: IOException) {
            println("Sending error: ${e.message}")
        }

        override fun onResponse(call: Call, response: Response) {
            // use closes the response when the block ends, even if it throws; the body can be read
            // only once, so it is read into a string a single time.
            response.use {
                if (!response.isSuccessful) {
                    println("Server error: ${response.code}")
                    // Every non-2xx status opens the update dialog here, not only one about an old
                    // version; PREFIX "update_app" is what chooses the dialog's OK action.
                    val intent = Intent(context.applicationContext, DialogActivity::class.java)
                    val title = context.getString(R.string.need_update_title)
                    val message = context.getString(R.string.need_update_msg)
                    intent.putExtra("PREFIX","update_app")
                    intent.putExtra("TITLE", title)
                    intent.putExtra("MESSAGE", message)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    context.startActivity(intent)
                } else {
                    val responseBody = response.body?.string()
                    responseBody?.let {
                        // Example: a body "[]" (2 chars) counts as no cards, sets isUserHoros to
                        // false and opens AddNewCardActivity; a body of 10 or more chars is taken
                        // as card data. A null body skips both branches, so no screen opens.
                        if (it.length < 10) {
                            AppGlobals.isUserHoros = false
                            startScreen(context, Intent(context, AddNewCardActivity::class.java))
                        } else {
                            // The flag and the encrypted cache are written before the screen
                            // starts, so loadCards can later show this same list from
                            // "usrcrds.json" without a request.
                            AppGlobals.isUserHoros = true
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
/**
 * Reports one analytics event chosen by status: "menu", "no_subscribe", or any other value as the
 * profile event, each tagged with AppGlobals.userEmail. It then POSTs the access token and the
 * stored email to the profile endpoint and hands the raw answer to ProfileActivity.
 */
fun openProfile(context: Context,status:String) {
    if(status == "menu") AppMetrica.reportEvent("Меню: Подписка",  mapOf("user" to AppGlobals.userEmail))
    else if(status == "no_subscribe") AppMetrica.reportEvent("Меню: Нет подписки", mapOf("user" to AppGlobals.userEmail))
    else  AppMetrica.reportEvent("Меню: Профиль", mapOf("user" to AppGlobals.userEmail))
    var ss = SecureStorage(context)

    ss.getData("access")
    var email = ss.getData("email")
    // Тело запроса с токеном доступа и email
    val jsonObject = JSONObject().apply {
        put("token", AppGlobals.access)
        // SecureStorage can give null for a missing email; org.json's put with a null value
        // removes the key, so the body then carries only the token.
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
                // Non-2xx answers are only logged; no screen opens and the user sees nothing.
                if (!response.isSuccessful) {
                    println("Server error: ${response.code}")
                } else {
                    val responseBody = response.body?.string()
                    println("загрузка данных profile с сервера")
                    val intent = Intent(context, ProfileActivity::class.java).apply {
                        // responseBody is null when the answer has no body, and ProfileActivity
                        // then gets null under "get_data".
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
/**
 * Login. It posts email, password and app_version 3 and handles the answer by status: 403 shows a
 * Toast, 401 opens the signup dialog, and other errors are only logged. On success it stores
 * tokens and settings, starts syncNews and chooses the next screen.
 */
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

    // A plain client without TokenInterceptor; no access token exists yet at this point.
    val client = OkHttpClient()

    client.newCall(request).enqueue(object : Callback {
        override fun onFailure(call: Call, e: IOException) {
            println("Sending error: ${e.message}")
        }
        override fun onResponse(call: Call, response: Response) {
            response.use {
                if (!response.isSuccessful) {
                    println("Server error: ${response.code}")
                    if(response.code == 403){
                        // OkHttp calls onResponse off the main thread, and a Toast needs a thread
                        // with a Looper, so showing it is posted to the main looper.
                        Handler(Looper.getMainLooper()).post {
                            Toast.makeText(
                                context,
                                context.getString(R.string.sign_in_update_app),
                                Toast.LENGTH_LONG
                            ).show()
                        }
                    }else if(response.code == 401){
                        // PREFIX "need_signup" is the same dialog that func_send_forgot shows when
                        // a password reset fails.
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
                    // A null body becomes "{}", and then the first getString throws JSONException.
                    // Every key read below with getString, getBoolean, getInt or getJSONObject
                    // must be present with that type; otherwise the rest of this block, token
                    // storage included, does not run.
                    val jsonResponse = JSONObject(responseBody ?: "{}")
                    val refresh = jsonResponse.getString("refresh")
                    val access = jsonResponse.getString("access")
                    val start_of_current_week = jsonResponse.getString("start_current_week")
                    val start_of_next_week = jsonResponse.getString("start_next_week")
                    println("start_current_week $start_of_current_week")
                    println("start_next_week $start_of_next_week")
                    // The boolean "membership_global" goes into news_last_key and then
                    // AppGlobals.membershipGlobal; the int "news_last_key" goes into
                    // news_last_key_int.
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
                    // The whole instruction_dict object is stored as one JSON string under the key
                    // "instruction_dict" in the encrypted "instr.json".
                    var instruction_dict = jsonResponse.getJSONObject("instruction_dict")
                    var diction = HashMap<String, String>()
                    val ds_instr = EncryptedDictionary(context,"instr.json")
                    diction["instruction_dict"] = instruction_dict.toString()
                    ds_instr.saveDictionary(diction)
                    // optJSONArray gives null when the key is missing or is not an array, so the
                    // list falls back to empty; elements keep their JSON runtime types as Any.
                    val jsonArray: JSONArray = jsonResponse.optJSONArray("house_system_tup") ?: JSONArray()
                    val tuple = mutableListOf<Any>()
                    for (i in 0 until jsonArray.length()) {
                        val value = jsonArray.get(i)
                        tuple.add(value)
                    }
                    // Email and password are written only after every field above has parsed, so a
                    // malformed answer leaves the stored credentials as they were.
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
                    // Tokens go both to SecureStorage and to AppGlobals: refreshAccessTokenSuspend
                    // reads "refresh" from SecureStorage, while openProfile sends
                    // AppGlobals.access, so both copies are set here.
                    ss.saveData("refresh",refresh)
                    ss.saveData("access",access)
                    AppGlobals.refresh = refresh
                    AppGlobals.access = access
                    println("need_update $needUpdate")
                    println("membershipGlobal $news_last_key")
                    println("news_last_key $news_last_key_int")
                    // syncNews runs before the branch below, so it starts on every successful
                    // login, including one that ends in the update dialog.
                    syncNews(context,"https://app.example/api/",AppGlobals.news_filename)
                    // need_update is checked before email verification. A verified user goes on to
                    // loadUserHoros, which makes a second request; an unverified one goes to
                    // SignupEndActivity.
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

/**
 * Example: "ru" gives Locale("ru"). setDefault changes the JVM-wide default locale used by
 * formatting, and updateConfiguration makes later getString calls on this context's resources pick
 * that language's strings where they exist.
 */
fun setLocale(context: Context, language: String) {
    val locale = Locale(language)
    Locale.setDefault(locale)

    // Обновляем конфигурацию ресурсов
    val config = Configuration(context.resources.configuration)
    config.setLocale(locale)
    context.resources.updateConfiguration(config, context.resources.displayMetrics)
}
/**
 * Passes a fixed APK address to ApkUpdater2.startUpdate; downloading and installing are left to
 * that class.
 */
fun updateApp(context: Context) {
    val apkUrl = "https://app.example/file/app_last.apk"

    ApkUpdater2(context).startUpdate(apkUrl)
}

// ------------------ Requests to the app's API (API_URL) ------------------

/** Starts a screen from any context: one that is not an Activity needs a new task. */
private fun startScreen(context: Context, intent: Intent) {
    if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    context.startActivity(intent)
}

/**
 * POSTs data as JSON to API_URL + path through TokenInterceptor. onAnswer gets the status code
 * and the body on OkHttp's thread; a failed connection is only logged, as in loadUserHoros.
 */
private fun postToApi(context: Context, path: String, data: Map<String, Any?>, onAnswer: (Int, String) -> Unit) {
    // JSONObject(data) turns the map into the body, e.g. mapOf("days" to 30) gives {"days":30}; a
    // JSONObject value such as func_update_context's answers stays a nested object.
    val requestBody = JSONObject(data).toString().toRequestBody("application/json; charset=utf-8".toMediaType())
    // The path is appended to API_URL with no separator added, so every path here has no leading
    // slash, e.g. "1/cftd/".
    val request = Request.Builder().url("${AppGlobals.API_URL}$path").post(requestBody).build()
    val client = OkHttpClient.Builder().addInterceptor(TokenInterceptor(context)).build()
    client.newCall(request).enqueue(object : Callback {
        override fun onFailure(call: Call, e: IOException) {
            println("Sending error: ${e.message}")
        }

        override fun onResponse(call: Call, response: Response) {
            // onAnswer gets every HTTP answer, 4xx and 5xx included, with "" when there is no
            // body; each caller decides by code.
            response.use { onAnswer(response.code, response.body?.string() ?: "") }
        }
    })
}

/** Writes the answer to a private file and opens the screen that reads it by "fileName". */
private fun openWithFile(context: Context, body: String, fileName: String, intent: Intent) {
    // MODE_PRIVATE replaces any earlier file of that name, so e.g. each func_get_solar call
    // overwrites "solar.json"; toByteArray writes the body as UTF-8.
    context.openFileOutput(fileName, Context.MODE_PRIVATE).use { it.write(body.toByteArray()) }
    startScreen(context, intent.putExtra("fileName", fileName))
}

/** The code's own dialog screen; prefix chooses what its OK button does. */
private fun showDialog(context: Context, prefix: String?, title: String, message: String, extras: Map<String, String> = emptyMap()) {
    // applicationContext with FLAG_ACTIVITY_NEW_TASK lets this run from OkHttp callbacks whatever
    // context was passed.
    val intent = Intent(context.applicationContext, DialogActivity::class.java)
    intent.putExtra("PREFIX", prefix)
    intent.putExtra("TITLE", title)
    intent.putExtra("MESSAGE", message)
    // Extras are put after the standard ones, so a key named PREFIX, TITLE or MESSAGE in extras
    // would replace that value.
    extras.forEach { (key, value) -> intent.putExtra(key, value) }
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    context.startActivity(intent)
}

/** The "message" of an error answer, or the answer itself when it is not JSON. */
private fun errorMessage(body: String): String =
    try { JSONObject(body).getString("message") } catch (e: Exception) { body }

/**
 * Returns a new access token from the stored refresh token, or null when no refresh token is
 * stored, the status is not 2xx, or any exception occurs. On success the new token goes to both
 * SecureStorage and AppGlobals, the same two places that sendCredentials fills. execute blocks the
 * calling thread until the answer arrives.
 */
suspend fun refreshAccessTokenSuspend(context: Context): String? {
    val ss = SecureStorage(context)
    val refresh = ss.getData("refresh") ?: return null
    val requestBody = JSONObject().put("refresh", refresh).toString()
        .toRequestBody("application/json; charset=utf-8".toMediaType())
    val request = Request.Builder().url("${AppGlobals.API_URL}token/refresh/").post(requestBody).build()
    return try {
        // A client without TokenInterceptor: this call is the one that makes a new access token.
        OkHttpClient().newCall(request).execute().use { response ->
            if (!response.isSuccessful) return null
            // The return null on a failed status leaves the whole function from inside use, which
            // still closes the response; a 2xx body without "access" throws and ends in the catch
            // below.
            val access = JSONObject(response.body?.string() ?: "{}").getString("access")
            ss.saveData("access", access)
            AppGlobals.access = access
            access
        }
    } catch (e: Exception) {
        println("Token refresh error: ${e.message}")
        null
    }
}

/**
 * Any 2xx, e.g. 201, opens SignupEndActivity; otherwise the dialog shows the server's "message" or
 * the raw body, with a null PREFIX.
 */
fun func_signup(context: Context, email: String, password: String, password2: String) {
    val data = mapOf("email" to email, "password" to password, "password2" to password2)
    postToApi(context, "signup/", data) { code, body ->
        if (code in 200..299) {
            startScreen(context, Intent(context, SignupEndActivity::class.java))
        } else {
            showDialog(context, null, context.getString(R.string.error_title_signup), errorMessage(body))
        }
    }
}

/**
 * The answer body is ignored: 2xx opens PayEndActivity marked "forgot_pass", and any other status
 * shows the need_signup dialog.
 */
fun func_send_forgot(context: Context, email: String) {
    postToApi(context, "password/reset/", mapOf("email" to email)) { code, _ ->
        if (code in 200..299) {
            startScreen(context, Intent(context, PayEndActivity::class.java).putExtra("prefix_order_number", "forgot_pass"))
        } else {
            showDialog(context, "need_signup", context.getString(R.string.need_signup_forgot), context.getString(R.string.need_signup_forgot_txt))
        }
    }
}

/**
 * On 2xx, loadUserHoros reloads the cards. 403 is the card limit case, and other errors show the
 * server's message under the file_error prefix.
 */
fun func_send_new_cards(context: Context, data: HashMap<String, String>) {
    postToApi(context, "1/horo-orders/new/", data) { code, body ->
        if (code in 200..299) {
            loadUserHoros(context)
        } else if (code == 403) {
            // Example: with membershipStatusInfo true and a limit of 5, the text is
            // limit_error_message followed by " (5)".
            val message = if (AppGlobals.membershipStatusInfo == true) R.string.limit_error_message
            else R.string.limit_error_message_subscribe_off
            showDialog(context, "limit", context.getString(R.string.limit_error_title),
                context.getString(message) + " (" + AppGlobals.MEMBERSHIP_FORECAST_CARDS_LIMIT + ")")
        } else {
            showDialog(context, "file_error", context.getString(R.string.file_error), errorMessage(body))
        }
    }
}

fun update_card_archive_status(orderHoro: OrderHoro?, context: Context, set_type: String) {
    // set_type is sent as "action"; only a 2xx answer reloads the cards, and failures are silent.
    postToApi(context, "1/horo-orders/archive/", mapOf("id" to orderHoro?.id, "action" to set_type)) { code, _ ->
        if (code in 200..299) loadUserHoros(context)
    }
}

fun func_get_week_forecast_text(context: Context, orderHoro: OrderHoro?, week_type: String) {
    // "current" picks start_current_week and any other week_type picks start_next_week; both
    // values come from the login answer.
    val weekStart = if (week_type == "current") AppGlobals.start_current_week else AppGlobals.start_next_week
    val data = mapOf("horo_id" to orderHoro?.id, "week_type" to week_type, "start_of_week" to weekStart)
    postToApi(context, "1/week-forecast/", data) { code, body ->
        if (code in 200..299) openWithFile(context, body, "week_forecast.json", Intent(context, WeekForecastActivity::class.java))
    }
}

fun func_load_horo_features(context: Context, orderHoro: OrderHoro?, set_type: String) {
    // The file name comes from set_type, e.g. "x" gives "x.json", and NewsActivity gets the same
    // value as "prefix".
    postToApi(context, "1/horo-features/", mapOf("horo_id" to orderHoro?.id, "set_type" to set_type)) { code, body ->
        if (code in 200..299) {
            openWithFile(context, body, "$set_type.json", Intent(context, NewsActivity::class.java).putExtra("prefix", set_type))
        }
    }
}

fun func_load_context(context: Context, orderHoro: OrderHoro?) {
    postToApi(context, "1/horo-context/", mapOf("horo_id" to orderHoro?.id)) { code, body ->
        if (code in 200..299) {
            // horo_id is passed as an extra as well, so UpdateContextActivity can send it back
            // through func_update_context.
            openWithFile(context, body, "horo_context.json", Intent(context, UpdateContextActivity::class.java).putExtra("horo_id", orderHoro?.id))
        }
    }
}

fun func_update_context(context: Context, selected: Map<String, String>, horo_id: String) {
    // answers is a JSONObject, so the body holds it as a nested object rather than a string.
    postToApi(context, "1/horo-context/update/", mapOf("horo_id" to horo_id, "answers" to JSONObject(selected))) { code, _ ->
        if (code in 200..299) startScreen(context, Intent(context, PayEndActivity::class.java).putExtra("prefix_order_number", "context"))
    }
}

fun func_get_gfo_tfo_forecast_view(context: Context, orderHoro: OrderHoro?, type: String) {
    postToApi(context, "1/forecasts/", mapOf("horo_id" to orderHoro?.id, "type" to type)) { code, body ->
        if (code in 200..299) {
            // type is sent to the server and also handed to the screen as "forecast_status_tag".
            openWithFile(context, body, "forecast_view.json", Intent(context, ForecastView2Activity::class.java).putExtra("forecast_status_tag", type))
        }
    }
}

fun func_get_gfo_tfo_forecast_text(context: Context, forecast_type: String, tagData: Map<String, String?>?) {
    // The body's forecast_type comes from tagData; the forecast_type parameter only picks the
    // screen below.
    val data = mapOf("horo_id" to tagData?.get("horo_id"), "uuid" to tagData?.get("uuid"), "forecast_type" to tagData?.get("forecast_type"))
    postToApi(context, "1/forecasts/text/", data) { code, body ->
        if (code in 200..299) {
            // "general" and "theme" have their own screens; any other value opens
            // FavorTextActivity.
            val screen = when (forecast_type) {
                "general" -> GeneralForecastTextActivity::class.java
                "theme" -> com.jalrelin.engmio.com.jalrelin.engm.ThemeForecastTextActivity::class.java
                else -> FavorTextActivity::class.java
            }
            openWithFile(context, body, "forecast_text.json", Intent(context, screen))
        } else {
            showDialog(context, null, context.getString(R.string.pay_gfo_title), errorMessage(body))
        }
    }
}

fun init_pay_gfo(context: Context, data: HashMap<String, String>) {
    postToApi(context, "1/forecasts/new/", data) { code, body ->
        if (code in 200..299) {
            startScreen(context, Intent(context, PayFormActivity::class.java).putExtra("payDict", body))
        } else {
            // Errors here use DialogActivityGFO with no PREFIX instead of showDialog.
            val intent = Intent(context.applicationContext, DialogActivityGFO::class.java)
            intent.putExtra("TITLE", context.getString(R.string.error_title_gfo))
            intent.putExtra("MESSAGE", errorMessage(body))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}

fun init_pay_membership(days: Int, context: Context) {
    // A 2xx body is passed unchanged to PayFormActivity as "payDict", as init_pay_gfo does;
    // failures are silent.
    postToApi(context, "1/membership/new/", mapOf("days" to days)) { code, body ->
        if (code in 200..299) startScreen(context, Intent(context, PayFormActivity::class.java).putExtra("payDict", body))
    }
}

/** Hands the order to the payment service; PayFormActivity goes on to PayEndActivity itself. */
fun pay_process(context: Context, prefix: String, order: Map<String, String>) {
    // Map plus pair replaces an existing "prefix" in order, so the argument always wins. The
    // answer is only logged.
    postToApi(context, "1/pay/", order + ("prefix" to prefix)) { code, body ->
        println("Payment answer $code: $body")
    }
}

fun func_get_cftd_view(context: Context, horoId: String) {
    postToApi(context, "1/cftd/", mapOf("horo_id" to horoId)) { code, body ->
        if (code in 200..299) {
            // "status" is always "OK" here; the data itself reaches CFTDViewActivity through
            // "cftd_view.json".
            val intent = Intent(context, CFTDViewActivity::class.java).putExtra("status", "OK").putExtra("horo_id", horoId)
            openWithFile(context, body, "cftd_view.json", intent)
        }
    }
}

fun send_cftd_data(context: Context, data: HashMap<String, String>) {
    postToApi(context, "1/cftd/new/", data) { code, body ->
        if (code in 200..299) {
            showDialog(context, "cftd_ok", context.getString(R.string.cftd_message_ok), context.getString(R.string.cftd_message_ok2),
                mapOf("horo_id" to data["horoid"].toString()))
        } else {
            showDialog(context, "cftd_error", context.getString(R.string.error_cftd_title), errorMessage(body))
        }
    }
}

fun func_get_cftd_text(context: Context, data: Map<*, *>?) {
    postToApi(context, "1/cftd/text/", mapOf("horo_id" to data?.get("horo_id"), "uuid" to data?.get("uuid"))) { code, body ->
        if (code in 200..299) {
            // A 2xx answer must hold "title" and "text", or getString throws JSONException on
            // OkHttp's thread and no dialog opens.
            val answer = JSONObject(body)
            showDialog(context, null, answer.getString("title"), answer.getString("text"))
        } else {
            showDialog(context, null, context.getString(R.string.error_title_cftd), errorMessage(body))
        }
    }
}

fun func_get_solar(context: Context, orderHoro: OrderHoro?) {
    postToApi(context, "1/solar/", mapOf("horo_id" to orderHoro?.id)) { code, body ->
        if (code in 200..299) {
            // The file holds the server answer, while the card itself is passed unchanged as
            // "dataDict".
            openWithFile(context, body, "solar.json", Intent(context, SolarViewActivity::class.java).putExtra("dataDict", orderHoro))
        }
    }
}

fun func_update_solar_status(context: Context, tagData: Map<*, *>?) {
    // Only a 2xx answer opens PayEndActivity marked "solar_add"; failures are silent.
    postToApi(context, "1/solar/main/", mapOf("horo_id" to tagData?.get("horo_id"), "solar_id" to tagData?.get("solar_id"))) { code, _ ->
        if (code in 200..299) startScreen(context, Intent(context, PayEndActivity::class.java).putExtra("prefix_order_number", "solar_add"))
    }
}

fun func_send_new_solar_year(context: Context, data: HashMap<String, Any>) {
    postToApi(context, "1/solar/year/", data) { code, body ->
        if (code in 200..299) {
            val answer = JSONObject(body)
            // The three answer fields are copied as extras and joined into the message, e.g.
            // choose_message "A" and accurate_time_of_solar "12:00" give "A: 12:00".
            // TARGET_ACTIVITY names AddNewSolarActivity for the "solar" dialog.
            val extras = listOf("accurate_time_of_solar", "choose_message", "title_message").associateWith { answer.getString(it) } +
                mapOf("horo_id" to data["horo_id"].toString(), "solar_year" to data["solar_year"].toString(),
                    "TARGET_ACTIVITY" to AddNewSolarActivity::class.java.name)
            showDialog(context, "solar", answer.getString("title_message"), answer.getString("choose_message") + ": " + answer.getString("accurate_time_of_solar"), extras)
        }
    }
}

fun func_send_new_solar(context: Context, data: HashMap<String, Any>) {
    postToApi(context, "1/solar/new/", data) { code, body ->
        if (code in 200..299) {
            startScreen(context, Intent(context, PayEndActivity::class.java).putExtra("prefix_order_number", "solar"))
        } else {
            val intent = Intent(context, AddNewSolarActivity::class.java).putExtra("error_message", errorMessage(body))
            // On error the form reopens with error_message and every sent field as a string extra,
            // e.g. 7 becomes "7", so the user's input comes back.
            data.forEach { (key, value) -> intent.putExtra(key, value.toString()) }
            startScreen(context, intent)
        }
    }
}

fun func_get_magic_clock_data(context: Context) {
    val city = SecureStorage(context).getData("magic_city")
    // Without a saved "magic_city" no request is sent, and MagicClockActivity opens with no
    // extras.
    if (city == null) {
        startScreen(context, Intent(context, MagicClockActivity::class.java))
        return
    }
    // time_zone is the device's default zone id, e.g. "Europe/Berlin".
    postToApi(context, "1/magic-clock/", mapOf("city" to city, "time_zone" to java.util.TimeZone.getDefault().id)) { code, body ->
        if (code in 200..299) {
            val fileName = "magic_clock.json"
            // Unlike openWithFile, this answer is stored through EncryptedDictionary under
            // "magicClockDict", and the screen gets the file name to read it.
            EncryptedDictionary(context, fileName).saveDictionary(mapOf("magicClockDict" to body))
            val intent = Intent(context, MagicClockActivity::class.java)
                .putExtra("fileName", fileName).putExtra("prefix", "today")
                .putExtra("city", city).putExtra("city_name", city)
            startScreen(context, intent)
        }
    }
}

fun func_send_support_message(context: Context, data: HashMap<String, Any>) {
    // Only a 2xx answer opens PayEndActivity marked "support_message"; a failed send shows
    // nothing.
    postToApi(context, "1/support/", data) { code, _ ->
        if (code in 200..299) startScreen(context, Intent(context, PayEndActivity::class.java).putExtra("prefix_order_number", "support_message"))
    }
}

/*
 * Holds the app's shared configuration and process-wide state in one singleton. The const values
 * (server addresses, version numbers, relative link paths) are fixed at compile time, while the
 * var fields are mutable state that any code in the process can read or change directly. Most var
 * fields are nullable and start as null, so readers must handle the unset case.
 */
package com.jalrelin.engmio

object AppGlobals {

    const val API_URL = "https://app.example/api/"
    /**
     * API_URL is this address plus "api/". Both end in "/", so a relative path can be appended
     * without adding a separator.
     */
    const val SERVER_URL = "https://app.example/"
    const val APP_VERSION = 3
    const val APP_VERSION_Third = 3
    const val API_VERSION_FOR_SCREEN = "1.3.3"
    const val API_VERSION = 1
    const val MODE = "test"

    /**
     * A nullable Boolean or Int here has three states: null means not yet known, which is distinct
     * from false or zero.
     */
    var currency_name: String? = null
    var favor_price: Int? = null
    var tfo_price: Int? = null
    var gfo_price: Int? = null
    var need_update: Boolean? = null
    var is_new_version: Boolean? = null
    var is_new_news: Boolean = false
    var userEmail: String? = null
    var access: String? = null
    var refresh: String? = null
    var isUserHoros: Boolean = false
    var trialStatusInfo: Boolean? = null
    var membershipStatusInfo: Boolean? = null
    var membershipGlobal: Boolean? = null
    var cftd_user_count: Int = 0
    var start_current_week: String? = null
    var start_next_week: String? = null
    var paid_forecast_enabled: Boolean = true
    var news_last_key: Int = 1
    val news_filename = "news_dict.json"
    /**
     * Declared var despite its constant-style name, so the limit can change at runtime.
     */
    var MEMBERSHIP_FORECAST_CARDS_LIMIT: Int = 3
    var ASTROEVENTS: String = ""
    var paid_forecast_disabled =
        "Payment is temporarily unavailable in your region"

    /**
     * Typed as List<Any>, so callers must cast each element themselves.
     */
    var tuple_of_house_systems: List<Any> = emptyList()

    /**
     * Maps icon file names to bundled drawable resource IDs. Keys must match exactly, including
     * the ".png" suffix. Map.get returns null for an unlisted name.
     */
    val drawableMap = mapOf(
        "quality.png" to R.drawable.wf_quality,
        "quality_red.png" to R.drawable.wf_quality_red,
        "image_orange.png" to R.drawable.wf_image_orange,
        "image_red.png" to R.drawable.wf_image_red,
        "battery_red.png" to R.drawable.wf_battery_red,
        "battery_green.png" to R.drawable.wf_battery_green,
        "battery_orange.png" to R.drawable.wf_battery_orange,
        "trending_up_blue.png" to R.drawable.wf_trending_up_blue,
        "easy.png" to R.drawable.wf_easy,
        "battery_profile.png" to R.drawable.wf_battery_profile,
        "trending.png" to R.drawable.wf_trending,
        "trending_down.png" to R.drawable.wf_trending_down,
        "trending_up.png" to R.drawable.wf_trending_up,
        "aspects_.png" to R.drawable.wf_aspects_,
        "trending_flat_red.png" to R.drawable.wf_trending_flat_red,
        "person_alert.png" to R.drawable.wf_person_alert,
        "trending_flat_green.png" to R.drawable.wf_trending_flat_green,
        "person_check.png" to R.drawable.wf_person_check,
        "arrow_up.png" to R.drawable.wf_arrow_up,
        "arrow_down.png" to R.drawable.wf_arrow_down,
        "balance1.png" to R.drawable.wf_balance1,
        "balance_red.png" to R.drawable.wf_balance_red,
        "percent.png" to R.drawable.wf_percent,
        "start.png" to R.drawable.wf_start,
    )

    const val LINK_PASSWORD_RESET = "account/password/reset/"
    const val LINK_INFO = "cabinet/help_view#help_about_forecast"
    const val LINK_ABOUT_MEMBERSHIP = "cabinet/membership?page=info"
    const val LINK_MEMBERSHIP_TERMS = "cabinet/membership?page=terms"
    const val LINK_TERMS_OF_USE = "cabinet/terms_of_use_pdf"
    const val LINK_PRIVACY = "cabinet/privacy_pdf"
    const val LINK_HELP = "cabinet/help_view"
    const val IMAGES_URL = "static/images/icons/"

    const val referer = "REFERER_PLACEHOLDER"

    const val APP_FILE_NAME = "app_last.apk"
    /**
     * This string template is resolved at compile time to "file/app_last.apk".
     */
    const val APP_LINK_UPDATE = "file/$APP_FILE_NAME"

    // Placeholder in the SDK's UUID form; no real key.
    val API_KEY_AppMetrica = "00000000-0000-0000-0000-000000000000"

    /**
     * Month numbers are 1-based, so 3 maps to "March", and 0 or 13 yields null from get.
     * java.util.Calendar.MONTH is 0-based, so add 1 before looking up a Calendar value.
     */
    val convertMonthDict = mapOf(
        1 to "January",
        2 to "February",
        3 to "March",
        4 to "April",
        5 to "May",
        6 to "June",
        7 to "July",
        8 to "August",
        9 to "September",
        10 to "October",
        11 to "November",
        12 to "December",
    )

}

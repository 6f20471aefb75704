/*
 * Shows one screen of formatted text chosen by the "prefix" extra: "news" loads sorted entries
 * from the news file, "astroevents" shows a fixed HTML string from AppGlobals, and "horo_points"
 * and "horo_features" read a JSON file named by the "fileName" extra. Each branch sets the toolbar
 * title and a heading, renders its text with Html.fromHtml into the same TextView and reports an
 * AppMetrica event. The two JSON branches delete their file once read and open DialogActivity with
 * an error when the file is absent. The news branch also clears AppGlobals.is_new_news; a missing
 * or unknown prefix leaves the layout's default texts.
 */
package com.jalrelin.engmio

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.text.Html.FROM_HTML_MODE_LEGACY
import android.util.Log
import android.view.WindowInsetsController
import android.widget.TextView
import androidx.activity.enableEdgeToEdge
import io.appmetrica.analytics.AppMetrica
import org.json.JSONException
import org.json.JSONObject

class NewsActivity : BaseActivity() {

    /**
     * Holds the application context, assigned at the start of onCreate; the missing-file branches
     * read strings and start the dialog through it.
     */
    private lateinit var context: Context

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()

        context = applicationContext

        // Получаем Intent и извлекаем нужный параметр
        setContentView(R.layout.activity_news)
        // Null when the extra is missing; the when below then matches no branch.
        val key_data = intent.getStringExtra("prefix")

    //------------------=========== панель навигации: начало =========------------------------
        // управление цветом элементов управления на системных панелях
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
            val windowInsetsController = window.insetsController
            if (windowInsetsController != null) {
                windowInsetsController.setSystemBarsAppearance(
                    0,
                    WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
                )
            }
        } else {
            // Для версий Android ниже 11 (реализация через декор-вью)
            window.decorView.systemUiVisibility = 0
        }

        // These are resource IDs (Int values), not view objects; setupDrawerMenu receives only the
        // IDs.
        val drawerLayout = R.id.drawer_layout // Получаем DrawerLayout
        val navigationView = R.id.navigation_view // Получаем NavigationView
        val toolbar = R.id.toolbar // Получаем Toolbar

        // Настройка меню и кнопки гамбургера
        setupDrawerMenu(drawerLayout, navigationView, toolbar)

        //------------------=========== панель навигации: окончание =========------------------------

        val toolbarTitle = findViewById<TextView>(R.id.toolbarTitle)
        val newslTitle = findViewById<TextView>(R.id.newslTitle)

        when (key_data) {
            "news" -> {

                toolbarTitle.setText(getString(R.string.news_title_bar)) // установка заголовка на Toolbar

                try {

                    // The event, the flag reset and the file read share one try, so a failure in
                    // any of them replaces the content with the error text.
                    AppMetrica.reportEvent("WHATS_NEW_text", mapOf("user" to AppGlobals.userEmail))

                    // переключаем семафор проверки новостей на false
                    AppGlobals.is_new_news = false

                    // The flag above is cleared before this read, so it stays false even if the
                    // read fails. Entries are joined in the order returned, with an empty line
                    // between: entries A and B become A, two newlines, B.
                    val sortedEntries = readAndSortNews(this,AppGlobals.news_filename)
                    val newsContent = sortedEntries.joinToString("\n\n")

                    val newsTextView = findViewById<TextView>(R.id.newsTextView)

                    newslTitle.setText(getString(R.string.news_title)) // установка заголовка
                    newsTextView.text = Html.fromHtml(newsContent, FROM_HTML_MODE_LEGACY)


                } catch (e: Exception) {
                    // The exception message is shown in place of the news; a null message prints
                    // as the word null.
                    e.printStackTrace()
                    val newsTextView = findViewById<TextView>(R.id.newsTextView)
                    newsTextView.text = "Ошибка: ${e.message}"
                }

            }


            "astroevents" -> {
                toolbarTitle.setText(getString(R.string.astroevents_title_bar)) // установка заголовка на Toolbar

                newslTitle.setText(getString(R.string.astroevents_title)) // установка заголовка

                AppMetrica.reportEvent("ASTROEVENTS_text")

                // No file is read here; the text is whatever HTML AppGlobals.ASTROEVENTS holds
                // when the screen opens.
                val newsContent = AppGlobals.ASTROEVENTS
                val newsTextView = findViewById<TextView>(R.id.newsTextView)
                newsTextView.text = Html.fromHtml(newsContent, FROM_HTML_MODE_LEGACY)
            }


            "horo_points" -> {
                toolbarTitle.setText(getString(R.string.horo_points_title_bar)) // установка заголовка на Toolbar

                // Извлекаем имя файла из Intent
                val fileName = intent.getStringExtra("fileName"); // Имя файла

                // Without a fileName extra only the toolbar title is set and no dialog appears.
                if (fileName != null) {
                    // getFileStreamPath resolves the name inside the app's private files
                    // directory.
                    val file = getFileStreamPath(fileName); // поиск файла по имени
                    if (file.exists()) { // если существует
                        // Only JSONException is caught below, so an error while reading the file
                        // propagates out of onCreate.
                        val data = file.readText() // читаем файл
                        data?.let {
                            try {
                                val jsonObject = JSONObject(data); // преобразуем в JSON
                                println(jsonObject);

                                // Expects an object with a string planets_string and an object
                                // post_data_dict holding horo_name and horo_date_of_birth; any
                                // missing key throws JSONException, leaving the heading and text
                                // unchanged.
                                val planets_string = jsonObject.getString("planets_string"); // достаем строку генерации
                                val post_data_dict = jsonObject.getJSONObject("post_data_dict"); // достаем другой объект из текущего объекта
                                val horo_name = post_data_dict.get("horo_name"); // достаем данные об объекте
                                val horo_date_of_birth = post_data_dict.get("horo_date_of_birth") // достаем данные об объекте


                                // The heading is the name and birth date joined by a comma and a
                                // space; get returns Any, so non-string values appear through
                                // their string form.
                                newslTitle.text = "$horo_name, $horo_date_of_birth"

                                val newsTextView = findViewById<TextView>(R.id.newsTextView)
                                newsTextView.text = Html.fromHtml(planets_string, FROM_HTML_MODE_LEGACY)

                                AppMetrica.reportEvent("HORO_POINTS", mapOf(
                                    "user" to AppGlobals.userEmail,
                                    "event" to "текст"
                                ))
                            } catch (e: JSONException) {
                                Log.e(
                                    "JSONError",
                                    "WeekForecastActivity Не удалось преобразовать строку в JSONArray",
                                    e
                                )
                            }
                        }
                        // Runs after parsing whether or not a JSONException was caught, so a
                        // malformed file is removed as well and cannot be shown again.
                        deleteDictionaryFile(
                            this,
                            fileName
                        ) // удаляем файл после чтения его содержимого
                    } else {
                        // файл не существует
                        val resourceVisualizer = Intent(
                            context.applicationContext,
                            DialogActivity::class.java
                        ).apply {
                            // With the file missing, DialogActivity receives the PREFIX file_error
                            // plus a title and message from string resources.
                            val error_txt = context.getString(R.string.file_error)
                            val answer_txt = context.getString(R.string.file_error_message)
                            putExtra("PREFIX", "file_error")
                            putExtra("TITLE", error_txt)
                            putExtra("MESSAGE", answer_txt)
                            // FLAG_ACTIVITY_NEW_TASK is needed because the dialog is started from
                            // the application context, not from this activity.
                            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) // Добавляем флаг для активности вне контекста
                        }
                        context.startActivity(resourceVisualizer)
                    }
                }



                }

            "horo_features" -> {
                // Same flow as horo_points, but the body comes from horo_summ_string and the event
                // is HORO_FEATURES; the file is likewise deleted after reading, and a missing file
                // opens the same error dialog.
                toolbarTitle.setText(getString(R.string.horo_features_title_bar)) // установка заголовка на Toolbar

                // Извлекаем имя файла из Intent
                val fileName = intent.getStringExtra("fileName"); // Имя файла

                if (fileName != null) {
                    val file = getFileStreamPath(fileName); // поиск файла по имени
                    if (file.exists()) { // если существует
                        val data = file.readText() // читаем файл
                        data?.let {
                            try {
                                val jsonObject = JSONObject(data); // преобразуем в JSON
                                println(jsonObject);

                                // Same JSON shape as the horo_points branch, with horo_summ_string
                                // in place of planets_string.
                                val horo_summ_string = jsonObject.getString("horo_summ_string"); // достаем строку генерации
                                val post_data_dict = jsonObject.getJSONObject("post_data_dict"); // достаем другой объект из текущего объекта
                                val horo_name = post_data_dict.get("horo_name"); // достаем данные об объекте
                                val horo_date_of_birth = post_data_dict.get("horo_date_of_birth") // достаем данные об объекте


                                newslTitle.text = "$horo_name, $horo_date_of_birth"

                                val newsTextView = findViewById<TextView>(R.id.newsTextView)
                                newsTextView.text = Html.fromHtml(horo_summ_string, FROM_HTML_MODE_LEGACY)

                                AppMetrica.reportEvent("HORO_FEATURES", mapOf(
                                    "user" to AppGlobals.userEmail,
                                    "event" to "текст"
                                ))
                            } catch (e: JSONException) {
                                Log.e(
                                    "JSONError",
                                    "WeekForecastActivity Не удалось преобразовать строку в JSONArray",
                                    e
                                )
                            }
                        }
                        deleteDictionaryFile(
                            this,
                            fileName
                        ) // удаляем файл после чтения его содержимого
                    } else {
                        // файл не существует
                        val resourceVisualizer = Intent(
                            context.applicationContext,
                            DialogActivity::class.java
                        ).apply {
                            val error_txt = context.getString(R.string.file_error)
                            val answer_txt = context.getString(R.string.file_error_message)
                            putExtra("PREFIX", "file_error")
                            putExtra("TITLE", error_txt)
                            putExtra("MESSAGE", answer_txt)
                            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) // Добавляем флаг для активности вне контекста
                        }
                        context.startActivity(resourceVisualizer)
                    }
                }



            }

        }

        }

    }

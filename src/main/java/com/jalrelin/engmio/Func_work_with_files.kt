/*
 * Keeps a local JSON file of integer-keyed news strings in step with a server and reads it back.
 * syncNews compares the file's highest key with AppGlobals.news_last_key. When the file is behind,
 * it fetches the missing key range through fetchMissingEntries, merges it in and rewrites the
 * file. The two readers parse the same JSON object format, and readAndSortNews orders it from the
 * highest key down.
 */
package com.jalrelin.engmio

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File

/**
 * Sends the key range startKey..endKey as query parameters and parses the reply as a JSON object
 * of integer keys to strings. execute() blocks, so this must run off the main thread. A
 * non-success status or a missing body throws.
 */
private fun fetchMissingEntries(baseUrl: String, context: Context, startKey: Int, endKey: Int): Map<Int, String> {
    val fetchUrl = "${baseUrl}fetch_missing_entries?start=$startKey&end=$endKey"
    val request = Request.Builder().url(fetchUrl).build()

    // Создаем OkHttpClient с интерсептором
    val client = OkHttpClient.Builder()
        .addInterceptor(TokenInterceptor(context))
        .build()

    return client.newCall(request).execute().use { response ->
        if (!response.isSuccessful) throw Exception("Error retrieving missing records: ${response.code}")
        val responseBody = response.body?.string() ?: throw Exception("Empty response from server")
        val gson = Gson()
        gson.fromJson(responseBody, object : TypeToken<Map<Int, String>>() {}.type)
    }
}

fun readAndSortNews(context: Context, fileName: String): List<String> {
    val file = File(context.filesDir, fileName)
    if (!file.exists()) {
        throw Exception("File not found: ${file.absolutePath}")
    }

    val gson = Gson()
    val fileContent = file.readText()
    // TypeToken makes the keys Int, so they sort as numbers (10 after 9).
    val dataMap: Map<Int, String> = gson.fromJson(fileContent, object : TypeToken<Map<Int, String>>() {}.type)
    // Sorting in descending order puts the highest key first, so keys 2, 9 and 10 give the values
    // for 10, 9 and 2.
    val sortedNews = dataMap.toSortedMap(reverseOrder()).values.toList()

    return sortedNews
}

fun readNewsFromFile(context: Context, fileName: String): Map<Int, String> {
    val file = File(context.filesDir, fileName)
    if (!file.exists()) {
        throw Exception("File not found: ${file.absolutePath}")
    }

    val gson = Gson()
    val fileContent = file.readText()
    return gson.fromJson(fileContent, object : TypeToken<Map<Int, String>>() {}.type)
}

fun syncNews(context: Context, baseUrl: String, fileName: String) {

    val gson = Gson()
    val file = File(context.filesDir, fileName)


    // Читаем текущие данные из файла
    val localData: MutableMap<Int, String> = if (file.exists()) {
        gson.fromJson(file.readText(), object : TypeToken<MutableMap<Int, String>>() {}.type)

    } else {
        mutableMapOf()
    }

    // Проверяем максимальный ключ в локальном файле
    val localMaxKey = localData.keys.maxOrNull() ?: 0  // 0 - значение по умолчанию для пустого файла

    // Проверяем, нужно ли обновить данные
    if (AppGlobals.news_last_key > localMaxKey) {
        // Делаем запрос на сервер
        println("localMaxKey $localMaxKey")
        println("AppGlobals.news_last_key")
        println(AppGlobals.news_last_key)

        AppGlobals.is_new_news = true
        // Only the gap is requested: with local keys up to 5 and news_last_key 8, start is 6 and
        // end is 8. The flag is already set at this point, so if this call throws, is_new_news
        // stays true and the file is left as it was.
        val newData = fetchMissingEntries(baseUrl, context, localMaxKey + 1, AppGlobals.news_last_key)

        // Объединяем локальные данные с полученными с сервера
        localData.putAll(newData)

        // Перезаписываем файл с объединенными данными
        val updatedContent = gson.toJson(localData)
        // The whole merged map replaces the file's content. Entries the server returns for keys
        // that already exist overwrite the local ones.
        file.writeText(updatedContent)

        println("Данные успешно обновлены. Файл: ${file.absolutePath}")
    } else {
        AppGlobals.is_new_news = false
        println("localMaxKey $localMaxKey")
        println("AppGlobals.news_last_key")
        println(AppGlobals.news_last_key)
        println("Данные уже актуальны. Обновление не требуется.")
    }
}

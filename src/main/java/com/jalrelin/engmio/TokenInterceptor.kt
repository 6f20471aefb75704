/*
 * Adds a bearer access token and a Referer header to each request passing through this OkHttp
 * interceptor. The token is read from secure storage and is refreshed synchronously first when it
 * is missing or isTokenExpired reports it stale.
 */
package com.jalrelin.engmio

import android.content.Context
import android.util.Log
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.Response
import unnamed.SecureStorage

// ----------------- 1. Перехватчик запросов для токенов -----------------
class TokenInterceptor(private val context: Context) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val secureStorage = SecureStorage(context)
        // Извлекаем access токен из защищённого хранилища
        var accessToken = secureStorage.getData("access")
        // Logs only whether the token is present, never its value.
        Log.e("TokenInterceptor", "var accessToken = secureStorage.getData(\"access\"): ${if (accessToken == null) "null" else "<hidden>"}")
        // Если токен просрочен или null – обновляем его
        if (accessToken == null || isTokenExpired(accessToken)) {
            // runBlocking holds the calling network thread until the suspend refresh finishes,
            // because intercept must return a Response synchronously.
            accessToken = runBlocking { refreshAccessTokenSuspend(context) }
        }

        return chain.proceed(
            chain.request().newBuilder()
                .addHeader("Authorization", "Bearer $accessToken")
                .addHeader("Referer", "REFERER_SECRET_PLACEHOLDER") // Добавляем заголовок Referer
                .build()
        )
    }
}

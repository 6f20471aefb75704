package com.jalrelin.engmio

import android.content.Context
import android.util.Base64
import com.google.gson.Gson
import java.io.BufferedReader
import java.io.InputStreamReader
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * The file holds "Base64(IV):Base64(ciphertext)" in app-private storage; every instance shares one
 * key, whatever the file name.
 */
class EncryptedDictionary(private val context: Context, private val fileName: String) {

    private val gson = Gson()
    private val keyAlias = "EncryptionKey"

    // Генерация ключа или загрузка из SharedPreferences
    private val secretKey: SecretKey by lazy {
        val prefs = context.getSharedPreferences("encryption_prefs", Context.MODE_PRIVATE)
        val storedKey = prefs.getString(keyAlias, null)

        if (storedKey != null) {
            // Декодируем ключ из Base64
            SecretKeySpec(Base64.decode(storedKey, Base64.DEFAULT), "AES")
        } else {
            // Генерируем новый ключ и сохраняем в SharedPreferences
            val newKey = generateKey()
            saveKey(newKey)
            newKey
        }
    }

    private fun generateKey(): SecretKey {
        val keyGen = KeyGenerator.getInstance("AES")
        // 256 bits is 32 bytes, stored as 44 Base64 characters.
        keyGen.init(256) // Используем 256-битный ключ
        return keyGen.generateKey()
    }

    private fun saveKey(key: SecretKey) {
        val prefs = context.getSharedPreferences("encryption_prefs", Context.MODE_PRIVATE)
        val encodedKey = Base64.encodeToString(key.encoded, Base64.DEFAULT)
        prefs.edit().putString(keyAlias, encodedKey).apply()
    }

    // Загрузка словаря из зашифрованного файла
    fun loadDictionary(): Map<String, Any> {
        try {
            context.openFileInput(fileName).use { fis ->
                val reader = BufferedReader(InputStreamReader(fis, Charsets.UTF_8))
                val encryptedData = reader.readText() // Считываем зашифрованные данные как строку Base64
                val decryptedData = decrypt(encryptedData) // Дешифруем данные

                // Gson reads JSON numbers in an untyped Map as Double, so a saved 5 comes back as
                // 5.0.
                return gson.fromJson(decryptedData, Map::class.java) as Map<String, Any>
            }
        } catch (e: Exception) {
            // A missing file, wrong key or bad format all give the same empty map.
            return emptyMap() // Возвращаем пустой словарь, если файл не существует или произошла ошибка
        }
    }

    // Загрузка JSON из зашифрованного файла
    fun loadJson(): String? {
        try {
            val file = context.getFileStreamPath(fileName)
            // A missing or empty file returns null before any decrypt.
            if (!file.exists() || file.length() == 0L) {
                println("loadJson - файл пуст")
                return null
            }

            println("loadJson - загружаем список карт из файла")
            context.openFileInput(fileName).use { fis ->
                val reader = BufferedReader(InputStreamReader(fis, Charsets.UTF_8))
                val encryptedData = reader.readText() // Считываем зашифрованные данные как строку Base64

                // Дешифруем данные и возвращаем в виде JSON строки
                return decrypt(encryptedData)
            }
        } catch (e: Exception) {
            println("Error loading JSON: ${e.message}")
            return null
        }
    }

    // Сохранение словаря в зашифрованный файл
    fun saveDictionary(dictionary: Map<String, Any>) {
        val json = gson.toJson(dictionary)
        val encryptedData = encrypt(json) // Шифруем данные перед сохранением

        // MODE_PRIVATE replaces the whole file on each save.
        context.openFileOutput(fileName, Context.MODE_PRIVATE).use {
            it.write(encryptedData.toByteArray()) // Сохраняем зашифрованные данные в строковом виде
        }
    }

    // Сохранение JSON строки в зашифрованный файл
    fun saveJson(jsonString: String) {
        val encryptedData = encrypt(jsonString) // Шифруем данные перед сохранением

        println("saveJson - сохраняем список карт в файл")
        context.openFileOutput(fileName, Context.MODE_PRIVATE).use {
            it.write(encryptedData.toByteArray()) // Сохраняем зашифрованные данные в строковом виде
        }
    }

    private fun encrypt(data: String): String {
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding") // Используем CBC с PKCS5Padding
        val iv = ByteArray(cipher.blockSize)

        // No IV is passed, so the cipher makes a random one per call; it is read back from
        // cipher.iv below.
        cipher.init(Cipher.ENCRYPT_MODE, secretKey)

        val encryptedData = cipher.doFinal(data.toByteArray(Charsets.UTF_8)) // Шифруем данные

        // Возвращаем IV + зашифрованные данные в виде строки Base64
        return Base64.encodeToString(cipher.iv, Base64.DEFAULT) + ":" +
                Base64.encodeToString(encryptedData, Base64.DEFAULT)
    }

    private fun decrypt(data: String): String {
        val parts = data.split(":")
        val iv = Base64.decode(parts[0], Base64.DEFAULT) // Получаем IV
        val encryptedData = Base64.decode(parts[1], Base64.DEFAULT) // Получаем зашифрованные данные

        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding") // Используем CBC с PKCS5Padding
        cipher.init(Cipher.DECRYPT_MODE, secretKey, IvParameterSpec(iv))

        return String(cipher.doFinal(encryptedData), Charsets.UTF_8) // Дешифруем данные
    }
}

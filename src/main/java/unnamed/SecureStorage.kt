package unnamed

import android.content.Context
import com.jalrelin.engmio.EncryptedDictionary

/**
 * The account's stored secrets (email, password, tokens, the magic clock's city): one
 * AES-encrypted file in app storage, through EncryptedDictionary, so they survive restarts.
 */
class SecureStorage(context: Context) {
    private val storage = EncryptedDictionary(context, "secure_storage.json")

    /** The value saved under key, or null when there is none. */
    fun getData(key: String): String? = storage.loadDictionary()[key]?.toString()

    fun saveData(key: String, value: Any?) {
        val data = storage.loadDictionary().toMutableMap()
        if (value == null) data.remove(key) else data[key] = value.toString()
        storage.saveDictionary(data)
    }
}

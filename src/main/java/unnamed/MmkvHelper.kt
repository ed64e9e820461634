/*
 * Reads and writes go to MMKV's default instance, so MMKV.initialize must run first; a key never
 * set reads as false.
 */
package unnamed

import com.tencent.mmkv.MMKV

object MmkvHelper {
    fun setMmkv(key: String, value: Boolean) = MMKV.defaultMMKV().encode(key, value)

    fun setMmkv(key: String, value: String) = MMKV.defaultMMKV().encode(key, value)

    fun getMmkvBoolean(key: String): Boolean = MMKV.defaultMMKV().decodeBool(key)
}

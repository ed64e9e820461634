// Stand-in for the string-hiding tool's runtime: it decodes nothing and returns the bytes as lowercase hex.
package com.android.lib.string.decrypt

object HexDecryptUtils {
    @JvmStatic
    fun decrypt(bytes: ByteArray, key: Int): String = bytes.toHexString()
}

/*
 * Top-level helpers that build a request map, send it with ApiClient.post, and parse the returned
 * text into a bean with ApiClient.gson(). They cover a phone-number lookup, a paged video search
 * and a paged video sub-list. Every map key, endpoint and error prefix is produced at run time by
 * HexDecryptUtils.decrypt from a hex string and a number. Each suspend function turns any failure
 * in posting or parsing into an IOException. getAccountData instead stores one fixed pair through
 * MmkvHelper, then runs its optional callback.
 */
package unnamed

import com.android.lib.string.decrypt.HexDecryptUtils
import com.hzqj.callshow.yuedong.callshow.bean.VideoListBean
import com.hzqj.callshow.yuedong.phonecall.bean.PhoneAddressBean
import com.hzqj.callshow.yuedong.phonecall.bean.VideoSubBean
import java.io.IOException
import java.util.UUID

@JvmField
val PhoneAddressUrl: String = HexDecryptUtils.decrypt("e59fba5bdacf4a69bf4856d0dbdd0aeed9c6a273c16b7673b1d542ff0318ac8e418311cc0db32aaf7dbb6903c965a578210e0b1996848c4a8d6061f5dae6ebd20daf20798c70c03a3ef0d7b35f4e59".hexToByteArray(), 11)
@JvmField
val ApiBaseUrl: String = HexDecryptUtils.decrypt("0385770281b429038f3254dc5187e5e8722939c8070398bcc5be78dc51a86bbd5feb2acdee8b359c91e7d39d1b443c26".hexToByteArray(), 234)
@JvmField
val ApiSecret: String = HexDecryptUtils.decrypt("5342c4128fcab59d313cd798043842270600dfbdc9e86b7472d1d417f3ba2c1eb4652ef2bd8fb99455504c662d49".hexToByteArray(), 45)

/**
 * The callback runs synchronously, only after setMmkv returns; passing null just performs the
 * write.
 */
fun getAccountData(callback: (() -> Unit)? = null) {
    MmkvHelper.setMmkv(HexDecryptUtils.decrypt("5a74b217a43b5595f7e0963753a1685e38c7195fda0218df8056d622dacecdd88ce7a0eb76f9c467d9f75f5e4c23e230e7e152f95775ae4361ae38f3added75c5c77f39b2dfb4cfe6dbab773bc241c89cf05935c8ade630ab84260da3cb6".hexToByteArray(), 85), HexDecryptUtils.decrypt("14938c0164fa52a10e82c28dbbd4d929006ccf15863425add8267a9b5be9f8a18ddf60fd555f04e8ec5e2c5e3baa8aa5359e69d9225e830cf7889b17".hexToByteArray(), 137))
    callback?.invoke()
}

/**
 * Sends a one-entry map holding the phone string as given, with no trimming or format check.
 */
suspend fun getPhoneAddreess(phone: String): PhoneAddressBean {
    val sendData = HashMap<String, Any>()
    sendData[HexDecryptUtils.decrypt("52a990314099a165b8820366d8afe16bb2afd41561bd38486e629a27974d3dcf51b3ecd95e1df52d075c09d8f4".hexToByteArray(), 140)] = phone
    // Catching Exception also covers Gson parse errors, so a malformed body reaches callers as an
    // IOException rather than a JSON exception.
    try {
        val result = ApiClient.post(HexDecryptUtils.decrypt("4e0718d7ca497415fe6af691ba76a93aa784f23ead3954954548ce66cf93163703b557165f865161e5555453249252042b455c66601a9c6fbb45e313e0e92f9ab6de6e8fd9e6b367746f7306".hexToByteArray(), 171), sendData)
        return ApiClient.gson().fromJson(result, PhoneAddressBean::class.java)
    }
    catch (e: Exception){
        // The new message is the decoded prefix joined to e.message; when the cause has no
        // message, Kotlin's string concatenation appends the text "null".
        throw IOException(HexDecryptUtils.decrypt("1e6c5d04331665af91e86495972f34dc69ca6438026ca57b57b946d9caf0d2fe".hexToByteArray(), 19)+e.message)
    }
}

suspend fun getVideoList(uid: String,searchKey:String,page:Int,pageSize:Int): VideoListBean {
    // page and pageSize go into the map as Int values unchanged. The last entry is a fresh random
    // UUID string with one decoded substring removed, so two calls with identical arguments still
    // send different maps.
    val sendData = mutableMapOf<String, Any>(
        HexDecryptUtils.decrypt("771933654041c171c94abd5556d54525c36dfa8d0510364361".hexToByteArray(), 9) to uid,
        HexDecryptUtils.decrypt("51734971780629651d6e0ce0dd8ad7a23c8c847491bb956f68b3e0d222cde1".hexToByteArray(), 133) to searchKey,
        HexDecryptUtils.decrypt("022cc5efacf6b9a18533c25d1e660d4c56a7092842d306a5".hexToByteArray(), 17) to page,
        HexDecryptUtils.decrypt("450377a8e4048b6b1ae1b0a6b35153e3bc8d9af99579cb04".hexToByteArray(), 92) to pageSize,
        HexDecryptUtils.decrypt("03e682c0fec92af67ec45db37caf2e67f4d40a78a8ae3a834a0cbeb596adb9f77ec0841abe095396a8bb".hexToByteArray(), 74) to UUID.randomUUID().toString().replace(HexDecryptUtils.decrypt("f280f63e5bd4da43".hexToByteArray(), 201),""),
    )
    try {
        val result = ApiClient.post(HexDecryptUtils.decrypt("bf4ff69a1af9f44ce0867b5ca3a9824a9771023bca118dfdcda0cea053c6643eb934320ce2".hexToByteArray(), 233), sendData)
        // Parsing targets VideoListBean, so the response fields must match that class for the
        // result to be filled.
        return ApiClient.gson().fromJson(result, VideoListBean::class.java)
    }
    catch (e: Exception){
        throw IOException(HexDecryptUtils.decrypt("a5fc5db640d519f26bea8c0fa0f5aa64192f0e80383d4ca689".hexToByteArray(), 65)+e.message)
    }
}

/**
 * Same shape as getVideoList, with videoId in place of searchKey and VideoSubBean as the parse
 * target.
 */
suspend fun getVideoSub(uid: String,videoId:String,page:Int,pageSize:Int): VideoSubBean {
    val sendData = mutableMapOf<String, Any>(
        HexDecryptUtils.decrypt("cd5ade3f4fc8288d5cf047859617f65c".hexToByteArray(), 112) to uid,
        HexDecryptUtils.decrypt("c012656b61c291bca040fbd60a1af5b1".hexToByteArray(), 63) to videoId,
        HexDecryptUtils.decrypt("fcbf5ba151ccc06e309136".hexToByteArray(), 213) to page,
        HexDecryptUtils.decrypt("11e33e8b57c03c89ec8572".hexToByteArray(), 206) to pageSize,
        HexDecryptUtils.decrypt("5e4b32ee8f2ed539f0e9e46d3a626125c59d233511b8c6ae27bec5".hexToByteArray(), 182) to UUID.randomUUID().toString().replace(HexDecryptUtils.decrypt("2be99fca82e4fb97".hexToByteArray(), 224),""),
    )
    try {
        val result = ApiClient.post(HexDecryptUtils.decrypt("c63deb512582816bc4e7d914fc4de147a1cd5e0ce6b93fd2b176b70795073a87f7b06156".hexToByteArray(), 111), sendData)
        return ApiClient.gson().fromJson(result, VideoSubBean::class.java)
    }
    catch (e: Exception){
        // Wraps posting and parsing failures the same way as the other fetches, each with its own
        // decoded prefix.
        throw IOException(HexDecryptUtils.decrypt("f0921c76b800a344d5ebc4f60f2b96d15cc805d357a6adc28812".hexToByteArray(), 48)+e.message)
    }
}

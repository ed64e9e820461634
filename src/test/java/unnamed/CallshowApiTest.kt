package unnamed

import com.hzqj.callshow.yuedong.phonecall.bean.PhoneAddressBean
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import java.io.IOException

@RunWith(RobolectricTestRunner::class)
class CallshowApiTest {
    /**
     * Runs before every test and points ApiClient at this server's loopback address.
     */
    private val server = ApiServerStub().also { ApiClient.baseUrl = it.baseUrl }

    @After
    fun stop() = server.close()

    @Test
    fun phoneAddress() = runBlocking {
        assertEquals(PhoneAddressBean("Beijing", "China Mobile"), getPhoneAddreess("13800138000"))
        assertEquals(PhoneAddressBean("Shanghai", "China Telecom"), getPhoneAddreess("18902105555"))
        // The server looks numbers up by their first seven digits; "1000000" is not listed, so it
        // answers 404 and reading the reply throws.
        assertThrows(IOException::class.java) { runBlocking { getPhoneAddreess("10000000000") } }
        Unit
    }

    @Test
    fun videoListSearchesAndPages() = runBlocking {
        // "beach" matches v1 and v2 case-insensitively, so total is 2; a page size of 1 gives v1
        // on page 1 and v2 on page 2.
        val first = getVideoList("u1", "beach", 1, 1)
        assertEquals(2, first.total)
        assertEquals(listOf("v1"), first.list.map { it.id })
        assertEquals(listOf("v2"), getVideoList("u1", "beach", 2, 1).list.map { it.id })
    }

    @Test
    fun videoSubHoldsTheVideosItems() = runBlocking {
        assertEquals(listOf("s1", "s2"), getVideoSub("u1", "v1", 1, 10).list.map { it.id })
    }

    @Test
    fun accountDataIsStored() {
        var called = false
        getAccountData { called = true }
        val stored = RuntimeEnvironment.getApplication().getSharedPreferences("mmkv", 0).all.entries.single()
        assertTrue(called && stored.key.startsWith("5a74b217") && (stored.value as String).startsWith("14938c01"))
    }
}

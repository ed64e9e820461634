/*
 * Plain data holders: a phone number's area and carrier, and one page of sub-items.
 */
package com.hzqj.callshow.yuedong.phonecall.bean

data class PhoneAddressBean(val area: String, val carrier: String)

data class VideoSubBean(val total: Int, val list: List<Item>) {
    data class Item(val id: String, val title: String, val url: String)
}

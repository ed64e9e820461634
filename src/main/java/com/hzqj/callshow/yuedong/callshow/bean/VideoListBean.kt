/*
 * Holds one page of videos; total need not equal list.size.
 */
package com.hzqj.callshow.yuedong.callshow.bean

data class VideoListBean(val total: Int, val list: List<Video>) {
    data class Video(val id: String, val title: String, val url: String)
}

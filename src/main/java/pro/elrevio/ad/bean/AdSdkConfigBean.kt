/*
 * Parses the ad server's JSON reply into code, msg and an optional Data block. Data holds the
 * splash choice settings, the position ids and the size of the dialog close button. All fields use
 * opt accessors, so a missing key gives -1 for code, 0 for the other numbers and an empty string
 * for text, with no exception. A missing data object leaves data null, which
 * AdSdkHttpUtil.getConfig treats as a failure.
 */
package pro.elrevio.ad.bean

import org.json.JSONObject

/**
 * 广告服务器返回的配置
 */
class AdSdkConfigBean(json: JSONObject) {
    val code = json.optInt("code", -1)
    val msg: String = json.optString("msg")
    val data = json.optJSONObject("data")?.let { Data(it) }

    /**
     * The fields are var, so they can be changed after parsing, as the tests do when they empty
     * position ids.
     */
    class Data(json: JSONObject) {
        //为1时开屏优先原生
        var jhgIsKaipingYuansheng = json.optInt("jhgIsKaipingYuansheng")
        //开屏、原生开屏的权重
        var jhgKaipingKaiping = json.optInt("jhgKaipingKaiping")
        var jhgKaipingYuansheng = json.optInt("jhgKaipingYuansheng")
        //广告位id
        var jhgKaipingId: String = json.optString("jhgKaipingId")
        var jhgKaipingYuanshengId: String = json.optString("jhgKaipingYuanshengId")
        var jhgQuanpingId: String = json.optString("jhgQuanpingId")
        var jhgJiliId: String = json.optString("jhgJiliId")
        var jhgHengfuId: String = json.optString("jhgHengfuId")
        var jhgYuanshengId: String = json.optString("jhgYuanshengId")
        //弹窗关闭按钮大小 dp
        var daxiaoTanchuangX = json.optInt("daxiaoTanchuangX")
    }
}

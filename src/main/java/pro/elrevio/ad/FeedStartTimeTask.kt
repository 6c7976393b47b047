/*
 * Runs the native splash countdown. Each timer run posts to the splash handler, which decrements
 * timeRemain_feed, shows the new value in the jump text, and completes the splash successfully
 * once the value reaches zero or below.
 */
package pro.elrevio.ad

import java.util.TimerTask

/**
 * 开屏原生广告倒计时，每秒一次，到0时结束开屏
 */
class FeedStartTimeTask(val splash: AdSdkS_jhg) : TimerTask() {
    override fun run() {
        // TimerTask runs on the timer's own thread; posting moves the field and view updates onto
        // the handler's thread.
        splash.handler.post {
            try {
                splash.timeRemain_feed--
                splash.tv_jump_feed?.text = splash.context.getString(R.string.adsdk_jump, splash.timeRemain_feed)
                if (splash.timeRemain_feed <= 0) {
                    splash.onComplete(true, "成功")
                }
            } catch (e: Throwable) {
                splash.onComplete(false, "pro.elrevio.ad.FeedStartTimeTask.run:异常")
                e.printStackTrace()
            }
        }
    }
}

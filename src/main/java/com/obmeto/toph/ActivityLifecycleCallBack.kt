/*
 * Watches activity lifecycle events to detect 30 minutes of inactivity and report it to the
 * listener for the affected activity. The time of the last start, pause, stop or touch() is kept
 * in lastTime, and a single java.util.Timer counts down from each start or touch(). If an activity
 * starts after the delay has already passed, the listener is called at once. Otherwise the
 * countdown calls it later, unless a new start or a stop of the current activity cancels it.
 * Activities whose class is in the ignore set never trigger the listener, and all others get
 * FLAG_SECURE when paused.
 */
package com.obmeto.toph

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.view.WindowManager
import com.obmeto.toph.flow.appcode.AppCodeActivity
import com.obmeto.toph.flow.externalAction.ExternalPaymentActivity
import com.obmeto.toph.flow.launcher.LauncherActivity
import com.obmeto.toph.flow.registration.RegistrationActivity
import java.util.Timer
import java.util.TimerTask

class ActivityLifecycleCallBack constructor(
    private val ignoreActivities: HashSet<Class<out Activity>> = HashSet(),
    private val listener: ActionTimeListener? = null,
) : Application.ActivityLifecycleCallbacks {
    interface ActionTimeListener {
        fun onAction(activity: Activity)
    }

    /**
     * Zero means nothing has been recorded yet, so the first start always goes to startTimer
     * instead of the elapsed-time check.
     */
    private var lastTime: Long = 0L
    private var timer: Timer? = null

    var currentActivity: Activity? = null
        private set

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    override fun onActivityStarted(activity: Activity) {
        currentActivity = activity
        // Example: paused at 10:00 and started at 10:31, the 31-minute gap exceeds the delay, so
        // the listener fires now and no new timer starts.
        if (lastTime > 0 && System.currentTimeMillis() - lastTime > AUTH_DELAY) {
            if (!checkAuthZone(activity)) {
                listener?.onAction(activity)
            }
        } else {
            startTimer(activity)
        }
        lastTime = System.currentTimeMillis()
    }

    override fun onActivityResumed(activity: Activity) {
        currentActivity = activity
    }

    override fun onActivityPaused(activity: Activity) {
        lastTime = System.currentTimeMillis()
        if (!checkAuthZone(activity))
            activity.window.setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE
            )
    }

    override fun onActivityStopped(activity: Activity) {
        lastTime = System.currentTimeMillis()
        // The incoming activity starts before the outgoing one stops, so this check keeps the
        // outgoing stop from cancelling the new activity's timer.
        if (currentActivity == activity) {
            stopTimer()
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }

    fun addActivityIgnore(activity: Activity) {
        ignoreActivities.add(activity::class.java)
    }

    fun removeActivityIgnore(activity: Activity) {
        ignoreActivities.remove(activity::class.java)
    }

    private fun checkAuthZone(activity: Activity): Boolean {
        val clazz: Class<out Activity> = activity::class.java
        return ignoreActivities.contains(clazz)
    }

    fun touch() {
        lastTime = System.currentTimeMillis()
        startTimer(currentActivity)
    }

    private fun startTimer(activity: Activity?) {
        if (activity == null)
            return
        stopTimer()
        if (checkAuthZone(activity))
            return
        timer = Timer()
        // The task runs on the Timer's own thread, so onAction is called off the main thread.
        timer?.schedule(object : TimerTask() {
            override fun run() {
                cancel()
                if (!checkAuthZone(activity)) {
                    listener?.onAction(activity)
                }
            }
        }, AUTH_DELAY)
    }

    private fun stopTimer() {
        timer?.cancel()
        timer = null
    }

    constructor(listener: ActionTimeListener) : this(
        hashSetOf(
            AppCodeActivity::class.java,
            ExternalPaymentActivity::class.java,
            RegistrationActivity::class.java,
            LauncherActivity::class.java
        ), listener
    )

    companion object {
        // 1000 * 60 * 10 * 3 = 1,800,000 ms.
        private const val AUTH_DELAY = 1000 * 60 * 10 * 3L //30 minutes
    }
}

/*
 * Drives a page through a delayed state machine of FlowStep values and shows the create, end and
 * slide dialogs around it. launchPage or beginCreate starts the flow, and every state change goes
 * through transitionTo. transitionTo stores the new state after a delay, runs end bookkeeping for
 * END_RETRY and END_NEXT, and then passes the state to all registered callbacks. currentState is
 * the shared gate: null allows a fresh create, and END blocks further transitions until restart
 * clears it. Subclasses supply the view setup and a page type that is recorded at launch and at
 * end.
 */
package com.base.main

import android.content.Context
import com.kib.util.DelayTask
import com.lib.dit.DialogBuilder
import com.lib.media.MediaController
import com.lib.with.util.DelayUtil
import com.lib.with.util.LogUtil
import com.lib.with.util.PageAction
import com.lansanex.air.ChoiceLoader
import com.lansanex.area.DialogFactory

abstract class SlidePageController(var context: Context) {

    var textDialog: DialogFactory.TextDialog? = null

    var stateListener: StateCallback? = null

    /**
     * 内部状态机状态
     */
    var currentState: FlowStep? = null

    /**
     * Only decrementPending changes it here, and it clamps the count at zero.
     */
    var pendingCount = 0

    var pageId: String? = null

    var label: String? = null

    var totalCount = 0

    var doneCount = 0

    var retryCount = 0

    var scoreCount = 0

    var stepCount = 0


    abstract fun prepareView()

    abstract fun getPageType(): Int

    var transitionRunner: TransitionRunner = TransitionRunner(context)
    val maxSlide: Int = 100
    var listeners: MutableList<CallbackHolder> = ArrayList()

    /**
     * The create callback ignores its Int argument and only runs the page action for this context.
     */
    var createHelper: DialogFactory.EndDialog =
        DialogFactory.with(context).forCreate { i -> onCreateEvent(this, i) }

    /**
     * Every buildSlideFor call reuses this one builder, so each slide dialog starts from these
     * settings: no title or buttons, size 150 and offset 0.
     */
    var slideBuilder: DialogBuilder.Builder =
        DialogBuilder.with(context).hideTitle().hideButtons().setSize(150).setOffset(0).setSec(1.5)


    /**
     * The create dialog is started at once but shown only two seconds later, through resumeCreate.
     */
    fun launchPage() {
        ChoiceLoader.with(context).record(transitionRunner.getId(), pageId, getPageType(), null)
        createMediaBuilder().load()
        createHelper.start(transitionRunner.getId())
        // 延时2秒再处理dialog
        DelayUtil.post(2.0) { resumeCreate(this) }
    }

    fun addStateCallback(callback: (FlowStep) -> Unit) {
        listeners.add(CallbackHolder(callback))
        // 状态变化时依次通知所有回调并记录日志
        stateListener = object : StateCallback {
            override fun onStateChanged(state: FlowStep) {
                for (holder in listeners) {
                    holder.callback(state)
                    LogUtil.d(transitionRunner.getId(), state)
                }
            }
        }
    }

    class CallbackHolder(var callback: (FlowStep) -> Unit)

    /**
     * 内部状态机状态回调接口。
     */
    fun interface StateCallback {
        fun onStateChanged(state: FlowStep)
    }

    fun createMediaBuilder(): MediaController.Builder {
        return MediaController.with(context)
    }


    /**
     * 状态切换入口。
     */
    fun moveToState(state: FlowStep) {
        transitionTo(state, 0.001)
    }

    /**
     * 延迟后切换内部状态；结束重试或进入下一题时先完成结算，再通知监听器。
     */
    fun transitionTo(state: FlowStep, delay: Double) {
        // Once END is stored, every later request returns here until restart clears currentState.
        if (currentState == FlowStep.END) {
            return
        }
        // RESUME may repeat, but any other state equal to the stored one is dropped. Both guards
        // read currentState when the request is made, so requests queued within the same delay are
        // not checked against each other.
        if (state != FlowStep.RESUME && state == currentState) {
            return
        }
        DelayTask(delay).start {
            currentState = state
            state?.let {
                // completeEnd requests END before the listener hears END_RETRY or END_NEXT, so
                // listeners see that state first and END afterwards.
                if (it == FlowStep.END_RETRY || it == FlowStep.END_NEXT) {
                    completeEnd(it == FlowStep.END_NEXT)
                }
            }
            stateListener?.onStateChanged(state)
        }
    }

    /**
     * 尚无状态时准备视图并进入 CREATE 状态。
     */
    fun beginCreate(): Boolean {
        if (currentState != null) {
            return false
        }
        prepareView()
        createHelper.show()
        moveToState(FlowStep.CREATE)
        return true
    }

    /**
     * 结束当前状态并重新创建。
     */
    fun restart() {
        moveToState(FlowStep.END)
        // Cleared by hand because the END request above is stored only after its delay, and
        // beginCreate only proceeds when it is null.
        currentState = null
        beginCreate()
    }

    /**
     * 处于结束态时关闭弹窗。
     */
    fun finishIfEnded() {
        // END is stored only after its delayed task runs, so calling this right after requesting
        // END does nothing.
        if (currentState == FlowStep.END) {
            createHelper.dismiss()
        }
    }

    /**
     * 计数减一，不小于 0。
     */
    fun decrementPending() {
        // The count is decremented first and then clamped, so 0 becomes -1 and is reset to 0,
        // while 3 becomes 2.
        if (--pendingCount < 0) {
            pendingCount = 0
        }
    }

    /**
     * 记录结果并进入结束态。
     */
    fun completeEnd(next: Boolean) {
        ChoiceLoader.with(context).record(transitionRunner.getId(), pageId, getPageType(), null)
        createHelper.forEnd(transitionRunner.getId(), pageId, getPageType()).attach(MediaController.with(context).load())
        moveToState(FlowStep.END)
    }

    /**
     * 用 slideBuilder 设置消息并构造滑动弹窗
     */
    fun buildSlideFor(msg: String): DialogBuilder.Builder {
        return slideBuilder.setMessage(msg).forSlideW()
    }

    val isActive: Boolean
        get() = true

    /**
     * This reflects only the stored state, not requests still waiting on their delay.
     */
    fun isState(state: FlowStep): Boolean {
        return currentState == state
    }

    companion object {

        private fun resumeCreate(slide: SlidePageController) {
            slide.createHelper.show()
        }

        private fun onCreateEvent(slide: SlidePageController, i: Int) {
            PageAction.with(slide.context).execute()
        }
    }
}

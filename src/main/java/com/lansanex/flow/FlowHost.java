/*
 * Connects a text-state view to a flow configuration through a runner. bind stores the config,
 * applies its typing, launches a runner whose stage callbacks are fed back into changeStateNow,
 * and then calls onReady on it. Each changeState is logged, and when showStateIf accepts the stage
 * the runner is attached to the config.
 */
package com.lansanex.flow;

import android.content.Context;

import com.lib.with.util.LogUtil;

public class FlowHost {
    public static FlowHostView create(Context context) {
        return new FlowHostView(context);
    }

    private FlowHost() {
    }

    public static class FlowHostView extends TextStateBase {
        private FlowRunner.FlowRunnerView runner;
        private ActFlow.ActFlowConfig flow;

        /**
         * Falls back to the stored runner on null; with no config bound nothing is attached, so a
         * state change before bind has no effect here.
         */
        private void applyRunner(FlowRunner.FlowRunnerView runner) {
            if (runner == null) runner = this.runner;
            if (flow != null) flow.attachRunner(runner);
        }

        private FlowHostView(Context context) {
            super(context);
        }

        @Override
        public void onStateEnd() {
        }

        @Override
        public void onStateBegin() {
        }

        @Override
        public void changeState(FlowStage type, boolean isStart, int secLeft, boolean isEnd) {
            super.changeState(type, isStart, secLeft, isEnd);
            LogUtil.log("onEvent",type.getLabel(),"isStart: "+isStart,"secLeft: "+secLeft,"isEnd: "+isEnd);
            if (showStateIf(isStart, type)) applyRunner(runner);
        }

        public FlowHostView bind(ActFlow.ActFlowConfig flow) {
            this.flow = flow;
            setTyping(flow.getTyping());
            runner = FlowRunner.create(context).launch(this.flow, new FlowRunner.FlowRunnerView.FlowListener() {
                @Override
                public void onAction(FlowStage event, int param) {
                    changeStateNow(event);
                }
            });
            runner.onReady();
            return this;
        }

        public FlowRunner.FlowRunnerView getRunner() {
            return runner;
        }

    }
}

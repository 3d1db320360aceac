package com.lansanex.diff;

import android.content.Context;
import android.view.ViewGroup;

import com.base.AdsManager;
import com.lib.view.drawnew.TouchArea;
import com.lib.with.util.LogUtil;
import com.lib.with.util.TouchShapes;
import com.lib.with.vtil.ViewHelper;

import java.util.ArrayList;

/** DiffAnswerFactory: Hit detection and animation helper for difference answers. */
public class DiffAnswerFactory {

    /** Nested class DiffAnswerAnimator: Provides hit detection and visual feedback for tile touches */
    public class DiffAnswerAnimator {
        Context context;
        ViewHelper.ViewBuilder animatedView;

        private DiffAnswerAnimator(Context context) {
            this.context = context;
        }

        private void resetScale() {
            animatedView.animate().scaleTo(0.1, 0).start();
        }

        // Plays a bounce animation and shrinks the marker again when it ends
        private void playBounce() {
            // Stopping first makes a new miss restart the bounce instead of stacking animations.
            animatedView.stopAnimation()
                    .animate()
                    .onEnd(() -> {
                        this.resetScale();
                    })
                    .scaleTo(0.0, 0)
                    .scaleTo(0.1, 100)
                    .setDuration(0.3)
                    .start();
        }

        public DiffAnswerAnimator bindView(ViewGroup group, int viewId) {
            this.animatedView = ViewHelper.of(this.context, group, viewId);
            return this;
        }

        // Returns the index of the touched tile, or -1 after showing the miss marker at the touch
        public int hitTest(ViewHelper.ViewBuilder view, TouchArea touch, ArrayList<DiffGameFactory.DiffTile> tiles) {
            // Pro users get each touch point logged.
            if(AdsManager.proUser){
                LogUtil.logPoint(touch.getX(), touch.getY());
            }
            // Shapes are rebuilt on every touch and include tiles already found, so touching one
            // of those returns its index again.
            ArrayList<TouchShapes.TouchShape> shapes = new ArrayList<>();
            for(int i = 0; i < tiles.size(); i++){
                shapes.add(tiles.get(i).createView(this.context));
            }
            // -2 means "no hit yet" and is never returned; callers only see a tile index or -1.
            // When shapes overlap, the first tile in list order wins.
            int hitIndex = -2;
            for(int i = 0; i < shapes.size(); i++){
                if(shapes.get(i).contains(touch.getX(), touch.getY())){
                    hitIndex = i;
                    break;
                }
            }
            if(hitIndex == -2){
                // Centres the miss marker on the touch: a touch at (400, 300) with an 80×60 marker
                // moves it to (360, 270).
                this.animatedView.animate()
                        .translateTo(0.0, view, touch.getXIn(this.context) - this.animatedView.getHalfWidth(), touch.getYIn(this.context) - this.animatedView.getHalfHeight())
                        .onEnd(() -> this.playBounce())
                        .start();
                hitIndex = -1;
            }
            return hitIndex;
        }
    }

    private static DiffAnswerFactory instance = null;

    // Keeps one factory, but returns a new animator on each call
    public static DiffAnswerAnimator obtain(Context context) {
        if (instance == null) {
            instance = new DiffAnswerFactory();
        }
        return instance.createAnimator(context);
    }

    private DiffAnswerAnimator createAnimator(Context context) {
        return new DiffAnswerAnimator(context);
    }

    private DiffAnswerFactory() {}
}

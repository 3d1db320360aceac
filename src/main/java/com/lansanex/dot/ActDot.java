/*
 * ActDot sets a bare FrameLayout as content, creates the level and a view on that root, and links
 * them so that every listener call rebinds the view to the level. The listener is set before
 * initGame so the level's first state already reaches the view. Pause and resume are passed on to
 * the view.
 */
package com.lansanex.dot;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

// The Dot game screen: the level and its view, joined by the level's listener
public class ActDot extends Activity {
    DotLevelFactory.DotLevel level;
    DotViewFactory.DotGameView view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        setContentView(root);
        level = DotLevelFactory.create(this);
        view = DotViewFactory.create(this, root);
        // The lambda reads the level field at call time, and the field is already set above.
        level.setListener(() -> view.bind(level));
        level.initGame();
    }

    @Override
    protected void onPause() {
        view.pause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        view.resume();
    }
}

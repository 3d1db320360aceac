/*
 * ActOrd sets a bare FrameLayout as content, creates the stage and its view, and sets the stage's
 * finish listener so that every call passes the stage to view.onStageChanged. The listener goes in
 * before startGame, and pause and resume go to the view.
 */
package com.lansanex.puzzle;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

// The Ord game screen: the stage and its view, joined by the stage's listener
public class ActOrd extends Activity {
	StageFactory.Stage stage;
	StageViewFactory.StageView view;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FrameLayout root = new FrameLayout(this);
		setContentView(root);
		stage = StageFactory.create(this);
		view = StageViewFactory.create(this, root);
		stage.setFinishListener(() -> view.onStageChanged(stage));
		stage.startGame();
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

/*
 * Builds one row per stage, from 1 up to Scoring's stats max, labelled St.1, St.2 and so on, in a
 * plain ListView. A max below 1 leaves the list empty.
 */
package com.favor.stage;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.solvetro.score.Scoring;

import java.util.ArrayList;

/**
 * The stage picker of the Old game: lists the stages reached so far; the one tapped becomes the
 * stage the game plays next.
 */
public class ActStage extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ArrayList<String> stages = new ArrayList<>();
		for (int i = 1; i <= Scoring.get(this).getStats().getMax(); i++) {
			stages.add("St." + i);
		}
		ListView list = new ListView(this);
		list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, stages));
		list.setOnItemClickListener((parent, view, position, id) -> {
			// Rows start at position 0, so position p means stage p+1: tapping the second row sets
			// level 2, reports RESULT_OK and closes.
			Scoring.get(this).setLevel(position + 1);
			setResult(RESULT_OK);
			finish();
		});
		setContentView(list);
	}
}

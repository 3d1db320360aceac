/*
 * Runs one puzzle level. It loads the clues and answers for the current level, keeps the player's
 * guesses, re-judges the clues after changes, and records progress and rewards. Board.load must
 * run first: it fetches the history, builds the clues and a fixed 25-cell list laid out as 5 by 5,
 * places the level's answers, and saves the first snapshot. Every path that changes a guess ends
 * in updateProgress, which re-applies each clue, counts filled cells, saves a snapshot and reports
 * the count to ProgressStore. undo and redo restore snapshots from the same history.
 */
package com.solvetro.game;

import android.content.Context;

import com.base.AppDatabase;
import com.base.data.BrainDataStore.BrainRecord;
import com.solvetro.game.Cells.Cell;
import com.solvetro.game.Cells.Clue;
import com.solvetro.game.Cells.Word;
import com.solvetro.score.GoldManager;
import com.solvetro.score.ProgressStore;
import com.solvetro.score.ScoreCalculator;
import com.solvetro.score.Scoring;
import com.solvetro.score.Scoring.ScoreRecord;
import com.lib.with.ctil.Grid;
import com.lib.with.ctil.ListParser;
import com.lib.with.util.Placement;
import com.lib.with.util.StringCompare;
import com.lib.with.util.StringUtil;
import com.lib.with.util.StringUtils;
import com.lib.with.vtil.DimenUtil;
import com.mcu.game.einstein.free.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class GameBoard {

	private GameBoard() {
	}


	public static Board create(Context context) {
		return new Board(context);
	}

	public static class Board {
		private BrainRecord level;
		/**
		 * Set to true by startSelection when a choice list is left for the player, and reset to
		 * false by answerSelected.
		 */
		private boolean solved;
		/**
		 * Set by configureSize to true for 2 x 2 and 3 x 3 levels and to false for the larger
		 * ones.
		 */
		private boolean compact;
		private int size;
		/**
		 * Index in the 25-cell list chosen by selectCell; answerSelected writes into it and
		 * buildLayout positions around it.
		 */
		private int selected;
		private ArrayList<Clue> clues  = new ArrayList<Clue>();
		private ArrayList<Cell> cells  = new ArrayList<Cell>();
		/**
		 * Choices for the selected cell, rebuilt by each startSelection.
		 */
		private ArrayList<Word> words  = new ArrayList<Word>();
		private Context context;
		private BoardListener listener;
		/**
		 * Null until load runs, so undo, redo, canUndo, canRedo, getStepCount and saveState need
		 * load first.
		 */
		HistoryManager.History history;
		
		private Board(Context context) {
			this.context = context;
		}
		
		private boolean containsGuess(String str){
			for (int i = 0; i < cells.size(); i++) {
				if(StringUtils.isEqual(cells.get(i).getGuess(), str)){
					return true;
				}
			}
			return false;
		}
		
		public boolean allMatched(){
			for (int i = 0; i < cells.size(); i++) {
				if(!cells.get(i).isCorrect()){
					return false;
				}
			}
			return true;
		}
		
		public boolean isShowActive() {
			return compact;
		}

		public boolean isSolved() {
			return solved;
		}
		
		public boolean canUndo(){
			return history.canUndo();
		}
		
		/**
		 * Mode 2 is the broken result of Constraint.evaluate, so one broken clue is enough.
		 */
		public boolean hasErrors(){
			for (int i = 0; i < clues.size(); i++) {
				if(clues.get(i).getMode()==2){
					return true;
				}
			}
			return false;
		}
		
		public boolean canRedo(){
			return history.canRedo();
		}
		
		public void setCompact(boolean compact) {
			this.compact = compact;
		}

		public void setSolved(boolean solved) {
			this.solved = solved;
		}

		public Board setListener(BoardListener listener) {
			this.listener = listener;
			return this;
		}

		public interface BoardListener {
			void onCellChanged(int position);
		}

		/**
		 * Rewards a cleared level using the rank from ProgressStore as the score. A level that
		 * already has a best score is a replay: the stage is set to 0 and the stored score is only
		 * raised, never lowered. On a first clear, the stars computed from the rank are stored and
		 * the score is written.
		 */
		public void advanceLevel(){
			int stage = ProgressStore.get(context).getRank();
			ScoreRecord curRecord = Scoring.get(context).getCurrentRecord();
			BrainRecord record = AppDatabase.getInstance(context).getCoinTable().findRecord(curRecord.getCategoryId(),curRecord.getLevel());
			if(record.getBestScore()>0){
				ProgressStore.get(context).setStage(0);
				if(stage>record.getBestScore()){
					AppDatabase.getInstance(context).getCoinTable().updateScore(record.getRecordId(), stage);
				}
			}else{
				int stars = ScoreCalculator.get(context).calculateStars(stage);
				ProgressStore.get(context).setStage(stars);
				AppDatabase.getInstance(context).getCoinTable().updateScore(record.getRecordId(), stage);
			}
			GoldManager.get(context).addGold(stage);

			// Advances only when a record for the next level exists, so on the last level the
			// current record stays.
			BrainRecord nextRecord = AppDatabase.getInstance(context).getCoinTable().findRecord(curRecord.getCategoryId(),curRecord.getLevel()+1);
			if(nextRecord!=null){
				Scoring.get(context).advance();
			}
			GoldManager.get(context).setLevelCleared(true);
		}
		
		public void undo(){
			history.undo(clues,cells);
		}
		
		public int getRowCount(){
			return size;
		}
		
		public int getStepCount(){
			return history.findFirstChange();
		}
		
		/**
		 * Reveals the solution by copying every cell's answer into its guess. This includes cells
		 * outside the level's square, whose answer load never set.
		 */
		public void fillAnswers(){
			for (int i = 0; i < cells.size(); i++) {
				cells.get(i).setGuess(cells.get(i).getAnswer());
			}
			updateProgress();
			for (int i = 0; i < clues.size(); i++) {
				Clue clue = clues.get(i);
				if(clue.getMode()==2){
					break;
				}
			}
			ScoreRecord curRecord = Scoring.get(context).getCurrentRecord();
			BrainRecord record = AppDatabase.getInstance(context).getCoinTable().findRecord(1,curRecord.getLevel());
			ArrayList<String> questions = ListParser.parse(record.getMentCom()).toList();
			
			for (int i = 0; i < clues.size(); i++) {
				Clue clue = clues.get(i);
				if(!StringUtils.isEqual(clue.getExpression(), questions.get(i))){
					break;
				}
			}
		}
		
		public void redo(){
			history.redo(clues, cells);
		}
		
		/**
		 * These lookups scan in list order and return the first matching cell, or -1 if none
		 * matches.
		 */
		private int indexOfGuess(String guess){
			for (int i = 0; i < cells.size(); i++) {
				if(StringUtils.isEqual(cells.get(i).getGuess(), guess)){
					return i;
				}
			}
			return -1;
		}
		
		private int indexOfAnswer(String answer){
			for (int i = 0; i < cells.size(); i++) {
				if(StringUtils.isEqual(cells.get(i).getAnswer(), answer)){
					return i;
				}
			}
			return -1;
		}
		
		private int indexOfUnfilledAnswer(String answer){
			for (int i = 0; i < cells.size(); i++) {
				if(StringUtils.isEqual(cells.get(i).getAnswer(), answer) && !StringUtil.isNotEmpty(cells.get(i).getGuess())){
					return i;
				}
			}
			return -1;
		}
		
		/**
		 * Maps the number of answers to the side of the square, for example 16 to size 4 and not
		 * compact. Any other count leaves size and compact unchanged, so size stays 0 on a fresh
		 * board.
		 */
		private void configureSize(ArrayList<String> question) {
			if (question.size() == 4) {
				size = 2;
				compact = true;
			} else if (question.size() == 9) {
				size = 3;
				compact = true;
			} else if (question.size() == 16) {
				size = 4;
				compact = false;
			} else if (question.size() == 25) {
				size = 5;
				compact = false;
			} else if (question.size() == 36) {
				size = 6;
				compact = false;
			}
		}

		public Board load() {
			// Fetched first because saveState at the end of load writes to it.
			history = HistoryManager.getHistory(context);
			ScoreRecord curRecord = Scoring.get(context).getCurrentRecord();
			// Always reads category 1; advanceLevel instead uses the current record's category.
			BrainRecord brainRecord = AppDatabase.getInstance(context).getCoinTable().findRecord(1, curRecord.getLevel());
			ArrayList<String> logicques = ListParser.parse(brainRecord.getLogicCom()).toList();
			ArrayList<String> answers = ListParser.parse(brainRecord.getLiveCom()).toList();

			this.configureSize(answers);

			for (int i = 0; i < logicques.size(); i++) {
				clues.add(new Clue(context, i, logicques.get(i), size));
			}

			// The list always holds 25 cells whatever the level size, so indexes stay in the
			// 5-wide coordinates that every Grid.of(5) call below relies on.
			for (int i = 0; i < 5; i++) {
				for (int j = 0; j < 5; j++) {
					cells.add(new Cell());
				}
			}

			// Side of the answer square, for example 9 answers give 3.
			int subsize = (int) Math.sqrt(answers.size());

			// place the answers of the smaller square grid into the 5 x 5 board
			for (int i = 0; i < answers.size(); i++) {
				int column = Grid.of(subsize).getColumn(i);
				int row = Grid.of(subsize).getRow(i);
				int subIndex = Grid.of(5).getIndex(column, row);
				cells.get(subIndex).setAnswer(answers.get(i));
			}

			// Progress starts at zero filled out of the number of answers.
			ProgressStore.get(context).setCounts(0, answers.size());
			saveState();
			return this;
		}

		/**
		 * validate decides the outcome. An empty cell is ignored. A guessed cell is cleared and
		 * the clues re-judged. An answer cell without a guess becomes selected and opens a choice.
		 * The method returns true only when the choice list is left for the player.
		 */
		public boolean selectCell(int index) {
			int r = cells.get(index).validate();
			if (r == 0) {
				return false;
			} else if (r == 1) {
				updateProgress();
				return false;
			}
			selected = index;
			return startSelection(index);
		}
		
		/**
		 * Collects the answers held by the cells Grid reports as choices for the index and sorts
		 * them by text. It then drops those already guessed in those same cells.
		 */
		private boolean startSelection(int index){
			words.clear();
			ArrayList<Integer> items = Grid.of(5).getChoiceIndexes(index);
			for (int i = 0; i < items.size(); i++) {
				String answer = cells.get(items.get(i)).getAnswer();
				if(!StringUtil.isNotEmpty(answer)){
					continue;
				}
				words.add(new Word(context, answer));
			}
			Collections.sort(words,new Comparator<Word>() {
				@Override
				public int compare(Word lhs, Word rhs) {
					return StringCompare.of(lhs.getText(),rhs.getText()).result();
				}
			});
			// Runs backwards so that removing a word does not shift the ones still to be checked.
			for (int i = words.size()-1; i >= 0; i--) {
				for (int j = 0; j < items.size(); j++) {
					String text = cells.get(items.get(j)).getGuess();
					if(StringUtils.isEqual(words.get(i).getText(), text)){
						words.remove(i);
						break;
					}
				}
			}
			// A single remaining choice is filled in at once. Any other count, zero included,
			// leaves the list for the player and sets solved to true.
			if(words.size()==1){
				answerSelected(words.get(0).getDefinition());
				return false;
			}else{
				updateProgress();
				solved = true;
				return true;
			}
		}
		
		/**
		 * Saves a snapshot without re-judging the clues, because the mark does not change a clue's
		 * mode.
		 */
		public void toggleClue(int pos) {
			clues.get(pos).toggle();
			
			saveState();
		}
		
		/**
		 * text is an item name, as from Word.getDefinition; findByName turns it back into the key
		 * stored as a guess. selected must already have been set by selectCell.
		 */
		public boolean answerSelected(String text){
			solved = false;
			String item = GameItem.findByName(text);
			cells.get(selected).setGuess(item);
			updateProgress();
			return true;
		}

		/**
		 * Every clue is re-judged before counting, so hasErrors and the clue colours match the
		 * saved snapshot.
		 */
		private void updateProgress() {
			for (int i = 0; i < clues.size(); i++) {
				clues.get(i).applyTo(cells);
			}

			int filled = 0;
			for (int i = 0; i < cells.size(); i++) {
				// Only cells with a guess get past both checks.
				if (!cells.get(i).hasGuess()) {
					continue;
				}
				if (!StringUtil.isNotEmpty(cells.get(i).getGuess())) {
					continue;
				}
				filled++;
			}

			saveState();
			ProgressStore.get(context).setSolvedCount(filled);
		}

		public ArrayList<Cell> getCells() {
			return cells;
		}
		
		/**
		 * The horizontal offset is the number of columns right of the selected cell times w, so
		 * column 1 gives 3w. The vertical offset starts at h and adds one w for each slot the word
		 * list falls short in rows 1 to 4. For example, row 3 with 2 words gives h+3w and with 4
		 * words gives h+w. Other rows, or longer lists, get h alone.
		 */
		public Placement.Offset buildLayout(){
			int w = DimenUtil.get(context).getPixelSize(R.dimen.p150);
			int h = DimenUtil.get(context).getPixelSize(R.dimen.p130);
			Placement.Offset layout = new Placement.Offset();
			layout.setHorizontal((5-Grid.of(5).getColumn(selected)-1)*w);
			switch (Grid.of(5).getRow(selected)) {
			case 1:
				if(words.size()<=4){
					layout.setVertical(h+w);
				}else{
					layout.setVertical(h);
				}
				break;
			case 2:
				if(words.size()==4){
					layout.setVertical(h+w);
				}else if(words.size()<=3){
					layout.setVertical(h+w+w);
				}else{
					layout.setVertical(h);
				}
				break;
			case 3:
				if(words.size()==4){
					layout.setVertical(h+w);
				}else if(words.size()==3){
					layout.setVertical(h+w+w);
				}else if(words.size()<=2){
					layout.setVertical(h+w+w+w);
				}else{
					layout.setVertical(h);
				}
				break;
			case 4:
				if(words.size()==4){
					layout.setVertical(h+w);
				}else if(words.size()==3){
					layout.setVertical(h+w+w);
				}else if(words.size()==2){
					layout.setVertical(h+w+w+w);
				}else if(words.size()<=1){
					layout.setVertical(h+w+w+w+w);
				}else{
					layout.setVertical(h);
				}
				break;
			default:
				layout.setVertical(h);
				break;
			}
			return layout;
		}
		
		/**
		 * Works on copies, so sorting and trimming never touch the board. Cells whose answer is
		 * already guessed anywhere on the board are dropped, then cells with no answer, and the
		 * rest are sorted by answer.
		 */
		public ArrayList<Cell> getCandidates(int index){
			ArrayList<Cell> sub = new ArrayList<Cell>();
			ArrayList<Integer> items = Grid.of(5).getCandidateIndexes(index);
			for (int i = 0; i < items.size(); i++) {
				sub.add(cells.get(items.get(i)).copy());
			}
			for (int i = sub.size()-1; i >= 0; i--) {
				for (int j = 0; j < cells.size(); j++) {
					if(StringUtils.isEqual(cells.get(j).getGuess(), sub.get(i).getAnswer())){
						sub.remove(i);
						break;
					}
				}
			}
			for (int i = sub.size()-1; i >= 0; i--) {
				if(!StringUtil.isNotEmpty(sub.get(i).getAnswer())){
					sub.remove(i);
				}
			}

			Collections.sort(sub, new Comparator<Cell>() {
				@Override
				public int compare(Cell lhs, Cell rhs) {
					return StringCompare.of(lhs.getAnswer(),rhs.getAnswer()).result();
				}
			});
			return sub;
		}
		
		public ArrayList<Clue> getClues() {
			return clues;
		}

		private ArrayList<Integer> unfilledIndexes() {
			ArrayList<Integer> res = new ArrayList<Integer>();
			for (int i = 0; i < cells.size(); i++) {
				if (!cells.get(i).hasGuess()) {
					res.add(i);
				}
			}

			return res;
		}

		private ArrayList<Integer> unmatchedIndexes() {
			ArrayList<Integer> res = new ArrayList<Integer>();
			for (int i = 0; i < cells.size(); i++) {
				if (!cells.get(i).isCorrect()) {
					res.add(i);
				}
			}

			return res;
		}

		private void notifyListener(int position) {
			if (listener != null)
				listener.onCellChanged(position);
		}
		
		/**
		 * Hint that places one item. It first lists the answers not yet guessed anywhere. The
		 * first of them with an empty cell expecting it is filled there. If each such cell holds a
		 * wrong guess, the cell expecting the first missing answer is overwritten.
		 */
		public void fillOneCell(){
			ArrayList<String> t = new ArrayList<String>();
			for (int i = 0; i < cells.size(); i++) {
				if(StringUtil.isNotEmpty(cells.get(i).getAnswer()) && !containsGuess(cells.get(i).getAnswer())) {
					t.add(cells.get(i).getAnswer());
				}
			}
			boolean forced = false;
			if(t.size()>0){
				for (int i = 0; i < t.size(); i++) {
					int pos = indexOfUnfilledAnswer(t.get(i));
					if(pos<0){
						continue;
					}
					cells.get(pos).setGuess(t.get(i));
					forced = true;
					break;
				}
				
				if(!forced){
					int pos = indexOfAnswer(t.get(0));
					if(pos>=0){
						cells.get(pos).setGuess(t.get(0));
					}
				}
			}else{
				// Every answer is already guessed somewhere, so some are in the wrong cells.
				ArrayList<Integer> c = this.unmatchedIndexes();
				if(c.size()>0){
					// move the misplaced guess back to the cell that expects it
					String answer = cells.get(c.get(0)).getAnswer();
					int pos = indexOfGuess(answer);
					cells.get(pos).setGuess("");
					pos = indexOfAnswer(answer);
					cells.get(pos).setGuess(answer);
				}
			}
			
			updateProgress();
		}

		private void saveState() {
			history.save(clues, cells);
		}
		
		public ArrayList<Word> getWords() {
			return words;
		}
		
		/**
		 * Only sizes 2 to 5 have a label; size 6, or 0 before load, gives an empty string.
		 */
		public String getSizeLabel(){
			String result = "";
			if(size == 2){
				result = "2 * 2";
			}else if(size == 3){
				result = "3 * 3";
			}else if(size == 4){
				result = "4 * 4";
			}else if(size == 5){
				result = "5 * 5";
			}
			return result;
		}
	}
}

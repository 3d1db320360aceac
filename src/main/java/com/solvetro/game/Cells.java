/*
 * Holds the per-item puzzle state: clues that wrap a parsed Expressions constraint, board cells
 * with an answer and a player guess, and words offered as choices for a cell. A Clue parses its
 * expression once when it is built. applyTo then re-judges that constraint against the board's
 * cell list and stores the result as mode. The player-set negated mark outranks mode in getStatus,
 * getBackground and getIcon. Cell.copy and Cell.matches both leave out state, so two cells count
 * as equal when their answer and guess agree.
 */
package com.solvetro.game;

import android.content.Context;

import com.lib.with.util.StringUtil;
import com.lib.with.util.StringUtils;
import com.mcu.game.einstein.free.R;

import java.util.ArrayList;

public class Cells {

	private Cells() {
	}


	/**
	 * Returns a helper that only keeps the context; it offers no other behaviour.
	 */
	public static CellsHelper create(Context context) {
		return new CellsHelper(context);
	}
	
	public static class Clue {
		String expression;
		int position;
		int index;
		/**
		 * Result of the last applyTo, taken from Constraint.evaluate: 1 when the relation holds, 2
		 * when it is broken, 0 while it cannot be decided.
		 */
		int mode;
		/**
		 * Player's mark, flipped by toggle; when set it overrides mode in every display method
		 * below.
		 */
		boolean negated;
		Expressions.Constraint constraint;
		Context context;
		
		/**
		 * The expression is parsed here, and the parser leaves the constraint null when none of
		 * the known operators occurs in the text.
		 */
		public Clue(Context context,int index,String expression,int position) {
			this.context = context;
			this.index = index;
			this.expression = expression;
			this.position = position;
			this.constraint = Expressions.create(expression,position).getConstraint();
		}
		
		/**
		 * Re-parses the expression, so the copy gets its own constraint object instead of sharing
		 * this one; mode and mark are carried over by hand.
		 */
		public Clue copy(){
			Clue t = new Clue(context, index, expression, position);
			t.setNegated(negated);
			t.setMode(mode);
			return t;
		}
		
		public int getMode() {
			return mode;
		}
		
		/**
		 * Puts the mark first: negated gives 1 whatever the mode. Otherwise mode 2 maps to 0, 0 to
		 * 2 and 1 to 3, and any other mode gives -1. For example, an unmarked broken clue yields
		 * 0.
		 */
		public int getStatus(){
			if(negated){
				return 1;
			}else if(mode == 2){
				return 0;
			}else if(mode == 0){
				return 2;
			}else if(mode == 1){
				return 3;
			}else{
				return -1;
			}
		}
		
		public String getExpression(){
			return constraint.getExpression();
		}
		
		/**
		 * Returns the constraint's amount, and ExpressionParser.tryParse fills that slot with the
		 * icon paired with the matched operator, so getImage hands back that icon.
		 */
		public int getLength(){
			return constraint.getAmount();
		}
		
		/**
		 * Same precedence as getStatus: the mark wins, then mode 0, 1, 2; an unknown mode shows
		 * the empty drawable.
		 */
		public int getBackground(){
			
			if(negated){
				return R.drawable.game_quest_grix_back_q;
			}else if(mode == 0){
				return R.drawable.game_quest_grix_back_n;
			}else if(mode == 1){
				return R.drawable.game_quest_grix_back_o;
			}else if(mode == 2){
				return R.drawable.game_quest_grix_back_x;
			}else{
				return R.drawable.empty;
			}
			
		}

		public int getIcon() {

			if (negated) {
				return R.drawable.game_quest_grix_back_q;
			} else {
				return R.drawable.game_quest_grix_back_n;
			}

		}
		
		/** The relation's icon. */
		public int getImage() {
			return getLength();
		}

		/** The mark drawn over a marked clue. */
		public int getForeground() {
			return negated ? R.drawable.game_quest_grix_back_q : R.drawable.empty;
		}

		/** Text colour: black. */
		public int getColor() {
			return 0xFF000000;
		}

		/** Text colour telling the clue's mode: blue holds, red broken, grey undecided. */
		public int getRevealedColor() {
			return mode == 1 ? 0xFF1E63D0 : mode == 2 ? 0xFFD02020 : 0xFF808080;
		}

		public int getStartImage(){
			return constraint.getPrimaryImage();
		}
		
		public int getEndImage(){
			return constraint.getSecondaryImage();
		}
		
		public boolean isNegated() {
			return negated;
		}
		
		/**
		 * Compares only the mark and the mode, not the expression, so two different clues in the
		 * same visible state count as matching.
		 */
		public boolean matches(Clue other){
			if(negated!=other.negated){
				return false;
			}
			if(mode!=other.getMode()){
				return false;
			}
			return true;
		}

		public void setNegated(boolean negated) {
			this.negated = negated;
		}
		
		/**
		 * Must be re-run after any guess changes; GameBoard.updateProgress does so for every clue.
		 */
		public void applyTo(ArrayList<Cell> cells){
			setMode(constraint.evaluate(cells));
		}

		public void setMode(int mode) {
			this.mode = mode;
		}
		
		public void toggle(){
			this.negated = !this.negated;
		}
	}

	public static class CellsHelper {
		private Context context;
		
		private CellsHelper(Context context) {
			this.context = context;
		}

	}
	
	public static class Cell {
		/**
		 * Not carried over by copy and not compared by matches.
		 */
		int state;
		String answer;
		String guess;

		/**
		 * Acts as a tap: a cell with a guess has it cleared to "" and returns 1. A cell without a
		 * guess but with an answer returns 2, meaning a choice can be offered. A cell with neither
		 * returns 0.
		 */
		public int validate(){
			if(StringUtil.isNotEmpty(guess)){
				guess = "";
				return 1;
			}else if(StringUtil.isNotEmpty(answer)){
				return 2;
			}else{
				return 0;
			}
		}
		
		public Cell copy(){
			Cell t = new Cell();
			t.setAnswer(answer);
			t.setGuess(guess);
			return t;
		}
		
		public int getState() {
			return state;
		}

		/**
		 * A guess shows its item image. A cell with only an answer shows the empty placeholder for
		 * category 0 to 5, or a generic one for any other category. A cell with no answer shows
		 * nothing.
		 */
		public int getDrawable(int category) {

			if (StringUtil.isNotEmpty(guess)) {
				return GameItem.findByKey(guess).getImageRes();
			} else if (StringUtil.isNotEmpty(answer)) {
				if (category == 0) {
					return R.drawable.game_grix_empty_house;
				} else if (category == 1) {
					return R.drawable.game_grix_empty_country;
				} else if (category == 2) {
					return R.drawable.game_grix_empty_food;
				} else if (category == 3) {
					return R.drawable.game_grix_empty_animal;
				} else if (category == 4) {
					return R.drawable.game_grix_empty_fruit;
				} else if (category == 5) {
					return R.drawable.game_grix_empty_sports;
				} else {
					return R.drawable.game_grix_empty;
				}
			} else {
				return R.drawable.empty;
			}
			
		}
		
		public int getAnswerImage(){
			return GameItem.findByKey(answer).getImageRes();
		}
		
		public String getAnswer() {
			return answer;
		}
		
		public String getGuess() {
			return guess;
		}
		
		public boolean hasGuess(){
			if(StringUtil.isNotEmpty(guess)){
				return true;
			}else{
				return false;
			}
		}
		
		public boolean isCorrect(){
			if(StringUtils.isEqual(guess, answer)){
				return true;
			}else{
				return false;
			}
		}
		
		/**
		 * Equal when both answer and guess agree, as judged by StringUtils.isEqual; state is
		 * ignored.
		 */
		public boolean matches(Cell other){
			if(!StringUtils.isEqual(answer, other.getAnswer())){
				return false;
			}
			if(!StringUtils.isEqual(guess, other.getGuess())){
				return false;
			}
			return true;
		}

		public void setState(int state) {
			this.state = state;
		}
		
		public void setAnswer(String answer) {
			this.answer = answer;
		}

		public void setGuess(String guess) {
			this.guess = guess;
		}
		
	}
	
	/**
	 * The item is looked up once at construction. getDefinition looks it up again and returns its
	 * name, which GameBoard passes back to answerSelected to be turned into a key with findByName.
	 */
	public static class Word {
		GameItem source;
		private Context context;
		private String text;
		
		public int getImage(){
			return source.getImageRes();
		}
		
		public String getText() {
			return text;
		}
		
		public String getDefinition(){
			return GameItem.findByKey(text).getName();
		}
		
		public Word(Context context,String text) {
			this.context = context;
			this.text = text;
			this.source = GameItem.findByKey(text);
		}
	}
}

/*
 * Turns a clue's text into a Constraint and judges it against the board's cell list.
 * ExpressionParser tries each operator from PuzzleHint.operators in order, splits the text around
 * the first one present, and builds a Constraint from the two sides, the paired icon and the
 * position. Constraint.evaluate stores the cells, calls resolve, then dispatches on the relation
 * to a checker. The checker returns 1 when the relation holds, 2 when it is broken and 0 when it
 * cannot yet be decided; Clue.applyTo keeps that result as its mode. In each checker, a negative
 * getSortOrder on one side sends it into a branch that inspects surrounding cells instead of
 * comparing slots.
 */
package com.solvetro.game;

import com.solvetro.game.Cells.Cell;
import com.lib.with.util.SplitUtil;

import java.util.ArrayList;

public class Expressions {

	private Expressions() {
	}


	public static ExpressionParser create(String expression,int position) {
		return new ExpressionParser(expression,position);
	}

	public static class ExpressionParser {
		private Constraint constraint;
		private int position;

		private ExpressionParser(String expression,int position) {
			this.position = position;
			// The first operator, in list order, whose text occurs in the expression wins, so when
			// one operator's text contains another's, the list order decides. If none occurs,
			// constraint stays null.
			for (int i = 0; i < PuzzleHint.operators.length; i++) {
				constraint = tryParse(expression,PuzzleHint.operators[i],PuzzleHint.icons[i]);
				if(constraint!=null){
					break;
				}
			}
		}

		private Constraint tryParse(String expression,String markerText, int icon){
			if(!expression.contains(markerText)){
				return null;
			}
			// Only the first two pieces of the split are used, as the left and right item keys;
			// for example "A=B" split on "=" gives A and B.
			ArrayList<String> subject = SplitUtil.of(expression).split(markerText);
			return new Constraint(expression,position,subject.get(0),subject.get(1),markerText,icon); 
		}
		
		
		public Constraint getConstraint() {
			return constraint;
		}

		/**
		 * Returns the same object as getConstraint; nothing is built here.
		 */
		public Constraint build() {
			return constraint;
		}
	}

	public static class Constraint extends PuzzleHint {

		public Constraint(String expression,int position, GameItem a, GameItem b, String relation, int amount) {
			super(expression,position, a, b, relation, amount);
		}

		public Constraint(String expression,int position, String a, String b, String relation, int amount) {
			super(expression,position, a, b, relation, amount);
		}

		/**
		 * The relations are tried in the order written, and the first one that hasRelation accepts
		 * picks the checker. A relation none of them accepts gives 0, the undecided result.
		 */
		public int evaluate(ArrayList<Cell> cells){
			this.connectors = cells;
			resolve();
			if(hasRelation("=")){
				return evaluateEquals();
			}else if(hasRelation("<>")){
				return evaluateNotEqual();
			}else if(hasRelation("<")){
				return evaluateLess(false);
			}else if(hasRelation("<<")){
				return evaluateLess(true);
			}else if(hasRelation(">")){
				return evaluateGreater(false);
			}else if(hasRelation(">>")){
				return evaluateGreater(true);
			}else{
				return 0;
			}
		}

		/**
		 * With both sides placed, direct (the "<<" case) needs first to sit exactly one slot
		 * before second: slots 2 and 3 give 1, while 2 and 4 give 2. The plain case needs only
		 * first < second, so slots 3 and 1 give 2.
		 */
		private int evaluateLess(boolean direct) {
			if(first.getSortOrder()>=0 && second.getSortOrder()>=0 ){
				if(direct){
					if(first.getSortOrder()==second.getSortOrder()-1){
						return 1;
					}else{
						return 2;
					}
				}else{
					if(first.getSortOrder()<second.getSortOrder()){
						return 1;
					}else{
						return 2;
					}
				}
			}else if(first.getSortOrder()>=0 && second.getSortOrder()< 0){

				// First is placed and second is not. The loop looks for a free slot after
				// middlePos in second's category, with index as the exclusive upper bound. If the
				// range is empty, blocked stays true and the clue counts as broken.
				int middlePos = first.getSortOrder();
				if(middlePos==index){
					return 2;
				}
				
				// 2 when every scanned cell already holds a guess (only the nearest one if direct), else 0
				boolean blocked = true;
				for (int k = middlePos+1; k < index; k++) {
					int connectorIndex = buffer.indexAt(second.getCategoryId(),k,index);
					if(!connectors.get(connectorIndex).hasGuess()){
						blocked = false;
						break;
					}
					if(direct){
						break;
					}
				}
				
				if(blocked){
					return 2;
				}else{
					return 0;
				}
			}else if(first.getSortOrder()< 0 && second.getSortOrder()>=0){
				// Mirror case: second is placed and first is not, so slots below middlePos2 are
				// scanned down to 0 in first's category. Slot 0 leaves nothing before it, so the
				// clue is broken at once.
				int middlePos2 = second.getSortOrder();
				if(middlePos2==0){
					return 2;
				}
				
				boolean blocked = true;
				for (int k = middlePos2-1; k >= 0; k--) {
					int connectorIndex = buffer.indexAt(first.getCategoryId(),k,index);
					if(!connectors.get(connectorIndex).hasGuess()){
						blocked = false;
						break;
					}
					if(direct){
						break;
					}
				}
				
				if(blocked){
					return 2;
				}else{
					return 0;
				}
			}else{
				return 0;
			}
		}

		/**
		 * Mirror of evaluateLess. Direct needs first exactly one slot after second, so slots 4 and
		 * 3 give 1; the plain case needs first > second.
		 */
		private int evaluateGreater(boolean direct) {
			if(first.getSortOrder()>=0 && second.getSortOrder()>=0 ){
				if(direct){
					if(first.getSortOrder()==second.getSortOrder()+1){
						return 1;
					}else{
						return 2;
					}
				}else{
					if(first.getSortOrder()>second.getSortOrder()){
						return 1;
					}else{
						return 2;
					}
				}
			}else if(first.getSortOrder()>=0 && second.getSortOrder()< 0){
				// A placed first at slot 0 has nothing below it, so the clue is broken. Otherwise
				// the slots below it are scanned for a cell in second's category without a guess,
				// only the nearest one when direct.
				int middlePos = first.getSortOrder();
				if(middlePos==0){
					return 2;
				}
				
				boolean blocked = true;
				for (int k = middlePos-1; k >= 0; k--) {
					int connectorIndex = buffer.indexAt(second.getCategoryId(),k,index);
					if(!connectors.get(connectorIndex).hasGuess()){
						blocked = false;
						break;
					}
					if(direct){
						break;
					}
				}
				
				if(blocked){
					return 2;
				}else{
					return 0;
				}
			}else if(first.getSortOrder()< 0 && second.getSortOrder()>=0){
				// Second is placed, so first must lie above it. Slots from middlePos2+1 up to
				// index-1 are scanned in first's category, and blocked stays true if that range is
				// empty.
				int middlePos2 = second.getSortOrder();
				if(middlePos2==index){
					return 2;
				}
				
				boolean blocked = true;
				for (int k = middlePos2+1; k < index; k++) {
					int connectorIndex = buffer.indexAt(first.getCategoryId(),k,index);
					if(!connectors.get(connectorIndex).hasGuess()){
						blocked = false;
						break;
					}
					if(direct){
						break;
					}
				}
				
				if(blocked){
					return 2;
				}else{
					return 0;
				}
			}else{
				return 0;
			}
		}

		/**
		 * Both placed: equal slots give 1, different slots give 2. One placed: the other's
		 * category cell at the placed slot is looked up with buffer.indexOf, and any guess already
		 * there makes the clue broken. For example, first at slot 2 with that second-category cell
		 * guessed gives 2; otherwise the result falls through to 0.
		 */
		private int evaluateEquals() {
			if(first.getSortOrder()>=0 && second.getSortOrder()>=0 ){
				if(first.getSortOrder()==second.getSortOrder()){
					return 1;
				}else{
					return 2;
				}
			}else if(first.getSortOrder()>=0 && second.getSortOrder()< 0){
				int connectorIndex = buffer.indexOf(second.getCategoryId(),first.getSortOrder());
				if(connectors.get(connectorIndex).hasGuess()){
					return 2;
				}
			}else if(first.getSortOrder()< 0 && second.getSortOrder()>=0){
				int connectorIndex = buffer.indexOf(first.getCategoryId(),second.getSortOrder());
				if(connectors.get(connectorIndex).hasGuess()){
					return 2;
				}
			}
			
			return 0;
		}

		/**
		 * Both placed: the result is 1 only when the slots differ by exactly one, so 1 and 2 give
		 * 1 while 1 and 3 give 2. One placed: isConnected answering true gives 2, otherwise 0.
		 */
		private int evaluateNotEqual() {
			if(first.getSortOrder()>=0 && second.getSortOrder()>=0 ){
				if(first.getSortOrder()!=second.getSortOrder()+1 && first.getSortOrder()!=second.getSortOrder()-1){
					return 2;
				}
				return 1;
			}else if(first.getSortOrder()>=0 && second.getSortOrder()< 0){
				if(isConnected(second, first)){
					return 2;
				}
			}else if(first.getSortOrder()< 0 && second.getSortOrder()>=0){
				if(isConnected(first, second)){
					return 2;
				}
			}
			
			return 0;
		}


		/**
		 * Joins the two keys with the relation text and no spaces between them.
		 */
		public String toText() {
			return first.getKey()+relation+second.getKey();
		}

		public String getExpression() {
			return hint;
		}
		
		/**
		 * Aliases over inherited fields and the methods above; getPriority forwards to
		 * getRuleType.
		 */
		public GameItem getLeft() { return first; }
		public GameItem getRight() { return second; }
		public boolean hasOperator(String op) { return hasRelation(op); }
		public String getText() { return getExpression(); }
		public String getKeys() { return toText(); }
		public int getPriority() { return getRuleType(); }

		/**
		 * Passes the inherited name and index into the expression and position slots, and reuses
		 * the same GameItem objects instead of copying them.
		 */
		public Constraint copy(){
			return new Constraint(name, index, first, second, relation, amount);
		}
		
	}
}

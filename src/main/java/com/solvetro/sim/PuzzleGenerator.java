/*
 * Generates a logic puzzle by search: a random square word list is built one category at a time,
 * then board states gain one random clue per round until a state passes the layout check.
 * getInstance keeps one PuzzleGenerator and returns a fresh Solver from it on each call. start or
 * initFrom must run before the getters, since those calls fill the words, states and solution that
 * the getters read. Each round, search fills forced cells, checks every BoardState, and lets
 * extendState add one child state for each placement that fits a clue from chooseAnswer. Children
 * are built by withAnswer from copies of the parent's cells and clues.
 */
package com.solvetro.sim;

import com.solvetro.game.Cells;
import com.solvetro.game.Expressions;
import com.solvetro.game.GameItem;
import com.solvetro.game.PuzzleHint;
import com.lib.with.ctil.GridPrinter;
import com.lib.with.ctil.StringBuilderUtil;
import com.lib.with.ctil.StringBuilderUtil.Joiner;
import com.lib.with.ctil.Grid;
import com.lib.with.test.Debug;
import com.lib.with.util.SquareMath;
import com.lib.with.util.RandomSource;
import com.lib.with.util.StringUtil;
import com.lib.with.util.StringUtils;

import java.util.ArrayList;

public class PuzzleGenerator {
	private static PuzzleGenerator instance;
	
	private Solver createSolver() { return new Solver(); }
	/**
	 * Creates the single PuzzleGenerator lazily, but hands back a new Solver on every call, so two
	 * callers never share search fields.
	 */
	public static Solver getInstance() { if (instance == null) instance = new PuzzleGenerator(); return instance.createSolver(); }
	
	private PuzzleGenerator() {}
	
	/* ================================================================
               SOLVER — expands board states one clue at a time
               ================================================================ */
	
	public class Solver {
		/**
		 * Rounds run so far; search stops once this reaches maxSteps.
		 */
		int steps;
		/**
		 * Board side; the word list holds length words for each category, as built by
		 * categoriesFor.
		 */
		int length;
		/**
		 * Index helper for the current side, rebuilt by initFrom.
		 */
		Grid.Board table;
		
		/**
		 * Master list holding only answers; each BoardState works on its own copies of these
		 * cells.
		 */
		ArrayList<Cells.Cell> words;
		/**
		 * Frontier of the current round; it is replaced only when a round produces at least one
		 * child.
		 */
		ArrayList<BoardState> states;
		ArrayList<BoardState> nextStates;
		/**
		 * Stays null until search accepts a state, and the solution getters return null while it
		 * is.
		 */
		BoardState solution;
		/**
		 * While true, every child state is logged and printed as soon as it is added.
		 */
		boolean verbose = true;
		int maxSteps = 1000;
		/**
		 * Added to length to get how many distinct operators makeTripleAnswer draws from.
		 */
		int extra;
		
		private Solver() {}
		
		/**
		 * Adds one child to nextStates for each placement the clue allows. A street on the left
		 * fixes the column, so only right is placed; otherwise every column i is tried for the
		 * pair. A negative safeCellIndex result is treated as off the board.
		 */
		private void extendState(ArrayList<BoardState> nextStates, BoardState state) {
			Expressions.Constraint answer = chooseAnswer(state);
			GameItem left = answer.getLeft();
			GameItem right = answer.getRight();
			
			// Same column: the street form puts right in the street's column, and the pair form
			// puts both items in column i.
			if (answer.hasOperator("=")) {
				if (left.isCategory("street")) {
					int rightPos = table.cellIndex(right.getCategoryId(), left.getSortOrder());
					
					if (isPlaceable(state, rightPos, right)) addSingleStep(nextStates, state, right, rightPos, answer);
				} else {
					for (int i = 0; i < length; i++) {
						int leftPos = table.cellIndex(left.getCategoryId(), i);
						int rightPos = table.cellIndex(right.getCategoryId(), i);
						
						if (isPlaceable(state, leftPos, left) && isPlaceable(state, rightPos, right)) {
							addPairStep(nextStates, state, left, right, leftPos, rightPos, answer);
						}
					}
				}
			} else if (answer.hasOperator("<>")) {
				// Side by side: right may sit one column to either side, so each column can yield
				// two children.
				if (left.isCategory("street")) {
					int plusId = table.safeCellIndex(right.getCategoryId(), left.getSortOrder() + 1, length);
					int minusId = table.safeCellIndex(right.getCategoryId(), left.getSortOrder() - 1, length);
					
					if (plusId >= 0 && isPlaceable(state, plusId, right)) addSingleStep(nextStates, state, right, plusId, answer);
					if (minusId >= 0 && isPlaceable(state, minusId, right)) addSingleStep(nextStates, state, right, minusId, answer);
				} else {
					for (int i = 0; i < length; i++) {
						int leftPos = table.cellIndex(left.getCategoryId(), i);
						
						if (table.safeCellIndex(left.getCategoryId(), i + 1, length) >= 0) {
							int rightPos = table.cellIndex(right.getCategoryId(), i + 1);
							
							if (isPlaceable(state, leftPos, left) && isPlaceable(state, rightPos, right)) {
								addPairStep(nextStates, state, left, right, leftPos, rightPos, answer);
							}
						}
						if (table.safeCellIndex(left.getCategoryId(), i - 1, length) >= 0) {
							int rightPos = table.cellIndex(right.getCategoryId(), i - 1);
							
							if (isPlaceable(state, leftPos, left) && isPlaceable(state, rightPos, right)) {
								addPairStep(nextStates, state, left, right, leftPos, rightPos, answer);
							}
						}
					}
				}
			} else if (answer.hasOperator("<")) {
				// Right may sit any number of columns later, so offsets 1 to length-1 are tried
				// and any that come back negative are skipped.
				if (left.isCategory("street")) {
					for (int offset = 1; offset < length; offset++) {
						int rightId = table.safeCellIndex(right.getCategoryId(), left.getSortOrder() + offset, length);
						
						if (rightId >= 0 && isPlaceable(state, rightId, right)) addSingleStep(nextStates, state, right, rightId, answer);
					}
				} else {
					// For example, with length 4 and left in column 2, offset 1 reaches column 3;
					// offsets 2 and 3 are skipped if safeCellIndex reports them negative.
					for (int i = 0; i < length; i++) {
						for (int offset = 1; offset < length; offset++) {
							int leftPos = table.cellIndex(left.getCategoryId(), i);
							
							if (table.safeCellIndex(left.getCategoryId(), i + offset, length) >= 0) {
								int rightPos = table.cellIndex(right.getCategoryId(), i + offset);
								
								if (isPlaceable(state, leftPos, left) && isPlaceable(state, rightPos, right)) {
									addPairStep(nextStates, state, left, right, leftPos, rightPos, answer);
								}
							}
						}
					}
				}
			} else if (answer.hasOperator("<<")) {
				// Right must sit exactly one column after, so at most one child is added per
				// column.
				if (left.isCategory("street")) {
					int rightId = table.safeCellIndex(right.getCategoryId(), left.getSortOrder() + 1, length);
					
					if (rightId >= 0 && isPlaceable(state, rightId, right)) addSingleStep(nextStates, state, right, rightId, answer);
				} else {
					for (int i = 0; i < length; i++) {
						int leftPos = table.cellIndex(left.getCategoryId(), i);
						
						if (table.safeCellIndex(left.getCategoryId(), i + 1, length) >= 0) {
							int rightPos = table.cellIndex(right.getCategoryId(), i + 1);
							
							if (isPlaceable(state, leftPos, left) && isPlaceable(state, rightPos, right)) {
								addPairStep(nextStates, state, left, right, leftPos, rightPos, answer);
							}
						}
					}
				}
			} else if (answer.hasOperator(">")) {
				// Mirror of "<": right sits any number of columns before left.
				if (left.isCategory("street")) {
					for (int offset = 1; offset < length; offset++) {
						int rightId = table.safeCellIndex(right.getCategoryId(), left.getSortOrder() - offset, length);
						
						if (rightId >= 0 && isPlaceable(state, rightId, right)) addSingleStep(nextStates, state, right, rightId, answer);
					}
				} else {
					for (int i = 0; i < length; i++) {
						for (int offset = 1; offset < length; offset++) {
							int leftPos = table.cellIndex(left.getCategoryId(), i);
							
							if (table.safeCellIndex(left.getCategoryId(), i - offset, length) >= 0) {
								int rightPos = table.cellIndex(right.getCategoryId(), i - offset);
								
								if (isPlaceable(state, leftPos, left) && isPlaceable(state, rightPos, right)) {
									addPairStep(nextStates, state, left, right, leftPos, rightPos, answer);
								}
							}
						}
					}
				}
			} else if (answer.hasOperator(">>")) {
				// Right must sit exactly one column before.
				if (left.isCategory("street")) {
					int rightId = table.safeCellIndex(right.getCategoryId(), left.getSortOrder() - 1, length);
					
					if (rightId >= 0 && isPlaceable(state, rightId, right)) addSingleStep(nextStates, state, right, rightId, answer);
				} else {
					for (int i = 0; i < length; i++) {
						int leftPos = table.cellIndex(left.getCategoryId(), i);
						
						if (table.safeCellIndex(left.getCategoryId(), i - 1, length) >= 0) {
							int rightPos = table.cellIndex(right.getCategoryId(), i - 1);
							
							if (isPlaceable(state, leftPos, left) && isPlaceable(state, rightPos, right)) {
								addPairStep(nextStates, state, left, right, leftPos, rightPos, answer);
							}
						}
					}
				}
			}
		}
		
		/**
		 * The copy is taken first, so state itself is left unchanged for the later branches.
		 */
		private void addSingleStep(ArrayList<BoardState> nextStates, BoardState state, GameItem item, int position, Expressions.Constraint answer) {
			BoardState next = state.withAnswer(answer);
			
			next.setWord(position, item.getKey());
			nextStates.add(next);
			if (verbose) display(nextStates.get(nextStates.size() - 1).getWords(), nextStates.get(nextStates.size() - 1).getSolutionText());
		}
		
		/**
		 * Same as addSingleStep but sets both items, each at its own position, in one copied
		 * state.
		 */
		private void addPairStep(ArrayList<BoardState> nextStates, BoardState state, GameItem left, GameItem right, int leftPosition, int rightPosition, Expressions.Constraint answer) {
			BoardState next = state.withAnswer(answer);
			
			next.setWord(leftPosition, left.getKey());
			next.setWord(rightPosition, right.getKey());
			nextStates.add(next);
			if (verbose) display(nextStates.get(nextStates.size() - 1).getWords(), nextStates.get(nextStates.size() - 1).getSolutionText());
		}
		
		/**
		 * Logs the clue keys, then prints each cell's guess as a length by length grid.
		 */
		private void display(ArrayList<Cells.Cell> words, String description) {
			Debug.log(description);
			ArrayList<String> display = new ArrayList<>();
			
			for (int i = 0; i < words.size(); i++)
				display.add(words.get(i).getGuess());
			GridPrinter.of(length, length).print(display);
		}
		
		/**
		 * Builds the word list category by category and asks for length items each; for example,
		 * length 3 asks for house, man and food, 9 words in all. Below 2 nothing is added.
		 */
		private Joiner categoriesFor(int length) {
			Joiner sb = StringBuilderUtil.create();
			
			if (length >= 2) {
				addCategory(length, sb, "house");
				addCategory(length, sb, "man");
			}
			if (length >= 3) addCategory(length, sb, "food");
			if (length >= 4) addCategory(length, sb, "animal");
			if (length >= 5) addCategory(length, sb, "fruit");
			if (length >= 6) addCategory(length, sb, "sports");
			
			return sb;
		}
		
		private void addCategory(int count, Joiner sb, String category) {
			ArrayList<GameItem> items = GameItem.pickRandom(category, count);
			
			for (int i = 0; i < items.size(); i++)
				sb.add(items.get(i).getKey());
		}
		
		/**
		 * Builds a left<<right clue whose right word comes from candidatesAfter, so it lies in a
		 * column after left's.
		 */
		private Expressions.Constraint pickChainAnswer(BoardState state) {
			ArrayList<String> words = new ArrayList<>();
			
			for (int i = 0; i < state.getWords().size(); i++)
				words.add(state.getWords().get(i).getAnswer());
			
			String left = words.get(RandomSource.get().nextInt(words.size()));
			ArrayList<Integer> candidates = state.candidatesAfter(left);
			
			// a word in the last column has nothing to its right, so pick another one
			while (candidates.size() == 0) {
				left = words.get(RandomSource.get().nextInt(words.size()));
				candidates = state.candidatesAfter(left);
			}
			
			String right = state.getWords().get(RandomSource.get().pick(candidates)).getAnswer();
			
			// Redraws the whole pair, with the same empty-candidates retry, while both ends are
			// the same word.
			while (sameWord(left, right)) {
				left = words.get(RandomSource.get().nextInt(words.size()));
				candidates = state.candidatesAfter(left);
				
				while (candidates.size() == 0) {
					left = words.get(RandomSource.get().nextInt(words.size()));
					candidates = state.candidatesAfter(left);
				}
				
				right = state.getWords().get(RandomSource.get().pick(candidates)).getAnswer();
			}
			
			return Expressions.create(left + "<<" + right, length).build();
		}
		
		/**
		 * Draws length+extra distinct operator indexes; for example, length 4 with extra 2 takes 6
		 * entries of PuzzleHint.operators. It then picks one operator and two answers from the
		 * board.
		 */
		private Expressions.Constraint makeTripleAnswer(BoardState state) {
			ArrayList<String> operators = new ArrayList<>();
			RandomSource.Generator random = RandomSource.get();
			int opsMax = PuzzleHint.operators.length - 1;
			int opsCount = length + extra;
			ArrayList<Integer> opsIds = random.distinctInts(0, opsMax, opsCount);
			
			for (int i = 0; i < opsIds.size(); i++)
				operators.add(PuzzleHint.operators[opsIds.get(i)]);
			
			ArrayList<String> potential = new ArrayList<>();
			
			for (int i = 0; i < state.getWords().size(); i++)
				potential.add(state.getWords().get(i).getAnswer());
			
			String left = potential.get(RandomSource.get().nextInt(potential.size()));
			String right = state.getWords().get(RandomSource.get().nextInt(state.getWords().size())).getAnswer();
			String operator = operators.get(RandomSource.get().nextInt(operators.size()));
			
			// Only the words are redrawn here and the operator keeps its first pick; "=" between
			// two words of one category is rejected.
			while (sameWord(left, right) || isRedundantEquality(operator, left, right)) {
				left = potential.get(RandomSource.get().nextInt(potential.size()));
				right = state.getWords().get(RandomSource.get().nextInt(state.getWords().size())).getAnswer();
			}
			
			return Expressions.create(left + operator + right, length).build();
		}
		
		/**
		 * Equality street clues come first until the board has length-2 of them, then mixed clues
		 * follow. For example, length 5 returns equality clues while 0, 1 or 2 exist and switches
		 * at 3. Lengths outside 3 to 6 go straight to makeTripleAnswer.
		 */
		private Expressions.Constraint chooseAnswer(BoardState state) {
			int streetAnswers = state.countEqualityStreets();
			
			if (length == 3) { if (streetAnswers <= 0) return makeEqualityAnswer(state); }
			else if (length == 4) { if (streetAnswers <= 1) return makeEqualityAnswer(state); }
			else if (length == 5) { if (streetAnswers <= 2) return makeEqualityAnswer(state); }
			else if (length == 6) { if (streetAnswers <= 3) return makeEqualityAnswer(state); }
			return makeTripleAnswer(state);
		}
		
		/**
		 * Picks a street and a random category row, reads the answer in that row at the street's
		 * column, and builds street=word. Street keys run from st_1st up to the board's length.
		 */
		private Expressions.Constraint makeEqualityAnswer(BoardState state) {
			ArrayList<String> street = new ArrayList<>();
			
			if (length >= 2) { street.add(GameItem.st_1st.getKey()); street.add(GameItem.st_2nd.getKey()); }
			if (length >= 3) street.add(GameItem.st_3rd.getKey());
			if (length >= 4) street.add(GameItem.st_4th.getKey());
			if (length >= 5) street.add(GameItem.st_5th.getKey());
			if (length >= 6) street.add(GameItem.st_6th.getKey());
			
			String left = street.get(RandomSource.get().nextInt(street.size()));
			int rightId = RandomSource.get().nextInt(length);
			GameItem leftItem = GameItem.findByKey(left);
			int rightPos = Grid.of(length).cellIndex(rightId, leftItem.getSortOrder());
			String right = state.getWords().get(rightPos).getAnswer();
			
			// Retries until the words differ, do not share a category, and isStreetNeighbour
			// confirms that the word sits in the street's column.
			while (sameWord(left, right) || isRedundantEquality("=", left, right) || !isStreetNeighbour(left, right, state)) {
				left = street.get(RandomSource.get().nextInt(street.size()));
				rightId = RandomSource.get().nextInt(length);
				leftItem = GameItem.findByKey(left);
				rightPos = Grid.of(length).cellIndex(rightId, leftItem.getSortOrder());
				right = state.getWords().get(rightPos).getAnswer();
			}
			return Expressions.create(left + "=" + right, length).build();
		}
		
		/**
		 * True only for "=" between two keys of the same category.
		 */
		private boolean isRedundantEquality(String operator, String left, String right) {
			return StringUtils.isEqual(operator, "=")
					&& StringUtils.isEqual(GameItem.findByKey(left).getCategory(), GameItem.findByKey(right).getCategory());
		}
		
		/**
		 * A cell already holding this key accepts it again and one holding another key refuses it.
		 * An empty cell takes the key only if no cell on the board already guesses it.
		 */
		private boolean isPlaceable(BoardState state, int index, GameItem item) {
			if (index < 0) return false;
			if (state.isFixed(index) && StringUtils.isEqual(state.getWords().get(index).getGuess(), item.getKey())) return true;
			if (state.isFixed(index) && !StringUtils.isEqual(state.getWords().get(index).getGuess(), item.getKey())) return false;
			
			for (int i = 0; i < state.getWords().size(); i++) {
				if (StringUtils.isEqual(state.getWords().get(i).getGuess(), item.getKey())) return false;
			}
			return true;
		}
		
		private boolean sameWord(String left, String right) {
			if (StringUtils.isEqual(left, right)) return true;
			return false;
		}
		
		/**
		 * True only when left is a street and the answer in right's category row at that street's
		 * column is right itself.
		 */
		private boolean isStreetNeighbour(String left, String right, BoardState state) {
			if (StringUtils.isEqual(GameItem.findByKey(left).getCategory(), "street")) {
				int otherId = GameItem.findByKey(right).getCategoryId();
				int otherPos = Grid.of(length).cellIndex(otherId, GameItem.findByKey(left).getSortOrder());
				if (StringUtils.isEqual(state.getWords().get(otherPos).getAnswer(), right)) return true;
			}
			return false;
		}
		
		/**
		 * Stores extra and runs the whole search through initFrom on a random word list; initFrom
		 * recomputes length from the list size.
		 */
		public Solver start(int length, int answerCount) {
			this.length = length;
			extra = answerCount;
			initFrom(categoriesFor(length).build());
			
			return this;
		}
		
		// Checks every state; a consistent state the layout check accepts becomes the solution,
		// otherwise each state gets one more clue and the search goes on with the new states.
		public void search() {
			// Each call runs one round and then recurses, so recursion depth grows with steps up
			// to maxSteps. An empty frontier ends the search with solution still null.
			if (++steps >= maxSteps || states.size() <= 0) return;
			ArrayList<BoardState> nextStates = new ArrayList<>();
			
			for (int i = 0; i < states.size(); i++) {
				BoardState state = states.get(i);
				
				// Forced cells are filled before the checks, so one cell left empty in a group
				// does not block a board from counting as complete.
				state.fillForcedLetters(length);
				
				if (state.isConsistent()) {
					LayoutGenerator.Session check = LayoutGenerator.getInstance().load(state.getSolutionText(), state.getWordsText());
					// Accepted only when the layout check finds exactly one valid arrangement and
					// nothing invalid; the first such state in frontier order wins.
					if (check.getValid().size() == 1 && !check.hasInvalid()) {
						solution = state;
						return;
					}
				} else if (state.allFixed()) {
					state.clearWords();
					continue;
				}
				extendState(nextStates, state);
			}
			// If no state produced a child, the old frontier is searched again in the next round.
			if (nextStates.size() > 0) states = nextStates;
			
			search();
		}
		
		/**
		 * Resets the search for the given word list, building one cell per word with its answer
		 * set. It runs search to the end before returning, so the getters are ready afterwards.
		 */
		public Solver initFrom(String words) {
			steps = 0;
			ArrayList<String> list = StringBuilderUtil.of(words).toList();
			// The board side is derived from the word count.
			length = SquareMath.getInstance().side(list.size());
			table = Grid.of(length);
			this.words = new ArrayList<>();
			
			for (int i = 0; i < list.size(); i++) {
				this.words.add(new Cells.Cell());
				this.words.get(i).setAnswer(list.get(i));
			}
			solution = null;
			states = new ArrayList<>();
			nextStates = new ArrayList<>();
			states.add(new BoardState(this.words));
			
			search();
			
			return this;
		}
		
		/**
		 * Joins the master list's answers in board order.
		 */
		public String getWordsText() {
			Joiner sb = StringBuilderUtil.create();
			
			for (int i = 0; i < words.size(); i++)
				sb.add(words.get(i).getAnswer());
			return sb.build();
		}
		
		/**
		 * Joins the text of each accepted clue in the order the clues were added.
		 */
		public String getSolutionText() {
			if (solution == null) return null;
			Joiner sb = StringBuilderUtil.create();
			
			for (int i = 0; i < solution.getAnswers().size(); i++) {
				sb.add(solution.getAnswers().get(i).getText());
			}
			return sb.build();
		}
		
		/**
		 * Same as getSolutionText but joins each clue's keys.
		 */
		public String getSolutionKeys() {
			if (solution == null) return null;
			Joiner sb = StringBuilderUtil.create();
			
			for (int i = 0; i < solution.getAnswers().size(); i++) {
				sb.add(solution.getAnswers().get(i).getKeys());
			}
			return sb.build();
		}
		
		public int getLength() {
			return length;
		}
		
		public ArrayList<Cells.Cell> getWords() {
			return words;
		}
	}
	
	/* ================================================================
      BOARD STATE
      ================================================================ */
	
	public static class BoardState {
		/**
		 * This state's own cell copies: answers are fixed, and guesses are the placements made on
		 * this branch.
		 */
		ArrayList<Cells.Cell> cells = new ArrayList<>();
		/**
		 * Clues added along this branch, in the order they were chosen.
		 */
		ArrayList<Expressions.Constraint> constraints;
		
		public BoardState(ArrayList<Cells.Cell> _cells) {
			for (int i = 0; i < _cells.size(); i++)
				cells.add(_cells.get(i).copy());
			constraints = new ArrayList<>();
		}
		
		/**
		 * Copies every cell and clue through copy(), so the new state is built from separate
		 * objects and not from the source lists.
		 */
		public BoardState(ArrayList<Cells.Cell> cellsSource, ArrayList<Expressions.Constraint> answersSource) {
			for (int i = 0; i < cellsSource.size(); i++)
				cells.add(cellsSource.get(i).copy());
			constraints = new ArrayList<>();
			for (int i = 0; i < answersSource.size(); i++)
				constraints.add(answersSource.get(i).copy());
		}
		
		/**
		 * Returns the first cell whose answer equals key, or -1 when none does.
		 */
		private int indexOfWord(String key) {
			for (int i = 0; i < cells.size(); i++) {
				if (StringUtils.isEqual(cells.get(i).getAnswer(), key)) return i;
			}
			return -1;
		}
		
		/**
		 * For each of boardSize groups from groupIndexes, a group with exactly one empty cell gets
		 * that cell's own answer. For example, a group of 4 with 3 guesses fills the fourth, while
		 * a group with 2 empty cells is left as it is.
		 */
		public void fillForcedLetters(int boardSize) {
			for (int i = 0; i < boardSize; i++) {
				ArrayList<Integer> indexes = Grid.of(boardSize).groupIndexes(i);
				int emptyIndex = -1;
				int emptyCount = 0;
				
				for (int j = 0; j < indexes.size(); j++) {
					if (!StringUtil.hasText(cells.get(indexes.get(j)).getGuess())) {
						++emptyCount;
						emptyIndex = indexes.get(j);
					}
				}
				if (emptyCount == 1) {
					cells.get(emptyIndex).setGuess(cells.get(emptyIndex).getAnswer());
				}
			}
		}
		
		/**
		 * Empties every guess and removes every clue, returning the state to a bare board.
		 */
		public void clearWords() {
			for (int i = 0; i < cells.size(); i++)
				cells.get(i).setGuess("");
			for (int i = constraints.size() - 1; i >= 0; i--)
				constraints.remove(i);
		}
		
		/**
		 * Builds the child from copies of the cells and clues, then appends a copy of the new
		 * clue.
		 */
		public BoardState withAnswer(Expressions.Constraint answer) {
			BoardState result = new BoardState(cells, constraints);
			result.getAnswers().add(answer.copy());
			return result;
		}
		
		public String getWordsText() {
			Joiner sb = StringBuilderUtil.create();
			
			for (int i = 0; i < cells.size(); i++)
				sb.add(cells.get(i).getAnswer());
			return sb.build();
		}
		
		/**
		 * Clue keys joined in order; search passes this string to the layout check.
		 */
		public String getSolutionText() {
			Joiner sb = StringBuilderUtil.create();
			
			for (int i = 0; i < constraints.size(); i++) {
				sb.add(constraints.get(i).getKeys());
			}
			return sb.build();
		}
		
		/**
		 * Counts clues with a street on the left, whatever their operator.
		 */
		public int countStreetAnswers() {
			int count = 0;
			
			for (int i = 0; i < constraints.size(); i++) {
				if (constraints.get(i).getLeft().isCategory("street")) ++count;
			}
			return count;
		}
		
		/**
		 * Counts only street clues using "=", which chooseAnswer uses to decide when to stop
		 * making equality clues.
		 */
		public int countEqualityStreets() {
			int count = 0;
			
			for (int i = 0; i < constraints.size(); i++) {
				if (constraints.get(i).getLeft().isCategory("street")
						&& constraints.get(i).hasOperator("="))
					++count;
			}
			return count;
		}
		
		public int countDoubleLess() {
			int count = 0;
			
			for (int i = 0; i < constraints.size(); i++) {
				if (constraints.get(i).hasOperator("<<")) ++count;
			}
			return count;
		}
		
		public int countDoubleGreater() {
			int count = 0;
			
			for (int i = 0; i < constraints.size(); i++) {
				if (constraints.get(i).hasOperator(">>")) ++count;
			}
			return count;
		}
		
		/**
		 * Adds one cell index in a random row for each column after the key's column. For example,
		 * side 4 with the key in column 1 gives two indexes, for columns 2 and 3. A key in the
		 * last column gives an empty list.
		 */
		public ArrayList<Integer> candidatesAfter(String key) {
			ArrayList<Integer> result = new ArrayList<>();
			int size = SquareMath.getInstance().side(cells.size());
			int start = indexOfWord(key);
			
			for (start = Grid.of(size).columnOf(start); ++start < size;) {
				result.add(Grid.of(size).cellIndex(RandomSource.get().nextInt(size), start));
			}
			return result;
		}
		
		public ArrayList<Cells.Cell> getWords() {
			return cells;
		}
		
		public ArrayList<Expressions.Constraint> getAnswers() {
			return constraints;
		}
		
		/**
		 * Any guess text counts as placed.
		 */
		public boolean isFixed(int index) {
			return StringUtil.hasText(cells.get(index).getGuess());
		}
		
		public boolean allFixed() {
			for (int i = 0; i < cells.size(); i++) {
				if (!StringUtil.hasText(cells.get(i).getGuess())) return false;
			}
			return true;
		}
		
		/**
		 * Only pairs with i == j are compared, so this returns true exactly when every cell's
		 * guess equals its own answer.
		 */
		public boolean isConsistent() {
			for (int i = 0; i < cells.size(); i++) {
				for (int j = 0; j < cells.size(); j++) {
					if ((i == j) && !StringUtils.isEqual(cells.get(i).getAnswer(), cells.get(j).getGuess())) return false;
				}
			}
			return true;
		}
		
		public void setWord(int index, String key) {
			cells.get(index).setGuess(key);
		}
	}
}

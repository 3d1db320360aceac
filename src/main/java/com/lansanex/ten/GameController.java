package com.lansanex.ten;

import android.content.Context;
import android.view.View;

import com.base.AdsManager;
import com.base.AppDatabase;
import com.lib.media.MediaController;
import com.lib.with.util.DelayUtil;
import com.lib.with.util.EinsteinDialogFactory;
import com.lib.with.util.LogUtil;
import com.lib.with.util.TaskUtil;
import com.lib.with.vtil.ViewHelper;
import com.mcu.game.einstein.free.R;
import com.lansanex.area.AreaController;
import com.lansanex.area.BestScoreView;
import com.lansanex.area.DialogFactory;
import com.lansanex.area.EndScreen;

import kotlin.Unit;

public class GameController
{
	/**
	 * The switch unboxes result, so a null Integer throws NullPointerException. Always returns
	 * null for the Unit return type.
	 */
	private Unit onScreenResult(Context c, Integer result)
	{
		switch(result)
		{
			case 1:
				keyNamer.clear();
				// 1 은 keyNamer 정리 후 0 과 같이 처리
			case 0:
				onGameCreate();
				reset();
				break;

			case 2:
				EinsteinDialogFactory.get(c).open();
				break;

			case 3:
				setPhase(GamePhase.START);
				onGameStart();
				break;
			default:
				break;
		}
		return null;
	}

	public void setGame(int level, GamePhase phase)
	{
		stage = level;
		runSetPhase(phase);
	}

	/**
	 * The stage is set at once, but the phase only after delaySec.
	 */
	public void setStage(int level, GamePhase phase, double delaySec)
	{
		stage = level;
		TaskUtil.after(delaySec).run(() -> runSetPhase(phase));
	}

	private void runSetPhase(GamePhase phase)
	{
		setPhase(phase);
	}

	public void setPhase(GamePhase phase)
	{
		// Once the phase is END, every later phase is ignored until reset clears currentPhase.
		if(GamePhase.END == currentPhase) return;

		// Repeating the current phase only stores it again and skips the end check. RESUME always
		// runs the check.
		final boolean isSkip = phase != GamePhase.RESUME && currentPhase == phase;
		currentPhase = phase;
		if(AdsManager.proUser) LogUtil.log(phase.toString());

		if(isSkip) return;
		finishIfEnded();
	}

	public void setCreatePhase(GamePhase phase, double delaySec)
	{
		DelayUtil.post(delaySec, () -> runSetPhaseDelayed(phase));
	}

	private void runSetPhaseDelayed(GamePhase phase)
	{
		setPhase(phase);
	}
	public void resume() { setPhase(GamePhase.RESUME); }

	protected void finishIfEnded()
	{
		if(isInPhase(GamePhase.END_RETRY, GamePhase.END_NEXT))
			finishGame(isInPhase(GamePhase.END_NEXT));
	}

	public void finishGame(boolean next)
	{
		MediaController.get(context).stop();
		// The second argument is always the stage plus 7, e.g. stage 3 gives 10.
		screen.startGameDefault(getStage(), getStage() + 7, next, true).showEndDialog();
		if(next) score.saveResult(keyNamer.resultFor(getStage()));
		// The round is over, so the next board starts new instead of from the saved one.
		AimManager.getStore(context).resetAim(gridSize);
		// END goes last, so this call is the one that locks out later phase changes.
		setPhase(GamePhase.END);
	}

	public GamePhase currentPhase;
	public TenDatabase.TenRecord score;
	EndScreen screen;
	public BestScoreView bestScoreView;

	public int getStage() { return stage; }

	public int requiredTurn;
	public int gridSize;
	public int cols;
	public int stage;
	public int level;
	public String title, subtitle;
	public DialogFactory.TextDialog dialog;
	public int extraScore;
	public KeyNamer keyNamer;
	Context context;

	/** The title bar over the board. */
	public static class Header
	{
		public ViewHelper.ViewBuilder with(View root) { return ViewHelper.find(root.getContext(), root, R.id.groHeader); }
	}

	/** A holder of a best value, named by its id. */
	public interface Side
	{
		int getId();
		int getRecord();
	}

	public Header header = new Header();

	// The player: the board rows, which also name the saved tiles, and the best value reached.
	public Side player = new Side()
	{
		@Override public int getId() { return gridSize; }
		@Override public int getRecord() { return level; }
	};

	// The world (play) of the stages: the best value saved over all its stages.
	public Side world = new Side()
	{
		@Override public int getId() { return keyNamer.readInt(); }
		@Override public int getRecord()
		{
			int best = 0;
			for(TenDatabase.TenRecord r : AppDatabase.getInstance(context).getTenTable().findByPlayList(getId())) best = Math.max(best, r.getScore());
			return best;
		}
	};

	public boolean isInPhase(GamePhase... phases)
	{
		return GamePhase.isOneOf(currentPhase, phases);
	}

	public void prepare()
	{
	}

	public boolean begin()
	{
		// Does nothing and returns false while any phase is set.
		if(null != currentPhase) return false;
		prepare();
		screen.resetTime().beginStage(title, "Lv." + level, "");
		setPhase(GamePhase.CREATE);
		return true;
	}

	public void reset()
	{
		// Only clearing currentPhase lets begin run again, because begin refuses while a phase is
		// set.
		setPhase(GamePhase.END);
		currentPhase = null;
		begin();
	}

	public void clearView()
	{
		screen.reset();
	}

	protected GameController(Context c)
	{
		context = c;
		keyNamer = new KeyNamer(c);
		screen = new EndScreen(c, keyNamer.getKey()).setBackListener((Integer result) -> onScreenResult(c, result));
		bestScoreView = new BestScoreView(c);
	}

	public void showDialog()
	{
		new AreaController(context, keyNamer.getKey()).show();
	}

	public void onGameStart()
	{
	}
	public void onGameCreate()
	{
	}
	public static int INIT_SPEED_TIME = 18 ;
}

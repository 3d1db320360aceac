/*
 * Builds the event session that links a game session to a play-state handler. start binds the
 * session, copies its event info, creates a GamePlayState whose listener forwards every entered
 * state to onStateChanged, and resets it; onEvent then hands that handler to the session whenever
 * the inherited isTriggered check passes. start has to run first, because handler and session stay
 * null until it does.
 */
package com.solvetro.event;

import android.content.Context;

import com.solvetro.act.ActGame;
import com.solvetro.alpha.EventBase;
import com.solvetro.alpha.GameState;
import com.lib.with.util.LogUtil;

public class EventFactory
{
	public static EventSession create(Context c)
	{
		return new EventSession(c);
	}
	


	private EventFactory()
	{
		super();
	}

	
	public static class EventSession extends EventBase
	{
		private ActGame.GameSession session;
		private GamePlayFactory.GamePlayState handler;
		
		@Override
		public void onEvent(
				GameState current, 
				boolean isStart, 
				int index, 
				boolean isEnd)
		{
			super.onEvent(current, isStart, index, isEnd);
			LogUtil.log("onEvent",current.getKey(),"isStart: "+isStart,"secLeft: "+index,"isEnd: "+isEnd);

			// Before start has run, the handler and the session are both null, so no play state
			// reaches any session.
			if(isTriggered(isStart,current))
			{
				this.dispatchResult(this.handler);
			}
		}

		private EventSession(Context c)
		{
			super(c);
		}
				
		/**
		 * Passes the play state to the session; falls back to the current handler.
		 *
		 * @param targetState the play state
		 */
		private void dispatchResult(GamePlayFactory.GamePlayState targetState)
		{
			if(targetState == null) targetState = this.handler;
			if (this.session != null) this.session.setPlayState(targetState);
		}

		@Override
		public void onStart()
		{
			
		}

		@Override
		public void onStop()
		{
		}

		/**
		 * Binds the session, creates the play handler and resets it.
		 *
		 * @param s the session
		 * @return this event session
		 */
		public EventSession start(ActGame.GameSession s)
		{
			this.session = s;
			// s must not be null, because its event info is read here.
			this.setEventInfo(s.getEventInfo());
			
					this.handler = GamePlayFactory.create(this.context)
					.setup(this.session, new GamePlayFactory.GamePlayState.GamePlayListener()
					{
						@Override
						public void onResult(GameState current, int exit)
						{
							EventSession.this.onStateChanged(current);
						}
					});
			// reset builds the board through createHandler and then enters Create, and the
			// listener above already reports that entry through onStateChanged.
			this.handler.reset();
			return this;
		}


		public GamePlayFactory.GamePlayState getHandler()
		{
			return this.handler;
		}
	}

}

/*
 * Keeps one lazily created SpeedConfig that reads and writes the game speed in seconds, stored in
 * preferences under "gameSpeedSec" with a default of 10. The constructor fills a slider with the
 * steps 15, 13, 10, 8 and 5 and moves it to the stored value, and syncSpeed writes the slider's
 * value back. Every multiplier and the label are worked out from the stored seconds, so they
 * change as soon as the preference changes.
 */
package com.solvetro.event;

import android.content.Context;

import com.comm.init.PrefManager;
import com.lib.with.util.NumberUtil;
import com.lib.with.util.SliderUtil;

public class SpeedSettings
{

	public static final int LEVEL_5 = 5;

	public static final int LEVEL_8 = 8;

	public static final int LEVEL_10 = 10;

	public static final int LEVEL_13 = 13;

	public static final int LEVEL_15 = 15;

	private static SpeedSettings instance;

	private static SpeedConfig holder;

	/**
	 * @param ctx the ctx
	 * @return the shared speed config, bound to the given context
	 */
	public static SpeedConfig getConfig(Context ctx)
	{
		if (instance == null)
		{
			instance = new SpeedSettings();
		}

		if (holder == null)
		{
			holder = instance.createConfig(ctx);
		}

		// Every call rebinds the shared config to the latest context, so later preference reads
		// use whichever context was passed last.
		holder.setContext(ctx);

		return holder;
	}

	/**
	 * This is a non-static inner class, so each config is tied to the SpeedSettings instance that
	 * creates it, and only createConfig can build one.
	 */
	public class SpeedConfig
	{
	  Context context;
	  SliderUtil.Slider slider;
	  
		private SpeedConfig(Context ctx)
		{
			super();
			this.context = ctx;
			slider = SliderUtil.create();
			slider.addStep(LEVEL_15)
			.addStep(LEVEL_13)
			.addStep(LEVEL_10)
			.addStep(LEVEL_8)
			.addStep(LEVEL_5);
			
			slider.setValue(getSpeedSec());
		}

		private double getBaseUnit()
		{
			// One tenth of the stored seconds: 10 gives 1.0, 5 gives 0.5 and 15 gives 1.5, and
			// every multiplier below scales this value.
			return this.getSpeedSec() / 10.0d;
		}

		/**
		 * Stores the slider's current value as the game speed.
		 */
		public SpeedConfig syncSpeed()
		{
			this.setSpeedSec(slider.getValue());
			return this;
		}

		
		/**
		 * Slow and medium both use 0.7, double and rapid both use 2.0, and low and soft both use
		 * 0.6; with the default of 10 seconds they come to 0.7, 2.0 and 0.6.
		 */
		public double getSlowMultiplier()
		{
			return getBaseUnit() * 0.7d;
		}

		public double getDoubleSpeed() 
		{
			return getBaseUnit() * 2.0d;
		}
		
		public double getRapidMultiplier()
		{
			return getBaseUnit() * 2.0d;
		}

		public double getMediumMultiplier()
		{
			return getBaseUnit() * 0.7d;
		}

		
		public double getLowMultiplier()
		{
			return getBaseUnit() * 0.6d;
		}

		
		public double getNormalMultiplier()
		{
			return getBaseUnit() * 1.0d;
		}

		
		public double getSoftMultiplier()
		{
			return getBaseUnit() * 0.6d;
		}

		
		public int getSpeedSec()
		{
			return PrefManager.getInstance(this.context).getInt("gameSpeedSec", 10);
		}

		/**
		 * @return the speed label, e.g. "x1.0"
		 */
		public String getSpeedLabel()
		{
			// The label mirrors the seconds around 20, so fewer seconds read as faster: 10 gives
			// x1.0, 5 gives x1.5 and 15 gives x0.5.
			int slowest = 20;
			int sp = slowest - this.getSpeedSec();

			return "x" + NumberUtil.of(sp / 10.0d).format(1);
		}

		public void setSpeedSec(int speedSec)
		{
			PrefManager.getInstance(this.context).putInt("gameSpeedSec", speedSec);
		}

		
		/**
		 * @param c the new context
		 */
		protected void setContext(Context c)
		{
			this.context = c;
		}

	}


	private SpeedConfig createConfig(Context ctx)
	{
		return  new SpeedConfig(ctx);
	}

	
	private SpeedSettings()
	{
		super();
	}

}

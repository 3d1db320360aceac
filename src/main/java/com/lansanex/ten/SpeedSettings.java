package com.lansanex.ten;

import android.content.Context;

import com.lib.media.PrefsStore;
import com.lib.with.util.NumberUtil;
import com.lib.with.util.OptionCycle;

/**
 * 속도 값을 저장하고 속도 배율/타이머 값을 계산하는 설정 관리 클래스.
 *
 * <p>Singleton 패턴으로 {@link #getInstance(Context)} 를 통해 접근한다.
 * 내부에 {@link Speed} 구현체를 두어 실제 속도 값을 제공한다.</p>
 */
public class SpeedSettings
{

	// ###############################################
	// 기준 값
	// ###############################################
	public final static int SPEED_A = 15;
	/**
	 * Lower values are faster. The label shows (20 - s) / 10, so 15 gives x0.5 and 5 gives x1.5.
	 */
	public final static int SPEED_B = 13;
	public final static int SPEED_C = 10;
	public final static int SPEED_D = 8;
	public final static int SPEED_E = 5;

	// ###############################################
	// Inner Classes
	// ###############################################
	public class Speed
	{
		Context context;
		OptionCycle.Options options;

		/**
		 * 내부 생성자는 컨텍스트를 저장하고 기본 옵션과 속도 값을 초기화한다.
		 *
		 * @param c 컨텍스트 객체
		 */
		private Speed(Context c)
		{
			context = c;
			options = OptionCycle.create();
		    options.add(SPEED_A).add(SPEED_B).add(SPEED_C).add(SPEED_D).add(SPEED_E);
			// Positions the cycle on the saved speed once, at construction.
			options.select(getSavedSpeed());
		}

		private double getScale()
		{
			// Saved speed divided by 10, e.g. 15 gives 1.5 and 5 gives 0.5. Every factor below
			// multiplies this.
			return getSavedSpeed() / 10.0;
		}

		public String getSpeedLabel()
		{
			// One decimal place, e.g. saved 13 gives "x0.7".
			return "x" + NumberUtil.of((20 - getSavedSpeed()) / 10.0).format(1);
		}

		public String getSpeedIndex()
		{
			// Maps A through E to "1" through "5". Any other stored value gives "0".
			if(getSavedSpeed() == SPEED_C)
				return "3";
			else if(getSavedSpeed() == SPEED_D)
				return "4";
			else if(getSavedSpeed() == SPEED_E)
				return "5";
			else if(getSavedSpeed() == SPEED_B)
				return "2";
			else if(getSavedSpeed() == SPEED_A)
				return "1";
			else return "0";
		}

		public double getSlowFactor()
		{
			return getScale() * 0.9;
		}

		public double getNormalFactor()
		{
			return getScale() * 1.;
		}

		public double getTinyFactor()
		{
			return getScale() * 0.1;
		}

		public double getThirdFactor()
		{
			return getScale() * 0.3;
		}

		public double getFourTenthsFactor()
		{
			return getScale() * 0.4;
		}

		public double getTinyFactorB()
		{
			return getScale() * 0.1;
		}

		public double getLongFactor()
		{
			return getScale() * 2.5;
		}

		public double getThirdFactorB()
		{
			return getScale() * 0.3;
		}

		public double getTinyFactorC()
		{
			return getScale() * 0.1;
		}

		public int getSavedSpeed()
		{
			// Falls back to SPEED_E when nothing is stored.
			return PrefsStore.get(context).getInt("gameSpeedSec", SPEED_E);
		}

		/**
		 * 현재 설정된 속도 값을 저장한다.
		 *
		 * @param s 저장할 속도
		 */
		public void saveSpeed(int s)
		{
			PrefsStore.get(context).putInt("gameSpeedSec", s);
		}


		protected void setContext(Context c)
		{
			context = c;
		}

		/**
		 * 옵션 목록에서 다음 속도 값을 저장한다.
		 *
		 * @return 현재 Speed 인스턴스
		 */
		public Speed applyDefault()
		{
			// Saves whatever options.next() returns. The cycle is not re-read from preferences
			// here.
			saveSpeed(options.next());
			return this;
		}

		/**
		 * 속도 값을 10 으로 저장한다.
		 *
		 * @return 현재 Speed 인스턴스
		 */
		public Speed resetSpeed()
		{
			// getSpeedIndex then reports "3".
			saveSpeed(SPEED_C);
			return this;
		}

		public double getTripleFactor()
		{
			return getScale() * 3.0;
		}

		public double getQuadFactor()
		{
			return getScale() * 4.0;
		}

		public double getTinyFactorD()
		{
			return getScale() * 0.3;
		}

		public double getTinyFactorE()
		{
			return getScale() * 0.2;
		}

		public double getNineTenthsFactor()
		{
			return getScale() * 0.9;
		}

		public double getThirdFactorC()
		{
			return getScale() * 0.3;
		}

		public double getSevenTenthsFactor()
		{
			return getScale() * 0.7;
		}

		public double getFourteenFactor()
		{
			return getScale() * 14.0;
		}

		public double getQuadFactorB()
		{
			return getScale() * 4.0;
		}

		public double getTinyFactorF()
		{
			return getScale() * 0.2;
		}

		public double getTwoPointFourFactor()
		{
			return getScale() * 2.4;
		}

		public double getThirdFactorD()
		{
			return getScale() * 0.3;
		}

		public double getTinyFactorG()
		{
			return getScale() * 0.1;
		}

		public double getTinyFactorH()
		{
			return getScale() * 0.2;
		}

		public double getSixTenthsFactor()
		{
			return getScale() * 0.6;
		}

		public double getUnitFactor()
		{
			return getScale() * 1.;
		}

		public double getThirdFactorE()
		{
			return getScale() * 0.3;
		}

		public double getThirtieth()
		{
			// Smallest factor, e.g. scale 1.5 gives 0.045.
			return getScale() * 0.03;
		}

		public double getTinyFactorI()
		{
			return getScale() * 0.1;
		}

		public double getFourTenthsFactorB()
		{
			return getScale() * 0.4;
		}

		public double getUnitFactorB()
		{
			return getScale() * 1.;
		}

		public double getThirdFactorF()
		{
			return getScale() * 0.3;
		}
	}

	// ###############################################
	// Fields (Private)
	// ###############################################

	private static SpeedSettings instance;

	/**
	 * Static, so every caller shares one Speed.
	 */
	private static Speed settings;

	// ###############################################
	// Constructor
	// ###############################################

	/**
	 * 생성자를 감춰 외부 인스턴스 생성을 방지한다.
	 */
	private SpeedSettings()
	{
	}

	// ###############################################
	// Creation Methods
	// ###############################################

	/**
	 * 컨텍스트를 받아 기본 Speed 인스턴스를 생성한다.
	 */
	private Speed createSettings(Context c)
	{
		return new Speed(c);
	}

	/**
	 * 공유 Speed 인스턴스를 반환한다.
	 *
	 * @param c 컨텍스트 객체
	 * @return Speed 인스턴스
	 */
	public static Speed getInstance(Context c)
	{
		// The Speed is created once. Later calls only replace its context, so preferences are read
		// through the latest caller's context.
		if(instance == null)
		{
			instance = new SpeedSettings();
		}
		if(settings == null)
		{
			settings = instance.createSettings(c);
		}
		settings.setContext(c);
		return settings;
	}
}

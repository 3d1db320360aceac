/*
 * Wraps a rewarded video: setListener stores the listener and loads the ad, and showRewardAd plays
 * it, shows toasts and records a reward key when the video completes. The order matters because
 * showRewardAd calls show on the ad that setListener loaded, and ad is unset until then.
 */
package com.comm.adview;

import android.content.Context;

import com.base.AdsManager;
import com.lib.with.util.IntCheck;
import com.lib.with.util.RewardVideo;
import com.lib.with.vtil.ToastHelper;
import com.mcu.game.einstein.free.R;
import com.lansanex.air.PrefStore;

public class RewardAdFactory {

  public static RewardAd create(Context context) {
    return new RewardAd(context);
  }

  private RewardAdFactory() {}

  public static class RewardAd {
    RewardVideo.Ad ad;
    RewardListener listener;
    Context context;

    public RewardAd(Context context) {
      this.context = context;
    }

    static void grantReward(RewardAd self, int status) {
      self.notifyListener(status);
    }

    private void notifyListener(int status) {
      if (listener != null) {
        listener.onResult(status);
      }
    }

    public RewardAd setListener(RewardListener listener) {
      this.listener = listener;
      // Every call starts a new load, replacing any earlier ad reference.
      ad = RewardVideo.load(context,
          AdsManager.getInstance(context).getRewardUnitId(),
          AdsManager.proUser);
      return this;
    }

    /**
     * A wait toast is always shown first, before the outcome is known.
     */
    public RewardAd showRewardAd(String rewardKey, boolean congrats) {
      ToastHelper.make(context,
          context.getString(R.string.mcu_preparing_your_ad_please_wait))
          .show();
      ad.show(new RewardVideo.Ad.Listener() {
        @Override
        public void onState(int status, int extra) {
          // Statuses 0, 1 and 2 only show the network toast and never call the listener; status 3
          // records the key and reports 1; any other status is ignored.
          if (IntCheck.of(status).isAnyOf(0, 1, 2)) {
            ToastHelper.make(context,
                context.getString(R.string.mcu_the_network_is_unstable_please_try_again_in_a_few_minutes))
                .show();
          } else if (status == 3) {
            if (congrats) {
              ToastHelper.make(context,
                  context.getString(R.string.mcu_congratulations_charged))
                  .show();
            }
            PrefStore.get(context).put(rewardKey, "KEY_adReword");
            grantReward(RewardAd.this, 1);
          }
        }
      });
      return this;
    }

    public interface RewardListener {
      void onResult(int status);
    }
  }
}

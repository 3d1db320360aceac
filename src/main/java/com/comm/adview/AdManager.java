/*
 * Produces interstitial ad handles from a lazily created singleton; each getInstance call returns
 * a new AdHandle, so handles share no load state. A handle is used as loadAd first, then show or
 * showDelayed. loadAd defers creating the ad and marks it loaded only when the library's load
 * callback fires. show reports the outcome through the AdListener: 0 when the ad was displayed, 1
 * when it could not be, and 2 when AdsManager declines showing.
 */
package com.comm.adview;

import android.content.Context;

import com.base.AdsManager;
import com.lib.with.util.Interstitial;
import com.lib.with.util.TaskUtil;
import com.lansanex.air.PrefStore;

public class AdManager {
  private static AdManager instance;

  private AdManager() {

  }

  private AdHandle newHandle(Context context) {
    return new AdHandle(context);
  }

  /**
   * Not synchronized; the singleton serves only as the outer instance that each inner AdHandle
   * needs.
   */
  public static AdHandle getInstance(Context context) {
    if (instance == null) {
      instance = new AdManager();
    }
    return instance.newHandle(context);
  }

  public interface AdListener {
    void onAdResult(int result);
  }

  public class AdHandle {
    boolean busy;
    Interstitial.Handle ad;
    boolean loaded;
    AdListener listener;
    Context context;

    private AdHandle(Context context) {
      this.context = context;
    }

    private void notifyListener(int result) {
      if (listener != null) {
        listener.onAdResult(result);
      }
    }

    /**
     * busy is reset to false on every load; ad stays null until the deferred task runs and loaded
     * stays false until onLoaded, so a show call in between reports 1 without touching ad.
     */
    public AdHandle loadAd(AdListener listener) {
      this.listener = listener;
      this.busy = false;
      TaskUtil.after(1)
          .execute(new TaskUtil.Task.Action() {
            @Override
            public void run() {
              String adUnitId = AdsManager.getInstance(context).getInterstitialUnitId();
              if (AdsManager.proUser) {
                ad = Interstitial.createTest(context, adUnitId);
              } else {
                ad = Interstitial.create(context, adUnitId);
              }
              loaded = false;
              ad.setOnLoaded(new Interstitial.Handle.LoadCallback() {
                @Override
                public void onLoaded() {
                  loaded = true;
                }
              });
            }
          });
      return this;
    }

    /**
     * The unit id passed here becomes the adTag that show records after a successful display.
     */
    public AdHandle showDelayed(double delaySeconds, final String unitId) {
      TaskUtil.afterSeconds(delaySeconds)
          .execute(new TaskUtil.Task.Action() {
            @Override
            public void run() {
              show(unitId);
            }
          });
      return this;
    }

    /**
     * Traced cases: busy and loaded gives 0; busy but not loaded gives 1; not busy with
     * shouldShowRating false gives 2 whatever the load state; not busy, allowed and loaded shows
     * the ad, records the tag and gives 0; not busy, allowed but not loaded gives 1.
     */
    public AdHandle show(String adTag) {
      if (busy) {
        if (loaded) {
          ad.show();
          notifyListener(0);
          return this;
        }
      } else {
        if (AdsManager.getInstance(context).shouldShowRating()) {
          if (loaded) {
            ad.show();
            // Only the non-busy path writes the tag to PrefStore; a busy display skips this
            // record.
            PrefStore.get(context).put(adTag, "KEY_adFull");
            notifyListener(0);
            return this;
          }
        } else {
          notifyListener(2);
          return this;
        }
      }
      notifyListener(1);
      return this;
    }

    public boolean isBusy() {
      return busy;
    }

    public void setBusy(boolean busy) {
      this.busy = busy;
    }
  }
}

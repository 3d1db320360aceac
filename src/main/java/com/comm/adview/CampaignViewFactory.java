/*
 * Manages thirty campaign slots found by id name and fills them from a CampaignLoader request.
 * Slots start collapsed. showAll or showAt builds a request whose onLoaded callback stores the
 * campaign in fireAd. Every slot's click handler reads fireAd later to open its link. The same
 * callback may also show a CampaignPopup whose confirm action launches the stored campaign.
 */
package com.comm.adview;

import android.content.Context;
import android.view.ViewGroup;

import com.base.AdsManager;
import com.lib.google.fire.CampaignLoader;
import com.lib.with.util.CampaignPopup;
import com.lib.with.util.LinkOpener;
import com.lib.with.util.ResourceUtil;
import com.lib.with.vtil.ViewHelper;

import java.util.ArrayList;

public class CampaignViewFactory {
  public static CampaignGroup create(Context context, ViewGroup group) {
    return new CampaignGroup(context, group);
  }

  private CampaignViewFactory() {}

  public static class CampaignGroup {
    private Context context;
    private CampaignLoader.Campaign fireAd;
    ArrayList<ViewHelper.ViewBuilder> views = new ArrayList<>();

    private CampaignGroup(Context context, ViewGroup group) {
      this.context = context;
      // Ids are resolved by name, groCampaign0 through groCampaign29, through ResourceUtil.
      for (int i = 0; i < 30; i++) {
        views.add(ViewHelper.find(this.context,
            group,
            ResourceUtil.of(this.context)
                .id("groCampaign" + i))
            .collapse());
      }
      for (int i = 0; i < views.size(); i++) {
        views.get(i).onClick(
            new ViewHelper.ViewBuilder.ClickListener() {
              @Override
              public void onClicked() {
                // Reads fireAd at click time, so the latest loaded campaign is opened; before any
                // load, or when AdsManager.adsRemoved is set, the click does nothing.
                if (getFireAd(CampaignGroup.this) != null && !AdsManager.adsRemoved) {
                  LinkOpener.of(getContext(CampaignGroup.this))
                      .url(getFireAd(CampaignGroup.this).getLink())
                      .open();
                }
              }
            }
        );
      }
    }

    static Context getContext(CampaignGroup campaignGroup) {
      return campaignGroup.context;
    }

    static CampaignLoader.Campaign getFireAd(CampaignGroup campaignGroup) {
      return campaignGroup.fireAd;
    }

    static void setFireAd(CampaignGroup campaignGroup, CampaignLoader.Campaign campaignAd) {
      campaignGroup.fireAd = campaignAd;
    }

    private CampaignLoader.Request buildRequest() {
      return CampaignLoader.with(context)
          .onLoaded(new CampaignLoader.Request.Listener() {
            @Override
            public void onCampaign(CampaignLoader.Campaign campaignAd) {
              setFireAd(CampaignGroup.this, campaignAd);
              // Because && binds tighter than ||, the popup needs showAds false and then either
              // proUser, or a non-null popup campaign with ads not removed; for example, showAds
              // false with proUser true shows it even for a non-popup campaign.
              if (AdsManager.showAds == false &&
                  (AdsManager.proUser ||
                      getFireAd(CampaignGroup.this) != null &&
                          !AdsManager.adsRemoved &&
                          getFireAd(CampaignGroup.this).isPopup())) {
                CampaignPopup.create()
                    .show(getContext(CampaignGroup.this), new CampaignPopup.Dialog.Listener() {
                      @Override
                      public void onConfirm() {
                        // Checked again at confirm time because fireAd can be replaced while the
                        // dialog is open.
                        if (getFireAd(CampaignGroup.this) != null) {
                          getFireAd(CampaignGroup.this).launch();
                        }
                      }
                    });
              }
            }
          });
    }

    public void showAll() {
      // Each call builds a new request, and whichever request loads last overwrites fireAd for all
      // slots.
      buildRequest().bindAll(views);
    }

    public void showAt(int index) {
      // The full list goes along with the index, and the loader picks the slot.
      buildRequest().bind(index, views);
    }
  }
}

/*
 * Builds the old top bar from R.layout.old_bar and wires its pressable areas to dialogs. The rank
 * area opens the ranking through ScoreManager, and that callback may lead on to a reward grant.
 * The gold area opens a gold dialog. The setting area opens a menu bound to the fragment reference
 * given through setParent. Several of these paths end in refreshValues, which rereads both
 * displayed numbers from GoldManager and ScoreCalculator so the bar shows updated counts after a
 * reward or a dialog result.
 */
package com.base.mainold;

import android.content.Context;
import android.view.ViewGroup;

import com.comm.init.ViewStyler;
import com.solvetro.score.GoldManager;
import com.solvetro.score.ScoreCalculator;
import com.solvetro.score.ScoreManager;
import com.zalvitia.list3.GoldDialogFactory;
import com.zalvitia.list5.MainMenuFactory;
import com.lib.frag.parent.FragmentHub;
import com.lib.view.views.BaseView;
import com.lib.with.vtil.ViewHelper;
import com.mcu.game.einstein.free.R;

public class OldMainBar {

  public static OldMainBarView create(Context context, ViewGroup parent) {
    return new OldMainBarView(context, parent);
  }

  private OldMainBar() {}

  public static class OldMainBarView extends BaseView {
    ValueListener listener;
    FragmentHub.FragmentManagerRef parent;
    /**
     * These initializers run right after the BaseView constructor returns, so they use the context
     * and root it has already assigned.
     */
    ViewHelper.ViewBuilder rankButton =
        ViewHelper.find(context, root, R.id.groRank)
            .pressable()
            .onClick(new ViewHelper.ViewBuilder.ClickListener() {
              @Override
              public void onClicked() {
                onRankClicked(OldMainBarView.this);
              }
            });
    ViewHelper.ViewBuilder scoreButton =
        ViewHelper.find(context, root, R.id.groScore)
            .pressable()
            .onClick(new ViewHelper.ViewBuilder.ClickListener() {
              @Override
              public void onClicked() {
                onRankClicked(OldMainBarView.this);
              }
            });
    ViewHelper.ViewBuilder goldButton =
        ViewHelper.find(context, root, R.id.groGold)
            .pressable()
            .onClick(new ViewHelper.ViewBuilder.ClickListener() {
              @Override
              public void onClicked() {
                onListClicked(OldMainBarView.this);
              }
            });
    ViewHelper.ViewBuilder settingButton;

    private OldMainBarView(Context context, ViewGroup parent) {
      super(context, parent, R.layout.old_bar);
      // The constructor parameter shadows the inherited field, so this.context names the field
      // explicitly here and below.
      settingButton = ViewHelper.find(this.context, root, R.id.groSetting)
              .pressable()
              .onClick(() -> showParentDialog());
      // Only the score and gold areas get value styling; the rank and setting areas keep their
      // layout look.
      ViewStyler.of(this.context)
          .styleValue(scoreButton)
          .styleValue(goldButton);
    }

    static void onAdTriggered(OldMainBarView self) {
      self.showAdIfReady();
    }

    static void onListClicked(OldMainBarView self) {
      self.showListDialog();
    }

    static void onRankClicked(OldMainBarView self) {
      self.showRankDialog();
    }

    /**
     * Does nothing when no reward is ready; otherwise it grants the reward and refreshes both
     * numbers when the callback fires, ignoring the amount passed in.
     */
    private void showAdIfReady() {
      if (ScoreManager.get(context).isRewardReady()) {
        ScoreManager.get(context).giveReward(new ScoreManager.Session.Callback() {
          @Override
          public void onResult(int toAddSilver) {
            refreshValues();
          }
        });
      }
    }

    private void notifyListener(int count) {
      if (listener != null) {
        listener.onValue(count);
      }
    }

    /**
     * Passes whatever parent holds at press time, which is null until setParent has been called.
     */
    private void showParentDialog() {
      MainMenuFactory.create(context)
              .bindItems(parent)
              .show();
    }

    private void showListDialog() {
      // A fresh OldGame is built on each open just to supply the project name; only result 1
      // triggers a refresh, and any other result leaves the displayed numbers as they were.
      GoldDialogFactory.create(context, new OldGame(context).getProjectName())
          .setListener(new GoldDialogFactory.GoldDialog.ResultListener() {
            @Override
            public void onResult(int selectedResId) {
              if (selectedResId == 1) {
                refreshValues();
              }
            }
          })
          .fillItems()
          .show();
    }

    private void showRankDialog() {
      // Every result code except 2 goes on to try a reward, so 0 or 1 reaches showAdIfReady while
      // 2 ends the flow here.
      ScoreManager.get(context).showRanking(0, new ScoreManager.Session.Callback() {
        @Override
        public void onResult(int code) {
          if (code != 2) {
            onAdTriggered(OldMainBarView.this);
          }
        }
      });
    }

    public OldMainBarView setListener(ValueListener listener) {
      this.listener = listener;
      return this;
    }

    /**
     * Reads both values fresh on each call: scoreButton shows GoldManager's value for index 0 and
     * goldButton shows ScoreCalculator's balance.
     */
    public void refreshValues() {
      scoreButton.setText(GoldManager.get(context).getValue(0));
      goldButton.setText(ScoreCalculator.get(context).getBalance());
    }

    public void setParent(FragmentHub.FragmentManagerRef parent) {
      this.parent = parent;
    }

    public interface ValueListener {
      void onValue(int value);
    }
  }
}

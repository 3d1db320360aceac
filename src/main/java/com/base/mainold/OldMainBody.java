/*
 * Builds the old main body from R.layout.old_body with a title, a Start button that opens ActGame
 * in mode 1, a Stage button that opens ActStage, and a hidden test button. The test button appears
 * only through showBannerIfEnabled when AdsManager.proUser is set. A long press on it opens a
 * TestListMenus panel whose result passes through onTestResult to the TestResultListener set with
 * setListener.
 */
package com.base.mainold;

import android.content.Context;
import android.view.ViewGroup;

import com.base.AdsManager;
import com.comm.init.ViewStyler;
import com.solvetro.act.ActGame;
import com.zalvitia.list.TestListMenus;
import com.favor.stage.ActStage;
import com.lib.view.views.BaseView;
import com.lib.with.util.ActivityStarter;
import com.lib.with.vtil.ViewHelper;
import com.mcu.game.einstein.free.R;

public class OldMainBody {

  public static OldMainBodyView create(Context context, ViewGroup parent) {
    return new OldMainBodyView(context, parent);
  }

  private OldMainBody() {}

  public static class OldMainBodyView extends BaseView {
    TestResultListener listener;
    /**
     * Starts hidden; each long press builds and fills a new menu, so no panel state carries over
     * between presses.
     */
    ViewHelper.ViewBuilder testButton =
        ViewHelper.find(context, root, R.id.groTest)
            .onLongPress(new ViewHelper.ViewBuilder.ClickListener() {
              @Override
              public void onClicked() {
                TestListMenus.create(OldMainBodyView.this.context)
                    .setListener(new TestListMenus.TestListPanel.TestListListener() {
                      @Override
                      public void onResult(int result) {
                        onTestResult(OldMainBodyView.this, result);
                      }
                    })
                    .populateList()
                    .show();
              }
            })
            .hide();
    ViewHelper.ViewBuilder titleView =
        ViewHelper.find(context, root, R.id.groTitle).setText("Einstein's riddle rules");
    ViewHelper.ViewBuilder stageButton =
        ViewHelper.find(context, root, R.id.groStage)
            .setText("Stage")
            .onPress(new ViewHelper.ViewBuilder.ClickListener() {
              @Override
              public void onClicked() {
                ActivityStarter.of(OldMainBodyView.this.context, ActStage.class).start();
              }
            });
    ViewHelper.ViewBuilder startButton =
        ViewHelper.find(context, root, R.id.groStart)
            .setText("Start")
                .onPress(new ViewHelper.ViewBuilder.ClickListener() {
                  @Override
                  public void onClicked() {
                    onStartClicked(OldMainBodyView.this);
                  }
                });

    private OldMainBodyView(Context context, ViewGroup parent) {
      super(context, parent, R.layout.old_body);
      // Only the title, start and stage views get label styling; the test button keeps the look
      // from the layout.
      ViewStyler.of(this.context)
          .styleLabel(titleView)
          .styleLabel(startButton)
          .styleLabel(stageButton);
    }

    static void onStartClicked(OldMainBodyView self) {
      self.launchGame();
    }

    static void onTestResult(OldMainBodyView self, int result) {
      self.notifyListener(result);
    }

    /**
     * Results are dropped silently when no listener has been set.
     */
    private void notifyListener(int result) {
      if (listener != null) {
        listener.onResult(result);
      }
    }

    private void launchGame() {
      // Every launch from this view passes mode 1.
      ActivityStarter.of(context, ActGame.class).startWithMode(1);
    }

    public OldMainBodyView setListener(TestResultListener listener) {
      this.listener = listener;
      return this;
    }

    /**
     * Reads the static flag at call time, so if the flag turns on later the button stays hidden
     * until this is called again.
     */
    public void showBannerIfEnabled() {
      if (AdsManager.proUser) {
        testButton.show();
      }
    }

    public interface TestResultListener {
      void onResult(int result);
    }
  }
}

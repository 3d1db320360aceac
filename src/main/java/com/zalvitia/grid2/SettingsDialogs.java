/*
 * Builds the settings dialog, which has music and sound toggles bound through the shared
 * SoundManager. The primary button reports action 0 and closes, and the secondary button reports 2
 * and closes. Cancelling reports 9 and leaves the dialog to the cancel path. Every route ends in
 * finishWith, which plays a click, notifies the listener if one is set, then dismisses when asked.
 */
package com.zalvitia.grid2;

import android.content.Context;

import com.comm.init.ViewInitializer;
import com.comm.view.BaseDialog;
import com.favor.sound.SoundManager;
import com.lib.with.vtil.ViewHelper;
import com.lib.with.vtil.ViewHelper.ViewBuilder;
import com.mcu.game.einstein.free.R;

public class SettingsDialogs {
    public static SettingsPanel create(Context context) {
        return new SettingsPanel(context);
    }

    private SettingsDialogs() {
    }

    /**
     * A caller usually gets this through create(), then chains setListener(); clicks that happen
     * before a listener is set still play the sound and close the dialog.
     */
    public static class SettingsPanel extends BaseDialog {
        ViewBuilder musicButton, soundButton;
        SettingsListener listener;

        private SettingsPanel(Context context) {
            super(context, R.layout.dit_setting, 0);
            initViews();

            primaryButton.setOnClick(new ViewBuilder.ClickListener() {
                @Override
                public void onClick() {
                    handleClick(SettingsPanel.this, 0, true);
                }
            });

            titleView.setText(context.getString(R.string.mcu_settings));
            secondaryButton.setText(context.getString(R.string.mcu_quit)).setOnClick(new ViewBuilder.ClickListener() {
                @Override
                public void onClick() {
                    handleClick(SettingsPanel.this, 2, true);
                }
            });

            musicButton = ViewHelper.view(context, contentView,R.id.groMusic).asToggle().setText(context.getString(R.string.mcu_music));
            soundButton = ViewHelper.view(context, contentView,R.id.groSound).asToggle().setText(context.getString(R.string.mcu_sound));
            // Both toggles are handed to the same SoundManager instance that finishWith uses for
            // the click sound.
            SoundManager.getInstance(context).bindToggles(musicButton, soundButton).attach().apply();

            ViewInitializer.from(context)
                    .register(titleView)
                    .register(footerButton)
                    .register(secondaryButton)
                    .register(musicButton)
                    .register(soundButton);
        }

        /**
         * Static entry point the anonymous click handlers use to reach the panel's private
         * finishWith.
         */
        static void handleClick(SettingsPanel panel, int action, boolean close) {
            panel.finishWith(action, close);
        }

        /**
         * The order is click sound, then listener, then dismiss, so the listener runs while the
         * dialog is still showing.
         */
        private void finishWith(int action, boolean close) {
            SoundManager.getInstance(context).playClick();

            if (listener != null)
                listener.onAction(action);

            if (close)
                dismiss();
        }

        @Override
        public void onCancel() {
            // Reports 9 with close set to false, so this method never calls dismiss itself.
            finishWith(9, false);
        }

        /**
         * Returns this so it can be chained after create(); a later call replaces the earlier
         * listener.
         */
        public SettingsPanel setListener(SettingsListener listener) {
            this.listener = listener;
            return this;
        }

        public SettingsPanel self() {
            return this;
        }

        public interface SettingsListener {
            void onAction(int resultId);
        }
    }
}

// Stand-in for the house-ad (campaign) popup, whose campaign art comes from the remote campaign
// service: here the popup is a plain dialog with the app's name, confirm and cancel.
package com.lib.with.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

public class CampaignPopup {

    public static CampaignPopup create() {
        return new CampaignPopup();
    }

    /** Shows the popup over the Activity of the context; confirming calls the listener. */
    public void show(Context context, Dialog.Listener listener) {
        Activity activity = ActivityUtil.activity(context);
        if (activity == null || activity.isFinishing()) return;
        new AlertDialog.Builder(activity)
                .setTitle(activity.getApplicationInfo().loadLabel(activity.getPackageManager()))
                .setPositiveButton(android.R.string.ok, (d, w) -> listener.onConfirm())
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    public static class Dialog {
        public interface Listener {
            void onConfirm();
        }
    }
}

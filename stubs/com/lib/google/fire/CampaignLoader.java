/*
 * Entries are saved as "popup|link|title", split into at most three parts so a title may contain
 * '|'. A Request reads the list and builds only the last entry, passing it first to the slot
 * binding and then to the listener. An index outside the views is skipped, but the listener is
 * still called.
 */
package com.lib.google.fire;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.comm.fire.FireDatabase;
import com.lib.with.vtil.ViewHelper;

import java.util.ArrayList;

/**
 * Stand-in for the Firebase house-ad campaign feed: campaigns are entries of the "campaigns"
 * list of FireDatabase (newest last), added with publish(). A request binds the newest one to a
 * slot view and hands it to its listener; with no campaign nothing is bound or reported.
 */
public class CampaignLoader {
    private final Context context;

    private CampaignLoader(Context context) {
        this.context = context;
    }

    public static CampaignLoader with(Context context) {
        return new CampaignLoader(context);
    }

    /** The server side of the feed: adds a campaign. */
    public static void publish(Context context, String title, String link, boolean popup) {
        FireDatabase.get(context).push("campaigns", (popup ? "1" : "0") + "|" + link + "|" + title, null);
    }

    public Request onLoaded(Request.Listener listener) {
        return new Request(context, listener);
    }

    public static class Campaign {
        private final Context context;
        private final String title;
        private final String link;
        private final boolean popup;

        Campaign(Context context, String entry) {
            String[] parts = entry.split("\\|", 3);
            this.context = context;
            this.popup = "1".equals(parts[0]);
            this.link = parts.length > 1 ? parts[1] : "";
            this.title = parts.length > 2 ? parts[2] : "";
        }

        public String getTitle() {
            return title;
        }

        public String getLink() {
            return link;
        }

        public boolean isPopup() {
            return popup;
        }

        public void launch() {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // no browser: nothing opens
            }
        }
    }

    public static class Request {
        private final Context context;
        private final Listener listener;

        Request(Context context, Listener listener) {
            this.context = context;
            this.listener = listener;
        }

        /** Binds the newest campaign, the one the listener gets, to slot index. */
        public void bind(final int index, final ArrayList<ViewHelper.ViewBuilder> views) {
            load(new Loaded() {
                @Override
                public void onLoaded(Campaign newest) {
                    if (index >= 0 && index < views.size()) {
                        show(views.get(index), newest);
                    }
                }
            });
        }

        /** Binds the newest campaign, the one the listener gets, to the first slot. */
        public void bindAll(final ArrayList<ViewHelper.ViewBuilder> views) {
            bind(0, views);
        }

        private static void show(ViewHelper.ViewBuilder view, Campaign campaign) {
            view.reveal();
            view.setText(campaign.getTitle());
        }

        private void load(final Loaded loaded) {
            FireDatabase.get(context).read("campaigns", new FireDatabase.Listener() {
                @Override
                public void onResult(boolean found, String value, ArrayList<String> items) {
                    if (items.isEmpty()) {
                        return;
                    }
                    Campaign newest = new Campaign(context, items.get(items.size() - 1));
                    loaded.onLoaded(newest);
                    if (listener != null) {
                        listener.onCampaign(newest);
                    }
                }
            });
        }

        private interface Loaded {
            void onLoaded(Campaign newest);
        }

        public interface Listener {
            void onCampaign(Campaign campaign);
        }
    }
}

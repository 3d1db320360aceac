/*
 * Builds Links to the app store, web pages and the share sheet. Each Link holds an intent and an
 * optional fallback, and starts them from the opener's context when open or execute is called. get
 * and of are the same call, and so are open and url.
 */
package com.lib.with.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class LinkOpener {
    static final String STORE_WEB = "https://play.google.com/store/apps/details?id=";
    final Context context;

    LinkOpener(Context context) {
        this.context = context;
    }

    public static LinkOpener get(Context context) {
        return new LinkOpener(context);
    }

    public static LinkOpener of(Context context) {
        return new LinkOpener(context);
    }

    /** This app's page in the store. */
    public Link store() {
        String id = context.getPackageName();
        // The market scheme goes to a store app; the web page is the fallback when no app takes
        // it.
        return new Link(view("market://details?id=" + id), view(STORE_WEB + id));
    }

    /** The store page, where the review is written. */
    public Link review() {
        return store();
    }

    /** A store search for the apps of this app's maker (the package name without its last part). */
    public Link moreApps() {
        String id = context.getPackageName();
        // The maker is the package name up to its last dot, so a.b.game gives a.b; a name with no
        // dot is used whole.
        String maker = id.contains(".") ? id.substring(0, id.lastIndexOf('.')) : id;
        return new Link(view("market://search?q=" + Uri.encode(maker)),
                view("https://play.google.com/store/search?c=apps&q=" + Uri.encode(maker)));
    }

    /** Shares text; null shares the app's name and store link. */
    public Link share(String text) {
        if (text == null) {
            // The app's label and its web store address go on separate lines.
            text = context.getApplicationInfo().loadLabel(context.getPackageManager()) + "\n" + STORE_WEB + context.getPackageName();
        }
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
        // The chooser lets the user pick the receiving app, and there is no fallback.
        return new Link(Intent.createChooser(send, null), null);
    }

    public Link open(String url) {
        return new Link(view(url), null);
    }

    public Link url(String url) {
        return open(url);
    }

    static Intent view(String url) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    }

    /**
     * An inner class, so that start can reach the opener's context.
     */
    public class Link {
        final Intent intent;
        final Intent fallback;

        Link(Intent intent, Intent fallback) {
            this.intent = intent;
            this.fallback = fallback;
        }

        /** Starts the intent; when no app takes it, the fallback (the web page) if there is one. */
        public void open() {
            try {
                start(intent);
            } catch (ActivityNotFoundException e) {
                // Only a missing handler is caught; if the fallback finds no handler either, that
                // exception goes to the caller.
                if (fallback != null) start(fallback);
            }
        }

        public void execute() {
            open();
        }

        void start(Intent i) {
            // A context with no Activity behind it needs a new task to start an Activity.
            if (ActivityUtil.activity(context) == null) i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);
        }
    }
}

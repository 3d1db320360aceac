/*
 * Finds the Activity behind a context by unwrapping ContextWrapper layers, and uses it to start or
 * finish screens. Launch, Page and Action only store the context and target, and call the static
 * start or finish when used, so the context must still be valid at that point.
 */
package com.lib.with.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;

public class ActivityUtil {

    public static Launch intent(Context context, Class<?> target) {
        return new Launch(context, target);
    }

    public static Page of(Context context) {
        return new Page(context);
    }

    /** The Activity behind a context, or null when there is none. */
    static Activity activity(Context context) {
        // Activity is itself a ContextWrapper, so the check must come inside the loop, before
        // unwrapping; the loop ends at a base context that is not a wrapper, or at null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** Starts target; a request code >= 0 starts it for a result when the context is an Activity. */
    static void start(Context context, Class<?> target, int requestCode) {
        Intent intent = new Intent(context, target);
        Activity activity = activity(context);
        if (activity == null) {
            // Starting an Activity from a context that is not an Activity needs a new task, which
            // this flag asks for.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else if (requestCode >= 0) {
            activity.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivity(intent);
        }
    }

    static void finish(Context context) {
        Activity activity = activity(context);
        // No Activity behind the context means there is nothing to finish, so the call does
        // nothing.
        if (activity != null) activity.finish();
    }

    public static class Launch {
        final Context context;
        final Class<?> target;

        Launch(Context context, Class<?> target) {
            this.context = context;
            this.target = target;
        }

        /**
         * Follows the same rules as start: a negative code starts plainly, and 0 or above asks for
         * a result.
         */
        public void launch(int requestCode) {
            start(context, target, requestCode);
        }
    }

    public static class Page {
        final Context context;

        Page(Context context) {
            this.context = context;
        }

        /**
         * Returns an Action that finishes the Activity only when apply is called.
         */
        public Action close() {
            return new Action(context);
        }
    }

    public static class Action {
        final Context context;

        Action(Context context) {
            this.context = context;
        }

        /** Finishes the Activity of the context. */
        public void apply() {
            finish(context);
        }
    }
}

/*
 * save answers only after FireDatabase's posted result arrives; id is the size of the whole list,
 * so it equals the new entry's number.
 */
package com.comm.fire;

import android.content.Context;

import com.base.data.DataModel;

import java.util.ArrayList;

/**
 * Stand-in for the Firebase feedback store: each saved text is appended to the "opinions" list
 * of FireDatabase; the listener gets its number (from 1) and every stored entry.
 */
public class FireHelper {
    private FireHelper() {
    }

    public static Session get(Context context) {
        return new Session(context);
    }

    public static class Session {
        private final Context context;

        Session(Context context) {
            this.context = context;
        }

        /** author may be null; it is stored before the text as "author: text". */
        public void save(String text, String author, final ResultListener listener) {
            String entry = author == null ? text : author + ": " + text;
            FireDatabase.get(context).push("opinions", entry, new FireDatabase.Listener() {
                @Override
                public void onResult(boolean found, String value, ArrayList<String> items) {
                    if (listener != null) {
                        ArrayList<DataModel.Entry> list = new ArrayList<>();
                        for (int i = 0; i < items.size(); i++) {
                            list.add(new DataModel.Entry(String.valueOf(i + 1), items.get(i)));
                        }
                        listener.onResult(found, list.size(), list);
                    }
                }
            });
        }

        public interface ResultListener {
            void onResult(boolean result, int id, ArrayList<DataModel.Entry> list);
        }
    }
}

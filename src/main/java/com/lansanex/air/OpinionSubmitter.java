/*
 * get wraps a context. send saves the text through FireHelper for that context, then passes three
 * things to the caller's listener: the success flag, the returned id paired with the sent text,
 * and the returned list.
 */
package com.lansanex.air;

import android.content.Context;

import com.base.data.DataModel;
import com.comm.fire.FireHelper;

import java.util.ArrayList;

/** Sends a feedback text through FireHelper. */
public class OpinionSubmitter {
    public interface Listener {
        void onResult(boolean success, OpinionModel.OpinionResult result, ArrayList<?> list);
    }

    private final Context context;

    private OpinionSubmitter(Context context) {
        this.context = context;
    }

    public static OpinionSubmitter get(Context context) {
        return new OpinionSubmitter(context);
    }

    /** activity is the screen that sends; the text goes to the app's store. */
    public void send(Context activity, final String text, final Listener listener) {
        FireHelper.get(context).save(text, null, new FireHelper.Session.ResultListener() {
            @Override
            public void onResult(boolean result, int id, ArrayList<DataModel.Entry> list) {
                // A result is built even when the save fails, carrying whatever id FireHelper
                // reported.
                listener.onResult(result, new OpinionModel.OpinionResult(id, text), list);
            }
        });
    }
}

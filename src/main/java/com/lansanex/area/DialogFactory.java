/*
 * Shows in-game text dialogs, yes/no confirmations and end-of-run dialogs. TextDialog loads a list
 * of texts by one of four modes and shows the next unseen one per dialog. Mode 3 uses a list
 * layout and the other modes a yes/no layout, and non-pro users first go through a RewardAd whose
 * completion opens it. ConfirmDialog asks before running a callback, again behind a RewardAd for
 * non-pro users, and can skip the question once per screen view. EndDialogs and EndDialog wrap
 * EndDialogFactory's dialog and forward each choice to a Kotlin callback.
 */
package com.lansanex.area;

import android.content.Context;

import com.base.AdsManager;
import com.lib.media.MediaController;
import com.lib.view.AdapterFactory;
import com.lib.view.Dialogs;
import com.lib.view.ListViews;
import com.lib.with.ctil.TextCollection;
import com.lib.with.ctil.TextGroup;
import com.lib.with.ctil.TextResource;
import com.lib.with.util.StringUtils;
import com.lib.with.util.TextParser;
import com.lib.with.vtil.ViewHelper;
import com.mcu.game.einstein.free.R;
import com.lansanex.air.RewardAd;

import java.util.ArrayList;

import kotlin.Unit;

public class DialogFactory {
    /**
     * Lazily created by the createModeN methods, because TextDialog is an inner class and needs an
     * outer instance.
     */
    private static DialogFactory instance;

    public class TextDialog {
        Context context;
        int mode;
        ArrayList<String> texts;
        /**
         * Texts already shown in the current round, checked by nextText to avoid repeats.
         */
        ArrayList<String> shownTexts = new ArrayList<>();

        String key;

        private TextDialog(Context context, int mode, String key) {
            this.context = context;
            this.mode = mode;
            this.key = key;

            // Mode 0 takes TextGroup lines, 1 TextCollection entries, 2 parses a TextResource's
            // text and 3 parses the key itself; any other mode leaves texts null, and nextText
            // then throws NullPointerException.
            switch (mode) {
                case 0:
                    texts = TextGroup.of(key).getLines();
                    break;
                case 1:
                    texts = TextCollection.of(key).getEntries();
                    break;
                case 2:
                    texts = TextParser.get().parse(TextResource.of(key).getText()).toList();
                    break;
                case 3:
                    texts = TextParser.get().parse(key).toList();
                    break;
                default:
                    break;
            }
        }

        private void onConfirm(String keyA, ViewHelper.ViewBuilder v) {
            show(keyA);
        }

        /**
         * Returns null as the Kotlin Unit the RewardAd completion callback expects.
         */
        private Unit showDialog() {
            if (mode == 3) {
                showList();
            } else {
                showYesNo();
            }
            return null;
        }

        /**
         * Pro users see the dialog at once; others see it only when the ad's completion callback
         * calls showDialog, with this key passed to showAd.
         */
        private TextDialog show(String key) {
            if (AdsManager.proUser)
                if (mode == 3)
                    showList();
                else
                    showYesNo();
            else {
                new RewardAd(context)
                        .setCompleteCallback(() -> showDialog())
                        .showAd(key);
            }
            return this;
        }

        private void bindNextText(ViewHelper.ViewBuilder v) {
            // Every bind pulls a fresh nextText, so each yes/no dialog moves the round on by one.
            v.setTextSize(80).centerText().setText(nextText());
        }

        private TextDialog showYesNo() {
            Dialogs.create(context, R.layout.dia10_yesno).setTitle(context.getString(R.string.en66)).setNegativeButton(context.getString(R.string.en83)).bindView(R.id.groBody, v -> bindNextText(v))
                    .singleButton().show();
            return this;
        }

        // Returns the first text not shown yet in this round; starts a new round once all were shown.
        private String nextText() {
            // With texts [a, b, c], successive calls give a, b, c, then clear the round and give a
            // again, then b; an empty list makes get(0) throw.
            for (int i = 0; i < texts.size(); i++)
                if (!StringUtils.contains(shownTexts, texts.get(i))) {
                    shownTexts.add(texts.get(i));
                    return texts.get(i);
                }
            shownTexts.clear();
            shownTexts.add(texts.get(0));
            return texts.get(0);
        }

        private void bindList(ListViews.Binding c) {
            populateList(c);
        }

        private void populateList(ListViews.Binding c) {
            // Each list fill takes the next text and splits it into rows, so a later fill shows a
            // different entry.
            ArrayList<String> items = TextParser.get().parse(nextText()).toList();
            c.bind(items
                    , (position, v) -> bindListItem(items, position, v));
        }

        private static void bindListItem(ArrayList<String> items, int position, ViewHelper.ViewBuilder v) {
            v.setText(items.get(position)).setTextColor(R.color.this_red_dark2).setTextSize(52).styleText();
        }

        private TextDialog showList() {
            Dialogs.create(context, R.layout.dia13_list_main_set).setTitle(context.getString(R.string.en66))
                    .setCloseButton(context.getString(R.string.en83)).setList(R.id.listView, AdapterFactory.of(context).textList().build(), c -> bindList(c)).show();
            return this;
        }

        public TextDialog showHintDialog(String key) {
            MediaController.of(context).playOpenSound();
            // The hint dialog opens without any ad; only its confirm button leads to show, and so
            // to the pro check.
            Dialogs.create(context, R.layout.dia08_yesno).setTitle("Hint")
                    .setMessage(context.getString(R.string.en80) + "\n\n" + context.getString(R.string.en81))
                    .setPositiveButton(context.getString(R.string.en79), v -> onConfirm(key, v)).setNegativeButton(context.getString(R.string.en82)).show();
            return this;
        }
    }

    private TextDialog createTextDialog(Context context, int mode, String key) {
        return new TextDialog(context, mode, key);
    }

    public static ConfirmDialog newConfirmDialog(Context context, ViewHelper.ViewBuilder screen) {
        return new ConfirmDialog(context, screen);
    }

    /**
     * Each createModeN call returns a new TextDialog, so the shown-text round starts fresh per
     * dialog object.
     */
    public static TextDialog createMode2Dialog(Context context, String key) {
        if (instance == null) instance = new DialogFactory();
        return instance.createTextDialog(context, 2, key);
    }

    public static TextDialog createMode3Dialog(Context context, String key) {
        if (instance == null) instance = new DialogFactory();
        return instance.createTextDialog(context, 3, key);
    }

    public static ConfirmDialog newConfirmDialog(Context context) {
        return new ConfirmDialog(context);
    }

    public static TextDialog createMode1Dialog(Context context, String key) {
        if (instance == null) instance = new DialogFactory();
        return instance.createTextDialog(context, 1, key);
    }

    public static TextDialog createMode0Dialog(Context context, String key) {
        if (instance == null) instance = new DialogFactory();
        return instance.createTextDialog(context, 0, key);
    }

    private DialogFactory() {
    }

    public static class ConfirmDialog {
        Context context;
        ViewHelper.ViewBuilder screen;
        ActionCallback callback;

        private ConfirmDialog(Context context) {
            this.context = context;
        }

        private ConfirmDialog(Context context, ViewHelper.ViewBuilder screen) {
            this.context = context;
            this.screen = screen;
        }

        /**
         * With a null callback, confirming does nothing beyond closing the flow.
         */
        private void invokeCallback() {
            if (callback != null) callback.onComplete();
        }

        /**
         * With a screen, building the dialog is posted through it instead of run at once.
         */
        public ConfirmDialog askYesNo(String key, ActionCallback callback) {
            this.callback = callback;
            if (screen == null)
                buildDialog(key);
            else
                screen.post(() -> showYesNoDialog(key));
            return this;
        }

        private void showYesNoDialog(String key) {
            buildDialog(key);
        }

        /**
         * Pro users get the callback straight away; others only after the RewardAd completes.
         */
        private void confirm(String key) {
            if (AdsManager.proUser)
                invokeCallback();
            else {
                new RewardAd(context)
                        .setCompleteCallback(() -> runCallback())
                        .showAd(key);
            }
        }

        /**
         * The screen's selected state is the once-only flag: the first post runs the callback with
         * an OK sound and no dialog, and later ones show the dialog. Without a screen the dialog
         * always shows.
         */
        public ConfirmDialog askOnce(String key, ActionCallback callback) {
            this.callback = callback;
            if (screen == null)
                buildDialog(key);
            else
                screen.post(() -> confirmOnce(key));
            return this;
        }

        private void confirmOnce(String key) {
            if (!screen.isSelected()) {
                screen.setSelected(true);
                MediaController.of(context).playOkSound();
                invokeCallback();
            } else
                buildDialog(key);
        }

        private Unit runCallback() {
            invokeCallback();
            return null;
        }

        /**
         * Yes leads to confirm and so to the callback; No binds no action of its own.
         */
        private Dialogs.Builder buildDialog(String key) {
            return Dialogs.create(context, R.layout.dia08_yesno).bindView(R.id.groTitle, v -> bindTitle(v))
                    .bindView(R.id.groBody, v -> bindMessage(v))
                    .bindButton(R.id.groYes, v -> bindYesLabel(v), v -> onYesClicked(key, v))
                    .bindButton(R.id.groNo, v -> bindNoLabel(v), v -> onNoClicked(v))
                    .show();
        }

        private void onYesClicked(String key, ViewHelper.ViewBuilder v) {
            confirm(key);
        }

        private static void onNoClicked(ViewHelper.ViewBuilder v) {
        }

        private void bindTitle(ViewHelper.ViewBuilder v) {
            v.setText(context.getString(R.string.en66)).boldText();
        }

        private void bindMessage(ViewHelper.ViewBuilder v) {
            v.setText(context.getString(R.string.en80) + "\n" + context.getString(R.string.en81)).centerText();
        }

        private void bindYesLabel(ViewHelper.ViewBuilder v) {
            v.setText(context.getString(R.string.en79));
        }

        private void bindNoLabel(ViewHelper.ViewBuilder v) {
            v.setText(context.getString(R.string.en82));
        }

        public interface ActionCallback {
            void onComplete();
        }

    }


    /** A page run's end dialogs: the gallery end dialog under the run's id. */
    public static EndDialogs with(Context context) {
        return new EndDialogs(context);
    }

    public static class EndDialogs {
        private final Context context;

        EndDialogs(Context context) {
            this.context = context;
        }

        /** The dialog of a new run; each choice of it goes to onChoice. */
        public EndDialog forCreate(kotlin.jvm.functions.Function1<Integer, Unit> onChoice) {
            return new EndDialog(context, onChoice);
        }
    }

    public static class EndDialog {
        private final Context context;
        private final kotlin.jvm.functions.Function1<Integer, Unit> onChoice;
        /**
         * Wrapped dialog whose listener hands each choice straight to onChoice.
         */
        private final EndDialogFactory.EndDialog dialog;

        EndDialog(Context context, kotlin.jvm.functions.Function1<Integer, Unit> onChoice) {
            this.context = context;
            this.onChoice = onChoice;
            this.dialog = EndDialogFactory.create(context).setListener(onChoice::invoke);
        }

        public EndDialog start(String id) {
            // Sets the run id, then prepares the wrapped dialog; returns this wrapper for
            // chaining.
            dialog.setGameId(id).prepare();
            return this;
        }

        public void show() {
            dialog.show();
        }

        public void dismiss() {
            dialog.dismiss();
        }

        /** The end dialog of the run, bound to its page. */
        public EndDialog forEnd(String id, String pageId, int type) {
            // Builds a second wrapper with its own EndDialogFactory dialog and the same onChoice,
            // leaving this one unchanged.
            EndDialog end = new EndDialog(context, onChoice);
            end.dialog.setGameId(id).prepare().bind(id, pageId, type);
            return end;
        }

        /** Shows the end dialog; the caller has loaded the media. */
        public EndDialog attach(MediaController.Builder media) {
            // Turns on showMoreGame for the wrapped dialog and returns this same wrapper.
            dialog.showMoreGame(true);
            return this;
        }
    }
}

/*
 * Shows a list of ListItem rows in which one row can be selected. The caller supplies the rows
 * through bindItems. Tapping a row clears every selected flag, sets the flag on that row, passes
 * the row to the listener's onItemChanged, then rebinds so the icons refresh. The close and
 * primary buttons report 0 and the secondary button reports 1, and all three close the dialog;
 * cancelling reports 9 without closing.
 */
package com.zalvitia.list;

import android.content.Context;
import android.view.View;

import com.solvetro.score.Scoring;
import com.comm.init.ViewInitializer;
import com.comm.view.BaseDialog;
import com.favor.sound.SoundManager;
import com.lib.with.util.StringUtil;
import com.lib.with.vtil.ListBinding;
import com.lib.with.vtil.ListHelper;
import com.lib.with.vtil.ViewHelper;
import com.lib.with.vtil.ViewHelper.ViewBuilder;
import com.mcu.game.einstein.free.R;

import java.util.ArrayList;

public class SimpleListDialogs {
    public static SimpleListPanel create(Context context) {
        return new SimpleListPanel(context);
    }

    private SimpleListDialogs() {
    }

    public static class SimpleListPanel extends BaseDialog {
        ListHelper.Controller listAdapter;
        SimpleListListener listener;
        ArrayList<ListFactory.ListItem> items;
        Scoring.Engine scores;

        private SimpleListPanel(Context context) {
            super(context, R.layout.dit_list_select_simple, 0);
            // Rows come from the listView inside the dialog layout, each one inflated from the
            // adapter layout.
            listAdapter = ListHelper.create(context, contentView, R.id.listView, R.layout.dit_list_select_simple_adapt);


            closeButton.setOnClick(new ViewBuilder.ClickListener() {
                @Override
                public void onClick() {
                    handleAction(SimpleListPanel.this, 0, true);
                }
            });

            primaryButton.setOnClick(new ViewBuilder.ClickListener() {
                @Override
                public void onClick() {
                    handleAction(SimpleListPanel.this, 0, true);
                }
            });

            secondaryButton.setOnClick(new ViewBuilder.ClickListener() {
                @Override
                public void onClick() {
                    handleAction(SimpleListPanel.this, 1, true);
                }
            });

            ViewInitializer.from(context)
                    .register(titleView)
                    .register(secondaryButton);
        }

        /**
         * The index is the adapter position captured when the row was bound, so it points into the
         * items field.
         */
        static void handleClick(SimpleListPanel panel, int index) {
            panel.selectItem(index);
        }

        static void handleAction(SimpleListPanel panel, int action, boolean close) {
            panel.finishWith(action, close);
        }

        /**
         * Needs items to be non-null, which means bindItems must have been called with a list
         * before any row can be tapped.
         */
        private void selectItem(int index) {
            for (int i = 0; i < items.size(); i++) {
                items.get(i).setSelected(false);
            }

            items.get(index).setSelected(true);

            // The listener sees the row after its flag is set, so getSelected() is already true
            // when onItemChanged runs.
            notifySelected(index);

            // Null arguments leave the title and action text alone, and the stored list is kept
            // because it is already non-null; only the binding runs again.
            bindItems(null, null, null);
        }

        private void finishWith(int action, boolean close) {
            SoundManager.getInstance(context).playClick();

            if (listener != null)
                listener.onSelected(action);

            if (close)
                dismiss();
        }

        private void notifySelected(int index) {
            if (listener != null)
                listener.onItemChanged(items.get(index));
        }

        @Override
        public void onCancel() {
            finishWith(9, false);
        }

        /**
         * Besides the listener, this also fetches the Scoring engine for the current context.
         */
        public SimpleListPanel setListener(SimpleListListener listener) {
            this.listener = listener;
            scores = Scoring.getEngine(context);

            return this;
        }

        public SimpleListPanel bindItems(String abTitle, String abAction, ArrayList<ListFactory.ListItem> items) {
            if (StringUtil.hasText(abTitle))
                titleView.setText(abTitle);

            if (StringUtil.hasText(abAction))
                secondaryButton.setText(abAction);

            // Only the first non-null list is stored, and any later list passed in is ignored. If
            // the first call passes null, the field stays null until a call supplies a list.
            if (this.items == null)
                this.items = items;

            // The binder reads the panel's items field, not the list parameter, so rows always
            // reflect the stored selection flags.
            listAdapter.setItems(this.items).bind(new ListBinding.Builder.ItemBinder() {
                @Override
                public void bindItem(View view, ArrayList list, final int position) {
                    // The row container and the title both send the same position to handleClick,
                    // so tapping either one selects the row.
                    ViewHelper.group(context, view, R.id.groMain).setOnPress(new ViewBuilder.ClickListener() {
                        @Override
                        public void onClick() {
                            handleClick(SimpleListPanel.this, position);
                        }
                    });

                    ViewBuilder titleBuilder = ViewHelper.view(context, view, R.id.groTitle).setOnPress(new ViewBuilder.ClickListener() {
                        @Override
                        public void onClick() {
                            handleClick(SimpleListPanel.this, position);
                        }
                    })
                            .setText(SimpleListPanel.this.items.get(position).getTitle())
                            .setNumber(SimpleListPanel.this.items.get(position).getNumber());

                    // A selected row shows its own selectedIcon, and every other row shows the
                    // empty drawable, so exactly one check mark appears after a selection.
                    titleBuilder.setIcon(SimpleListPanel.this.items.get(position).getSelected() ? SimpleListPanel.this.items.get(position).getSelectedIcon() : R.drawable.empty);

                    ViewInitializer.from(context).register(titleBuilder);
                }
            });
            return this;
        }

        public interface SimpleListListener {
            void onSelected(int resultId);

            void onItemChanged(ListFactory.ListItem listItem);
        }
    }
}

/*
 * Decides what happens when the player picks a store item or a hint item: an owned unit is used at
 * once, an affordable one opens a buy confirmation, and otherwise the gold panel opens and the
 * purchase is retried when it returns. Purchases spend score through ScoreCalculator and record
 * stock through ItemStore or the hint item itself, then call the listener's onResume so the caller
 * can refresh. The listener starts null, so setBackFun must be called before selecting for that
 * refresh to happen. One KDialog instance is reused by both confirmation paths.
 */
package com.lansanex.area

import android.content.Context
import com.base.AdsManager
import com.solvetro.score.ItemStore
import com.solvetro.score.ScoreCalculator
import com.kib.util.NumberText
import com.kib.util.ToastHelper
import com.kib.vtil.KDialog
import com.lib.with.vtil.ViewHelper
import com.mcu.game.einstein.free.R

class ItemShopDialog(pCon: Context, var project: String) {

    /**
     * Shared by showItemDialog and showKItemDialog; each call rebinds the title, rows and buttons
     * before showing.
     */
    private val dialog: KDialog = KDialog(pCon, R.layout.dia11_item)
    var context: Context = pCon
    var listener: ResumeListener? = null

    interface ResumeListener {
        fun onResume()
    }

    /**
     * Wraps the lambda in a ResumeListener and returns this so it can be chained after the
     * constructor.
     */
    fun setBackFun(backFun: () -> Unit): ItemShopDialog {
        listener = object : ResumeListener {
            override fun onResume() {
                backFun()
            }
        }
        return this
    }

    /**
     * Does nothing when invoked; passed as the negative button action so cancelling runs no
     * purchase logic.
     */
    private object NoOpBinder : (ViewHelper.ViewBuilder) -> Unit {
        override fun invoke(builder: ViewHelper.ViewBuilder) {
        }
    }

    private object NoOpClickListener : (ViewHelper.ViewBuilder) -> Unit {
        override fun invoke(builder: ViewHelper.ViewBuilder) {
        }
    }

    /**
     * Runs from the confirmation's buy button after selectItem has checked affordability, so the
     * result of spend is not read here; the pack amount is stored and then one unit is consumed at
     * once.
     */
    private fun applyItemPurchase(item: ItemStore.Item) {
        ScoreCalculator.of(context).spend(item.price)
        ItemStore.of(context).setAmount(item.id, item.amount)
        ItemStore.of(context).consume(item.id)
        listener?.onResume()
    }

    private fun applyKItemPurchase(kItem: HintSet.HintItem) {
        ScoreCalculator.of(context).spend(kItem.width)
        kItem.increment().decrement()
        listener?.onResume()
    }

    /**
     * The branches are checked in order, so an owned item is used even when the player could also
     * afford to buy more.
     */
    fun selectItem(index: Int) {
        val item: ItemStore.Item = ItemStore.of(context).getItem(index)

        if (item.count() > 0) {
            // 所持アイテムの所持数を1つ消費して終了
            ItemStore.of(context).consume(item.id)
            listener?.onResume()
        } else if (ScoreCalculator.of(context).canAfford(item.price)) {
            // 所持金が購入額以上の場合、購入
            showItemDialog(item)
        } else {
            // 所持金不足の場合、ゴールドダイアログへ
            // After the gold panel, the purchase is retried directly with no confirmation dialog.
            GoldDialog(context, project).setResumeCallback {
                retryItemPurchase(item)
            }.showGoldPanel()
        }
    }

    fun selectKItem(kItem: HintSet.HintItem) {
        if (kItem.getCount() > 0) {
            kItem.decrement()
            listener?.onResume()
        } else if (ScoreCalculator.of(context).canAfford(kItem.width)) {
            showKItemDialog(kItem)
        } else {
            GoldDialog(context, project).setResumeCallback {
                retryKItemPurchase(kItem)
            }.showGoldPanel()
        }
    }

    /**
     * Runs from the gold panel callback without a confirmation; the Boolean from spend decides, so
     * if gold is still short only a toast is shown and no stock is recorded.
     */
    private fun retryItemPurchase(item: ItemStore.Item) {
        if (ScoreCalculator.of(context).spend(item.price)) {
            ItemStore.of(context).setAmount(item.id, item.amount)
            ItemStore.of(context).consume(item.id)
            listener?.onResume()
        } else {
            ToastHelper(context).show(R.string.en8)
        }
    }

    private fun retryKItemPurchase(kItem: HintSet.HintItem) {
        if (ScoreCalculator.of(context).spend(kItem.width)) {
            kItem.increment().decrement()
            listener?.onResume()
        } else {
            ToastHelper(context).show(R.string.en8)
        }
    }

    /** 購入ダイアログ */
    private fun showItemDialog(item: ItemStore.Item) {
        dialog.setTitle(context.getString(R.string.en5))
            .bind(R.id.groItem) {
                it.setIcon(item.icon).setText(item.name).setPrice(NumberText(item.amount).format())
            }
            .bind(R.id.groBuy) {
                it.setIcon(R.drawable.main_gold).setText(context.getString(R.string.mcu_do_you_want_to_buy))
                    .setPrice(item.priceText)
            }
            .setPositiveButton(context.getString(R.string.mcu_buy)) { applyItemPurchase(item) }
            .setNegativeButton(context.getString(R.string.en7), NoOpBinder).show()
        // For pro users a long press on the title row sets the item's amount to 10 without
        // spending, then closes the dialog and refreshes the caller.
        if (AdsManager.proUser) {
            dialog.bind(R.id.groTitle) {
                it.onLongClick {
                    ItemStore.of(context).setAmount(item.id, 10)
                    ToastHelper(context).show(R.string.mcu_congratulations_charged)
                    dialog.dismiss()
                    listener?.onResume()
                }
            }
        }
    }

    /** 購入ダイアログ */
    private fun showKItemDialog(kItem: HintSet.HintItem) {
        dialog.setTitle(context.getString(R.string.en5))
            .bind(R.id.groItem) {
                // limit is shown as the quantity and width as the price, matching what
                // applyKItemPurchase spends.
                it.setIcon(kItem.iconRes).setText(kItem.name).setPrice(NumberText(kItem.limit).format())
            }
            .bind(R.id.groBuy) {
                it.setIcon(R.drawable.main_gold).setText(context.getString(R.string.mcu_do_you_want_to_buy))
                    .setPrice(kItem.width.toString())
            }
            .setPositiveButton(context.getString(R.string.mcu_buy)) { applyKItemPurchase(kItem) }
            .setNegativeButton(context.getString(R.string.en7), NoOpClickListener).show()
        if (AdsManager.proUser) {
            dialog.bind(R.id.groTitle) {
                it.onLongClick {
                    // Adds three hint units without spending any score.
                    kItem.increment().increment().increment()
                    ToastHelper(context).show(R.string.mcu_congratulations_charged)
                    dialog.dismiss()
                    listener?.onResume()
                }
            }
        }
    }
}

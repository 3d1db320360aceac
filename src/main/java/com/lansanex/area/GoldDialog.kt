/*
 * Shows a gold-store dialog with three ways to gain gold: watch a reward ad, or buy one of two
 * in-app packs. Each choice first dismisses the dialog, then credits gold through ScoreCalculator
 * from an asynchronous callback, and finally calls the optional listener so the caller can resume.
 * The listener must be set through setResumeCallback before a choice completes, or no resume
 * happens.
 */
package com.lansanex.area

import android.content.Context
import com.base.AdsManager
import com.solvetro.score.ScoreCalculator
import com.kib.util.ToastHelper
import com.kib.util.NumberText
import com.kib.vtil.KDialog
import com.lib.with.util.PriceFormatter
import com.mcu.game.einstein.free.R
import com.lansanex.air.InAppPurchase
import com.lansanex.air.RewardAd

class GoldDialog(var context: Context, var project: String) {
	private val dialog = KDialog(context, R.layout.dia13_gold)
	var listener: ResumeListener? = null

	/**
	 * Wraps the lambda in BackCallback and returns this, so it can be chained before
	 * showGoldPanel.
	 */
	fun setResumeCallback(backFun: () -> Unit): GoldDialog {
		listener = BackCallback(backFun)
		return this
	}

	fun showGoldPanel() {
		val panel = dialog.setTitle(context.getString(R.string.en1))
		.setView(R.id.groGoldNow) { it.setText(ScoreCalculator.get(context).getGoldText()) }
		.show()
		// 广告领200
		.setItem(R.id.groGold0,
			{ it.setIcon(R.drawable.main_gold0)
				.setLabel("+${NumberText(200).format()}")
				.setText(context.getString(R.string.en3)) },
			{ showRewardAd() })
		// 充值4000
		.setItem(R.id.groGold1,
			{ it.setIcon(R.drawable.main_gold1)
				.setLabel("+${NumberText(4000).format()}")
				.setText(PriceFormatter.get(context).getPrice(999, 1)) },
			{ chargeViaVideo() })
		// 充值12000
		.setItem(R.id.groGold2,
			{ it.setIcon(R.drawable.main_gold2)
				.setLabel("+${NumberText(12000).format()}")
				.setText(PriceFormatter.get(context).getPrice(1990, 2)) },
			{ chargeViaOffer() })
		panel.setButton(context.getString(R.string.en4)) {}
		.show()
		// Pro users can also tap the title to receive the same big pack as the third item, with no
		// purchase, then the dialog closes and resumes.
		if (AdsManager.proUser) {
			dialog.setView(R.id.groTitle) {
				it.setOnClick { ScoreCalculator.get(context).addBigPack()
					ToastHelper(context).show(R.string.mcu_congratulations_charged)
					dialog.dismiss()
					listener?.onResume()
				}
			}
		}
	}

	/**
	 * Gold is credited and the listener called only from the completion callback.
	 */
	private fun showRewardAd() {
		dialog.dismiss()
		RewardAd(context).setCompleteCallback {
			ScoreCalculator.get(context).addAdGold()
			listener?.onResume()
		}.showAdWithProgress(project, true)
	}

	private fun chargeViaVideo() {
		dialog.dismiss()
		InAppPurchase(context).buyInapp999 {
			// Gold is added only when the result code is 2; the toast and listener run for every
			// result.
			if (it == 2) ScoreCalculator.get(context).addSmallPack()
			ToastHelper(context).show(R.string.mcu_congratulations_charged)
			listener?.onResume()
		}
	}

	private fun chargeViaOffer() {
		dialog.dismiss()
		InAppPurchase(context).buyInapp1990 {
			// Same rule as chargeViaVideo: only code 2 credits the big pack.
			if (it == 2) ScoreCalculator.get(context).addBigPack()
			ToastHelper(context).show(R.string.mcu_congratulations_charged)
			listener?.onResume()
		}
	}

	interface ResumeListener {
		fun onResume()
	}

	/**
	 * Adapts a plain lambda to ResumeListener.
	 */
	class BackCallback internal constructor(val backFun: () -> Unit) : ResumeListener {
		override fun onResume() {
			backFun()
		}
	}
}

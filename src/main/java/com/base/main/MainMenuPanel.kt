/*
 * Wires three buttons to two list dialogs and a gold dialog, then sends taps on list rows to
 * handlers that pick an action by row index. Rows in setDialog go to handleActionItem, which opens
 * store, review or share links, a feedback form, a yes/no dialog or a purchase, and then dismisses
 * setDialog. Rows in scoreDialog go to handleMenuItem, which changes gold, score or the option
 * flag, saves or resets the score, or plays sounds, and then refreshes the button labels. Those
 * labels are read fresh from the GoldManager and ScoreCalculator singletons, which are fetched by
 * context on each call. A FlowController and a fragment manager reference are stored only when a
 * caller supplies them.
 */
package com.base.main

import android.content.Context
import android.view.ViewGroup
import com.base.AdsManager
import com.solvetro.score.GoldManager
import com.solvetro.score.ScoreCalculator
import com.solvetro.score.ScoreManager
import com.kib.util.OptionMenu
import com.kib.util.ToastHelper
import com.kib.vtil.DialogParamsBuilder
import com.kib.vtil.KDialog
import com.kib.vtil.KListView
import com.lib.dit.DitBuilder
import com.lib.frag.parent.FragmentHub
import com.lib.media.MediaController
import com.lib.with.util.LinkOpener
import com.lib.with.util.PriceFormatter
import com.lib.with.util.StringUtils
import com.lib.with.vtil.ViewHelper
import com.lib.with.vtil.ViewHelper.ViewBuilder
import com.mcu.game.einstein.free.R
import com.lansanex.air.InAppPurchase
import com.lansanex.air.OpinionModel
import com.lansanex.air.OpinionSubmitter
import com.lansanex.area.GoldDialog
import ui.BasePanel

/**
 * init looks up groSet, groScore and groGold under root while the panel is being built, so those
 * views must exist in root at that point.
 */
class MainMenuPanel(pCon: Context, root: ViewGroup) : BasePanel(pCon, root, R.layout.main) {

    /**
     * Both dialogs are built up front from the same layout and size parameters, and their rows are
     * bound through buildShareMenu and buildHistoryList.
     */
    private val setDialog: KDialog
    private val scoreDialog: KDialog
    private val activityProvider: ActivityProvider

    private var flow: FlowController? = null
    private var fragMan: FragmentHub.FragmentManagerRef? = null

    private val setButton: ViewBuilder
    private val scoreButton: ViewBuilder
    private val goldButton: ViewBuilder

    init {
        setDialog = KDialog(pCon, R.layout.dia13_list_main_set)
            .title(pCon.getString(R.string.en12))
            .caption(pCon.getString(R.string.en4))
            .list(
                DialogParamsBuilder(pCon).size(660, 150).radius(110).centered().wrap().shadow().build()
            ) { list: KListView ->
                this.buildShareMenu(list)
            }

        scoreDialog = KDialog(pCon, R.layout.dia13_list_main_set)
            .title(pCon.getString(R.string.en62))
            .caption(pCon.getString(R.string.en78))
            .list(
                DialogParamsBuilder(pCon).size(660, 150).radius(110).centered().wrap().shadow().build()
            ) { list: KListView ->
                this.buildHistoryList(list)
            }

        activityProvider = ActivityProvider(pCon)

        // AdsManager.proUser is read once, when init runs, and passed as a plain value, so a later
        // change to the flag (as in resetScore) does not reach this binding.
        setButton = ViewHelper.find(pCon, root, R.id.groSet)
            .onClick { onSetClick() }
            .onClickWhen(AdsManager.proUser) { onScoreDialogClick() }

        // As with setButton, the proUser condition is fixed when init runs.
        scoreButton = ViewHelper.find(pCon, root, R.id.groScore)
            .asButton()
            .onClick { onScoreClick() }
            .onClickWhen(AdsManager.proUser) {
                setupScoreCallback(pCon)
            }

        goldButton = ViewHelper.find(pCon, root, R.id.groGold)
            .asButton()
            .onClick { onGoldClick() }
    }

    fun onShow() { }

    fun onHide() { }

    /**
     * The controller is stored before the labels refresh, so the labels show the current totals as
     * soon as a flow is bound.
     */
    fun bindFlow(controller: FlowController) {
        flow = controller
        controller.state()?.ordinal
        refreshScoreLabels()
    }

    /**
     * Throws UninitializedPropertyAccessException until setFragManager or attachFragManager has
     * stored a reference.
     */
    fun getFragManager(): FragmentHub.FragmentManagerRef {
        return fragMan ?: throw UninitializedPropertyAccessException("lateinit property pFragMan has not been initialized")
    }

    fun attachFragManager(pFragMan: FragmentHub.FragmentManagerRef) {
        setFragManager(pFragMan)
    }

    fun setFragManager(pFragMan: FragmentHub.FragmentManagerRef) {
        fragMan = pFragMan
    }

    /**
     * Runs on every scoreButton click and adds a listener that passes each reported score to
     * onScoreChanged.
     */
    private fun registerScoreListener() {
        ScoreManager.get(context()).addListener(0) { score ->
            onScoreChanged(score)
        }
    }

    private fun onScoreChanged(score: Int) {
        // Any score other than 2 triggers a save: 3 saves, 2 does not.
        if (score != 2) {
            ScoreManager.get(context()).save()
        }
    }

    /**
     * The index is the row position from buildHistoryList, so its six labels must stay in the
     * order of these branches; an index outside 0..5 changes nothing but still refreshes the
     * labels.
     */
    private fun handleMenuItem(index: Int) {
        if (index == 0) {
            // Adds the converted gold amount of slot 0 to that slot: an amount of 150 adds 1500,
            // an amount of 0 adds 20, and 20000 or more adds 0.
            GoldManager.get(context()).addGold(0, convertScore(GoldManager.get(context()).amount(0)))
        } else if (index == 1) {
            // Replaces the score with its converted value: 300 becomes 3000, and 25000 becomes 0.
            ScoreCalculator.get(context()).setScore(convertScore(ScoreCalculator.get(context()).score()))
        } else if (index == 2) {
            val builder = DitBuilder.create()
            var key = 0
            // collect the resource field names, skipping the Firebase keep marker
            for (field in R.raw::class.java.fields) {
                if (!StringUtils.isEqual(field.name, "firebase_common_keep")) {
                    builder.put(key, field.name)
                    // key only advances for kept fields, so the keys run from 0 with no gaps even
                    // when the marker field is skipped.
                    key++
                }
            }
            // The names reach MediaController before the dialog opens, so setData has run before
            // any row tap calls play.
            MediaController.get(context()).setData(builder.items())
            KDialog(context(), R.layout.dia16_list_wnd_vs_hist)
                .title(context().getString(R.string.en70))
                .list(DialogParamsBuilder(context()).size(800, 120).wrap()) { listView ->
                    // items() and entries() run in the same order, so one position addresses both.
                    listView.bind(builder.entries()) { view, position ->
                        view.setSize(50)
                            .centered()
                            .setMargin(20)
                            .setText(builder.items()[position])
                            .onClick { MediaController.get(context()).play(builder.entries()[position].key()) }
                    }
                }
                .caption(context().getString(R.string.en78))
                .show()
        } else if (index == 3) {
            val toast: ToastHelper
            val messageRes: Int
            // Flips the flag. en63 is shown when the flag was on and en71 when it was off.
            if (AdsManager.optionEnabled) {
                AdsManager.optionEnabled = false
                toast = ToastHelper(context())
                messageRes = R.string.en63
            } else {
                AdsManager.optionEnabled = true
                toast = ToastHelper(context())
                messageRes = R.string.en71
            }
            toast.showText(context().getString(messageRes))
        } else if (index == 4) {
            ScoreManager.get(context()).save()
        } else if (index == 5) {
            resetScore()
        }
        // Runs after every branch, including unmatched indexes, so both labels always show the
        // totals as they are after the action.
        refreshScoreLabels()
    }

    // 0 starts at 20, values from 20000 on wrap to 0, anything else is multiplied by ten
    private fun convertScore(value: Int): Int {
        // Worked values: 1999 gives 19990, 19999 gives 199990, which fits in an Int, 20000 gives
        // 0, and -5 gives -50, since negatives fall through to the multiply.
        return if (value == 0) 20 else if (value >= 20000) 0 else value * 10
    }

    private fun onGoldClick() {
        showGoldDialog()
    }

    private fun onScoreClick() {
        registerScoreListener()
    }

    private fun setupScoreCallback(pCon: Context) {
        ScoreManager.get(pCon).setCallback { score ->
            noOpScoreCallback(score)
        }
    }

    private fun noOpScoreCallback(score: Int) {
    }

    private fun onSetClick() {
        setDialog.show()
    }

    private fun onScoreDialogClick() {
        scoreDialog.refresh()
    }

    /**
     * The six rows bind to handleActionItem by position. The tag joins "dia_main" and the
     * position, so the last row is tagged dia_main5.
     */
    private fun buildShareMenu(kListView: KListView) {
        val menu = OptionMenu(context())
            .add(R.string.mcu_5_star)
            .add(R.string.mcu_send_opinion)
            .add(R.string.mcu_best_apps)
            .add(R.string.mcu_share)
            .add(R.string.mcu_license)
            .add(R.string.mcu_no_ads)
        kListView.bind(menu.items()) { view, position ->
            view.setText(menu.items()[position])
                .setIcon(R.drawable.dia_main_list)
                .setColor(R.color.this_magenta_dark)
                .setTextColor(R.color.this_white)
                .setSize(52)
                .fillWidth()
                .centered()
                .bold()
                .setTag("dia_main$position")
                .setRadius(30)
                .setElevation(30)
                .setStrokeColor(R.color.this_magenta_dark)
                .setStrokeWidth(52)
                .onTap { handleActionItem(position) }
            // Only position 5, which runs buyInapp2990 in handleActionItem, gets a price subtitle
            // formatted from 2990 with argument 3, and commit is called only on this path. Every
            // other row gets an empty subtitle.
            if (position == 5) {
                view.setSubtitle(PriceFormatter.get(context()).format(2990, 3)).commit()
            } else {
                view.setSubtitle("")
            }
        }
    }

    private fun buildHistoryList(kListView: KListView) {
        val builder = DitBuilder.create()
            .add(context().getString(R.string.en64))
            .add(context().getString(R.string.en65))
            .add(context().getString(R.string.en70))
            .add(context().getString(R.string.en63))
            .add(context().getString(R.string.en67))
            .add(context().getString(R.string.en68))
        // Each position goes straight to handleMenuItem, so row 5 (en68) runs resetScore.
        kListView.bind(builder.entries()) { view, position ->
            view.setText(builder.entries()[position].label())
                .setIcon(R.drawable.dia_main_list)
                .setColor(R.color.this_magenta_dark)
                .setSize(52)
                .wrapContent()
                .centered()
                .onTap { handleMenuItem(position) }
        }
    }

    /**
     * Reads both totals at call time. It runs from bindFlow, from handleMenuItem, and when the
     * gold dialog resumes.
     */
    private fun refreshScoreLabels() {
        scoreButton.setText(GoldManager.get(context()).total(0))
        goldButton.setText(ScoreCalculator.get(context()).total())
    }

    private fun resetScore() {
        // Whatever proUser was before, reset(1, 10) always runs while it is false, and the flag is
        // left true afterwards.
        if (AdsManager.proUser) {
            AdsManager.proUser = false
        }
        ScoreManager.get(context()).reset(1, 10)
        AdsManager.proUser = true
        ToastHelper(context()).show(R.string.en73)
    }

    private fun showGoldDialog() {
        // The resume callback refreshes the labels when the gold dialog hands control back, so
        // gold gained there is shown.
        GoldDialog(context(), context().packageName)
            .setResumeCallback { refreshScoreLabels() }
            .showGoldPanel()
    }

    /**
     * The index comes from the share menu row position. setDialog is dismissed after every index,
     * including values with no branch.
     */
    private fun handleActionItem(index: Int) {
        if (index == 0) {
            LinkOpener.get(context()).store().execute()
        } else if (index == 1) {
            // The form's submit button passes its view to sendOpinion, which drops empty or
            // whitespace-only input without sending.
            KDialog(context(), R.layout.dia10_edit)
                .title(context().getString(R.string.en13))
                .message(context().getString(R.string.mcu_you_have_an_inconvenience) + context().getString(R.string.mcu_if_you_let_me_know_i_will_reflect_it_as_much_as_possible) + "\n" + context().getString(R.string.mcu_thank_you) + ".\n")
                .onChange { }
                .submit(context().getString(R.string.en14)) { v1 -> sendOpinion(v1) }
                .negative(context().getString(R.string.en15))
                .show()
        } else if (index == 2) {
            LinkOpener.get(context()).review().execute()
        } else if (index == 3) {
            LinkOpener.get(context()).share(null).execute()
        } else if (index == 4) {
            KDialog(context(), R.layout.dia11_yesno)
                .title(context().getString(R.string.en17))
                .message(context().getString(R.string.en16))
                .action(context().getString(R.string.mcu_open)) { LinkOpener.get(context()).open("https://opendict.korean.go.kr/main").execute() }
                .negative(context().getString(R.string.en4))
                .show()
        } else if (index == 5) {
            InAppPurchase(context()).buyInapp2990()
        }
        setDialog.dismiss()
    }

    private fun sendOpinion(view: ViewBuilder) {
        // A null text returns here, and whitespace-only text such as "   " returns on the next
        // line, so no request is made in either case.
        val text = view.text() ?: return
        if (text.isBlank()) return

        // The view is asked for its text again here; text is not reused.
        OpinionSubmitter.get(context()).send(activityProvider.activity(), view.text()) { success, result, list ->
            onOpinionSent(success, result, list)
        }
    }

    /**
     * Only the success flag picks the toast, the thank-you string on true and the retry string on
     * false.
     */
    private fun onOpinionSent(success: Boolean, result: OpinionModel.OpinionResult, list: ArrayList<*>) {
        ToastHelper(context()).showResult(success, R.string.mcu_reflected_thank_you, R.string.mcu_failed_to_save_please_try_again_in_a_few_minutes)
    }
}

/*
 * Builds the start screen: three main games in fixed rows with name, level and rate controls, and
 * the remaining games in a horizontal frame that is rebuilt from scratch each time. Tapping a name
 * launches the game, the level control opens a level dialog, and rating opens a dialog that
 * rebuilds the lists one second after it finishes. A hidden admin view unlocks after enough clicks
 * or for pro users. setup wires everything and runs when the flow reports CREATE.
 */
package com.base.main

import android.content.Context
import android.view.ViewGroup
import com.base.AdsManager
import com.base.mainold.OldGame
import com.kib.vtil.FrameGrid
import com.kib.vtil.ItemList
import com.lib.with.util.ActivityStarter
import com.lib.with.util.DelayUtil
import com.lib.with.util.LaunchGuard
import com.lib.with.vtil.ViewHelper
import com.mcu.game.einstein.free.R
import com.lansanex.admin.ActAdmin
import com.lansanex.air.ProjectTracker
import com.lansanex.area.LevelDialog
import com.lansanex.area.ProjectConfig
import com.lansanex.diff.DiffGame
import com.lansanex.dot.DotGame
import com.lansanex.ein.EinGame
import com.lansanex.flow.FlowGame
import com.lansanex.jig.JigGame
import com.lansanex.puzzle.OrdGame
import com.lansanex.ten.KeyNamer
import ui.BasePanel

class MainPanel(pCon: Context, root: ViewGroup) : BasePanel(pCon, root, R.layout.main) {
    var frame = FrameGrid(pCon, root, R.id.groFramHor)
    /**
     * Period of the style cycle for sub games; colors must hold at least this many entries.
     */
    val columns = 4
    /**
     * Number of main game rows; buildList indexes mainGames from 0 to rows minus 1, so the list
     * needs at least this many games.
     */
    val rows = 3
    // Provide colors
    var colors = listOf(R.color.this_green, R.color.this_red_dark, R.color.this_purple, R.color.this_navy)
    /**
     * Assigned only in onStateChanged.
     */
    private lateinit var state: FlowEvent
    private val banner = MainBanner(pCon)
    // Set new games here
    private val mainGames = listOf<ProjectConfig>(
        EinGame(pCon),
        OrdGame(pCon),
        DotGame(pCon),
    )
    private val subGames = listOf<ProjectConfig>(
        DiffGame(pCon),
        JigGame(pCon),
        KeyNamer(pCon),
        FlowGame(pCon),
        OldGame(pCon),
    )
    // Main Game Panel
    private val nameList = ItemList(pCon, root).bindNames(rows, "groGameName") { index, _ -> startGame(mainGames[index]) }
    var levelList = ItemList(pCon, root).bindButtons(rows, "groGameLevel") { index, _ -> confirmPlay(mainGames[index]) }
    var rateList = ItemList(pCon, root).bindButtons(rows, "groGameRate") { index, _ -> rateGame(mainGames[index]) }

    // Secret Group -> Needs to be clicked for admin
    private val adminView = viewById(R.id.groAdmin)

    // Load lists with apps
    private fun buildList() {
        // Main games
        for (i in 0 until this.rows) {
            nameList.item(i).setText(mainGames[i].title.toString())
            levelList.item(i).setText(mainGames[i].readMaxInt().toString())
            // Each row gets its own view helper, and its rating figures arrive asynchronously
            // after this loop ends.
            GameItemView(context(), root(), "groGameRate", i).bind(mainGames[i])
        }
        // Sub games
        frame.clear()
        // Styles repeat every four cards, so index 5 uses the name 1 styles and colors[1].
        frame.inflate(1, subGames.size, R.layout.main_hor, 450, 660).bindEach { index, child ->
            ViewHelper.find(context(), child, "groName")
                .setImage(subGames[index].level)
                .setBackgroundName("main_ver_name" + index % columns)
                .setColorRes(colors[index % columns])
                .setText(subGames[index].title)
                .onTap { startGame(subGames[index]) }
            val levelButton = ViewHelper.find(context(), child, "groLevel")
                .setShapeName("main_ver_level" + index % columns)
                .setIconName("main_launch" + index % columns)
                .setColorRes(colors[index % columns])
                .setText(subGames[index].readMaxInt().toString())
                .onClick { confirmPlay(subGames[index]) }
            // Games with no entries get no level button.
            if (subGames[index].createEntries().size == 0){
                levelButton.hide()
            }else{
                levelButton.show()
            }
            ViewHelper.find(context(), child, "groRate").onClick { rateGame(subGames[index]) }
            // Uses the inflated card as root so star lookups stay inside this card.
            GameItemView(context(), child as ViewGroup, "groFramRate", index % columns).bindPlay(subGames[index])
        }
    }

    // Start selected game
    private fun startGame(game: ProjectConfig) {
        // While launching is blocked, taps are ignored.
        if (LaunchGuard.get(context()).isBlocked(context())) {
            // do nothing while launching is blocked
        } else {
            // Records the current project before the activity starts.
            ProjectTracker.get(context()).setCurrent(game.projectName)
            ActivityStarter.of(context(), game.activityClass)
                .prepare()
                .startWithMode(1)
        }
    }

    // Open Level Select popup
    private fun confirmPlay(game: ProjectConfig) {
        LevelDialog(context(), game)
            .setBackFun { startGame(game) }
            .showLevels()
    }

    // Open rate popup, reload the lists a second after it is done
    private fun rateGame(game: ProjectConfig) {
        // The delay gives the saved rating time to be stored before the lists are rebuilt.
        RateDialog(context(), root()).onDone { DelayUtil.post(1.0) { buildList() } }.show(game)
    }

    fun setup() {
        buildList()
        // Admin button: counts clicks, opens ActAdmin
        adminView.onClick {
            // Counted before the check, so the sixth click is the first to pass the test against
            // 5.
            adminView.countClick()

            // show Dialog
            if (AdsManager.proUser || adminView.clickCount() > 5) {
                adminView.setImage(R.drawable.dia_quest)
            }
            if (AdsManager.proUser || adminView.clickCount() > 5) {
                AdminDialog(context()).show(mainGames, subGames)
            }
        }
            .onLongClick {
                // The long click opens ActAdmin under the same unlock condition.
                if (AdsManager.proUser || adminView.clickCount() > 5) {
                    ActivityStarter.of(context(), ActAdmin::class.java).start()
                }
            }
        // Pro users see the unlocked icon at once, without clicking.
        if (AdsManager.proUser) {
            adminView.setImage(R.drawable.dia_quest)
        }
    }

    fun onResume() {
    }

    fun onPause() {
    }
    /**
     * Every event is stored, but only CREATE runs setup; calling setup again would rebuild the
     * lists and register the admin listeners again.
     */
    fun onStateChanged(event: FlowEvent) {
        this.state = event
        when (event.step()) {
            FlowStep.CREATE -> {
                this.setup()
            }
            else -> {
            }
        }
    }
}

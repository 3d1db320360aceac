/*
 * Builds the hub screen from R.layout.main and hands the inflated root to two panels, then
 * forwards the Activity's life steps to them. onCreate starts a purchase query, creates both
 * panels, sends the main panel a CREATE event, and gives the menu panel the fragment manager and a
 * controller in the CREATE step.
 */
package com.base.main

import android.app.Activity
import android.os.Bundle
import android.view.ViewGroup
import com.lansanex.air.InAppPurchase
import com.lib.frag.parent.FragmentHub
import com.mcu.game.einstein.free.R

// The hub: the game list and the top bar on R.layout.main
class ActMain : Activity() {
    lateinit var mainPanel: MainPanel
    lateinit var menuPanel: MainMenuPanel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A no-ads purchase made before is restored
        InAppPurchase(this).queryAllInapp()
        val root = layoutInflater.inflate(R.layout.main, null) as ViewGroup
        setContentView(root)
        mainPanel = MainPanel(this, root)
        menuPanel = MainMenuPanel(this, root)
        mainPanel.onStateChanged(FlowEvent(FlowStep.CREATE))
        menuPanel.attachFragManager(FragmentHub.FragmentManagerRef(fragmentManager))
        menuPanel.bindFlow(FlowController(FlowStep.CREATE))
    }

    // Back from a game: the lists are built again so levels and ratings show their new values
    override fun onRestart() {
        super.onRestart()
        mainPanel.onStateChanged(FlowEvent(FlowStep.CREATE))
    }

    override fun onResume() {
        super.onResume()
        mainPanel.onResume()
        menuPanel.onShow()
    }

    override fun onPause() {
        // Both panels pause before the Activity's own onPause runs. On resume they are called
        // after super.
        mainPanel.onPause()
        menuPanel.onHide()
        super.onPause()
    }
}

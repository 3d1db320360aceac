/*
 * Hosts the old-style game screen and holds debug helpers that check stage data stored in the app
 * database. onCreate inflates the layout, sets pCon and then builds a BodyView, which joins a menu
 * bar and a game body. Results from child screens come back through onActivityResult; a positive
 * result can refresh the view and reload sounds, and ScoreManager then gets its own pass at the
 * result. The private helpers read every stage record and only write to the log.
 */
package com.base.mainold

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import com.base.AppDatabase
import com.solvetro.score.ScoreManager
import com.solvetro.sim.LayoutGenerator
import com.lib.with.ctil.GridPrinter
import com.lib.with.ctil.StringBuilderUtil
import com.lib.with.util.LogUtil
import com.lib.with.util.StringUtils
import com.mcu.game.einstein.free.R
import com.lansanex.area.AudioManager
import holder.LayoutHolder

class ActOld: AppCompatActivity(){
    /**
     * Set in onCreate; because it is lateinit, reading it before onCreate has run throws.
     */
    lateinit var pCon:Context

    private var bodyView : BodyView?=null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.old )
        pCon = this
        prepareLayout()
        // This must come after setContentView so that findViewById(R.id.root) finds the inflated
        // root, and after pCon is set, because BodyView takes it.
        bodyView = BodyView(pCon, findViewById(R.id.root))
        bodyView!!.refresh()
    }

    private fun prepareLayout(){}

    /**
     * Logs every stage whose logic list holds the same entry more than once
     */
    private fun checkDuplicates(){
        val all = AppDatabase.getInstance(pCon).forBrainEin().all
        for(i in all.indices){
            val list = StringBuilderUtil.parse(all[i].logicCom).items()
            for(j in list.indices){
                // Each repeated pair matches in both orders, so a stage whose list holds one entry
                // twice logs its stage twice.
                for(k in list.indices){
                    // Don't compare with itself
                    if(j == k){continue}
                    if(StringUtils.isEqual(list[j],list[k])){
                        LogUtil.d("dup ==>", all[i].stage)

                    }
                }
            }
        }
    }
    /**
     * Show how big is the size
     */
    private fun logSizes(){
        val all = AppDatabase.getInstance(pCon).forBrainEin().all
        var maxSize = 0
        for(i in all.indices){
            val list = StringBuilderUtil.parse(all[i].logicCom).items()
            // The index and the running maximum are logged only when the maximum grows; for sizes
            // 3, 2, 5 that happens at indices 0 and 2.
            if(maxSize < list.size){
                maxSize = list.size
                LogUtil.d(i, maxSize)
            }
            LogUtil.d(i, list.size, StringBuilderUtil.parse(all[i].liveCom).items().size)
        }
    }

    private fun logSolutions(s:Int){
        val entity = AppDatabase.getInstance(pCon).forBrainEin().findByGameAndStage(1, s)
        val session = LayoutGenerator.getInstance().load(entity.logicCom, entity.liveCom)
        // When the session reports invalid, the first valid layout's cell answers are printed in
        // cell order as a dimension × dimension grid; the count of valid layouts is logged in
        // every case.
        if(session.hasInvalid()){
            LogUtil.d("Stage: ", s, "==================> Error MultiSolution")
            val cells = session.valid[0].cells
            val list = ArrayList<String>()
            for(k in cells.indices){
                list.add(cells[k].answer)
            }
            GridPrinter.create(session.dimension, session.dimension).print(list)
        }
        LogUtil.d("Stage: ", s, " Sol many:", session.valid.size)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, pIntent: Intent?) {
        if(resultCode == RESULT_OK){
            // The view refresh and sound reload happen only for RESULT_OK when the intent carries
            // resultRefresh as true; a missing extra counts as false.
            if(pIntent != null && pIntent.getBooleanExtra("resultRefresh", false/* default value */)){
                bodyView?.refresh()
                AudioManager.getInstance(pCon).loadSounds()
            }
        }
        // This runs whatever the resultCode is; the callback flushes the scores only on status 2
        // but refreshes the view for every status it receives.
        ScoreManager.getInstance(pCon).handleResult(
            requestCode,
            pIntent
        ) { s: Int ->
            if (s == 2) {
                ScoreManager.getInstance(pCon).flush()
            }
            bodyView?.refresh()
        }
        super.onActivityResult(requestCode, resultCode, pIntent)
    }

    class BodyView(pCon:Context, root:ViewGroup) : LayoutHolder(pCon, root, R.layout.old) {
        /**
         * This is declared before boardView because boardView's listener reads it, and Kotlin
         * initialises properties in declaration order.
         */
        var menuPanel: OldMainBar.OldMainBarView? = OldMainBar.create(pCon, root)
        /**
         * Listener code 1 refreshes the menu bar values; any other code is ignored.
         */
        var boardView: OldMainBody.OldMainBodyView? = OldMainBody.create(pCon, root).setListener { s ->
            when(s){
                1 ->{
                    menuPanel?.refreshValues()
                }
            }
        }

        /**
         * The !! throws if either view is null.
         */
        fun refresh() {
            menuPanel!!.refreshValues()
            boardView!!.showBannerIfEnabled()
        }
    }

    companion object{

        const val CODE_ONE = 1
    }


}

/*
 * Opens app.db once per application context and builds every game's DAO as a field around this
 * helper and one shared DatabaseConfig builder, so all tables live in one file. onCreate hands the
 * new database to the builder and then creates each table in a fixed order. The layout table
 * creates nothing of its own and reads levels through the brain table. Callers reach the tables
 * only through the accessor methods.
 */
package com.base;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.base.data.BrainDataStore;
import com.base.data.LayoutData;
import com.base.data.ScoreData;
import com.lansanex.diff.DiffDbFactory;
import com.lansanex.dot.DotDatabase;
import com.lansanex.ein.LevelDatabase;
import com.lansanex.flow.FlowDaoFactory;
import com.lansanex.jig.JigDatabase;
import com.lansanex.puzzle.OrdDbManager;
import com.lansanex.ten.TenDatabase;
import com.lib.fram.database.DatabaseConfig;
import com.lib.fram.database.TableDao;

/** The app's one SQLite database: creates and seeds every game's table and hands out its DAO. */
public class AppDatabase extends SQLiteOpenHelper {
    private static final String NAME = "app.db";
    private static final int VERSION = 1;
    private static AppDatabase instance;

    /**
     * Field initializers run after the SQLiteOpenHelper constructor and before app is set. Every
     * DAO below therefore gets a helper already bound to app.db and this one builder.
     */
    private final DatabaseConfig.Builder builder = new DatabaseConfig.Builder(this);
    private final LevelDatabase.StateMigration ein = new LevelDatabase.StateMigration(this, builder);
    private final DotDatabase.TDot dot = DotDatabase.open(this, builder);
    private final DiffDbFactory.DiffTable diff = DiffDbFactory.getTable(this, builder);
    private final BrainDataStore.BrainRecordTable brain = new BrainDataStore.BrainRecordTable(this, builder);
    private final FlowDaoFactory.FlowDao flow = FlowDaoFactory.getDao(this, builder);
    private final JigDatabase.JigDao jig = JigDatabase.getDao(this, builder);
    private final OrdDbManager.OrdDao ord = OrdDbManager.getDao(this, builder);
    private final TenDatabase.TenDao ten = TenDatabase.getDao(this, builder);
    private final ScoreData.Table offer = new ScoreData.Table(this, builder);
    /**
     * Layout wraps the brain table built just above, so it must stay after brain in declaration
     * order.
     */
    private final LayoutData.Table layout = new LayoutData.Table(brain);

    private final Context app;

    private AppDatabase(Context context) {
        super(context, NAME, null, VERSION);
        app = context;
    }

    /** One helper for the application. */
    public static synchronized AppDatabase getInstance(Context context) {
        // The application context is preferred so that all Activities share one helper. Only when
        // it is null does the caller's own context become the key.
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (instance == null || instance.app != app) {
            // A helper keyed to another context is closed before being replaced, so two helpers
            // never stay open at once through this method.
            if (instance != null) instance.close();
            instance = new AppDatabase(app);
        }
        return instance;
    }

    public static AppDatabase with(Context context) {
        return getInstance(context);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The builder receives the database being created before any table is made.
        builder.use(db);
        // The layout table is absent from this list because it stores its data in the brain table.
        for (TableDao t : new TableDao[]{ein, dot, diff, brain, flow, jig, ord, ten, offer}) t.create(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public LevelDatabase.StateMigration forEin() { return ein; }
    public DotDatabase.TDot forDot() { return dot; }
    public DiffDbFactory.DiffTable forDiff() { return diff; }
    /**
     * This returns the same brain table object as getCoinTable below.
     */
    public BrainDataStore.BrainRecordTable forBrainEin() { return brain; }
    public BrainDataStore.BrainRecordTable getCoinTable() { return brain; }
    public FlowDaoFactory.FlowDao getFlowTable() { return flow; }
    public JigDatabase.JigDao getJigTable() { return jig; }
    public OrdDbManager.OrdDao getOrdTable() { return ord; }
    public TenDatabase.TenDao getTenTable() { return ten; }
    public ScoreData.Table getOfferTable() { return offer; }
    public LayoutData.Table getLayoutTable() { return layout; }
}

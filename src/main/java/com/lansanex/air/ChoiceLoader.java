/*
 * Reads and writes stage statistics in FireDatabase, using slash-separated paths built from the
 * project and key, and reports reads through listener callbacks. load and loadChoices each read
 * one path. Inside the callback they use db().under to gather stored scores, so those scores are
 * whatever under returns at that moment. recordResult issues an increment and a push directly and
 * writes the best only from inside its read callback. Only the push reports to the caller's
 * listener. The static factories of, get, with and from all do the same thing.
 */
package com.lansanex.air;

import android.content.Context;

import com.comm.fire.FireDatabase;

import java.util.ArrayList;
import java.util.Map;

/**
 * Client of the remote records store for stages (project, key): best values, recorded scores,
 * stage starts, votes and page records. Paths: best/p/k, scores/p/k, plays/p/k, ads/p/k,
 * votes/id/k/like|dislike, pages/id/pageId/type.
 */
public class ChoiceLoader {
    public interface Listener {
        void onResult(boolean found, Ranking.Entry entry, ArrayList<?> list);
    }

    public interface ChoicesListener {
        void onResult(boolean found, ChoiceSet.ChoiceItem item, ArrayList<ChoiceSet.ChoiceItem> others);
    }

    private final Context context;

    private ChoiceLoader(Context context) {
        this.context = context;
    }

    public static ChoiceLoader of(Context context) {
        return new ChoiceLoader(context);
    }

    public static ChoiceLoader get(Context context) {
        return of(context);
    }

    public static ChoiceLoader with(Context context) {
        return of(context);
    }

    public static ChoiceLoader from(Context context) {
        return of(context);
    }

    /**
     * Each call fetches the database for the stored context rather than caching it.
     */
    private FireDatabase db() {
        return FireDatabase.get(context);
    }

    /** The stored best for the stage; found is false until a result was recorded. */
    public void load(final String project, final String key, final Listener listener) {
        db().read("best/" + project + "/" + key, new FireDatabase.Listener() {
            @Override
            public void onResult(boolean found, String value, ArrayList<String> items) {
                // The entry takes the stage's scores from scores() and the best value as an int: a
                // stored "42" gives level 42. When nothing is found the entry is null and the list
                // is empty.
                Ranking.Entry entry = found ? new Ranking.Entry(project, key, scores(project, key), (int) FireDatabase.toLong(value)) : null;
                listener.onResult(found, entry, entry == null ? new ArrayList<Ranking.Entry>() : list(entry));
            }
        });
    }

    /** The stage's recorded scores, and those of the project's other stages. */
    public void loadChoices(final String project, final String key, final ChoicesListener listener) {
        db().read("scores/" + project + "/" + key, new FireDatabase.Listener() {
            @Override
            public void onResult(boolean found, String value, ArrayList<String> items) {
                // When nothing is found item is null, but others is still filled.
                ChoiceSet.ChoiceItem item = found ? new ChoiceSet.ChoiceItem(project, key, toInts(items)) : null;
                ArrayList<ChoiceSet.ChoiceItem> others = new ArrayList<>();
                String prefix = "scores/" + project;
                for (Map.Entry<String, String> e : db().under(prefix).entrySet()) {
                    // Keys from under are full paths, so stripping the prefix and its slash leaves
                    // the stage key: "scores/p/k2" gives "k2".
                    String other = e.getKey().substring(prefix.length() + 1);
                    // Leaves out the stage itself, so others holds only the project's other
                    // stages.
                    if (!other.equals(key)) {
                        others.add(new ChoiceSet.ChoiceItem(project, other, toInts(FireDatabase.parse(e.getValue()))));
                    }
                }
                listener.onResult(found, item, others);
            }
        });
    }

    public void setStage(String project, String key, FireDatabase.Listener listener) {
        // Counts one start of the stage under plays/.
        db().increment("plays/" + project + "/" + key, 1, listener);
    }

    /** Adds score to the stage's scores, raises the stored best to level and counts ad results. */
    public void recordResult(String project, String key, int score, final int level, boolean withAd, FireDatabase.Listener listener) {
        final String bestPath = "best/" + project + "/" + key;
        db().read(bestPath, new FireDatabase.Listener() {
            @Override
            public void onResult(boolean found, String value, ArrayList<String> items) {
                // Writes only when nothing is stored or level is higher: stored 5 with level 7
                // writes 7, while level 3 leaves 5. The write has no listener.
                if (!found || FireDatabase.toLong(value) < level) {
                    db().write(bestPath, String.valueOf(level), null);
                }
            }
        });
        if (withAd) {
            db().increment("ads/" + project + "/" + key, 1, null);
        }
        // push adds the score as a new entry under the stage's scores rather than replacing them.
        db().push("scores/" + project + "/" + key, String.valueOf(score), listener);
    }

    public void sendVote(String id, String key, boolean like, FireDatabase.Listener listener) {
        // like and dislike are separate counters under the same id and key.
        db().increment("votes/" + id + "/" + key + "/" + (like ? "like" : "dislike"), 1, listener);
    }

    public void record(Object id, String pageId, int pageType, FireDatabase.Listener listener) {
        // id enters the path through its string form.
        db().increment("pages/" + id + "/" + pageId + "/" + pageType, 1, listener);
    }

    private ArrayList<Integer> scores(String project, String key) {
        // Looks up this stage's full path among the entries under the project; a stage with no
        // entry yields null for the value that parse receives.
        String value = db().under("scores/" + project).get("scores/" + project + "/" + key);
        return toInts(FireDatabase.parse(value));
    }

    private static ArrayList<Integer> toInts(ArrayList<String> items) {
        ArrayList<Integer> list = new ArrayList<>();
        for (String s : items) {
            // Each item is read with FireDatabase.toLong and then narrowed to int.
            list.add((int) FireDatabase.toLong(s));
        }
        return list;
    }

    private static ArrayList<Ranking.Entry> list(Ranking.Entry entry) {
        ArrayList<Ranking.Entry> list = new ArrayList<>();
        list.add(entry);
        return list;
    }
}

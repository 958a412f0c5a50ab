/*
 * Reads the whole search history table and returns it sorted newest first, or wipes the table with
 * one raw SQL statement.
 */
package unnamed;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.Select;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The user search history kept in the database: the searched keywords, latest first.
 */
public class SearchLabelCache {

    public static List<SearchLabel> getLabels() {
        List<SearchLabel> labels = new Select().from(SearchLabel.class).queryList();
        Collections.sort(labels, new Comparator<SearchLabel>() {
            @Override
            public int compare(SearchLabel a, SearchLabel b) {
                // The arguments are swapped to sort descending: with times 100 and 200, the 200
                // row comes first.
                return Long.compare(b.timestamp, a.timestamp);
            }
        });
        return labels;
    }

    public static void clearLabels() {
        FlowManager.getDatabaseForTable(SearchLabel.class).getWritableDatabase()
                .execSQL("DELETE FROM `SearchLabel`");
    }
}

// DBFlow replacement: a condition of a WHERE clause, written with ? placeholders.
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

public interface SQLOperator {
    /** Appends this condition to the query and its values, in order, to args. */
    void appendConditionToQuery(StringBuilder query, List<String> args);
}

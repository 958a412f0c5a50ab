/*
 * Carries a timestamp, a total count and a list of friend entries.
 */
package unnamed;

import java.util.List;

public class QueryResult {
    public long timestamp;

    public int total;

    public List<FriendInfo2> entries;
}

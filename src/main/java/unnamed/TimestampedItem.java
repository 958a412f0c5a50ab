/*
 * Holds a timestamp, a flag and an array of result entries, and orders items by ascending
 * timestamp through compareTo.
 */
package unnamed;

public final class TimestampedItem implements Comparable<TimestampedItem> {
   public final long timestamp;
   public final boolean flagged;
   public final ResultBase[] entries;

   public TimestampedItem(long ts, boolean fl, ResultBase[] c) {
      this.timestamp = ts;
      this.flagged = fl;
      this.entries = c;
   }

   @Override
   public int compareTo(TimestampedItem t) {
      long tmpTms = this.timestamp - t.timestamp;
      // Turns the difference into -1, 0 or 1; e.g. timestamps 5 and 3 give a difference of 2, so
      // the result is 1.
      return tmpTms == 0L ? 0 : (tmpTms > 0L ? 1 : -1);
   }
}

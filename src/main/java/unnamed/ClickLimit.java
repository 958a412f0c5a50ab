package unnamed;

/**
 * How many taps a gift combo allows (limit, 0 for no limit) and how many it has had (count).
 */
public class ClickLimit {
    public int limit;
    public int count;
}

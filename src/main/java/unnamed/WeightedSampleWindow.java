package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * A weighted sample window.
 * <p>
 * A window of recent weighted samples, limited by the total weight of the contained samples,
 * from which weighted percentiles of the sample values can be read.
 * </p>
 */
public final class WeightedSampleWindow {
    /**
     * sortState records which order samples are in, so repeated reads or adds skip the sort; it is
     * UNSORTED only before the first add or read.
     */
    public static final int UNSORTED = -1;
    public static final int SORTED_BY_WEIGHT = 0;
    public static final int SORTED_BY_ORDER = 1;

    /**
     * Size of the reuse pool; removed samples beyond it are not kept.
     */
    public static final int POOL_CAPACITY = 5;

    public static final Comparator<Sample> ORDER_COMPARATOR = new Comparator<Sample>() {
        @Override
        public int compare(Sample s1, Sample s2) {
            // Orders by sequence, so the oldest sample comes first.
            return s1.sequence - s2.sequence;
        }
    };
    /**
     * Orders samples by value, ascending, which percentile needs; weight plays no part.
     */
    public static final Comparator<Sample> WEIGHT_COMPARATOR = new Comparator<Sample>() {
        @Override
        public int compare(Sample s1, Sample s2) {
            return s1.value < s2.value ? -1 : s2.value < s1.value ? 1 : 0;
        }
    };
    /**
     * The maximum total weight of the samples in the window.
     */
    public final int capacity;
    /**
     * Recycled samples, reused when new samples are added.
     */
    public final Sample[] pool;
    /**
     * The samples to assess.
     */
    public final ArrayList<Sample> samples;
    /**
     * The total weight of the samples.
     */
    public int totalWeight;
    /**
     * The number of samples in the pool.
     */
    public int poolSize;
    /**
     * The order counter.
     */
    public int sequenceCounter;
    /**
     * UNSORTED, SORTED_BY_WEIGHT or SORTED_BY_ORDER.
     */
    public int sortState;

    /**
     * Constructs a window with the desired weight limit.
     *
     * @param cap The total of the weights of the samples in the window is guaranteed not to exceed
     *            this value.
     */
    public WeightedSampleWindow(int cap) {
        // The cap is not checked here; every add trims the window down to it.
        capacity = cap;
        pool = new Sample[POOL_CAPACITY];
        samples = new ArrayList<Sample>();
        sortState = UNSORTED;
    }

    private void sortByWeight() {
        if (sortState != SORTED_BY_WEIGHT) {
            Collections.sort(samples, WEIGHT_COMPARATOR);
            sortState = SORTED_BY_WEIGHT;
        }
    }

    /**
     * Adds a sample.  Removes or trims the oldest samples so that the total weight does not
     * exceed the capacity.
     *
     * @param weightInt The weight of the new sample.
     * @param value     The value of the new sample.
     */
    public void add(int weightInt, float value) {
        // order by insertion so the oldest samples come first
        sortByOrder();
        // add the new sample
        Sample sample;
        // Reuses a removed sample when one is pooled, so steady adding allocates few new objects.
        if (poolSize > 0) {
            sample = pool[--poolSize];
        } else {
            sample = new Sample();
        }
        // Sequence numbers only grow, so appending keeps the list in insertion order and the
        // SORTED_BY_ORDER state stays valid.
        sample.sequence = sequenceCounter++;
        sample.weight = weightInt;
        sample.value = value;
        samples.add(sample);
        totalWeight += weightInt;
        // remove or trim the oldest samples while there is more weight than the capacity
        while (totalWeight > capacity) {
            // Example: capacity 10, total 8 with oldest weight 3; adding weight 4 gives 12, excess
            // 2, so the oldest is cut to weight 1 and the total becomes 10.
            int excessWeight = totalWeight - capacity;
            sample = samples.get(0);
            int sampleWeight = sample.weight;
            if (sampleWeight <= excessWeight) {
                totalWeight -= sampleWeight;
                samples.remove(0);
                // Removing index 0 keeps the rest in insertion order.
                if (poolSize < POOL_CAPACITY) {
                    pool[poolSize++] = sample;
                }
            } else {
                // A partial trim ends the loop, since the total then equals the capacity. A new
                // sample heavier than the capacity removes all older ones and is itself cut to the
                // capacity.
                sample.weight -= excessWeight;
                totalWeight -= excessWeight;
            }
        }
    }

    /**
     * Gets the estimate.
     *
     * @param percentile The percentile of the estimate, for example 0.99 to get the weighted 99th
     *                   percentile.
     * @return The percentile of the sample values.
     */
    public float percentile(float percentile) {
        // sort by value
        sortByWeight();
        // find the estimate
        float limit = percentile * totalWeight;
        // Example: values 1, 2, 5 with weights 2, 3, 5 (total 10) and percentile 0.5 give limit 5;
        // the running sum reaches 5 at value 2, which is returned.
        int sum = 0;
        for (int i = 0; i < samples.size(); ++i) {
            Sample sample = samples.get(i);
            sum += sample.weight;
            if (sum >= limit) {
                return sample.value;
            }
        }
        // limit not reached: the largest value, or NaN if there are no samples
        return samples.isEmpty() ? Float.NaN : samples.get(samples.size() - 1).value;
    }

    private void sortByOrder() {
        if (sortState != SORTED_BY_ORDER) {
            Collections.sort(samples, ORDER_COMPARATOR);
            sortState = SORTED_BY_ORDER;
        }
    }

    public static class Sample {
        public int sequence;
        public int weight;
        public float value;
    }
}

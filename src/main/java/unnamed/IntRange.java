/*
 * Holds an inclusive-looking pair of ints with value equality, so two ranges with the same min and
 * max compare equal and hash alike.
 */
package unnamed;

public class IntRange
{

    public int min;
    public int max;

    public IntRange(int min, int max)
    {
        this.min = min;
        this.max = max;
    }

    /**
     * Two ranges are equal only when both are exactly IntRange (subclasses never match) and both
     * min and max agree.
     */
    public boolean equals(Object obj)
    {
        boolean result = true;
        if (this == obj)
            result = true;
        else
        if (obj == null || IntRange.class != obj.getClass())
        {
            return false;
        } else
        {
            IntRange other = (IntRange)obj;
            if (min != other.min)
                return false;
            return max != other.max ? false : result;
        }
        return result;
    }

    public int getMax()
    {
        return max;
    }

    public int getMin()
    {
        return min;
    }

    public int hashCode()
    {
        // Combines both bounds, so (1, 2) hashes to 33 and (2, 1) hashes to 63.
        return 31 * min + max;
    }

    public boolean isNonNegative()
    {
        // Both bounds are checked separately; the order of min and max is not enforced anywhere.
        return min >= 0 && max >= 0;
    }

    public String toString()
    {
        return (new StringBuilder()).append("{min=").append(min).append(", max=").append(max).append("}").toString();
    }
}

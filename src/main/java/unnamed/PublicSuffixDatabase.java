/*
 * Finds the registrable part of a domain (public suffix plus one label) from a gzipped resource of
 * sorted, newline-separated suffix and exception rules. The first caller of getEffectiveTldPlusOne
 * loads the resource on its own thread; other callers block on a latch until that load ends,
 * whether it succeeds or fails. Lookups then binary-search the raw bytes for exact, wildcard and
 * exception rules, and the longest winning rule decides how many trailing labels are kept.
 */
package unnamed;

import com.webank.mbank.okio.BufferedSource;
import com.webank.mbank.okio.GzipSource;
import com.webank.mbank.okio.Okio;

import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.net.IDN;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

public final class PublicSuffixDatabase
{

    /**
     * Stands in for a leading label when wildcard rules are searched.
     */
    public static final byte[] WILDCARD_BYTES = {42};
    public static final String EMPTY_RULE[] = new String[0];
    public static final String WILDCARD_RULE[] = {
        "*"
    };
    public static final PublicSuffixDatabase INSTANCE = new PublicSuffixDatabase();
    /**
     * Set by compareAndSet so that only one thread ever starts the read.
     */
    public final AtomicBoolean readStarted = new AtomicBoolean(false);
    /**
     * Released once the read has finished or given up, so waiting threads never block forever.
     */
    public final CountDownLatch readCompleteLatch = new CountDownLatch(1);
    /**
     * Both arrays are written together under this object's lock and stay null if the resource is
     * missing or unreadable.
     */
    public byte publicSuffixListBytes[];
    public byte exceptionListBytes[];

    public PublicSuffixDatabase()
    {
    }

    public static PublicSuffixDatabase getInstance()
    {
        return INSTANCE;
    }

    // Binary search over newline-separated rules for one matching the labels starting at labelIndex.
    public static String findMatchingRule(byte bytesToSearch[], byte labels[][], int labelIndex)
    {
        int low = 0;
        int high = bytesToSearch.length;
        while (low < high)
        {
            int mid = (low + high) / 2;
            // Moves back to the byte just after the previous newline (or to index 0), so mid is
            // the start of a whole rule line.
            while (mid > -1 && bytesToSearch[mid] != 10)
            {
                mid--;
            }
            mid++;
            int ruleLength = 1;
            while (bytesToSearch[mid + ruleLength] != 10)
            {
                ruleLength++;
            }
            int lineEnd = mid + ruleLength;
            int currentLabelIndex = labelIndex;
            int currentLabelByteIndex = 0;
            int byteIndex = 0;
            boolean expectDot = false;
            int compareResult;
            while (true)
            {
                int labelByte;
                if (expectDot)
                {
                    expectDot = false;
                    labelByte = 46;
                }
                else
                {
                    labelByte = labels[currentLabelIndex][currentLabelByteIndex] & 0xff;
                }
                compareResult = labelByte - (bytesToSearch[mid + byteIndex] & 0xff);
                if (compareResult != 0)
                {
                    break;
                }
                byteIndex++;
                currentLabelByteIndex++;
                if (byteIndex == ruleLength)
                {
                    break;
                }
                if (labels[currentLabelIndex].length == currentLabelByteIndex)
                {
                    if (currentLabelIndex == labels.length - 1)
                    {
                        break;
                    }
                    currentLabelIndex++;
                    expectDot = true;
                    // Set to -1 so that the increment after the dot is compared lands on byte 0 of
                    // the next label.
                    currentLabelByteIndex = -1;
                }
            }
            // The labels sort before this rule, so the search continues before its line; a larger
            // value continues after the line's newline.
            if (compareResult < 0)
            {
                high = mid - 1;
            } else
            if (compareResult > 0)
            {
                low = lineEnd + 1;
            } else
            {
                // A common prefix is only a match if the labels and the rule have the same number
                // of bytes left; the shorter side sorts first.
                int ruleBytesLeft = ruleLength - byteIndex;
                int labelBytesLeft = labels[currentLabelIndex].length - currentLabelByteIndex;
                for (int i = currentLabelIndex + 1; i < labels.length; i++)
                {
                    labelBytesLeft += labels[i].length;
                }

                if (labelBytesLeft < ruleBytesLeft)
                {
                    high = mid - 1;
                } else
                if (labelBytesLeft > ruleBytesLeft)
                {
                    low = lineEnd + 1;
                } else
                {
                    return new String(bytesToSearch, mid, ruleLength, IpAddressUtils.UTF_8);
                }
            }
        }

        return null;
    }

    private void readSuffixListSafely()
    {
        boolean interrupted = false;
        try
        {
            do
                try
                {
                    readFromResource();
                    return;
                }
                catch (InterruptedIOException interruptedioexception)
                {
                    // Clears the interrupt flag so the read can be retried; the flag is set again
                    // in finally.
                    Thread.interrupted();
                    interrupted = true;
                }
                catch (IOException ioexception)
                {
                    // Any other I/O error ends the load for good; the lists stay null and lookups
                    // then throw.
                    Platform.get().log(5, "Failed to read public suffix list", ioexception);
                    return;
                }
            while (true);
        }
        finally
        {
            if (interrupted)
                Thread.currentThread().interrupt();
            // Runs on every exit path, so threads waiting in lookupRules are always released.
            readCompleteLatch.countDown();
        }
    }

    private String[] lookupRules(String domainLabels[])
    {
        boolean started = readStarted.get();
        // Threads that lose the race, or come later, wait for the loader instead of reading the
        // resource again.
        if (started || !readStarted.compareAndSet(false, true))
        {
            try
            {
                readCompleteLatch.await();
            }
            catch (InterruptedException interruptedexception)
            {
                Thread.currentThread().interrupt();
            }
        } else
        {
            readSuffixListSafely();
        }
        synchronized (this)
        {
            // Read under the same lock used in readFromResource, so the arrays set by the loading
            // thread are seen here.
            if (publicSuffixListBytes == null)
                throw new IllegalStateException("Unable to load publicsuffixes.gz resource from the classpath.");
        }
        byte labelBytes[][] = new byte[domainLabels.length][];
        for (int i = 0; i < domainLabels.length; i++)
            labelBytes[i] = domainLabels[i].getBytes(IpAddressUtils.UTF_8);

        String exactMatch = null;
        int j = 0;
        // Tries suffixes from the full domain down to its last label, so the first hit is the
        // longest exact rule.
        do
        {
            if (j >= labelBytes.length)
                break;
            exactMatch = findMatchingRule(publicSuffixListBytes, labelBytes, j);
            if (exactMatch != null)
                break;
            j++;
        } while (true);
        String wildcardMatch = null;
        if (labelBytes.length > 1)
        {
            // The clone is shallow, and the wildcard labels stay in place, so at step l labels 0
            // through l are all wildcards and the search from l tests a rule of the form wildcard
            // plus the remaining labels.
            byte wildcardLabels[][] = (byte[][])labelBytes.clone();
            int l = 0;
            do
            {
                if (l >= wildcardLabels.length - 1)
                    break;
                wildcardLabels[l] = WILDCARD_BYTES;
                String match = findMatchingRule(publicSuffixListBytes, wildcardLabels, l);
                if (match != null)
                {
                    wildcardMatch = match;
                    break;
                }
                l++;
            } while (true);
        }
        String exceptionMatch = null;
        // Exceptions only matter when a wildcard rule matched; a match is prefixed with "!" so the
        // caller can tell it apart.
        if (wildcardMatch != null)
        {
            for (int i1 = 0; i1 < labelBytes.length - 1; i1++)
            {
                String match = findMatchingRule(exceptionListBytes, labelBytes, i1);
                if (match != null)
                {
                    exceptionMatch = match;
                    break;
                }
            }

        }
        if (exceptionMatch != null)
            return ("!" + exceptionMatch).split("\\.");
        String exactRule[];
        // With no matching rule, the default wildcard rule applies, so the last label alone counts
        // as the suffix.
        if (exactMatch == null && wildcardMatch == null)
            return WILDCARD_RULE;
        if (exactMatch != null)
            exactRule = exactMatch.split("\\.");
        else
            	exactRule = EMPTY_RULE;
        String wildcardRule[];
        if (wildcardMatch != null)
            wildcardRule = wildcardMatch.split("\\.");
        else
            	wildcardRule = EMPTY_RULE;
        // The rule with more labels wins; on a tie the wildcard rule is returned.
        return exactRule.length <= wildcardRule.length ? wildcardRule : exactRule;
    }

    private void readFromResource()
        throws IOException
    {
        InputStream inputstream = PublicSuffixDatabase.class.getResourceAsStream("publicsuffixes.gz");
        if (inputstream == null)
            return;
        BufferedSource bufferedsource = Okio.buffer(new GzipSource(Okio.source(inputstream)));
        byte suffixBytes[];
        byte exceptionBytes[];
        try
        {
            // The stream holds a length-prefixed block of suffix rules and then a length-prefixed
            // block of exception rules, read in that order.
            suffixBytes = new byte[bufferedsource.readInt()];
            bufferedsource.readFully(suffixBytes);
            exceptionBytes = new byte[bufferedsource.readInt()];
            bufferedsource.readFully(exceptionBytes);
        }
        finally
        {
            IpAddressUtils.closeQuietly(bufferedsource);
        }
        synchronized (this)
        {
            publicSuffixListBytes = suffixBytes;
            exceptionListBytes = exceptionBytes;
        }
        // Counting down again in readSuffixListSafely's finally is harmless, because a latch at
        // zero stays at zero.
        readCompleteLatch.countDown();
    }

    public String getEffectiveTldPlusOne(String domain)
    {
        if (domain == null)
            throw new NullPointerException("domain == null");
        // The rules are matched against the Unicode form, but the result is built from the
        // original input labels.
        String unicodeDomain = IDN.toUnicode(domain);
        String domainLabels[] = unicodeDomain.split("\\.");
        String rule[] = lookupRules(domainLabels);
        // When the domain has exactly as many labels as a non-exception rule, it is itself a
        // public suffix and has no registrable part.
        if (domainLabels.length == rule.length && rule[0].charAt(0) != '!')
            return null;
        int labelCount;
        int ruleLabelCount;
        StringBuilder stringbuilder;
        String originalLabels[];
        if (rule[0].charAt(0) == '!')
        {
            // An exception rule already names the registrable domain, so exactly its labels are
            // kept; other rules keep one extra label.
            labelCount = domainLabels.length;
            ruleLabelCount = rule.length;
        } else
        {
            labelCount = domainLabels.length;
            ruleLabelCount = 1 + rule.length;
        }
        stringbuilder = new StringBuilder();
        originalLabels = domain.split("\\.");
        for (int k = labelCount - ruleLabelCount; k < originalLabels.length; k++)
        {
            stringbuilder.append(originalLabels[k]);
            stringbuilder.append('.');
        }

        // Drops the trailing dot added after the last label.
        stringbuilder.deleteCharAt(-1 + stringbuilder.length());
        return stringbuilder.toString();
    }

}

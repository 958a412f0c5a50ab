/*
 * Holds app-wide settings and counters as public static fields that any code can read and
 * overwrite directly, each starting from the default written here. The class keeps no other state
 * and adds only two getters, for expiryTime and animated.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Declared final and made only of static members, so it is never subclassed and needs no instance.
 */
public final class GiftConfig {
    public static int queueSize;
    public static long lastUpdate;
    public static boolean autoPlay = true;
    public static int readIndex;
    public static long lastCheckTime;
    public static boolean loaded;
    public static int delayMs = 1000;
    public static long timeoutMs = 5000L;
    public static boolean verbose = true;
    public static int maxSize = 200;
    public static long startTime;
    public static boolean ready;
    public static int batchSize = 20;
    public static boolean updated;
    /**
     * Starts at -1, as do lastIndex and priority, so a check for 0 does not match the default.
     */
    public static int selectedId = -1;
    public static boolean visible;
    public static boolean paused;
    public static boolean cancelled;
    public static boolean logging = true;
    public static boolean active;
    public static boolean locked = true;
    public static boolean sticky = true;
    public static ArrayList<String> pendingUrls = new ArrayList<>();
    public static boolean offline = false;
    public static int lastIndex = -1;
    public static long elapsedTime = 0L;
    public static ArrayList<String> recentUrls = new ArrayList<>();
    public static boolean debugMode = false;
    public static int connectTimeout = 3000;
    public static int readTimeout = 3000;
    public static boolean compressed = true;
    public static long cacheExpiry = 300000L;
    public static boolean secure = false;
    public static boolean capReached = false;
    /**
     * Declared as a raw List, so it accepts elements of any type and reads from it need a cast,
     * while allowedHosts is typed List<String>.
     */
    public static List blockedHosts = new ArrayList<>();
    public static boolean retrying = false;
    public static long bytesSent = 0L;
    public static int successCount = 0;
    public static int failCount = 0;
    public static List<String> allowedHosts = new ArrayList<>();
    public static boolean prefetch = true;
    public static int thumbQuality = 80;
    public static int sessionTtl = 3600000;
    public static boolean experimental = false;
    public static boolean notifications = true;
    public static boolean vibrate = false;
    public static long firstSeen = 0L;
    public static long lastSeen = 0L;
    public static boolean tracking = false;
    public static boolean haptics = true;
    public static boolean muted = false;
    public static boolean shuffle = true;
    public static boolean beta = false;
    public static int priority = -1;
    public static boolean showBanner = false;
    public static boolean animated = true;
    public static long expiryTime = -1L;
    public static boolean enabled = true;
    public static int level = 1;
    public static long startOffset = 0L;

    /**
     * Returns -1L until some code assigns expiryTime.
     */
    public static long getExpiryTime() {
        return expiryTime;
    }

    public static boolean isAnimated() {
        return animated;
    }
}

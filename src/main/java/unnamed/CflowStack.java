/*
 * Tracks, per flow, whether execution is inside a control-flow region, using a counter from a
 * process-wide implementation picked once in the static initializer. Each instance gets its own
 * counter from that implementation at construction. Calls are expected in enterCflow/exitCflow
 * pairs, and isValid reports whether the counter is active.
 */
package unnamed;

public class CflowStack {
    /**
     * Static and chosen once at class load, so every CflowStack shares the same implementation.
     */
    public static CflowStackImpl stackImpl;
    public CflowCounter cflowState;

    static {
        initImpl();
    }

    public static void initImpl() {
        String threadLocalProperty = getSystemProperty("aspectj.runtime.cflowstack.usethreadlocal",
                "unspecified");

        // An explicit "yes" or "true" selects the ThreadLocal implementation; when the property
        // is unset, it is used only on class version 46.0 (JDK 1.2) and newer.
        boolean useThreadLocalImpl = threadLocalProperty.equals("unspecified")
                ? System.getProperty("java.class.version", "0.0").compareTo("46.0") >= 0
                : threadLocalProperty.equals("yes") || threadLocalProperty.equals("true");

        if (useThreadLocalImpl) {
            stackImpl = createThreadLocalStack();
        } else {
            stackImpl = createSimpleStack();
        }
    }


    public CflowStack() {
        // Runs after the static initializer, so stackImpl is already set here.
        cflowState = stackImpl.createCounter();
    }

    public static String getSystemProperty (final String property, final String defaultValue) {
        String val;
        try {
            // A missing property yields defaultValue, which initImpl treats as unspecified.
            val = System.getProperty(property,defaultValue);
        } catch (java.lang.SecurityException se) {
            val = defaultValue; // An inaccessible property is treated as unset.
        }
        return val;
    }

    public static CflowStackImpl createThreadLocalStack() {
        return new LocalStateFactory();
    }

    public static CflowStackImpl createSimpleStack() {
        return new ComponentFactory();
    }

    public static String getStackClassName() {
        return stackImpl.getClass().getName();
    }


    public void enterCflow() {
        cflowState.enter();
        // If the counter is still not active after entering, it is released right away.
        if (!cflowState.isActive()) {
            cflowState.release();
        }
    }

    public void exitCflow() {
        cflowState.exit();
    }

    public boolean isValid() {
        return cflowState.isActive();
    }
}

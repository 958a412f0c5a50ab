/*
 * Declares two boolean setters and one boolean query; no behaviour is defined here.
 */
package unnamed;

public interface ToggleControl {
    void setExpanded(boolean that);

    void setLoading(boolean that);

    boolean isActive();
}

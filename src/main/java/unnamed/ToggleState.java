/*
 * Holds a mutable on/off flag whose start value comes from the constructor.
 */
package unnamed;

public class ToggleState {

    public boolean enabled = true;
    public ToggleState(boolean enabledAuto){
        enabled = enabledAuto;
    }
}

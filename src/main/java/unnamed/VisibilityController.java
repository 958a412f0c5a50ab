/*
 * Base class for a screen that switches between four visibility states. A subclass supplies the
 * layout id and the view ids for states two to four; setState and setOverridden only store values,
 * and applyState pushes the current state to a VisibilityStateManager by showing that state's view
 * and hiding the other two. State one shows none of them.
 */
package unnamed;

import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;

public abstract class VisibilityController
{

    public static final int STATE_FOUR = 4;
    public static final int STATE_ONE = 1;
    public static final int STATE_THREE = 3;
    public static final int STATE_TWO = 2;
    /**
     * Only matters when there is a state-four view; see isEnabled.
     */
    public boolean overridden;
    /**
     * Starts at 1, so applyState hides all the state views until the state is changed.
     */
    public int state;

    public VisibilityController()
    {
        state = 1;
        overridden = false;
    }

    // The state-four view is optional; an id of 0 means there is none.
    private void setStateFourViewVisible(VisibilityStateManager visibilitystatemanager, boolean visible)
    {
        int id = getStateFourViewId();
        if (id != 0)
            visibilitystatemanager.setVisible(id, visible);
    }

    private void setStateThreeViewVisible(VisibilityStateManager visibilitystatemanager, boolean visible)
    {
        visibilitystatemanager.setVisible(getStateThreeViewId(), visible);
    }

    private void setStateTwoViewVisible(VisibilityStateManager visibilitystatemanager, boolean visible)
    {
        visibilitystatemanager.setVisible(getStateTwoViewId(), visible);
    }

    /**
     * Each case sets all three views, so no view from the previous state stays visible. A state
     * outside 1 to 4 matches no case and leaves the views unchanged.
     */
    public void applyState(VisibilityStateManager visibilitystatemanager)
    {
        switch (state)
        {
        case 2:
            setStateTwoViewVisible(visibilitystatemanager, true);
            setStateThreeViewVisible(visibilitystatemanager, false);
            setStateFourViewVisible(visibilitystatemanager, false);
            break;

        case 3:
            setStateTwoViewVisible(visibilitystatemanager, false);
            setStateThreeViewVisible(visibilitystatemanager, true);
            setStateFourViewVisible(visibilitystatemanager, false);
            break;

        case 4:
            setStateTwoViewVisible(visibilitystatemanager, false);
            setStateThreeViewVisible(visibilitystatemanager, false);
            setStateFourViewVisible(visibilitystatemanager, true);
            break;

        case 1:
            setStateTwoViewVisible(visibilitystatemanager, false);
            setStateThreeViewVisible(visibilitystatemanager, false);
            setStateFourViewVisible(visibilitystatemanager, false);
            break;
        }
    }

    /**
     * Returning 0 means there is no state-four view; it is then never shown or hidden, and
     * isEnabled is always true.
     */
    @IdRes
    public abstract int getStateFourViewId();

    @IdRes
    public abstract int getStateThreeViewId();

    @IdRes
    public abstract int getStateTwoViewId();

    @LayoutRes
    public abstract int getLayoutId();

    public int getState()
    {
        return state;
    }

    /**
     * Without a state-four view the controller counts as enabled; with one, it is enabled only
     * once setOverridden(true) has been called.
     */
    public final boolean isEnabled()
    {
        if (getStateFourViewId() == 0)
            return true;
        else
            return overridden;
    }

    @Deprecated
    public boolean isOverridden()
    {
        return overridden;
    }

    public final void setOverridden(boolean flag)
    {
        overridden = flag;
    }

    /**
     * Only stores the value; the views change when applyState is called next.
     */
    public void setState(int i)
    {
        state = i;
    }


}

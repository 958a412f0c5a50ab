/*
 * Holds the platform attribute ids for reading transition XML, one styleable array per transition
 * kind, plus index constants into those arrays. An index is a position in its matching array, so
 * the array and its index interface must change together. @StyleableRes marks these for lint, and
 * InlinedApi is suppressed so lint does not flag attribute constants from newer platform levels.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.support.annotation.StyleableRes;

@SuppressLint({"InlinedApi"})
public class TransitionAttrs {
    // Positions 0 to 2 are named by TargetIndex; the last three have no index constant.
    @StyleableRes
    public static final int[] TARGET_ATTRS = new int[]{android.R.attr.targetClass, android.R.attr.targetId, android.R.attr.excludeId, android.R.attr.excludeClass, android.R.attr.targetName, android.R.attr.excludeName};
    @StyleableRes
    public static final int[] TRANSITION_ATTRS = new int[]{android.R.attr.fromScene, android.R.attr.toScene, android.R.attr.transition};
    // INTERPOLATOR and DURATION in TransitionIndex point into this array.
    @StyleableRes
    public static final int[] TRANSITION_BASE_ATTRS = new int[]{android.R.attr.interpolator, android.R.attr.duration, android.R.attr.startDelay, android.R.attr.matchOrder};
    @StyleableRes
    public static final int[] CHANGE_BOUNDS_ATTRS = new int[]{android.R.attr.resizeClip};
    @StyleableRes
    public static final int[] VISIBILITY_ATTRS = new int[]{android.R.attr.transitionVisibilityMode};
    @StyleableRes
    public static final int[] FADE_ATTRS = new int[]{android.R.attr.fadingMode};
    @StyleableRes
    public static final int[] CHANGE_TRANSFORM_ATTRS = new int[]{android.R.attr.reparent, android.R.attr.reparentWithOverlay};
    @StyleableRes
    public static final int[] SLIDE_ATTRS = new int[]{android.R.attr.slideEdge};
    @StyleableRes
    public static final int[] TRANSITION_SET_ATTRS = new int[]{android.R.attr.transitionOrdering};
    @StyleableRes
    public static final int[] ARC_MOTION_ATTRS = new int[]{android.R.attr.minimumHorizontalAngle, android.R.attr.minimumVerticalAngle, android.R.attr.maximumAngle};
    @StyleableRes
    public static final int[] PATTERN_PATH_MOTION_ATTRS = new int[]{android.R.attr.patternPathData};

    // REPARENT and REPARENT_WITH_OVERLAY match the two entries of CHANGE_TRANSFORM_ATTRS.
    public interface ReparentIndex {
        @StyleableRes
        int REPARENT = 0;
        @StyleableRes
        int REPARENT_WITH_OVERLAY = 1;
        @StyleableRes
        int REPARENT_SLOT_C = 2;
        @StyleableRes
        int REPARENT_SLOT_D = 3;
    }

    // Indexes CHANGE_BOUNDS_ATTRS, whose only entry is resizeClip.
    public interface ResizeClipIndex {
        @StyleableRes
        int RESIZE_CLIP = 0;
    }

    // Indexes PATTERN_PATH_MOTION_ATTRS.
    public interface PatternPathIndex {
        @StyleableRes
        int PATTERN_PATH_DATA = 0;
    }

    // Indexes VISIBILITY_ATTRS.
    public interface VisibilityModeIndex {
        @StyleableRes
        int VISIBILITY_MODE = 0;
    }

    // Indexes TRANSITION_SET_ATTRS.
    public interface TransitionOrderingIndex {
        @StyleableRes
        int TRANSITION_ORDERING = 0;
    }

    public interface TargetIndex {
        @StyleableRes
        int TARGET_CLASS = 0;
        @StyleableRes
        int TARGET_ID = 1;
        @StyleableRes
        int EXCLUDE_ID = 2;
    }

    // Indexes TRANSITION_BASE_ATTRS, not TRANSITION_ATTRS.
    public interface TransitionIndex {
        @StyleableRes
        int INTERPOLATOR = 0;
        @StyleableRes
        int DURATION = 1;
    }

    // SLIDE_EDGE indexes the single entry of SLIDE_ATTRS.
    public interface SlideEdgeIndex {
        @StyleableRes
        int SLIDE_EDGE = 0;
        @StyleableRes
        int SLIDE_SLOT_B = 1;
        @StyleableRes
        int SLIDE_SLOT_C = 2;
    }

    // FROM_SCENE is position 0 of TRANSITION_ATTRS.
    public interface SceneIndex {
        @StyleableRes
        int FROM_SCENE = 0;
    }

    // Indexes FADE_ATTRS.
    public interface FadingModeIndex {
        @StyleableRes
        int FADING_MODE = 0;
    }

    // The first three constants match the order of ARC_MOTION_ATTRS.
    public interface ArcMotionIndex {
        @StyleableRes
        int MINIMUM_HORIZONTAL_ANGLE = 0;
        @StyleableRes
        int MINIMUM_VERTICAL_ANGLE = 1;
        @StyleableRes
        int MAXIMUM_ANGLE = 2;
        @StyleableRes
        int ARC_SLOT_D = 3;
        @StyleableRes
        int ARC_SLOT_E = 4;
        @StyleableRes
        int ARC_SLOT_F = 5;
    }
}

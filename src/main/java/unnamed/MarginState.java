/*
 * Tracks a left/right pair of margins resolved from defaults (setDefault) or from start/end values
 * (setRelative), and re-resolves them when the layout direction flips in setRtl. UNDEFINED marks a
 * side that should keep its current or default value.
 */
package unnamed;

public class MarginState {
  public static final int UNDEFINED = Integer.MIN_VALUE;
    public int left=0;
    public int right=0;
    /**
     * Hold the raw start and end from setRelative, not physical sides, despite their names.
     */
    public int explicitLeft=UNDEFINED;
    public int explicitRight=UNDEFINED;
    public int defaultLeft=0;
    public int defaultRight=0;
    public boolean isRtl=false;
    public boolean explicitlySet = false;

    public int getStart() {
        return isRtl ? right : left;
    }

    public int getLeft() {
        return left;
    }

    public int getRight() {
        return right;
    }

    public int getEnd() {
        return isRtl ? left : right;
    }

    public void setDefault(int left, int right){
        // Clears explicitlySet, so a later setRtl resolves from defaults only and ignores earlier
        // setRelative values.
        explicitlySet = false;
        if (left != UNDEFINED) {
            this.defaultLeft=left;
            this.left = left;
        }
        if (right != UNDEFINED) {
            this.defaultRight=right;
            this.right = right;
        }
    }
  public void setRelative(int start, int end) {
        explicitLeft = start;
        explicitRight = end;
        explicitlySet = true;
        // In RTL, start maps to the right side: setRelative(8, 16) gives left 16 and right 8.
        if (isRtl) {
            if (end != UNDEFINED) {
                left = end;
            }
            if (start != UNDEFINED) {
                right = start;
            }
        } else {
            if (start != UNDEFINED) {
                left = start;
            }
            if (end != UNDEFINED) {
                right = end;
            }
        }
    }
    public void setRtl(boolean isRtl){
        // Returns early when the direction is unchanged, so repeated calls keep values set since.
        if(isRtl==this.isRtl){
            return;
        }
        this.isRtl=isRtl;
        // E.g. setDefault(4, 4), setRelative(10, UNDEFINED), setRtl(true) gives left 4, since no
        // end was given, and right 10.
        if(explicitlySet){
            if (isRtl){
                left = explicitRight != UNDEFINED ? explicitRight : defaultLeft;
                right = explicitLeft != UNDEFINED ? explicitLeft : defaultRight;
            }else {
                left = explicitLeft != UNDEFINED ? explicitLeft : defaultLeft;
                right = explicitRight != UNDEFINED ? explicitRight : defaultRight;
            }
        }else {
            left=defaultLeft;
            right=defaultRight;
        }
    }
}

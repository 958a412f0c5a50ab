/*
 * Copies four integers and the anchor connections of a ConstraintWidget into fields, so they can
 * be written back later. The constructor records the values plus one AnchorState per anchor the
 * widget lists; updateFrom refreshes them, and applyTo pushes them into a widget. The anchor list
 * is filled only in the constructor, so later calls work on the anchors captured then.
 */
package unnamed;

import android.support.constraint.solver.widgets.ConstraintAnchor;
import android.support.constraint.solver.widgets.ConstraintWidget;

import java.util.ArrayList;

public class WidgetState {
    public int x;
    public int y;
    public int width;
    public int height;
    /**
     * One entry per anchor captured at construction; updateFrom and applyTo keep this count and
     * order.
     */
    public ArrayList<AnchorState> anchors = new ArrayList<>();

    public WidgetState(ConstraintWidget widget) {
        this.x = widget.E();
        this.y = widget.F();
        this.width = widget.B();
        this.height = widget.k();
        ArrayList<ConstraintAnchor> arrayList = widget.a_8();
        int size = arrayList.size();
        for (int i = 0; i < size; i++) {
            ConstraintAnchor constraintAnchor = arrayList.get(i);
            this.anchors.add(new AnchorState(constraintAnchor));
        }
    }

    /**
     * Passes x, y, width and height to the widget in that order, then has each AnchorState
     * reconnect its anchor.
     */
    public void applyTo(ConstraintWidget widget) {
        widget.q(this.x);
        widget.r(this.y);
        widget.n(this.width);
        widget.h(this.height);
        int size = this.anchors.size();
        for (int i = 0; i < size; i++) {
            this.anchors.get(i).applyTo(widget);
        }
    }

    public void updateFrom(ConstraintWidget widget) {
        this.x = widget.E();
        this.y = widget.F();
        this.width = widget.B();
        this.height = widget.k();
        int size = this.anchors.size();
        for (int i = 0; i < size; i++) {
            this.anchors.get(i).updateFrom(widget);
        }
    }

    public static class AnchorState {
        public ConstraintAnchor anchor;
        public int connectionCreator;
        public int margin;
        public ConstraintAnchor.Strength strength;
        public ConstraintAnchor target;

        /**
         * Finds the widget's anchor with the same a_5() value as the stored one and rereads its
         * connection values.
         */
        public void updateFrom(ConstraintWidget widget) {
            this.anchor = widget.a(this.anchor.a_5());
            if (this.anchor != null) {
                this.target = this.anchor.b_3();
                this.margin = this.anchor.c();
                this.strength = this.anchor.a_6();
                this.connectionCreator = this.anchor.a_8();
                return;
            }
            // The widget no longer has this anchor: reset to an unconnected state
            this.target = null;
            this.margin = 0;
            this.strength = ConstraintAnchor.Strength.STRONG;
            this.connectionCreator = 0;
        }

        /**
         * Connects the widget's matching anchor to the stored target with the saved margin,
         * strength and connectionCreator.
         */
        public void applyTo(ConstraintWidget widget) {
            widget.a(this.anchor.a_5()).a(this.target, this.margin, this.strength, this.connectionCreator);
        }

        /**
         * Records the anchor together with its current target, margin, strength and
         * connectionCreator.
         */
        public AnchorState(ConstraintAnchor anchor) {
            this.anchor = anchor;
            this.target = anchor.b_3();
            this.margin = anchor.c();
            this.strength = anchor.a_6();
            this.connectionCreator = anchor.a_8();
        }
    }
}

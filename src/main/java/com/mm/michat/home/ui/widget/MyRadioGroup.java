/*
 * Makes radio buttons placed inside nested layouts act as one exclusive set. When a child is
 * added, each radio button found below a nested layout gets a listener that sends its checking to
 * check(id). check walks the whole tree and leaves only the button with that id checked.
 * getCheckedRadioButtonId reads the checked button from the tree. The updating flag stops the
 * listener from re-entering check while check itself is changing buttons.
 */
package com.mm.michat.home.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

/**
 * A radio group whose buttons may sit inside nested layouts (product cards): checking one
 * unchecks the others wherever they are.
 */
public class MyRadioGroup extends RadioGroup {
    private boolean updating;

    public MyRadioGroup(Context context) {
        super(context);
    }

    public MyRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        // Binding happens only at add time, so radio buttons put into a nested layout later get no
        // listener.
        bindNested(child);
    }

    private void bindNested(View view) {
        if (view instanceof RadioButton) {
            // Direct children are left to RadioGroup's own handling. Setting the listener replaces
            // any checked-change listener a nested button already had.
            if (view.getParent() != this) {
                ((RadioButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                        // Unchecks, and checks made by uncheckOthers itself, are ignored.
                        // Otherwise the setChecked calls inside check would call back into check.
                        if (isChecked && !updating) {
                            check(button.getId());
                        }
                    }
                });
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                bindNested(group.getChildAt(i));
            }
        }
    }

    @Override
    public void check(int id) {
        updating = true;
        // With id 7, every radio button in the tree is set to whether its id equals 7, so only
        // button 7 stays checked. Buttons that share one id would all stay checked.
        uncheckOthers(this, id);
        updating = false;
        super.check(id);
    }

    @Override
    public int getCheckedRadioButtonId() {
        // Searches the tree depth-first and takes the first checked button. Only when none is
        // checked does it fall back to the group's own record.
        RadioButton checked = findChecked(this);
        return checked != null ? checked.getId() : super.getCheckedRadioButtonId();
    }

    private void uncheckOthers(ViewGroup group, int id) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof RadioButton) {
                ((RadioButton) child).setChecked(child.getId() == id);
            } else if (child instanceof ViewGroup) {
                uncheckOthers((ViewGroup) child, id);
            }
        }
    }

    private RadioButton findChecked(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof RadioButton && ((RadioButton) child).isChecked()) {
                return (RadioButton) child;
            } else if (child instanceof ViewGroup) {
                RadioButton found = findChecked((ViewGroup) child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

/*
 * Builds a horizontal row from a single-line edit box that takes the spare width and an arrow
 * label. Tapping the arrow shows a modal list popup anchored to the row. setAdapter supplies the
 * popup's rows together with a parallel list of values, and picking row n writes the value at n
 * into the box and closes the popup. setText and getText read and write the box directly.
 */
package com.mm.michat.home.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import java.util.List;

/**
 * An edit box with a drop-down of preset values: picking one puts its value in the box.
 */
public class DropEditText extends LinearLayout {
    private final EditText editText;
    private final ListPopupWindow popup;

    public DropEditText(Context context) {
        this(context, null);
    }

    public DropEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        editText = new EditText(context);
        editText.setSingleLine(true);
        // Width 0 with weight 1 lets the box fill whatever width the arrow leaves.
        addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        TextView arrow = new TextView(context);
        arrow.setText("\u25BC");
        arrow.setPadding(16, 0, 16, 0);
        addView(arrow, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        popup = new ListPopupWindow(context);
        // Anchoring to the whole row rather than the arrow places the list against the full row.
        popup.setAnchorView(this);
        popup.setModal(true);
        arrow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.show();
            }
        });
    }

    /**
     * values is read by the clicked position, so it must line up with the adapter's rows. A
     * position past its end throws IndexOutOfBoundsException.
     */
    public void setAdapter(BaseAdapter adapter, final List<String> values) {
        popup.setAdapter(adapter);
        popup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setText(values.get(position));
                popup.dismiss();
            }
        });
    }

    public void setText(String text) {
        editText.setText(text);
        // Puts the cursor at the end of the new text, so typing continues after it.
        editText.setSelection(editText.getText().length());
    }

    public String getText() {
        return editText.getText().toString();
    }
}

package unnamed;

import android.widget.EditText;

/**
 * Watches the text typed into an input box; the box's own TextWatcher hands each change on.
 */
public abstract class BaseTextWatcher {
    public abstract void onTextChanged(EditText editText, CharSequence s, int start, int before, int count);
}

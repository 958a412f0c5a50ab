/*
 * Panels live in funcViews keyed by an int, and currentFuncKey names the one shown, with DEF_KEY
 * meaning none. toggleFuncView chooses between showFuncView and hideAllFuncView and opens or
 * closes the soft keyboard around them. showFuncView makes its panel the only visible one, records
 * the key, then notifies the change listener and each state listener with the stored height.
 * Hiding goes through setVisibility(false), which tells each state listener the panel closed.
 * Until updateHeight is called, listeners are told a height of 0.
 */
package com.mm.michat.chat.ui.keyboard.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.KeyboardUtils;

/**
 * Holds the keyboard's panels (emoticons, pictures, gifts...) by key, shows one at a time in the
 * soft keyboard's place and tells its listeners when a panel opens or all close.
 */
public class FuncLayout extends LinearLayout {
    public static final int DEF_KEY = Integer.MIN_VALUE;

    public SparseArray<View> funcViews = new SparseArray<>();
    public int currentFuncKey = DEF_KEY;
    public int height;
    public OnFuncChangeListener funcChangeListener;
    public List<FuncStateListener> funcStateListeners = new ArrayList<>();

    public interface OnFuncChangeListener {
        void onFuncChange(int key);
    }

    public interface FuncStateListener {
        void onFuncOpened(int height);

        void onFuncClosed();
    }

    public FuncLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void addFuncView(int key, View view) {
        // A key already present keeps its first view, and the new view is not added.
        if (funcViews.get(key) != null) {
            return;
        }
        funcViews.put(key, view);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Panels start hidden and only become visible through showFuncView.
        view.setVisibility(GONE);
    }

    public void setOnFuncChangeListener(OnFuncChangeListener listener) {
        this.funcChangeListener = listener;
    }

    public void addFuncStateListener(FuncStateListener listener) {
        funcStateListeners.add(listener);
    }

    public void updateHeight(int height) {
        // The height is only passed on to onFuncOpened; it is not applied to this layout's size
        // here.
        this.height = height;
    }

    public int getCurrentFuncKey() {
        return currentFuncKey;
    }

    /**
     * True when the layout only stands in for the soft keyboard and shows no panel.
     */
    public boolean isOnlyShowSoftKeyboard() {
        return currentFuncKey == DEF_KEY;
    }

    /**
     * A tap on a panel's button: the shown panel closes and the keyboard comes back; another
     * panel replaces the keyboard.
     */
    public void toggleFuncView(int key, boolean isSoftKeyboardPop, EditText editText) {
        // The same key again makes the panel go away and flips the keyboard: it is closed if it is
        // up and opened on editText otherwise.
        if (currentFuncKey == key) {
            if (isSoftKeyboardPop) {
                KeyboardUtils.closeSoftKeyboard(getContext());
            } else {
                KeyboardUtils.openSoftKeyboard(editText);
            }
            hideAllFuncView();
        } else {
            if (isSoftKeyboardPop) {
                // The keyboard is closed first so the panel takes its place instead of sitting
                // above it.
                KeyboardUtils.closeSoftKeyboard(getContext());
            }
            showFuncView(key);
        }
    }

    public void showFuncView(int key) {
        // An unregistered key changes nothing and notifies nobody.
        if (funcViews.get(key) == null) {
            return;
        }
        for (int i = 0; i < funcViews.size(); i++) {
            funcViews.valueAt(i).setVisibility(funcViews.keyAt(i) == key ? VISIBLE : GONE);
        }
        currentFuncKey = key;
        setVisibility(true);
        if (funcChangeListener != null) {
            funcChangeListener.onFuncChange(key);
        }
        for (FuncStateListener listener : funcStateListeners) {
            listener.onFuncOpened(height);
        }
    }

    public void hideAllFuncView() {
        for (int i = 0; i < funcViews.size(); i++) {
            funcViews.valueAt(i).setVisibility(GONE);
        }
        currentFuncKey = DEF_KEY;
        // Listeners hear onFuncClosed on every call, even when no panel was open.
        setVisibility(false);
    }

    /**
     * A boolean overload beside View.setVisibility(int); the calls inside pass int constants, so
     * they reach the framework method, not this one.
     */
    public void setVisibility(boolean visible) {
        if (visible) {
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
            for (FuncStateListener listener : funcStateListeners) {
                listener.onFuncClosed();
            }
        }
    }
}

package unnamed;

import android.app.Activity;

public class NumberEmitter extends WheelPicker<Number> {

    public NumberEmitter(Activity activity) {
        super(activity, new Number[]{});
    }

    public void emitInt(int number) {
        super.selectItem(number);
    }

    public void emitIntRange(int start, int end, int step) {
        // The end value is included. step must be positive, or the loop never ends when start <=
        // end. If end is near Integer.MAX_VALUE, i wraps and the loop never ends.
        for (int i = start; i <= end; i += step) {
            addItem(i);
        }
    }

    public void emitIntRangeDefault(int start, int end) {
        emitIntRange(start, end, 1);
    }

    public void emitDoubleRange(double start, double end, double step) {
        // Steps are summed, so error accumulates. Going from 0 to 1 by 0.1 adds 0.9999999999999999
        // as the last item, not 1.0.
        for (double i = start; i <= end; i += step) {
            addItem(i);
        }
    }

    public void emitDouble(double anInt) {
        super.selectItem(anInt);
    }


    public abstract static class IndexedCallback implements OnOptionPickedListener<Number> {

        /**
         * This method is final so subclasses only implement onEntryValue, which gets the same
         * position and item.
         */
        @Override
        public final void onOptionPicked(int position, Number item) {
            onEntryValue(position, item);
        }

        public abstract void onEntryValue(int index, Number item);
    }

    public interface ValueCallback2 extends OnItemSelectedListener<Number> {

    }

    public void setConfirmListener(IndexedCallback indexedCallback) {
        super.setConfirmListener(indexedCallback);
    }

    @Deprecated
    public void addLegacyListener(final OptionPicker.OnPickListener listener) {
        setConfirmListener(new IndexedCallback() {
            @Override
            public void onEntryValue(int index, Number item) {
                // The text comes from Number.toString, so a Double item arrives as "1.0" and an
                // Integer as "1".
                listener.onPicked(index, item.toString());
            }
        });
    }

    public void setSelectListener(ValueCallback2 valueCallback) {
        super.setSelectListener(valueCallback);
    }
}

/*
 * Fills a wheel picker with numbers and forwards selection and confirm callbacks to it. Ranges are
 * appended with the range methods, and an item is preselected with emitInt or emitDouble. The
 * listener setters narrow the parent's setters to Number callbacks. IndexedCallback passes each
 * pick on to onEntryValue.
 */
package unnamed;

import android.app.Activity;

import java.math.BigDecimal;

public class NumberEmitter extends WheelPicker<Number> {

    public NumberEmitter(Activity activity) {
        // The picker starts empty; items are added only by the range methods.
        super(activity, new Number[]{});
    }

    public void emitInt(int number) {
        super.selectItem(number);
    }

    public void emitIntRange(int start, int end, int step) {
        // The end is inclusive: 1 to 10 by 3 adds 1, 4, 7 and 10, while a start above the end adds
        // nothing.
        for (int i = start; i <= end; i += step) {
            addItem(i);
        }
    }

    public void emitIntRangeDefault(int start, int end) {
        emitIntRange(start, end, 1);
    }

    public void emitDoubleRange(double start, double end, double step) {
        // Steps are summed as decimals, so going from 0 to 1 by 0.1 adds exactly 1.0 as the
        // last item.
        for (BigDecimal i = BigDecimal.valueOf(start); i.compareTo(BigDecimal.valueOf(end)) <= 0; i = i.add(BigDecimal.valueOf(step))) {
            addItem(i.doubleValue());
        }
    }

    public void emitDouble(double anInt) {
        super.selectItem(anInt);
    }


    public abstract static class IndexedCallback implements OnOptionPickedListener<Number> {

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
                // The legacy listener receives the number's toString, so an Integer 5 gives "5"
                // and a Double 5.0 gives "5.0".
                listener.onPicked(index, item.toString());
            }
        });
    }

    public void setSelectListener(ValueCallback2 valueCallback) {
        super.setSelectListener(valueCallback);
    }
}

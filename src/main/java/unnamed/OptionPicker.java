package unnamed;

/**
 * The older form of an option picker's listener: the chosen position and its text.
 */
public class OptionPicker {

    public interface OnPickListener {
        void onPicked(int index, String item);
    }
}

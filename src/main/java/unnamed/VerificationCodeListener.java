package unnamed;

/**
 * Listeners of VerificationCodeEditText.
 */
public class VerificationCodeListener {

    public interface OnVerificationCodeChangedListener {

        void onVerCodeChanged(CharSequence s, int start, int count, int after);

        /**
         * All cells are filled.
         */
        void onInputCompleted(CharSequence s);
    }
}

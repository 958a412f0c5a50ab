/*
 * Carries an error, fixed at construction together with a fatal flag that the one-argument
 * constructor leaves false, plus a result that stays null until setResult stores one.
 */
package unnamed;

public class TaskResult implements ResultHolder {

    public final Throwable error;
    public final boolean fatal;
    public Object result;

    public TaskResult(Throwable error) {
        this.error = error;
        fatal = false;
    }

    public TaskResult(Throwable error, boolean fatal) {
        this.error = error;
        this.fatal = fatal;
    }

    public Throwable getError() {
        return error;
    }

    public boolean isFatal() {
        return fatal;
    }

    @Override
    public void setResult(Object result) {
        this.result = result;
    }

    @Override
    public Object getResult() {
        return result;
    }


}

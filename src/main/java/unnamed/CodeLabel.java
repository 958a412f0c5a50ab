/*
 * Mutable pair of an integer code and its text label, with a constructor that sets both and plain
 * getters and setters.
 */
package unnamed;

public class CodeLabel {
    public int code;

    public String label;

    public CodeLabel(int code, String label) {
        this.code = code;
        this.label = label;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}

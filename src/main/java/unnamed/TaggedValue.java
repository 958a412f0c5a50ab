/*
 * Mutable generic holder pairing a value of type T with an integer code and a text label.
 */
package unnamed;

public class TaggedValue<T> {
  public int code;
  public T value;

  public  String label;

  public int getCode() {
    return code;
  }

  public T getValue() {
    return value;
  }

  public String getLabel() {
    return label;
  }

  public void setCode(int code) {
    this.code = code;
  }

  public void setValue(T value) {
    this.value = value;
  }

  public void setLabel(String label) {
    this.label = label;
  }

}

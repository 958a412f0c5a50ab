/*
 * Holds a text value and an enabled flag; the accessors are private, so outside code uses the
 * public fields.
 */
package unnamed;

public class StateHolder {
  public String text = "";
  public boolean enabled = false;

  private String getText() {
    return text;
  }

  private void setText(String text) {
    this.text = text;
  }

  private boolean isEnabled() {
    return enabled;
  }

  private void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }
}

package unnamed;

/**
 * Mutable holder whose label setLabel can replace at any time.
 */
public class NamedItem {
    public String label;

    public NamedItem(String label) { this.label = label; }
    public String getLabel() { return label; }
    public void setLabel(String label) { this.label = label; }
}

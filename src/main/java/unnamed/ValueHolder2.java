package unnamed;

/**
 * Lets a string be replaced through one shared reference.
 */
public class ValueHolder2
{
    public String value;

    public ValueHolder2(String value)
    {
        this.value = value;
    }

    /**
     * @return the value
     */
    public String getValue()
    {
        return value;
    }

    /**
     * @param value the value to set
     */
    public void setValue(String value)
    {
        this.value = value;
    }
}

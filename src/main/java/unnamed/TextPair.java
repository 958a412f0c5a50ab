/*
 * Mutable holder for a key string and a value string, with plain getters and setters.
 */
package unnamed;

public class TextPair
{
  public String key;
  public String value;
  
  public String getValue()
  {
    return value;
  }
  
  public String getKey()
  {
    return key;
  }
  
  public void setValue(String v)
  {
    value = v;
  }
  
  public void setKey(String k)
  {
    key = k;
  }
}

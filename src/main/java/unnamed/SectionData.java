package unnamed;

import java.util.Collections;
import java.util.List;

/**
 * Holds a status, a count, a list of items and an optional list of labels.
 */
public class SectionData
{

  public final static int STATE_UNKNOWN = -1;
  public final static int STATE_IDLE = 0;
  public final static int STATE_ACTIVE = 1;
  public final static int STATE_DONE = 2;

  public final int status;
  public final int count;
  public final List<dm0> items;


  public final List<xl0> subItems;

  /**
   * Creates a section without labels.
   * @param status The status of the section.
   * @param count  The count of the section.
   * @param items  The items inside this section.
   */
  public SectionData(int status, int count, List<dm0> items)
  {
    this(status, count, items, null);
  }

  /**
   * Creates a section; a null label list is stored as an empty list.
   * @param status The status of the section.
   * @param count  The count of the section.
   * @param items  The items inside this section.
   * @param labels The label entries, or null.
   */
  public SectionData(int status, int count, List<dm0> items, List<xl0> labels)
  {
    this.status = status;
    this.count = count;
    // Wraps without copying, so later changes to the passed list show through; a null items list
    // throws NullPointerException.
    this.items = Collections.unmodifiableList(items);
    
    // A null label list becomes empty, so subItems is never null and hasSubItems needs no null
    // check.
    if( labels==null )
      this.subItems = Collections.emptyList();
    else
      this.subItems = Collections.unmodifiableList(labels);
  }
  
  public boolean hasSubItems()
  {
    return !subItems.isEmpty();
  }
}

package unnamed;

import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * A search tag from the server's search_label list: keyword is sent with the search, displayText
 * is shown, selected is "1" while the tag is chosen and "0" otherwise. A searched keyword is saved
 * with its time as a row of the search history (SearchLabelAdapter).
 */
public class SearchLabel extends BaseModel {
    public String keyword;
    public String displayText;
    public String selected;
    public long timestamp;

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getDisplayText() {
        return displayText;
    }

    public void setDisplayText(String displayText) {
        this.displayText = displayText;
    }

    public String getSelected() {
        return selected;
    }

    public void setSelected(String selected) {
        this.selected = selected;
    }
}

/*
 * Holds one filter entry: a name, a tags array, a description and two separate boolean states,
 * checked and selected. The fields are public and also reachable through final getters and
 * setters, which read or write them directly with no checks or copying.
 */
package unnamed;

public final class FilterOptions {
    public String name;

    public String[] tags;

    public String description;

    public boolean checked;

    public boolean selected;

    public final String[] getTags() {

        return tags;

    }

    public final String getDescription() {

        return description;

    }

    public final void setTags(String[] tags) {

        this.tags = tags;

    }

    public final void setDescription(String description) {

        this.description = description;

    }

    public final String getName() {

        return name;

    }

    public final boolean isSelected() {

        return selected;

    }

    public final void setName(String name) {

        this.name = name;

    }

    public final void setSelected(boolean selected) {

        this.selected = selected;

    }

    public final boolean isChecked() {

        return checked;

    }

    public final void setChecked(boolean checked) {

        this.checked = checked;

    }

    public FilterOptions() {

        super();

        // Both states start false, the same as Java's default for boolean fields.
        this.checked = false;

        this.selected = false;

    }

}

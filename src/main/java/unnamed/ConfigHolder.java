package unnamed;

/**
 * Plain mutable holder with public fields, so values can be set without the setters. Nothing is
 * validated, and statusCode stays 0 until it is set.
 */
public class ConfigHolder {
    public int statusCode;
    public String message;
    public Extras extras;
    public String title;

    /**
     * Five optional strings, each null until set. The setters accept null or any other value
     * unchanged.
     */
    public static class Extras {

        public String primary;
        public String secondary;
        public String tertiary;
        public String quaternary;
        public String quinary;

        /**
         * Gets the value of tertiary
         */
        public String getTertiary() {
            return tertiary;
        }

        /**
         * Gets the value of quaternary
         */
        public String getQuaternary() {
            return quaternary;
        }

        /**
         * Gets the value of quinary
         */
        public String getQuinary() {
            return quinary;
        }

        /**
         * Gets the value of primary
         */
        public String getPrimary() {
            return primary;
        }

        /**
         * Gets the value of secondary
         */
        public String getSecondary() {
            return secondary;
        }

        /**
         * Sets the value of tertiary
         */
        public void setTertiary(String tertiary) {
            this.tertiary = tertiary;
        }

        /**
         * Sets the value of quaternary
         */
        public void setQuaternary(String quaternary) {
            this.quaternary = quaternary;
        }

        /**
         * Sets the value of quinary
         */
        public void setQuinary(String quinary) {
            this.quinary = quinary;
        }

        /**
         * Sets the value of primary
         */
        public void setPrimary(String primary) {
            this.primary = primary;
        }

        /**
         * Sets the value of secondary
         */
        public void setSecondary(String secondary) {
            this.secondary = secondary;
        }
    }

    /**
     * Gets the value of statusCode
     */
    public int getStatusCode() {
        return statusCode;
    }

    /**
     * Gets the value of message
     */
    public String getMessage() {
        return message;
    }

    /**
     * Sets the value of statusCode
     */
    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    /**
     * Sets the value of message
     */
    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Gets the value of extras
     */
    public Extras getExtras() {
        return extras;
    }

    /**
     * Sets the value of extras
     */
    public void setExtras(Extras extras) {
        // Replaces the whole Extras object. Passing null drops all five values at once.
        this.extras = extras;
    }

    /**
     * Gets the value of title
     */
    public String getTitle() {
        return title;
    }

    /**
     * Sets the value of title
     */
    public void setTitle(String title) {
        this.title = title;
    }
}

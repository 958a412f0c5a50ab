/*
 * Groups two small mutable value holders, one holding a single boolean and one holding three
 * strings, each with getters that return the fields as stored.
 */
package unnamed;

public class ResultHolders {

    /**
     * The field is public, so it can change after construction and the getter returns the current
     * value.
     */
    public static class BooleanHolder{
        public boolean enabled;

        public BooleanHolder(boolean enabled){
            this.enabled = enabled;
        }

        public boolean getEnabled(){return enabled;}
    }

    public static class StringTriple{
        public String first;
        public String second;
        public String third;

        public StringTriple(String first,String second,String third){
            this.first = first;
            this.second = second;
            this.third = third;
        }

        public String getThird(){
            return third;
        }

        public String getFirst(){
            return first;
        }
        public String getSecond(){
            return second;
        }

    }
}

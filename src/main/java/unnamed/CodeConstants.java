/*
 * Adds two int codes, 101 and 102, to the inherited constants.
 */
package unnamed;

public interface CodeConstants extends BaseConstants {
    int CODE_ONE = 101;
    int CODE_TWO = 102;
}

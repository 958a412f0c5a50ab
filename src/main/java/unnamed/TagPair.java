/*
 * Holds one tag byte and one value byte and tests the pair against fixed classes. Each class
 * accepts certain tags and a value range. Every bound lies between 0x10 and 0x7F, so signed byte
 * comparison gives the same result as unsigned. Any byte from 0x80 upward is negative as a Java
 * byte, so it falls below every lower bound and fails each check.
 */
package unnamed;

public final class TagPair extends ResultBase {

    public static final byte CODE_20 = (byte) 0x20;

    public static final byte CODE_25 = (byte) 0x25;

    public static final byte CODE_26 = (byte) 0x26;
    public final static byte CODE_27 = (byte) 0x27;
    public final static byte CODE_29 = (byte) 0x29;
    public final static byte CODE_2F = (byte) 0x2F;

    public final static byte CODE_2C = (byte) 0x2C;
    public final static byte CODE_2D = (byte) 0x2D;
    public final static byte CODE_2E = (byte) 0x2E;
    public final static byte CODE_21 = (byte) 0x21;

    // tags accepted by isTypeA
    public static final byte TYPE_A_TAG_1 = (byte) 0x11;
    public static final byte TYPE_A_TAG_2 = (byte) 0x19;

    // tags accepted by isTypeB
    public static final byte TYPE_B_TAG_1 = (byte) 0x14;
    public static final byte TYPE_B_TAG_2 = (byte) 0x1C;

    // tags accepted by isTypeE
    public static final byte TYPE_E_TAG_1 = (byte) 0x17;
    public static final byte TYPE_E_TAG_2 = (byte) 0x1F;

    public final byte tag;
    public final byte value;

    public TagPair(byte t, byte v) {
        super(0);
        tag = t;
        value = v;
    }

    /**
     * Example: tag 0x19 with value 0x2A returns true, and tag 0x11 with value 0x30 returns false.
     */
    public boolean isTypeA() {
        return ((tag == TYPE_A_TAG_1) || tag == TYPE_A_TAG_2) &&
                (value >= (byte) 0x20) && (value <= (byte) 0x2F);
    }

    public boolean isTypeB() {
        return ((tag == TYPE_B_TAG_1) || (tag == TYPE_B_TAG_2)) &&
                ((value >= (byte) 0x20) && (value <= (byte) 0x2F));
    }

    /**
     * Accepts any tag from 0x10 to 0x1F, unlike the A, B and E checks, which accept only two tags
     * each.
     */
    public boolean isTypeC() {
        return ((tag >= (byte) 0x10) && (tag <= (byte) 0x1F)) &&
                ((value >= (byte) 0x40) && (value <= (byte) 0x7F));
    }

    /**
     * Uses the same tag range as isTypeC but does not check the value.
     */
    public boolean isTagInRange() {
        return ((tag >= (byte) 0x10) && (tag <= (byte) 0x1F));
    }

    /**
     * The value range 0x21 to 0x23 lies inside the 0x20 to 0x2F range used by isTypeA and isTypeB.
     */
    public boolean isTypeE() {
        return ((tag == TYPE_E_TAG_1) || (tag == TYPE_E_TAG_2)) &&
                ((value >= (byte) 0x21) && (value <= (byte) 0x23));
    }
}

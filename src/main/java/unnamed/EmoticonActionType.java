package unnamed;

/**
 * What a tap in the emoticon keyboard means: a text emoji inserted into the input (CLICK), or a
 * picture emoticon sent as itself (the other names).
 */
public class EmoticonActionType {
    public static final int CLICK = 1;
    public static final int TYPE_EMOTICON = 2;
    public static final int TYPE_BIG = TYPE_EMOTICON;
    public static final int BIG_EMOTICON = TYPE_EMOTICON;
    public static final int NON_TEXT = TYPE_EMOTICON;
    public static final int IMAGE = TYPE_EMOTICON;
    public static final int ACTION_EMOJI = TYPE_EMOTICON;
}

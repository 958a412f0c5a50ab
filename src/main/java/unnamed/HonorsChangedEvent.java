/*
 * Carries a type code and the OtherUserInfoHonors it concerns. Both are set by the constructor,
 * read through the getters and left writable as public fields.
 */
package unnamed;

import com.mm.michat.home.entity.OtherUserInfoHonors;

/**
 * An honor changed (type 1: it was lit).
 */
public class HonorsChangedEvent {
    public int type;
    public OtherUserInfoHonors honors;

    public HonorsChangedEvent(int type, OtherUserInfoHonors honors) {
        this.type = type;
        this.honors = honors;
    }

    public int getType() {
        return type;
    }

    public OtherUserInfoHonors getHonors() {
        return honors;
    }
}

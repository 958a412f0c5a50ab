/*
 * Pairs a medal entry with a position, both readable and writable through getters and setters or
 * as public fields.
 */
package unnamed;

import com.mm.michat.home.entity.OtherUserInfoHonors;

/**
 * 勋章列表Item实体类
 */
public class UserHonorsItem {
    public OtherUserInfoHonors honors;
    /**
     * Stays 0 when built with the no-argument constructor until setPosition is called.
     */
    public int position = 0;

    public UserHonorsItem(){}

    public OtherUserInfoHonors getHonors() {
        return honors;
    }

    public void setHonors(OtherUserInfoHonors honors) {
        this.honors = honors;
    }

    public UserHonorsItem(OtherUserInfoHonors honors, int position) {
        this.honors = honors;
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}

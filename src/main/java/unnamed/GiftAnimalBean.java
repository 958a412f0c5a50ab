package unnamed;

import android.graphics.Bitmap;

import com.mm.michat.animal.giftanimal.TIMGiftType;

/**
 * One gift waiting for its animation: the gift picture, the animation type, who sent it, its name
 * and count; flag is true for a gift this user sent.
 */
public class GiftAnimalBean {
    public Bitmap bitmap;
    public TIMGiftType type;
    public String userId;
    public String name;
    public long count;
    public boolean flag;

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public TIMGiftType getType() {
        return type;
    }

    public void setType(TIMGiftType type) {
        this.type = type;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getCount() {
        return count;
    }

    public void setCount(long count) {
        this.count = count;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }
}

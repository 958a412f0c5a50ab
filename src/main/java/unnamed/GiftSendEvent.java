/*
 * Carries a background gift send as plain values set once by the constructor: picture URL, count,
 * id, name, receiving userId, animalType and jifens.
 */
package unnamed;

/**
 * A gift was sent in the background to userId.
 */
public class GiftSendEvent {
    public String giftUrl;
    public int giftNum;
    public String giftId;
    public String giftName;
    public String userId;
    public String animalType;
    public String jifens;

    public GiftSendEvent(String giftUrl, int giftNum, String giftId, String giftName, String userId, String animalType, String jifens) {
        this.giftUrl = giftUrl;
        this.giftNum = giftNum;
        this.giftId = giftId;
        this.giftName = giftName;
        this.userId = userId;
        this.animalType = animalType;
        this.jifens = jifens;
    }
}

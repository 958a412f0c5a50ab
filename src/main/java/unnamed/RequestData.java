/*
 * Holds request data fixed at construction (payload bytes, key, attachments, name, channel and
 * priority), plus payloadBits, sequenceNumber, secondaryId and tag, which can be set later.
 * isValid passes only when channel and priority are both non-negative, so objects from the
 * four-argument constructor, which sets both to -1, are never valid.
 */
package unnamed;

import java.util.List;

public final class RequestData {

    public final int channel;
    public final int priority;
    public final byte[] payload;
    public final List<byte[]> attachments;
    public final String name;
    public final String key;

    public int payloadBits;

    public Integer sequenceNumber;

    public Integer secondaryId;
    public Object tag;

    public RequestData(byte[] payload, String key, List<byte[]> attachments, String name) {
        this(payload, key, attachments, name, -1, -1);
    }

    public RequestData(byte[] payload, String key, List<byte[]> attachments, String name, int channel, int priority) {
        this.payload = payload;
        // Bits are bytes times eight via a shift: 10 bytes give 80 and a null payload gives 0.
        // Payloads of 268,435,456 bytes or more overflow int.
        this.payloadBits = payload == null ? 0 : payload.length << 3;
        this.key = key;
        this.attachments = attachments;
        this.name = name;
        this.priority = priority;
        this.channel = channel;
    }

    public byte[] getPayload() {
        return payload;
    }

    public int getPayloadBits() {
        return payloadBits;
    }

    public String getKey() {
        return key;
    }

    public List<byte[]> getAttachments() {
        return attachments;
    }

    public String getName() {
        return name;
    }

    public Integer getSequenceNumber() {
        return sequenceNumber;
    }

    /**
     * Replaces the value derived in the constructor; nothing ties it back to payload afterwards.
     */
    public void setPayloadBits(int payloadBits) {
        this.payloadBits = payloadBits;
    }

    public void setSequenceNumber(Integer sequenceNumber) {
        this.sequenceNumber = sequenceNumber;
    }

    public int getChannel() {
        return channel;
    }

    public int getPriority() {
        return priority;
    }

    public Integer getSecondaryId() {
        return secondaryId;
    }

    public void setSecondaryId(Integer secondaryId) {
        this.secondaryId = secondaryId;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public boolean isValid() {
        return priority >= 0 && channel >= 0;
    }
}

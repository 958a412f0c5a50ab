/*
 * Represents the "stbl" container box and finds its child boxes by class. Each getter scans
 * getBoxes() in order and returns the first child of the requested type, or null when there is
 * none. Only the sample description lookup caches its result; the other getters scan again on
 * every call.
 */
package unnamed;

public class SampleTableBox extends FullBox {
    public static final String TYPE = "stbl";

    public SampleTableBox() {
        super(TYPE);
    }

    public SampleSizeBox getSampleSizeBox() {
        for (Box box : getBoxes()) {
            if (box instanceof SampleSizeBox) {
                return (SampleSizeBox) box;
            }
        }
        return null;
    }

    public ChunkOffsetBox getChunkOffsetBox() {
        for (Box box : getBoxes()) {
            if (box instanceof ChunkOffsetBox) {
                return (ChunkOffsetBox) box;
            }
        }
        return null;
    }

    /**
     * This field is set by the first successful getSampleDescriptionBox call and stays null until
     * then. It is never cleared, so a box found once is returned even if the children change
     * later.
     */
    public SampleDescriptionBox sampleDescriptionBox;

    public SampleDescriptionBox getSampleDescriptionBox() {
        if (sampleDescriptionBox != null) {
            return sampleDescriptionBox;
        }

        for (Box box : getBoxes()) {
            if (box instanceof SampleDescriptionBox) {
                sampleDescriptionBox = (SampleDescriptionBox) box;
                return sampleDescriptionBox;
            }
        }

        // A miss is not cached, so a sample description box added later is still found on a later
        // call.
        return null;
    }

    public TimeToSampleBox getTimeToSampleBox() {
        for (Box box : getBoxes()) {
            if (box instanceof TimeToSampleBox) {
                return (TimeToSampleBox) box;
            }
        }
        return null;
    }

    public SyncSampleBox getSyncSampleBox() {
        for (Box box : getBoxes()) {
            if (box instanceof SyncSampleBox) {
                return (SyncSampleBox) box;
            }
        }
        return null;
    }

    public CompositionOffsetBox getCompositionOffsetBox() {
        for (Box box : getBoxes()) {
            if (box instanceof CompositionOffsetBox) {
                return (CompositionOffsetBox) box;
            }
        }
        return null;
    }

    public SampleToChunkBox getSampleToChunkBox() {
        for (Box box : getBoxes()) {
            if (box instanceof SampleToChunkBox) {
                return (SampleToChunkBox) box;
            }
        }
        return null;
    }

    public EditListBox getEditListBox() {
        for (Box box : getBoxes()) {
            if (box instanceof EditListBox) {
                return (EditListBox) box;
            }
        }
        return null;
    }
}

/*
 * Seek map built from a frame count and byte table read from an audio frame. It maps evenly spaced
 * times to byte positions in both directions. offsets holds each table entry's time in
 * microseconds and timesUs holds its byte position. Each lookup searches one array and returns the
 * other array's value at the same index.
 */
package unnamed;

public final class VbrSeekMap implements SeekMap2.SeekMap {
    public final long[] offsets;
    public final long[] timesUs;
    public final long durationUs;

    public VbrSeekMap(long[] offsets, long[] timesUs, long durationUs) {
        this.offsets = offsets;
        this.timesUs = timesUs;
        this.durationUs = durationUs;
    }

    public static VbrSeekMap create(AudioHeader audioHeader, ParsableByteArray frame, long position, long inputLength) {
        // Reads 10 skipped bytes, the frame count, then entry count, scale and entry size as
        // unsigned shorts, then 2 skipped bytes. A zero or negative frame count returns null.
        frame.skipBytes(10);
        int numFrames = frame.readInt();
        if(numFrames <= 0) {
            return null;
        } else {
            int sampleRate = audioHeader.sampleRate;
            int samplesPerFrame;
            // Duration = frames × samples per frame × 1,000,000 / rate. For example, 1,000 frames
            // at 44,100 Hz with 1,152 samples per frame gives about 26.12 s.
            if(sampleRate >= 32000) {
                samplesPerFrame = 1152;
            } else {
                samplesPerFrame = 576;
            }

            long durationUs = ArrayUtil.scaleLargeTimestamp(numFrames, 1000000L * samplesPerFrame, sampleRate);
            int entryCount = frame.readUnsignedShort();
            int scale = frame.readUnsignedShort();
            int entrySize = frame.readUnsignedShort();
            frame.skipBytes(2);
            long dataSize = position + audioHeader.dataStart;
            long[] bytesPerFrame = new long[entryCount + 1];
            long[] timesUs = new long[entryCount + 1];
            bytesPerFrame[0] = 0L;
            // Entry 0 pairs time 0 with the data start, which is position plus the header's
            // dataStart.
            timesUs[0] = dataSize;

            for(int i = 1; i < bytesPerFrame.length; ++i) {
                int segmentSize;
                switch(entrySize) {
                    case 1:
                        segmentSize = frame.readUnsignedByte();
                        break;
                    case 2:
                        segmentSize = frame.readUnsignedShort();
                        break;
                    case 3:
                        segmentSize = frame.readUnsignedInt24();
                        break;
                    case 4:
                        segmentSize = frame.readUnsignedIntToInt();
                        break;
                    default:
                        return null;
                }

                // Each entry adds size × scale bytes and a time of i/entryCount of the duration.
                // With 100 entries, size 400 and scale 2, entry 1 is 800 bytes further on, at
                // about 261,224 µs. Positions are capped at inputLength when it is known (not -1).
                // An entry size other than 1 to 4 returns null.
                dataSize += segmentSize * scale;
                bytesPerFrame[i] = i * durationUs / entryCount;
                timesUs[i] = inputLength == -1L?dataSize:Math.min(inputLength, dataSize);
            }

            return new VbrSeekMap(bytesPerFrame, timesUs, durationUs);
        }
    }

    @Override
    public final long getPosition(long timeUs) {
        int index = ArrayUtil.binarySearchFloor(this.offsets, timeUs, true, true);
        return this.timesUs[index];
    }

    @Override
    public final long getTimeUs(long position) {
        int index = ArrayUtil.binarySearchFloor(this.timesUs, position, true, true);
        return this.offsets[index];
    }

    @Override
    public final boolean isSeekable() {
        return true;
    }

    @Override
    public final long getDurationUs() {
        return this.durationUs;
    }
}

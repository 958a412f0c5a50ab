/*
 * Passes each ID3 tag in the stream through to a TrackOutput as one metadata sample. consumeSample
 * starts a tag only at a keyframe, parseData forwards the tag bytes while copying the ten header
 * bytes aside to learn the tag size, and reset emits the sample only after exactly that many bytes
 * have been written.
 */
package unnamed;

import com.google.android.exoplayer.MediaFormat;

/**
 * Parses id3 tags.
 */
public final class Id3Reader extends TrackReader {

  public static final int ID3_HEADER_SIZE = 10;

  public final ParsableByteArray id3Header;

  public long startTimeUs;
  public int id3Size;
  public int bytesRead;
  public boolean started;

  public Id3Reader(TrackOutput output) {
    super(output);
    output.format(MediaFormat.createId3Format());
    id3Header = new ParsableByteArray(ID3_HEADER_SIZE);
  }

  @Override
  public void consumeSample(long timeUs, boolean keyframe) {
    if (!keyframe) {
      return;
    }
    started = true;
    startTimeUs = timeUs;
    id3Size = 0;
    bytesRead = 0;
  }

  @Override
  public void flush() {
    started = false;
  }

  @Override
  public void parseData(ParsableByteArray data) {
    if (!started) {
      return;
    }
    int bytesAvailable = data.bytesLeft();

    // The header may arrive split across calls; bytesRead tracks how much of it has been copied so
    // far.
    if (bytesRead < ID3_HEADER_SIZE) {
      // We're still reading the ID3 header.
      int headerBytesAvailable = Math.min(bytesAvailable, ID3_HEADER_SIZE - bytesRead);
      // Copies without advancing data's position, so the same bytes are also forwarded to the
      // output below.
      System.arraycopy(data.data, data.getPosition(), id3Header.data, bytesRead,
          headerBytesAvailable);
      if (bytesRead + headerBytesAvailable == ID3_HEADER_SIZE) {
        // We've finished reading the ID3 header. Extract the total tag size.
        id3Header.setPosition(6); // Skip the tag version and some flags.
        // The ID3 size field is a synchsafe integer (7 bits per byte) that counts only the tag
        // body, so the 10 header bytes are added.
        id3Size = id3Header.readSynchSafeInt() + ID3_HEADER_SIZE;
      }
    }

    // Write data to the output.
    int bytesToWrite = Math.min(bytesAvailable, id3Size - bytesRead);
    output.sampleData(data, bytesToWrite);
    bytesRead += bytesToWrite;
  }

  @Override
  public void reset() {
    // Only a fully written tag is emitted, at the time given to consumeSample and with size
    // id3Size.
    if (started && id3Size != 0 && bytesRead == id3Size) {
      output.sampleMetadata(startTimeUs, 1, id3Size, 0, null);
      started = false;
    }
  }

}

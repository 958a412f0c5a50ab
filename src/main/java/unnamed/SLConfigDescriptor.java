/*
 * Descriptor with tag 6 that carries one unsigned byte, predefined. parseContent reads that byte,
 * and toByteBuffer writes tag 6, length 1, then the value, three bytes as getContentSize reports.
 * Equality and hash depend only on predefined.
 */
package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;

@DescriptorTags(tags = { 6 })
public class SLConfigDescriptor extends AbstractDescriptor {
	// predefined:8 int(8)
	public int predefined;

	public void setPredefined(int predefined) {
		this.predefined = predefined;
	}

	public int getPredefined() {
		return predefined;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null || SLConfigDescriptor.class != o.getClass())
			return false;

		SLConfigDescriptor that = (SLConfigDescriptor) o;

		if (predefined != that.predefined)
			return false;

		return true;
	}

	@Override
	public int hashCode() {
		return predefined;
	}

	@Override
	public String toString() {
		return "SLConfigDescriptor{" + "predefined=" + predefined + '}';
	}

	@Override
	public void parseContent(ByteBuffer bb) throws IOException {
		predefined = ByteReader.readUInt8(bb);
	}

	public ByteBuffer toByteBuffer() {
		// After the three writes the position is 3, so a caller must flip or rewind the buffer
		// before reading it.
		ByteBuffer result = ByteBuffer.allocate(3);
		IsoTypeWriter.writeUInt8(result, 6);
		IsoTypeWriter.writeUInt8(result, 1);
		IsoTypeWriter.writeUInt8(result, predefined);
		return result;
	}

	public int getContentSize() {
		return 3;
	}

}

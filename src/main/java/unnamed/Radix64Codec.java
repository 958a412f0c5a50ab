/*
 * Encodes characters as 6-bit values, packs four of them into at most three bytes, and appends
 * each full group to the DataMatrixEncoderContext. decode reads from the context position until
 * the text runs out or CodecUtil.nextEncodationMode picks another mode. It then appends the
 * terminator and hands the tail to flushBuffer, which either writes it or rewinds. Every path ends
 * with encodation mode 0.
 */
package unnamed;

public final class Radix64Codec implements EncodingMode {

	@Override
	public int getGroupSize() {
		return 4;
	}

	@Override
	public void decode(DataMatrixEncoderContext context) {
		StringBuilder buffer = new StringBuilder();
		while (context.hasMoreChars()) {
			char c = context.getCurrentChar();
			appendChar(c, buffer);
			// skipAtEnd serves as the read position: each consumed character advances it, and
			// flushBuffer may move it back.
			context.skipAtEnd++;

			if (buffer.length() >= 4) {
				String codeword = encodeGroup(buffer, 0);
				context.appendCodewords(codeword);
				buffer.delete(0, 4);

				// Checked only after a full group is written. On a switch the buffer is therefore
				// empty, and flushBuffer sees just the terminator.
				int newMode = CodecUtil.nextEncodationMode(context.getMessage(), context.skipAtEnd, getGroupSize());
				if (newMode != getGroupSize()) {
					context.setNewEncodationMode(0);
					break;
				}
			}
		}
		// Append the terminating value 0x1F
		buffer.append((char) 31);
		// Flush remaining buffered data
		flushBuffer(context, buffer);
	}

	public static void flushBuffer(DataMatrixEncoderContext context, CharSequence buffer) {
		try {
			int count = buffer.length();
			if (count == 0) {
				// Buffer is empty; nothing to output
				return;
			}

			if (count == 1) {
				// Only the terminating value is left: stop if little capacity remains and no characters are pending
				context.updateSymbolInfo();
				int remainingCapacity = context.getEncoderState().getCapacity() - context.getCodewordCount();
				if (context.getRemainingCount() == 0 && remainingCapacity <= 2) {
					return;
				}
			}

			if (count > 4) {
				throw new IllegalStateException("Count must not exceed 4");
			}

			// The number of data characters before the terminator, 0 to 3 when called from decode.
			int unshiftTarget = count - 1;
			String encoded = encodeGroup(buffer, 0);
			boolean removeLastUnshift = !context.hasMoreChars() && unshiftTarget <= 2;

			if (unshiftTarget <= 2) {
				// Check whether enough space remains for the encoded group
				context.updateEncodingLength(context.getCodewordCount() + unshiftTarget);
				int space = context.getEncoderState().getCapacity() - context.getCodewordCount();
				if (space >= 3) {
					removeLastUnshift = false;
					context.updateEncodingLength(context.getCodewordCount() + encoded.length());
				}
			}

			if (removeLastUnshift) {
				context.resetEncoderState();
				// Moving the position back over the pending characters leaves them unconsumed for
				// whichever mode runs next.
				context.skipAtEnd -= unshiftTarget;
			} else {
				context.appendCodewords(encoded);
			}
		} finally {
			// Also runs on the early returns and on the exception.
			context.setNewEncodationMode(0);
		}
	}

	public static void appendChar(char c, StringBuilder buffer) {
		// Values 0x20 to 0x3F keep their code and 0x40 to 0x5E drop 64, so each buffered value
		// fits in 6 bits; 'A' becomes 1.
		if (c >= '\u0020' && c <= '\u003F') { // Space to ?
			buffer.append(c);
		} else if (c >= '\u0040' && c <= '\u005e') { // @ to ^
			buffer.append((char) (c - 64));
		} else {
			CodecUtil.illegalCharacter(c);
		}
	}

	public static String encodeGroup(CharSequence chars, int pos) {
		int rl = chars.length() - pos;
		if (rl == 0) {
			throw new IllegalStateException("StringBuilder must not be empty");
		}
		// For example, "A" plus the terminator gives 1<<18 + 31<<12 = 389120. That is emitted as
		// bytes 5 and 240, one byte fewer than the number of values.
		int value = chars.charAt(pos) << 18;
		if (rl >= 2) {
			value += chars.charAt(pos + 1) << 12;
		}
		if (rl >= 3) {
			value += chars.charAt(pos + 2) << 6;
		}
		if (rl >= 4) {
			value += chars.charAt(pos + 3);
		}
		char c1 = (char) ((value >> 16) & 0xFF);
		char c2 = (char) ((value >> 8) & 0xFF);
		char c3 = (char) (value & 0xFF);

		StringBuilder sb = new StringBuilder(3);
		sb.append(c1);
		if (rl >= 2) {
			sb.append(c2);
		}
		if (rl >= 3) {
			sb.append(c3);
		}
		return sb.toString();
	}
}

/*
 * Contract for parsers that first check a name and then decode a byte buffer of a given length
 * into T.
 */
package unnamed;

import com.google.android.exoplayer.ParserException;

public interface Parser<T> {
   boolean canParse(String name);

   T parse(byte[] data, int length) throws ParserException;
}

package unnamed;

public final class CodabarWriter extends BarcodeWriter2 {

  public static final char[] START_STOP = { 'A', 'B', 'C', 'D' };
  public static final char[] ALT_START_STOP = { 'T', 'N', '*', 'E' };
  public static final char[] EXTRA_CHARS = { '/', ':', '+', '.' };
  public static final char DEFAULT_GUARD = START_STOP[0];

  @Override
  public boolean[] encode(String contents) {
    // Length 0 or 1 gets 'A' guards on both sides, for example "5" becomes "A5A".
    if (contents.length() < 2) {
      // Can't have a start/end guard, so tentatively add default guards
      contents = DEFAULT_GUARD + contents + DEFAULT_GUARD;
    } else {
      // Verify input and calculate decoded length.
      char startchar = Character.toUpperCase(contents.charAt(0));
      char endchar = Character.toUpperCase(contents.charAt(contents.length() - 1));
      boolean startsNormal = CodabarTables.contains(START_STOP, startchar);
      boolean endsNormal = CodabarTables.contains(START_STOP, endchar);
      boolean startsAlt = CodabarTables.contains(ALT_START_STOP, startchar);
      boolean endsAlt = CodabarTables.contains(ALT_START_STOP, endchar);
      // Start and end must come from the same guard set. A mix such as "A12T" throws.
      if (startsNormal) {
        if (!endsNormal) {
          throw new IllegalArgumentException("Invalid start/end guards: " + contents);
        }
        // else already has valid start/end
      } else if (startsAlt) {
        if (!endsAlt) {
          throw new IllegalArgumentException("Invalid start/end guards: " + contents);
        }
        // else already has valid start/end
      } else { // does not start with valid characters
        // A guard only at the end throws. With no guard on either side, the text is wrapped in
        // 'A'.
        if (endsNormal || endsAlt) {
          throw new IllegalArgumentException("Invalid start/end guards: " + contents);
        }
        // else does not end with valid characters
        contents = DEFAULT_GUARD + contents + DEFAULT_GUARD;
      }
    }

    // 20 covers the two guard characters of 10 modules each. Inner digits, '-' and '$' add 9, the
    // extra characters add 10, and each gap adds 1. For example "A1A" gives 20 + 9 + 2 = 31.
    int resultLength = 20;
    // Only inner characters are validated here. The guards were accepted above,
    // case-insensitively.
    for (int i = 1; i < contents.length() - 1; i++) {
      if (Character.isDigit(contents.charAt(i)) || contents.charAt(i) == '-' ||
        contents.charAt(i) == '$') {
        resultLength += 9;
      } else if (CodabarTables.contains(EXTRA_CHARS, contents.charAt(i))) {
        resultLength += 10;
      } else {
        throw new IllegalArgumentException("Cannot encode : '" + contents.charAt(i) + '\'');
      }
    }
    resultLength += contents.length() - 1;
    boolean[] result = new boolean[resultLength];

    int position = 0;
    for (int index = 0; index < contents.length(); index++) {
      char c = Character.toUpperCase(contents.charAt(index));
      if (index == 0 || index == contents.length() - 1) {
        // The alternate start/end chars are mapped to A, B, C and D.
        switch (c) {
          case 'T': c = 'A'; break;
          case 'N': c = 'B'; break;
          case '*': c = 'C'; break;
          case 'E': c = 'D'; break;
        }
      }
      // Stays 0 only if the character is missing from the table, which the checks above rule out.
      int code = 0;
      for (int i = 0; i < CodabarTables.CHARS.length; i++) {
        // Found any, because I checked above.
        if (c == CodabarTables.CHARS[i]) {
          code = CodabarTables.PATTERNS[i];
          break;
        }
      }
      // The seven pattern bits alternate bar and space, starting with a bar. A 1 bit draws two
      // modules, because counter lets the colour repeat once, and a 0 bit draws one.
      boolean color = true;
      int counter = 0;
      int bit = 0;
      while (bit < 7) { // A character consists of 7 digit.
        result[position] = color;
        position++;
        if (((code >> (6 - bit)) & 1) == 0 || counter == 1) {
          color = !color; // Flip the color.
          bit++;
          counter = 0;
        } else {
          counter++;
        }
      }
      // One narrow space separates characters, with none after the last.
      if (index < contents.length() - 1) {
        result[position] = false;
        position++;
      }
    }

    return result;
  }

}

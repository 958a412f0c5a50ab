/*
 * Static helpers that write through the xy builder passed in: a four-field header, and int arrays
 * as vectors. Each returns the int from the builder's closing call. writeIntVector and
 * writeIntArray have the same body.
 */
package unnamed;

public final class FlatBufferWriter extends CodecBase {

    public static int writeHeaderFields(xy builderRef, int commandFlag, byte headerFlag,
                                      int identifierFlag, int seqNumberFlag) {
        int headerSize = 4;
        builderRef.b(headerSize);
        // Fields get indexes 3, 2, 0 and then 1; the header flag goes through a different call
        // than the three ints.
        builderRef.b(3, seqNumberFlag);
        builderRef.b(2, identifierFlag);
        builderRef.b(0, commandFlag);
        builderRef.a(1, headerFlag);
        return builderRef.b();
    }

    public static int writeIntVector(xy builderInstance, int[] inputArray) {
        final int align = 4;
        builderInstance.a(align, inputArray.length, align);

        // Add elements in reverse order
        for (int idx = inputArray.length - 1; idx >= 0; idx--) {
            // For example, {1, 2, 3} is passed to the builder as 3, 2, 1.
            int value = inputArray[idx];
            builderInstance.a_4(value);
        }

        return builderInstance.a();
    }

    public static int writeIntArray(xy builderRef, int[] arrayData) {
        final int alignment = 4;
        builderRef.a(alignment, arrayData.length, alignment);

        // Add elements in reverse order
        for (int idx = arrayData.length - 1; idx >= 0; idx--) {
            int item = arrayData[idx];
            builderRef.a_4(item);
        }

        return builderRef.a();
    }

}

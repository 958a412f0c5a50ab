/*
 * Computes Reed-Solomon check symbols over a Galois field and writes them into the last ecBytes
 * slots of the given array, after the data symbols. Generator polynomials are built lazily and
 * cached in a list indexed by degree, so each degree is computed once per encoder.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class ReedSolomonEncoder {

    public final GaloisField field;
    public final List<GfPoly> generators;

    public ReedSolomonEncoder(GaloisField field) {
        this.field = field;
        this.generators = new ArrayList<>();
        this.generators.add(new GfPoly(field, new int[] { 1 }));
    }

    private GfPoly generatorFor(int degree) {
        if (degree >= generators.size()) {
            GfPoly lastGenerator = generators.get(generators.size() - 1);
            // Each step multiplies by (x + α^(d-1+base)); e.g. with base 0, degree 2 is
            // (x+α^0)(x+α^1), extended from the cached degree 1.
            for (int d = generators.size(); d <= degree; d++) {
                GfPoly nextGenerator = lastGenerator.multiply(
                        new GfPoly(field, new int[] { 1, field.exp(d - 1 + field.getGeneratorBase()) }));
                this.generators.add(nextGenerator);
                lastGenerator = nextGenerator;
            }
        }
        return this.generators.get(degree);
    }

    public void encode(int[] data, int ecBytes) {
        if (ecBytes == 0) {
            throw new IllegalArgumentException("No error correction bytes");
        } else {
            int dataBytes = data.length - ecBytes;
            if (dataBytes <= 0) {
                throw new IllegalArgumentException("No data bytes provided");
            } else {
                GfPoly generator = generatorFor(ecBytes);
                int[] infoCoefficients = new int[dataBytes];
                System.arraycopy(data, 0, infoCoefficients, 0, dataBytes);
                GfPoly info = new GfPoly(field, infoCoefficients);
                // Shifting by x^ecBytes frees the low terms, so the remainder after dividing by
                // the generator becomes the check block.
                info = info.multiplyByMonomial(ecBytes, 1);
                GfPoly[] remainder = info.divide(generator);
                int[] coefficients = remainder[1].getCoefficients();
                // The remainder drops leading zero terms; e.g. ecBytes 10 with 8 coefficients
                // writes 2 zeros first.
                int numZeroCoeffs = ecBytes - coefficients.length;

                for (int i = 0; i < numZeroCoeffs; i++) {
                    data[dataBytes + i] = 0;
                }
                System.arraycopy(coefficients, 0, data, dataBytes + numZeroCoeffs, coefficients.length);
            }
        }
    }
}

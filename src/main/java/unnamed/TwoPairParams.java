/*
 * The first vertex and fragment path pair becomes the first GlTextureFilter and the second pair
 * the next; super receives null.
 */
package unnamed;

// Filter chain made of two filters
public class TwoPairParams extends FilterChain {

    public TwoPairParams(String vertexPath, String fragmentPath,String vertexPath1, String fragmentPath1) {
        super(null);
        addFilter(new GlTextureFilter(vertexPath, fragmentPath));
        addFilter(new GlTextureFilter(vertexPath1, fragmentPath1));
    }
}

/*
 * Factory that returns a new ChunkReader and a new TrackImpl on each create call.
 */
package unnamed;

public class ComponentFactory implements CflowStackImpl {

    @Override
    public SampleReader createReader() {
        return new ChunkReader();
    }

    @Override
    public CflowCounter createExtractor() {
        return new TrackImpl();
    }

}

/*
 * Turns an Input into an Output by wrapping its unchanged data in a new ByteSource.
 */
package unnamed;

public class WrappingConverter extends BaseConverter {

    public WrappingConverter(final Reader2 reader) {
        super(reader);
    }

    @Override
    public Output convert(final Input input) {
        return new Output(new ByteSource(input.getData()));
    }
}

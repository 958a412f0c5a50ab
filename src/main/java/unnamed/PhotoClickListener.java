package unnamed;

/**
 * Told when a photo (or a gift) of a list is tapped: its position, its view and its item.
 */
public interface PhotoClickListener {
    void onPhotoClick(int position, Object view, Object data);
}

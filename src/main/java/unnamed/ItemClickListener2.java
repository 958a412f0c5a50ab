package unnamed;

/**
 * A photo or video cell of a media grid was tapped.
 */
public interface ItemClickListener2 {

    void onItemClick(PhotoItem item);
}

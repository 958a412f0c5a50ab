package unnamed;

/**
 * Makes the holder of each banner page. Creators override createViewHolder or one of its other
 * names.
 */
public interface BannerHolderCreator<VH extends BannerViewHolder> {
    default VH createViewHolder() {
        return createHolder();
    }

    default VH createHolder() {
        return createView();
    }

    default VH createView() {
        return create();
    }

    default VH create() {
        return null;
    }
}

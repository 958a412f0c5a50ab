package unnamed;

/**
 * A page holder of a banner: the banner view holder under the name the profile pages use.
 */
public interface BannerPageHolder<T> extends BannerViewHolder<T> {
}

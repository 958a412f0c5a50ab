package unnamed;

/**
 * A page of a guide: its layout, the views in it that close it, whether a touch anywhere closes it.
 */
public class GuidePage {
    int layoutRes;
    int[] clickToDismissIds;
    boolean everywhereCancelable = true;
    GuideViewCallback layoutInflatedListener;

    public static GuidePage newInstance() {
        return new GuidePage();
    }

    public GuidePage setEverywhereCancelable(boolean everywhereCancelable) {
        this.everywhereCancelable = everywhereCancelable;
        return this;
    }

    public GuidePage setLayoutRes(int layoutRes, int... clickToDismissIds) {
        this.layoutRes = layoutRes;
        this.clickToDismissIds = clickToDismissIds;
        return this;
    }

    public GuidePage setOnLayoutInflatedListener(GuideViewCallback layoutInflatedListener) {
        this.layoutInflatedListener = layoutInflatedListener;
        return this;
    }
}

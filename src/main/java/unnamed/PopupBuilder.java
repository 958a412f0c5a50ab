/*
 * Collects popup settings through chained setters and builds a LoadingController from them. These
 * are a weakly held Context, a PopupConfig, a Callback2 listener and a width and height that
 * default to WRAP_CONTENT. create passes all of them to the controller, and the createWith methods
 * call create and then apply one extra setting. If the Context has been garbage collected, create
 * passes null.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;

public class PopupBuilder {

    public Callback2 listener;
    public WeakReference<Context>      contextRef;
    public PopupConfig config;

    public int width = ViewGroup.LayoutParams.WRAP_CONTENT;
    public int height = ViewGroup.LayoutParams.WRAP_CONTENT;

    public PopupBuilder(Context context) {
        contextRef = new WeakReference<>(context);
        config = PopupConfig.create();
    }

    public static PopupBuilder of(Context context) {
        return new PopupBuilder(context);
    }

    public PopupBuilder setHeight(int height){
        this.height = height;
        return this;
    }
    public PopupBuilder setWidth(int width){
        this.width = width;
        return this;
    }

    public PopupBuilder setAnimStyle(int animStyle) {
        config.setWidth(animStyle);
        return this;
    }
    /**
     * Same as createWithView(null), so the controller is attached to no anchor view.
     */
    public LoadingController show(){
        return createWithView(null);
    }

    /**
     * Restores only width and height to WRAP_CONTENT; config and listener are kept.
     */
    @Deprecated
    public PopupBuilder reset() {
        return setWidth(ViewGroup.LayoutParams.WRAP_CONTENT)
            .setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public PopupBuilder setListener(Callback2 callback) {
        this.listener = callback;
        return this;
    }

    /**
     * Unchecked cast: asking for the wrong subtype fails with ClassCastException at the caller's
     * assignment.
     */
    public final <C extends PopupConfig> C getConfig() {
        return (C) config;
    }

    public Callback2 getListener() {
        return listener;
    }

    /**
     * A null config is ignored; a different config first receives the current config's width, then
     * replaces it.
     */
    public <C extends PopupConfig> PopupBuilder setConfig(C config) {
        if (config != null) {
            PopupConfig cur = this.config;
            if (config != cur) {
                config.setWidth(cur.width);
            }
            this.config = config;
        }
        return this;
    }

    public LoadingController create() {
        return new LoadingController(getContext(),config, listener,width,height);
    }

    public LoadingController createWithStyle(int style) {
        LoadingController wrapper = create();
        wrapper.applyStyle(style);
        return wrapper;
    }

    public LoadingController createWithView(View anchor) {
        LoadingController wrapper = create();
        wrapper.attachTo(anchor);
        return wrapper;
    }

    public LoadingController createWithOffset(int offsetX,int offsetY) {
        LoadingController wrapper = create();
        wrapper.applyOffset(offsetX,offsetY);
        return wrapper;
    }

    /**
     * Null when there is no reference or the Context has been collected.
     */
    private Context getContext() {
        return contextRef == null ? null : contextRef.get();
    }

    public interface Callback2 {
         void onEvent(LoadingController controller, PopupConfig config);
    }
}

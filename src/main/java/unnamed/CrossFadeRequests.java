/*
 * Declares the cross-fade variants a Glide request builder offers (default, by duration, by
 * animation resource id and duration, or by an Animation object), each returning a builder.
 */
package unnamed;

import android.view.animation.Animation;

import com.bumptech.glide.GenericRequestBuilder;

public interface CrossFadeRequests {
  GenericRequestBuilder<?, ?, ?, ?> crossFade();
  GenericRequestBuilder<?, ?, ?, ?> crossFade(int duration);
  GenericRequestBuilder<?, ?, ?, ?> crossFade(int animationId, int duration);
  @Deprecated GenericRequestBuilder<?, ?, ?, ?> crossFade(Animation animation, int duration);
}

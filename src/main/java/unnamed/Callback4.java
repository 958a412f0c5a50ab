package unnamed;

import android.support.annotation.Nullable;

/**
 * Represents an operation that accepts a single input argument and returns no
 * result.
 *
 * <p>This is a functional interface
 * whose functional method is {@link #accept(Object)}.
 *
 * @param <T> the type of the input to the operation
 *
 */
public interface Callback4<T> {

    /**
     * 回调
     * @param value 输入值
     */
    void accept(@Nullable T value);

}

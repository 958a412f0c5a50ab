package unnamed;

/**
 * 类型转换器
 *
 * @param <T> 源数据类型
 * @param <R> 转化后的类型
 */
public interface Converter<T, R> {
    /**
     * Turns one value of type T into a value of type R.
     */
    R convert(T value);
}

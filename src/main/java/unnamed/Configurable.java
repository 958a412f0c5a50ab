package unnamed;

/**
 * 统一配置的规范类。具体类可按需求实现该接口。
 */

public interface Configurable {
    /**
     * 配置参数。
     *
     * @param config 配置参数
     */
    Configurable setConfig(ResultCallback4 config);
}

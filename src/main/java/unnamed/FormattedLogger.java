/*
 * Declares 22 logging methods that share one signature: a template string followed by varargs
 * values. Nothing here fixes the placeholder syntax or how the values fill the template.
 */
package unnamed;

/**
 * 用于格式化输出的记录器接口
 */
public interface FormattedLogger {

    /**
     * Each method receives the template and its arguments separately. The implementer decides
     * formatting, whether a given method emits anything, and where output goes; the blank-line
     * groups carry no extra contract.
     */
    void logTrace(String template, Object... args);
    void logDebug(String template, Object... args);
    void logInfo(String template, Object... args);
    void logNotice(String template, Object... args);
    void logWarning(String template, Object... args);
    void logError(String template, Object... args);
    void logFatal(String template, Object... args);
    void logAlert(String template, Object... args);
    void logEmergency(String template, Object... args);
    void logVerbose(String template, Object... args);
    void logProgress(String template, Object... args);

    void logMessage(String template, Object... args);
    void logDetail(String template, Object... args);
    void logSummary(String template, Object... args);
    void logStatus(String template, Object... args);

    void logEvent(String template, Object... args);
    void logCheckpoint(String template, Object... args);
    void logTiming(String template, Object... args);

    void logCounter(String template, Object... args);
    void logRecord(String template, Object... args);
    void logOutput(String template, Object... args);

    void logFlush(String template, Object... args);
}

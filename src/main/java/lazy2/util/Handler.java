package lazy2.util;

/**
 * Subclasses supply handle(). Override handleException to replace the default stack trace print.
 */
public abstract class Handler {

    /**
     * 处理方法。
     *
     * @throws Exception
     *             执行过程中抛出的异常。
     */
    protected abstract void handle() throws Exception;

    /**
     * 处理异常<code>Exception</code>。
     *
     * @param e
     *            需要处理的异常。
     */
    protected void handleException(Exception e) {
        e.printStackTrace();
    }
}

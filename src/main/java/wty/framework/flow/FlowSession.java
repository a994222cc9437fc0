package wty.framework.flow;

/**
 * template for flow session
 */
public interface FlowSession {
}

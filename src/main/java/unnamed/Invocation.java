/*
 * Carries call arguments, a handler array and a buffer size, and passes this object to the last
 * handler, cast to BridgeMethod, through its invoke method. Both next and setBufferSize go through
 * that handler.
 */
package unnamed;

/**
 * 相当于一个责任链的一个节点
 * 委托链中调用下一个委托
 */
public abstract class Invocation {

    public Object[] args;

    /**
     * Defaults to 1048576 bytes (1024 × 1024).
     */
    public int bufferSize=1024*1024;

    public Object[] handlers;

    public int getBufferSize() {
        return bufferSize;
    }

    public Object[] getHandlers() {
        return handlers;
    }

    public Object[] getArgs() {
        return args;
    }

    public Invocation(){
    };

    public Invocation(Object[] handlers){
        this.handlers = handlers;
    }
    //调用下一个委托类
    public BridgeMethod next(){
        // Only the last handler is used, so handlers must be non-empty and end with a
        // BridgeMethod.
        BridgeMethod delegate = (BridgeMethod) handlers[handlers.length - 1];
        delegate.invoke(this);
        return delegate;
    }

    //调用下一个委托类
    public BridgeMethod setBufferSize(int i){
        BridgeMethod delegate = (BridgeMethod) handlers[handlers.length - 1];
        // The delegate runs before the new size is stored, so during invoke it still sees the old
        // bufferSize.
        delegate.invoke(this);
        this.bufferSize = i;
        return delegate;
    }
    //批量调用委托链中的方法   invoke 方法将在委托类中实现
    public abstract Object invoke(Object[] args) throws Throwable;

}

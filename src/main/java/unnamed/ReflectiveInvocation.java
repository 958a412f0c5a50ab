/*
 * Captures one intercepted method call (descriptor, receiver, proxy and arguments) and forwards it
 * to an Invocation set through setTarget. call() runs the target with its own handler array as is,
 * while invoke() first copies the given arguments into that array at positions chosen by flag bits
 * read from getBufferSize. The nested descriptor classes hold a name, flags and signature objects
 * and render them through a MemberFormatter.
 */
package unnamed;

public class ReflectiveInvocation implements BridgeMethod {

    public Object receiver;

    public Object[] arguments;
    public InvocationPoint.MethodInfo descriptor;
    public Invocation target;
    public Object proxy;

    /**
     * Argument order is descriptor, receiver, proxy, then the call arguments.
     */
    public ReflectiveInvocation(InvocationPoint.MethodInfo paramMethodInfo, Object paramObject1, Object paramObject2, Object[] paramArrayOfObject) {
        this.descriptor = paramMethodInfo;
        this.receiver = paramObject1;
        this.proxy = paramObject2;
        this.arguments = paramArrayOfObject;
    }

    /**
     * A null argument array is replaced by an empty one, which then stays stored; callers get a
     * shallow copy, so changing it leaves the stored array intact.
     */
    public Object[] getArguments() {
        if (this.arguments == null) {
            this.arguments = new Object[0];
        }
        Object[] arrayOfObject = new Object[this.arguments.length];
        System.arraycopy(this.arguments, 0, arrayOfObject, 0, this.arguments.length);
        return arrayOfObject;
    }

    public Object getThis() {
        return this.receiver;
    }

    public Object getProxy() {
        return this.proxy;
    }

    public final String toString() {
        return this.descriptor.toString();
    }

    public final String describe() {
        return this.descriptor.getSignatureString();
    }

    public String getName() {
        return this.descriptor.getName();
    }

    public InvocationPoint.MethodInfo getDescriptor() {
        return this.descriptor;
    }

    public Signature2 getDeclaringType() {
        return this.descriptor.getReturnType();
    }

    public TargetInfo getExtraInfo() {
        return this.descriptor.getParameterTypes();
    }

    public final String toDebugString() {
        return this.descriptor.getDebugString();
    }

    public void setTarget(Invocation paramInvocation) {
        this.target = paramInvocation;
    }

    /**
     * Without a target, both call and invoke return null and run nothing.
     */
    public Object call() throws Throwable {
        if (this.target == null) {
            return null;
        }
        return this.target.invoke(this.target.getHandlers());
    }

    public Object invoke(Object[] paramArrayOfObject) throws Throwable {
        Invocation mInvocation = this.target;
        if (mInvocation == null) {
            return null;
        }

        // Bits used: 0x10000 means the target shares slot 0, 0x1000 a receiver slot exists, 0x100
        // the receiver is taken from the arguments, 0x10 a target slot exists, 0x1 the target is
        // taken from the arguments.
        int mode = mInvocation.getBufferSize();
        int unsetFlag = mode & 0x100000;
        boolean sharedSlot = (mode & 0x10000) != 0;
        int hasReceiver = (mode & 0x1000) != 0 ? 1 : 0;
        int bindsReceiver = (mode & 0x100) != 0 ? 1 : 0;
        boolean hasTarget = (mode & 0x10) != 0;
        boolean bindsTarget = (mode & 1) != 0;

        // 按标志位把调用参数复制到处理器参数数组中
        Object[] handlers = this.target.getHandlers();
        // offset is where plain arguments start in handlers; skip is how many leading arguments
        // were already placed. With mode 0x1111: offset is 2, args[0] goes to slot 0, args[1] to
        // slot 1, then args[i] to slot i from 2 on.
        int offset = hasReceiver + (hasTarget && !sharedSlot ? 1 : 0);
        int skip = 1;
        if (hasReceiver != 0 && bindsReceiver != 0) {
            handlers[0] = paramArrayOfObject[0];
        } else {
            skip = 0;
        }
        if (hasTarget && bindsTarget) {
            // With a shared slot the target overwrites slot 0: mode 0x11111 gives offset 1 and
            // skip 2, so args[1] goes to slot 0 and args[2] to slot 1.
            if (sharedSlot) {
                skip = bindsReceiver + 1;
                handlers[0] = paramArrayOfObject[bindsReceiver];
            } else {
                skip = hasReceiver + 1;
                handlers[hasReceiver] = paramArrayOfObject[hasReceiver];
            }
        }

        for (int i = skip; i < paramArrayOfObject.length; i++) {
            handlers[i - skip + offset] = paramArrayOfObject[i];
        }

        // The target's own handler array is filled in place, so it must be long enough for offset
        // plus the remaining arguments.
        return this.target.invoke(handlers);
    }

    public static class MethodDescriptor implements InvocationPoint.MethodInfo {
        public TargetInfo parameterTypes;
        public Signature2 returnType;
        public String name;
        public int flags;

        public MethodDescriptor(int paramInt, String paramString, Signature2 paramSignature, TargetInfo paramTargetInfo) {
            this.name = paramString;
            this.returnType = paramSignature;
            this.parameterTypes = paramTargetInfo;
            this.flags = paramInt;
        }

        public int getFlags() {
            return this.flags;
        }

        public final String getSignatureString() {
            return format(MemberFormatter.SIGNATURE);
        }

        public String getName() {
            return this.name;
        }

        public final String toString() {
            return format(MemberFormatter.TO_STRING);
        }

        public Signature2 getReturnType() {
            return this.returnType;
        }

        public TargetInfo getParameterTypes() {
            return this.parameterTypes;
        }

        /**
         * Produces name(signature), with the name passed through the formatter and the signature
         * from the return type, which must be a TypeFormatter.
         */
        public String format(MemberFormatter paramMemberFormatter) {
            StringBuffer localStringBuffer = new StringBuffer();
            localStringBuffer.append(paramMemberFormatter.formatName(getName()));
            localStringBuffer.append("(");
            localStringBuffer.append(((TypeFormatter) getReturnType()).formatSignature(paramMemberFormatter));
            localStringBuffer.append(")");
            return localStringBuffer.toString();
        }

        public final String getDebugString() {
            return format(MemberFormatter.DEBUG);
        }
    }

    /**
     * Differs from MethodDescriptor only in the extra interface it implements.
     */
    public static class DefaultMethodDescriptor extends MethodDescriptor implements InvocationPoint.DefaultMethodInfo {
        public DefaultMethodDescriptor(int paramInt, String paramString, Signature2 paramSignature, TargetInfo paramTargetInfo) {
            super(paramInt, paramString, paramSignature, paramTargetInfo);
        }
    }
}

/*
 * Binds one reflected method to its receiver along with the event type, priority and thread mode
 * it was registered with. invoke passes the event when the method declares exactly one parameter,
 * calls it with no argument when it declares none, and does nothing for any other count.
 * Reflection errors, including an exception thrown inside the method and wrapped in
 * InvocationTargetException, are printed and not rethrown.
 */
package unnamed;

import com.luck.picture.lib.rxbus2.ThreadMode;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class MethodSubscriber {

    public Object target;
    public Method method;
    public ThreadMode threadMode;
    public Class<?> eventType;
    public int priority;

    public MethodSubscriber(Object o, Method m, Class<?> eventType, int priority,ThreadMode threadMode) {
        this.method = m;
        this.threadMode = threadMode;
        this.eventType = eventType;
        target = o;
        this.priority = priority;
    }

    public void invoke(Object argument) {

        try {
            Class<?>[] parameters = method.getParameterTypes();
            if(parameters!=null&&parameters.length == 1){
                method.invoke(target,argument);
            }else if(parameters == null || parameters.length == 0){
                method.invoke(target);
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

}

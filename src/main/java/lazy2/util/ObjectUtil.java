/*
 * Reflection helpers that look up public methods by name and call them, returning null instead of
 * throwing on failure. There are also entry points that print or time these calls.
 */
package lazy2.util;

import java.lang.reflect.Method;

public class ObjectUtil {
	public static void main(String[] args) {
		// Prints false, then 5: int.class.isInstance is false for the boxed Integer.
		System.out.println(ObjectUtil.returnLong(5));
	}
	
	public static void main2(String[] args) {
		long avg = 0;
		Object o = new Object();

		// Ten rounds each time 100000 lookups of wait(long) on Object, stopping early on a null
		// lookup. The printed average is the summed milliseconds divided by 10.
		outer:
		for(int time = 0;time<10;time++){
			long ms = System.currentTimeMillis();
			
			for (int i = 0; i < 100000; i++) {
				if (getMethod(o, "wait",long.class) == null) {
					break outer;
				}
			}

			ms = System.currentTimeMillis() - ms;

			avg += ms;
			System.out.println(ms);
		}

		System.out.println("avg ms:" + (avg / 10));
	}
	
	public static long returnLong(int n){
		Integer i = n;
		System.out.println(int.class.isInstance(i));
		return n;
	}

    public static Method getMethod(Class<?> cls, String methodName,
                                   Class<?>... parameterTypes) {
        Method method = null;
        if (cls != null) {
            try {
                method = cls.getMethod(methodName, parameterTypes);
            } catch (Exception e) {
            }
        }
        return method;
    }

    public static Method getMethod(Object target, String methodName,
                                   Class<?>... parameterTypes) {
        Method method = null;
        if (target != null) {
            Class<?> cls;
            // A Class target is searched itself rather than as java.lang.Class, so passing
            // String.class or a String finds the same methods.
            if (target instanceof Class<?>) {
                cls = (Class<?>) target;
            } else {
                cls = target.getClass();
            }
            method = getMethod(cls, methodName, parameterTypes);
        }
        return method;
    }

    public static Object invoke(Object target, Method method,
                                Object... args) {
        Object value = null;
        if (target != null && method != null) {
            boolean isOkToInvoke = false;
            Class<?>[] parameterTypes = method.getParameterTypes();
            if (parameterTypes != null) {
                // The call is made only when args holds exactly one value per parameter; for
                // hashCode() an empty array passes but null does not. Failures inside the call are
                // swallowed.
                isOkToInvoke = args != null
                        && parameterTypes.length == args.length;
            } else {
                isOkToInvoke = args == null || args.length == 0;
            }
            if (isOkToInvoke) {
                try {
                    value = method.invoke(target, args);
                } catch (Exception e) {
                }
            }
        }
        return value;
    }
    
    public static void test() throws Exception{
    	Object o = new Object();
    	Class<?> cls = o.getClass();
    	cls.getMethod("hashCode");
    	
    }
    public static void test2() throws Exception{
    }

    public static Object invokeMethod(Object target, String methodName,
                                      Class<?>[] parameterTypes, Object[] args) {
        Object value = null;
        if (target != null) {
            Class<?> cls = target.getClass();
            Method method = null;
            try {
                // getMethod finds only public methods, inherited ones included. A missing method
                // prints its trace and the method returns null.
                method = cls.getMethod(methodName, parameterTypes);
                value = invoke(target, method, args);
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
        }
        return value;
    }
}

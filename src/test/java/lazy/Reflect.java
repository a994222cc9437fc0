package lazy;

import java.lang.invoke.MethodType;
import java.lang.reflect.Constructor;
import java.lang.reflect.Executable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Calls the public members of the lazy and lazy2 twins, which share their names but no type, so
 * that one test runs through either class.
 */
public class Reflect {

	private static boolean fits(Executable e, Object[] args) {
		Class<?>[] types = e.getParameterTypes();
		if (types.length != args.length) {
			return false;
		}
		for (int i = 0; i < types.length; i++) {
			if (args[i] != null && !MethodType.methodType(types[i]).wrap().returnType().isInstance(args[i])) {
				return false;
			}
		}
		return true;
	}

	/** A Class target calls a static method. The cause of a failed call is thrown as it is. */
	public static Object call(Object target, String name, Object... args) throws Throwable {
		Class<?> cls = target instanceof Class ? (Class<?>) target : target.getClass();
		for (Method m : cls.getMethods()) {
			if (m.getName().equals(name) && fits(m, args)) {
				try {
					return m.invoke(target instanceof Class ? null : target, args);
				} catch (InvocationTargetException e) {
					throw e.getCause();
				}
			}
		}
		throw new NoSuchMethodException(name);
	}

	public static Object create(Class<?> cls, Object... args) throws Throwable {
		for (Constructor<?> c : cls.getConstructors()) {
			if (fits(c, args)) {
				try {
					return c.newInstance(args);
				} catch (InvocationTargetException e) {
					throw e.getCause();
				}
			}
		}
		throw new NoSuchMethodException(cls.getName());
	}
}

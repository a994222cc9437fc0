/*
 * Times reflective calls of one public method. The first two overloads resolve the Method from a
 * name and argument types. The third runs it in a given number of timed rounds of a given number
 * of calls, printing each round's milliseconds and the average. The name-based overloads use 10
 * rounds of 100000 calls.
 */
package lazy2.tool;

import java.lang.reflect.Method;

public class TestTool {
	/**
	 * 測試target裡面的方法執行10W次要多少ms。
	 * 
	 * @param isIgnoreException
	 * @param target
	 * @param methodName
	 * @param methodArgs
	 */
	public static void testPerformance(boolean isIgnoreException,
			Object target, String methodName, Object... methodArgs) {
		Class<?>[] types = new Class[methodArgs.length];
		for (int i = 0; i < types.length; i++) {
			// getMethod needs exact parameter types, so an Integer argument finds only a method
			// declared with Integer, not int or Number.
			types[i] = (methodArgs[i] == null) ? null : methodArgs[i].getClass();
		}
		testPerformance(isIgnoreException, target, methodName, types,
				methodArgs);
	}

	public static void testPerformance(boolean isIgnoreException,
			Object target, String methodName, Class<?>[] methodArgTypes,
			Object[] methodArgs) {
		try {
			Class<?> c;
			// A Class target has its methods looked up on that class itself rather than on
			// java.lang.Class.
			if (target instanceof Class) {
				c = (Class<?>) target;
			} else {
				c = target.getClass();
			}
			testPerformance(10, 100000, isIgnoreException, target, c.getMethod(
					methodName, methodArgTypes), methodArgs);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("沒有此方法，無法測試！");
		}
	}

	public static void testPerformance(int testTimes, int loopTimes,
			boolean isIgnoreException, Object target, Method targetMethod,
			Object... methodArgs) {
		System.out.print("測試");
		System.out.print(targetMethod.getName());
		System.out.println("方法......");
		System.out.print("總共執行");
		System.out.print(testTimes);
		System.out.print("次，");
		System.out.print("每次執行");
		System.out.print(loopTimes);
		System.out.println("迴圈：");
		long totalMs = 0;
		for (int test = 0; test < testTimes; test++) {
			long ms = System.currentTimeMillis();
			for (int loop = 0; loop < loopTimes; loop++) {
				try {
					targetMethod.invoke(target, methodArgs);
				} catch (Exception e) {
					// Unless exceptions are ignored, the first one ends the whole test and no
					// average is printed.
					if (!isIgnoreException) {
						e.printStackTrace();
						System.out.println("測試失敗！");
						return;
					}
				}
			}
			ms = System.currentTimeMillis() - ms;
			totalMs += ms;
			System.out.print("\t執行第");
			System.out.print(test + 1);
			System.out.print("次：");
			System.out.print(ms);
			System.out.println("ms");
		}
		System.out.print("平均每次執行");
		// Integer division: rounds of 12, 9 and 10 ms total 31 and print 10; a testTimes of 0
		// throws ArithmeticException.
		System.out.print(totalMs / testTimes);
		System.out.println("ms");
	}
}

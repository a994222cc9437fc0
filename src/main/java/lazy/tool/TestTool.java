/*
 * Times repeated reflective calls of one method and prints the results to standard output. The
 * varargs form takes the parameter types from the arguments' runtime classes. The array form looks
 * up a public method on the target's class, or on the target itself when it is a Class, and runs
 * it with default counts. The Method form runs testTimes batches of loopTimes calls each, printing
 * every batch's milliseconds and then the average.
 */
package lazy.tool;

import java.lang.reflect.Method;

public class TestTool {
	
	public static void testPerformance(boolean isIgnoreException, Object target, String methodName, Object... methodArgs) {
		Class<?>[] types = new Class<?>[methodArgs.length];
		for( int i=0; i < types.length; i++ ) {
			// Boxed argument classes don't match primitive parameters. For example, passing 5
			// gives Integer, so getMethod fails for an int parameter and the no-such-method
			// message is printed.
			types[i] = methodArgs[i] == null ? null : methodArgs[i].getClass();
		}
		testPerformance(isIgnoreException, target, methodName, types, methodArgs);
	}
	
	public static void testPerformance(boolean isIgnoreException, Object target, String methodName, Class<?>[] methodArgTypes, Object[] methodArgs) {
		try {
			Class<?> c = null;
			if ( target instanceof Class ) {
				c = (Class<?>) target;
			} else {
				c = target.getClass();
			}
			// Runs 10 batches of 100000 calls. Passing a Class as the target lets static methods
			// be timed, because invoke ignores the target for them.
			testPerformance( 10, 100000, isIgnoreException, target, c.getMethod(methodName, methodArgTypes), methodArgs );
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("沒有此方法，無法測試！");
		}
	}
	
	public static void testPerformance(int testTimes, int loopTimes, boolean isIgnoreException, Object target, Method targetMethod, Object... methodArgs) {
		System.out.print("測試");
		System.out.print( targetMethod.getName() );
		System.out.println("方法......");
		System.out.print("總共執行");
		System.out.print(testTimes);
		System.out.print("次，");
		System.out.print("每次執行");
		System.out.print(loopTimes);
		System.out.println("迴圈：");
		long totalMs = 0;
		for (int test=0; test < testTimes; test++) {
			long ms = System.currentTimeMillis();
				for (int loop=0; loop < loopTimes; loop++) {
					try {
						targetMethod.invoke(target, methodArgs);
					} catch (Exception e) {
						// When exceptions are not ignored, the first failing call ends the whole
						// test and no average is printed.
						if ( !isIgnoreException ) {
							e.printStackTrace();
							System.out.println("測試失敗！");
							return;
						}
					}
				}
			ms = System.currentTimeMillis() - ms;
			totalMs += ms;
			System.out.print("\t執行第");
			System.out.print(test+1);
			System.out.print("次：");
			System.out.print(ms);
			System.out.println("ms");
		}
		System.out.print("平均每次執行");
		// This is integer division, so a total of 25 ms over 10 batches prints 2, and a testTimes
		// of 0 throws ArithmeticException here.
		System.out.print(totalMs/testTimes);
		System.out.println("ms");
	}
}

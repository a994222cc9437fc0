/*
 * Checks ObjectUtil's reflective lookup and invocation on a String instance and, for a static
 * method, on a class, where failures come back as null. It also checks the text its main prints.
 */
package lazy2.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.lang.reflect.Method;

import lazy.Console;

import org.junit.Test;

public class ObjectUtilTest {

	@Test
	public void findsAndCallsMethodsByName() throws Exception {
		Method concat = ObjectUtil.getMethod("ab", "concat", String.class);
		assertEquals("abc", ObjectUtil.invoke("ab", concat, "c"));
		assertNull("wrong argument count", ObjectUtil.invoke("ab", concat));
		Method valueOf = ObjectUtil.getMethod(Integer.class, "valueOf", String.class);
		// Passing Integer.class as the target calls the static valueOf.
		assertEquals(7, ObjectUtil.invoke(Integer.class, valueOf, "7"));
		// A method that does not exist gives null rather than an exception.
		assertNull(ObjectUtil.getMethod("ab", "missing"));
		assertEquals("abc", ObjectUtil.invokeMethod("ab", "concat", new Class<?>[] { String.class }, new Object[] { "c" }));
		assertNull(ObjectUtil.invokeMethod("ab", "missing", new Class<?>[0], new Object[0]));
	}

	@Test
	public void mainPrintsFalseThenFive() {
		assertEquals("false\n5\n", Console.out(() -> ObjectUtil.main(new String[0])));
	}
}

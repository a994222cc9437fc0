/*
 * Checks that FlowController reads flowPageKey from the request and creates the FlowPage class
 * mapped to that key. The page is given the request and response, runs init and returns getPage as
 * the result. Unknown and missing keys give null. A key whose class cannot be instantiated also
 * gives null, prints to standard error on the first try and prints nothing on the next.
 */
package wty.web.mvc.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.junit.Test;

public class FlowControllerTest {

	/**
	 * Static because the controller creates the page itself and the test holds no reference to it.
	 */
	static HttpServletResponse seenResponse;

	/**
	 * Public and static, with an implicit no-argument constructor, so it can be created from its
	 * class name alone.
	 */
	public static class HelloPage extends FlowPage {
		private String name;

		@Override
		public void init() {
			name = request.getParameter("name");
			seenResponse = response;
		}

		@Override
		public boolean validate() {
			return true;
		}

		@Override
		public String getPage() {
			// name is set in init, so this result shows that init ran before getPage.
			return "hello-" + name;
		}
	}

	/**
	 * Answers getParameter from the map and returns null for everything else. The response proxy
	 * gets a null map because it has no getParameter to answer.
	 */
	private static <T> T proxy(Class<T> type, final Map<String, String> parameters) {
		return type.cast(Proxy.newProxyInstance(FlowControllerTest.class.getClassLoader(), new Class<?>[] { type },
				new InvocationHandler() {
					public Object invoke(Object proxy, Method method, Object[] args) {
						return "getParameter".equals(method.getName()) ? parameters.get(args[0]) : null;
					}
				}));
	}

	private static String execute(FlowController controller, String key, HttpServletResponse response) {
		Map<String, String> parameters = new HashMap<String, String>();
		parameters.put("flowPageKey", key);
		parameters.put("name", "Tom");
		return controller.execute(proxy(HttpServletRequest.class, parameters), response);
	}

	@Test
	public void aKeyFromTheRequestOpensItsPage() {
		FlowController controller = new FlowController();
		Map<String, String> pages = new HashMap<String, String>();
		pages.put("hello", HelloPage.class.getName());
		controller.setFlowPageMap(pages);
		HttpServletResponse response = proxy(HttpServletResponse.class, null);
		assertEquals("hello-Tom", execute(controller, "hello", response));
		assertSame(response, seenResponse);
		assertNull(execute(controller, "unknown", response));
		assertNull(execute(controller, null, response));
	}

	@Test
	public void aKeyWhosePageCannotBeMadeIsDropped() {
		FlowController controller = new FlowController();
		Map<String, String> pages = new HashMap<String, String>();
		// One class name that does not exist and one abstract class, so neither can be
		// instantiated.
		pages.put("missing", "wty.web.mvc.controller.NoSuchPage");
		pages.put("abstract", FlowPage.class.getName());
		controller.setFlowPageMap(pages);
		PrintStream stderr = System.err;
		ByteArrayOutputStream err = new ByteArrayOutputStream();
		System.setErr(new PrintStream(err, true));
		try {
			for (String key : pages.keySet()) {
				// A null response is enough here because no page is ever created.
				assertNull(execute(controller, key, null));
				assertTrue(err.toString(), err.size() > 0);
				// Clearing the buffer means the next check sees only what the second call prints.
				err.reset();
				assertNull(execute(controller, key, null));
				assertEquals("not tried again", "", err.toString());
			}
		} finally {
			System.setErr(stderr);
		}
	}
}

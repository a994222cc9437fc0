/*
 * Runs both LazyHttpClient classes through Reflect against a local HttpServer. The server echoes
 * the method, the URI and the Content-Type, followed by the request body. The tests cover GET
 * reads as text and bytes, a null result on an error status, URL-encoded and multipart POST
 * bodies, and the rejection of bad constructor arguments or addParameter before connect.
 */
package lazy.tool;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.List;

import lazy.Reflect;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.Parameterized;
import org.junit.runners.Parameterized.Parameters;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

/** Runs for lazy.tool.LazyHttpClient and lazy2.tool.LazyHttpClient against an echo server. */
@RunWith(Parameterized.class)
public class LazyHttpClientTest {

	@Parameters(name = "{0}")
	public static List<Object[]> clients() {
		// Each test runs once per class, with the class named in the test name.
		return Arrays.asList(new Object[][] { { LazyHttpClient.class }, { lazy2.tool.LazyHttpClient.class } });
	}

	private final Class<?> cls;
	private HttpServer server;
	private String url;

	public LazyHttpClientTest(Class<?> cls) {
		this.cls = cls;
	}

	@Before
	public void startEchoServer() throws Exception {
		// Port 0 lets the system pick a free port, which is read back to build the URL.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", new HttpHandler() {
			public void handle(HttpExchange ex) throws java.io.IOException {
				ByteArrayOutputStream body = new ByteArrayOutputStream();
				InputStream in = ex.getRequestBody();
				byte[] buf = new byte[1024];
				for (int len; (len = in.read(buf)) != -1;) {
					body.write(buf, 0, len);
				}
				// A request without Content-Type echoes "null" there, and a newline separates this
				// line from the echoed body.
				byte[] head = (ex.getRequestMethod() + " " + ex.getRequestURI() + " "
						+ ex.getRequestHeaders().getFirst("Content-Type") + "\n").getBytes("UTF-8");
				// The query "fail" answers 500, and any other query answers 200.
				ex.sendResponseHeaders("fail".equals(ex.getRequestURI().getQuery()) ? 500 : 200, head.length + body.size());
				ex.getResponseBody().write(head);
				ex.getResponseBody().write(body.toByteArray());
				ex.close();
			}
		});
		server.start();
		url = "http://127.0.0.1:" + server.getAddress().getPort() + "/echo";
	}

	@After
	public void stopEchoServer() {
		server.stop(0);
	}

	/**
	 * Creates a client from the URL and the optional content type, then calls connect before it is
	 * returned.
	 */
	private Object connected(Object... args) throws Throwable {
		Object client = Reflect.create(cls, args);
		Reflect.call(client, "connect");
		return client;
	}

	@Test
	public void getReadsTextAndBytes() throws Throwable {
		// closeAndReadString drops line ends. Here the echo's final \n is missing, and in the POST
		// test no newline separates the content type from the body.
		assertEquals("GET /echo?q=1 null", Reflect.call(connected(url + "?q=1"), "closeAndReadString"));
		// The byte form keeps the echo exactly, including the newline.
		assertArrayEquals("GET /echo null\n".getBytes("UTF-8"), (byte[]) Reflect.call(connected(url), "closeAndReadByteArray"));
		// A 500 response reads as null instead of throwing.
		assertNull("an error status", Reflect.call(connected(url + "?fail"), "closeAndReadString"));
	}

	@Test
	public void urlencodedPostSendsItsParameters() throws Throwable {
		Object client = connected(url, LazyHttpClient.URLENCODED);
		Reflect.call(client, "addParameter", "a", "1");
		Reflect.call(client, "addParameter", "b", "2");
		Reflect.call(client, "addParameter", "c d", "x&y=中");
		// The parameters are joined with & in the order they were added and encoded as UTF-8. The
		// space becomes +, & becomes %26, = becomes %3D and 中 becomes %E4%B8%AD.
		assertEquals("POST /echo application/x-www-form-urlencodeda=1&b=2&c+d=x%26y%3D%E4%B8%AD", Reflect.call(client, "closeAndReadString"));
	}

	@Test
	public void multipartPostSendsItsParts() throws Throwable {
		Object client = connected(url, LazyHttpClient.MULTIPART);
		Reflect.call(client, "addParameter", "a", "1");
		Reflect.call(client, "addFile", "f", "檔.txt", "data".getBytes("UTF-8"));
		String echo = new String((byte[]) Reflect.call(client, "closeAndReadByteArray"), "UTF-8");
		// The boundary is taken from the echoed Content-Type, between "boundary=" and the first
		// newline.
		String boundary = echo.substring(echo.indexOf("boundary=") + 9, echo.indexOf('\n'));
		assertTrue(echo.startsWith("POST /echo multipart/form-data; boundary="));
		// Each part starts with "--boundary" and a CRLF, then comes its disposition header, a
		// blank line, and the value ending in CRLF. The filename keeps its UTF-8 text, and
		// "--boundary--" closes the body.
		assertTrue(echo, echo.endsWith("\n--" + boundary + "\r\nContent-Disposition: form-data; name=\"a\"\r\n\r\n1\r\n"
				+ "--" + boundary + "\r\nContent-Disposition: form-data; name=\"f\"; filename=\"檔.txt\"\r\n\r\ndata\r\n"
				+ "--" + boundary + "--\r\n"));
	}

	@Test
	public void itsChecks() throws Throwable {
		// An empty URL, an empty content type and a content type other than the two constants each
		// raise IllegalArgumentException.
		Object[][] calls = { { "" }, { url, "" }, { url, "text/plain" } };
		for (Object[] args : calls) {
			try {
				Reflect.create(cls, args);
				fail(Arrays.toString(args));
			} catch (IllegalArgumentException e) {
			}
		}
		try {
			// addParameter is refused with IllegalArgumentException until connect has been called.
			Reflect.call(Reflect.create(cls, url, LazyHttpClient.URLENCODED), "addParameter", "a", "1");
			fail("addParameter before connect");
		} catch (IllegalArgumentException e) {
		}
	}
}

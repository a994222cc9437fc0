/*
 * Checks IOHandler, whose constructor runs handle and closes both streams. Each test therefore
 * only builds an anonymous subclass and inspects the streams afterwards.
 */
package lazy2.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.junit.Test;

public class IOHandlerTest {

	/**
	 * close only records the call, so the test can see it was made.
	 */
	static class ClosingIn extends ByteArrayInputStream {
		boolean closed;
		ClosingIn(String s) { super(s.getBytes()); }
		@Override public void close() { closed = true; }
	}

	static class ClosingOut extends ByteArrayOutputStream {
		boolean closed;
		@Override public void close() { closed = true; }
	}

	@Test
	public void handleCopiesAndBothStreamsClose() {
		ClosingIn in = new ClosingIn("data");
		ClosingOut out = new ClosingOut();
		new IOHandler<ClosingIn, ClosingOut>(in, out) {
			@Override
			protected void handle() throws Exception {
				for (int b; (b = inputStream.read()) != -1;) {
					outputStream.write(b);
				}
			}
		};
		assertEquals("data", out.toString());
		assertTrue(in.closed && out.closed);
	}

	@Test
	public void bothStreamsCloseWhenHandleThrows() {
		ClosingIn in = new ClosingIn("");
		ClosingOut out = new ClosingOut();
		// A one-element array lets the anonymous subclass store the exception it receives.
		final IOException[] seen = new IOException[1];
		new IOHandler<ClosingIn, ClosingOut>(in, out) {
			@Override
			protected void handle() throws Exception {
				// The test method declares no exceptions, so this IOException must go to
				// handleIOException and not leave the constructor.
				throw new IOException("broken");
			}

			@Override
			protected void handleIOException(IOException e) {
				seen[0] = e;
			}
		};
		assertEquals("broken", seen[0].getMessage());
		// Both streams must be closed even though handle failed.
		assertTrue(in.closed && out.closed);
	}
}

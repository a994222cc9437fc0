/*
 * Drives one StringRetrieve through changes of text and markers. retrieveNext continues after the
 * last match found by retrieveFirst or retrieveNext, returns null when no match is left, and
 * starts from the beginning of the text again after changeText.
 */
package lazy.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class StringRetrieveTest {

	@Test
	public void retrievesTextBetweenMarkers() {
		StringRetrieve r = new StringRetrieve("a[x]b[y]", "[", "]");
		assertEquals("y", r.retrieveLast());
		assertEquals("x", r.retrieveFirst());
		assertEquals("y", r.retrieveNext());
		assertNull(r.retrieveNext());
		r.changeText("[z]");
		assertEquals("z", r.retrieveNext());
		r.changeRetrieveStartString("<");
		assertNull(r.retrieveFirst());
		assertNull(r.retrieveLast());
		r.changeText("<1>2<3>");
		r.changeRetrieveEndString(">");
		assertEquals("1", r.retrieveNext());
		assertEquals("3", r.retrieveNext());
		r.changeRetrieveEndString("]");
		assertEquals("nothing ends it", null, r.retrieveNext());
	}
}

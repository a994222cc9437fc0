package lazy2.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class KeywordCheckerTest {

	/** The positions in text where isChecked(char) answers true. */
	private static String hits(KeywordChecker checker, String text) {
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < text.length(); i++) {
			if (checker.isChecked(text.charAt(i))) {
				s.append(i).append(' ');
			}
		}
		return s.toString().trim();
	}

	@Test
	public void keywordsSeenInAStreamOfChars() {
		KeywordChecker checker = new KeywordChecker("abc");
		assertEquals("3 6", hits(checker, "xabcabcABC"));
		checker.addKeyword("ca");
		assertEquals("2 4", hits(checker, "xcabc"));
		// The second "l" breaks a match and starts the one that is found.
		assertEquals("6", hits(new KeywordChecker("loon"), "balloon"));
		// A failed "aa" followed by "a" is still a start of "aab".
		assertEquals("3", hits(new KeywordChecker("aab"), "aaab"));
	}

	@Test
	public void ignoreCaseAddsBothCases() {
		KeywordChecker checker = new KeywordChecker();
		checker.addKeywordIgnoreCase("Abc");
		assertEquals("2 5", hits(checker, "abcABCaBc"));
	}
}

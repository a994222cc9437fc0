/*
 * Checks that FileSearcher walks a folder tree and returns the files whose text contains any of
 * the given keywords. The input is small UTF-8 files written into a temporary folder.
 */
package lazy2.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileSearcherTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private File write(String path, String text) throws Exception {
		File file = new File(tmp.getRoot(), path);
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), text.getBytes("UTF-8"));
		return file;
	}

	@Test
	public void findsTheFilesThatHoldAKeyword() throws Exception {
		File atStart = write("ab.txt", "ab and more");
		// "xaab" starts with a partial "aa", so the search must restart to find "ab" inside it.
		File afterPartial = write("sub/deep/aab.txt", "xaab");
		File other = write("sub/xyz.txt", "...xyz");
		// Holds both letters but never "ab" side by side, so it must not match.
		write("sub/none.txt", "a b ba");
		File overlap = write("sub/digits.txt", "11121");
		FileSearcher searcher = new FileSearcher();
		// Results are compared as sets because the test does not depend on their order.
		assertEquals(new HashSet<File>(Arrays.asList(atStart, afterPartial, other)),
				new HashSet<File>(searcher.searchInFile(new String[] { "ab", "xyz" }, tmp.getRoot())));
		// A second search looks for its own keywords only.
		assertEquals(Arrays.asList(other), searcher.searchInFile(new String[] { "xyz" }, tmp.getRoot()));
		// "1121" starts again inside the "112" that fails on its third "1"
		assertEquals(Arrays.asList(overlap), searcher.searchInFile(new String[] { "1121" }, tmp.getRoot()));
	}

	@Test
	public void aMissingRootIsRefused() {
		try {
			// A missing root raises FileNotFoundException rather than yielding an empty result.
			new FileSearcher().searchInFile(new String[] { "a" }, new File(tmp.getRoot(), "missing"));
			fail("no FileNotFoundException");
		} catch (FileNotFoundException e) {
		}
	}
}

/*
 * Runs the same checks on both FileSyncer classes through Reflect. sync(main, target) copies files
 * from target into main that are missing there or differ in time, keeps their modification times,
 * and creates nested folders as needed. deleteFolder removes a folder tree. A path that is not an
 * existing folder raises NotFolderException.
 */
package lazy.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import lazy.Reflect;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.junit.runners.Parameterized;
import org.junit.runners.Parameterized.Parameters;

/** Runs for lazy.tool.FileSyncer and lazy2.tool.FileSyncer. */
@RunWith(Parameterized.class)
public class FileSyncerTest {

	@Parameters(name = "{0}")
	public static List<Object[]> syncers() {
		// Each row supplies one class to the constructor, and "{0}" puts that class into each
		// test's name.
		return Arrays.asList(new Object[][] { { FileSyncer.class }, { lazy2.tool.FileSyncer.class } });
	}

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private final Object syncer;

	public FileSyncerTest(Class<?> cls) throws Throwable {
		// Without arguments, Reflect.create uses the public no-argument constructor.
		syncer = Reflect.create(cls);
	}

	/**
	 * Sets the modification time explicitly, so that equal and newer files can be arranged.
	 */
	private static File write(File file, String text, long time) throws Exception {
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), text.getBytes("UTF-8"));
		file.setLastModified(time);
		return file;
	}

	private static String read(File file) throws Exception {
		return new String(Files.readAllBytes(file.toPath()), "UTF-8");
	}

	@Test
	public void syncCopiesNewAndChangedFilesIntoMain() throws Throwable {
		File main = tmp.newFolder("main");
		File target = tmp.newFolder("target");
		write(new File(main, "own.txt"), "own", 1000000L);
		write(new File(main, "same.txt"), "same", 2000000L);
		write(new File(target, "same.txt"), "same", 2000000L);
		write(new File(main, "changed.txt"), "old", 3000000L);
		File changed = write(new File(target, "changed.txt"), "new", 4000000L);
		// own.txt exists only in main, same.txt matches in both, changed.txt is newer in target,
		// and new.txt is two folders deep in target only.
		File deep = write(new File(target, "sub/deeper/new.txt"), "deep", 5000000L);

		Reflect.call(syncer, "sync", main, target);
		assertEquals("own", read(new File(main, "own.txt")));
		assertEquals("new", read(new File(main, "changed.txt")));
		// The copy keeps the source's modification time, not the time of copying.
		assertEquals(changed.lastModified(), new File(main, "changed.txt").lastModified());
		assertEquals("deep", read(new File(main, "sub/deeper/new.txt")));
		assertEquals(deep.lastModified(), new File(main, "sub/deeper/new.txt").lastModified());
		// The 4 entries are own.txt, same.txt, changed.txt and the sub folder.
		assertEquals(4, main.list().length);

		// Only main is deleted, and target remains.
		Reflect.call(syncer, "deleteFolder", main);
		assertFalse(main.exists());
		assertTrue(target.exists());
	}

	@Test
	public void aPathThatIsNoFolderIsRefused() throws Throwable {
		File file = write(new File(tmp.getRoot(), "file.txt"), "x", 1000L);
		// The first pair gives a file as main, and the second pair gives a target that does not
		// exist.
		for (File[] pair : new File[][] { { file, tmp.getRoot() }, { tmp.getRoot(), new File(tmp.getRoot(), "missing") } }) {
			try {
				Reflect.call(syncer, "sync", pair[0], pair[1]);
				fail("no NotFolderException");
			} catch (RuntimeException e) {
				// Compared by simple name, so the exception class of either package passes.
				assertTrue(e.getClass().getSimpleName().equals("NotFolderException"));
			}
		}
	}
}

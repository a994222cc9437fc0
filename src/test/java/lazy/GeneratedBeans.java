package lazy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.tools.ToolProvider;

/**
 * Reads back and compiles the beans that the generators write.
 */
public class GeneratedBeans {

	public static String read(File file) throws Exception {
		assertTrue(file + " written", file.isFile());
		return new String(Files.readAllBytes(file.toPath()), "UTF-8");
	}

	/**
	 * Compiles the files against the test classpath (the stub annotations, Spring's RowMapper).
	 */
	public static void assertCompiles(File... files) throws Exception {
		File out = Files.createTempDirectory("beans").toFile();
		List<String> args = new ArrayList<String>();
		args.add("-d");
		args.add(out.getPath());
		args.add("-cp");
		args.add(System.getProperty("surefire.test.class.path", System.getProperty("java.class.path")));
		for (File f : files) {
			args.add(f.getPath());
		}
		assertEquals("javac exit code", 0, ToolProvider.getSystemJavaCompiler().run(null, null, null, args.toArray(new String[0])));
	}
}

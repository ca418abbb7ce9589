/*
 * Runs launch.main against files written into a temporary folder and checks what it prints and
 * which files it leaves behind. Each test writes its files, then points user.dir at the folder and
 * captures standard output through start. System properties and System.out are replaced during a
 * test and put back after it.
 */
import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Properties;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class launchTest {
	@Rule
	public TemporaryFolder dir = new TemporaryFolder();
	/**
	 * Cloned when the test object is built, before any test changes user.dir or os.name, so
	 * restore brings back the original values.
	 */
	private final Properties saved = (Properties) System.getProperties().clone();
	private final PrintStream out = System.out;
	private final ByteArrayOutputStream printed = new ByteArrayOutputStream();

	@After
	public void restore() {
		System.setProperties(saved);
		System.setOut(out);
	}

	private File file(String path, String text) throws Exception {
		File file = new File(dir.getRoot(), path);
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), text.getBytes());
		return file;
	}

	private String start(String... args) {
		// Sets user.dir so that relative paths such as lib/ofd resolve inside the temporary
		// folder.
		System.setProperty("user.dir", dir.getRoot().getPath());
		System.setOut(new PrintStream(printed, true));
		launch.main(args);
		return printed.toString().trim();
	}

	private static String read(File file) throws Exception {
		return new String(Files.readAllBytes(file.toPath()));
	}

	@Test
	public void startsWithoutDownload() throws Exception {
		File ofd = file("lib/ofd", "current");
		assertEquals("ofd started with: a.pdf b.ofd", start("a.pdf", "b.ofd"));
		assertEquals("current", read(ofd));
	}

	@Test
	public void installsDownloadThenStarts() throws Exception {
		File ofd = file("lib/ofd", "current");
		File dl = file("lib/ofd.dl", "update");
		File sav = file("lib/ofd.sav", "older");
		// Uses endsWith because the install step may print lines before the start line.
		assertTrue(start("a.pdf").endsWith("ofd started with: a.pdf"));
		assertEquals("update", read(ofd));
		// The replaced file's text ends up in ofd.sav, overwriting the older content.
		assertEquals("current", read(sav));
		assertFalse(dl.exists());
	}

	@Test
	public void installsFirstJarInMacBundle() throws Exception {
		// This change lasts only for this test, because restore resets all properties from the
		// clone.
		System.setProperty("os.name", "Mac OS X");
		File dl = file("pdf-Office.app/Contents/Resources/Java/ofd.jar.dl", "update");
		start();
		assertEquals("update", read(new File(dl.getParent(), "ofd.jar")));
		assertFalse(dl.exists());
	}
}

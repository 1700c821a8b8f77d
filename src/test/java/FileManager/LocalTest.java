/*
 * Tests Local, a handle on one file built from a path or a URL. They check the metadata exposed
 * through getFilter (extension, MIME type, times), creation, write-once writing, reading,
 * renaming, deleting, in-memory content replacement, class-path resources and the factory methods
 * that place files in a Folder. The file helper writes real files under the rule's temporary root.
 */
package FileManager;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.file.FileAlreadyExistsException;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class LocalTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * getBytes uses the platform charset, but the content is ASCII, so the byte count equals the
     * character count (9 for "<p>hi</p>").
     */
    private File file(final String name, final String content) throws Exception {
        final File f = new File(tmp.getRoot(), name);
        Files.write(f.toPath(), content.getBytes());
        return f;
    }

    @Test
    public void describesFile() throws Exception {
        final File f = file("my page.v1.html", "<p>hi</p>");
        // The path and file-URL constructors must describe the same file identically.
        for(final Local l : new Local[] { new Local(f.getPath()), new Local(f.toURI().toURL()) }) {
            assertEquals("my page.v1.html", l.getName());
            assertEquals(9, l.getSize());
            // The extension is taken from the last dot only, so "my page.v1.html" gives ".html".
            assertEquals(".html", l.getFilter().getExtension());
            assertEquals("text/html", l.getFilter().getMIME());
            assertNotNull(l.getFilter().getCreationTime());
            assertNotNull(l.getFilter().getLastAccessTime());
            // Both sides are compared in whole seconds, since the two sources may differ below a
            // second: 5123 ms and 5000 ms both become 5.
            assertEquals(f.lastModified() / 1000, l.getFilter().getLastModifiedTime().getTime() / 1000);
        }
        final Local missing = new Local(new File(tmp.getRoot(), "missing.html").getPath());
        // A missing file reports size -1, falls back to text/plain and has a null extension.
        assertEquals(-1, missing.getSize());
        assertEquals("text/plain", missing.getFilter().getMIME());
        assertNull(missing.getFilter().getExtension());
        final Local folder = new Local(tmp.getRoot().getPath());
        assertTrue(folder.isFolder());
        // A directory has no last-modified time in its filter.
        assertNull(folder.getFilter().getLastModifiedTime());
    }

    @Test
    public void createMakesEmptyFileOnce() throws Exception {
        final Local l = new Local(new File(tmp.getRoot(), "new.txt").getPath());
        // Creation time is null until the file exists; a second create returns false instead of
        // throwing.
        assertNull(l.getFilter().getCreationTime());
        assertTrue(l.create());
        assertTrue(l.exists());
        assertEquals(0, l.getSize());
        assertEquals(".txt", l.getFilter().getExtension());
        assertNotNull(l.getFilter().getCreationTime());
        assertFalse(l.create());
    }

    @Test
    public void writeMakesNewFileOnly() throws Exception {
        final Local l = new Local(new File(tmp.getRoot(), "out.bin").getPath());
        l.write((byte) 1, (byte) 2, (byte) 3);
        assertEquals(3, l.getSize());
        assertArrayEquals(new byte[] { 1, 2, 3 }, Files.readAllBytes(l.getPath()));
        // Writing to an existing file throws FileAlreadyExistsException and leaves the bytes 1, 2,
        // 3 untouched.
        try {
            l.write((byte) 9);
            fail("existing file overwritten");
        } catch (final FileAlreadyExistsException e) {
            assertArrayEquals(new byte[] { 1, 2, 3 }, Files.readAllBytes(l.getPath()));
        }
    }

    @Test
    public void readGivesContent() throws Exception {
        assertArrayEquals("abc".getBytes(), new Local(file("a.txt", "abc").getPath()).read());
    }

    @Test
    public void renameKeepsExtension() throws Exception {
        final Local old = new Local(file("a.txt", "abc").getPath());
        // rename takes a base name and keeps the old extension ("report" becomes "report.txt");
        // the old handle then points at a missing path, so renaming it again throws
        // FileNotFoundException.
        final Local renamed = old.rename("report");
        assertEquals("report.txt", renamed.getName());
        assertArrayEquals("abc".getBytes(), renamed.read());
        assertFalse(old.exists());
        try {
            old.rename("again.txt");
            fail("rename of a missing file succeeded");
        } catch (final FileNotFoundException expected) { }
    }

    @Test
    public void deleteRemovesFile() throws Exception {
        final Local l = new Local(file("a.txt", "abc").getPath());
        assertTrue(l.delete());
        assertFalse(l.exists());
    }

    @Test
    public void memRewriteLeavesDisk() throws Exception {
        // memRewrite serves the given bytes, size and MIME type from memory, while the file at the
        // same path still holds "abc".
        final Local l = Local.memRewrite(new Local(file("a.txt", "abc").getPath()), "12345".getBytes(), "text/csv");
        assertArrayEquals("12345".getBytes(), l.read());
        assertEquals(5, l.getSize());
        assertEquals("text/csv", l.getFilter().getMIME());
        assertArrayEquals("abc".getBytes(), Files.readAllBytes(l.getPath()));
    }

    @Test
    public void resourceFromClassPath() throws Exception {
        // The resource name is looked up relative to the given class, here the compiled test class
        // itself; its size must match the number of bytes read.
        final Local l = Local.Resource("LocalTest.class", LocalTest.class);
        assertEquals("LocalTest.class", l.getName());
        assertTrue(l.getSize() > 0);
        assertEquals(l.getSize(), l.read().length);
    }

    @Test
    public void fromBytesAndCreateWriteable() throws Exception {
        final Folder f = new Folder(tmp.getRoot().getPath());
        // createWriteable only resolves the path inside the folder without creating anything,
        // whereas fromBytes writes the bytes to disk.
        final Local w = Local.createWriteable(f, "w.txt");
        assertFalse(w.exists());
        assertEquals(new File(tmp.getRoot(), "w.txt").toPath(), w.getPath());
        final Local l = Local.fromBytes(f, "b.txt", "xy".getBytes());
        assertArrayEquals("xy".getBytes(), Files.readAllBytes(new File(tmp.getRoot(), "b.txt").toPath()));
        assertEquals(2, l.getSize());
    }
}

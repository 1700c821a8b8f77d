/*
 * Tests Folder against a fresh directory that the TemporaryFolder rule makes for each test. They
 * cover creating and reusing folders, temp folders, listing, writing files, making subfolders and
 * exact-name search. Each test builds a Folder from a path and then checks the disk directly with
 * java.io.File or Files.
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

public class FolderTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * The rule's root is recreated for every test, so files made in one test never show up in
     * another.
     */
    private Folder folder() {
        return new Folder(tmp.getRoot().getPath());
    }

    @Test
    public void createAndReuse() throws Exception {
        final String path = new File(tmp.getRoot(), "d").getPath();
        assertTrue(new Folder(path).create());
        assertTrue(new File(path).isDirectory());
        // A second create on an existing path must throw FileAlreadyExistsException, while Create
        // reuses it (the listing sees keep.txt) and makes the folder when it is absent ("e").
        try {
            new Folder(path).create();
            fail("existing folder created again");
        } catch (final FileAlreadyExistsException expected) { }
        Files.write(new File(path, "keep.txt").toPath(), "k".getBytes());
        assertEquals(1, Folder.Create(path).list().length);
        assertTrue(Folder.Create(new File(tmp.getRoot(), "e").getPath()).getFile().isDirectory());
    }

    @Test
    public void tempFolder() throws Exception {
        final Folder f = Folder.Temp("fm");
        assertTrue(f.isTemp());
        assertTrue(f.getFile().isDirectory());
        // A Folder built from an ordinary path is not reported as temp.
        assertFalse(folder().isTemp());
        // File.delete removes a directory only when it is empty, so this also shows Temp left the
        // folder empty.
        assertTrue(f.getFile().delete());
    }

    @Test
    public void listGivesFilesOnly() throws Exception {
        tmp.newFile("a.txt");
        tmp.newFile("b.txt");
        tmp.newFolder("sub");
        final Local[] list = folder().list();
        // Only the two files are counted; the "sub" directory is left out.
        assertEquals(2, list.length);
        for(final Local l : list) assertFalse(l.isFolder());
    }

    @Test
    public void putKeepsOrOverwrites() throws Exception {
        final Folder f = folder();
        f.put("a.txt", (byte) 1);
        // Putting a single byte under an existing name keeps the old content, so the returned file
        // still holds 1; passing true to put overwrites it with 3.
        assertArrayEquals(new byte[] { 1 }, f.put("a.txt", (byte) 2).read());
        f.put("a.txt", new byte[] { 3 }, true);
        assertArrayEquals(new byte[] { 3 }, Files.readAllBytes(new File(tmp.getRoot(), "a.txt").toPath()));
    }

    @Test
    public void putSubFolder() {
        final Folder f = folder();
        assertEquals(new File(tmp.getRoot(), "logs").toPath(), f.put("logs").getPath());
        // A leading slash is still resolved inside the folder, so "cache" lands under the root
        // rather than at the filesystem root.
        f.put("/cache");
        assertTrue(new File(tmp.getRoot(), "logs").isDirectory());
        assertTrue(new File(tmp.getRoot(), "cache").isDirectory());
    }

    @Test
    public void searchExactName() throws Exception {
        tmp.newFile("Notes.txt");
        // The lower-case folder shares the name only up to case, so search must match files only
        // and exact case, and otherwise throw with "<name> not found".
        tmp.newFolder("notes.txt");
        assertEquals("Notes.txt", folder().search("Notes.txt").getName());
        try {
            folder().search("notes.txt");
            fail("found a folder or a case-insensitive match");
        } catch (final FileNotFoundException e) {
            assertEquals("notes.txt not found", e.getMessage());
        }
    }
}

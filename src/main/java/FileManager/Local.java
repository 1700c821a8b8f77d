/*
 * Represents one file by its path and offers create, read, write, rename and delete on it, with a
 * FileFilter holding its metadata. Constructing a Local constructs its FileFilter, which may set
 * the size. create rebuilds the filter once the file exists, and writing goes through create, so
 * it only works on a file that does not exist yet. memRewrite can attach in-memory content that
 * read then returns instead of the disk content.
 */
package FileManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URI;
import java.net.URL;
import java.nio.file.FileAlreadyExistsException;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * This class contains basic functions handling with files
 */
public class Local {
    private final Path path;
    private final String name; // Name of file
    private final File file;
    /**
     * Stays -1 until a FileFilter, write or memRewrite sets it.
     */
    private long size = -1;
    private FileFilter filter;

    private byte[] bytes; // Only for Virtual Files

    public Local(final String path) {
        file = new File(path);
        this.path = new File(path).toPath();
        name = getPath().getFileName().toString();

        // Init File-Filter
        filter = new FileFilter(this);
    }

    public Local(URL url) {
        // A file URL is decoded ("%20" becomes a space) and turned into a platform path.
        this("file".equals(url.getProtocol()) ? new File(URI.create(url.toString())).getPath() : url.getPath());
    }

    public boolean exists() {
        return file.exists();
    }

    public boolean create() throws IOException {
        if (!exists()) {
            if(file.createNewFile()) {
                // The filter built by the constructor found no file; rebuilding it now picks up
                // the timestamps, the MIME type and a size of 0.
                filter = new FileFilter(this);
                return true;
            } else {
                return false;
            }
        } else {
            System.err.println("File already exists " + getPath().toString());
            return false;
        }
    }

    public boolean isFolder() {
        return file.isDirectory();
    }

    public Path getPath() { return path; }

    public String getName() {
        return name;
    }

    public void setSize(final long size) {
        this.size = size;
    }

    public long getSize() { return size; }

    public File getFile() {
        return file;
    }

    public FileFilter getFilter() { return filter; }

    /**
     *
     * @return the read file's content
     */
    public byte[] read() throws IOException {
        return bytes == null ? Files.readAllBytes(getPath()) : bytes;
    }

    public OutputStream getOutputStream() throws IOException {
        if(create()) {
            return new FileOutputStream(file);
        } else throw new FileAlreadyExistsException(this.getPath().toString());
    }

    public void write(final byte... bytes) throws IOException {
        try(final OutputStream os = getOutputStream()) {
            os.write(bytes);
        }
        // Replaces the size of 0 recorded when create rebuilt the filter.
        size = bytes.length;

    }

    public Local rename(String name) throws FileNotFoundException {
        // Keeps the current extension when the new name has none, so renaming "report.txt" to
        // "summary" gives "summary.txt".
        if(!name.contains(".") && getFilter().getExtension() != null) name += getFilter().getExtension();
        // The new name is placed in the same directory as the current file
        final File target = new File(file.getAbsoluteFile().getParentFile(), name);
        if(file.renameTo(target)) {
            // The returned Local points at the new path, while this instance keeps referring to
            // the old one.
            return new Local(target.getAbsolutePath());
        } else {
            throw new FileNotFoundException("Can't rename file to '" + name + "'");
        }
    }

    public static Local memRewrite(final Local l, final byte[] bytes, final String mime) {
        l.bytes = bytes;
        l.size = bytes.length;
        // Only the in-memory view changes; the file on disk keeps its content.
        l.filter.mime = mime;
        return l;
    }

    public static Local Resource(final String path, final Class<?> requester) {
        return new Local(requester.getResource(path));
    }

    public static Local fromBytes(final Folder f, final String name, final byte... bytes) throws IOException {
        final Local l = createWriteable(f,name);
        l.write(bytes);
        return l;
    }

    public static Local createWriteable(final Folder f, final String name) {
        // Only builds the object; nothing exists on disk until create or write is called.
        return new Local(f.getPath().toString() + File.separator + name);
    }

    public boolean delete() {
        return file.delete();
    }
}

/*
 * Wraps a directory path and builds Local file objects inside it. list scans the directory's
 * regular files, search picks one of them by exact name, and the put methods write new files or
 * create sub-folders under the same path. Folder creation tolerates an already existing directory,
 * and Temp makes a fresh directory through the platform temp-directory facility and flags it.
 */
package FileManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.FileAlreadyExistsException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Objects;

public class Folder {
    private final File file;
    private final Path path;
    private final String name;
    /**
     * Only Temp sets this to true.
     */
    private boolean temp = false;

    public Folder(final String path) {
        file = new File(path);
        this.path = new File(path).toPath();
        this.name = file.getName();
    }

    /**
     * Path of the folder
     * @return Path
     */
    public Path getPath() { return path; }
    /**
     * Name of the folder
     * @return Name
     */
    public String getName() { return name; }

    public Local[] list() {
        final ArrayList<Local> locals = new ArrayList<>();
        // listFiles returns null when the path is not a readable directory, so requireNonNull
        // throws rather than yielding an empty array; subdirectories are dropped by the isFile
        // check.
        for(final File listFile : Objects.requireNonNull(file.listFiles())) {
            if(listFile.isFile()) locals.add(new Local(listFile.getPath()));
        }
        return locals.toArray(new Local[0]);
    }

    public Local put(final String name, final byte[] bytes, final boolean overwrite) throws IOException {
        final Local l = new Local(path.toString() + File.separator + name);
        if(l.exists()) {
            if(overwrite) {
                // The old file has to go first because write only succeeds through create, which
                // refuses a file that already exists.
                l.delete();
            } else {
                System.err.println("File already exists");
                // Without overwrite the existing file is returned untouched and the given bytes
                // are discarded.
                return l;
            }
        }
        l.write(bytes);
        return l;
    }

    public Local put(final String name, byte... bytes) throws IOException {
        return put(name, bytes, false);
    }

    /**
     * Creates a sub-folder
     * @param name name/sub-path of the new folder
     * @return The new folder
     */
    public Folder put(String name) {
        // A name such as "logs" becomes path + separator + "logs", while a name already starting
        // with "/" is appended as it is.
        if(!name.startsWith("/")) name = File.separator + name;
        final Folder f = new Folder(path.toString() + name);
        // mkdir makes a single level, so a nested name like "a/b" produces no directory unless "a"
        // exists, and that false result is not reported to the caller.
        try { f.create(); } catch (final FileAlreadyExistsException ignored) { }
        return f;
    }

    /**
     * Creates the folder at the folder object's path
     * @return true if the folder was created
     * @throws FileAlreadyExistsException if the folder already exists
     */
    public boolean create() throws FileAlreadyExistsException {
        if(!file.exists()) {
            return file.mkdir();
        } else throw new FileAlreadyExistsException(this.getPath().toString());
    }

    public Local search(final String name) throws FileNotFoundException {
        // Linear scan over a fresh listing on every call; the first file whose name matches
        // exactly is returned.
        for(final Local local : list()) {
            if(local.getName().equals(name)) {
                return local;
            }
        }
        throw new FileNotFoundException(name + " not found");
    }

    /**
     * Get the file representation of the folder
     * @return file
     */
    public File getFile() {
        return file;
    }

    public boolean isTemp() { return temp; }

    //Static Methods
    public static Folder Create(final String path) {
        final Folder f = new Folder(path);
        try { f.create(); }
        catch (final FileAlreadyExistsException ignored) { }
        return f;
    }

    public static Folder Temp(final String prefix) throws IOException {
        final Folder f = new Folder(Files.createTempDirectory(prefix).toAbsolutePath().toString());
        f.temp = true;
        return f;
    }
}

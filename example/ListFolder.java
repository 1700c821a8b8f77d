import FileManager.FileFilter;
import FileManager.Folder;
import FileManager.Local;

/**
 * Prints name, size, extension, MIME type and last-modified date of each file in a folder
 */
public class ListFolder {
    public static void main(final String[] args) {
        if(args.length != 1) {
            System.err.println("Usage: java -cp target/classes example/ListFolder.java DIR");
            System.exit(2);
        }
        for(final Local l : new Folder(args[0]).list()) {
            final FileFilter filter = l.getFilter();
            System.out.println(l.getName() + "\t" + l.getSize() + "\t" + filter.getExtension() + "\t"
                    + filter.getMIME() + "\t" + filter.getLastModifiedTime());
        }
    }
}

/*
 * Reads the basic attributes of an existing regular file wrapped by a Local and keeps its
 * timestamps, extension and probed MIME type, and pushes the file size back into that Local. For a
 * folder or a missing file nothing is read, so the dates and extension stay null and the MIME type
 * stays "text/plain".
 */
package FileManager;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.Date;

/**
 * File Filter for #{@link FileManager.Local}
 */
public class FileFilter {
    protected String mime; // Multi-Purpose Internet Mail Extension
    private Local file;
    private String extension;
    private Date lastModifiedTime, lastAccessTime, creationTime;

    public FileFilter(final Local file) {
        // This default is kept when the file is skipped; probeContentType below may replace it
        // with null when it cannot determine a type.
        mime = "text/plain";

        if(!file.isFolder() && file.exists()) {
            try {
                this.file = file;
                final BasicFileAttributes attrs =
                        Files.readAttributes(file.getPath(), BasicFileAttributes.class);

                creationTime = new Date(attrs.creationTime().toMillis());
                lastAccessTime = new Date(attrs.lastAccessTime().toMillis());
                lastModifiedTime = new Date(attrs.lastModifiedTime().toMillis());
                file.setSize(attrs.size());

                if(file.getName().contains(".")) {
                    final String[] filename = file.getName().split("\\.");
                    // The last dot-separated piece is used, so "archive.tar.gz" gives ".gz", while
                    // a name without a dot leaves the extension null.
                    extension = "." + filename[filename.length - 1];
                }
                mime = Files.probeContentType(file.getPath());
            } catch (IOException e) { e.printStackTrace(); }
        }
    }

    public String getExtension() { return extension; }

    public Date getLastModifiedTime() { return lastModifiedTime; }
    public Date getLastAccessTime() { return lastAccessTime; }
    public Date getCreationTime() { return creationTime; }

    public String getMIME() { return mime; }
}

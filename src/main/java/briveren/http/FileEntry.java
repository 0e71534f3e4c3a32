/*
 * Plain holder pairing a name with a File, built as in the usage line above; the fields are public
 * as well as exposed by getters.
 */
package briveren.http;

import java.io.File;

/**
 * new FileEntry(fileName, new File(filePath));
 */
public class FileEntry {
    public File file;
    public String name;

    public FileEntry(String name, File file) {
        this.name = name;
        this.file = file;
    }

    public File getFile() {
        return file;
    }

    public String getName() {
        return name;
    }
}

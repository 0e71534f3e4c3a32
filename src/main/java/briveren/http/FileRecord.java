/*
 * Pairs a string key with a File object.
 */
package briveren.http;

import java.io.File;

public class FileRecord {
    public String key;
    public File file;

    public FileRecord(String key, File file) {
        this.key = key;
        this.file = file;
    }
}

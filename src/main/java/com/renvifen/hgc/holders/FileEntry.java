/*
 * Pairs a file with an int position, both set at construction and read back through getters only.
 */
package com.renvifen.hgc.holders;

import java.io.File;

public class FileEntry {
    private int position;
    private File file;

    public FileEntry(int position, File file) {
        this.position = position;
        this.file = file;
    }

    public File getFile() {
        return file;
    }

    public int getPosition() {
        return position;
    }
}

/*
 * Holds one video File for the list adapters; the file is set once and only read back.
 */
package com.drarelia.allformatsaxvideos.Model;

import java.io.File;

/**
 * One video file on the device.
 */
public class Files {
    File file;

    public Files(File file) {
        this.file = file;
    }

    public File getFile() {
        return file;
    }
}

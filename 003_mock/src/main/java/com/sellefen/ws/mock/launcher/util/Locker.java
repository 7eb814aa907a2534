/*
 * Creates, tests and deletes a file named "locked" in a given directory; the launcher refuses to
 * start while that file exists.
 */
package com.sellefen.ws.mock.launcher.util;

import java.io.File;
import java.io.IOException;

/**
 *
 * Marks a running server with a lock file.
 *
 */
public class Locker {

    private File file;

    private static final String FILE_NAME = "locked";

    public Locker(File rootPath) {
        file = new File(rootPath, FILE_NAME);
    }

    public boolean isLocked() {
        return null != file && file.exists();
    }

    public void lock() {
        try {
            if (null != file) {
                // The boolean result and any IOException are dropped, so lock() never reports
                // whether the file was made.
                file.createNewFile();
            }
        } catch (IOException e) {
        }
    }

    public void unlock() {
        // The existence check makes repeated unlock calls do nothing.
        if (isLocked()) {
            file.delete();
        }
    }
}

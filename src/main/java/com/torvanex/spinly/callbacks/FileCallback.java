package com.torvanex.spinly.callbacks;

import java.io.File;

/**
 * Receives the file a background save produced, or null when the save failed.
 */
public interface FileCallback {
    /**
     * Implementations must check file for null before reading or sharing it.
     */
    void onFileReady(File file);
}

package com.lormetra.indicators.utils.java;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * File helpers.
 */
public class FileUtils {

    /**
     * The whole content of the file; an empty array when it cannot be read.
     */
    public static byte[] fileToBytes(File file) {
        byte[] bytes = new byte[(int) file.length()];
        try (FileInputStream in = new FileInputStream(file)) {
            int offset = 0;
            int read;
            while (offset < bytes.length && (read = in.read(bytes, offset, bytes.length - offset)) != -1) {
                offset += read;
            }
        } catch (IOException e) {
            return new byte[0];
        }
        return bytes;
    }
}

/*
 * Helpers for attachment files kept in a folder under external storage. They check whether a file
 * exists in that folder, turn a byte count into a readable size string, and pull the name or
 * extension out of a path.
 */
package utils;

import android.os.Environment;

import java.io.File;
import java.text.DecimalFormat;

/**
 * Util for files
 */

public class FileUtils {

    public static File attachementRootPath = new File(Environment.getExternalStorageDirectory(), "Higher");
    public static String attachementRootPathString = Environment.getExternalStorageDirectory() + "/Higher";

    /**
     * Check If file exist
     *
     * @param fileName
     * @return
     */
    public static boolean isFileExist(String fileName) {
        File file = new File(attachementRootPath.getAbsolutePath() + "/" + fileName);
        if (file.exists()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Get size of fotmatted text
     *
     * @param Size
     * @return
     */

    public static String getStringSizeLengthFile(long Size) {

        DecimalFormat df = new DecimalFormat("0.0");


        float sizeKb = 1024.0f;
        float sizeMb = sizeKb * sizeKb;
        float sizeGb = sizeMb * sizeKb;
        float sizeTerra = sizeGb * sizeKb;

        // Sizes below one megabyte are always shown in KB: 1536 bytes gives 1536/1024 = 1.5 and
        // prints 1.5 KB, and 0 prints 0.0 KB. Sizes of a terabyte or more fall through to the
        // empty string.
        if (Size < sizeMb)
            return df.format(Size / sizeKb) + " KB";
        else if (Size < sizeGb)
            return df.format(Size / sizeMb) + " MB";
        else if (Size < sizeTerra)
            return df.format(Size / sizeGb) + " GB";

        return "";
    }

    /**
     * Get file extension
     *
     * @param fileOriginalName
     * @param isNeedToUpper
     * @return
     */

    public static String getExtension(String fileOriginalName, boolean isNeedToUpper) {
        // With no dot, lastIndexOf gives -1 and the +1 makes it 0, so the whole name is returned;
        // report.pdf yields pdf, or PDF when upper case is requested.
        String extension = fileOriginalName.substring(fileOriginalName.lastIndexOf(".") + 1);
        if (isNeedToUpper)
            return extension.toUpperCase();
        else
            return extension;
    }


    public static String getFileNameFromPath(String path) {
        return new File(path).getName();
    }


}

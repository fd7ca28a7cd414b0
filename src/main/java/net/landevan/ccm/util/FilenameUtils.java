/*
 * Splits path strings using both '/' and '\\' as separators, so the last separator bounds the file
 * name and a dot counts as an extension only after it. getBaseName chains getName and
 * removeExtension, and null input gives null or -1.
 */
package net.landevan.ccm.util;

public final class FilenameUtils {

    public static String getBaseName(String filename) {
        return removeExtension(getName(filename));
    }

    public static String getName(String filename) {
        if (filename == null) {
            return null;
        }
        int i = indexOfLastSeparator(filename);
        return filename.substring(i+1);
    }

    public static int indexOfExtension(String filename) {
        if (filename == null) {
            return -1;
        }
        int extensionPos = filename.lastIndexOf('.');
        int lastSeparator = indexOfLastSeparator(filename);
        // A dot before the last separator belongs to a directory: "a.b/c" has its dot at 1 and
        // separator at 3, so -1.
        return lastSeparator > extensionPos ? -1 : extensionPos;
    }

    public static int indexOfLastSeparator(String filename) {
        if(filename == null) {
            return -1;
        }
        int lastUnixPos = filename.lastIndexOf('/');
        int lastWindowsPos = filename.lastIndexOf('\\');
        return Math.max(lastUnixPos, lastWindowsPos);
    }

    public static String removeExtension(String filename) {
        if (filename == null) {
            return null;
        }
        int index = indexOfExtension(filename);
        if (index==-1) {
            return filename;
        } else {
            return filename.substring(0, index);
        }
    }

}

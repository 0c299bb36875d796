package io.runex;

import java.io.File;
import java.net.URISyntaxException;

/**
 * The main class
 *
 */
public class Program {

    /**
     * The main method, entry point of this application
     *
     * @param args
     *            command line arguments
     */
    public static void main(String[] args) {
        try {
            // The frame shows itself in its constructor, and Swing keeps the window alive after
            // main returns.
            new RepairFrame();
        } catch (URISyntaxException e) {
            // An invalid guide URI ends startup here with no window shown.
            e.printStackTrace();
        }
    }

    /**
     * Gets the path to the Runex config folder.
     *
     * <p>The path should resolve to <i>~/.runex/</i> on Unix machine or
     * <i>.runex\</i> in the user home folder on Windows systems.</p>
     *
     * @return the path to the Runex config folder
     */
    public static String getRunexPath() {
        return ensureDirectory(".runex");
    }

    /**
     * Gets the path to the Runex data folder.
     *
     * <p>The path should resolve to <i>~/.runex-data/</i> on Unix machine or
     * <i>.runex-data\</i> in the user home folder on Windows systems.</p>
     *
     * @return the path to the Runex data folder
     */
    public static String getRunexDataPath() {
        return ensureDirectory(".runex-data");
    }

    /**
     * Ensures the <i>~/&lt;dirName&gt;/</i> or <i>&lt;dirName&gt;\</i>
     * directory is exists.
     *
     * <p>If it doesn't exists, tries to make it.</p>
     *
     * @return the full path to the directory or null if it
     *      couldn't make it
     */
    private static String ensureDirectory(String dirName) {
        final String userHome = System.getProperty("user.home");
        final String fileSep = System.getProperty("file.separator");
        // Always ends with a separator, e.g. "/home/u" + "/" + ".runex" + "/" gives
        // "/home/u/.runex/".
        String path = userHome + fileSep + dirName + fileSep;
        File f = new File(path);
        if (!f.exists()) {
            // mkdir creates only the last level, so this needs the home folder to exist already.
            if (!f.mkdir()) {
                return null;
            }
        }

        return path;
    }

    /**
     * Recursively deletes a file.
     *
     * @param f
     *          The <code>File</code> object to be removed
     * @return <code>true</code> if successful (the file has been removed),
     *          otherwise <code>false</code>
     */
    public static boolean deleteRecursively(File f) {
        if (f.exists()) {
            File[] files = f.listFiles();
            if (files != null) {
                for (File file : files) {
                    if (file.isDirectory()) {
                        // Results for children are ignored; only the final delete of f decides the
                        // return value.
                        deleteRecursively(file);
                    } else {
                        file.delete();
                    }
                }
            }
        }

        // Removes f itself as well, and returns false when f did not exist.
        return f.delete();
    }
}

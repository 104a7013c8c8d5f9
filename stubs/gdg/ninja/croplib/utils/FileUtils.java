// Stand-in for the croplib image cropper (gdg.ninja.croplib): file helpers.
package gdg.ninja.croplib.utils;

import java.io.File;

public class FileUtils {

    /**
     * Returns the file at path, creating its parent folders.
     */
    public static File newFile(String path) {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        return file;
    }
}

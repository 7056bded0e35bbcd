/*
 * Turns a path string into derived name parts. The constructor keeps the raw path, then loadFile
 * wraps it in a File and fills the absolute path, the parent, the directory flag and, last, the
 * file name split into base name and extension. Only the base name is exposed.
 */
package fs.tree;

import java.io.File;

public class FileInfo {

    private boolean directory;
    private File file;
    private String sourcePath;
    private String fullPath;
    private String absolutePath;
    private String extension;
    private String baseName;
    private String fileName;
    private String parentPath;

    public FileInfo(String path) {
        sourcePath = path;
        loadFile(path);
    }

    private void parseName(File file) {

        String name;
        String temp = file.getAbsolutePath();

        // Splits on '/' when the absolute path has one, otherwise on backslashes, and keeps the
        // last segment.
        if (temp.contains("/")) {
            String[] parts = temp.split("/");
            name = parts[parts.length - 1];
        } else {
            String[] parts = temp.split("\\\\");
            name = parts[parts.length - 1];
        }

        fileName = name;
        // The last dot decides the split, so "archive.tar.gz" gives base "archive.tar" and
        // extension "gz", while ".nomedia" gives an empty base and extension "nomedia".
        int dotPos = name.lastIndexOf(".");

        if (dotPos != -1) {
            baseName = name.substring(0, dotPos);
            extension = name.substring(dotPos + 1);
        } else {
            baseName = name;
            extension = "";
        }
    }

    private void loadFile(String path) {
        File file = new File(path);
        // The flag is reset before checkDirectory, which can only ever set it to true.
        directory = false;
        this.file = file;

        fullPath = this.file.getAbsolutePath();
        absolutePath = fullPath;

        resolveParent(file);
        checkDirectory(file);
        parseName(file);
    }

    private void checkDirectory(File file) {
        if (file.isDirectory()) {
            directory = true;
        }
    }

    private void resolveParent(File file) {
        parentPath = file.getParent();
    }

    public String getBaseName() {
        return baseName;
    }
}

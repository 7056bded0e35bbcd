/*
 * Lists and extracts archive items through the stream type i and the item type g returned by its
 * b() method. Each call opens the file afresh, most pass encoding to b(String), and items are
 * stepped through with b() until it returns null, with a() used as each item's path. extractAll
 * writes every item under destDir while driving a progress dialog. The public extractEntry looks
 * for one exact name and falls back once to retryExtract. Both write through the protected
 * extractEntry, which refuses any path that staysInDestDir puts outside the target folder. The
 * fields busy, cancelled, items and totalCount come from ArchiveReader and are shared across
 * calls.
 */
package app.archive.zlib;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import archive.base.ArchiveReader;
import archive.util.ErrorReporter;
import net.a.a.g;
import net.a.a.i;

public class ZlibController extends ArchiveReader {
    Context context = null;
    private String encoding;

    /**
     * Number of items extractAll has handed to extractEntry in its latest run; it is reset to 0 at
     * each start.
     */
    public int entryCount;

    public ZlibController(Context appContext, String encoding) {
        this.context = appContext;
        // encoding must not be null because length() is called on it; an empty string falls back
        // to UTF-8.
        if (encoding.length() == 0) {
            this.encoding = "UTF-8";
        } else {
            this.encoding = encoding;
        }
    }

    // second attempt after extractEntry failed
    private String retryExtract(String srcFileName, String destDir, String entryName, int index, boolean makeDestDir) {
        // Repeats the steps of the public extractEntry on a fresh stream. A failure here is only
        // logged and gives null, so there is at most one retry.
        Log.w("ZlibController", "압축 해제 다시 시도");
        busy = true;
        i zipFile = null;
        try {
            char destLastCh = destDir.charAt(destDir.length() - 1);

            // A missing trailing separator is added in the style the path already uses, so
            // "/sd/out" becomes "/sd/out/". A path with no separator is left as it is, and an
            // empty one makes charAt throw.
            if(destDir.contains("/") && destLastCh != '/') {
                destDir = destDir + "/";
            } else if(destDir.contains("\\") && destLastCh != '\\') {
                destDir = destDir + "\\";
            }

            File fDest = new File(destDir);
            // The destination is created only when makeDestDir is set.
            if (makeDestDir) {
                fDest.mkdirs();
            }

            File file = new File(srcFileName);
            zipFile = new i(new FileInputStream(file));
            zipFile.b(encoding);
            g zipEntry = null;

            // Skips forward until b() yields null or an item whose a() equals entryName exactly;
            // null means no item matched.
            do {
                zipEntry = zipFile.b();
            } while (zipEntry != null && zipEntry.a().compareTo(entryName) != 0);

            if (zipEntry != null) {
                File tempFile = extractEntry(zipEntry, destDir, zipFile);
                // A zero-length result counts as failure, so an empty file gives null even though
                // it was written.
                if (tempFile != null && tempFile.length() != 0) {
                    items[index] = tempFile.getPath();
                    busy = false;
                    return tempFile.getPath();
                }
            }
            busy = false;
            return null;
        } catch(Exception ex) {
            Log.e(ZlibController.class.getSimpleName(), ex.getMessage());
        } finally {
            try {
                if (zipFile != null) {
                    zipFile.close();
                }
            } catch (IOException e3) {
                e3.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public int extractAll(ProgressDialog waitDialog) {
        File file = new File(archivePath);

        if(file.exists()) {
            File dest = new File(destDir);
            // mkdir makes only the last folder level. When parents are missing it fails, and
            // mkdirs below then makes the whole chain.
            if (dest.mkdir()) {
                Log.d("ZlibController", "폴더가 생성됨");
            }

            if (!dest.exists()) {
                dest.mkdirs();
            }

            // progressCount starts at 1 and is set after each item, so after the third item the
            // dialog shows 3.
            int progressCount = 1;
            entryCount = 0;
            i zipFile = null;
            try {
                zipFile = new i(new FileInputStream(file));
                zipFile.b(encoding);
                busy = true;

                while (true) {
                    g zipEntry = zipFile.b();
                    // A cancel that is already set before the first item breaks out here, and the
                    // method then returns 0.
                    if (zipEntry == null || cancelled) {
                        busy = false;
                        zipFile.close();
                        break;
                    } else{
                        entryCount++;
                        extractEntry(zipEntry, destDir, zipFile);
                        waitDialog.setProgress(progressCount);
                        progressCount++;
                        if(cancelled){
                            busy = false;
                            zipFile.close();
                            return -1;
                        }
                    }
                }
            } catch (FileNotFoundException e2) {
                // Failures also set totalCount: -3 for a missing file, -1 for other I/O errors.
                totalCount = -3;
                e2.printStackTrace();
                return -1;
            } catch (IOException e3) {
                totalCount = -1;
                e3.printStackTrace();
                return -1;
            } catch (Exception e3) {
                e3.printStackTrace();
                return -1;
            } finally {
                try {
                    if (zipFile != null) {
                        zipFile.close();
                    }
                } catch (IOException e3) {
                    e3.printStackTrace();
                }
            }
            return 0;
        }
        // -1 also when the archive file does not exist, as when extraction fails or cancellation
        // is noticed right after an entry.
        return -1;
    }

    /**
     * Item names are appended to destDirPath directly, so it should end with a separator; the
     * bytes written come from zipFile.read for the current item.
     */
    protected File extractEntry(g zipEntry, String destDirPath, i zipFile) throws IOException {
        String parentDir;
        FileOutputStream fos = null;
        File entFile;
        try {
            // The check runs before any folder or file is made, so a rejected name such as "../x"
            // leaves nothing on disk.
            if (!staysInDestDir(destDirPath, new File(destDirPath + zipEntry.a()))) {
                throw new IOException("Entry is outside of the target dir: " + zipEntry.a());
            }
            // Both separator styles are handled. lastIndexOf > 0 skips names with no separator or
            // with one only at index 0; for example, "a/b/c.jpg" makes the folder "a/b".
            if (zipEntry.a().lastIndexOf("/") > 0) {
                parentDir = zipEntry.a().substring(0, zipEntry.a().lastIndexOf("/"));
                new File(destDirPath + parentDir).mkdirs();
            }
            if (zipEntry.a().lastIndexOf("\\") > 0) {
                parentDir = zipEntry.a().substring(0, zipEntry.a().lastIndexOf("\\"));
                new File(destDirPath + parentDir).mkdirs();
            }

            entFile = new File(destDirPath + zipEntry.a());
            // A directory entry has no data; its folder was made above.
            if (zipEntry.a().endsWith("/")) {
                return entFile;
            }
            fos = new FileOutputStream(entFile);
            byte[] buffer = new byte[8192];

            while (true) {
                // The loop ends only when read returns -1; a read of 0 bytes just loops again.
                int bytesRead = zipFile.read(buffer);
                if (bytesRead == -1) {
                    break;
                }
                fos.write(buffer, 0, bytesRead);
            }
        } catch (Exception e) {
            // Any failure sets totalCount to -1 before rethrowing. The finally block still closes
            // the output file and ignores errors from that close.
            totalCount = -1;
            throw e;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception e2) {
                }
            }
        }

        return entFile;
    }

    private static boolean staysInDestDir(String destDirPath, File target) throws IOException {
        // Appending "_" and taking the parent gives the folder that a name joined to destDirPath
        // would land in, with or without a trailing separator: "/sd/out/" gives "/sd/out", and
        // "/sd/out" gives "/sd".
        File base = new File(destDirPath + "_").getAbsoluteFile().getParentFile().getCanonicalFile();
        String basePath = base.getPath();
        // The trailing separator stops a sibling such as "/sd/out2/x" from passing as inside
        // "/sd/out"; the endsWith test avoids doubling it for a root such as "/".
        if (!basePath.endsWith(File.separator)) {
            basePath = basePath + File.separator;
        }
        // Both sides are canonical, so "/sd/out/../x" resolves to "/sd/x" and fails the test.
        return target.getCanonicalPath().startsWith(basePath);
    }

    @Override
    public String extractEntry(String srcName, String destDir, String entryName, int index, boolean makeDestDir) {
        // Returns the written path and records it in items[index]; items is sized in listImages,
        // so index must lie within it.
        busy = true;
        i zipFile = null;
        try {
            char destLastCh = destDir.charAt(destDir.length() - 1);

            // The path is normalized exactly as in retryExtract; an empty destDir throws here and
            // goes straight to the retry.
            if(destDir.contains("/") && destLastCh != '/') {
                destDir = destDir + "/";
            } else if(destDir.contains("\\") && destLastCh != '\\') {
                destDir = destDir + "\\";
            }

            File fDest = new File(destDir);
            if (makeDestDir) {
                fDest.mkdirs();
            }

            File file = new File(srcName);
            zipFile = new i(new FileInputStream(file));
            zipFile.b(encoding);
            g zipEntry = null;

            do {
                zipEntry = zipFile.b();
            } while (zipEntry != null && zipEntry.a().compareTo(entryName) != 0);

            if (zipEntry != null) {
                File tempFile = extractEntry(zipEntry, destDir, zipFile);
                if (tempFile != null && tempFile.length() != 0) {
                    items[index] = tempFile.getPath();
                    busy = false;
                    return tempFile.getPath();
                }
            }
            busy = false;
            return null;
        } catch(Exception ex) {
            Log.e(ZlibController.class.getSimpleName(), ex.getMessage());
            // The retry opens its own stream while this one is still open, and this finally block
            // closes the first stream only after the retry returns.
            return retryExtract(srcName, destDir, entryName, index, makeDestDir);
        } finally {
            try {
                if (zipFile != null) {
                    zipFile.close();
                }
            } catch (IOException e3) {
                e3.printStackTrace();
            }
        }
    }

    @Override
    public ArrayList listImages(File file) {
        busy = true;
        i zipFile = null;
        long zipSize = 0;
        try {
            zipFile = new i(new FileInputStream(file));
            zipFile.b(encoding);

            ArrayList<String> list = new ArrayList();
            g zipEntry = null;
            try {
                while (true) {
                    zipEntry = zipFile.b();
                    if (zipEntry == null) {
                        break;
                    }
                    // zipSize sums each item's b() only so the total can be logged if listing
                    // breaks off.
                    zipSize += zipEntry.b();
                    // Cancelling returns null rather than the names gathered so far.
                    if (cancelled) {
                        return null;
                    }
                    String fileName = zipEntry.a();
                    if (isImageFile(fileName)) {
                        list.add(fileName);
                    }
                }
            } catch (Exception ze) {
                // An error partway through is only logged, and the names found before it are still
                // returned.
                Log.e("Error FileName", zipEntry == null ? "" : zipEntry.a());
                Log.e("Error Cause", ze.getMessage());
                Log.e("Size", zipSize + "");
                ze.printStackTrace();
            }

            // items gets two more slots than there are images; extractEntry later fills
            // items[index].
            items = new String[list.size()+2];

            busy = false;
            return list;
        } catch (Exception ex) {
            // Reaching here means the stream could not be set up. The error is reported, and null
            // is returned after finally closes any stream.
            ex.printStackTrace();
            System.out.println("getZipEntryFileName() Cause : " + ex.getMessage());
            ErrorReporter.reportError(ex, null);
        } finally {
            try {
                if (zipFile != null) {
                    zipFile.close();
                }
            } catch (IOException ex) {
                ex.printStackTrace();
                System.out.println("getZipEntryFileName() Cause : " + ex.getMessage());
                ErrorReporter.reportError(ex, null);
            }
        }

        busy = false;
        return null;
    }

    @Override
    public ArrayList listEntries(File file) {
        busy = true;
        FileInputStream zipFile = null;
        try {
            zipFile = new FileInputStream(file);
        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
            busy = false;
            return null;
        }
        i zis = new i(zipFile);
        zis.b(encoding);
        ArrayList<String> list = new ArrayList();

        try {
            while (true) {
                g ent = zis.b();
                // Cancelling, or an IOException, ends the listing quietly and returns the names
                // read so far.
                if (ent == null || cancelled) {
                    break;
                }
                list.add(ent.a());
            }
        } catch (IOException e2) {
        } finally {
            try {
                zis.close();
            } catch (IOException e) {
            }
        }

        busy = false;
        return list;
    }

    @Override
    public int countEntries(String name) {
        busy = true;
        i zis = null;
        int totalItems = 0;
        try {
            File toCheck = new File(name);
            FileInputStream zipFile = new FileInputStream(toCheck);
            zis = new i(zipFile);
            // An error partway through returns the count reached so far, for example 0 when the
            // file cannot be opened.
            while (zis.b() != null) {
                totalItems++;
            }
            try {
                zis.close();
            } catch (IOException ex) {
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                if (zis != null) {
                    zis.close();
                }
            } catch (IOException ex) {
            }
        } catch (Throwable th) {
            // Errors that are not Exceptions still close the stream and are then rethrown.
            try {
                zis.close();
            } catch (IOException ex) {
            }
            throw th;
        }

        busy = false;
        return totalItems;
    }

    /**
     * Reads only the first entry name and reports whether its bytes, in the archive's name
     * charset, are valid UTF-8; a missing file, an IOException or an empty archive gives false.
     */
    public boolean checkFirstEntry(String name) {
        FileInputStream zipFile = null;
        try {
            File toCheck = new File(name);
            zipFile = new FileInputStream(toCheck);
        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
            return false;
        }
        i zis = new i(zipFile);
        zis.b(encoding);
        try {
            g ent = zis.b();
            if (ent == null) {
                return false;
            }
            String fileName = ent.a();
            Log.i("ZlibController", "FileName : "+fileName);
            // For an unknown charset name, getBytes throws UnsupportedEncodingException, which is
            // an IOException, so it is caught below and gives false.
            return isValidUtf8(fileName.getBytes(encoding));
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                zis.close();
                zipFile.close();
            } catch (IOException e2) {
                e2.printStackTrace();
            }
        }
    }
}

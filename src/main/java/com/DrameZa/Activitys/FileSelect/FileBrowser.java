/*
 * Drives the file-selection screen: it lists folders and the files whose extension is in the
 * filter, moves between folders and a list of storage roots, and starts loading, extraction and
 * bookmark dialogs. A load runs as a chain: checkSpaceAndLoad shows a loading dialog,
 * TempFileCleaner runs, LoadStartCallback starts the FileRead thread, and loadSelectedFile either
 * opens the viewer at once or loads through FileLoader first. Listener and callback classes hold
 * this browser and read or write its package fields (currentDirectory, selectedFilePath,
 * imageList, progressDialog, cancelled), so these act as shared state between the UI thread and
 * worker threads.
 */
package com.DrameZa.Activitys.FileSelect;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.DrameZa.Activitys.FileSelect.bookmark.Bookmark;
import com.DrameZa.Activitys.FileSelect.bookmark.BookmarkAdapter;
import com.DrameZa.Activitys.FileSelect.bookmark.BookmarkDatabase;
import com.DrameZa.Activitys.FileSelect.filedialog.CacheStorage;
import com.DrameZa.Activitys.FileSelect.filedialog.FileInfo;
import com.DrameZa.Activitys.FileSelect.filedialog.FileInformationDialog;
import com.DrameZa.Activitys.FileSelect.filedialog.FileLoader;
import com.DrameZa.Activitys.FileSelect.filedialog.StorageUtil;
import com.DrameZa.Activitys.FileSelect.filedialog.ZipContentDialog;
import com.DrameZa.Activitys.Image.View.ImageViewActivity;
import com.DrameZa.Activitys.Image.cleanup.TempFileCleaner;
import com.DrameZa.UI.main.recent.RecentFileDao;
import com.DrameZa.database.DatabaseAccess;
import com.DrameZa.database.DbConstants;
import com.DrameZa.tutorial.SampleDownloader;
import com.DrameZa.tutorial.TutorialManager;
import com.DrameZaPlus.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

import archive.base.ArchiveManager;
import fs.tree.FileTree;
import app.sort.strings.StringSorter;
import app.logging.LogcatCollector;

public class FileBrowser {
    /**
     * Static, so a path set before this browser exists is still seen. onStorageReady uses it to
     * start a load, and loadSelectedFile consumes it and sets it back to null.
     */
    private static String pendingFilePath = null;
    /**
     * Assigned on the FileRead thread, so a cancel can arrive before it exists;
     * CancelLoadClickListener checks for null.
     */
    FileLoader fileLoader;
    ArchiveManager unzipper;
    /**
     * Shown in the path label and saved as the current folder. It differs from currentDirectory at
     * the storage root, where it is "/" or the storage root path while currentDirectory is "".
     */
    String currentPath;
    int lastIndex = 0;
    /**
     * Stays "UTF-8" until loadTextEncoding reads the stored option. It is passed to archive
     * handling and to the viewer as "CharSet".
     */
    String textEncoding = "UTF-8";
    String selectedFilePath;
    TutorialManager tutorialManager;
    FileTree cancelToken;
    private int lastClickedPosition;
    private Handler handler;
    /**
     * Prefix for every item path built as currentDirectory + "/" + name.
     */
    String currentDirectory;
    String currentFileName;
    FileSelectController activityHost;
    protected final int viewMode = 1;
    /**
     * Shared by two uses: showEncodingDialog stores the checked index here, and both viewer
     * launches send it as "SelectedItemPosition".
     */
    int selectedPosition;
    private final int hiddenMode = 0;
    private final int defaultSortOrder = 0;
    /**
     * 0 lets loadSelectedFile check the cache before loading. openSelectedFile sets 1, and
     * loadSortOption copies the stored IsSort value into it.
     */
    int noSort = 0;
    /**
     * Backing list of entryAdapter. Rows are plain names, with ".." first inside a folder, except
     * in the storage-root lists, where rows are absolute paths.
     */
    private ArrayList entryNames;
    private ArrayList extensionFilter;
    private FileListAdapter entryAdapter;
    Activity activity;
    String renameTarget;
    EditText renameInput;
    private ArrayList fileNames = new ArrayList();
    private ArrayList folderNames = new ArrayList();
    /**
     * null means no list. FileLoader or a folder scan fills it, loadSelectedFile clears it at the
     * start of each load, and openImageViewer drops it above 1000 entries.
     */
    ArrayList imageList = null;
    private Thread fileReadThread;
    /**
     * Reset by openFile. Set by both cancel handlers, and read when a load fails.
     */
    boolean cancelled = false;
    private boolean busy = false;
    /**
     * One Runnable instance serves every FileRead thread this browser starts.
     */
    private Runnable readRunnable = new FileReadRunnable(this);
    /**
     * One field serves the loading, folder-scan and extraction dialogs, so dismissProgress and
     * loadSelectedFile act on whichever was created last.
     */
    ProgressDialog progressDialog;

    public FileBrowser(FileSelectController controller) {
        activityHost = controller;
        // The activity must come from the host before initialize, which reads views, resources and
        // the database.
        activity = activityHost.getActivity();

        initialize();
    }

    private void loadTextEncoding() {
        DatabaseAccess db = new DatabaseAccess();
        Cursor cursor;
        cursor = null;
        try {
            // Reads OptionValue of the TextEncoding row from the first options table.
            cursor = db.queryRowsIn(DbConstants.tableNames[0], "OptionValue", "OptionName", "TextEncoding");
            // The cursor starts before the first row, so it moves before reading, and only the row
            // at position 0 is taken. An empty result makes isAfterLast true at once, so the loop
            // is skipped and "UTF-8" stays.
            while (!cursor.isAfterLast()) {
                cursor.moveToNext();
                if (cursor.getPosition() == 0) {
                    textEncoding = cursor.getString(0);
                }
            }
        } catch (Exception e1) {
            new LogcatCollector().start();
            e1.printStackTrace();
        } finally {
            db.close();
            cursor.close();
        }
        // An empty stored value makes the user pick an encoding in a dialog that Back cannot
        // close.
        if (textEncoding.equals("")) {
            showEncodingDialog();
        }
    }

    final void extractAll() {
        // Hands ArchiveManager the horizontal dialog built in showUnzipProgress so it can report
        // progress there.
        unzipper.extractAll(progressDialog);
    }

    //이미지 뷰어 실행
    private void openImageViewer() {
        DisplayMetrics displayMetrics = new DisplayMetrics();

        // The screen size in pixels is read here and sent as DisplayWidth and DisplayHeight.
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        int displayWidth = displayMetrics.widthPixels;
        int displayHeight = displayMetrics.heightPixels;

        //이미지 리스트가 너무 클경우 초기화한다.
        if (imageList != null && imageList.size() > 1000)
            imageList = null;

        Intent intent = new Intent(activity, ImageViewActivity.class);
        intent.putExtra("filePath", selectedFilePath);
        intent.putExtra("ImageList", imageList);
        intent.putExtra("NoSort", noSort);
        intent.putExtra("DisplayWidth", displayWidth);
        intent.putExtra("DisplayHeight", displayHeight);

        // No list means Cache=true. Examples: the cache path of loadSelectedFile, which reaches
        // here with imageList null, or a list of 1500 entries that was dropped above.
        if (imageList == null || imageList.size() <= 0)
            intent.putExtra("Cache", true);
        intent.putExtra("CharSet", textEncoding);
        intent.putExtra("SelectedItemPosition", selectedPosition);

        activityHost.launchActivity(intent);
    }

    //커스텀 프로그레스 다이얼로그 설정
    private void showUnzipProgress() {
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage(activity.getString(R.string.FileDialog_startUnzipThread_Title));
        // The maximum is the archive's entry count, so progress advances per entry.
        int entryCount = unzipper.countEntries();
        progressDialog.setMax(entryCount);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setTitle(activity.getString(R.string.FileDialog_Extracting_Title));
        // Back does not close this dialog; only the negative button (CancelUnzipListener) can stop it.
        progressDialog.setCancelable(false);
        DialogInterface.OnClickListener listener = new CancelUnzipListener(this);
        progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, activity.getString(R.string.String_Cancel), listener);
        progressDialog.show();
        // The thread starts only after the dialog is shown, because extraction reports into
        // progressDialog.
        startUnzipThread();
    }

    private void startUnzipThread() {
        new Thread(new UnzipTask(this), "Unzip").start();
    }

    final void startFileReadThread() {
        // The thread is kept in a field so that code can compare Thread.currentThread() with it.
        fileReadThread = new Thread(readRunnable, "FileRead");

        fileReadThread.start();
    }

    //파일읽기
    final void loadSelectedFile() {
        // Runs on the FileRead thread. It saves currentPath as the current folder, then either
        // opens the viewer straight from the cache check or loads through FileLoader.
        imageList = null;
        try {
            CacheStorage cacheStorage = new CacheStorage();
            cacheStorage.saveCurrentFolder(activity, currentPath);
            int cacheState;
            // The cache check is made only when noSort is 0. A pending path first replaces
            // currentFileName and is consumed once. cacheState 0 skips FileLoader: the dialog
            // closes and the viewer opens with imageList still null.
            if (noSort == 0) {
                if (getPendingFilePath() != null) {
                    currentFileName = new FileInfo(getPendingFilePath()).getFileName();
                    setPendingFilePath(null);
                }
                cacheState = cacheStorage.getCacheState(currentFileName);
                if (cacheState == 0) {
                    progressDialog.dismiss();
                    recordHistoryAndOpen();
                    return;
                }
            }
            FileListCallback callback = new FileListCallback(this);
            fileLoader = new FileLoader(activity);
            // The result is read right after load returns, on this same thread.
            fileLoader.load(selectedFilePath, textEncoding, imageList, progressDialog, handler, noSort, callback);

            // The viewer opens only if the load was not cancelled and the loader's path still
            // equals selectedFilePath. Otherwise nothing opens.
            if (fileLoader.isCancelled() == false && fileLoader.getCurrentPath().compareTo(selectedFilePath) == 0) {
                imageList = fileLoader.getFiles();
                recordHistoryAndOpen();
            }
        } catch (Exception e1) {
            new LogcatCollector().start();
            e1.printStackTrace();
            // Any failure closes the dialog and reports through the handler, not from this thread:
            // 102 after a user cancel, otherwise 101.
            progressDialog.dismiss();
            if (cancelled)
                handler.sendEmptyMessage(102);
            else
                handler.sendEmptyMessage(101);
        }
    }

    private void recordHistoryAndOpen() {
        if (Thread.currentThread() == fileReadThread) {
        }

        // The recent-files entry is written before the viewer starts.
        new RecentFileDao().saveRecent(selectedFilePath);
        openImageViewer();
    }

    private void showLoadingDialog() {
        // A dialog already on screen is reused, so calls made back to back show one dialog.
        if (progressDialog == null || !progressDialog.isShowing()) {
            progressDialog = new ProgressDialog(activity);
            progressDialog.setTitle("Loading..");
            progressDialog.setMessage(activity.getString(R.string.FileDialog_FileLoaing_Content));
            // Back is disabled. The Cancel button's handler calls cancel(), which also runs
            // LoadCancelListener.
            progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, activity.getString(R.string.String_Cancel), new CancelLoadClickListener(this));
            progressDialog.setCancelable(false);
            progressDialog.setOnCancelListener(new LoadCancelListener(this));
            progressDialog.show();
        }
    }

    private void startLoadingTask() {
        // The read thread is not started here. LoadStartCallback starts it once TempFileCleaner
        // reports completion.
        new TempFileCleaner(0, new LoadStartCallback(this)).start();
    }


    private DialogInterface.OnClickListener createDeleteBookmarkListener(final Bookmark bookmark) {
        return new BookmarkDeleteListener(this, bookmark);
    }



    public static String getPendingFilePath() {
        return pendingFilePath;
    }



    protected void openFolderInViewer(File selectedFolder) {
        DisplayMetrics displayMetrics = new DisplayMetrics();

        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        int displayWidth = displayMetrics.widthPixels;
        int displayHeight = displayMetrics.heightPixels;

        Intent intent = new Intent(activity, ImageViewActivity.class);
        // Folder mode: filePath is the folder itself and the list comes from a scan. Cache=false
        // is added only when that list is empty.
        intent.putExtra("Folder Mode", true);
        intent.putExtra("filePath", selectedFolder.getAbsolutePath());
        intent.putExtra("ImageList", imageList);
        intent.putExtra("NoSort", noSort);
        intent.putExtra("DisplayWidth", displayWidth);
        intent.putExtra("DisplayHeight", displayHeight);

        if (imageList == null || imageList.size() <= 0)
            intent.putExtra("Cache", false);

        intent.putExtra("CharSet", textEncoding);
        intent.putExtra("SelectedItemPosition", selectedPosition);

        activityHost.launchActivity(intent);
    }


    public static void setPendingFilePath(String pendingFilePath) {
        FileBrowser.pendingFilePath = pendingFilePath;
    }

    //선택된 파일 압축해제 준비
    private void openFile(String name, File selectedFile) {
        // Each opened file gets a fresh ArchiveManager.
        createUnzipper();
        currentFileName = name;

        selectedFilePath = currentDirectory + "/" + name;
        // Clears a cancel left over from an earlier load, so the error path reports 101 rather
        // than 102.
        cancelled = false;

        FileOpener fileOpener = new FileOpener(this, currentPath, currentDirectory);
        fileOpener.openFile(selectedFilePath, selectedFile);
    }

    //폴더 또는 파일 목록 열기
    private void openEntry(String name, String path) {
        File selectedFile = new File(path);
        // ".." goes to the parent of currentDirectory. For "/" getParent is null, which
        // enterParentDirectory turns into the storage list.
        if (name.compareTo("..") == 0) {
            File parentDir = new File(currentDirectory);
            enterParentDirectory(parentDir.getParent());
            return;
        }
        if (selectedFile.isDirectory()) {
            enterDirectory(selectedFile.getAbsolutePath());
        } else {
            openFile(name, selectedFile);
        }
    }

    //선택된 폴더 리스트에 추가
    private void addReadableFolders(File[] folders) {
        // Adds absolute paths, not names, of folders that are readable and list at least one
        // entry. entryNames is not cleared here; callers clear it first.
        int length = folders.length;
        int i = 0;
        while (i < length) {
            File subFile = folders[i];
            if (subFile.canRead() && subFile.listFiles().length > 0)
                entryNames.add(subFile.getAbsolutePath());
            i++;
        }
        entryAdapter.notifyDataSetChanged();
    }

    //파일 목록 추가
    private void populateFileList(File[] newFiles) {
        fileNames.clear();
        folderNames.clear();
        if (newFiles != null) {
            int length = newFiles.length;
            int i = 0;
            while (i < length) {
                File file = newFiles[i];

                FileInfo fileInfo = new FileInfo(file);
                boolean fileFound = false;
                // With no filter, fileFound stays false and only folders are kept. The match is
                // exact after lowercasing, so an extension "JPG" matches "jpg".
                if (extensionFilter != null) {
                    String fileExtension = fileInfo.getExtension().toLowerCase();
                    Iterator iterator = extensionFilter.iterator();
                    while (iterator.hasNext()) {
                        String extension = (String) iterator.next();
                        if (fileExtension.compareTo(extension) == 0) {
                            fileFound = true;
                            break;
                        }
                    }
                }
                if (file.isDirectory()) {
                    folderNames.add(file.getName());
                } else if (fileFound) {
                    fileNames.add(file.getName());
                }
                i++;
            }
            StringSorter sort = new StringSorter();
            // sortStrings returns the list to use, so both fields are reassigned. Folders then
            // files are appended after what entryNames already holds, such as "..".
            folderNames = sort.sortStrings(folderNames);
            fileNames = sort.sortStrings(fileNames);

            entryNames.addAll(folderNames);
            entryNames.addAll(fileNames);
        }
        // Also when the folder cannot be listed: the caller has already changed entryNames.
        entryAdapter.notifyDataSetChanged();
    }

    //파일 경로 표시
    private void showCurrentPath(String path) {
        // Sets only currentPath and the path label; callers set currentDirectory.
        currentPath = path;
        ((TextView) activity.findViewById(R.id.FileDialog_CurrentPath)).setText(currentPath);
    }

    void saveTextEncoding(String encoding) {
        // The field changes before the write, so the chosen encoding is used in this session even
        // if the update fails.
        textEncoding = encoding;
        DatabaseAccess db = new DatabaseAccess();
        try {
            db.updateOption(DbConstants.tableNames[0], "OptionValue", encoding, "Where OptionName in ('TextEncoding')");
        } catch (Exception e) {
            new LogcatCollector().start();
            e.printStackTrace();
        } finally {
            db.close();
        }

    }

    //압축 해제 확인 다이얼로그를 보여준다.
    private void confirmExtract(String name) {
        DialogHelper.showUnzipDialog(this, name);
    }

    //폴더 이동
    void enterDirectory(String path) {
        // Order matters: showCurrentPath sets currentPath first, and updateFreeSpace reads it.
        showCurrentPath(path);
        updateFreeSpace();

        currentDirectory = path;
        currentPath = path;
        // listFiles returns null when the path cannot be listed. Then only the error dialog shows,
        // and the entries on screen stay as they were.
        File[] newFiles = new File(path).listFiles();

        if (newFiles == null) {
            DialogHelper.showMessageDialog(activity, activity.getString(R.string.FileDialog_AccessError_Title),
                    activity.getString(R.string.FileDialog_AccessError_Message));
        } else {
            entryNames.clear();

            // For "/" and "/mnt" the listing is replaced by two fixed entries: external storage
            // and "/Removable", listed by full path as in the memory list, so currentDirectory is
            // empty. currentPath becomes "/". Every other folder gets a ".." entry.
            if (isNotRootPath(currentPath)) {
                entryNames.add("..");
                populateFileList(newFiles);
            } else {
                currentPath = "/";
                currentDirectory = "";

                newFiles = new File[2];
                newFiles[0] = new File(Environment.getExternalStorageDirectory().getAbsolutePath());
                newFiles[1] = new File("/Removable");
                addReadableFolders(newFiles);
            }
        }
    }

    //폴더 이동가능여부
    private boolean isNotRootPath(String path) {
        // Exact match, so "/mnt/" or "/MNT" are treated as ordinary folders.
        return !path.equals("/") && !path.equals("/mnt");
    }

    //파일이름 바꾸기 다이얼로그
    private void showRenameDialog(int position) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
        EditText inputText = new EditText(activity);

        String inputName = (String) entryAdapter.getItem(position);

        // The adapter item is a name in the current folder. The target is its full path.
        renameTarget = currentDirectory + "/" + inputName;

        inputText.setText(inputName);
        // Kept on the browser, because RenameListener receives only the browser.
        renameInput = inputText;

        dialog.setView(inputText);
        dialog.setTitle(activity.getString(R.string.FileDialog_ShowInputDialog_Title));
        DialogInterface.OnClickListener listener = new RenameListener(this);
        dialog.setPositiveButton(activity.getString(R.string.String_Confirm), listener);

        dialog.setNegativeButton(activity.getString(R.string.String_Cancel), null);
        dialog.show();
    }

    final void showToast(int stringId) {
        Toast.makeText(activity, activity.getString(stringId), Toast.LENGTH_SHORT).show();
    }

    //북마크 삭제 다이얼로그
    final void showDeleteBookmarkDialog(int position) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
        dialog.setTitle(R.string.FileDialog_Delete_This_From_Bookmark_Title);
        // The bookmark comes from the drawer list's adapter, so position must index the list shown
        // there now.
        ListView lv = (ListView) activityHost.getActivity().findViewById(R.id.FileDialog_Bookmark_ListView);
        final Bookmark bookmark = (Bookmark) lv.getAdapter().getItem(position);
        dialog.setMessage(String.format("%s = %s\n%s = %s",
                activity.getString(R.string.FileDialog_DeleteBookmark_Message_Name),
                bookmark.name,
                activity.getString(R.string.FileDialog_DeleteBookmark_Message_Path),
                bookmark.path));
        DialogInterface.OnClickListener listener = createDeleteBookmarkListener(bookmark);
        dialog.setPositiveButton(R.string.FileDialog_FolderBookmark_Delete_Text, listener);
        dialog.setNegativeButton(R.string.String_Cancel, null);
        dialog.show();
    }




    private void initialize() {
        // Set before loadTextEncoding, which may open the encoding dialog; that dialog overwrites
        // this value.
        selectedPosition = 0;
        loadTextEncoding();
        // The handler must exist before setupFileAdapter posts ApkChecker to it.
        createHandler();
        loadExtensionFilter();
        setupFileAdapter();


        activity.findViewById(R.id.FileDialog_CurrentPath).setSelected(true);
    }

    private void setupFileAdapter() {
        handler.postDelayed(new ApkChecker(activity), 2000);

        entryNames = new ArrayList();
        // The adapter wraps entryNames itself, so clearing or adding to entryNames and then
        // calling notifyDataSetChanged redraws the list.
        entryAdapter = new FileListAdapter(activity, R.layout.layout_filedialoglist, entryNames, this);
        activityHost.showAdapter(entryAdapter);
        // Starts at the external storage root. Nothing is listed until enterDirectory or
        // onStorageReady runs.
        currentPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        entryAdapter.notifyDataSetChanged();
        tutorialManager = TutorialManager.create(activity);
    }


    private void createHandler() {
        // Created on the constructor's thread. loadSelectedFile posts the error codes 101 and 102
        // to it from the worker thread.
        handler = new ErrorMessageHandler(activity);
    }


    //기존에 열려있던 폴더로 이동
    private void restoreLastDirectory() {
        CacheStorage cacheStorage = new CacheStorage();
        String savedFolder = cacheStorage.getCurrentFolder(activity, Environment.getExternalStorageDirectory().getAbsolutePath(), currentPath);
        // Falls back to the external storage root when no folder was saved.
        if (savedFolder != null)
            enterDirectory(savedFolder);
        else
            enterDirectory(Environment.getExternalStorageDirectory().getAbsolutePath());
    }

    final void clearCache() {
        CacheStorage cacheStorage = new CacheStorage();
        cacheStorage.clearCache(activity);
    }

    private void loadExtensionFilter() {
        // Entries are lowercase to match the lowercased extension compared in populateFileList.
        extensionFilter = new ArrayList();
        extensionFilter.add("zip");
        extensionFilter.add("rar");
        extensionFilter.add("7z");
        extensionFilter.add("jpg");
        extensionFilter.add("bmp");
        extensionFilter.add("gif");
        extensionFilter.add("png");
        extensionFilter.add("pdf");
        extensionFilter.add("txt");
        extensionFilter.add("text");
    }

    private void loadSortOption() {
        DatabaseAccess db = new DatabaseAccess();
        Cursor cursor = null;
        try {
            // Same cursor pattern as loadTextEncoding, for the IsSort option. A non-numeric value
            // is caught and leaves noSort unchanged.
            cursor = db.queryRows(DbConstants.tableNames[0], "OptionValue", "where OptionName in ('IsSort')");
            while (!cursor.isAfterLast()) {
                cursor.moveToNext();
                if (cursor.getPosition() == 0) {
                    noSort = Integer.parseInt(cursor.getString(0));
                }
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } finally {
            cursor.close();
            db.close();
        }
    }

    private void createUnzipper() {
        unzipper = new ArchiveManager(activity);
    }


    //파일상세정보 다이얼로그
    void showFileProperties(int position) {
        FileInformationDialog dialog = new FileInformationDialog(activity);
        String selectedName = (String) entryAdapter.getItem(position);
        dialog.showFileInfo(selectedName, currentDirectory);
        dialog.show();
    }

    void openItemAt(int position, long id) {
        // Remembered so that onStorageReady can select this row again.
        lastClickedPosition = position;
        String fileName = (String) entryAdapter.getItem(position);
        // In a storage-root list currentDirectory is "" and the item is already absolute, so "/" +
        // "/storage/emulated/0" gives "//storage/emulated/0". java.io.File collapses the doubled
        // slash.
        String path = currentDirectory + "/" + fileName;
        openEntry(fileName, path);
    }

    public FileSelectController getActivityHost() {
        return activityHost;
    }


    //압축파일 또는 폴더내용  다이얼로그
    void showArchiveContents(int position) {
        String selectedName = (String) entryAdapter.getItem(position);
        // Built from currentPath rather than currentDirectory.
        File file = new File(currentPath + "/" + selectedName);

        unzipper = new ArchiveManager(activity);
        unzipper.open(selectedName, textEncoding);
        ArrayList arrayList = unzipper.listEntries(file);
        // null from listEntries means the entries could not be read, and an error dialog shows
        // instead of the content list.
        if (arrayList == null) {
            DialogHelper.showMessageDialog(activity, "Error", "Some Error ouccured");
        } else {
            new ZipContentDialog(activity, arrayList).show();
        }
    }

    void startExtraction(String name) {
        currentFileName = name;

        FileInfo fileInfo = new FileInfo(currentFileName);
        String folderName = fileInfo.getBaseName();
        // Example: at currentPath "/sdcard/Books", name "comic.zip" with base name "comic"
        // extracts /sdcard/Books/comic.zip into /sdcard/Books/comic/.
        String extractDir = currentPath + "/" + folderName + "/";
        String archivePath = currentPath + "/" + currentFileName;
        unzipper = new ArchiveManager(activity, archivePath, extractDir, name, textEncoding);

        showUnzipProgress();
    }

    public void openTutorialFolder() {
        // Acts only while the tutorial runs. It opens the folder of the tutorial's sample archive,
        // then shows the tutorial's current step.
        if (tutorialManager.isTutorialAccepted()) {
            enterDirectory(new File(SampleDownloader.sampleZipPath).getParentFile().getAbsolutePath());
            tutorialManager.showCurrentStep();
        }
    }

    void refreshFilelist(String path) {
        enterDirectory(path);
    }

    void confirmExtractAt(int position) {
        String fileName = (String) entryAdapter.getItem(position);
        confirmExtract(fileName);
    }

    //상위 폴더로 이동, 저장소 루트이면 메모리 선택 목록을 보여준다.
    void enterParentDirectory(String path) {
        // "/" has no parent: the storage list is shown instead.
        if (path == null) {
            showMemoryRoot();
            return;
        }
        showCurrentPath(path);

        currentDirectory = path;
        currentPath = path;
        // Unlike enterDirectory, a null listing gets no error dialog. populateFileList skips null,
        // so only ".." is shown.
        File[] newFiles = new File(path).listFiles();
        entryNames.clear();

        // Case-insensitive: "/mnt", "/MNT" and "/Removable" all switch to the storage list, which
        // replaces the path just shown.
        String lowerPath = path.toLowerCase();
        if (!lowerPath.equals("/mnt") && !lowerPath.equals("/removable")) {
            entryNames.add("..");
            populateFileList(newFiles);
        } else {
            showMemoryRoot();
        }
    }

    void showMemoryRoot() {
        // Lists storage roots by absolute path with currentDirectory "", as in enterDirectory's
        // root case. The title shows the select-memory text instead of free space.
        entryNames.clear();
        String rootPath = StorageUtil.getStorageRootPath();
        showCurrentPath(rootPath);
        activityHost.setTitleById(R.string.FileDialog_SelectMemory_Text);

        currentDirectory = "";
        File[] rootPaths = StorageUtil.listStorageRoots();
        addReadableFolders(rootPaths);
    }

    void promptRename(int position) {
        showRenameDialog(position);
    }

    public void openSelectedFile(String fileName) {
        // noSort 1 makes loadSelectedFile skip its cache check, and checkSpaceAndLoad(1) loads
        // even when space is short.
        noSort = 1;

        createUnzipper();

        currentFileName = fileName;

        selectedFilePath = currentDirectory + "/" + fileName;

        checkSpaceAndLoad(1);
    }

    void confirmDeleteCache() {
        DialogHelper.showDeleteCacheDialog(activity, new ClearCacheListener(this));
    }


    void confirmDeleteFile(int position) {
        String selectedName = (String) entryAdapter.getItem(position);
        // Set before the dialog opens, because DeleteListener receives only the browser.
        selectedFilePath = currentDirectory + "/" + selectedName;

        AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
        DialogInterface.OnClickListener listener = new DeleteListener(this);

        dialog.setTitle(selectedName);
        dialog.setMessage(activity.getString(R.string.FileDialog_deleteFile_Title));
        dialog.setPositiveButton(activity.getString(R.string.String_Yes), listener);
        dialog.setNegativeButton(activity.getString(R.string.String_No), null);
        dialog.show();
    }

    public String getItemName(int position) {
        return (String) entryAdapter.getItem(position);
    }

    void updateFreeSpace() {
        File pathFile = new File(currentPath);
        // File.getFreeSpace returns 0 for a path that names no partition, so the title then shows
        // 0MB.
        long freeSpace = pathFile.getFreeSpace();
        // Integer division: 1,572,864,000 bytes gives 1500, which %,d prints as 1,500.
        long sizeInMB = freeSpace / 1024 / 1024;
        activityHost.setTitleText(String.format("%s<%s%,dMB>", activity.getString(R.string.FileDialog_ActivityTitle),
                activity.getString(R.string.FileDialog_Free_Space),
                sizeInMB));
    }

    void showEncodingDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
        dialog.setTitle(activity.getString(R.string.FileDialog_SelectTextEncodingOption_Title));

        String[] encodingOptions = activity.getResources().getStringArray(R.array.FileDialog_EncodingOption_Value);
        // Flag trick: the value becomes 0 when a match is found, and the ternary then takes the
        // index where the loop stopped. A match at i = 2 checks item 2. Without a match the flag
        // stays 1, so 0 is used.
        int selectedOptionIndex = 1;
        int i = 0;
        while (i < encodingOptions.length) {
            if (textEncoding.compareTo(encodingOptions[i]) == 0) {
                selectedOptionIndex = 0;
                break;
            }
            i++;
        }
        // 현재 인코딩을 찾지 못하면 첫 번째 항목을 선택한다.
        selectedOptionIndex = selectedOptionIndex != 0 ? 0 : i;
        // OK without a new choice confirms the checked one.
        selectedPosition = selectedOptionIndex;
        dialog.setCancelable(false);
        DialogInterface.OnClickListener listener = new EncodingSelectListener(this);
        String[] choiceStrings = activity.getResources().getStringArray(R.array.FileDialog_EncodingOptions_Name);

        dialog.setSingleChoiceItems(choiceStrings, selectedOptionIndex, listener);
        // The list shows names, while the confirm handler receives the value array.
        DialogInterface.OnClickListener confirmListener = new EncodingConfirmListener(this, encodingOptions);
        dialog.setPositiveButton("OK", confirmListener);
        dialog.show();
    }

    //여유공간확인
    void checkSpaceAndLoad(int skipSpaceCheck) {
        String root = Environment.getExternalStorageDirectory().getAbsolutePath();
        boolean insufficientSpace = !FileUtils.isSizeSufficient(root, currentDirectory, selectedFilePath);
        // skipSpaceCheck 1 loads anyway. Any other value shows the no-space dialog when space is
        // short, and nothing loads.
        if (insufficientSpace && skipSpaceCheck != 1) {
            DialogHelper.showMessageDialog(activity, activity.getString(R.string.FileDialog_NoFreeSpaceAlter_Title),
                    activity.getString(R.string.FileDialog_NoFreeSpaceAlter_Message));
        } else {
            if (Thread.currentThread() == fileReadThread) {
            }
            // Dialog first, then cleanup; the read thread starts only after TempFileCleaner
            // completes.
            showLoadingDialog();
            startLoadingTask();
        }
    }


    void resetAdapter() {
        // A new adapter over the same entryNames list.
        entryAdapter = new FileListAdapter(activity, R.layout.layout_filedialoglist, entryNames, this);
        activityHost.showAdapter(entryAdapter);
    }


    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    void finishScreen() {
        activityHost.finishWithResult();
    }

    public void scanFolderAsync(int position) {
        String fileName = (String) entryAdapter.getItem(position);
        String path = currentDirectory + "/" + fileName;
        File selectedFolder = new File(path);
        // The dialog stays until ImageListCallback dismisses it, whether or not images are found.
        showLoadingDialog();
        FolderScanner scanner = new FolderScanner(selectedFolder, new ImageListCallback(this, selectedFolder));
        scanner.start();
    }


    public void onStorageReady() {
        // The storage root is listed first. The saved folder is restored only when the tutorial
        // is not running. A pending file then loads with skipSpaceCheck 1.
        File[] files = Environment.getExternalStorageDirectory().listFiles();
        currentDirectory = Environment.getExternalStorageDirectory().getAbsolutePath();
        populateFileList(files);
        if (tutorialManager.isTutorialAccepted() == false)
            restoreLastDirectory();

        // Selects the row last opened with openItemAt.
        activityHost.selectListItem(lastClickedPosition);

        if (getPendingFilePath() != null) {
            selectedFilePath = getPendingFilePath();
            checkSpaceAndLoad(1);
        }
    }

    public void addBookmark(int position) {
        String bookmarkName = (String) entryAdapter.getItem(position);
        // Uses the same "/" join as openItemAt. The bookmark list is reloaded afterwards.
        String bookmarkPath = currentDirectory + "/" + bookmarkName;
        BookmarkDatabase db = BookmarkDatabase.getInstance(null);
        db.addBookmark(bookmarkName, bookmarkPath);
        // Each caller closes the database after its call and gets it again through getInstance the
        // next time.
        db.close();
        activityHost.refreshBookmarks();
    }

    public void reloadCurrent() {
        // Lists currentPath again, then reloads the IsSort option into noSort.
        enterDirectory(currentPath);
        loadSortOption();
    }


    public void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }


    public void saveCurrentFolder() {
        CacheStorage cacheStorage = new CacheStorage();
        cacheStorage.saveCurrentFolder(activity, currentPath);
    }

    public String getCurrentPath() {
        return currentPath;
    }

    public String getCurrentDirectory() {
        return currentDirectory;
    }



    public void onPause() {
    }

    public View.OnClickListener createBookmarkRefreshListener() {
        return new BookmarkRefreshListener(this);
    }

    public void refreshBookmarks() {
        BookmarkDatabase bookmarkDatabase = BookmarkDatabase.getInstance(null);
        // Bookmarks are read and the database is closed before any views are built.
        ArrayList bookmarks = bookmarkDatabase.getBookmarks();
        bookmarkDatabase.close();

        int bookmarkCount = bookmarks.size();

        // The empty-list label shows only when there are no bookmarks.
        if (bookmarkCount <= 0) {
            activityHost.getActivity().findViewById(R.id.FileDialog_No_Bookmark_TextView).setVisibility(View.VISIBLE);
        } else {
            activityHost.getActivity().findViewById(R.id.FileDialog_No_Bookmark_TextView).setVisibility(View.GONE);
        }

        ListView bookmarkListView = (ListView) activityHost.getActivity().findViewById(R.id.FileDialog_Bookmark_ListView);
        BookmarkAdapter adapter = new BookmarkAdapter(activity, bookmarks);
        bookmarkListView.setAdapter(adapter);
        // The same list feeds the adapter and the click listener, so a row position selects the
        // matching Bookmark.
        bookmarkListView.setOnItemClickListener(new BookmarkItemClickListener(this, bookmarks));
        // The long-click handler gets only the browser. showDeleteBookmarkDialog reads the
        // bookmark back from this list's adapter.
        bookmarkListView.setOnItemLongClickListener(new BookmarkLongClickListener(this));
        adapter.notifyDataSetChanged();
    }


}

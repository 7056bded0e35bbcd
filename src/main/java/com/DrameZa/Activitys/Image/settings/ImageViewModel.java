/*
 * Holds the image viewer's page state (file list, current index, current path and direction) and
 * drives page loading for the presenter. After setPresenter, initialize reads the intent and sets
 * up either folder mode, where PageNavigator shows list entries directly, or archive mode, with an
 * ArchiveManager, an optional cached file list and a saved read position. In archive mode showPage
 * starts a PreloadThread for nearby pages. It then shows a page at once if PageFiles finds it on
 * disk, or else starts a CacheLoaderThread whose callback sets currentPath and clears isLoading.
 * Helper classes in this package read and write its package-private fields directly.
 */
package com.DrameZa.Activitys.Image.settings;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.widget.LinearLayout;

import app.storage.StorageUtils;
import archive.base.ArchiveManager;
import com.DrameZa.AppConfig;
import com.DrameZa.Activitys.FileSelect.filedialog.CacheStorage;
import com.DrameZa.Activitys.FileSelect.filedialog.FileInfo;
import com.DrameZa.Activitys.Image.View.ImageViewActivity;
import com.DrameZa.Activitys.Image.ViewConponent.ImageViewPort;
import com.DrameZa.Activitys.Image.cleanup.DeleteProgressDialog;
import com.DrameZa.Activitys.Image.presenter.ImageIntentParams;
import com.DrameZa.Activitys.Image.presenter.ImageViewPresenter;
import com.DrameZa.Activitys.Image.loader.LoaderQueue;
import com.DrameZa.Activitys.Image.loader.PreloadThread;
import com.DrameZa.Activitys.Image.loader2.CacheLoaderThread;
import com.DrameZa.Activitys.Image.storage.PageFiles;
import com.DrameZa.Activitys.Image.utils.ImageLoader;
import com.DrameZa.Activitys.Image.utils.ViewOptions;
import com.DrameZa.Activitys.Image.utils.touch.TouchListener;
import com.DrameZa.util.DebugHelper;
import com.DrameZaPlus.R;

import java.io.File;
import java.util.ArrayList;

public class ImageViewModel {

	/**
	 * Static, so one value is shared by every ImageViewModel; this class only stores it for
	 * callers to read.
	 */
	private static int heightReduction = 0;

	/**
	 * Zero-based index into fileList of the page being shown; showNextPage can briefly push it to
	 * fileList.size() before EndOfFileDialog pulls it back.
	 */
	int currentIndex;
	/**
	 * Page names taken from the intent, or from the CacheStorage cache file when useFileList is
	 * set; its elements are cast to String wherever they are read.
	 */
	ArrayList fileList;

	public static int getHeightReduction() {
		return heightReduction;
	}

	public static void setHeightReduction(int reduction) {
		heightReduction = reduction;
	}

	private PageNavigator navigator = null;
	private Rect cropRect;
	private ImageSize cropSize;
	private ArchiveManager archive;
	private LoaderQueue pageCache;
	private PreloadThread pageLoader;
	/**
	 * Path of the image the presenter draws; PageNavigator, showPage and both path callbacks set
	 * it.
	 */
	String currentPath = null;
	private boolean folderMode = false;
	private boolean useFileList;
	private boolean imageLoading = false;
	private String filePath;
	private String cachePath;
	private String charSet;
	private int sortMode;
	private String archiveName;
	private ImageSize lastSize;
	private ViewOptions viewOptions;
	ImageViewPresenter presenter;

	/**
	 * Direction of the last move, true for next and false for previous; it is passed to
	 * refreshImage and to each PreloadThread.
	 */
	boolean goingForward;
	Activity activity;
	private DeleteProgressDialog deleteProgress;
	/**
	 * True while a CacheLoaderThread started by loadPage runs; showPage returns early until
	 * PageLoadSuccessListener clears it.
	 */
	boolean isLoading;
	MultiWindowHelper multiWindow;

	/**
	 * Replaces the intent's list with the one read from the cache file for this archive's name,
	 * but only when the intent asked for the cache.
	 */
	private void loadFileList(FileInfo info) {
		if (useFileList) {
			fileList = new CacheStorage().readCacheFile(info.getFileName());
		}
	}

	/**
	 * Folder mode pages through the intent's file list with PageNavigator. Otherwise pages come
	 * from an archive through ArchiveManager.
	 */
	private void initViewer(Activity host) {
		if (isFolderMode()) {
			navigator = new PageNavigator(this);
		} else {			
			cachePath = StorageUtils.getImageCachePath();
			FileInfo info = new FileInfo(filePath);
			archive = new ArchiveManager(activity,
					filePath, cachePath
					, info.getExtension(),
					charSet);

			// The list must be final here, because updateReadProgress and setItemCount both read
			// its size.
			loadFileList(info);
			// Moves currentIndex to the saved reading position before any page is shown.
			updateReadProgress();
			archive.setItemCount(fileList.size());
			pageCache = new LoaderQueue();
		}
	}

	/**
	 * Copies the launch parameters out of the intent; the file list read here may later be
	 * replaced by loadFileList in archive mode.
	 */
	private void readIntent(Intent intent) {
		ImageIntentParams ip = new ImageIntentParams(intent);

		fileList = ip.getImageList();
		filePath = ip.getFilePath();

		folderMode = ip.getFolderMode();
		charSet = ip.getCharSet();
		sortMode = ip.getNoSort();
		useFileList = ip.getCache();
		archiveName = ip.getFileName();
	}

	/**
	 * Returns the full display width and height from the default display's metrics.
	 */
	private ImageSize getScreenSize(Activity activity) {
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int width = metrics.widthPixels;
		int height = metrics.heightPixels;
		return new ImageSize(width, height);
	}

	private void loadPage(int index) {

		// 마지막 페이지 이면 불러오는 것을 취소
		if (index >= fileList.size()) {
			// An index at or past the end starts no load; this only hides the progress message the
			// caller showed.
			presenter.hideProgress();
		} else {

			// 파일 불러오기
			new CacheLoaderThread(archive, filePath,
					(String) fileList.get(index), index,
					new PageLoadSuccessListener(this)).start();

			// Blocks further showPage calls until PageLoadSuccessListener hears back, with a path
			// or with a failure.
			isLoading = true;
		}
	}

	/**
	 * Builds, but does not start, a PreloadThread centred on index; each caller starts it.
	 */
	private void startPageLoader(int index) {
		long mem = Runtime.getRuntime().totalMemory();
		long max = Runtime.getRuntime().maxMemory();

		// Bytes to megabytes by integer division, e.g. 33554432 becomes 32.
		mem /= (1024 * 1024);
		max /= (1024 * 1024);

		DebugHelper.logDebug("ImageViewModel", mem + "MB  Max : " + max + "MB");

		// A heap limit of 32 MB or less keeps 3 preloaded pages, a larger one keeps 8; e.g.
		// maxMemory of 64 MB gives 8.
		int cache = max <= 32 ? 3 : 8;

		pageLoader = new PreloadThread(filePath, fileList, index,
				archive, new PageLoadLogger(this), goingForward,
				cache, pageCache);
	}

	/**
	 * In archive mode, replaces currentIndex with the position saved for this archive's name, page
	 * count and file length; folder mode keeps the index as it is.
	 */
	private void updateReadProgress() {
		if (!isFolderMode()) {
			ImageLoader il = new ImageLoader();
			File f = new File(filePath);
			currentIndex = il.readSavedPosition(f.getName(), fileList.size(),
					currentIndex, f.length());
		}
	}

	/**
	 * Safe to call from loader threads, because the toast is posted to the UI thread.
	 */
	final void showLoadError() {
		Activity a = presenter.getActivity();
		a.runOnUiThread(new ErrorToastRunnable(this, a));
	}

	/**
	 * Posted to the UI thread because showNextPage may run off it, and the dialog must be built on
	 * the UI thread.
	 */
	private void showEndOfFile() {
		presenter.getActivity().runOnUiThread(new EndOfFileDialog(this));
	}

	/**
	 * deleteProgress exists only after initialize has run.
	 */
	public void showDeleteProgress(Activity host) {
		deleteProgress.showDialog(host);
	}

	/**
	 * Edges missing from the intent become 0, and a missing crop width or height becomes -1.
	 */
	public void readCropRect(Intent intent) {
		cropRect = null;
		Rect rect = new Rect();
		rect.top = intent.getIntExtra("RECT_TOP", 0);
		rect.bottom = intent.getIntExtra("RECT_BOTTOM", 0);

		rect.left = intent.getIntExtra("RECT_LEFT", 0);
		rect.right = intent.getIntExtra("RECT_RIGHT", 0);

		int width = intent.getIntExtra("CROP_WIDTH", -1);
		int height = intent.getIntExtra("CROP_HEIGHT", -1);
		cropSize = new ImageSize(width, height);

		cropRect = rect;
	}

	/**
	 * setPresenter must be called first, because presenter.getActivity() is used here.
	 */
	public void initialize(Intent intent, Activity host) {
		// Set before initViewer, which passes this field rather than host to ArchiveManager.
		activity = host;
		readIntent(intent);
		getScreenSize(host);
		// Runs after readIntent, since it depends on folderMode, filePath, charSet and the file
		// list.
		initViewer(host);

		viewOptions = new ViewOptions(host);
		viewOptions.loadOptions();

		isLoading = false;
		deleteProgress = new DeleteProgressDialog();
		// Built from the presenter's activity, so setPresenter must come first; initMultiWindow
		// must run later to register its state listener.
		multiWindow = new MultiWindowHelper(presenter.getActivity());
	}

	/**
	 * Stored as the fallback that getDisplaySize uses while the view port still reports a width of
	 * 0.
	 */
	public void setViewportSize(int width, int height) {
		lastSize = new ImageSize(width, height);
	}

	public void setCropRect(Rect rect) {
		this.cropRect = rect;
	}

	public void setPresenter(ImageViewPresenter presenter) {

		this.presenter = presenter;
	}

	public void setCropSize(ImageSize cropSize) {
		this.cropSize = cropSize;
	}

	public void setImageLoading(boolean loading) {
		imageLoading = loading;
	}

	public void stopPageLoader() {
		// Folder mode starts no page loader.
		if (pageLoader != null)
			pageLoader.cancel();
	}

	/**
	 * 이미지파일을 로드합니다. 파일이 캐시 폴더에 존재하면, 즉시 표시합니다. 존재하지 않으면,
	 * CacheLoaderThread를 호출하여, 이미지 적재를 시도합니다.
	 * 
	 * 이미지를 불러오면, 현재 이미지의 경로를 갱신합니다.
	 */
	public void showPage(int index) {
		// 이미 페이지가 로드 중인 상태 
		if (isLoading) {
			DebugHelper.logDebug("ImageViewModel", "파일 로딩 중");
			return;
		}

		// Recorded before either branch, so PageNavigator and the loaders work on the requested
		// page.
		currentIndex = index;

		// Folder mode has no archive: the page path is shown as it is.
		if (isFolderMode()) {
			navigator.showPage(index);
			return;
		}

		// 다음 페이지 미리 불러오기
		startPageLoader(index);
		// A new PreloadThread starts on each accepted call; stopPageLoader cancels only the one
		// currently held in pageLoader.
		pageLoader.start();

		// The cache path may be null, which is handled below; loadPageIfExists decides whether the
		// page is already on disk.
		String cachePath = archive.getItem(index);
		if (PageFiles.loadPageIfExists(cachePath, (String) fileList.get(index),
				archive, index)) {
			DebugHelper.logDebug("ImageViewModel", cachePath + "캐시 파일이 존재함");
			// If the first lookup gave null, the path is asked for again after loadPageIfExists
			// has run.
			if (cachePath == null) {
				cachePath = archive.getItem(index);
			}
			currentPath = cachePath;

			// The page is already on disk, so it is drawn at once without setting isLoading.
			presenter.refreshImage(goingForward);
		}
		// 현재 이미지 불러오기
		else {
			DebugHelper.logDebug("ImageViewModel", "loadAt() else 부분");
			// Touch input is detached while the page loads in the background.
			presenter.detachTouchListener();
			loadPage(index);
		}
	}

	/**
	 * Bundles the file list and the launch parameters read from the intent into an
	 * ImageLayoutInfo.
	 */
	public ImageLayoutInfo createLayoutInfo() {

		return new ImageLayoutInfo(fileList, filePath, charSet,
				sortMode, useFileList, archiveName);
	}

	public int getCurrentIndex() {
		return currentIndex;
	}

	/**
	 * Folder mode saves nothing; archive mode saves the position only once an archive exists,
	 * keyed by the archive's file name and page count.
	 */
	public void saveReadPosition() {
		if (!isFolderMode()) {
			ImageLoader il = new ImageLoader();
			FileInfo info = new FileInfo(filePath);
			if (archive != null)
				il.savePosition(info.getFileName(), fileList.size(), currentIndex,
						filePath);
		}
	}

	/**
	 * Reloads currentIndex. In archive mode it always goes through a CacheLoaderThread, even for a
	 * cached page, and it does not set isLoading.
	 */
	public void openCurrentPage() {
		// 파일 자동으로 로드하기
		if (isFolderMode()) {
			navigator.showCurrentPage();
		}
		// 압축파일 로드하기
		else {
			presenter.detachTouchListener();

			goingForward = true;

			// 다음 이미지를 로드시도, 실패하면 에러 메세지를 띄운다.
			startPageLoader(currentIndex);
			pageLoader.start();
			// On failure PageLoadErrorListener shows the toast; it leaves isLoading untouched.
			new CacheLoaderThread(archive, filePath,
					(String) fileList.get(currentIndex), currentIndex,
					new PageLoadErrorListener(this)).start();
		}
	}

	/**
	 * 이미지 맞춤 옵션을 바꾸기
	 */
	public void toggleFit() {
		// The new fit is written to the database only; viewOptions keeps the old value until
		// reloadViewOptions or createTouchListener reloads it.
		new ImageFitToggler().toggleImageFit(presenter.getActivity());
		presenter.refreshImage(goingForward);
	}

	public String getCurrentPath() {
		return currentPath;
	}

	public String getImageFit() {
		return viewOptions.getImageFit();
	}

	@SuppressWarnings("deprecation")
	public ImageSize getDisplaySize() {

		ImageSize size;
		// In multi-window mode, the window rectangle's right and bottom edges serve as width and
		// height, less the information bar; e.g. right 1080, bottom 900 and a 60-pixel bar give
		// 1080 by 840.
		if (multiWindow.isMultiWindowMode()) {
			Rect rect = multiWindow.getWindowRect();

			int navHeight = ((LinearLayout) presenter.getActivity()
					.findViewById(R.id.ImageView_InformationBarLayout))
					.getHeight();

			size = new ImageSize(rect.right, rect.bottom - navHeight);

			DebugHelper.logDebug("ImageViewModel", "Dimen : " + size);

			lastSize = size;
		} else {
			ImageViewPort port = (ImageViewPort) presenter.getActivity()
					.findViewById(R.id.ImageView_ImageViewPort);
			int h = port.getHeight();
			int w = port.getWidth();
			// Before the first layout the port has no size; the display size stands in.
			if (w == 0 && lastSize != null) {
				w = lastSize.width;
				h = lastSize.height;
			}

			DebugHelper.logDebug("ImageViewModel",
					"getDisplaySize()->  w :" + w + " h :" + h);
			size = new ImageSize(w, h);

			// Kept so a later call can fall back to it while the port has no size.
			lastSize = size;
		}

		return size;
	}

	public void showPrevPage() {

		// Decremented first: on page 0 this gives -1, so the alert shows and the index returns to
		// 0 with no reload.
		currentIndex--;
		goingForward = false;

		// 맨 앞 페이지일 때 알림을 띄우고 첫 번째 페이지에 멈춤.
		if (currentIndex < 0) {
			AppConfig.showAlert(activity,
					activity.getString(R.string.ImageViewActivity_PreviouseImage_Title),
					activity.getString(R.string.ImageViewActivity_PreviouseImage_Message));

			currentIndex = 0;
		} else {
			// Folder pages go straight to the navigator, with no isLoading check and no
			// preloading.
			if (isFolderMode()) {
				navigator.showPage(currentIndex);
			} else {
				// Only archive mode shows a progress message, because its page may load in the
				// background.
				presenter.showProgressMessage();
				showPage(currentIndex);
			}
		}
	}

	public void showNextPage() {
		// E.g. on the last of 10 pages, index 9 becomes 10, the end dialog is posted, and
		// EndOfFileDialog sets the index back to 9.
		currentIndex++;
		goingForward = true;

		// 마지막 페이지일 때 멈추고, 파일의 끝 안내 대화상자를 띄운다.
		if (currentIndex >= fileList.size()) {
			showEndOfFile();
		} else {
			if (isFolderMode()) {
				navigator.showPage(currentIndex);
			} else {
				presenter.showProgressMessage();
				showPage(currentIndex);
			}
		}
	}

	public ArrayList getFileList() {
		return fileList;
	}

	public boolean isImageLoading() {
		return imageLoading;
	}

	public boolean isFolderMode() {
		return folderMode;
	}

	public void hideDeleteProgress() {
		deleteProgress.dismissDialog();

	}

	/**
	 * Must follow initialize, which creates multiWindow.
	 */
	public void initMultiWindow() {
		multiWindow.initMultiWindow();
		// 멀티 윈도우의 bounds 정보를 이미지 뷰의 크기를 조절하는데 사용하기
	}

	/**
	 * Reloads the options so a changed fit or movement setting takes effect. The touch area is the
	 * window size in multi-window mode when a width is known, and the full display otherwise.
	 */
	public TouchListener createTouchListener() {
		ImageViewActivity host = presenter.getActivity();
		viewOptions.loadOptions();

		// 멀티 윈도우 모드에서는 사용 가능한 크기 전체를 사용하지 않음
		ImageSize size = getDisplaySize();

		TouchListener touchListener;
		int savedX = 0;
		if (size.width != 0 && multiWindow.isMultiWindowMode()) {
			savedX = size.width;
			touchListener = new TouchListener(host, viewOptions.isViewMovement(),
					size.width, size.height, viewOptions);
		} else {
			DisplayMetrics metrics = new DisplayMetrics();
			host.getWindowManager().getDefaultDisplay().getMetrics(metrics);
			host.getRequestedOrientation();

			savedX = metrics.widthPixels;
			touchListener = new TouchListener(host,
					viewOptions.isViewMovement(), metrics.widthPixels,
					metrics.heightPixels, viewOptions);
		}

		// With view movement on, the saved viewport X starts at 0; otherwise it starts at the
		// chosen width, e.g. 1080.
		if (viewOptions.isViewMovement()) {
			touchListener.setSavedViewportX(0);
		} else {
			touchListener.setSavedViewportX(savedX);
		}

		return touchListener;
	}

	public Rect getCropRect() {
		return cropRect;
	}

	/**
	 * Replaces the options object, so a reference returned earlier by getViewOptions keeps the old
	 * values.
	 */
	public void reloadViewOptions() {
		viewOptions = new ViewOptions(activity);
		viewOptions.loadOptions();
	}

	public ViewOptions getViewOptions() {
		return viewOptions;
	}

	public ImageSize getCropSize() {
		return cropSize;
	}
}

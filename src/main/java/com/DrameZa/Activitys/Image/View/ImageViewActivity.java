/*
 * Displays one image page at a time from the list ImageViewPresenter manages, and surrounds it
 * with the progress dialog, toolbar, ads and tutorial. onCreate wires the presenter to an
 * ImageViewHost callback, builds the fullscreen window, then registers a broadcast receiver whose
 * callbacks show ad dialogs and set view text. Redraws never run inline: refreshImage posts a
 * RefreshRunnable to the activity's Handler, which updates the title and then calls loadImage to
 * decode or crop the bitmap and hand it to the ImageViewPort. The crop screen and screens started
 * with request codes 1 and 2 report back through onActivityResult, which updates the presenter and
 * posts a redraw.
 */
package com.DrameZa.Activitys.Image.View;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.DrameZa.AnalyticsActivity.AnalyticsActivty;
import com.DrameZa.Activitys.Image.View.helper.ImageViewHelper;
import com.DrameZa.Activitys.Image.ViewConponent.ImageViewPort;
import com.DrameZa.Activitys.Image.presenter.ActionBarStyler;
import com.DrameZa.Activitys.Image.presenter.ImageDirection;
import com.DrameZa.Activitys.Image.presenter.ImageIntentParams;
import com.DrameZa.Activitys.Image.presenter.ImageViewPresenter;
import com.DrameZa.Activitys.Image.settings.ImageSize;
import com.DrameZa.Activitys.Image.settings.ImageViewModel;
import com.DrameZa.Activitys.Image.utils.GlobalBroadCastReceiver;
import com.DrameZa.Activitys.Image.utils.ImageLoader;
import com.DrameZa.Activitys.Image.utils.ReceiverCallback;
import com.DrameZa.Activitys.Image.utils.ViewOptions;
import com.DrameZa.Activitys.Image.utils.touch.TouchListener;
import com.DrameZa.ads.AdDialog;
import com.DrameZa.ads.AdManager;
import com.DrameZa.util.DebugHelper;
import com.DrameZa.tutorial.TutorialManager;
import com.DrameZaPlus.R;
import com.soundcloud.android.crop.Crop;

import java.io.File;
import java.util.Locale;
import java.util.Random;

public class ImageViewActivity extends AnalyticsActivty
{
  /**
   * Shared by every instance. It is passed to ImageLoader.loadBitmap on the uncropped path, set
   * through setLowMemory and reset to false in onDestroy.
   */
  private static boolean lowMemory = false;
  private static float sBaseOffset = 0.0F;
  private static float sScale = 1.0F;
  /**
   * Assigned in initViews. onResume, onDestroy, ImageViewHost and ActivityCallbackAdapter all use
   * it, so they rely on initViews having run first.
   */
  AdManager adManager;
  private ActionBarStyler actionBarStyler;
  /**
   * Presenter that supplies the page index, file path, crop state and display sizes; it is built
   * in onCreate with viewCallback as its view.
   */
  ImageViewPresenter imageController;
  GlobalBroadCastReceiver broadcastReceiver;
  /**
   * Built during construction with the no-argument Handler constructor, so it is bound to the
   * constructing thread's looper; every posted runnable and message runs there.
   */
  ImageViewHandler handler = new ImageViewHandler(this);
  private AdDialog fullscreenDialog;
  /**
   * Created in a field initializer, so the ImageViewHost already exists when onCreate passes it to
   * the presenter.
   */
  private ImageViewContract viewCallback = createViewCallback();
  /**
   * Replaced by showProgressDialog when no dialog is showing. loadImage, the posted runnables and
   * dismissProgress act on whichever instance the field holds when they run.
   */
  ProgressDialog progressDialog;
  private TutorialManager tutorial;
  private ImageViewHelper viewHelper = new ImageViewHelper(this);
  private Toolbar toolbar;

  /**
   * A new dialog is made only if none exists or the current one is hidden, so a call while one is
   * showing keeps it. Showing is posted through handler, so it happens on a later pass of the
   * queue rather than inside this call.
   */
  private void showProgressDialog()
  {
    if (this.progressDialog == null || !this.progressDialog.isShowing())
    {
      this.progressDialog = this.viewHelper.createProgressDialog();
      this.handler.post(new ShowProgressRunnable(this));
    }
  }

  /**
   * Attaches a fresh presenter touch listener to the viewport. It is used at startup and after a
   * failed load, so the viewport still reacts to touches.
   */
  private void setupTouchListener()
  {
    ImageViewPort localImageViewPort = (ImageViewPort)findViewById(R.id.ImageView_ImageViewPort);
    localImageViewPort.setClickable(true);
    localImageViewPort.setOnTouchListener(this.imageController.createTouchListener());
  }

  private void initViewState()
  {
    this.viewHelper.updateTime();
  }

  /**
   * Listens for the system's once-a-minute TIME_TICK and for BATTERY_CHANGED. Both go to
   * GlobalBroadCastReceiver, whose callbacks reach this activity through ActivityCallbackAdapter;
   * onDestroy unregisters the receiver.
   */
  private void registerTickReceiver() {
    IntentFilter localIntentFilter = new IntentFilter();
    localIntentFilter.addAction("android.intent.action.TIME_TICK");
    localIntentFilter.addAction("android.intent.action.BATTERY_CHANGED");
    this.broadcastReceiver = new GlobalBroadCastReceiver(createBroadcastListener());
    new Random().nextInt();
    // Starting interval; AdThanksListener changes it to 60 after an ad finishes.
    this.broadcastReceiver.setInterval(30);
    registerReceiver(this.broadcastReceiver, localIntentFilter);
  }

  private ReceiverCallback createBroadcastListener() {
    return new ActivityCallbackAdapter(this);
  }

  private void setLayoutInScreen() {
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN, -3);
  }

  @TargetApi(19)
  private void setLayoutFullscreen() {
    getWindow().getDecorView().setSystemUiVisibility(1280);
  }

  /**
   * Does nothing below API 19. It is called while building the content view, from hideSystemUi,
   * and whenever the window gains focus.
   */
  @TargetApi(19)
  private void setImmersiveMode() {
    if (isImmersiveSupported()) {
      getWindow().getDecorView().setSystemUiVisibility(3846);
    }
  }

  /**
   * Runs from ActivityCallbackAdapter.onInterval. An AdDialog is built only when none is showing,
   * so intervals that arrive while one is open do nothing. The dialog receives the broadcast
   * receiver and an AdThanksListener for when the ad finishes.
   */
  final void showFullscreenDialog() {
    if ((this.fullscreenDialog == null) || (!this.fullscreenDialog.isShowing())) {
      this.fullscreenDialog = new AdDialog(this, R.style.Dialog_Fullscreen, this.broadcastReceiver, 0, new AdThanksListener(this));
      if (!this.fullscreenDialog.isShowing())
        this.fullscreenDialog.show();
    }
  }

  /**
   * Returns null when paramRect is null. Otherwise it allocates an RGB_565 bitmap of the
   * presenter's crop size, decodes the whole file at its own resolution, and draws it through a
   * matrix that maps paramRect onto the full bitmap, so paramRect is in the file's pixel
   * coordinates. FILL scales each axis separately: a 200x300 rect at (100,200) drawn into a
   * 400x600 crop size scales by 2 on both axes and shifts by (-200,-400).
   */
  private Bitmap cropBitmap(Rect paramRect, String filePath)
  {
    Bitmap croppedBitmap = null;
    if (paramRect != null)
    {
      croppedBitmap = Bitmap.createBitmap(imageController.getCropSize().width, this.imageController.getCropSize().height, Bitmap.Config.RGB_565);
      int i = imageController.getCropSize().getWidth();
      int j = this.imageController.getCropSize().getHeight();

      Canvas localCanvas = new Canvas(croppedBitmap);
      RectF destRect = new RectF(0.0F, 0.0F, i, j);
      Matrix localMatrix = new Matrix();
      RectF sourceRect = new RectF(paramRect);
      localMatrix.setRectToRect(sourceRect, destRect,
              Matrix.ScaleToFit.FILL);

      this.imageController.getDisplaySize();
      ImageLoader loader = new ImageLoader();
      loader.loadBitmap(filePath, imageController.getMatrix(), this.imageController.getDisplaySize().getLongerSide(), false);
      localCanvas.drawBitmap(BitmapFactory.decodeFile(filePath), localMatrix, null);
    }
    return croppedBitmap;
  }

  /**
   * Reached from ActivityCallbackAdapter.setViewText. The id must name a TextView in the current
   * layout; a missing id throws NullPointerException with a message, and a view of another type
   * fails the cast.
   */
  void setTextById(int paramInt, String paramString)
  {
    if (findViewById(paramInt) == null)
      throw new NullPointerException("Can not find 'id'");
    ((TextView)findViewById(paramInt)).setText(paramString);
  }

  /**
   * Does nothing for a null path. It sets the activity title to the bare file name and writes a
   * longer title into ImageView_Title. For example, /sdcard/Books/Vol1/p03.jpg at index 2 of 10
   * images reads "<intent file name>/Vol1/p03.jpg  ( 3/10 )", with the index shown one-based.
   */
  private void updateTitle(String path) {
    if (path != null) {
      File file = new File(path);
      String fileName = file.getName();
      String folderName = file.getParent();
      setTitle(fileName);
      folderName = new File(folderName).getName();
      ImageIntentParams intentParams = new ImageIntentParams(getIntent());
      String title = String.format(Locale.getDefault(), "%s/%s/%s  ( %d/%d )", intentParams.getFileName(), folderName, fileName, Integer.valueOf(this.imageController.getCurrentIndex() + 1), Integer.valueOf(this.imageController.getImageList().size()));
      ((TextView)findViewById(R.id.ImageView_Title)).setText(title);
    }
  }

  public static void setLowMemory(boolean paramBoolean)
  {
    lowMemory = paramBoolean;
  }

  /**
   * Posting instead of drawing here means the title update and loadImage run later on the
   * handler's thread, after the caller returns. goingForward is passed on to
   * TouchListener.resetViewport.
   */
  final void refreshImage(boolean goingForward)
  {
    DebugHelper.logDebug("ImageViewActivity", "그리기가 호출됨");
    this.handler.post(createRefreshRunnable(goingForward));
  }

  private Runnable createRefreshRunnable(boolean goingForward)
  {
    return new RefreshRunnable(this, goingForward);
  }

  /**
   * Called from RefreshRunnable. It takes a new touch listener from the presenter, shrinks the
   * display height, and then picks the bitmap source. With a crop rect it uses cropBitmap;
   * otherwise ImageLoader loads the file with the longer display side and the lowMemory flag.
   */
  final void loadImage(boolean goingForward)
  {
    ImageViewPort localImageViewPort = (ImageViewPort)findViewById(R.id.ImageView_ImageViewPort);
    TouchListener localTouchListener = this.imageController.createTouchListener();
    try
    {
      ImageSize localImageSize = this.imageController.getDisplaySize();
      // Subtracts the height reduction from the height of the size that getDisplaySize returns.
      localImageSize.height -= ImageViewModel.getHeightReduction();
      String path = this.imageController.getFilePath();
      // With no file path for the current index, the presenter moves to the next image and the
      // method returns early. The progress dialog is left as it is, but finally still clears the
      // loading flag.
      if (path == null) {
        this.imageController.navigateTo(ImageDirection.NEXT_IMAGE);
        return;
      }
      ImageLoader loader = new ImageLoader();
      Rect localRect = this.imageController.getCropRect();
      Bitmap localBitmap = null;
      if (localRect != null) {
        localBitmap = cropBitmap(localRect, path);
      } else {
        localBitmap = loader.loadBitmap(path, this.imageController.getMatrix(), localImageSize.getLongerSide(), lowMemory);
      }
      if (localBitmap.getConfig() == null) {
      }

      // fitToScreen gives the on-screen width and height. The viewport receives these together
      // with the reduced display size, fit mode, crop rect, crop size and the stored view state.
      ImageSize screenSize = loader.fitToScreen(this, localBitmap,localImageSize);
      localImageViewPort.setImage(localBitmap, screenSize.width, screenSize.height, localImageSize, 0, imageController.getImageFit(), localRect, imageController.getCropSize(), imageController.getOptions().getViewState());

      // The viewport is reset for the travel direction before the redraw. The listener is attached
      // only after a successful load; the failure path attaches one through setupTouchListener
      // instead.
      localTouchListener.resetViewport(goingForward, this);
      localImageViewPort.invalidate();
      localImageViewPort.setOnTouchListener(localTouchListener);
      progressDialog.dismiss();
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
      // A failed load closes the progress dialog too, as it cannot be cancelled.
      progressDialog.dismiss();
      setupTouchListener();
    }
    finally
    {
      // The loading flag is cleared after every load, whether it succeeded or failed.
      this.imageController.setLoading(false);
    }
  }

  private ImageViewContract createViewCallback() {
    return new ImageViewHost(this);
  }

  /**
   * The current tutorial step shows only if the user accepted the tutorial.
   */
  private void showTutorialStep() {
    if (this.tutorial.isTutorialAccepted()) {
      this.tutorial.showCurrentStep();
    }
  }

  private void initController() {
    this.imageController.openCurrentPage();
  }

  /**
   * Called from onCreate before any findViewById, since the layout's views exist only after
   * setContentView.
   */
  private void setupContentView() {
    // The action bar overlay must be requested before setContentView.
    requestWindowFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
    setImmersiveMode();
    setStatusBarHidden();
    setContentView(R.layout.layout_imageview);
  }

  private void setStatusBarHidden() {
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
  }

  private boolean isImmersiveSupported() {
    return (Build.VERSION.SDK_INT >= 19) ? true : false;
  }

  /**
   * Passes the message held by the presenter's layout info to ImageViewHelper; it runs once per
   * onCreate.
   */
  private void showStartMessage() {
    String message = this.imageController.getLayoutInfo().getMessage();
    this.viewHelper.showMessage(message);
  }

  /**
   * Returns a new MessageDisplay on each call.
   */
  public MessageDisplay getMessageDisplay() {
    return new MessageDisplay(this);
  }

  public ImageViewPresenter getImageController() {
    return this.imageController;
  }


  /**
   * getIdentifier returns 0 when the platform has no status_bar_height dimension. In that case 0
   * is returned; otherwise the result is the dimension in pixels.
   */
  public int getStatusBarHeight()
  {
    int identifier = getResources().getIdentifier("status_bar_height", "dimen", "android");
    if (identifier > 0) {
      return getResources().getDimensionPixelSize(identifier);
    }
    return 0;
  }

  /**
   * The progress dialog field is created here, before the first page opens in initController and
   * can dismiss it. adManager is assigned last, so any code that touches adManager depends on this
   * having run.
   */
  public void initViews() {
    this.actionBarStyler.styleActionBar();
    initViewState();
    showProgressDialog();
    setupTouchListener();
    this.adManager = AdManager.getInstance(this, getString(R.string.Ads_GoogleAdmobId));
  }

  /**
   * Runs through handler message 2. It shows the non-cancelable dialog with a one-based page
   * count: index 4 of 20 images gives "<message> <5 / 20>".
   */
  void updateProgressMessage() {
    String str = getString(R.string.ImageView_ProgressDialog_Message);
    int indexPlusOne = this.imageController.getCurrentIndex() + 1;
    int totalImages = this.imageController.getImageList().size();
    progressDialog.setMessage(String.format("%s <%d / %d>", str, indexPlusOne, totalImages));
    progressDialog.setCancelable(false);
    progressDialog.show();
  }

  /**
   * Called by RefreshRunnable before each load, so the title already names the page being loaded.
   */
  public void updateTitleFromController() {
    String path = this.imageController.getFilePath();
    updateTitle(path);
  }

  /**
   * Reads the saved ViewOptions, then requests the matching screen orientation.
   */
  public void applyOrientation() {
    ViewOptions options = new ViewOptions(this);
    options.loadOptions();
    final String Portrait = "Portrait";
    final String LandScape = "LandScape";
    // Portrait and Portrait_Reverse are checked on their own; only the sensor and landscape values
    // form the else chain. A state matching none leaves the orientation unchanged.
    if (options.getViewState().compareTo(Portrait) == 0) {
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
    if (options.getViewState().compareTo("Portrait_Reverse") == 0) {
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
    }
    if (options.getViewState().compareTo(ViewOptions.PORTRAIT_SENSOR) == 0) {
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
    } else if (options.getViewState().compareTo(LandScape) == 0) {
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    } else if (options.getViewState().compareTo("LandScape_Reverse") == 0) {
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
    } else if (options.getViewState().compareTo(ViewOptions.LANDSCAPE_SENSOR) == 0) {
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
    }

    // The swipe hint toast appears only when the image fit is SeeAll and the screen fit is swype.
    if ((options.getImageFit().equals("SeeAll")) && (options.getScreenFit().equals("swype")))
    {
      String swipeMsg = getString(R.string.ImageViewActivity_Swipe);
      Toast.makeText(this, swipeMsg, Toast.LENGTH_SHORT).show();
    }
    // Afterwards the presenter model is reset, the viewport height margin is set to -1 and a
    // forward redraw is posted, so the options just read apply to the current page.
    imageController.resetModel();
    ((ImageViewPort)findViewById(R.id.ImageView_ImageViewPort)).setHeightMargin(-1);
    refreshImage(true);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    // cropImage
    if ((requestCode == Crop.REQUEST_CROP) && (resultCode == RESULT_OK)) {
      // The crop result intent carries the new view state.
      this.imageController.readCropResult(data);
      refreshImage(true);
    } else if ((requestCode == Crop.REQUEST_CROP) && (resultCode == RESULT_CANCELED)) {
      // Clearing the rect and display info makes loadImage show
      // the whole image again.
      this.imageController.setCropRect(null);
      this.imageController.setCropSize(null);
      refreshImage(true);
    } else if (resultCode == RESULT_OK) {
      // Request 1 returns a page position as the string extra "pos". A negative value leaves the
      // page unchanged and returns before super is called, and a missing or non-numeric value
      // makes parseInt throw.
      if (requestCode == 1) {
        String str = data.getStringExtra("pos");
        int i = Integer.parseInt(str);
        if (i < 0) {
          return;
        }
        this.imageController.setPageIndex(i);
      } else if (requestCode == 2) {
        ImageViewModel.setHeightReduction(0);
        applyOrientation();
        refreshImage(true);
      }
      this.imageController.createTouchListener();
    }
    super.onActivityResult(requestCode, resultCode, data);
  }

  /**
   * super is not called, so Back never finishes the activity by itself; leaving goes through the
   * presenter's exit dialog.
   */
  @Override
  public void onBackPressed() {
    this.imageController.showExitDialog();
  }

  /**
   * The presenter must exist before setupContentView and initViews run, and setContentView must
   * precede the toolbar lookup. The receiver is registered before the first page opens through
   * initController.
   */
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    this.actionBarStyler = new ActionBarStyler(this);
    this.imageController = new ImageViewPresenter(this, this.viewCallback);
    this.tutorial = TutorialManager.create(this);
    setupContentView();
    this.imageController.updateSize();
    this.imageController.applyOptions();
    this.toolbar = ((Toolbar)findViewById(R.id.ImageView_Toolbar));
    setSupportActionBar(this.toolbar);
    getStatusBarHeight();
    initViews();
    registerTickReceiver();
    initController();
    showStartMessage();
    showTutorialStep();
    super.onCreate(savedInstanceState);
  }

  @Override
  public boolean onCreateOptionsMenu(Menu paramMenu)
  {
    new MenuInflater(this).inflate(R.menu.imageview, paramMenu);
    return super.onCreateOptionsMenu(paramMenu);
  }

  /**
   * Resets the shared lowMemory flag, unregisters the receiver registered in onCreate and destroys
   * the ad manager.
   */
  @Override
  protected void onDestroy() {
    setLowMemory(false);
    unregisterReceiver(this.broadcastReceiver);
    this.adManager.destroy();
    super.onDestroy();
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    return super.onKeyDown(keyCode, event);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item)
  {
    // Every item goes to the presenter first; the value returned is still the superclass's.
    this.imageController.onMenuSelected(item);
    return super.onOptionsItemSelected(item);
  }

  @Override
  public void onOptionsMenuClosed(Menu paramMenu)
  {
    super.onOptionsMenuClosed(paramMenu);
  }

  @Override
  public boolean onPrepareOptionsMenu(Menu paramMenu)
  {
    return super.onPrepareOptionsMenu(paramMenu);
  }

  @Override
  protected void onRestart()
  {
    if (!this.imageController.isFolderMode()) {
      // Setting the current index again reloads that page after a restart, except in folder mode.
      this.imageController.setPageIndex(this.imageController.getCurrentIndex());
    }
    super.onRestart();
  }

  @Override
  protected void onResume()
  {
    // The ad manager is started on every resume.
    this.adManager.onStart();
    super.onResume();
  }

  @Override
  protected void onStart() {
    // The presenter's multi-window setup runs on every start and its release on every stop, so a
    // restart after a stop sets it up again.
    this.imageController.initMultiWindow();
    super.onStart();
  }

  @Override
  protected void onStop()
  {
    this.imageController.release();
    super.onStop();
  }

  @Override
  public void onWindowFocusChanged(boolean hasFocus)
  {
    super.onWindowFocusChanged(hasFocus);
    // Immersive visibility is applied again each time the window gains focus.
    if (hasFocus)
      setImmersiveMode();
  }

  /**
   * Reached through handler messages 3 and 4. The viewport then ignores touches until loadImage or
   * setupTouchListener attaches a new listener.
   */
  protected void clearTouchListener()
  {
    ImageViewPort localImageViewPort = (ImageViewPort)findViewById(R.id.ImageView_ImageViewPort);
    localImageViewPort.setOnTouchListener(null);
  }

  /**
   * Reached through handler message 4.
   */
  public void dismissProgress()
  {
    this.progressDialog.dismiss();
  }

  /**
   * Shows the toolbar and applies the in-screen and fullscreen layout flags.
   */
  public void showSystemUi()
  {
    this.toolbar.setVisibility(View.VISIBLE);
    setLayoutInScreen();
    setLayoutFullscreen();
  }

  /**
   * Reverses showSystemUi: it hides the toolbar and status bar and restores immersive mode.
   */
  public void hideSystemUi()
  {
    this.toolbar.setVisibility(View.GONE);
    setStatusBarHidden();
    setImmersiveMode();
  }

}

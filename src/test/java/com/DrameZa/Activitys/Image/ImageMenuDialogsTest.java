/*
 * Robolectric tests of the image viewer's menu dialogs. Each test opens a four-page book with
 * open, opens a dialog by clicking a menu item through menu, and drives the dialog's widgets. The
 * effect is then checked on the image controller, on the ImageViewPort, or in the ImageOption rows
 * of the app database read by option. setUp resets the height reduction that ImageViewModel holds
 * statically, so a value set by one test is not seen by the next.
 */
package com.DrameZa.Activitys.Image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.os.Environment;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.DrameZa.Activitys.Image.View.ImageViewActivity;
import com.DrameZa.Activitys.Image.ViewConponent.ImageViewPort;
import com.DrameZa.Activitys.Image.settings.ImageViewModel;
import com.DrameZa.database.DatabaseFactory;
import com.DrameZaPlus.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** Each dialog of the viewer's menu, opened from the menu on a book of four pages. */
@RunWith(RobolectricTestRunner.class)
public class ImageMenuDialogsTest {
    /**
     * Set by open and read by the other helpers, so open must run first in every test.
     */
    File book;
    ImageViewActivity activity;

    @Before
    public void setUp() throws Exception {
        // Marks external storage as mounted before the books and the viewer use it.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Viewer.database();
        // The sizing tests assert that this value stays 0 after Cancel, so it is set to 0 before
        // each test.
        ImageViewModel.setHeightReduction(0);
    }

    /**
     * The check that page 1 shows makes every test start from a loaded first page.
     */
    void open(String format) throws Exception {
        book = Viewer.book(format);
        activity = Viewer.start(Viewer.intent(book)).get();
        Viewer.page(activity, book.getName(), 1);
    }

    /**
     * Returns whichever dialog was shown last once it is showing. Callers take it to be the one
     * this menu item opened.
     */
    Dialog menu(int item) {
        shadowOf(activity).clickMenuItem(item);
        Viewer.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Reads one stored option as text. The row must exist, because the result of moveToFirst is
     * not checked before getString.
     */
    static String option(String name) {
        Cursor c = DatabaseFactory.openAppDatabase().rawQuery(
                "select OptionValue from ImageOption where OptionName=?", new String[]{name});
        c.moveToFirst();
        String value = c.getString(0);
        c.close();
        return value;
    }

    ImageViewPort port() {
        return (ImageViewPort) activity.findViewById(R.id.ImageView_ImageViewPort);
    }

    @Test
    public void imageListJumpsToChosenPage() throws Exception {
        open("zip");
        Dialog list = menu(R.id.ImageView_Menu_ImageListOpen);
        list.onBackPressed();
        Viewer.until(() -> !list.isShowing());
        assertEquals(0, activity.getImageController().getCurrentIndex());
        Dialog again = menu(R.id.ImageView_Menu_ImageListOpen);
        ListView rows = (ListView) again.findViewById(R.id.ImageListView);
        Viewer.until(() -> rows.getChildCount() == Viewer.PAGES.length);
        shadowOf(rows).performItemClick(2);
        Viewer.page(activity, book.getName(), 3);
    }

    @Test
    public void goToPageShowsCurrentPageAndGoesToTypedOne() throws Exception {
        open("folder");
        // A 200→100 touch turns forward, so the book is at page 2 (index 1) when the dialog opens.
        Viewer.touch(activity, 200, 100);
        Viewer.page(activity, book.getName(), 2);
        Dialog go = menu(R.id.ImageView_Menu_GoToPage);
        EditText field = (EditText) go.findViewById(R.id.GotoPage_EditText_Page);
        // The field is filled with the current page counted from 1.
        assertEquals("2", field.getText().toString());
        go.findViewById(R.id.GoToPage_Button_Cancel).performClick();
        // Cancel leaves the viewer on index 1, that is page 2.
        assertEquals(1, activity.getImageController().getCurrentIndex());
        go = menu(R.id.ImageView_Menu_GoToPage);
        field = (EditText) go.findViewById(R.id.GotoPage_EditText_Page);
        field.setText("9");
        // Typing 9 into a four-page book is cut back to 4, the last page.
        assertEquals("4", field.getText().toString());
        go.findViewById(R.id.GotoPage_Button_GotoPage).performClick();
        Viewer.page(activity, book.getName(), 4);
        go = menu(R.id.ImageView_Menu_GoToPage);
        ((EditText) go.findViewById(R.id.GotoPage_EditText_Page)).setText("3");
        go.findViewById(R.id.GotoPage_Button_GotoPage).performClick();
        Viewer.page(activity, book.getName(), 3);
    }

    @Test
    public void optionsWriteRowsAndViewerAppliesThem() throws Exception {
        open("zip");
        Dialog options = menu(R.id.ImageView_Menu_Imageoption);
        ((RadioButton) options.findViewById(R.id.ImageOption_HeightFit)).setChecked(true);
        // Cancel throws away the HeightFit choice: the stored fit stays "SeeAll".
        options.findViewById(R.id.ImageOption_CustomTitle_Cancel).performClick();
        Viewer.until(() -> !options.isShowing());
        assertEquals("SeeAll", option("ImageFit"));

        Dialog again = menu(R.id.ImageView_Menu_Imageoption);
        Spinner orientation = (Spinner) again.findViewById(R.id.ImageOption_Screen_Orientation);
        // The orientation spinner offers six entries and starts at position 3. Choosing position 1
        // is expected to give reverse landscape, both as the activity's requested orientation and
        // as "LandScape_Reverse" in the database.
        assertEquals(6, orientation.getCount());
        assertEquals(3, orientation.getSelectedItemPosition());
        orientation.setSelection(1);
        ((RadioButton) again.findViewById(R.id.ImageOption_HeightFit)).setChecked(true);
        ((RadioButton) again.findViewById(R.id.RightToLeft)).setChecked(true);
        ((CheckBox) again.findViewById(R.id.DisplayAlwaysOn)).setChecked(true);
        Viewer.until(() -> true);
        again.findViewById(R.id.ImageOption_CustomTitle_Confirm).performClick();
        // The orientation is the last effect checked on the activity, so the database rows below
        // are read only after it has appeared.
        Viewer.until(() -> activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
        assertEquals("LandScape_Reverse", option("ViewState"));
        assertEquals("heightFit", option("ImageFit"));
        // Checking RightToLeft stores ViewMovement as "false". ScreenFit is not touched here, so
        // "swype" is the value already in the database.
        assertEquals("false", option("ViewMovement"));
        assertEquals("true", option("DisplayAlwaysOn"));
        assertEquals("swype", option("ScreenFit"));
    }

    @Test
    public void rotateTurnsThePage() throws Exception {
        open("zip");
        ImageViewPort port = port();
        // The first page is wider than it is tall (the folder book's page is 300 x 200). Rotating
        // by the dialog's item 1 must make it taller than wide, with the controller reporting 90
        // degrees.
        Viewer.until(() -> port.getImageWidth() > port.getImageHeight());
        AlertDialog rotate = (AlertDialog) menu(R.id.ImageView_Menu_Rotate);
        shadowOf(rotate).clickOnItem(1);
        Viewer.until(() -> port.getImageWidth() < port.getImageHeight());
        assertEquals(90, activity.getImageController().getRotation());
    }

    @Test
    public void informationShowsNameResolutionAndSize() throws Exception {
        open("folder");
        Dialog info = menu(R.id.ImageView_Menu_ImageInformation);
        File page = new File(book, Viewer.PAGES[0]);
        // Only the first page's name, its resolution in the form "width x height" and a non-empty
        // size are checked.
        assertTrue(((TextView) info.findViewById(R.id.TextView_FileName)).getText().toString().contains("1.png"));
        assertEquals("300 x 200", ((TextView) info.findViewById(R.id.TextView_FileResolution)).getText().toString());
        assertTrue(((TextView) info.findViewById(R.id.TextView_FileSize)).getText().length() > 0);
        info.findViewById(R.id.Button_Ok).performClick();
        // Closing with OK must leave the page file on disk.
        assertTrue(page.exists());
    }

    @Test
    public void heightDialogKeepsChosenMargin() throws Exception {
        open("zip");
        Dialog height = menu(R.id.ImageView_Menu_Height_Margin);
        SeekBar bar = (SeekBar) height.findViewById(R.id.ImageHeightPosition_Position_Seekbar);
        // The seek bar starts at its maximum, which must be above 20 so that moving it to 20 is a
        // real change.
        int max = bar.getMax();
        assertTrue(max > 20);
        assertEquals(max, bar.getProgress());
        bar.setProgress(20);
        height.findViewById(R.id.ImageHeightPosition_Cancel).performClick();
        // After Cancel the port's margin is still -1, so the moved bar had no effect.
        assertEquals(-1, port().getHeightMargin());
        height = menu(R.id.ImageView_Menu_Height_Margin);
        ((SeekBar) height.findViewById(R.id.ImageHeightPosition_Position_Seekbar)).setProgress(20);
        height.findViewById(R.id.ImageHeightPosition_OK).performClick();
        assertEquals(20, port().getHeightMargin());
        height = menu(R.id.ImageView_Menu_Height_Margin);
        // Reopening shows the margin chosen last, 20, as the current value.
        assertEquals("20", ((TextView) height.findViewById(R.id.ImageHeightPosition_Current)).getText().toString());
    }

    @Test
    public void sizeDialogCutsDisplayHeight() throws Exception {
        open("zip");
        // With the default fit the size menu only shows a toast refusing the change, and no dialog
        // opens.
        shadowOf(activity).clickMenuItem(R.id.ImageView_Menu_Change_Image_Size);
        assertEquals(activity.getString(R.string.ImageView_Meu_Change_ImageHeight_CancelMessage),
                ShadowToast.getTextOfLatestToast());
        Viewer.option("ImageFit", "widthHalfFit");
        activity.getImageController().refreshImage(true);
        ImageViewPort port = port();
        // After widthHalfFit and a refresh, the image must be wider than the display before the
        // size dialog is used.
        Viewer.until(() -> port.getImageWidth() > port.getDisplayWidth());
        int displayHeight = port.getDisplayHeight();
        Dialog size = menu(R.id.ImageView_Menu_Change_Image_Size);
        ((EditText) size.findViewById(R.id.ImageView_SizeDialog_Size_TextField)).setText("50");
        size.findViewById(R.id.ImageView_SizeDialog_Cancel).performClick();
        assertEquals(0, ImageViewModel.getHeightReduction());
        size = menu(R.id.ImageView_Menu_Change_Image_Size);
        ((EditText) size.findViewById(R.id.ImageView_SizeDialog_Size_TextField)).setText("50");
        size.findViewById(R.id.ImageView_SizeDialog_Ok).performClick();
        // OK with 50 cuts the display height by that amount: for example, a display of H pixels
        // becomes H - 50.
        Viewer.until(() -> port.getDisplayHeight() == displayHeight - 50);
    }

    @Test
    public void heightOkKeepsShownMarginAndSizeOkIgnoresEmptyField() throws Exception {
        open("zip");
        Dialog height = menu(R.id.ImageView_Menu_Height_Margin);
        int max = ((SeekBar) height.findViewById(R.id.ImageHeightPosition_Position_Seekbar)).getMax();
        // OK without moving the bar keeps the value shown, the bar's maximum, as the margin.
        height.findViewById(R.id.ImageHeightPosition_OK).performClick();
        assertEquals(max, port().getHeightMargin());
        Viewer.option("ImageFit", "widthHalfFit");
        activity.getImageController().refreshImage(true);
        Viewer.until(() -> port().getImageWidth() > port().getDisplayWidth());
        Dialog size = menu(R.id.ImageView_Menu_Change_Image_Size);
        ((EditText) size.findViewById(R.id.ImageView_SizeDialog_Size_TextField)).setText("");
        size.findViewById(R.id.ImageView_SizeDialog_Ok).performClick();
        // OK with an empty field leaves the dialog open and the height reduction at 0.
        assertTrue(size.isShowing());
        assertEquals(0, ImageViewModel.getHeightReduction());
    }
}

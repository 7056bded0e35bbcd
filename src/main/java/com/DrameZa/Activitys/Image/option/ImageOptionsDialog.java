/*
 * Shows a dialog for image display options, fills its widgets from a ViewOptions object, and
 * writes the user's choices back to the app database. onCreate inflates the layout, then initViews
 * copies the current values into an ImageOptionValues and checks the matching widgets, and then
 * the ad and title buttons are attached. The orientation spinner reports its position into
 * selectedOrientation through a listener, and the see-all radio button toggles which sections are
 * visible. Confirming, through the title button or the menu, runs saveOptions, which opens one
 * DatabaseAccess, updates each option row by its OptionName, closes the access and dismisses the
 * dialog.
 */
package com.DrameZa.Activitys.Image.option;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import com.DrameZa.ads.AdBanner;
import com.DrameZa.Activitys.Image.utils.ViewOptions;
import com.DrameZa.database.DatabaseAccess;
import com.DrameZa.database.DatabaseFactory;
import com.DrameZa.database.DbConstants;
import com.DrameZa.util.DebugHelper;
import com.DrameZaPlus.R;

public class ImageOptionsDialog extends Dialog {
	private ViewOptions viewOptions;
	/**
	 * Spinner position from 0 to 5, written by OrientationSelectedListener and read by
	 * saveViewState; protected gives that same-package listener direct access.
	 */
	protected int selectedOrientation;
	private ImageOptionValues optionValues;
	private AdBanner adBanner;
	
	public ImageOptionsDialog(Context context, int theme, ViewOptions viewOptions) {
		super(context, theme);
		this.viewOptions = viewOptions;
	}

	/**
	 * Maps selectedOrientation to an orientation constant in the same order initOrientationSpinner
	 * uses for the reverse mapping, e.g. position 3 stores PORTRAIT. A position outside 0 to 5
	 * matches no case, and newValue is still written as initialised.
	 */
	private void saveViewState(DatabaseAccess dbAccess){
		String condition = String.format("where %s='%s'", "OptionName", "ViewState");
		String newValue = "";
		switch(this.selectedOrientation){
		case 0:
			newValue = ViewOptions.LANDSCAPE;
			break;
		case 1:
			newValue = ViewOptions.LANDSCAPE_REVERSE;
			break;
		case 2:
			newValue = ViewOptions.LANDSCAPE_SENSOR;
			break;
		case 3:
			newValue = ViewOptions.PORTRAIT;
			break;
		case 4:
			newValue = ViewOptions.PORTRAIT_REVERSE;
			break;
		case 5:
			newValue = ViewOptions.PORTRAIT_SENSOR;
			break;
		}
		// Writes newValue into the OptionValue column of the row picked by the where clause built
		// above.
		dbAccess.updateOption(DbConstants.tableNames[2], "OptionValue",
				newValue, condition);
	}
	
	/**
	 * swype and touch must match exactly; any other non-null string checks the both button, and
	 * null leaves all three as the layout set them.
	 */
	private void selectScreenFitType(String screenFitType){
		RadioButton swypeBtn = (RadioButton) this.findViewById(R.id.ImageOption_Screent_Fit_SwypeType_RadioButton);
		RadioButton touchBtn = (RadioButton) this.findViewById(R.id.ImageOption_Screen_Fit_TouchType_RadioButton);
		RadioButton bothBtn = (RadioButton) this.findViewById(R.id.ImageOption_Screen_Fit_Both_RadioButton);
		if (screenFitType != null){
			if(screenFitType.equals("swype")){
				swypeBtn.setChecked(true);
			}
			else if (screenFitType.equals("touch")){
				touchBtn.setChecked(true);
			}
			else{
				bothBtn.setChecked(true);
			}
		}
	}
	
	/**
	 * Tests widthFit, heightFit and seeAll in turn and falls back to widthHalfFit when none is
	 * checked. Only the SeeAll choice also saves the screen-fit type, so the stored ScreenFit
	 * value stays unchanged for the other fits.
	 */
	private void saveImageFit(DatabaseAccess dbAccess){
		RadioButton widthFit = (RadioButton) this.findViewById(R.id.ImageOption_WidthFit);
		RadioButton heightFit = (RadioButton) this.findViewById(R.id.ImageOption_HeightFit);
		RadioButton widthHalfFit = (RadioButton) this.findViewById(R.id.ImageOption_WidthHalfFit);
		RadioButton seeAll = (RadioButton) this.findViewById(R.id.ImageOption_SeeAll);
		String condition = String.format("where %s='%s'", "OptionName", "ImageFit");
		if(widthFit.isChecked()){
			dbAccess.updateOption(DbConstants.tableNames[2], "OptionValue", 
					"widthFit", condition);
		}
		else if(heightFit.isChecked()){
			dbAccess.updateOption(DbConstants.tableNames[2], "OptionValue", 
					"heightFit", condition);
		}
		else{
			if(seeAll.isChecked()){
				dbAccess.updateOption(DbConstants.tableNames[2], "OptionValue", 
						"SeeAll", condition);
				this.saveScreenFit(dbAccess);
			}
			else{
				dbAccess.updateOption(DbConstants.tableNames[2], "OptionValue", 
						"widthHalfFit", condition);				
			}
		}		
	}
	
	/**
	 * Stores both when neither swype nor touch is checked, matching selectScreenFitType, which
	 * checks the both button for any unrecognised value.
	 */
	private void saveScreenFit(DatabaseAccess dbAccess){
		RadioButton btnSwype = (RadioButton) this.findViewById(R.id.ImageOption_Screent_Fit_SwypeType_RadioButton);
		RadioButton btnTouch = (RadioButton) this.findViewById(R.id.ImageOption_Screen_Fit_TouchType_RadioButton);
		String screenFit = "both";
		if (btnSwype.isChecked()){
			screenFit = "swype";
		}
		else if(btnTouch.isChecked()){
			screenFit = "touch";
		}
		String condition = String.format("where %s='%s'", "OptionName", "ScreenFit");
		dbAccess.updateOption(DbConstants.tableNames[2], "OptionValue", 
				screenFit, condition);
	}
		 	
	private void setupButtons(){		
		Button cancel = (Button) this.findViewById(R.id.ImageOption_CustomTitle_Cancel);
		Button confirm = (Button) this.findViewById(R.id.ImageOption_CustomTitle_Confirm);
		cancel.setOnClickListener(new CancelClickListener(this));
		confirm.setOnClickListener(new ConfirmClickListener(this));
	}
		
	/**
	 * Writes true for left-to-right and false for right-to-left, matching how initViews reads
	 * viewMovement; if neither button is checked, no update is made and the stored value stays.
	 */
	private void saveViewMovement(DatabaseAccess dbAccess){
		RadioButton leftToRightBtn = (RadioButton) this.findViewById(R.id.LeftToRight);
		RadioButton rightToLefttBtn = (RadioButton) this.findViewById(R.id.RightToLeft);
		String condition = String.format("where %s='%s'", "OptionName", "ViewMovement");
		if(leftToRightBtn.isChecked()){
			dbAccess.updateOption(DbConstants.tableNames[2], "OptionValue", 
				"true", condition);
		}
		else if(rightToLefttBtn.isChecked()){
			dbAccess.updateOption(DbConstants.tableNames[2], "OptionValue", 
				"false", condition);
		}		 
	}
	
	/**
	 * The returned AdBanner is kept so that onStop can destroy it.
	 */
	private void setupAd(){
		RelativeLayout adView = (RelativeLayout) this.findViewById(R.id.ImageOption_AdLayout);
		
		//setup ad
		this.adBanner = AdBanner.attachBannerWithSize(this.getContext(), adView, 
				AdBanner.createBottomParams(), 
				com.google.android.gms.ads.AdSize.BANNER);
	}
	
	/**
	 * Always writes true or false, unlike saveViewMovement, which may skip its update.
	 */
	private void saveDisplayAlwaysOn(DatabaseAccess dbAccess){
		CheckBox alwaysOnCheckBox = (CheckBox) this.findViewById(R.id.DisplayAlwaysOn);
		String condition = String.format("where %s='%s'", "OptionName", "DisplayAlwaysOn");
		if(alwaysOnCheckBox.isChecked()){
			dbAccess.updateOption(DbConstants.tableNames[2], "OptionValue", 
					"true", condition);
		}
		else{
			dbAccess.updateOption(DbConstants.tableNames[2], "OptionValue", 
					"false", condition);
		}
	}

	/**
	 * Reads current values from viewOptions and checks the matching widgets. The see-all listener
	 * is attached before any button is checked, so checking seeAll below also runs it and switches
	 * the visible sections.
	 */
	private void initViews(){
		String viewState = this.viewOptions.getViewState();
		String imageFit = this.viewOptions.getImageFit();
		String screenFit = this.viewOptions.getScreenFit();
		boolean viewMovement = this.viewOptions.isViewMovement();
		boolean alwaysOn = this.viewOptions.isDisplayAlwaysOn();
		// optionValues must be filled before initOrientationSpinner, which reads orientation and
		// displayAlwaysOn from it.
		this.optionValues = new ImageOptionValues();
		this.optionValues.set(viewState, imageFit,
				viewMovement, alwaysOn);
		
		RadioButton widthFit = (RadioButton) this.findViewById(R.id.ImageOption_WidthFit);
		RadioButton heightFit = (RadioButton) this.findViewById(R.id.ImageOption_HeightFit);
		RadioButton widthHalfFit = (RadioButton) this.findViewById(R.id.ImageOption_WidthHalfFit);
		RadioButton seeAll = (RadioButton) this.findViewById(R.id.ImageOption_SeeAll);
		RadioButton leftToRight = (RadioButton) this.findViewById(R.id.LeftToRight);
		RadioButton rightToLeft = (RadioButton) this.findViewById(R.id.RightToLeft);
		CheckBox alwaysDisplayOn = (CheckBox) this.findViewById(R.id.DisplayAlwaysOn);
		
		seeAll.setOnCheckedChangeListener(this.createScreenFitListener());
		// Pre-selects the screen-fit button even while that section is hidden, so saveScreenFit
		// finds the stored choice if the user later picks see-all.
		this.selectScreenFitType(screenFit);
		this.initOrientationSpinner();
		//load image fit
		if(imageFit.compareTo("widthFit") == 0){
			widthFit.setChecked(true);
		}
		else if(imageFit.compareTo("heightFit") == 0){
			heightFit.setChecked(true);
		}
		else{
			if(imageFit.compareTo("SeeAll") == 0){
				seeAll.setChecked(true);
				// Shows the section directly as well, because setChecked only calls the listener
				// when the button's state actually changes.
				this.showScreenFitLayout();
				DebugHelper.logDebug("TAG", screenFit);
				this.selectScreenFitType(screenFit);
			}
			else{
				widthHalfFit.setChecked(true);
			}
		}
		//load view movement
		if(viewMovement){
			leftToRight.setChecked(true);
		}
		else{
			rightToLeft.setChecked(true);
		}
		//load display always on
		if(alwaysOn){
			alwaysDisplayOn.setChecked(true);
		}
		else{
			alwaysDisplayOn.setChecked(false);
		}
	}

	/**
	 * Package-visible so ScreenFitCheckedListener can show the section; that listener hides it
	 * itself.
	 */
	final void showScreenFitLayout() {
		LinearLayout linearLayout = (LinearLayout) this.findViewById(R.id.ImageOption_ScreenFit_LinearLayout);
		linearLayout.setVisibility(View.VISIBLE);
	}

	private CompoundButton.OnCheckedChangeListener createScreenFitListener() {
		return new ScreenFitCheckedListener(this);
	}

	/**
	 * The listener is attached before setSelection so it is in place for the selection made here.
	 * viewState must be non-null, and a value matching none of the six constants leaves the
	 * spinner where the layout put it.
	 */
	private void initOrientationSpinner(){
		String viewState = this.optionValues.orientation;
		boolean alwaysOn = this.optionValues.displayAlwaysOn;
		Spinner spinner = (Spinner) this.findViewById(R.id.ImageOption_Screen_Orientation);
		CheckBox alwaysDisplayOn = (CheckBox) this.findViewById(R.id.DisplayAlwaysOn);
		spinner.setOnItemSelectedListener(new OrientationSelectedListener(this));

		if(viewState.compareTo(ViewOptions.LANDSCAPE) == 0){
			spinner.setSelection(0);
		}
		else if(viewState.compareTo(ViewOptions.LANDSCAPE_REVERSE) == 0){
			spinner.setSelection(1);
		}
		else if(viewState.compareTo(ViewOptions.LANDSCAPE_SENSOR) == 0){
			spinner.setSelection(2);
		}
		else if(viewState.compareTo(ViewOptions.PORTRAIT) == 0){
			spinner.setSelection(3);
		}
		else if(viewState.compareTo(ViewOptions.PORTRAIT_REVERSE) == 0){
			spinner.setSelection(4);
		}
		else if(viewState.compareTo(ViewOptions.PORTRAIT_SENSOR) == 0){
			spinner.setSelection(5);
		}
		
		if(alwaysOn){
			alwaysDisplayOn.setChecked(true);
		}
		else{
			alwaysDisplayOn.setChecked(false);
		}
	}
	
	/**
	 * Called by ScreenFitCheckedListener when see-all is unchecked.
	 */
	protected void showScreenMoveLayout() {
		this.findViewById(R.id.ImageOption_ScreenMove_LinearLayout).setVisibility(View.VISIBLE);
	}

	/**
	 * Called by ScreenFitCheckedListener when see-all is checked.
	 */
	protected void hideScreenMoveLayout() {
		this.findViewById(R.id.ImageOption_ScreenMove_LinearLayout).setVisibility(View.GONE);
	}
	
	/**
	 * All four saves share one DatabaseAccess and run in order; an exception in any step is
	 * printed and skips the steps after it. The finally block still closes the access, and the
	 * dialog is dismissed either way.
	 */
	public void saveOptions(){
		DatabaseAccess dbAccess = new DatabaseAccess(DatabaseFactory.openAppDatabase());
		try{
			this.saveViewState(dbAccess);
			this.saveImageFit(dbAccess);
			this.saveViewMovement(dbAccess);
			this.saveDisplayAlwaysOn(dbAccess);
		}
		catch(Exception e){
			e.printStackTrace();
		}
		finally{
			dbAccess.close();
		}
		this.dismiss();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires requestFeature before setContentView, and initViews needs the inflated
		// layout for its findViewById calls.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.layout_imageoption);
		this.initViews();
		this.setupAd();
		this.setupButtons();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = new MenuInflater(this.getContext());
		inflater.inflate(R.menu.imageview_option_menu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// OK saves and dismisses, Cancel only dismisses; either way the item is still passed on to
		// the superclass.
		switch(item.getItemId()){
		case R.id.ImageViewOption_OK:
			this.saveOptions();
			break;
		case R.id.imageViewOption_Cancel:
			this.dismiss();
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		// adBanner is set only in setupAd, so this relies on onCreate having run first.
		this.adBanner.destroy();
		super.onStop();
	}

}

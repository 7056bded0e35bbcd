/*
 * Drives a dialog-based tutorial for one activity: start reads a stored Tutorial option from the
 * app database and, when it is true, asks the user to begin. Accepting shows a progress dialog
 * while SampleDownloader copies the sample archive, and the posted callback then shows the step
 * held in the static step counter. The step dialogs wire listener objects that read and change
 * that static counter and the static tutorialAccepted flag, so this state is shared across
 * instances. create must run on a thread with a Looper, because the Handler binds to the calling
 * thread.
 */
package com.DrameZa.tutorial;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;

import com.DrameZa.database.DatabaseAccess;
import com.DrameZa.database.DatabaseFactory;
import com.DrameZa.database.DbConstants;
import com.DrameZaPlus.R;

/**
 * Responsible for displaying the app tutorial
 */
public class TutorialManager {
	/**
	 * Set when the user accepts the start prompt; cleared on exit confirmation or when the
	 * next-step listener reaches step 5. Read through isTutorialAccepted.
	 */
	static volatile boolean tutorialAccepted = false;
	/**
	 * Holds the manager most recently built by create.
	 */
	private static volatile TutorialManager instance = null;
	Activity activity;
	/**
	 * Created in the constructor, so runnables posted to it run on the thread that called create.
	 */
	Handler handler;
	ProgressDialog progressDialog;
	/**
	 * Current tutorial step shared by every listener; 0 and 1 both show the first step, and shown
	 * steps run up to 5.
	 */
	static volatile int step = 0;

	private TutorialManager() {
		super();
	}

	private TutorialManager(Activity act) {
		super();
		activity = act;
		handler = new Handler();
	}

	/**
	 * Builds a new manager for the activity on each call and stores it, replacing any earlier one.
	 */
	public static TutorialManager create(Activity act) {
		instance = new TutorialManager(act);
		return instance;
	}

	/**
	 * Creates the option table if absent and adds a Tutorial row with value false. After this,
	 * readTutorialOption finds false, so on a first run start shows no prompt.
	 */
	private void createTable(DatabaseAccess db) {
		String query = String
				.format("CREATE TABLE IF NOT EXISTS %s (OptionName VARCHAR(512) ,OptionValue VARCHAR(512))",
						DbConstants.tableNames[3]);

		db.execSql(query);

		query = String
				.format("INSERT INTO %s (OptionName,OptionValue) Values('Tutorial','false')",
						DbConstants.tableNames[3]);
		db.execSql(query);
	}

	/**
	 * Builds one step dialog. Exit asks for confirmation, OK advances the counter through
	 * TutorialNextListener, and a non-null third label adds a neutral button that advances and
	 * shows the next step.
	 */
	private void showDialog(String title, String text, String thirdBtnText) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(title);
		builder.setMessage(text);
		builder.setNegativeButton(activity.getString(R.string.Tutorial_Exit),
				new TutorialExitListener(this));

		builder.setPositiveButton(activity.getString(R.string.String_OK),
				new TutorialNextListener(this));

		if (thirdBtnText != null) {
			builder.setNeutralButton(thirdBtnText, new TutorialPassListener(this));
		}

		// Not cancelable, so back or an outside tap cannot close a step without a button choice.
		builder.setCancelable(false);
		builder.show();
	}

	/**
	 * The parameter shadows the static field. The field is written only for 0 or 1 (set to 1) and
	 * for 5 (reset to 0). Values outside 0 to 5 show nothing.
	 */
	final void showStep(int step) {
		switch (step) {
		case 0:
        case 1: {
            TutorialManager.step = 1;
            showDialog(activity.getString(R.string.Tutorial_Step1_Title),
                    activity.getString(R.string.Tutorial_Step1_Message), null);
        }
            break;
        case 2: {
			String title = activity.getString(R.string.Tutorial_Step2_Title);
			String message = activity.getString(R.string.Tutorial_Step2_Message);
			String thirdBtn = activity.getString(R.string.Tutorial_Pass);
			showDialog(title, message, thirdBtn);
		}
			break;

		case 3: {
			String title = activity.getString(R.string.Tutorial_Step3_Title);
			String message = activity.getString(R.string.Tutorial_Step3_Message);
			showDialog(title, message, null);
		}
			break;
		case 4: {
			String title = activity.getString(R.string.Tutorial_Step4_Title);
			String message = activity.getString(R.string.Tutorial_Step4_Message);
			showDialog(title, message, null);
		}
			break;
		case 5: {
			String title = activity.getString(R.string.Tutorial_Step5_Title);
			String message = activity.getString(R.string.Tutorial_Step5_Message);
			showDialog(title, message, null);
			// Resetting after step 5 makes a later showCurrentStep start again at step 1.
			TutorialManager.step = 0;
		}
			break;
		default:
			break;
		}
	}

	/**
	 * OK starts the sample copy through TutorialStartListener; Later resets the counter and offers
	 * to disable the tutorial. Unlike the step dialogs this one stays cancelable, so back closes
	 * it without calling any listener.
	 */
	private void showStartPrompt() {
		AlertDialog.Builder startPromptBuilder = new AlertDialog.Builder(activity);
		startPromptBuilder.setTitle(activity.getString(R.string.Main_TutorialStart_Title));
		startPromptBuilder.setMessage(activity.getString(R.string.Main_TutorialStart_Message));
		startPromptBuilder.setPositiveButton(activity.getString(R.string.String_OK),
				new TutorialStartListener(this));
		startPromptBuilder.setNegativeButton(activity.getString(R.string.String_Later),
				new TutorialLaterListener(this));
		startPromptBuilder.show();
	}

	/**
	 * Order matters: the progress dialog must exist before the copy thread starts, since the
	 * completion callback dismisses it.
	 */
	final void startSampleDownload() {
		showProgress();
		downloadSample();
	}

	private void showProgress() {
		progressDialog = new ProgressDialog(activity);
		progressDialog.setTitle(R.string.Tutorial_SampleDownload_Process_Title);
		progressDialog.setMessage(activity
				.getString(R.string.Tutorial_SampleDownload_Process_Message));
		progressDialog.show();
	}

	private void downloadSample() {
		// The thread calls back through DownloadCallback, which posts DownloadDoneRunnable to this
		// manager's handler.
		SampleDownloader downloader = new SampleDownloader(activity, new DownloadCallback(this));
		downloader.start();
	}

	/**
	 * OK clears the accepted flag and ends the tutorial; Cancel shows the current step again.
	 */
	final void showExitDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(activity.getString(R.string.Tutorial_Exit_Title));
		builder.setPositiveButton(activity.getString(R.string.String_OK),
				new TutorialExitConfirmListener(this));

		builder.setNegativeButton(activity.getString(R.string.String_Cancel),
				new TutorialExitCancelListener(this));

		builder.show();
	}

	/**
	 * Yes stores the tutorial as disabled; No has no listener and only closes the dialog.
	 */
	final void showDoNotShowAgainDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(activity.getString(R.string.Main_TutorialDialog_DoNotShowAgain));
		builder.setPositiveButton(activity.getString(R.string.String_Yes),
				new DoNotShowAgainListener(this));

		builder.setNegativeButton(activity.getString(R.string.String_No), null);
		builder.show();
	}

	/**
	 * Sets the Tutorial option to false. Failures are printed, and the database is closed in every
	 * case.
	 */
	final void setTutorialDisabled() {
		DatabaseAccess db = new DatabaseAccess(DatabaseFactory.openAppDatabase());
		try {
			String query = String.format(
					"update %s set OptionValue='false' where OptionName='Tutorial' ",
					DbConstants.tableNames[3]);
			db.execSql(query);
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			db.close();
		}
	}

	/**
	 * Probes the option table with a select; if the query throws, the table is taken as missing
	 * and created. The first-row check does nothing, and the result always comes from
	 * readTutorialOption.
	 */
	private boolean checkTutorialState() {
		Cursor cursor = null;
		DatabaseAccess db = new DatabaseAccess(DatabaseFactory.openAppDatabase());
		String query = String.format("Select * from %s", DbConstants.tableNames[3]);
		try {
			cursor = db.getDatabase().rawQuery(query, null);
			if (cursor.moveToFirst()) {

			}
			cursor.close();
		} catch (Exception ex) {
			// the option table does not exist yet
			createTable(db);
		} finally {
			if (cursor != null)
				cursor.close();
			db.close();
		}
		return readTutorialOption();
	}

    /**
     * Returns the stored Tutorial value, or true when there is no row (after inserting one with
     * true) or when an exception occurs.
     */
    private Boolean readTutorialOption() {
        final Boolean DEFAULT_STATE = Boolean.TRUE;

        Cursor cursor = null;
        final String query = String.format("Select * From %s where OptionName='Tutorial' ",
                DbConstants.tableNames[3]);
        SQLiteDatabase db = DatabaseFactory.openAppDatabase();
        try
        {
            cursor = db.rawQuery(query, null);
            if (cursor.moveToFirst()) {
                // Boolean.valueOf ignores case and gives false for any other text: 'TRUE' gives
                // true, while 'false' or 'yes' give false.
                return Boolean.valueOf(cursor.getString(1));
            }
            else {
                db.execSQL(String.format(
                        "INSERT INTO %s (OptionName,OptionValue) Values('Tutorial','true')",
                        DbConstants.tableNames[3]));
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
        }
        return DEFAULT_STATE;
    }
    
	/**
	 * Runs database reads on the calling thread, then shows the start prompt only when the stored
	 * option reads true.
	 */
	public void start() {
		boolean accepted = checkTutorialState();
		if (accepted) {
			showStartPrompt();
		}
	}

    /**
     * Shows the prompt without consulting the stored option.
     */
    public void showStartDialog() {
        showStartPrompt();
    }
	
	public boolean isTutorialAccepted() {
		return tutorialAccepted;
	}

	/**
	 * Shows the step held in the shared counter; for example, it shows step 3 after two OK presses
	 * from step 1.
	 */
	public void showCurrentStep() {
		showStep(step);
	}
}

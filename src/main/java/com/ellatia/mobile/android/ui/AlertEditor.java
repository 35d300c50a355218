/*
 * Lets the user create or edit an alert: a name, a day interval, an active switch, and one to
 * three doses, each with a time of day and a repeat choice. When the launching intent carries a
 * data URI, the existing row is loaded through a CursorLoader into the fields; otherwise the form
 * starts blank with the switch on. The time picker and the repeat and interval dialogs write
 * straight into this activity's fields, which store times as minutes after midnight, with -1
 * meaning unset. On done, validate clears the dose slots beyond the chosen count, then AlertHelper
 * inserts or updates the row and AlarmService is started.
 */
package com.ellatia.mobile.android.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TimePicker;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnItemSelected;

import com.ellatia.mobile.android.IntervalType;
import com.ellatia.mobile.android.R;
import com.ellatia.mobile.android.provider.EllaTiaContract;
import com.ellatia.mobile.android.service.AlarmService;
import com.ellatia.mobile.android.util.AlertHelper;
import com.ellatia.mobile.android.util.DbUtils;
import com.ellatia.mobile.android.util.FontUtils;
import com.ellatia.mobile.android.util.FragmentUtils;
import com.ellatia.mobile.android.util.TimeUtils;

import java.util.Calendar;

import timber.log.Timber;

public class AlertEditor extends CustomActionBarActivity implements LoaderManager.LoaderCallbacks<Cursor> {

	@InjectView(R.id.name)
	EditText mNameView;

	@InjectView(R.id.doses) 
	Spinner mDosesView;

	@InjectView(R.id.active) 
	Switch mActiveView;

	@InjectView(R.id.second_dose) 
	View mSecondDose;

	@InjectView(R.id.third_dose) 
	View mThirdDose;

	@InjectView(R.id.interval) 
	Button mIntervalView;

	@InjectView(R.id.first_hour) 
	Button mFirstHourView;

	@InjectView(R.id.second_hour) 
	Button mSecondHourView;

	@InjectView(R.id.third_hour) 
	Button mThirdHourView;

	@InjectView(R.id.first_repeat) 
	Button mFirstRepeatView;

	@InjectView(R.id.second_repeat)
	Button mSecondRepeatView;

	@InjectView(R.id.third_repeat)
	Button mThirdRepeatView;

	/**
	 * Id of the repeat button clicked last. RepeatDialog reads it to decide which dose slot
	 * receives the choice.
	 */
	private int mSelectedRepeatId;
	/**
	 * Bitmask of IntervalType flags, OR-ed together by IntervalDialog. A new alert starts at
	 * ALL_DAYS.
	 */
	private int mIntervalTypeFlag = IntervalType.ALL_DAYS;

	/**
	 * Hours hold minutes after midnight, or -1 when unset, so 07:30 is 450. Repeats are indexes
	 * into R.array.alarm_names.
	 */
	private int mFirstHour = -1;
	private int mFirstRepeat = 0;
	private int mSecondHour = -1;
	private int mSecondRepeat = 0;
	private int mThirdHour = -1;
	private int mThirdRepeat = 0;

	/**
	 * Null means a new alert. This decides whether the loader runs, whether the delete item shows,
	 * and whether saving inserts or updates.
	 */
	private Uri mEntryUri;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_alert_editor);

		mEntryUri = getIntent().getData();

        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		// Must come after setContentView, because injection searches the inflated layout. Every
		// widget field is null before this call.
		ButterKnife.inject(this);
		if (mEntryUri != null) {
			// Loader id 0. onLoadFinished then fills the form from the row.
			getSupportLoaderManager().restartLoader(0, null, this);
		} else {
			mActiveView.setChecked(true);
		}

		// to hide the keyboard by default
		InputMethodManager imm = (InputMethodManager) getSystemService(
				INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(mNameView.getApplicationWindowToken(), 0);

		FontUtils.setActionBarTitleTypeface(getSupportActionBar(), getTitle().toString(), "CHOLLASB");
	}


	@OnClick(R.id.interval)
	void onIntervalClick() {
		IntervalDialog intervalDialog = new IntervalDialog();
		intervalDialog.show(getSupportFragmentManager(), "interval");
	}

	@OnClick({R.id.first_hour, R.id.second_hour, R.id.third_hour})
	void onHourChanged(final View view) {
		// The picker opens at the slot's stored time, or at the current time when the slot is -1.
		// For example, mFirstHour 450 gives hours 450/60 = 7 and minutes 450%60 = 30.
		Calendar cal = Calendar.getInstance();
		int hours = 0, minutes = 0;
		switch (view.getId()) {
			case R.id.first_hour:  
				if (mFirstHour == -1) {
					hours = cal.get(Calendar.HOUR_OF_DAY);
					minutes = cal.get(Calendar.MINUTE);
				} else {
					hours = mFirstHour / 60;
					minutes = mFirstHour % 60;
				}
				break;
			case R.id.second_hour: 
				if (mSecondHour == -1) {
					hours = cal.get(Calendar.HOUR_OF_DAY);
					minutes = cal.get(Calendar.MINUTE);
				} else {
					hours = mSecondHour / 60;
					minutes = mSecondHour % 60;
				}
				break;
			case R.id.third_hour:
				if (mThirdHour == -1) {
					hours = cal.get(Calendar.HOUR_OF_DAY);
					minutes = cal.get(Calendar.MINUTE);
				} else {
					hours = mThirdHour / 60;
					minutes = mThirdHour % 60;
				}
				break;
		}
		// The callback switches on the captured view's id again so the chosen time lands in the
		// right slot. The picker is in 24-hour mode, so 21:05 is stored as 21*60+5 = 1265.
		TimePickerDialog dialog = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
			@Override
			public void onTimeSet(final TimePicker timePicker, final int hourOfDay, final int minute) {
				switch (view.getId()) {
					case R.id.first_hour:  
						mFirstHour = hourOfDay * 60 + minute;
						mFirstHourView.setText(TimeUtils.minutesToHoursAndMinutes(mFirstHour));
						break;
					case R.id.second_hour: 
						mSecondHour = hourOfDay * 60 + minute;
						mSecondHourView.setText(TimeUtils.minutesToHoursAndMinutes(mSecondHour));
						break;
					case R.id.third_hour:
						mThirdHour = hourOfDay * 60 + minute;
						mThirdHourView.setText(TimeUtils.minutesToHoursAndMinutes(mThirdHour));
						break;
				}
			}
		}, hours, minutes, true);
		dialog.show();
	}

	@OnClick({R.id.first_repeat, R.id.second_repeat, R.id.third_repeat})
	void onRepeatClick(final View view) {
		// Saved before the dialog opens, because RepeatDialog only learns its target slot from
		// this field.
		mSelectedRepeatId = view.getId();
		RepeatDialog repeatDialog = new RepeatDialog();
		repeatDialog.show(getSupportFragmentManager(), "repeat");
	}



	@OnItemSelected(R.id.doses)
	void onDosesSelected(final int position) {
		Timber.d("Position set to %s", position);

		// Position 0 shows one dose, 1 shows two and 2 shows three. Hidden rows keep their values
		// until validate clears them.
		switch(position) {
			case 0:
				mSecondDose.setVisibility(View.GONE);
				mThirdDose.setVisibility(View.GONE);
				break;
			case 1:
				mSecondDose.setVisibility(View.VISIBLE);
				mThirdDose.setVisibility(View.GONE);
				break;
			case 2:
				mSecondDose.setVisibility(View.VISIBLE);
				mThirdDose.setVisibility(View.VISIBLE);
				break;
		}
	}



	@OnClick(R.id.active)
	void onActiveClicked() {
		Timber.d("Active value set to %s", mActiveView.isChecked());
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_editor, menu);
		// Delete is made visible only when editing an existing alert, since a new one has no row
		// to remove.
		if (mEntryUri != null) {
			menu.findItem(R.id.action_delete).setVisible(true);
		}
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = true;
		switch (item.getItemId()) {
			case android.R.id.home:
				onBackPressed();
				break;
			case R.id.action_done:
				// validate runs before the builder reads the fields, so any slot beyond the dose
				// count is already -1 with repeat 0 when it is saved.
				if (validate()) {
					AlertHelper.Builder builder = new AlertHelper.Builder(getContentResolver())
							.name(mNameView.getText().toString())
							.interval(mIntervalTypeFlag)
							.firstDose(mFirstHour, mFirstRepeat)
							.secondDose(mSecondHour, mSecondRepeat)
							.thirdDose(mThirdHour, mThirdRepeat)
							.active(mActiveView.isChecked());

					// A new alert is inserted and the alarm service started without a URI. An
					// existing one is updated by the id parsed from its URI, and the service is
					// given that URI.
					if (mEntryUri == null) {
						builder.build().insert();
						AlarmService.startAlarmService(this);
					} else {
						builder.withId(EllaTiaContract.Alerts.getAlertId(mEntryUri)).build().update();
						AlarmService.startAlarmService(this, mEntryUri);
					}
					onBackPressed();
				}
				break;
			case R.id.action_delete:
				ConfirmFragment dialog = new ConfirmFragment();
				// The launching intent is packed into the dialog's arguments so ConfirmFragment
				// can recover the alert URI even after the fragment is recreated.
				dialog.setArguments(FragmentUtils.intentToFragmentArguments(getIntent()));
				dialog.show(getSupportFragmentManager(), "dialog");
				break;
			default:
				handled = super.onOptionsItemSelected(item);
				break;
		}
		return handled;
	}

	/**
	 * Returns false and marks the name field when the name is empty. Otherwise it requires an hour
	 * for every dose shown: the selected position gives the count, and a missing hour opens
	 * alertSelectHour and returns false. On success it resets the slots beyond the count; with
	 * position 1 and mThirdHour 600, for example, mThirdHour becomes -1 and mThirdRepeat 0.
	 */
	public boolean validate() {
		boolean valid = false;

		if (TextUtils.isEmpty(mNameView.getText().toString())) {
			mNameView.setError(getResources().getString(R.string.warning_no_title));
			valid = false;
		} else {
			mNameView.setError(null);
			valid = true;

			Timber.d("ALERT EDITOR " + mDosesView.getSelectedItemPosition());
			Timber.d("mFirstHour " + mFirstHour);
			Timber.d("mSecondHour " + mSecondHour);
			Timber.d("mThirdHour " + mThirdHour);


			// Clearing the hidden slots keeps times picked earlier for a dose the user later
			// removed from being saved.
			switch (mDosesView.getSelectedItemPosition()) {
				case 0:
					if (mFirstHour == -1)
					{
						alertSelectHour();
						return false;
					}
					mSecondHour=-1;
					mSecondRepeat=0;
					mThirdHour=-1;
					mThirdRepeat=0;
					break;
				case 1:
					if (mFirstHour == -1 || mSecondHour == -1) {
						alertSelectHour();
						return false;
					}
					mThirdHour=-1;
					mThirdRepeat=0;
					break;
				case 2:
					if (mFirstHour == -1 || mSecondHour == -1 || mThirdHour == -1) {
						alertSelectHour();
						return false;
					}
					break;
			}
		}
		return valid;
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		return new CursorLoader(this, mEntryUri, null, null, null, null);
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
		// An empty cursor fails moveToFirst, so the form is left untouched.
		if (cursor.moveToFirst()) {
			String[] alarmNames = getResources().getStringArray(R.array.alarm_names);

			mNameView.setText(DbUtils.getString(cursor, "name"));

			// The interval label is picked with the same chain as updateInterval, but the flag is
			// set directly here.
			mIntervalTypeFlag = DbUtils.getInt(cursor, "interval");
			mActiveView.setChecked(
					DbUtils.getBoolean(cursor, "active"));
			if (mIntervalTypeFlag == IntervalType.ALL_DAYS) {
				mIntervalView.setText(R.string.all_days);
			} else if (mIntervalTypeFlag == IntervalType.WEEKDAYS_FLAG) {
				mIntervalView.setText(R.string.weekdays);
			} else if (mIntervalTypeFlag == IntervalType.WEEKENDS_FLAG) {
				mIntervalView.setText(R.string.weekends);
			} else {
				mIntervalView.setText(IntervalType.toText(mIntervalTypeFlag));
			}

			// Dose one's time is formatted unconditionally. Doses two and three are formatted only
			// when above -1, so unset slots keep the button's default text.
			mFirstHour = DbUtils.getInt(cursor, "dose1_hour");
			mFirstHourView.setText(TimeUtils.minutesToHoursAndMinutes(mFirstHour));
			mFirstRepeat = DbUtils.getInt(cursor, "dose1_repeat");
			// Each stored repeat value indexes alarm_names directly, so it has to lie within that
			// array.
			mFirstRepeatView.setText(alarmNames[mFirstRepeat]);

			mSecondHour = DbUtils.getInt(cursor, "dose2_hour");
			if(mSecondHour>-1){
				mSecondHourView.setText(TimeUtils.minutesToHoursAndMinutes(mSecondHour));
			}
			mSecondRepeat = DbUtils.getInt(cursor, "dose2_repeat");
			mSecondRepeatView.setText(alarmNames[mSecondRepeat]);

			mThirdHour = DbUtils.getInt(cursor, "dose3_hour");
			if(mThirdHour>-1){
				mThirdHourView.setText(TimeUtils.minutesToHoursAndMinutes(mThirdHour));
			}
			mThirdRepeat = DbUtils.getInt(cursor, "dose3_repeat");
			mThirdRepeatView.setText(alarmNames[mThirdRepeat]);

			// The dose count is inferred from the latest slot that is set: a third hour gives
			// position 2, a second hour position 1, otherwise 0. The spinner's selection listener
			// then updates the visible rows.
			if(mThirdHour>-1) {
				mDosesView.setSelection(2);
			} else if(mSecondHour>-1) {
					mDosesView.setSelection(1);
			}
			else {
				mDosesView.setSelection(0);
			}
		}
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {}

	/**
	 * Static, as the fragment manager requires, so it writes the repeat fields of the editor that
	 * hosts it.
	 */
	public static class RepeatDialog extends DialogFragment implements DialogInterface.OnClickListener {
		/**
		 * The list always preselects index 0, whatever the slot's current repeat is. Tapping an
		 * item calls onClick at once.
		 */
		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			return new AlertDialog.Builder(getActivity())
					.setSingleChoiceItems(R.array.alarm_names, 0, this)
					.create();
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			// which is the tapped index in alarm_names and is stored as the slot's repeat. A slot
			// id outside the three repeat buttons changes nothing.
			AlertEditor editor = (AlertEditor) getActivity();
			String[] alarmNames = getResources().getStringArray(R.array.alarm_names);
			switch (editor.mSelectedRepeatId) {
				case R.id.first_repeat:
					editor.mFirstRepeat = which;
					editor.mFirstRepeatView.setText(alarmNames[which]);
					break;
				case R.id.second_repeat:
					editor.mSecondRepeat = which;
					editor.mSecondRepeatView.setText(alarmNames[which]);
					break;
				case R.id.third_repeat:
					editor.mThirdRepeat = which;
					editor.mThirdRepeatView.setText(alarmNames[which]);
					break;
			}
			// Dismissed explicitly, because tapping an item in a single-choice list does not close
			// the dialog.
			dismiss();
		}
	}

	public static class IntervalDialog extends DialogFragment
			implements DialogInterface.OnMultiChoiceClickListener, DialogInterface.OnClickListener {

		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			// The checkboxes start from the editor's current flag. Each tap is applied
			// immediately, so the negative "OK" button only closes the dialog, while the positive
			// button labelled all_days resets the interval.
			return new AlertDialog.Builder(getActivity())
					.setMultiChoiceItems(R.array.interval,
							IntervalType.getCheckedArray(((AlertEditor) getActivity()).mIntervalTypeFlag), this)
					.setPositiveButton(R.string.all_days, this)
					.setNegativeButton("OK", null)
					.create();
		}

		@Override
		public void onClick(DialogInterface dialog, int which, boolean isChecked) {
			AlertEditor editor = (AlertEditor) getActivity();
			// which maps to IntervalType.values() by position, so the R.array.interval entries
			// must be in the same order as the enum. A checked box ORs the flag in and an
			// unchecked one masks it out. The compound assignment updates the field before
			// updateInterval stores the same value again.
			IntervalType intervalType = IntervalType.values()[which];
			editor.updateInterval(isChecked ?
					editor.mIntervalTypeFlag |= intervalType.getFlag() :
					(editor.mIntervalTypeFlag &= ~intervalType.getFlag()) );
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			((AlertEditor) getActivity()).updateInterval(IntervalType.ALL_DAYS);
		}
	}

	/**
	 * Stores the flag and relabels the interval button. The three named combinations get fixed
	 * strings, and any other mask is spelled out by IntervalType.toText.
	 */
	private void updateInterval(int flag) {
		mIntervalTypeFlag = flag;
		if (mIntervalTypeFlag == IntervalType.ALL_DAYS) {
			mIntervalView.setText(R.string.all_days);
		} else if (mIntervalTypeFlag == IntervalType.WEEKDAYS_FLAG) {
			mIntervalView.setText(R.string.weekdays);
		} else if (mIntervalTypeFlag == IntervalType.WEEKENDS_FLAG) {
			mIntervalView.setText(R.string.weekends);
		} else {
			mIntervalView.setText(IntervalType.toText(mIntervalTypeFlag));
		}
	}

	public static class ConfirmFragment extends DialogFragment implements DialogInterface.OnClickListener {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			// Recovers the alert URI from the arguments, deletes the row by its id, then finishes
			// the hosting editor so it does not stay open on a deleted alert.
			Uri itemUri = FragmentUtils.fragmentArgumentsToIntent(getArguments()).getData();
			new AlertHelper.Builder(getActivity().getContentResolver())
					.withId(EllaTiaContract.Alerts.getAlertId(itemUri))
					.build()
					.delete();
			getActivity().finish();
		}


		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			return new AlertDialog.Builder(getActivity())
					.setMessage(R.string.confirm_deletion)
					.setPositiveButton(android.R.string.ok, this)
					.setNegativeButton(android.R.string.cancel, null)
					.create();
		}
	}

	/**
	 * Shown by validate when a visible dose has no time set. Its "OK" button only closes the
	 * message.
	 */
	public void alertSelectHour()
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(R.string.error_select_hour_message)
				.setTitle(R.string.error_select_hour_title);
		builder.setPositiveButton("OK", null);
		AlertDialog dialog = builder.create();
		dialog.show();
	}

}

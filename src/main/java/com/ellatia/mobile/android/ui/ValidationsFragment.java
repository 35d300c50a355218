/*
 * Lists pending validations (action 0) from the validations provider, oldest first, and lets the
 * user confirm or decline each one. Loader 0 drives the flow: onActivityCreated restarts it, and
 * onLoadFinished first marks rows older than twelve hours as not confirmed, then hands the cursor
 * to the adapter and may show a one-time alert when any row has action 2. Each row's two buttons
 * update that row through ValidationHelper, adjust a counter preference, and cancel the repeat
 * alarm broadcast tied to the row. The adapter, listeners and dialogs all read the fragment's
 * injected preferences and getActivity().
 */
package com.ellatia.mobile.android.ui;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.ellatia.mobile.android.Badges;
import com.ellatia.mobile.android.R;
import com.ellatia.mobile.android.provider.EllaTiaContract;
import com.ellatia.mobile.android.qualifier.BadgeCounter;
import com.ellatia.mobile.android.qualifier.FontScale;
import com.ellatia.mobile.android.qualifier.WarningConfirmation;
import com.ellatia.mobile.android.receiver.AlarmReceiver;
import com.ellatia.mobile.android.util.ArrayUtils;
import com.ellatia.mobile.android.util.CalendarUtils;
import com.ellatia.mobile.android.util.DbUtils;
import com.ellatia.mobile.android.util.FontUtils;
import com.ellatia.mobile.android.util.IntPreference;
import com.ellatia.mobile.android.util.ValidationHelper;

import java.util.Arrays;

import javax.inject.Inject;

import timber.log.Timber;

public class ValidationsFragment extends ObservableListFragment implements LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * Declines counted in the warning preference; reaching this count shows the warning dialog and
     * clears the count.
     */
    private static final int WARNING_CONFIRMATION_THRESHOLD = 3;

    /**
     * Created once in onCreate with no cursor; the loader callbacks supply and release its
     * cursors.
     */
    private CursorAdapter mCursorAdapter;

    @Inject @BadgeCounter
    IntPreference mBadgeCounterPreference;

    @Inject @WarningConfirmation
    IntPreference mWarningConfirmationPreference;

    @Inject @FontScale
    Float mFontScale;

    /**
     * Starts true and is cleared after the first alert, so the not-confirmed alert appears at most
     * once per fragment instance even though loads repeat.
     */
    private boolean showAlert = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built before onActivityCreated, which is where it becomes the list adapter.
        mCursorAdapter = new ValidationsAdapter(getActivity(), null, 0);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setEmptyText(getString(R.string.no_validations_pending));
        // Hides the list until onLoadFinished calls setListShown(true).
        setListShown(false);

        setListAdapter(mCursorAdapter);
        // restartLoader discards any earlier loader with id 0, so each activity creation queries
        // afresh.
        getLoaderManager().restartLoader(0, null, this);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Only pending rows are loaded; rows moved to another action drop out of the next load.
        final String SELECTION = "action= 0";
        return new CursorLoader(getActivity(),
                EllaTiaContract.Validations.CONTENT_URI,
                new String[] { "_id",
                        "vname",
                        "time",
                        "alert_id" }, SELECTION, null, "time ASC");
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // Stale rows are rewritten before the adapter receives the cursor.
        if(removeOldNotifications(data))
        {
            mCursorAdapter.changeCursor(data);
            setListShown(true);

            // Separate query, run in the callback on the main thread, counting rows with action 2,
            // including any just marked by removeOldNotifications.
            final Cursor cursor = getActivity().getContentResolver().query(EllaTiaContract.Validations.CONTENT_URI,
                                                            new String[]{"_id"},
                                                            "action = ?",
                                                            new String[]{String.valueOf(2)}, null);
            // Both a not-confirmed row and the showAlert flag are needed; the cursor is closed
            // afterwards either way.
            if(cursor.getCount() > 0 && showAlert)
            {
                new AlertDialog.Builder(getActivity())
                        .setTitle(R.string.alert)
                        .setMessage(R.string.warning_not_confirm_message)
                        .setPositiveButton("Ok", null)
                        .create()
                        .show();
                showAlert = false;

            }
            cursor.close();
        }
        else{
            getLoaderManager().restartLoader(0, null, this);
        }
    }

    // Marks validations older than twelve hours as not confirmed (action 2)
    private Boolean removeOldNotifications(Cursor data)
    {
        // A fresh loader cursor starts before the first row, so this visits each row;
        // CursorAdapter later moves the cursor to each position itself.
        while(data.moveToNext())
        {
            long date = DbUtils.getLong(data, "time");
            int id = DbUtils.getInt(data, "_id");

            // Each stale row is updated on its own; it stays in this cursor but the action 0
            // selection excludes it from the next load.
            if(CalendarUtils.isOlderThanTwelveHours(date)){
                final ValidationHelper validationHelper = new ValidationHelper.Builder(getActivity().getContentResolver(), id)
                        .setAction(EllaTiaContract.Validations.ACTION_NOT_CONFIRMED)
                        .build();

                validationHelper.update();
            }

        }
        return true;
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // The loader closes its cursor, so the adapter lets go of it.
        mCursorAdapter.swapCursor(null);
    }

    /**
     * Same content URI the loader queries.
     */
    @Override
    public Uri getObservableUri() {
        return EllaTiaContract.Validations.CONTENT_URI;
    }

    /**
     * Inner, not static, so rows can reach the fragment's injected preferences, font scale and
     * getActivity().
     */
    class ValidationsAdapter extends CursorAdapter {

        private final LayoutInflater mInflater;

        public ValidationsAdapter(Context context, Cursor c, int flags) {
            super(context, c, flags);
            mInflater = LayoutInflater.from(context);
        }

        @Override
        public View newView(Context context, Cursor cursor, ViewGroup parent) {
            // A holder is built once per new view and stored as the tag, so bindView reuses the
            // found views when a view is recycled.
            final View view = mInflater.inflate(R.layout.list_item_validation, parent, false);
            final ViewHolder holder = new ViewHolder(view);
            FontUtils.setTextViewTypeface(holder.name, "CHOLLASR");
            FontUtils.setTextViewTypeface(holder.hours, "CHOLLASB");
            FontUtils.setTextViewTypeface(holder.date, "CHOLLASB");
            // Typefaces and scaling are set only here, at creation, and carry over to recycled
            // views.
            FontUtils.applyScalingFactor(mFontScale, holder.name, holder.hours, holder.date);
            view.setTag(holder);
            return view;
        }

        @Override
        public void bindView(View view, Context context, Cursor cursor) {
            final ViewHolder holder = (ViewHolder) view.getTag();

            final String name = DbUtils.getString(cursor, "vname");
            final long date = DbUtils.getLong(cursor, "time");
            final int id = DbUtils.getInt(cursor, "_id");
            // Captured as finals so the listeners below act on this row; rebinding a recycled view
            // replaces the listeners of the row it showed before.
            final int alertId = DbUtils.getInt(cursor, "alert_id");

            holder.name.setText(name);
            holder.hours.setText(CalendarUtils.formatHour(date));
            holder.date.setText(CalendarUtils.formatDate(date));
            // Confirming writes the action first, then raises the badge counter, then cancels the
            // repeat alarm.
            holder.confirmed.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final ValidationHelper validationHelper = new ValidationHelper.Builder(getActivity().getContentResolver(), id)
                            .setAction(EllaTiaContract.Validations.ACTION_CONFIRMED)
                            .build();

                    validationHelper.update();
                    // Read, increment and save before checking milestones: a stored 4 becomes 5
                    // and 5 is saved.
                    int currentBadgeCounter = mBadgeCounterPreference.get();
                    ++currentBadgeCounter;
                    mBadgeCounterPreference.set(currentBadgeCounter);
                    // ArrayUtils.toObject boxes Badges.list so contains can match the boxed
                    // counter; a listed value matching none of the three cases shows no dialog.
                    if (Arrays.asList(ArrayUtils.toObject(Badges.list)).contains(currentBadgeCounter)) {
                        switch (currentBadgeCounter) {
                            case Badges.BRONZE: {
                                new BadgeDialog(getActivity()).setBadgeType(BadgeDialog.BADGE_TYPE_BRONZE).show();
                                break;
                            }
                            case Badges.GOLD: {
                                new BadgeDialog(getActivity()).setBadgeType(BadgeDialog.BADGE_TYPE_GOLD).show();
                                break;
                            }
                            case Badges.PLATINUM: {
                                new BadgeDialog(getActivity()).setBadgeType(BadgeDialog.BADGE_TYPE_PLAT).show();
                                break;
                            }
                        }
                    }

                    maybeCancelRepeat(name, alertId, id);
                }
            });
            // Declining writes the action, then updates the warning count, then cancels the repeat
            // alarm.
            holder.notConfirmed.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final ValidationHelper validationHelper = new ValidationHelper.Builder(getActivity().getContentResolver(), id)
                            .setAction(EllaTiaContract.Validations.ACTION_NOT_CONFIRMED)
                            .build();

                    validationHelper.update();

                    // Example: stored 2 becomes 3, which reaches the threshold and shows the
                    // dialog; stored 0 becomes 1 and is saved.
                    int currentWarningConfirmation = mWarningConfirmationPreference.get();
                    ++currentWarningConfirmation;
                    if(currentWarningConfirmation >=  WARNING_CONFIRMATION_THRESHOLD){
                        new AlertDialog.Builder(getActivity())
                                .setTitle(R.string.alert)
                                .setMessage(R.string.warning_not_confirm_message)
                                .setPositiveButton("Ok", null)
                                .create()
                                .show();

                        // The count is removed instead of stored, so counting restarts after each
                        // warning.
                        mWarningConfirmationPreference.delete();
                    } else {
                        mWarningConfirmationPreference.set(currentWarningConfirmation);
                    }
                    maybeCancelRepeat(name, alertId, id);
                }
            });
        }

        /**
         * ButterKnife fills these fields through the generated view injector, which throws if the
         * layout lacks any of the five ids.
         */
        class ViewHolder {
            @InjectView(R.id.medication) TextView name;
            @InjectView(R.id.time) TextView hours;
            @InjectView(R.id.date) TextView date;
            @InjectView(R.id.confirmed) ImageView confirmed;
            @InjectView(R.id.not_confirmed) ImageView notConfirmed;


            public ViewHolder(View view) {
                ButterKnife.inject(this, view);
            }
        }
    }

    /**
     * Rebuilds the repeat broadcast for AlarmReceiver so a matching PendingIntent can be found and
     * its alarm removed.
     */
    private void maybeCancelRepeat(String name, int alertId, int validationsId) {
        Context context = getActivity();
        Intent alarmReceiver = new Intent(context, AlarmReceiver.class);
        alarmReceiver.putExtra("name", name);
        alarmReceiver.putExtra("_id", alertId);
        alarmReceiver.putExtra("is_repeat", true);


        // The request code is -validationsId and must equal the one used when the repeat was set.
        // Extras do not take part in PendingIntent matching. With flags 0, a missing
        // PendingIntent is created, so cancel then finds nothing.
        PendingIntent alarmIntent = PendingIntent.getBroadcast(context, -validationsId, alarmReceiver, 0);
        Timber.d("Cancelling alarm");
        AlarmManager am = (AlarmManager) getActivity().getSystemService(Context.ALARM_SERVICE);
        // Cancels any alarm whose PendingIntent matches; when no repeat was scheduled this has no
        // effect.
        am.cancel(alarmIntent);

    }
}

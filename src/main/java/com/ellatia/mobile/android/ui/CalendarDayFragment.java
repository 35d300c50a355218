/*
 * Lists the entries of one calendar day. onCreate reads the day's instant from the fragment
 * arguments into cal and builds three cursor adapters. onActivityCreated compares that day with
 * now and starts one of three loaders: today gets a mixed list, a past day gets validations and a
 * later day gets alerts. onCreateLoader turns the day into start and end bounds for the provider
 * query, and onLoadFinished hands the cursor to the adapter that matches the loader id and shows
 * the list. On the validations and mixed lists, ticking a checkbox writes the chosen action
 * through ValidationHelper and cancels a repeating alarm through maybeCancelRepeat.
 */
package com.ellatia.mobile.android.ui;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.widget.CursorAdapter;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.ellatia.mobile.android.IntervalType;
import com.ellatia.mobile.android.EllaTia;
import com.ellatia.mobile.android.R;
import com.ellatia.mobile.android.provider.EllaTiaContract;
import com.ellatia.mobile.android.qualifier.FontScale;
import com.ellatia.mobile.android.receiver.AlarmReceiver;
import com.ellatia.mobile.android.util.CalendarUtils;
import com.ellatia.mobile.android.util.DbUtils;
import com.ellatia.mobile.android.util.FontUtils;
import com.ellatia.mobile.android.util.FragmentUtils;
import com.ellatia.mobile.android.util.TimeUtils;
import com.ellatia.mobile.android.util.ValidationHelper;

import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

public class CalendarDayFragment extends ListFragment implements LoaderManager.LoaderCallbacks<Cursor> {
    /**
     * Filled by the injection call in onCreate and read by every adapter's newView, so rows must
     * not be inflated before onCreate has run.
     */
    @Inject @FontScale Float mFontScale;

    /**
     * One adapter per loader. onLoadFinished picks among them by loader id, and each holds the
     * cursor last delivered for its loader.
     */
    private CursorAdapter mACursorAdapter;
    private CursorAdapter mVCursorAdapter;
    private CursorAdapter mBothAdapter;

    /**
     * The day being shown, set in onCreate from the "time" argument. If that argument is absent,
     * getLongExtra yields -1 and cal lands one millisecond before the epoch.
     */
    private Calendar cal = Calendar.getInstance();

    /**
     * The loader ids also choose the adapter. Any id other than LOADER_BOTH or LOADER_VALIDATIONS
     * takes the alerts branch in both onCreateLoader and onLoadFinished.
     */
    private static final int LOADER_VALIDATIONS = 2;
    private static final int LOADER_ALERTS = 3;
    private static final int LOADER_BOTH = 4;

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection comes first so that mFontScale is set before any adapter can create a row.
        EllaTia.getInstance(getActivity()).inject(this);
        Intent intent = FragmentUtils.fragmentArgumentsToIntent(getArguments());
        long millisec = intent.getLongExtra("time", -1);

        cal.setTimeInMillis(millisec);

        // Adapters start without a cursor; onLoadFinished swaps one in.
        mVCursorAdapter = new ValidationsAdapter(getActivity(), null, 0);
        mACursorAdapter = new AlertsAdapter(getActivity(), null, 0);
        mBothAdapter = new HybridAdapter(getActivity(), null, 0);
    }

    @Override public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The list stays hidden, showing progress, until onLoadFinished calls setListShown(true).
        setEmptyText("No validations");
        setListShown(false);
        Bundle args = new Bundle();
        // The day travels to onCreateLoader through the loader args rather than through the cal
        // field.
        args.putLong("time", cal.getTimeInMillis());
        // Today is tested before the past check because an instant earlier today is also before
        // now. For example, today at 00:00 passes cal.before(now), yet it must get the mixed
        // loader. restartLoader replaces any earlier loader with the same id, so the query is
        // rebuilt each time the activity is created.
        if(CalendarUtils.isToday(cal.getTimeInMillis())){
            getLoaderManager().restartLoader(LOADER_BOTH, args, this);
        }
        else if(cal.before(Calendar.getInstance())){
            getLoaderManager().restartLoader(LOADER_VALIDATIONS, args, this);
        }
        else{
            getLoaderManager().restartLoader(LOADER_ALERTS, args, this);
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int i, Bundle bundle) {
        // Starts as the current time. The LOADER_BOTH branch reads the hour and minute from it
        // before resetting it to the requested day.
        Calendar calendar = Calendar.getInstance();
        CursorLoader loader;
        long dayMillis = bundle.getLong("time");

        String flag;
        if(i == LOADER_BOTH) {
            // Minutes since midnight right now; at 14:30 this gives 14 * 60 + 30 = 870.
            int totmin = calendar.get(Calendar.HOUR_OF_DAY) * 60 +
                    calendar.get(Calendar.MINUTE);

            calendar.setTimeInMillis(dayMillis);
            // endtime is 23 h 59 min 59.999 s after the given instant. Example: a day starting at
            // 00:00 gives an end of 23:59:59.999 that day.
            calendar.add(Calendar.HOUR_OF_DAY, 23);
            calendar.add(Calendar.MINUTE, 59);
            calendar.add(Calendar.MILLISECOND, 59 * 1000 + 999);

            long endtime = calendar.getTimeInMillis();
            // The current minute count is sent as text, once after each copy of the flag.
            String totmintemp = String.valueOf(totmin);
            Log.e("LOL", String.valueOf(dayMillis) + ":entrou aqui1");

            // The IntervalType flag for this day is passed to the query as text, three times.
            flag = String.valueOf(IntervalType.getFlagFromCalendarDay(dayMillis));

            // The selection is null and the ten arguments are positional, so their order must
            // match what the Alerts "calendar_day" path expects: day start and end, then three
            // flag/minute pairs, then day start and end again.
            loader = new CursorLoader(
                    getActivity(),
                    EllaTiaContract.Alerts.CONTENT_URI.buildUpon().appendPath("calendar_day").build(),
                    null, null,
                    new String[]{
                            String.valueOf(dayMillis),
                            String.valueOf(endtime),
                            flag,
                            totmintemp,
                            flag,
                            totmintemp,
                            flag,
                            totmintemp,
                            String.valueOf(dayMillis),
                            String.valueOf(endtime)
                    }, null
            );
        }
        else if(i == LOADER_VALIDATIONS) {
            // This computes the same end bound as the LOADER_BOTH branch: 23 h 59 min 59.999 s
            // after the requested instant.
            calendar.setTimeInMillis(dayMillis);
            calendar.add(Calendar.HOUR_OF_DAY, 23);
            calendar.add(Calendar.MINUTE, 59);
            calendar.add(Calendar.MILLISECOND, 59 * 1000 + 999);
            Log.e("LOL", "entrou aqui1");
            long endtime = calendar.getTimeInMillis();
            // The four arguments are the day's start and end bounds, given twice, in the order the
            // Validations "calendar_day" path expects.
            loader = new CursorLoader(
                    getActivity(),
                    EllaTiaContract.Validations.CONTENT_URI.buildUpon().appendPath("calendar_day").build(),
                    null, null,
                    new String[]{
                            String.valueOf(dayMillis),
                            String.valueOf(endtime),
                            String.valueOf(dayMillis),
                            String.valueOf(endtime)
                    }, null
            );
        }
        else{
            // This branch serves LOADER_ALERTS and any other id. Unlike the mixed query, it
            // carries no current-minute arguments.
            flag = String.valueOf(IntervalType.getFlagFromCalendarDay(dayMillis));

            calendar.setTimeInMillis(dayMillis);
            calendar.add(Calendar.HOUR_OF_DAY, 23);
            calendar.add(Calendar.MINUTE, 59);
            calendar.add(Calendar.MILLISECOND, 59 * 1000 + 999);
            long endtime = calendar.getTimeInMillis();

            Log.e("HI", " adada");
            // The Alerts "calendar" path takes the flag three times and then the day's start and
            // end bounds.
            loader = new CursorLoader(
                    getActivity(),
                    EllaTiaContract.Alerts.CONTENT_URI.buildUpon().appendPath("calendar").build(),
                    null, null,
                    new String[] {
                            flag,
                            flag,
                            flag,
                            String.valueOf(dayMillis),
                            String.valueOf(endtime)
                    }, null);
        }

        // Every branch assigns loader, so the method never returns an unset value.
        return loader;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> cursorLoader, Cursor cursor) {
        // The cursor goes to the adapter of the loader that produced it. setListAdapter is called
        // on every load, so the list always shows the adapter for the query that just finished.
        if (cursorLoader.getId() == LOADER_BOTH){
            mBothAdapter.changeCursor(cursor);
            setListAdapter(mBothAdapter);
        } else if (cursorLoader.getId() == LOADER_VALIDATIONS){
            mVCursorAdapter.changeCursor(cursor);
            setListAdapter(mVCursorAdapter);
        } else{
            mACursorAdapter.changeCursor(cursor);
            setListAdapter(mACursorAdapter);
        }
        setListShown(true);
    }

    /**
     * Sorts the given list in place in natural String order and then logs its size.
     */
    private void sortAscending(List<String> listElements) {
        Collections.sort(listElements);
        Timber.e("LOL " + listElements.size());
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
    }

    /**
     * Cancels the repeating alarm tied to one alert and validation pair. AlarmManager.cancel only
     * matches a PendingIntent that is equal to the one used to schedule the alarm: the same
     * AlarmReceiver component and the same request code. The request code is alert_id + val_id,
     * for example alert 5 and validation 12 give 17. Extras do not take part in that match. The
     * cancel runs without checking whether any such alarm exists.
     */
    public void maybeCancelRepeat(String name, int alert_id, int val_id) {
        Intent myIntent = new Intent(getActivity(), AlarmReceiver.class);
        myIntent.putExtra("name", name);
        myIntent.putExtra("_id", alert_id);
        myIntent.putExtra("is_repeat", true);

        PendingIntent pendingIntent = PendingIntent.getBroadcast(getActivity(), alert_id + val_id, myIntent, 0);
        Timber.d("Cancelling alarm");
        AlarmManager alarmManager = (AlarmManager) getActivity().getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pendingIntent);
    }
    //Adapter for Validations
    class ValidationsAdapter extends CursorAdapter implements View.OnClickListener {

        /**
         * Used only by onClick to build its ValidationHelper.
         */
        private final ContentResolver mContentResolver;

        /**
         * Maps a list position to the action shown on screen: -1 means not yet bound since the
         * last cursor change, 1 means confirmed and 2 means not confirmed.
         */
        private final SparseIntArray mIntArray;

        private final LayoutInflater mInflater;

        public ValidationsAdapter(Context context, Cursor c, int flags) {
            super(context, c, flags);
            mContentResolver = context.getContentResolver();
            mInflater = LayoutInflater.from(context);
            mIntArray = new SparseIntArray();
        }

        @Override
        public void changeCursor(Cursor cursor) {
            // After the superclass swaps in the new cursor, every position from 0 to count - 1 is
            // reset to -1. The next bind of each row then takes its action from the new cursor
            // rather than from a tap on the old data.
            super.changeCursor(cursor);

            mIntArray.clear();

            for (int z = 0; z < cursor.getCount(); z++) {
                Timber.d("Init sparseArray: " + z);
                mIntArray.put(z, -1);
            }
        }

        @Override
        public void bindView(final View view, Context context, Cursor cursor) {
            // The holder was attached as the view's tag in newView.
            final ViewHolder holder = (ViewHolder) view.getTag();
            // The position is captured by the listeners below and used as the key into mIntArray.
            final int position = cursor.getPosition();
            final String name = DbUtils.getString(cursor, "name");
            final long time = DbUtils.getLong(cursor, "time");

            // Type 2 rows show only the name, the hour and the icon; the checkbox area is hidden
            // and no listeners are set.
            if (DbUtils.getInt(cursor, "type") == 2) {

                holder.name.setText(name);
                holder.hours.setText(CalendarUtils.formatHour(time));
                holder.icon.setVisibility(View.VISIBLE);
                holder.action.setVisibility(View.GONE);

            } else {
                final int val_id = DbUtils.getInt(cursor, "_id");
                final int action = DbUtils.getInt(cursor, "action");
                final int alert_id = DbUtils.getInt(cursor, "alert_id");
                int shownAction;

                // The first bind after a cursor change takes the database action; later binds
                // reuse what a listener stored. For example, if row 3 has action 0 and the user
                // ticks confirm, mIntArray[3] becomes 1, so a recycled view rebound to row 3 shows
                // confirm as checked even before the cursor reloads.
                if (mIntArray.get(position) == -1) {
                    mIntArray.put(position, action);
                    shownAction = action;
                } else {
                    shownAction = mIntArray.get(position);
                }

                holder.name.setText(name);
                holder.hours.setText(CalendarUtils.formatHour(time));
                holder.icon.setVisibility(View.GONE);
                holder.action.setVisibility(View.VISIBLE);
                // The listener is removed before setChecked, so restoring state on a recycled view
                // does not fire the previous row's listener and write to the database.
                holder.confirm.setOnCheckedChangeListener(null);

                holder.confirm.setChecked(shownAction == 1);

                holder.notConfirm.setOnCheckedChangeListener(null);

                holder.notConfirm.setChecked(shownAction == 2);

                // Only a change to checked does anything. Unchecking the other box fires that
                // box's listener with false, which is ignored. The tap then stores
                // ACTION_CONFIRMED for val_id, records 1 for this position and cancels the alert's
                // repeat.
                holder.confirm.setOnCheckedChangeListener(
                        new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                                if (b) {
                                    holder.notConfirm.setChecked(false);
                                    ValidationHelper validationHelper =
                                            new ValidationHelper.Builder(getActivity().
                                                    getContentResolver(), val_id)
                                                    .setAction(EllaTiaContract.Validations.ACTION_CONFIRMED)
                                                    .build();
                                    validationHelper.update();
                                    mIntArray.put(position, 1);
                                    maybeCancelRepeat(name, alert_id, val_id);
                                }
                            }
                        }
                );

                // Mirrors the confirm listener, storing ACTION_NOT_CONFIRMED and recording 2 for
                // this position.
                holder.notConfirm.setOnCheckedChangeListener(
                        new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                                if (b) {
                                    holder.confirm.setChecked(false);
                                    ValidationHelper validationHelper =
                                            new ValidationHelper.Builder(getActivity().
                                                    getContentResolver(), val_id)
                                                    .setAction(EllaTiaContract.Validations.ACTION_NOT_CONFIRMED)
                                                    .build();
                                    validationHelper.update();
                                    mIntArray.put(position, 2);
                                    maybeCancelRepeat(name, alert_id, val_id);
                                }
                            }
                        }
                );
            }

        }

        @Override
        public View newView(Context context, Cursor cursor, ViewGroup viewGroup) {
            // Inflates the shared day-row layout, keeps the holder in the view's tag for bindView,
            // and applies the typefaces and the injected font scale. bindView then sets each row's
            // visibility.
            Timber.d("newView, position: " + cursor.getPosition());
            View view = mInflater.inflate(R.layout.list_item_calendar_day, viewGroup, false);
            ViewHolder holder = new ViewHolder(view);
            view.setTag(holder);
            FontUtils.setTextViewTypeface(holder.name, "CHOLLASR");
            FontUtils.setTextViewTypeface(holder.hours, "CHOLLASB");
            FontUtils.applyScalingFactor(mFontScale, holder.name, holder.hours);
            holder.action.setVisibility(View.VISIBLE);
            return view;
        }

        @Override
        public void onClick(View view) {

            // The view's tag must hold the validation id as decimal text; Integer.valueOf throws
            // NumberFormatException on anything else.
            int id = Integer.valueOf(view.getTag().toString());
            ValidationHelper.Builder validationHelperBuilder =
                    new ValidationHelper.Builder(mContentResolver, id);

            // Only the two ids below set an action; any other clicked id reaches update with no
            // action set on the builder.
            switch (view.getId()) {
                case R.id.confirmed:
                    validationHelperBuilder.setAction(EllaTiaContract.Validations.ACTION_CONFIRMED);
                    break;
                case R.id.not_confirmed:
                    validationHelperBuilder.setAction(EllaTiaContract.Validations.ACTION_NOT_CONFIRMED);
                    break;
            }

            validationHelperBuilder
                    .build()
                    .update();

        }

        /**
         * Filled by ButterKnife.inject through the generated injector. All six views are required,
         * so the inflated layout must contain every id.
         */
        class ViewHolder {
            @InjectView(R.id.medication) TextView name;
            @InjectView(R.id.time) TextView hours;
            @InjectView(R.id.action) LinearLayout action;
            @InjectView(R.id.action_confirm) CheckBox confirm;
            @InjectView(R.id.action_not_confirm) CheckBox notConfirm;
            @InjectView(R.id.alert_icon) ImageView icon;

            public ViewHolder(View view) {
                ButterKnife.inject(this, view);
            }
        }
    }

    /**
     * Shows alert rows without checkboxes, so it keeps no per-position state and writes nothing
     * back.
     */
    class AlertsAdapter extends CursorAdapter {
        private final LayoutInflater mInflater;

        public AlertsAdapter(Context context, Cursor c, int flags) {
            super(context, c, flags);
            mInflater = LayoutInflater.from(context);
        }

        @Override
        public void bindView(View view, Context context, Cursor cursor) {
            ViewHolder holder = (ViewHolder) view.getTag();
            Log.i("SOS", "Estou aqui no BindView Alerts");

            String name = DbUtils.getString(cursor, "name");
            // For alerts doseHour is a count of minutes, formatted by minutesToHoursAndMinutes.
            int time = DbUtils.getInt(cursor, "doseHour");

            // Type 2 (appointment) shows its stored "HH:mm" hour and the icon.
            if (DbUtils.getInt(cursor, "type") == 2) {
                holder.hours.setText(DbUtils.getString(cursor, "doseHour"));
                holder.name.setText(name);
                holder.icon.setVisibility(View.VISIBLE);
            } else {
                // Other types keep doseHour as a minute count, for example 510 minutes, which is 8
                // h 30 min.
                holder.name.setText(name);
                holder.hours.setText(TimeUtils.minutesToHoursAndMinutes(time));
                holder.icon.setVisibility(View.GONE);
            }

        }

        @Override
        public View newView(Context context, Cursor cursor, ViewGroup viewGroup) {
            // Unlike the validations newView, this leaves the action area at its layout default,
            // and bindView never changes it.
            View view = mInflater.inflate(R.layout.list_item_calendar_day, viewGroup, false);
            ViewHolder holder = new ViewHolder(view);
            view.setTag(holder);
            FontUtils.setTextViewTypeface(holder.name, "CHOLLASR");
            FontUtils.setTextViewTypeface(holder.hours, "CHOLLASB");
            FontUtils.applyScalingFactor(mFontScale, holder.name, holder.hours);
            return view;
        }

        class ViewHolder {
            @InjectView(R.id.medication) TextView name;
            @InjectView(R.id.time) TextView hours;
            @InjectView(R.id.alert_icon) ImageView icon;

            public ViewHolder(View view) {
                ButterKnife.inject(this, view);
            }
        }


    }

    /**
     * Today's mixed list. The meaning of doseHour depends on type: minutes for type 0, a
     * timestamp for type 1, the "HH:mm" text for type 2.
     */
    class HybridAdapter extends CursorAdapter {

        /**
         * The same position-to-action map as in ValidationsAdapter: -1 until first bound, then 1
         * or 2 after a tap.
         */
        private final SparseIntArray mIntArray;

        private final LayoutInflater mInflater;

        public HybridAdapter(Context context, Cursor c, int flags) {
            super(context, c, flags);
            mInflater = LayoutInflater.from(context);
            mIntArray = new SparseIntArray();
        }

        @Override
        public void changeCursor(Cursor cursor) {
            // Resets every position to -1 so the new cursor's actions win on the next bind.
            super.changeCursor(cursor);

            mIntArray.clear();

            for (int z = 0; z < cursor.getCount(); z++) {
                Timber.d("Init sparseArray: " + z);
                mIntArray.put(z, -1);
            }
        }

        @Override
        public void bindView(final View view, Context context, Cursor cursor) {
            final ViewHolder holder = (ViewHolder) view.getTag();
            final int position = cursor.getPosition();
            final String name = DbUtils.getString(cursor, "name");
            final long time = DbUtils.getLong(cursor, "doseHour");
            final int type = DbUtils.getInt(cursor, "type");
            final int action = DbUtils.getInt(cursor, "action");
            // The row's _id is treated as a validation id, both for the lookup below and for the
            // ValidationHelper writes.
            final int validation_id = DbUtils.getInt(cursor, "_id");
            int alert_idTemp = -1;
            final Boolean deleteRepeats;

            // A second query runs on each bind and looks up this row's _id in Validations. If a
            // matching validation exists, its alert_id is kept and the tap listeners may cancel
            // the repeat; otherwise deleteRepeats is false and no alarm is touched.
            Cursor cursorTemp = getActivity().getContentResolver()
                    .query(EllaTiaContract.Validations.CONTENT_URI,
                            new String[]{"alert_id"},
                            "_id = ?",
                            new String[]{String.valueOf(validation_id)},
                            "alert_id ASC"
                    );

            if (cursorTemp.moveToNext()) {

                deleteRepeats = true;
                alert_idTemp = DbUtils.getInt(cursorTemp, "alert_id");
            } else {
                deleteRepeats = false;
            }
            // The lookup cursor is closed as soon as alert_id has been read, before any listener
            // is built.
            cursorTemp.close();

            int shownAction;
            // Same rule as ValidationsAdapter: the cursor's action on first bind, the stored tap
            // afterwards.
            if (mIntArray.get(position) == -1) {
                mIntArray.put(position, action);
                shownAction = action;
            } else {
                shownAction = mIntArray.get(position);
            }
            // Copied into a final so the checkbox listeners can capture it.
            final int finalAlert_idTemp = alert_idTemp;

            holder.name.setText(name);
            holder.icon.setVisibility(View.GONE); // only the last branch (appointments) shows it

            // Type 0 rows format doseHour as minutes and hide the checkboxes.
            if (type == 0) {
                holder.hours.setText(TimeUtils.minutesToHoursAndMinutes((int) time));
                holder.action.setVisibility(View.GONE);
            } else if (type == 1){
                holder.hours.setText(CalendarUtils.formatHour(time));
                holder.action.setVisibility(View.VISIBLE);
                // Listeners are detached before setChecked so that restoring state does not
                // trigger a database write.
                holder.confirm.setOnCheckedChangeListener(null);
                holder.confirm.setChecked(shownAction == 1);

                holder.notConfirm.setOnCheckedChangeListener(null);
                holder.notConfirm.setChecked(shownAction == 2);

                // On check, this clears the other box, stores ACTION_CONFIRMED, records 1 for this
                // position and cancels the repeat only when the earlier lookup found the
                // validation.
                holder.confirm.setOnCheckedChangeListener(
                        new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                                if (b) {
                                    holder.notConfirm.setChecked(false);
                                    ValidationHelper validationHelper =
                                            new ValidationHelper.Builder(getActivity().
                                                    getContentResolver(), validation_id)
                                                    .setAction(EllaTiaContract.Validations.ACTION_CONFIRMED)
                                                    .build();
                                    validationHelper.update();
                                    mIntArray.put(position, 1);
                                    if (deleteRepeats) {
                                        maybeCancelRepeat(name, finalAlert_idTemp, validation_id);
                                    }
                                }
                            }
                        }
                );

                // Mirrors the confirm listener with ACTION_NOT_CONFIRMED and the value 2.
                holder.notConfirm.setOnCheckedChangeListener(
                        new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                                if (b) {
                                    holder.confirm.setChecked(false);
                                    ValidationHelper validationHelper =
                                            new ValidationHelper.Builder(getActivity().
                                                    getContentResolver(), validation_id)
                                                    .setAction(EllaTiaContract.Validations.ACTION_NOT_CONFIRMED)
                                                    .build();
                                    validationHelper.update();
                                    mIntArray.put(position, 2);
                                    if (deleteRepeats) {
                                        maybeCancelRepeat(name, finalAlert_idTemp, validation_id);
                                    }
                                }
                            }
                        }
                );
            } else {
                // Any other type (2, appointment) shows its stored "HH:mm" hour and the alert icon
                holder.hours.setText(DbUtils.getString(cursor, "doseHour"));
                holder.action.setVisibility(View.GONE);
                holder.icon.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public View newView(Context context, Cursor cursor, ViewGroup viewGroup) {
            // Builds the row the same way as the other adapters; bindView then decides per type
            // which of the hours, action area and icon are visible.
            View view = mInflater.inflate(R.layout.list_item_calendar_day, viewGroup, false);
            ViewHolder holder = new ViewHolder(view);
            view.setTag(holder);
            FontUtils.setTextViewTypeface(holder.name, "CHOLLASR");
            FontUtils.setTextViewTypeface(holder.hours, "CHOLLASB");
            FontUtils.applyScalingFactor(mFontScale, holder.name, holder.hours);
            return view;
        }
        /**
         * The same six required views as the validations holder, bound from the shared row layout.
         */
        class ViewHolder {
            @InjectView(R.id.medication) TextView name;
            @InjectView(R.id.time) TextView hours;
            @InjectView(R.id.action) LinearLayout action;
            @InjectView(R.id.action_confirm) CheckBox confirm;
            @InjectView(R.id.action_not_confirm) CheckBox notConfirm;
            @InjectView(R.id.alert_icon) ImageView icon;

            public ViewHolder(View view) {
                ButterKnife.inject(this, view);
            }
        }
    }
}

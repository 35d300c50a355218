/*
 * Shows a month calendar whose days are coloured from three content-provider queries run one after
 * another: alerts, then validations, then appointments. onResume restarts the alerts loader. Each
 * onLoadFinished digests its cursor on a background AsyncTask into date-keyed maps, and that
 * task's onPostExecute applies them to the calendar and restarts the next loader in the chain.
 * Only the appointments pass sets the minimum date and refreshes the view, so the drawn calendar
 * reflects all three passes. overallMinDate is shared by the passes and only ever moves earlier.
 * The injected font scale and the bound text views style the text around the calendar.
 */
package com.ellatia.mobile.android.ui;

import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.ellatia.mobile.android.IntervalType;
import com.ellatia.mobile.android.EllaTia;
import com.ellatia.mobile.android.R;
import com.ellatia.mobile.android.provider.EllaTiaContract;
import com.ellatia.mobile.android.qualifier.FontScale;
import com.ellatia.mobile.android.ui.caldroid.CaldroidCustomFragment;
import com.ellatia.mobile.android.util.DateIterator;
import com.ellatia.mobile.android.util.DbUtils;
import com.ellatia.mobile.android.util.FontUtils;
import com.roomorama.caldroid.CaldroidFragment;
import com.roomorama.caldroid.CaldroidListener;

import hirondelle.date4j.DateTime;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import javax.inject.Inject;

import timber.log.Timber;

public class CalendarFragment extends Fragment implements LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * Loader ids. onCreateLoader tests only the first two, so any other id, APPOINTMENTS_LOADER
     * included, falls to its last branch and builds the appointments query.
     */
    private static final int ALERTS_LOADER = 2;
    private static final int VALIDATIONS_LOADER = 3;
    private static final int APPOINTMENTS_LOADER = 4;

    /**
     * Set by the injection in onCreate and unboxed in onCreateView; a null here would throw there.
     */
    @FontScale
    @Inject
    Float mFontScale;

    /**
     * Created in onActivityCreated; the listener and onPostExecute both use it, so they rely on
     * that method having run.
     */
    private CaldroidCustomFragment caldroidFragment;

    @InjectView(R.id.ya_aplicado_text)
    TextView tvYaAplicado;

    @InjectView(R.id.consulta_text)
    TextView tvConsulta;

    //Date used to restrict arrows
    private Date overallMinDate;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before onCreateView, which reads mFontScale.
        EllaTia.getInstance(getActivity()).inject(this);
        // Without this, onCreateOptionsMenu is not called for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle args = new Bundle();

        // With swiping off, months change only through the arrow buttons, which
        // onCaldroidViewCreated restyles.
        args.putBoolean(CaldroidFragment.ENABLE_SWIPE, false);
        args.putInt(CaldroidFragment.START_DAY_OF_WEEK, CaldroidFragment.MONDAY);
        args.putInt(CaldroidFragment.THEME_RESOURCE, R.style.CaldroidLince);
        args.putBoolean(CaldroidFragment.SQUARE_TEXT_VIEW_CELL, false);

        caldroidFragment = new CaldroidCustomFragment();
        caldroidFragment.setArguments(args);

        caldroidFragment.setCaldroidListener(caldroidListener);

        // The child fragment manager ties the calendar's lifecycle to this fragment; replace swaps
        // out any calendar already in the R.id.calendar container.
        FragmentTransaction tx = getChildFragmentManager().beginTransaction();
        tx.replace(R.id.calendar, caldroidFragment).commit();
    }

    /**
     * A tapped day opens CalendarDayActivity with that day's epoch millis under "time"; once the
     * calendar's views exist, the arrows, month title and weekday row get this app's drawables,
     * typefaces and padding.
     */
    private CaldroidListener caldroidListener = new CaldroidListener() {
        @Override
        public void onSelectDate(Date date, View view) {
            Intent i = new Intent(getActivity(), CalendarDayActivity.class);
            i.putExtra("time", date.getTime());
            getActivity().startActivity(i);
        }

        @Override
        public void onCaldroidViewCreated() {
            Button leftButton = caldroidFragment.getLeftArrowButton();
            Button rightButton = caldroidFragment.getRightArrowButton();
            leftButton.setBackgroundResource(R.drawable.ic_calendar_left_arrow);
            rightButton.setBackgroundResource(R.drawable.ic_calendar_right_arrow);
            FontUtils.setTextViewTypeface(caldroidFragment.getMonthTitleTextView(), "CHOLLASR");
            caldroidFragment.getMonthTitleTextView().setPadding(0, 10, 0, 0);
            GridView gridView = caldroidFragment.getWeekdayGridView();
            gridView.setPadding(0, 5, 0, 5);
            FontUtils.setTextViewTypeface(caldroidFragment.getMonthTitleTextView(), "CHOLLASB");
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View rootView = inflater.inflate(R.layout.fragment_calendar, container, false);

        // Fetched by hand so that its typeface can be set here; the injector still binds its click
        // to onValidationClicked.
        Button validations = (Button) rootView.findViewById(R.id.validations);
        FontUtils.setTextViewTypeface(validations, "CHOLLASR");

        // Must come before applyScalingFactor and the typeface calls below, which use the
        // tvConsulta and tvYaAplicado fields set here.
        ButterKnife.inject(this, rootView);

        FontUtils.applyScalingFactor(
                mFontScale.floatValue(),
                validations,
                tvConsulta,
                tvYaAplicado
        );

        FontUtils.setTextViewTypeface(tvConsulta, "CHOLLASR");
        FontUtils.setTextViewTypeface(tvYaAplicado, "CHOLLASR");

        return rootView;
    }

    @OnClick(R.id.validations)
    void onValidationClicked() {
        Intent i = new Intent(getActivity(), ValidationsActivity.class);
        getActivity().startActivity(i);
    }

    @Override
    public void onResume() {
        super.onResume();
        // restartLoader rather than initLoader: each time the screen resumes, the whole chain
        // starts again from alerts and re-reads the provider.
        getLoaderManager().restartLoader(ALERTS_LOADER, null, this);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Chooses the query by id. ALERTS_LOADER reads every alert unsorted, VALIDATIONS_LOADER
        // reads validations by ascending time, and any other id reads appointments by ascending
        // time.
        return id == ALERTS_LOADER ? new CursorLoader(getActivity(),
                EllaTiaContract.Alerts.CONTENT_URI, null, null, null, null)
                : id == VALIDATIONS_LOADER ? new CursorLoader(getActivity(),
                EllaTiaContract.Validations.CONTENT_URI, null, null, null, "time ASC")
                : new CursorLoader(getActivity(),
                EllaTiaContract.Appointments.CONTENT_URI, null, null, null, "time ASC");
    }

    /**
     * No view adapter holds the cursor, so there is nothing to detach here.
     */
    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Inflate the menu; this adds items to the action bar if it is present.
        inflater.inflate(R.menu.menu_calendar, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * No item is handled here; every selection goes to the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, final Cursor cursor) {
        // Captured as a final local so that the background task can pick its branch after this
        // method returns.
        final int id = loader.getId();

        // The maps are written only in doInBackground and read only in onPostExecute. AsyncTask
        // runs these two steps one after the other, so the maps need no locking.
        new AsyncTask<Void, Void, Void>() {
            // The pass only collects the days; onPostExecute hands them to Caldroid on the main
            // thread, which draws from Caldroid's maps.
            final HashMap<Date, Integer> backgrounds = new HashMap<>();
            final HashMap<Date, Integer> textColors = new HashMap<>();
            final HashMap<String, Object> extraData = new HashMap<>();
            // Assigned only by the alerts pass; it stays null in the other two.
            ArrayList<Date> disabled;

            @Override
            protected Void doInBackground(Void... params) {
                // The cursor belongs to the loader, which may hand it over again: read it from the
                // start and leave it open.
                cursor.moveToPosition(-1);
                // An empty cursor leaves every map empty, but onPostExecute still runs and starts
                // the next loader.
                if (cursor.getCount() != 0) {
                    if (id == ALERTS_LOADER) {
                        // Earliest start and latest end over all alerts read so far.
                        Date minDate = null;
                        Date maxDate = null;

                        Set<Date> disabledDates = new HashSet<>();

                        while (cursor.moveToNext()) {
                            Calendar cal = Calendar.getInstance();

                            // Cut to local midnight, so that every alert's dates compare as days.
                            cal.setTimeInMillis(DbUtils.getLong(cursor, "start_date"));

                            //Reset hours, minutes, seconds and milliseconds
                            cal.set(Calendar.MILLISECOND, 0);
                            cal.set(Calendar.MINUTE, 0);
                            cal.set(Calendar.SECOND, 0);
                            cal.set(Calendar.HOUR_OF_DAY, 0);

                            Date startDate = cal.getTime();

                            //Same min date for all
                            if(minDate == null || startDate.before(minDate)){
                                minDate = startDate;
                            }

                            Set<Date> unmatchedDays = new HashSet<>();

                            // Calendar.add clamps the day of the month: a start of 31 August gives
                            // an end of 28 or 29 February.
                            cal.add(Calendar.MONTH, 6); //End date is start date + 6 months

                            Date endDate = cal.getTime();

                            //Overall max date
                            if(maxDate == null || endDate.after(maxDate)){
                                maxDate = endDate;
                            }

                            Iterator<Date> iterator = new DateIterator(startDate, endDate);

                            int interval = DbUtils.getInt(cursor, "interval");

                            //Days matching the interval are highlighted, the rest are candidates for disabling
                            while(iterator.hasNext()){

                                Date current = iterator.next();

                                // Days that IntervalType.isSameDay matches for this alert's
                                // interval get a grey background and white text. Every other day
                                // of the range goes into unmatchedDays.
                                if(IntervalType.isSameDay(interval,current.getTime())){
                                    // A day matched by several alerts is overwritten with the same
                                    // colours, so duplicates are harmless.
                                    backgrounds.put(current, R.color.grey);

                                    textColors.put(current, android.R.color.white);
                                }else{
                                    unmatchedDays.add(current);
                                }
                            }



                           // A date stays disabled only while every alert processed so far left it
                           // unmatched. The first alert fills the running set; every later one
                           // only narrows it, so a set that an intersection emptied stays empty.
                           if(!cursor.isFirst()){
                               //add only the intersection with unmatchedDays
                               disabledDates.retainAll(unmatchedDays);
                           }else{
                               // Example: alert A leaves days {1,2,3} unmatched and alert B leaves
                               // {2,3,4}; after B the set is {2,3}. A day that lies outside a
                               // later alert's six-month range is dropped as well, because it is
                               // not in that alert's unmatchedDays.
                               disabledDates.addAll(unmatchedDays);
                           }

                            // minDate already holds the earliest start among the alerts read so
                            // far, so comparing it on each row keeps overallMinDate at the
                            // earliest date across all passes.
                            if(overallMinDate == null || minDate.before(overallMinDate)){
                                overallMinDate = minDate;
                            }
                        }

                        //All dates that are common will be disabled
                        disabled = new ArrayList<>(disabledDates);
                    } else if (id == VALIDATIONS_LOADER) {
                        // Parallel lists with a shared index: dates[i] is a distinct local day,
                        // counts[i] is how many validations fell on it, and actions[i] is the sum
                        // of their action values.
                        ArrayList<Date> dates = new ArrayList<>();
                        ArrayList<Integer> counts = new ArrayList<>();
                        ArrayList<Integer> actions = new ArrayList<>();

                        while (cursor.moveToNext()) {
                            Calendar cal = Calendar.getInstance();
                            long time = DbUtils.getLong(cursor, "time");
                            int action = DbUtils.getInt(cursor, "action");

                            cal.setTimeInMillis(time);

                            //Reset hours, minutes, seconds and milliseconds
                            cal.set(Calendar.MILLISECOND, 0);
                            cal.set(Calendar.MINUTE, 0);
                            cal.set(Calendar.SECOND, 0);
                            cal.set(Calendar.HOUR_OF_DAY, 0);
                            Date date = cal.getTime();

                            // Date equality compares millis, so validations on the same local day
                            // merge into one entry; each lookup is linear in the number of
                            // distinct days.
                            if (!dates.contains(date)) {
                                dates.add(date);
                                counts.add(1);
                                actions.add(action);
                            } else {
                                int index = dates.indexOf(date);
                                counts.set(index, counts.get(index) + 1);
                                actions.set(index, actions.get(index) + action);
                            }

                            if(overallMinDate == null || date.before(overallMinDate)){
                                overallMinDate = date;
                            }
                        }

                        // Colour rule for a day with n validations whose actions sum to a. If a ==
                        // n the day is purple, e.g. 3 rows each with action 1. If a == 2n it gets
                        // no colour, e.g. 3 rows each with action 2. Any other total gets
                        // purple_white, e.g. actions 1 and 2, which gives n=2 and a=3.
                        for (int i = 0; i < dates.size(); i++) {
                            Date date = dates.get(i);
                            int count = counts.get(i).intValue();
                            int action = actions.get(i).intValue();


                            if (count == action) {
                                backgrounds.put(date, R.color.purple);

                                textColors.put(date, android.R.color.white);
                            } else if(count * 2 != action) {
                                backgrounds.put(date, R.color.purple_white);

                                textColors.put(date, android.R.color.white);
                            }
                        }

                    }else {
                        // Appointments only add extraData entries, each keyed by its day's date4j
                        // DateTime string and holding the appointment's exact Date. A later
                        // appointment on the same day replaces the earlier entry.
                        while(cursor.moveToNext()) {
                            Calendar cal = Calendar.getInstance();
                            cal.setTimeInMillis(DbUtils.getLong(cursor, "time"));
                            Timber.d(cal.get(Calendar.YEAR) + " " + (cal.get(Calendar.MONTH) + 1) + " " + cal.get(Calendar.DAY_OF_MONTH));
                            // Calendar months are 0-based and DateTime months are 1-based, hence
                            // the +1.
                            String date = new DateTime(cal.get(Calendar.YEAR), (cal.get(Calendar.MONTH) + 1),
                                    cal.get(Calendar.DAY_OF_MONTH), 0, 0, 0, 0).toString();
                            Timber.d(date);
                            extraData.put(date, cal.getTime());

                            // Unlike in the other passes, the time is not cut to midnight here, so
                            // overallMinDate can carry a time of day.
                            if(overallMinDate == null || cal.getTime().before(overallMinDate)){
                                overallMinDate = cal.getTime();
                            }
                        }
                    }
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                if (!isAdded()) {
                    return; // the user has left the screen: its calendar and loaders are gone
                }
                // Calendar colours set by an earlier pass stay in place; a later pass's colour for
                // the same day overwrites them.
                for (Date date : backgrounds.keySet()) {
                    caldroidFragment.setBackgroundResourceForDate(backgrounds.get(date), date);
                }
                for (Date date : textColors.keySet()) {
                    caldroidFragment.setTextColorForDate(textColors.get(date), date);
                }
                // Merged into the calendar's own map rather than replacing it, so entries from
                // earlier loads remain.
                caldroidFragment.getExtraData().putAll(extraData);
                caldroidFragment.setDisableDates(disabled); // null (not the alerts pass) is ignored
                // Each pass starts the next only after applying its own results, so the passes
                // never overlap and always run in the same order.
                if (id == ALERTS_LOADER) {
                    getLoaderManager().restartLoader(VALIDATIONS_LOADER, null, CalendarFragment.this);
                } else if(id == VALIDATIONS_LOADER){
                    getLoaderManager().restartLoader(APPOINTMENTS_LOADER, null, CalendarFragment.this);
                } else {
                    // Runs once per chain, after all three passes have had their chance to lower
                    // overallMinDate.
                    caldroidFragment.setMinDate(overallMinDate);
                    caldroidFragment.refreshView();
                }
            }
        }.execute();
    }
}

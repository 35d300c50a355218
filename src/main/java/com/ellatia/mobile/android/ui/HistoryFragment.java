package com.ellatia.mobile.android.ui;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.ellatia.mobile.android.EllaTia;
import com.ellatia.mobile.android.R;
import com.ellatia.mobile.android.provider.EllaTiaContract;
import com.ellatia.mobile.android.qualifier.FontScale;
import com.ellatia.mobile.android.ui.caldroid.CaldroidHistoryCustomFragment;
import com.ellatia.mobile.android.util.DateIterator;
import com.ellatia.mobile.android.util.DbUtils;
import com.ellatia.mobile.android.util.FontUtils;
import com.ellatia.mobile.android.util.TimeUtils;
import com.roomorama.caldroid.CaldroidFragment;
import com.roomorama.caldroid.CaldroidListener;

import hirondelle.date4j.DateTime;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * This fragment displays a historic of appointments and validations
 * for the app. The periods between validations/appointments are painted
 * on a Calendar view, each one with its own color.
 *
 *  This view also displays a list in which the periods of validations/appointments
 *  are described with a colored icon and their first and last dates.
 *  Clicking on a list item moves the calendar to that period.
 */
public class HistoryFragment extends Fragment implements LoaderManager.LoaderCallbacks<Cursor>
{
    /**
     *  View variables
     */
    private CaldroidHistoryCustomFragment caldroidFragment;

    /**
     * Loader and adapter
     */

    private static final int VALIDATIONS_LOADER   = 3;
    /**
     * The validations loader always runs first; its onPostExecute restarts the appointments
     * loader, because the appointments pass reads the firstValidationDate left by the validations
     * pass.
     */
    private static final int APPOINTMENTS_LOADER  = 4;

    /**
     * View injection variables
     */

    @InjectView(R.id.history_listview) public ListView mListView;

    @InjectView(R.id.periodos_text)    public TextView mPeriodosText;

    @InjectView(R.id.empty_list_item)  public TextView mEmptyListView;

    @FontScale
    @Inject Float mFontScale;


    /**
     * COLORS, COLORS_CLEAR and GOTAS hold six entries in the same order.
     */
    private static final int[] COLORS         = { R.color.gota_morado,   R.color.gota_verde,
                                                  R.color.gota_naranja, R.color.gota_azul,
                                                  R.color.gota_amarillo, R.color.gota_agua };

    private static final int[] COLORS_CLEAR    = { R.color.gota_morado_clear,     R.color.gota_verde_clear,
                                                   R.color.gota_naranja_clear,    R.color.gota_azul_clear,
                                                   R.color.gota_amarillo_clear,   R.color.gota_agua_clear };

    private static final int[] GOTAS           = { R.drawable.icon_gota_morado, R.drawable.icon_gota_verde,
                                                   R.drawable.icon_gota_naranja, R.drawable.icon_gota_azul,
                                                   R.drawable.icon_gota_amarillo, R.drawable.icon_gota_agua };



    //fecha más antigua existente como registro de validación/cita
    private static Date firstValidationDate;
    /**
     * Static and shared by every instance. periodDates holds the start day of each period in list
     * order and is the same list object given to the adapter, so it is cleared and refilled in
     * place rather than replaced.
     */
    private static ArrayList<Date> periodDates               = new ArrayList<Date>();
    /**
     * Opens the day detail for a tapped date. The period data is only attached when the tapped
     * date is exactly the start of a period.
     */
    private CaldroidListener caldroidListener                = new CaldroidListener() {

        /**
         *
         * @param date
         * @param view
         */
        @Override
        public void onSelectDate(Date date, View view) {

            final Intent intent = new Intent(getActivity(), HistoryDayActivity.class);
            intent.putExtra("time", date.getTime());
            Timber.d("periodDatesSize: " + periodDates.size());
            Log.e("INFO: ","entrou aqui2");
            startDate = null; // only this tap decides; the last period has no end date
            for (int i = 0; i < periodDates.size(); i++) {
                if (date.equals(periodDates.get(i))) {
                    startDate = periodDates.get(i);
                    intent.putExtra("startDate", startDate);

                    // The end of a period is the day before the next period starts. Example: next
                    // start 10th 00:00 minus 86,400,000 ms gives 9th 00:00.
                    if (periodDates.size() > i + 1 && periodDates.get(i + 1) != null) {
                        endDate = new Date(periodDates.get(i + 1).getTime() - TimeUtils.ONE_DAY_MS);
                        intent.putExtra("endDate", endDate);
                    }
                    // Period i gets COLORS[i % COLORS.length], the same index the list row at
                    // position i uses for its drop icon.
                    intent.putExtra("color", COLORS[i % COLORS.length]);
                    break;
                }
            }

            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            long startDateMillisecs = calendar.getTimeInMillis();
            // Query the whole selected day
            calendar.add(Calendar.HOUR_OF_DAY, 23);
            calendar.add(Calendar.MINUTE, 59);
            calendar.add(Calendar.MILLISECOND, 59 * 1000 + 999);
            long endDateMillisecs = calendar.getTimeInMillis();

            Uri uri = EllaTiaContract.Appointments.CONTENT_URI.buildUpon().appendPath("calendar_day").build();

            ContentResolver resolver = view.getContext().getContentResolver();
            // The selection is null. The "calendar_day" path takes four selection args: the start
            // and end of the day, given twice.
            Cursor c = resolver.query(uri,new String [] {"_id"},
                    null,
                    new String [] {String.valueOf(startDateMillisecs), String.valueOf(endDateMillisecs),
                            String.valueOf(startDateMillisecs), String.valueOf(endDateMillisecs)}, null);

            int count = c.getCount();
            c.close();

            //Si no hay información no se muestra ningún detalle
            if (count > 0 && startDate != null) {
                getActivity().startActivity(intent);
            }
            else {

                Toast.makeText(getActivity().getApplicationContext(), "Sin información", Toast.LENGTH_LONG).show();
                Log.e("Info: ", "sin información");
            }
        }

        @Override
        public void onCaldroidViewCreated() {
            // Caldroid only exposes its arrows, grid and title once its view exists, so they are
            // styled here and not in onActivityCreated.
            final Button left_arrow  = caldroidFragment.getLeftArrowButton();
            final Button right_arrow = caldroidFragment.getRightArrowButton();
            left_arrow.setBackgroundResource(R.drawable.ic_calendar_left_arrow);
            right_arrow.setBackgroundResource(R.drawable.ic_calendar_right_arrow);
            caldroidFragment.getWeekdayGridView().setPadding(11, 5, 10, 5);
            caldroidFragment.getMonthTitleTextView().setPadding(0, 10, 0, 0);
            FontUtils.setTextViewTypeface(caldroidFragment.getMonthTitleTextView(), "CHOLLASB");
        }
    };

    private Date overallMinDate;
    private Date endDate;
    private Date startDate;

    @Override
    public void onCreate ( Bundle savedInstanceState )
    {
        super.onCreate(savedInstanceState);
        // This must run before any use of mFontScale, which the adapter reads in getView.
        EllaTia.getInstance(getActivity()).inject(this);
        setHasOptionsMenu(true);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Customising Caldroid calendar
        Bundle args = new Bundle();
        // Swipe is disabled and weeks start on Monday. The month only changes through the arrows
        // or moveToDate.
        args.putBoolean(CaldroidFragment.ENABLE_SWIPE, false);
        args.putInt(CaldroidFragment.START_DAY_OF_WEEK, CaldroidFragment.MONDAY);
        args.putInt(CaldroidFragment.THEME_RESOURCE, R.style.CaldroidLince);
        caldroidFragment = new CaldroidHistoryCustomFragment();
        caldroidFragment.setArguments(args);
        caldroidFragment.setCaldroidListener(caldroidListener);

        // The child fragment manager keeps the calendar nested in this fragment, and replace
        // avoids stacking a second copy when the activity is recreated.
        FragmentTransaction tx = getChildFragmentManager().beginTransaction();
        tx.replace(R.id.calendar, caldroidFragment).commit();
    }

    @Override
    public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
    {
        View rootView = inflater.inflate(R.layout.fragment_history, container, false);

        ButterKnife.inject( this, rootView);

        FontUtils.setTextViewTypeface( mPeriodosText, "CHOLLASB" );
        FontUtils.setTextViewTypeface( mEmptyListView, "CHOLLASR" );
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Every resume rebuilds the whole history from scratch. Only the validations loader is
        // started here; the appointments loader is chained from it.
        getLoaderManager().restartLoader( VALIDATIONS_LOADER, null, this);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        CursorLoader loader = null;
        Uri uri;
        uri = EllaTiaContract.Validations.CONTENT_URI;
        Calendar c;
        // Validations come sorted by time ascending, so the first row is the oldest one.
        if ( id == VALIDATIONS_LOADER ) {
            /*
             *  Obtenemos todas las fechas de validación
             */
            loader = new CursorLoader(getActivity(), uri, null, null, null, "time ASC");
        } else {
            /*
             *  Obtenemos todas las fechas de cita anteriores al día de hoy
             */

            c = Calendar.getInstance();
            c.set( Calendar.HOUR_OF_DAY, 0 );
            c.set( Calendar.MINUTE, 0 );
            c.set( Calendar.SECOND, 0 );

            // "beforedate" takes one arg: the current day at 00:00, in milliseconds.
            loader = new CursorLoader(getActivity(), EllaTiaContract.Appointments.CONTENT_URI.buildUpon().appendPath("beforedate").build(), null, null, new String[] { c.getTimeInMillis() + "" }, "time ASC");
        }
        return loader;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu,MenuInflater inflater)
    {
        inflater.inflate(R.menu.menu_calendar,menu);
        super.onCreateOptionsMenu(menu,inflater);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, final Cursor cursor ) {
        final int id = loader.getId();

        // Each load result is processed on a background task. onPostExecute then either chains the
        // next loader or refreshes the calendar and the list.
        new AsyncTask<Void,Void,Void>()
        {
            // Each pass starts from an empty period list of its own. The list on screen
            // (periodDates) is refilled from it in onPostExecute, on the main thread.
            final ArrayList<Date> periods = new ArrayList<>();
            // Likewise the painted days, handed to Caldroid, which draws from its own maps.
            final HashMap<Date, Integer> backgrounds = new HashMap<>();
            final HashMap<Date, Integer> textColors = new HashMap<>();
            final HashMap<String, Object> extraData = new HashMap<>();

            @Override
            protected Void doInBackground(Void... params) {
                // The cursor belongs to the loader, which may hand it over again: read it from the
                // start and leave it open.
                cursor.moveToPosition(-1);
                Calendar now = Calendar.getInstance();
                now.set( Calendar.MILLISECOND, 0 );
                now.set( Calendar.MINUTE, 0 );
                now.set( Calendar.SECOND, 0 );
                now.set( Calendar.HOUR_OF_DAY, 0 );


                if (id == VALIDATIONS_LOADER) {

                    /**
                     * Cargo la fecha menor entre el sistema, la más antigua de los periodos que haya introducido,
                     * y la fecha más antigua en "Validaciones" (válida)
                     */

                    firstValidationDate = null;

                    // With no validations, firstValidationDate stays null and the appointments
                    // pass starts its first period at the first appointment.
                    if (cursor.getCount() == 0) {
                        /**
                         * no hay validaciones, paramos la ejecución
                         */
                        return null;
                    }

                    cursor.moveToNext();

                    Calendar cal = Calendar.getInstance();
                    long time    = DbUtils.getLong(cursor, "time");
                    DbUtils.getInt(cursor, "action");
                    cal.setTimeInMillis( time );

                    Calendar calToday = Calendar.getInstance();
                    calToday.set( Calendar.MILLISECOND, 0 );
                    calToday.set( Calendar.MINUTE, 0 );
                    calToday.set( Calendar.SECOND, 0 );
                    calToday.set( Calendar.HOUR_OF_DAY, 0 );

                    // The comparison uses the full timestamp against today at 00:00, so a
                    // validation at 09:00 today counts as future and leaves firstValidationDate
                    // null.
                    if ( cal.after( calToday ) )
                    {
                        /**
                         * tenemos una validación en el futuro
                         */
                        return null;
                    }

                    // Cut to midnight so the date matches calendar cells and can be compared with
                    // other day-start dates.
                    cal.set( Calendar.MILLISECOND, 0 );
                    cal.set( Calendar.MINUTE, 0 );
                    cal.set( Calendar.SECOND, 0 );
                    cal.set( Calendar.HOUR_OF_DAY, 0 );

                    firstValidationDate = cal.getTime();
                }
                else
                {
                    /**
                     * Cargo la fecha menor entre el sistema, la más antigua de los periodos que haya introducido,
                     * y la fecha más antigua en "Validaciones" (válida)
                     */
                    Calendar c = Calendar.getInstance();
                    // endDay starts at epoch 0, so the first comparison with a real appointment is
                    // always "later than endDay".
                    c.setTimeInMillis( 0 );
                    Date endDay = c.getTime();
                    int indexColor = 0;

                    // A validation seeds the first period only when it falls before today.
                    if (firstValidationDate != null && firstValidationDate.before(now.getTime()))
                    {
                        periods.add(firstValidationDate);
                    }

                    while (cursor.moveToNext())
                    {
                        Calendar appointmentDate = Calendar.getInstance();

                        long time = DbUtils.getLong(cursor, "time");
                        appointmentDate.setTimeInMillis(time);
                        appointmentDate.set( Calendar.MILLISECOND, 0 );
                        appointmentDate.set( Calendar.MINUTE, 0 );
                        appointmentDate.set( Calendar.SECOND, 0 );
                        appointmentDate.set( Calendar.HOUR_OF_DAY, 0 );

                        Timber.d(appointmentDate.getTime() + " before " + endDay);

                        /** A) is this is the first validation */
                        if (firstValidationDate == null) {
                            // Case A: with no seed date, the oldest appointment opens the first
                            // period.
                            firstValidationDate = appointmentDate.getTime();
                            periods.add(firstValidationDate);
                            endDay = firstValidationDate;
                        }
                        /** B) examine if dates are on order */
                        else {
                            /** B.1) If the first added date is posterior to the current date, we remove the date and include current date in array */
                            if (periods.size() > 0 && periods.get(0).after(appointmentDate.getTime())) {
                                periods.remove(0);
                                firstValidationDate = appointmentDate.getTime();
                                periods.add(firstValidationDate);
                            }
                            /** B.2) we have a disorder condition because the new date (appointmentDate) is anterior to the
                             *       last registered date (firstValidationDate) */
                            else if (firstValidationDate.after(appointmentDate.getTime())) {
                                /**
                                 * we set last validation date to appointment date
                                 */
                                firstValidationDate = appointmentDate.getTime();
                                periods.add(firstValidationDate);
                            }

                            /** C) compute the endDay (B.1 and B.2 skip it but, on the last item, still reach the paint below) */
                            else if ((appointmentDate.getTimeInMillis() > endDay.getTime()) || appointmentDate.getTimeInMillis() <= now.getTimeInMillis()) {
                                // True when the appointment is at least one day after today.
                                // Example: today 00:00 and appointment tomorrow 00:00 gives now <=
                                // tomorrow - 86,400,000, so the period ends today and no new start
                                // is recorded.
                                if (now.getTimeInMillis() <= appointmentDate.getTimeInMillis() - TimeUtils.ONE_DAY_MS) {
                                    /**
                                     * appointmentDate is after today: the period ends today
                                     */
                                    endDay = now.getTime();
                                }
                                else {
                                    /**
                                     * appointmentDate starts a new period
                                     */
                                    endDay = appointmentDate.getTime();

                                    // Datos para el calendario
                                    periods.add(endDay);
                                    // Calendar.MONTH is zero-based and date4j months are
                                    // one-based, hence the +1. The extra data is keyed by the
                                    // DateTime string.
                                    DateTime dt = new DateTime(appointmentDate.get(Calendar.YEAR), appointmentDate.get(Calendar.MONTH) + 1,
                                            appointmentDate.get(Calendar.DAY_OF_MONTH), 0, 0, 0, 0);
                                    extraData.put(dt.toString(), appointmentDate.getTime());
                                }

                                Timber.d("endDay: " + endDay.toString());

                                /**
                                 * we create a date iterator and a date to encompass the period between the nearest previous
                                 * date and the lastDate added to the historic
                                 */
                                Iterator<Date> iter = null;

                                if ( firstValidationDate != null ) {
                                    iter = new DateIterator( firstValidationDate, endDay);
                                } else {
                                    iter = null;
                                }

                                // Paints every day the iterator returns for the closing period
                                // with the current color and white text.
                                while ( iter != null && iter.hasNext() ) {
                                    Date current = iter.next();

                                    backgrounds.put(current, COLORS[indexColor]);
                                    textColors.put(current, android.R.color.white);

                                    Timber.d( current.toString() );
                                    Timber.d( "index value " + String.valueOf( indexColor ) );
                                }

                                // The next period starts where this one ended. The color index
                                // cycles 0..5: at 5, the check fails and it wraps to 0.
                                firstValidationDate = endDay;
                                if(COLORS.length - 1 > indexColor)
                                {
                                    indexColor++;
                                }
                                else
                                {
                                    indexColor = 0;
                                }
                            }
                        }

                        //If this is the last item paint the period until yesterday
                        if (cursor.isLast()) {
                            Timber.d("IS LAST");
                            if (firstValidationDate.getTime() != now.getTimeInMillis()) {
                                // Calendar is lenient, so day 0 rolls back to the last day of the
                                // previous month (for example, 1 March becomes 28 or 29 February).
                                now.set(Calendar.DAY_OF_MONTH, now.get(Calendar.DAY_OF_MONTH) - 1);

                                Iterator<Date> iter = new DateIterator(firstValidationDate, now.getTime());

                                while (iter.hasNext()) {
                                    Date current = iter.next();

                                    backgrounds.put(current, COLORS[indexColor]);
                                    textColors.put(current, android.R.color.white);
                                }

                            }
                        }
                    }

                    //Si no hay citas, pintamos desde la primera validación hasta hoy
                    if ((firstValidationDate != null) && (cursor.getCount() < 1)){
                        /**
                         * paint the period up to today
                         */
                        Iterator<Date> iter = new DateIterator( firstValidationDate, now.getTime());

                        while (iter.hasNext()) {
                            Date current = iter.next();

                            backgrounds.put( current, COLORS[indexColor]);
                            textColors.put( current, android.R.color.white);
                        }
                    }
                }

                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                if (!isAdded()) {
                    return; // the user has left the screen: its calendar, list and loaders are gone
                }
                for (Date date : backgrounds.keySet()) {
                    caldroidFragment.setBackgroundResourceForDate(backgrounds.get(date), date);
                }
                for (Date date : textColors.keySet()) {
                    caldroidFragment.setTextColorForDate(textColors.get(date), date);
                }
                caldroidFragment.getExtraData().putAll(extraData);
                if (id == VALIDATIONS_LOADER )
                {
                    getLoaderManager().restartLoader(APPOINTMENTS_LOADER, null, HistoryFragment.this);
                }
                else {
                    periodDates.clear();
                    periodDates.addAll(periods);
                    // Background colors and extra data only show on the calendar after
                    // refreshView.
                    caldroidFragment.refreshView();
                    for(int i = 0; i < periodDates.size(); i++){
                        Timber.d("date = " + periodDates.get( i ));
                    }
                    Timber.d("------------- ");

                    refreshList();
                }
            }
        }.execute();
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) { }

    /**
     * The adapter is built once on periodDates. After that, the list is changed in place, so
     * notifying is enough. indexIcon is reset before the rows redraw.
     */
    private void refreshList() {
        if (mListView.getAdapter() == null ) {
            HistoryListAdapter adapter = new HistoryListAdapter(getActivity(), R.layout.list_item_history, periodDates);
            mListView.setAdapter(adapter);
        }
        else {
            HistoryListAdapter adapter = (HistoryListAdapter) mListView.getAdapter();
            adapter.indexIcon = 0;
            adapter.notifyDataSetChanged();
        }
    }

    /**
     *  This class defines the historic list.
     *  It displays the color icon for each period of validations/appointments,
     *  along with the first and last dates of the period.
     */
    class HistoryListAdapter extends ArrayAdapter
    {
        private final LayoutInflater mInflater;
        // The adapter's own rows: released with the adapter, not kept across screens.
        private ArrayList<ViewHolder> viewHolders = new ArrayList<>();
        ArrayList<Date> items;
        public int indexIcon;

        Calendar c;

        public HistoryListAdapter(Context context, int textViewResourceId, ArrayList<Date> items) {
            super(context, textViewResourceId, items);
            mInflater = LayoutInflater.from(context);
            this.items = items;
            this.indexIcon = 0;
            this.c     = Calendar.getInstance();
        }

        class ViewHolder {

            @InjectView(R.id.history_first_date)  TextView firstDate;

            @InjectView(R.id.history_last_date)   TextView lastDate;

            @InjectView(R.id.history_middle_text) TextView middleText;

            @InjectView(R.id.history_list_icon)   ImageView icon;

            public ViewHolder(View view) {
                ButterKnife.inject( this, view );
            }
        }

        ViewHolder viewHolder;

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Every call inflates a new row and a new ViewHolder; convertView is not reused.
            convertView = mInflater.inflate(R.layout.list_item_history, parent, false);
            viewHolder = new ViewHolder(convertView);

            long firstTime = ((Date)getItem(position)).getTime();
            // A time of -1 leaves the row unfilled, with no text, icon or click handler.
            if(firstTime != -1){
                c.setTimeInMillis(firstTime);
                viewHolder.firstDate.setText(TimeUtils.calendarToStringFormat(c));
                Log.i("HISTORY:", "firstDate: " + TimeUtils.calendarToStringFormat(c) );
                // A final copy is captured so the click moves to this row's start day, even after
                // c is reused for the end date.
                final Date firstDay = c.getTime();
                convertView.setOnClickListener( new View.OnClickListener()
                {
                    @Override
                    public void onClick( View view )
                    {
                        caldroidFragment.moveToDate( firstDay );
                    }
                } );

                long lastTime;
                if((position + 1) >= items.size()){
                    lastTime = Calendar.getInstance().getTime().getTime();
                } else {
                    lastTime = ((Date)getItem(position + 1)).getTime();
                }
                // Only when the next start is later: c becomes that moment minus one day. Example:
                // start 3rd, next start 10th, so the end shows the 9th. Otherwise the end shows
                // the same day as the start.
                if (lastTime > firstTime) {
                    c.setTimeInMillis(lastTime - TimeUtils.ONE_DAY_MS);
                }
                viewHolder.lastDate.setText(TimeUtils.calendarToStringFormat(c));
                Log.i("HISTORY:", "lastDate: " + TimeUtils.calendarToStringFormat(c) );

                viewHolder.middleText.setText("hasta");
                FontUtils.setTextViewTypeface( viewHolder.lastDate, "CHOLLASB" );
                FontUtils.setTextViewTypeface( viewHolder.firstDate, "CHOLLASB" );
                FontUtils.setTextViewTypeface( viewHolder.middleText, "CHOLLASR" );

                if (this.indexIcon >= GOTAS.length) {
                    this.indexIcon = 0;
                }

                // The icon is chosen by position, not by indexIcon, so it matches
                // COLORS[position % COLORS.length] used for the same period in onSelectDate.
                viewHolder.icon.setImageResource(GOTAS[position % GOTAS.length]);
                this.indexIcon++;

                // mFontScale is injected in onCreate and scales the three texts of every row.
                FontUtils.applyScalingFactor(
                        mFontScale,
                        viewHolder.middleText,
                        viewHolder.firstDate,
                        viewHolder.lastDate
                );

                viewHolders.add( viewHolder );
            }
            convertView.setTag(viewHolder);

            return convertView;
        }
    }
}

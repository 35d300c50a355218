/*
 * Shows one day's validations as a list, framed by a header and footer that describe a date range.
 * onCreate reads the day's start time from the fragment arguments into cal and creates the
 * adapter. onActivityCreated builds the header and footer from the host activity's intent, then
 * starts a loader with that time. onCreateLoader queries the validations provider for the span
 * from that time to just under a day later, and onLoadFinished hands the cursor to the adapter.
 * The adapter picks each row's icon from the color read in onActivityCreated.
 */
package com.ellatia.mobile.android.ui;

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
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.ellatia.mobile.android.EllaTia;
import com.ellatia.mobile.android.R;
import com.ellatia.mobile.android.provider.EllaTiaContract;
import com.ellatia.mobile.android.qualifier.FontScale;
import com.ellatia.mobile.android.util.CalendarUtils;
import com.ellatia.mobile.android.util.DbUtils;
import com.ellatia.mobile.android.util.FontUtils;
import com.ellatia.mobile.android.util.FragmentUtils;
import com.ellatia.mobile.android.util.TimeUtils;

import java.util.Calendar;
import java.util.Date;

import javax.inject.Inject;

import timber.log.Timber;

public class HistoryDayFragment extends ListFragment implements LoaderManager.LoaderCallbacks<Cursor>  {

  /**
   * Loader id passed to restartLoader; onCreateLoader ignores the id, so this is the only loader
   * the fragment builds.
   */
  private static final int LOADER_VALIDATIONS = 2;

  /**
   * Color resource id read from the activity intent in onActivityCreated, where 0 means none was
   * given. It is set before the loader starts, so bindView already sees it when it maps it to a
   * drop icon.
   */
  private int color;
  @Inject @FontScale Float mFontScale;

  private CursorAdapter mVCursorAdapter;

  /**
   * Holds the day start read from the arguments in onCreate; onActivityCreated passes its millis
   * to the loader.
   */
  private Calendar cal = Calendar.getInstance();

  public HistoryDayFragment() {
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Injection comes first so that mFontScale is set before onActivityCreated and newView read
    // it.
    EllaTia.getInstance(getActivity()).inject(this);

    Intent datafromFragment = FragmentUtils.fragmentArgumentsToIntent(getArguments());
    // A missing "time" extra yields -1, which sets cal to one millisecond before the epoch.
    long myTime = datafromFragment.getLongExtra("time", -1);

    cal.setTimeInMillis(myTime);

    // The adapter starts with no cursor; onLoadFinished supplies one.
    mVCursorAdapter = new ValidationsAdapter(getActivity(), null, 0);
  }
  @Override public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    View header = LayoutInflater.from(getActivity()).inflate(R.layout.history_day_header, null);
    TextView tvHeaderInicio = ButterKnife.findById(header, R.id.header_inicio);
    TextView tvHeaderDate = ButterKnife.findById(header, R.id.date_inicio);
    TextView tvHeaderDateToday = ButterKnife.findById(header, R.id.date_hoje);
    FontUtils.setTextViewTypeface(tvHeaderDate, "CHOLLASB");
    FontUtils.setTextViewTypeface(tvHeaderDateToday, "CHOLLASB");
    FontUtils.setTextViewTypeface(tvHeaderInicio, "CHOLLASR");

    View footer = LayoutInflater.from(getActivity()).inflate(R.layout.history_day_footer, null);
    TextView tvFooterFim = ButterKnife.findById(footer, R.id.header_fim);
    TextView tvFooterDate = ButterKnife.findById(footer, R.id.date_fim);

    // The cast requires the host activity to be HistoryDayActivity, or a ClassCastException is
    // thrown.
    tvHeaderDateToday.setText(((HistoryDayActivity) getActivity()).getAtualDayOnClick());

    // The range comes from the activity intent, not from the fragment arguments.
    Date startDate = (Date) getActivity().getIntent().getSerializableExtra("startDate");
    Date endDate = (Date) getActivity().getIntent().getSerializableExtra("endDate");

    // When the end date is strictly after the start, the footer shows the end date; if it is equal
    // to or before the start, both header and footer show the start.
    if (endDate != null) {
      if (endDate.after(startDate)) {
        Timber.d("startDate: " + startDate);
        Timber.d("endDate: " + endDate);
        tvHeaderDate.setText(TimeUtils.calendarToStringFormat(startDate));
        tvFooterDate.setText(TimeUtils.calendarToStringFormat(endDate));
      } else {
        Timber.d("startDate: " + startDate);
        Timber.d("startDate: " + startDate);
        tvHeaderDate.setText(TimeUtils.calendarToStringFormat(startDate));
        tvFooterDate.setText(TimeUtils.calendarToStringFormat(startDate));
      }
    } else {
      // With no end date, "day" is the current time with its hour set to 0, and the footer shows
      // that time minus TimeUtils.ONE_DAY_MS when "day" is after the start. Otherwise both labels
      // show the start.
      Date day = new Date();
      day.setHours(0);
      Date yesterday = new Date(day.getTime() - TimeUtils.ONE_DAY_MS);
      if (day.after(startDate)) {
        Timber.d("startDate: " + startDate);
        Timber.d("endDate: " + endDate);
        tvHeaderDate.setText(TimeUtils.calendarToStringFormat(startDate));
        tvFooterDate.setText(TimeUtils.calendarToStringFormat(yesterday));
      } else {
        Timber.d("startDate: " + startDate);
        Timber.d("startDate: " + startDate);
        tvHeaderDate.setText(TimeUtils.calendarToStringFormat(startDate));
        tvFooterDate.setText(TimeUtils.calendarToStringFormat(startDate));
      }
    }

    // A nonzero value is used as a color resource id, both for these labels and by the row icon
    // lookups.
    color = getActivity().getIntent().getIntExtra("color", 0);
    if (color != 0) {
      Timber.d("color id: " + color);
      tvHeaderDate.setTextColor(getResources().getColor(color));
      tvFooterDate.setTextColor(getResources().getColor(color));
    }

    FontUtils.setTextViewTypeface(tvFooterDate, "CHOLLASB");
    FontUtils.setTextViewTypeface(tvFooterFim, "CHOLLASR");


    // Scaling is applied after the typefaces, once for all five header and footer labels.
    FontUtils.applyScalingFactor(mFontScale, tvHeaderDateToday, tvHeaderDate, tvHeaderInicio, tvFooterDate, tvFooterFim);

    // The header and footer are attached here, before onLoadFinished sets any adapter.
    getListView().addHeaderView(header);
    getListView().addFooterView(footer);
    getListView().setDivider(null);
    getListView().setDividerHeight(0);
    setEmptyText("No validations");
    // Shows progress instead of the list until onLoadFinished calls setListShown(true).
    setListShown(false);

    Bundle arg = new Bundle();
    arg.putLong("time", cal.getTimeInMillis());
    // restartLoader discards any existing loader with this id and starts a new one with these
    // args, so each activity creation queries again.
    getLoaderManager().restartLoader(LOADER_VALIDATIONS, arg, this);
  }

  @Override public Loader<Cursor> onCreateLoader(int id, Bundle args) {
    long beginDay = args.getLong("time");
    Calendar endDayCal = Calendar.getInstance();
    endDayCal.setTimeInMillis(beginDay);
    // The end bound is begin plus 23 h 59 min 59.999 s. A begin at 00:00 gives an end of
    // 23:59:59.999 the same day, so the day's last minute is in.
    endDayCal.add(Calendar.HOUR_OF_DAY, 23);
    endDayCal.add(Calendar.MINUTE, 59);
    endDayCal.add(Calendar.MILLISECOND, 59 * 1000 + 999);
    long endDay = endDayCal.getTimeInMillis();

    // The URI gets a calendar_day path segment, with no projection or selection. The range is
    // passed twice as selection arguments, in the order begin, end, begin, end.
    return new CursorLoader(
        getActivity(),
        EllaTiaContract.Validations.CONTENT_URI.buildUpon().appendPath("calendar_day").build(), 
        null,
        null,
        new String[]{
            String.valueOf(beginDay),
            String.valueOf(endDay),
            String.valueOf(beginDay),
            String.valueOf(endDay)
        },
        null);
  }

  @Override public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
    // changeCursor closes any previous cursor, and the override also rebuilds the position map.
    mVCursorAdapter.changeCursor(data);
    setListAdapter(mVCursorAdapter);
    setListShown(true);
  }

  @Override public void onLoaderReset(Loader<Cursor> loader) {}

  /**
   * Binds each validation row to a formatted time and an icon chosen from the row's type and
   * action and from the fragment's color. It reads mFontScale and color from the enclosing
   * fragment.
   */
  class ValidationsAdapter extends CursorAdapter implements View.OnClickListener {

    private final ContentResolver mContentResolver;
    private final LayoutInflater mInflater;
    /**
     * Holds -1 for each row position of the current cursor and is rebuilt in changeCursor.
     */
    private final SparseIntArray mIntArray;

    public ValidationsAdapter(Context context, Cursor cursor, int flags) {
      super(context, cursor, flags);
      mContentResolver = context.getContentResolver();
      mInflater = LayoutInflater.from(context);
      mIntArray = new SparseIntArray();
    }

    @Override public void changeCursor(Cursor cursor) {
      super.changeCursor(cursor);
      // The map is cleared, then -1 is put for positions 0 to count-1; a 3-row cursor gives keys
      // 0, 1 and 2.
      mIntArray.clear();
      for (int i = 0; i < cursor.getCount(); i++) {
        Timber.d("Init sparseArray: " + i);
        mIntArray.put(i, -1);
      }
    }

    /**
     * Stores a ViewHolder as the view's tag so that bindView reuses the looked-up views. Typeface
     * and scaling are applied once per created view, not on every bind.
     */
    @Override public View newView(Context context, Cursor cursor, ViewGroup parent) {
      Timber.d("newView, position: " + cursor.getPosition());
      View v = mInflater.inflate(R.layout.list_item_history_day, parent, false);
      ViewHolder holder = new ViewHolder(v);

      v.setTag(holder);

      FontUtils.setTextViewTypeface(holder.hours, "CHOLLASB");

      FontUtils.applyScalingFactor(mFontScale, holder.hours);

      return v;
    }

    class ViewHolder {
      @InjectView(R.id.history_icon) ImageView icon;
      @InjectView(R.id.time) TextView hours;

      public ViewHolder(View view) {
        ButterKnife.inject(this, view);
      }
    }

    @Override public void bindView(View view, Context context, Cursor cursor) {
      ViewHolder holder = (ViewHolder) view.getTag();

      DbUtils.getString(cursor, "name");
      int type = DbUtils.getInt(cursor, "type");
      long time = DbUtils.getLong(cursor, "time");
      int action = DbUtils.getInt(cursor, "action");

      // Type 2 always shows icon_consulta_dr. Any other type shows the full drop when action is 1
      // and the empty one otherwise, both chosen from the color.
      if (type == 2) {
        holder.icon.setImageResource(R.drawable.icon_consulta_dr);

      } else {
        if (action == 1) {
          holder.icon.setImageResource(getDrawableFullForColor(color));
        } else {
          holder.icon.setImageResource(getDrawableEmptyForColor(color));
        }
      }

      // Only the time column is shown as text, formatted by CalendarUtils.formatHour.
      holder.hours.setText(CalendarUtils.formatHour(time));
    }

    @Override public void onClick(View view) {

    }
  }

  /**
   * Maps each of the six gota color resources to its matching icon drawable. Any other value,
   * including 0 when no color was passed, returns 0.
   */
  private int getDrawableFullForColor(int color) {
    int res = 0;
    switch (color) {
      case R.color.gota_agua:
        res = R.drawable.icon_gota_agua;
        break;
      case R.color.gota_amarillo:
        res = R.drawable.icon_gota_amarillo;
        break;
      case R.color.gota_azul:
        res = R.drawable.icon_gota_azul;
        break;
      case R.color.gota_morado:
        res = R.drawable.icon_gota_morado;
        break;
      case R.color.gota_naranja:
        res = R.drawable.icon_gota_naranja;
        break;
      case R.color.gota_verde:
        res = R.drawable.icon_gota_verde;
        break;

    }


    return res;
  }

  /**
   * Uses the same six colors as getDrawableFullForColor but returns the _linea drawables; other
   * values return 0.
   */
  private int getDrawableEmptyForColor(int color) {
    int res = 0;
    switch (color) {
      case R.color.gota_agua:
        res = R.drawable.icon_gota_agua_linea;
        break;
      case R.color.gota_amarillo:
        res = R.drawable.icon_gota_amarillo_linea;
        break;
      case R.color.gota_azul:
        res = R.drawable.icon_gota_azul_linea;
        break;
      case R.color.gota_morado:
        res = R.drawable.icon_gota_morado_linea;
        break;
      case R.color.gota_naranja:
        res = R.drawable.icon_gota_naranja_linea;
        break;
      case R.color.gota_verde:
        res = R.drawable.icon_gota_verde_linea;
        break;

    }


    return res;
  }

}

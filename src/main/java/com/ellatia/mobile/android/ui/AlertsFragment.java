/*
 * Lists the stored alerts from a content provider under a notifications switch header, and lets
 * the user open, add, or multi-select and delete them. A CursorLoader queries the alerts URI
 * sorted by first dose and feeds AlertAdapter, whose rows show a name and up to three dose times.
 * The header switch writes the shared notifications preference and, when on, asks AlarmService to
 * set alerts and schedules a daily wakeup. Row selection is held by a MultiSelectionUtil
 * controller made for each new view. Its state is stashed in a bundle when the menu is hidden and
 * restored when the menu is shown again or the view is re-created.
 */
package com.ellatia.mobile.android.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.widget.CursorAdapter;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.view.ActionMode;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnCheckedChanged;

import com.ellatia.mobile.android.R;
import com.ellatia.mobile.android.provider.EllaTiaContract;
import com.ellatia.mobile.android.qualifier.FontScale;
import com.ellatia.mobile.android.qualifier.Notifications;
import com.ellatia.mobile.android.service.AlarmService;
import com.ellatia.mobile.android.util.AlertHelper;
import com.ellatia.mobile.android.util.BooleanPreference;
import com.ellatia.mobile.android.util.DbUtils;
import com.ellatia.mobile.android.util.FontUtils;
import com.ellatia.mobile.android.util.TimeUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Fragment responsible for displaying alarm alerts. Alarms are accessed via a
 * {@link CursorLoader} via {@link EllaTiaContract}.
 */
public class AlertsFragment extends ObservableListFragment implements
        LoaderManager.LoaderCallbacks<Cursor>, MultiSelectionUtil.MultiChoiceModeListener {

    /**
     * Created once in onCreate and outlives each view; the loader swaps cursors into it, and
     * ConfirmFragment reads row ids from it.
     */
    private CursorAdapter mAdapter;
    /**
     * Set in onCreateView and nulled in onDestroyView, so it is null whenever no view exists.
     */
    private MultiSelectionUtil.Controller mMultiSelectionController;
    /**
     * Selection stashed when the menu was hidden, kept until the menu is shown again or a view is
     * created with no saved state.
     */
    private Bundle mViewDestroyedInstanceState;
    @InjectView(R.id.notifications)
     Switch mNotificationsView;

    /**
     * Global notifications preference.
     */
    @Inject @Notifications BooleanPreference mNotificationsPreference;
    /**
     * Scaling factor applied to the header text and to both text views of each row.
     */
    @Inject @FontScale
    Float mFontScale;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts with no cursor; rows appear once onLoadFinished supplies one.
        mAdapter = new AlertAdapter(getActivity(), null, 0);
        setHasOptionsMenu(true);
    }

    @OnCheckedChanged(R.id.notifications) void onNotificationsChanged() {
        boolean newValue = mNotificationsView.isChecked();
        boolean oldValue = mNotificationsPreference.get();
        if (newValue != oldValue) {
            Timber.d("Notifications preference changing to %s", newValue);
            mNotificationsPreference.set(newValue);
        }
        // The preference is written only when it differs, but the rescheduling below runs on every
        // call with the switch on. That includes the call made when onActivityCreated's setChecked
        // flips the switch to match a true preference.
        if (newValue) {
            // Reset and reschedule all notifications
            Intent i = new Intent(getActivity(), AlarmService.class);
            i.setAction(AlarmService.ACTION_SET_ALL_ALERTS);
            getActivity().startService(i);
            AlarmService.scheduleDailyWakeup(getActivity());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the notifications header.
        View headerView = inflater.inflate(R.layout.alerts_header, container, false);
        // ListView lays out its children with AbsListView.LayoutParams, so the header gets them
        // here with full width and content height.
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // The inflated root is cast to TextView, so alerts_header must have a TextView or a
        // subclass such as Switch as its root.
        FontUtils.setTextViewTypeface((TextView) headerView, "CHOLLASR");
        FontUtils.applyScalingFactor(mFontScale, (TextView) headerView);

        headerView.setLayoutParams(params);
        // Binds mNotificationsView from the header; onActivityCreated later adds it to the list.
        ButterKnife.inject(this,headerView);

        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ListView listView = (ListView) rootView.findViewById(android.R.id.list);
        // A fresh controller is made for every new view, since onDestroyView finishes and drops
        // the old one.
        mMultiSelectionController = MultiSelectionUtil.attachMultiSelectionController(
                listView, (ActionBarActivity) getActivity() , this);
        // With no saved state and the menu visible, the bundle stashed by setMenuVisibility(false)
        // is used. Otherwise the framework's saved state is used.
        Bundle bundle = (savedInstanceState == null && isMenuVisible()) ?
                mViewDestroyedInstanceState : savedInstanceState;
        mMultiSelectionController.tryRestoreInstanceState(bundle);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Ends any open action mode before the view and its list go away.
        if (mMultiSelectionController != null) {
            mMultiSelectionController.finish();
        }
        mMultiSelectionController = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Skipped when no view exists, since the controller lives only with the view.
        if (mMultiSelectionController != null) {
            mMultiSelectionController.saveInstanceState(outState);
        }
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        if (mMultiSelectionController != null) {
            // On hide, the selection is stashed only if the controller reports something to save,
            // and only then is the action mode finished.
            if (!menuVisible) {
                Bundle bundle = new Bundle();
                if (mMultiSelectionController.saveInstanceState(bundle)){
                    mViewDestroyedInstanceState = bundle;
                    // finish any in progress action mode
                    mMultiSelectionController.finish();
                }
            } else if (mViewDestroyedInstanceState != null) {
                // On show, the stashed selection is restored and then cleared, so it is not
                // applied a second time.
                mMultiSelectionController.tryRestoreInstanceState(mViewDestroyedInstanceState);
                mViewDestroyedInstanceState = null;
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The header is added before setListAdapter, which ListView requires on Android versions
        // before 4.4.
        getListView().addHeaderView(mNotificationsView);

        setListAdapter(mAdapter);
        setEmptyText(getString(R.string.no_alerts));
        TextView emptyTextView = (TextView) getListView().getEmptyView();
        emptyTextView.setTextColor(getResources().getColor(android.R.color.white));
        // restartLoader drops any earlier loader with id 0 and queries afresh each time the
        // activity is created.
        getLoaderManager().restartLoader(0, null, this);
        setListShown(true);
        // Done last, so a change here fires onNotificationsChanged while the list and adapter are
        // already set.
        mNotificationsView.setChecked(mNotificationsPreference.get());
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_main_purple, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        switch (item.getItemId()) {
            case R.id.action_add:
                // Started with no data URI, unlike a row click, which passes the clicked alert's
                // URI.
                Intent i = new Intent(getActivity(),AlertEditor.class);
                startActivity(i);
                handled = true;
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Null projection, selection and arguments load every column of every alert, ordered by
        // dose1_hour ascending.
        return new CursorLoader(getActivity(), EllaTiaContract.Alerts.CONTENT_URI, null, null,
                null, "dose1_hour ASC");
    }

    @Override
    public void onListItemClick (ListView l, View v, int position, long id) {
        // Launch editor for alert that's clicked.
        String alertId = String.valueOf(id);
        // CursorAdapter takes row ids from the cursor's _id column, so id here names the alert in
        // its URI.
        Intent i = new Intent(getActivity(), AlertEditor.class);
        i.setData(EllaTiaContract.Alerts.buildAlertUri(alertId));
        getActivity().startActivity(i);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        // Skips the update when the loader delivers after the fragment has been detached.
        if (isAdded()) {
            // changeCursor closes the previous cursor, unlike the swapCursor call in
            // onLoaderReset.
            mAdapter.changeCursor(cursor);
            setListShown(true);
            mMultiSelectionController.tryRestoreInstanceState();
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // The loader closes its cursor, so the adapter lets go of it.
        mAdapter.swapCursor(null);
    }

    @Override
    public void onItemCheckedStateChanged(ActionMode mode, int position, long id,
                                          boolean checked) {
        // The title counts every checked row, not only the one that changed; for example, checking
        // a third row gives numSelected 3 and the plural form for 3.
        List<Integer> checkedPositions = getCheckedPositions();
        final int numSelected = checkedPositions.size();
        mode.setTitle(getResources().getQuantityString(R.plurals.title_selected_items,
                numSelected, numSelected));
    }

    @Override
    public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
        // The editor menu is reused with Delete shown and Done hidden.
        actionMode.getMenuInflater().inflate(R.menu.menu_editor, menu);
        menu.findItem(R.id.action_delete).setVisible(true);
        menu.findItem(R.id.action_done).setVisible(false);
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
        return true;
    }

    @Override
    public boolean onActionItemClicked(ActionMode actionMode, MenuItem item) {
        boolean handled;
        switch (item.getItemId()) {
            case R.id.action_delete:
                // The positions are read from this fragment when the user confirms.
                ConfirmFragment confirmFragment = new ConfirmFragment();
                // Showing it through the child fragment manager is what makes getParentFragment in
                // ConfirmFragment return this fragment.
                confirmFragment.show(getChildFragmentManager(),"dialog");
                handled = true;
                break;
            default:
                handled = false;
                break;
        }
        return handled;
    }


    @Override
    public void onDestroyActionMode(ActionMode actionMode) {
    }

    /**
     * Returns ListView positions, not adapter positions. Position 0 is the header, so the first
     * alert is position 1.
     */
    private List<Integer> getCheckedPositions() {
        List<Integer> checkedPositions = new ArrayList<>();
        ListView listView = getListView();
        if (listView != null) {
            SparseBooleanArray checkedPositionsBool = listView.getCheckedItemPositions();
            // The sparse array can also hold rows that were unchecked, with value false, so each
            // value is tested before its key is kept.
            for (int i = 0; i < checkedPositionsBool.size(); i++) {
                if (checkedPositionsBool.valueAt(i)) {
                    checkedPositions.add(checkedPositionsBool.keyAt(i));
                }
            }
        }
        return checkedPositions;
    }

    @Override
    public Uri getObservableUri() {
        // The same URI the loader queries.
        return EllaTiaContract.Alerts.CONTENT_URI;
    }

    /**
     * Shown in the child fragment manager with no arguments, so the framework can re-create it
     * after a rotation; its hosting AlertsFragment supplies the adapter and checked rows.
     */
    public static class ConfirmFragment extends DialogFragment implements DialogInterface.OnClickListener  {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Only OK has a listener; Cancel just dismisses the dialog and leaves the selection
            // active.
            return new AlertDialog.Builder(getActivity())
                    .setMessage(R.string.confirm_deletion)
                    .setPositiveButton(android.R.string.ok, this)
                    .setNegativeButton(android.R.string.cancel, null)
                    .create();
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            AlertsFragment alerts = (AlertsFragment) getParentFragment();
            List<Integer> positions = alerts.getCheckedPositions();
            for (int position : positions) {
                // List positions include the header view, adapter positions do not.
                long id = alerts.mAdapter.getItemId(position-1);
                String alertId = String.valueOf(id);
                AlertHelper.Builder helper = new AlertHelper.Builder(getActivity().getContentResolver());
                // Deletes one alert per checked row through the activity's content resolver.
                helper.withId(alertId).build().delete();
            }
            // Ends the action mode once every checked alert has been deleted.
            alerts.mMultiSelectionController.finish();
        }
    }

    /**
     * CursorAdapter to back alarms listView.
     */
    class AlertAdapter extends CursorAdapter {

        /**
         * Built from the context passed at construction and reused for every new row.
         */
        private final LayoutInflater mInflater;

        public AlertAdapter(Context context, Cursor c, int flags) {
            super(context, c, flags);
            mInflater = LayoutInflater.from(context);
        }

        @Override
        public void bindView(View view, Context context, Cursor cursor) {
            // The holder was attached as the tag in newView, and recycled rows keep it.
            final ViewHolder holder = (ViewHolder) view.getTag();

            String name = DbUtils.getString(cursor, "name");
            int firstDoseHours = DbUtils.getInt(cursor,"dose1_hour");
            int secondDoseHours = DbUtils.getInt(cursor,"dose2_hour");
            int thirdDoseHours = DbUtils.getInt(cursor,"dose3_hour");

            String dose = TimeUtils.minutesToHoursAndMinutes(firstDoseHours);
            // Second and third doses are skipped when stored as -1, and each one shown is joined
            // with " | ". For example, with dose2 at -1 and dose3 set, the text is the formatted
            // dose1, then " | ", then the formatted dose3. The first dose is always formatted.
            if(secondDoseHours != -1){
                dose += " | " + TimeUtils.minutesToHoursAndMinutes(secondDoseHours);
            }
            if(thirdDoseHours != -1){
                dose += " | " +  TimeUtils.minutesToHoursAndMinutes(thirdDoseHours);
            }

            holder.name.setText(name);
            holder.hours.setText(dose);
        }

        @Override
        public View newView(Context context, Cursor cursor, ViewGroup parent) {
            // attachToRoot is false because AdapterView rejects addView; the list attaches the row
            // itself.
            final View view = mInflater.inflate(R.layout.list_item_alert, parent, false);
            final ViewHolder holder = new ViewHolder(view);
            view.setTag(holder);

            // Typefaces and scaling are set only when a row is created, not in bindView, since
            // recycled rows keep them.
            FontUtils.setTextViewTypeface(holder.name,"CHOLLASR");
            FontUtils.setTextViewTypeface(holder.hours, "CHOLLASB");

            FontUtils.applyScalingFactor(mFontScale, new TextView[]{holder.name, holder.hours});

            return view;
        }

        /**
         * Holds a row's two text views so bindView avoids looking them up again for each bind.
         */
        class ViewHolder {
            @InjectView(R.id.alert_name) TextView name;
            @InjectView(R.id.alert_hours) TextView hours;

            public ViewHolder(View view) {
                ButterKnife.inject(this, view);
            }
        }
    }
}

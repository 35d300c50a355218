/*
 * Lists the stored appointments in time order, with a notifications switch as the list's header. A
 * CursorLoader queries the appointments content URI, and its cursor feeds AppointmentAdapter,
 * which formats each row's date, hour and place. Multi-selection runs through a MultiSelectionUtil
 * controller. Its state is saved with the instance state, or parked in mViewDestroyedInstanceState
 * while the fragment's menu is hidden. Deleting opens ConfirmFragment, which reads the checked
 * rows back from this fragment. The switch is injected in onCreateView and must exist before
 * onActivityCreated adds it as the list header.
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
import com.ellatia.mobile.android.util.AppointmentHelper;
import com.ellatia.mobile.android.util.BooleanPreference;
import com.ellatia.mobile.android.util.DbUtils;
import com.ellatia.mobile.android.util.FontUtils;
import com.ellatia.mobile.android.util.TimeUtils;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

public class AppointmentsFragment extends ObservableListFragment implements
        LoaderManager.LoaderCallbacks<Cursor>, MultiSelectionUtil.MultiChoiceModeListener {

    /**
     * Selection parked by setMenuVisibility while the menu is hidden; onCreateView reuses it when
     * there is no saved state, and it is cleared once restored.
     */
    private Bundle mViewDestroyedInstanceState;

    @FontScale
    @Inject
    Float mFontScale;
    @Notifications
    @Inject
    BooleanPreference mNotificationsPreference;

    @InjectView(R.id.notifications)
    Switch mNotificationsView;

    /**
     * Created in onCreate with no cursor; it gets one only when onLoadFinished runs.
     */
    private CursorAdapter mAdapter;

    /**
     * Exists only between onCreateView and onDestroyView, which is why setMenuVisibility and
     * onSaveInstanceState check it for null.
     */
    private MultiSelectionUtil.Controller mMultiSelectionController;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAdapter = new AppointmentAdapter(getActivity(), null, 0);

        // Without this, onCreateOptionsMenu is never called.
        setHasOptionsMenu(true);
    }

    @OnCheckedChanged(R.id.notifications)
    void onNotificationsChanged() {
        // The preference is written only when it differs from the switch, but the AlarmService
        // calls below run on every change, including the one caused by setChecked in
        // onActivityCreated.
        boolean newValue = mNotificationsView.isChecked();
        boolean oldValue = mNotificationsPreference.get();
        if (newValue != oldValue) {
            Timber.d("Notifications preference changing to %s", newValue);
            mNotificationsPreference.set(newValue);
        }


		if(newValue){
			Intent i = new Intent(getActivity(), AlarmService.class);
			i.setAction(AlarmService.ACTION_SET_ALL_APPOINTMENTS);
			getActivity().startService(i);
            AlarmService.scheduleDailyWakeup(getActivity());
		}else{
            AlarmService.startCancelAppointmentService(getActivity());
		}
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The header is inflated unattached and given AbsListView params because it becomes a list
        // header. Its root is used as a TextView for font and scale, and ButterKnife then finds
        // the notifications switch in this same tree.
        View headerView = inflater.inflate(R.layout.appointments_header, container, false);
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.WRAP_CONTENT);
        FontUtils.setTextViewTypeface((TextView) headerView, "CHOLLASR");
        FontUtils.applyScalingFactor(mFontScale, (TextView) headerView);
        headerView.setLayoutParams(params);
        ButterKnife.inject(this, headerView);

        // The superclass builds the list layout, which holds android.R.id.list used just below.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);

        mMultiSelectionController = MultiSelectionUtil.attachMultiSelectionController(
                (ListView) rootView.findViewById(android.R.id.list), (ActionBarActivity) getActivity(), this);

        // Setup the controller
        Bundle bundle;
        // With no saved state, a page whose menu is visible reuses the selection parked by
        // setMenuVisibility. In every other case the saved state is used, whether or not it is
        // null.
        if (savedInstanceState == null && isMenuVisible()) {
            bundle = mViewDestroyedInstanceState;
        } else {
            bundle = savedInstanceState;
        }
        mMultiSelectionController.tryRestoreInstanceState(bundle);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Ending the selection here stops the action mode from outliving its list; the null then
        // makes later callbacks skip the controller.
        if (mMultiSelectionController != null) {
            mMultiSelectionController.finish();
        }

        mMultiSelectionController = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mMultiSelectionController != null) {
            mMultiSelectionController.saveInstanceState(outState);
        }
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);

        // When the menu is hidden, the selection is saved into a new bundle, and it is parked and
        // its action mode ended only if saveInstanceState returns true. When the menu is shown
        // again, the parked selection is restored once and then dropped.
        if (mMultiSelectionController != null) {
            if (!menuVisible) {
                final Bundle bundle = new Bundle();
                if (mMultiSelectionController.saveInstanceState(bundle)) {
                    mViewDestroyedInstanceState = bundle;
                    mMultiSelectionController.finish();
                }
            } else if (mViewDestroyedInstanceState != null) {
                mMultiSelectionController.tryRestoreInstanceState(mViewDestroyedInstanceState);
                mViewDestroyedInstanceState = null;
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The header goes in before setListAdapter, and it shifts every list position by one
        // relative to the adapter.
        getListView().addHeaderView(mNotificationsView);

        setListAdapter(mAdapter);
        setEmptyText(getString(R.string.no_appointments));
        TextView emptyTextView = (TextView) getListView().getEmptyView();
        emptyTextView.setTextColor(getResources().getColor(android.R.color.black));

        // restartLoader reruns the query each time the activity is created, rather than reusing an
        // earlier result; loader id 0 is the only one here.
        getLoaderManager().restartLoader(0, null, this);
        // The list stays hidden until onLoadFinished has a cursor.
        setListShown(false);

        // Sets the switch to the stored value; if this changes its state, the listener fires
        // onNotificationsChanged.
        mNotificationsView.setChecked(mNotificationsPreference.get());
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_main_green, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean handled = true;
        switch (item.getItemId()) {
            case R.id.action_add:
                Intent i = new Intent(getActivity(), AppointmentEditor.class);
                // The editor receives the current notification setting as the
                // "notificationPreference" extra.
                i.putExtra("notificationPreference", mNotificationsPreference.get());
                startActivity(i);
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }

        return handled;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // All columns, no filter, sorted by the "time" column ascending.
        return new CursorLoader(getActivity(), EllaTiaContract.Appointments.CONTENT_URI, null, null, null, "time ASC");
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        // The id is the row's cursor id, which builds the appointment URI the editor opens.
        String appointmentId = String.valueOf(id);

        Intent i = new Intent(getActivity(), AppointmentEditor.class);
        i.setData(EllaTiaContract.Appointments.buildAppointmentUri(appointmentId));
        getActivity().startActivity(i);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        // The loader can deliver after the fragment is detached; this check skips the work then.
        // changeCursor also closes the previous cursor.
        if (isAdded()) {
            mAdapter.changeCursor(cursor);
            setListShown(true);
            // Restores the selection now that rows exist to check.
            mMultiSelectionController.tryRestoreInstanceState();
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // The loader closes its cursor, so the adapter lets go of it.
        mAdapter.swapCursor(null);
    }

    @Override
    public void onItemCheckedStateChanged(ActionMode mode, int position, long id, boolean checked) {
        // The title counts the checked rows, and that count is both the plural quantity and the
        // format argument, e.g. 3 selects the plural form for 3 and shows 3.
        final List<Integer> checkedPositions = getCheckedPositions();
        int numSelected = checkedPositions.size();
        mode.setTitle(getResources()
                .getQuantityString(R.plurals.title_selected_items, numSelected,
                        numSelected));
    }

    @Override
    public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
        // Reuses the editor's menu, showing only delete and hiding done.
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
    public boolean onActionItemClicked(final ActionMode actionMode, MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.action_delete:
                // ConfirmFragment reads the checked positions, which still include the header,
                // when the user confirms, and subtracts it.
                ConfirmFragment confirmFragment = new ConfirmFragment();
                confirmFragment.show(getChildFragmentManager(), "dialog");
                return true;
        }

        // Any other item is not handled here.
        return false;
    }

    @Override
    public void onDestroyActionMode(ActionMode actionMode) {
    }

    /**
     * Collects the list positions whose checked value is true, header offset included. The array
     * can keep false entries for unchecked rows, e.g. {1:true, 3:false, 4:true} gives [1, 4]. The
     * result is empty when there is no list view.
     */
    private List<Integer> getCheckedPositions() {

        final List<Integer> checkedPositions = new ArrayList<Integer>();
        final ListView listView = getListView();

        if (listView != null) {
            final SparseBooleanArray checkedPositionsBool = listView.getCheckedItemPositions();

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
        return EllaTiaContract.Appointments.CONTENT_URI;
    }

    /**
     * An inner class, so rows can read the fragment's mFontScale.
     */
    class AppointmentAdapter extends CursorAdapter {

        private final LayoutInflater mInflater;

        public AppointmentAdapter(Context context, Cursor c, int flags) {
            super(context, c, flags);
            mInflater = LayoutInflater.from(context);
        }

        @Override
        public void bindView(View view, Context context, Cursor cursor) {

            // The holder was attached in newView, so binding needs no view lookups.
            final ViewHolder holder = (ViewHolder) view.getTag();

            String data = DbUtils.getString(cursor, "data");
            String hora = DbUtils.getString(cursor, "hora");
            String local = DbUtils.getString(cursor, "local");

            // Element 0 is shown as the day and element 1 as a 1-based month. For example, {5, 3,
            // …} gives "5" plus the default locale's third month name; a month of 0 or less
            // throws.
            int[] dataArray = TimeUtils.stringDatetoIntArray(data);

            DateFormatSymbols dfs = new DateFormatSymbols();
            String monthName = dfs.getMonths()[dataArray[1]-1];

            holder.date.setText(dataArray[0] + " " + monthName);
            // Joins the hour and place with a space.
            holder.hour.setText(hora + " " + local);
        }

        @Override
        public View newView(Context context, Cursor cursor, ViewGroup parent) {
            final View view = mInflater.inflate(R.layout.list_item_appointment, parent, false);
            final ViewHolder holder = new ViewHolder(view);

            view.setTag(holder);

            FontUtils.setTextViewTypeface(holder.date, "CHOLLASR");
            FontUtils.setTextViewTypeface(holder.hour, "CHOLLASR");

            // Font and scaling are applied once, when a row view is created, not on each rebind.
            FontUtils.applyScalingFactor(mFontScale,
                    holder.date,
                    holder.hour);

            return view;
        }

        class ViewHolder {

            @InjectView(R.id.appointment_date)
            TextView date;
            @InjectView(R.id.appointment_hour)
            TextView hour;

            public ViewHolder(View view) {
                ButterKnife.inject(this, view);
            }
        }
    }

    /**
     * Asks for confirmation, deletes each selected appointment one by one, then ends the action
     * mode. It takes no arguments, so the framework can re-create it after a rotation; the hosting
     * AppointmentsFragment supplies the adapter and checked rows.
     */
    public static class ConfirmFragment extends DialogFragment implements DialogInterface.OnClickListener {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // OK calls back into this fragment's onClick, and Cancel only closes the dialog.
            return new AlertDialog.Builder(getActivity())
                    .setMessage(R.string.confirm_deletion)
                    .setPositiveButton(android.R.string.ok, this)
                    .setNegativeButton(android.R.string.cancel, null)
                    .create();
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // The dialog is shown through the list fragment's child fragment manager, so its
            // parent is that AppointmentsFragment.
            AppointmentsFragment appointments = (AppointmentsFragment) getParentFragment();
            List<Integer> positions = appointments.getCheckedPositions();
            for (int position : positions){
                // Positions include the header view, adapter ids do not
                long id = appointments.mAdapter.getItemId(position - 1);
                String appointmentId = String.valueOf(id);

                // Each selected appointment is deleted with its own helper call.
                new AppointmentHelper.Builder(getActivity().getContentResolver())
                        .withId(appointmentId)
                        .build()
                        .delete();
            }
            // The action mode ends only after every deletion has been issued.
            appointments.mMultiSelectionController.finish();
        }
    }
}

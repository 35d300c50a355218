package com.ellatia.mobile.android.ui;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Checkable;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.util.Arrays;

/**
 * Multiple selection on a ListView through the support action mode. A long press starts the mode
 * with that row checked, taps then toggle rows, and the mode ends once no row is checked.
 */
public class MultiSelectionUtil {

    public static Controller attachMultiSelectionController(ListView listView,
            ActionBarActivity activity, MultiChoiceModeListener listener) {
        return new Controller(listView, activity, listener);
    }

    /**
     * An action mode callback that is also told each time a row is checked or unchecked.
     */
    public interface MultiChoiceModeListener extends ActionMode.Callback {
        void onItemCheckedStateChanged(ActionMode mode, int position, long id, boolean checked);
    }

    public static class Controller {

        private static final String STATE_CHECKED_IDS = "multi_selection_checked_ids";

        private final ListView mListView;
        private final ActionBarActivity mActivity;
        private final MultiChoiceModeListener mListener;

        private ActionMode mActionMode;
        /**
         * The list's own click listener, such as ListFragment's, put back when the mode ends.
         */
        private AdapterView.OnItemClickListener mOldItemClickListener;
        /**
         * Checked ids from a saved state, kept until the adapter has rows to check.
         */
        private long[] mPendingCheckedIds;

        private Controller(ListView listView, ActionBarActivity activity,
                MultiChoiceModeListener listener) {
            mListView = listView;
            mActivity = activity;
            mListener = listener;
            mListView.setOnItemLongClickListener(mLongClickListener);
        }

        /**
         * Checks again the rows saved by {@link #saveInstanceState(Bundle)}, restarting the
         * action mode. While the adapter has no rows yet, the ids wait for
         * {@link #tryRestoreInstanceState()}. A null bundle drops any waiting ids.
         */
        public void tryRestoreInstanceState(Bundle savedInstanceState) {
            mPendingCheckedIds = savedInstanceState != null
                    ? savedInstanceState.getLongArray(STATE_CHECKED_IDS) : null;
            tryRestoreInstanceState();
        }

        /**
         * Applies waiting ids once the adapter has rows; call it when data arrives. Ids whose
         * rows are gone are skipped.
         */
        public void tryRestoreInstanceState() {
            ListAdapter adapter = mListView.getAdapter();
            if (mPendingCheckedIds == null || adapter == null || adapter.isEmpty()) {
                return;
            }

            long[] ids = mPendingCheckedIds;
            mPendingCheckedIds = null;
            Arrays.sort(ids);
            for (int position = 0; position < mListView.getCount(); position++) {
                long id = mListView.getItemIdAtPosition(position);
                if (Arrays.binarySearch(ids, id) >= 0) {
                    check(position, id);
                }
            }
        }

        /**
         * Saves the checked item ids while the action mode is on.
         *
         * @return true if something was saved
         */
        public boolean saveInstanceState(Bundle outState) {
            if (mActionMode == null) {
                return false;
            }
            outState.putLongArray(STATE_CHECKED_IDS, mListView.getCheckedItemIds());
            return true;
        }

        /**
         * Ends the action mode, if on, which clears the checked rows.
         */
        public void finish() {
            if (mActionMode != null) {
                mActionMode.finish();
            }
        }

        /**
         * Checks a row, first starting the action mode if it is off. Nothing is checked if the
         * listener declines to create the mode.
         */
        private void check(int position, long id) {
            if (mActionMode == null) {
                mActionMode = mActivity.startSupportActionMode(mCallback);
                if (mActionMode == null) {
                    return;
                }
            }
            mListView.setItemChecked(position, true);
            mListener.onItemCheckedStateChanged(mActionMode, position, id, true);
        }

        /**
         * In multiple choice mode the ListView gives every Checkable child, a header such as the
         * notifications switch included, the check state of its position. Such a header is first
         * put in a plain frame, so that the ListView leaves its state as it is.
         */
        private void wrapCheckableHeaders() {
            for (int i = 0; i < mListView.getHeaderViewsCount(); i++) {
                View header = mListView.getAdapter().getView(i, null, mListView);
                if (header instanceof Checkable) {
                    mListView.removeHeaderView(header);
                    if (header.getParent() == mListView) {
                        mListView.removeViewInLayout(header);
                    }
                    FrameLayout frame = new FrameLayout(mActivity);
                    frame.addView(header);
                    mListView.addHeaderView(frame);
                }
            }
        }

        private final AdapterView.OnItemLongClickListener mLongClickListener =
                new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
                    long id) {
                // Unhandled, a long press during the mode ends as a tap, which toggles the row.
                if (mActionMode != null) {
                    return false;
                }
                check(position, id);
                return mActionMode != null;
            }
        };

        /**
         * Replaces the list's click listener during the mode.
         */
        private final AdapterView.OnItemClickListener mModeClickListener =
                new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // In multiple choice mode the ListView toggles the row before calling here.
                mListener.onItemCheckedStateChanged(mActionMode, position, id,
                        mListView.isItemChecked(position));
                if (mListView.getCheckedItemCount() == 0) {
                    mActionMode.finish();
                }
            }
        };

        private final ActionMode.Callback mCallback = new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                if (!mListener.onCreateActionMode(mode, menu)) {
                    return false;
                }
                // Read now rather than at attach time: ListFragment installs its listener after
                // its onCreateView, where the controller is attached.
                mOldItemClickListener = mListView.getOnItemClickListener();
                mListView.setOnItemClickListener(mModeClickListener);
                wrapCheckableHeaders();
                mListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
                return true;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return mListener.onPrepareActionMode(mode, menu);
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return mListener.onActionItemClicked(mode, item);
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {
                mListener.onDestroyActionMode(mode);
                mActionMode = null;
                mListView.setOnItemClickListener(mOldItemClickListener);
                mListView.clearChoices();
                // The rows drop their checked look at the next layout, but the ListView only
                // updates them there while still in multiple choice mode. Posted work runs after
                // that layout, so the mode is reset then.
                mListView.requestLayout();
                mListView.post(mResetChoiceMode);
            }
        };

        private final Runnable mResetChoiceMode = new Runnable() {
            @Override
            public void run() {
                // A mode started again in the meantime keeps multiple choice.
                if (mActionMode == null) {
                    mListView.setChoiceMode(ListView.CHOICE_MODE_NONE);
                }
            }
        };
    }
}

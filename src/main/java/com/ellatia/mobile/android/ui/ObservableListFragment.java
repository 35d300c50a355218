/*
 * Keeps a list fragment's loader current: from onAttach to onDetach it watches the content URI a
 * subclass supplies, and each change notification forces the loader with id 0 to reload.
 */
package com.ellatia.mobile.android.ui;

import android.app.Activity;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.support.v4.app.ListFragment;
import android.support.v4.content.Loader;

import com.ellatia.mobile.android.EllaTia;

public abstract class ObservableListFragment extends ListFragment {

    /**
     * The Handler binds to the looper of the thread that constructs the fragment, and onChange
     * runs there.
     */
    private ContentObserver mContentObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            // Reloads the list's loader when the observed content changes.
            if(isAdded()){
                // Subclasses must use id 0 for their list loader; if no such loader exists yet,
                // the change is dropped.
                Loader<Cursor> loader = getLoaderManager().getLoader(0);
                if(loader != null)
                    loader.forceLoad();
            }

        }
    };
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        EllaTia.getInstance(activity).inject(this);

        // Passing true also reports changes to URIs below getObservableUri().
        activity.getContentResolver().registerContentObserver(getObservableUri(), true, mContentObserver);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        getActivity().getContentResolver().unregisterContentObserver(mContentObserver);
    }

    public abstract Uri getObservableUri();
}

/*
 * Calendar fragment that gives each month grid a history adapter, passing it the month, year,
 * calendar data and extraData.
 */
package com.ellatia.mobile.android.ui.caldroid;

import com.roomorama.caldroid.CaldroidGridAdapter;

public class CaldroidHistoryCustomFragment extends CaldroidCustomFragment {

	@Override
	public CaldroidGridAdapter getNewDatesGridAdapter(int month, int year) {
		return new CaldroidHistoryCustomAdapter(getActivity(), month, year, getCaldroidData(), extraData);
	}

}

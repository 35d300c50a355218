package com.ellatia.mobile.android.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.ellatia.mobile.android.R;

/**
 * Adapter for injecting views from the target into fields annotated with @InjectView.
 */
@SuppressWarnings("unchecked")
public class ValidationsFragment$ValidationsAdapter$ViewHolder$$ViewInjector<T extends com.ellatia.mobile.android.ui.ValidationsFragment.ValidationsAdapter.ViewHolder>
        implements ButterKnife.Injector<T> {

  /**
   * Finds the views in the source and assigns them to the
   * fields annotated with @InjectView. Throws for any required view
   * that cannot be found.
   */
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;

    // findRequiredView throws if the id is absent from the inflated layout. The text names the
    // field in that error.
    view = finder.findRequiredView(source, R.id.medication, "field 'name'");
    // castView throws if the view is not a TextView. Every id here must keep the widget type its
    // field declares.
    target.name = finder.castView(view, R.id.medication, "field 'name'");

    view = finder.findRequiredView(source, R.id.time, "field 'hours'");
    target.hours = finder.castView(view, R.id.time, "field 'hours'");

    view = finder.findRequiredView(source, R.id.date, "field 'date'");
    target.date = finder.castView(view, R.id.date, "field 'date'");

    view = finder.findRequiredView(source, R.id.confirmed, "field 'confirmed'");
    // confirmed and notConfirmed must be ImageViews in the layout.
    target.confirmed = finder.castView(view, R.id.confirmed, "field 'confirmed'");

    view = finder.findRequiredView(source, R.id.not_confirmed, "field 'notConfirmed'");
    target.notConfirmed = finder.castView(view, R.id.not_confirmed, "field 'notConfirmed'");

  }

  /**
   * Resets all of the fields annotated with @InjectView to null.
   */
  @Override public void reset(T target) {
    // After reset, the holder's views are null and must not be used until injected again.
    target.name = null;
    target.hours = null;
    target.date = null;
    target.confirmed = null;
    target.notConfirmed = null;
  }
}

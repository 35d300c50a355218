/*
 * Binds ContactAtivity's two text views by id into the target's fields and attaches a debouncing
 * click listener to the send-email button. The listener forwards the clicked view to
 * onNavigationClicked, whose switch relies on that view's id. Each lookup is required, so a layout
 * without one of these ids fails here. reset nulls only the two fields.
 */
package com.ellatia.mobile.android.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ellatia.mobile.android.R;

public class ContactAtivity$$ViewInjector<T extends com.ellatia.mobile.android.ui.ContactAtivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.more_information_textview, "field 'moreInformationTextView'");
    target.moreInformationTextView = finder.castView(view, R.id.more_information_textview, "field 'moreInformationTextView'");
    view = finder.findRequiredView(source, R.id.send_message_textview, "field 'sendMessageTextView'");
    target.sendMessageTextView = finder.castView(view, R.id.send_message_textview, "field 'sendMessageTextView'");
    view = finder.findRequiredView(source, R.id.button_send_email, "method 'onNavigationClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onNavigationClicked(
            p0
          );
        }
      });
  }

  @Override public void reset(T target) {
    target.moreInformationTextView = null;
    target.sendMessageTextView = null;
  }
}

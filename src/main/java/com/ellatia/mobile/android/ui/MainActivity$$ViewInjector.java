/*
 * Binds the main screen's views onto MainActivity's fields and wires up its click handlers. inject
 * looks each view up by id in the given source, casts it to the field's type and assigns it, then
 * attaches listeners that call back into the activity. reset later clears the stored view fields.
 * MainActivity triggers this through ButterKnife.inject after setContentView, so every id looked
 * up here must exist in the inflated layout.
 */
package com.ellatia.mobile.android.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ellatia.mobile.android.R;

/**
 * Generic over subtypes of MainActivity, so a subclass is handled through the same field and
 * method accesses; those fields and methods must stay non-private for the assignments and calls
 * below to compile.
 */
public class MainActivity$$ViewInjector<T extends MainActivity> implements ButterKnife.Injector<T> {
  /**
   * Every lookup uses findRequiredView, so a missing id stops injection with an error that quotes
   * the description string, for example "field 'mFaqView'"; the reused local view then goes to
   * castView, which checks it against the field's declared type.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.medication_alert, "field 'mMedicationView'");
    target.mMedicationView = finder.castView(view, R.id.medication_alert, "field 'mMedicationView'");
    view = finder.findRequiredView(source, R.id.my_treatment, "field 'mTreatmentView'");
    target.mTreatmentView = finder.castView(view, R.id.my_treatment, "field 'mTreatmentView'");
    view = finder.findRequiredView(source, R.id.advices, "field 'mAdvicesView'");
    target.mAdvicesView = finder.castView(view, R.id.advices, "field 'mAdvicesView'");
    view = finder.findRequiredView(source, R.id.contacts_text, "field 'mContactsTextView'");
    target.mContactsTextView = finder.castView(view, R.id.contacts_text, "field 'mContactsTextView'");
    view = finder.findRequiredView(source, R.id.faq, "field 'mFaqView'");
    target.mFaqView = finder.castView(view, R.id.faq, "field 'mFaqView'");
    view = finder.findRequiredView(source, R.id.medication_alert_img, "field 'mMedicationImageView'");
    target.mMedicationImageView = finder.castView(view, R.id.medication_alert_img, "field 'mMedicationImageView'");
    view = finder.findRequiredView(source, R.id.my_treatment_img, "field 'mTreatmentImageView'");
    target.mTreatmentImageView = finder.castView(view, R.id.my_treatment_img, "field 'mTreatmentImageView'");
    view = finder.findRequiredView(source, R.id.faq_img, "field 'mFaqImageView'");
    target.mFaqImageView = finder.castView(view, R.id.faq_img, "field 'mFaqImageView'");
    view = finder.findRequiredView(source, R.id.advices_img, "field 'mAdvicesImageView'");
    target.mAdvicesImageView = finder.castView(view, R.id.advices_img, "field 'mAdvicesImageView'");
    view = finder.findRequiredView(source, R.id.contacts_img, "field 'mContactsImageView'");
    target.mContactsImageView = finder.castView(view, R.id.contacts_img, "field 'mContactsImageView'");
    // The settings button is both stored in mSettingsBtt and given a click handler, which is why
    // its description names the field as well as the method showSeekBar.
    view = finder.findRequiredView(source, R.id.settingsBtt, "field 'mSettingsBtt' and method 'showSeekBar'");
    target.mSettingsBtt = finder.castView(view, R.id.settingsBtt, "field 'mSettingsBtt'");
    // DebouncingOnClickListener forwards a click to doClick and ignores further clicks from these
    // listeners until the main thread has moved on, so a quick double tap does not run showSeekBar
    // twice in a row.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.showSeekBar();
        }
      });
    view = finder.findRequiredView(source, R.id.font_adjust, "field 'mFontAdjust'");
    target.mFontAdjust = finder.castView(view, R.id.font_adjust, "field 'mFontAdjust'");
    // The five navigation buttons are never stored in fields; each one only gets a listener that
    // passes the clicked view to onNavigationClicked, which picks the destination from the view's
    // id, so a button added here also needs a matching case there.
    view = finder.findRequiredView(source, R.id.btn_medication_alert, "method 'onNavigationClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onNavigationClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_my_treatment, "method 'onNavigationClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onNavigationClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_advice, "method 'onNavigationClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onNavigationClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_faq, "method 'onNavigationClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onNavigationClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_contacts, "method 'onNavigationClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onNavigationClicked(p0);
        }
      });
  }

  /**
   * Clears only the view fields assigned in inject; the click listeners set above stay attached to
   * their views.
   */
  @Override public void reset(T target) {
    target.mMedicationView = null;
    target.mTreatmentView = null;
    target.mAdvicesView = null;
    target.mContactsTextView = null;
    target.mFaqView = null;
    target.mMedicationImageView = null;
    target.mTreatmentImageView = null;
    target.mFaqImageView = null;
    target.mAdvicesImageView = null;
    target.mContactsImageView = null;
    target.mSettingsBtt = null;
    target.mFontAdjust = null;
  }
}

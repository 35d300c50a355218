/*
 * Sets the action column of one row in the Validations content provider. The Builder fixes the
 * resolver and row id. update() sends the change asynchronously with no callback, so nothing
 * reports whether a row matched.
 */
package com.ellatia.mobile.android.util;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.content.ContentValues;

import com.ellatia.mobile.android.provider.EllaTiaContract;

public final class ValidationHelper {

  private final ContentResolver resolver;
  private final int validationId;
  private final int action;

  private ValidationHelper(Builder builder) {
    validationId = builder.validationId;
    resolver = builder.resolver;
    action = builder.action;
  }

  public void update() {
    // The numeric id is turned into text for the row Uri; for example, 42 becomes "42".
    String vId = String.valueOf(this.validationId);
    final ContentValues values = new ContentValues();
    values.put("action", action);
    new AsyncQueryHandler(resolver) {
    }.startUpdate(-1, null, EllaTiaContract.Validations.buildValidationUri(vId), values, null, null);
  }

  public static final class Builder {

    private final ContentResolver resolver;
    private final int validationId;
    /**
     * This stays 0 when setAction() is never called, and update() then writes 0.
     */
    private int action;

    public Builder(ContentResolver resolver, int validationId) {
      this.resolver = resolver;
      this.validationId = validationId;
    }

    public Builder setAction(int action) {
      this.action = action;
      return this;
    }

    public ValidationHelper build() {
      return new ValidationHelper(this);
    }
  }
}

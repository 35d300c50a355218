package com.ellatia.mobile.android.util;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/**
 * Carries an activity's intent into its fragment's arguments and back. The data URI travels
 * among the extras under {@link #URI_KEY}.
 */
public class FragmentUtils {

    private static final String URI_KEY = "_uri";

    /**
     * Copies the intent's extras and data URI into a new bundle. A null intent gives an empty
     * bundle.
     */
    public static Bundle intentToFragmentArguments(Intent intent) {
        Bundle arguments = new Bundle();
        if (intent == null) {
            return arguments;
        }

        Bundle extras = intent.getExtras();
        if (extras != null) {
            arguments.putAll(extras);
        }

        Uri data = intent.getData();
        if (data != null) {
            arguments.putParcelable(URI_KEY, data);
        }
        return arguments;
    }

    /**
     * Rebuilds an intent from arguments made by {@link #intentToFragmentArguments(Intent)}: the
     * URI becomes the data again and the rest become extras. The arguments are not modified.
     */
    public static Intent fragmentArgumentsToIntent(Bundle arguments) {
        Intent intent = new Intent();
        Bundle extras = new Bundle(arguments);

        Uri data = extras.getParcelable(URI_KEY);
        if (data != null) {
            intent.setData(data);
        }
        extras.remove(URI_KEY);

        intent.putExtras(extras);
        return intent;
    }
}

/*
 * Base for builders whose toString returns build(), leaving build to subclasses.
 */
package com.zalvidor.sqlitequerybuilder.builder;

import com.zalvidor.sqlitequerybuilder.api.Builder;

public abstract class SegmentBuilder implements Builder {
    @Override public String toString() {
        return build();
    }
}

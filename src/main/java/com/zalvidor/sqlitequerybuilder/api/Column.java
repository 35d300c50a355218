/*
 * Renders one column definition from its name, its ColumnType and an optional ColumnConstraint,
 * with the parts passed to StringUtils.join with a single-space separator. toString returns the
 * same text as build, so a Column can be concatenated straight into a statement string.
 */
package com.zalvidor.sqlitequerybuilder.api;

import com.zalvidor.sqlitequerybuilder.utils.StringUtils;

public class Column implements Builder {
    private final String name;
    private final ColumnType type;
    private final ColumnConstraint constraint;

    public Column(String name, ColumnType type, ColumnConstraint constraint) {
        this.name       = name;
        this.type       = type;
        this.constraint = constraint;
    }

    public Column(String name, ColumnType type) {
        this.name       = name;
        this.type       = type;
        this.constraint = null;
    }

    @Override public String build() {
        // type must be non-null, since type.toString() is called unconditionally.
        String result = StringUtils.join(" ", new String[] {
                name,
                type.toString()
        });

        // The two-argument constructor leaves this null, and a null passed to the other
        // constructor has the same effect: the text ends after the type.
        if (constraint != null) {
            result = StringUtils.join(" ", new String[] {
                    result,
                    constraint.toString()
            });
        }

        return result;
    }

    @Override public String toString() {
        return build();
    }
}

package com.zalvidor.sqlitequerybuilder.api;

/**
 * Emitted after the column type by Column.build(), with underscores turned into spaces, e.g.
 * PRIMARY_KEY gives "PRIMARY KEY".
 */
public enum ColumnConstraint {
    PRIMARY_KEY, NOT_NULL, UNIQUE;

    @Override public String toString() {
        return name().replace('_', ' ');
    }
}

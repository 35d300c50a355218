/*
 * Abstract start of a SELECT chain; from passes this builder and the table name to a new
 * SelectFromBuilder.
 */
package com.zalvidor.sqlitequerybuilder.builder;

public abstract class SelectBuilder extends SegmentBuilder {
    public SelectBuilder() {
        super();
    }

    public SelectFromBuilder from(String table) {
        return new SelectFromBuilder(this, table);
    }
}

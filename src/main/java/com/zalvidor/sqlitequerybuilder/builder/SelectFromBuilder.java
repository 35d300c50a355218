package com.zalvidor.sqlitequerybuilder.builder;

import com.zalvidor.sqlitequerybuilder.utils.StringUtils;

public class SelectFromBuilder extends SegmentBuilder {
    private final SelectBuilder prefix;
    private final String table;

    public SelectFromBuilder(SelectBuilder prefix, String table) {
        this.prefix = prefix;
        this.table  = table;
    }

    /**
     * Yields the select segment's text followed by "FROM table", e.g. "SELECT * FROM people".
     */
    @Override public String build() {
        return StringUtils.join(" ", new String[] {
                prefix.build(),
                "FROM",
                table
        });
    }
}

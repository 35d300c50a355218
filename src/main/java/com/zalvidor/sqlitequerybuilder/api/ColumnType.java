/*
 * Column type names; Column.build writes each constant's name through its default toString.
 */
package com.zalvidor.sqlitequerybuilder.api;

public enum ColumnType {
    TEXT, NUMERIC, INTEGER, REAL, NONE
}

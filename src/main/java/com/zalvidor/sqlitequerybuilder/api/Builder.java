/*
 * Single-method contract: implementers return their text form from build.
 */
package com.zalvidor.sqlitequerybuilder.api;

public interface Builder {
    public String build();
}

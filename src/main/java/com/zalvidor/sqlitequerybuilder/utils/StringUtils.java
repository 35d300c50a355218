package com.zalvidor.sqlitequerybuilder.utils;

public class StringUtils {
    /**
     * Joins the parts with the separator between each pair, e.g. join(" ", {"age", "INTEGER"})
     * gives "age INTEGER". No parts give "".
     */
    public static String join(String separator, String[] parts) {
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < parts.length; i++) {
            if (i > 0) {
                result.append(separator);
            }
            result.append(parts[i]);
        }
        return result.toString();
    }
}

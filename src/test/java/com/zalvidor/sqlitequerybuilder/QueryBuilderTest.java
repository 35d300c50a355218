/*
 * Checks the SQLite text that Column builds, both through build and through its string form, and
 * the FROM clause that SelectBuilder.from appends. It also checks Solution's task1, solution and
 * nega against worked values.
 */
package com.zalvidor.sqlitequerybuilder;

import com.zalvidor.sqlitequerybuilder.api.Column;
import com.zalvidor.sqlitequerybuilder.api.ColumnConstraint;
import com.zalvidor.sqlitequerybuilder.api.ColumnType;
import com.zalvidor.sqlitequerybuilder.builder.SelectBuilder;
import com.zalvidor.sqlitequerybuilder.builder.SelectFromBuilder;

import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

/** The library's public calls and the SQLite text they build. */
public class QueryBuilderTest {

    @Test
    public void columnsAndSelectFromBuildSqliteText() {
        assertEquals("age INTEGER", new Column("age", ColumnType.INTEGER).build());
        assertEquals("_id INTEGER PRIMARY KEY", new Column("_id", ColumnType.INTEGER, ColumnConstraint.PRIMARY_KEY).build());
        assertEquals("name TEXT NOT NULL", String.valueOf(new Column("name", ColumnType.TEXT, ColumnConstraint.NOT_NULL)));

        // An anonymous subclass fixes the select text, so only the clause added by from is under
        // test.
        SelectBuilder select = new SelectBuilder() {
            @Override public String build() {
                return "SELECT name, age";
            }
        };
        SelectFromBuilder from = select.from("users");
        assertEquals("SELECT name, age FROM users", from.build());
        // String concatenation goes through toString, so this checks that toString matches build.
        assertEquals("SELECT name, age FROM users", "" + from);
    }

    @Test
    public void solutionCallsGiveTheirDocumentedResults() {
        Solution s = new Solution();
        // Before index 2 two 5s; after it 7 and 2 are not 5 (the last 5 is): 2 == 2.
        assertEquals(2, s.task1(5, new int[]{5, 5, 1, 7, 2, 5}));
        // Index 0 and index 1 each have no 5s before them and one non-5 after, while index 2 has
        // one 5 before and none after, so no index balances.
        assertEquals(-1, s.task1(5, new int[]{1, 5, 1}));
        // Nothing before index 0 and no non-5 after it: 0 == 0.
        assertEquals(0, s.task1(5, new int[]{5}));
        // At index 0 there are no 5s before it and no non-5 after it, and the earliest such index
        // wins.
        assertEquals(0, s.task1(5, new int[]{5, 5}));

        // Lowest digit first: 0 + 1 * -2 = -2, negated 2 = 4 - 2 + 0, highest digit first.
        assertArrayEquals(new int[]{1, 1, 0}, s.solution(new int[]{0, 1}));
        // 1 + 0 + 4 = 5, negated -5 = -8 + 4 - 2 + 1.
        assertArrayEquals(new int[]{1, 1, 1, 1}, s.solution(new int[]{1, 0, 1}));
        // An empty input gives an empty result.
        assertArrayEquals(new int[0], s.solution(new int[0]));

        // In base -2, 4 - 2 + 0 gives 2.
        assertEquals("110", s.nega(2, 2));
        assertEquals("1101", s.nega(-3, 2));  // -8 + 4 + 0 + 1
        assertEquals("122", s.nega(5, 3));    // 9 - 6 + 2
        assertEquals("190", s.nega(10, 10));  // 100 - 90 + 0
        // Zero yields an empty string, not "0".
        assertEquals("", s.nega(0, 3));
    }
}

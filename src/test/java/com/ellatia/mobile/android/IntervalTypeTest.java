/*
 * Checks IntervalType's day masks in two ways. The first test fixes the flag constants, the
 * checked array for each position and the text for each mask. The second walks seven days in a row
 * from a Monday and expects each day's time to give the flag of the enum value in the same
 * position.
 */
package com.ellatia.mobile.android;

import org.junit.Test;

import java.util.Calendar;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The weekday masks of an alert's interval: one bit per day, Monday first.
 */
public class IntervalTypeTest {

    @Test
    public void masksCheckedDaysAndTexts() {
        assertEquals(31, IntervalType.WEEKDAYS_FLAG);
        assertEquals(96, IntervalType.WEEKENDS_FLAG);
        assertEquals(127, IntervalType.ALL_DAYS);
        // Positions follow R.array.interval, Monday to Sunday; bits above Sunday are ignored.
        assertArrayEquals(new boolean[] {true, false, false, false, false, false, true},
                IntervalType.getCheckedArray(65 | 128));
        assertArrayEquals(new boolean[7], IntervalType.getCheckedArray(0));

        assertEquals("Daily", IntervalType.toText(127));
        assertEquals("Weekdays", IntervalType.toText(31));
        assertEquals("Weekends", IntervalType.toText(96));
        // 65 is 1 + 64, the Monday and Sunday bits, and 62 is 2 + 4 + 8 + 16 + 32, Tuesday to
        // Saturday. Neither matches a named group, so the days are listed.
        assertEquals("mo su", IntervalType.toText(65));
        assertEquals("tu we th fr sa", IntervalType.toText(62));
        assertEquals("", IntervalType.toText(0));
    }

    @Test
    public void dayOfTimeMatchesItsBit() {
        Calendar day = Calendar.getInstance();
        day.clear();
        day.set(2024, Calendar.JANUARY, 1, 23, 59); // a Monday
        for (IntervalType type : IntervalType.values()) {
            long time = day.getTimeInMillis();
            assertEquals(type.getFlag(), IntervalType.getFlagFromCalendarDay(time));
            assertTrue(IntervalType.isSameDay(type.getFlag(), time));
            // The complement within ALL_DAYS holds the other six days, so it must not match.
            assertFalse(IntervalType.isSameDay(IntervalType.ALL_DAYS & ~type.getFlag(), time));
            day.add(Calendar.DATE, 1);
        }
    }
}

/*
 * Encodes a set of weekdays as a 7-bit mask, one bit per enum constant from Monday at bit 0 to
 * Sunday at bit 6, so one int can hold any mix of days. Combined masks for weekdays, weekends and
 * every day are built from the constants. Static helpers translate between such a mask and a
 * timestamp's day of week, a boolean array indexed by ordinal, or a short text label.
 */
package com.ellatia.mobile.android;

import java.util.Calendar;
import java.util.EnumSet;

public enum IntervalType {
    /**
     * Declaration order matters: ordinal i equals bit position i, which getCheckedArray relies on
     * to index its array.
     */
    ALL_MONDAYS(1 << 0),
    ALL_TUESDAYS(1 << 1),
    ALL_WEDNESDAY(1 << 2),
    ALL_THURSDAY(1 << 3),
    ALL_FRIDAY(1 << 4),
    ALL_SATURDAY(1 << 5),
    ALL_SUNDAY(1 << 6);

    /**
     * Worked values: weekdays are bits 0 to 4, giving 31; weekends are bits 5 and 6, giving 96;
     * ALL_DAYS is 127. Enum constants are created before these static fields, so getFlag is
     * already usable here.
     */
    public static final int WEEKDAYS_FLAG = ALL_MONDAYS.getFlag() | ALL_TUESDAYS.getFlag() | ALL_WEDNESDAY.getFlag() | ALL_THURSDAY.getFlag() | ALL_FRIDAY.getFlag();
    public static final int WEEKENDS_FLAG = ALL_SATURDAY.getFlag() | ALL_SUNDAY.getFlag();
    public static final int ALL_DAYS = WEEKDAYS_FLAG | WEEKENDS_FLAG;

    private final int mFlag;

    IntervalType(int flag) {
        this.mFlag = flag;
    }

    /**
     * Returns one boolean per constant in ordinal order, true where that day's bit is set; bits
     * above 6 are ignored. For wDays = 5 (Monday and Wednesday) the result is true, false, true,
     * then four false.
     */
    public static boolean[] getCheckedArray(int wDays) {
        int n = IntervalType.values().length;
        boolean[] checkedArray = new boolean[n];

        for (IntervalType intervalType : EnumSet.allOf(IntervalType.class)) {
            // Each flag is a single bit, so this full-mask test gives the same answer as a nonzero
            // test.
            if ((intervalType.getFlag() & wDays) == intervalType.getFlag()) {
                checkedArray[intervalType.ordinal()] = true;
            }
        }

        return checkedArray;
    }

    /**
     * Maps a millisecond timestamp to the single-day flag of its weekday, reckoned in the default
     * time zone used by Calendar.getInstance; a Saturday yields 32.
     */
    public static int getFlagFromCalendarDay(long time) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(time);

        // The -1 starting value is returned only if DAY_OF_WEEK matches none of the seven cases.
        int day = -1;
        switch (cal.get(Calendar.DAY_OF_WEEK)) {
            case Calendar.SUNDAY:
                day = IntervalType.ALL_SUNDAY.getFlag();
                break;
            case Calendar.MONDAY:
                day = IntervalType.ALL_MONDAYS.getFlag();
                break;
            case Calendar.TUESDAY:
                day = IntervalType.ALL_TUESDAYS.getFlag();
                break;
            case Calendar.WEDNESDAY:
                day = IntervalType.ALL_WEDNESDAY.getFlag();
                break;
            case Calendar.THURSDAY:
                day = IntervalType.ALL_THURSDAY.getFlag();
                break;
            case Calendar.FRIDAY:
                day = IntervalType.ALL_FRIDAY.getFlag();
                break;
            case Calendar.SATURDAY:
                day = IntervalType.ALL_SATURDAY.getFlag();
                break;
        }

        return day;
    }

    /**
     * True when the weekday of time, in the default time zone, has its bit set in wDays;
     * WEEKENDS_FLAG (96) with a Sunday gives true, with a Monday false. Same answer as testing
     * getFlagFromCalendarDay(time) & wDays for nonzero.
     */
    public static boolean isSameDay(int wDays, long time) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(time);

        switch (cal.get(Calendar.DAY_OF_WEEK)) {
            case Calendar.SUNDAY:
                if ((IntervalType.ALL_SUNDAY.getFlag() & wDays) != 0) {
                    return true;
                }
                break;

            case Calendar.MONDAY:
                if ((IntervalType.ALL_MONDAYS.getFlag() & wDays) != 0) {
                    return true;
                }
                break;

            case Calendar.TUESDAY:
                if ((IntervalType.ALL_TUESDAYS.getFlag() & wDays) != 0) {
                    return true;
                }
                break;

            case Calendar.WEDNESDAY:
                if ((IntervalType.ALL_WEDNESDAY.getFlag() & wDays) != 0) {
                    return true;
                }
                break;

            case Calendar.THURSDAY:
                if ((IntervalType.ALL_THURSDAY.getFlag() & wDays) != 0) {
                    return true;
                }
                break;

            case Calendar.FRIDAY:
                if ((IntervalType.ALL_FRIDAY.getFlag() & wDays) != 0) {
                    return true;
                }
                break;

            case Calendar.SATURDAY:
                if ((IntervalType.ALL_SATURDAY.getFlag() & wDays) != 0) {
                    return true;
                }
                break;
        }

        return false;
    }

    /**
     * Picks a label by precedence: exactly ALL_DAYS gives Daily; all weekday bits with no weekend
     * bits gives Weekdays; all weekend bits with no weekday bits gives Weekends; anything else
     * gives the two-letter codes of its set days, Monday first, space separated. For example 5
     * gives "mo we" and 0 gives an empty string.
     */
    public static String toText(int flagType) {
        String text;
        // Exact equality, so 127 plus any higher bit skips Daily and, since it holds weekend bits,
        // ends up as the full code list.
        if (flagType == ALL_DAYS) {
            text = "Daily";
        } else {
            // The code list is built for every non-Daily mask but only used in the final else.
            StringBuilder output = new StringBuilder();

            if ((ALL_MONDAYS.getFlag() & flagType) != 0) {
                output.append("mo ");
            }

            if ((ALL_TUESDAYS.getFlag() & flagType) != 0) {
                output.append("tu ");
            }

            if ((ALL_WEDNESDAY.getFlag() & flagType) != 0) {
                output.append("we ");
            }

            if ((ALL_THURSDAY.getFlag() & flagType) != 0) {
                output.append("th ");
            }

            if ((ALL_FRIDAY.getFlag() & flagType) != 0) {
                output.append("fr ");
            }

            if ((ALL_SATURDAY.getFlag() & flagType) != 0) {
                output.append("sa ");
            }

            if ((ALL_SUNDAY.getFlag() & flagType) != 0) {
                output.append("su ");
            }

            if ((WEEKDAYS_FLAG & flagType) == WEEKDAYS_FLAG && (WEEKENDS_FLAG & flagType) == 0) {
                text = "Weekdays";
            } else if ((WEEKENDS_FLAG & flagType) == WEEKENDS_FLAG && (WEEKDAYS_FLAG & flagType) == 0) {
                text = "Weekends";
            } else {
                // trim drops the space left after the last code.
                text = output.toString().trim();
            }
        }


        return text;
    }

    public int getFlag() {
        return this.mFlag;
    }

}

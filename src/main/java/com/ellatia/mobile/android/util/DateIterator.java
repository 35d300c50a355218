package com.ellatia.mobile.android.util;

import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Iterates day by day from a start date to an end date, both included. Each returned date keeps
 * the start date's time of day; the last one is the latest such date not after the end date.
 */
public class DateIterator implements Iterator<Date> {

    private final Calendar current = Calendar.getInstance();
    private final Date end;

    public DateIterator(Date start, Date end) {
        this.current.setTime(start);
        this.end = new Date(end.getTime());
    }

    @Override
    public boolean hasNext() {
        return !current.getTime().after(end);
    }

    @Override
    public Date next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        Date result = current.getTime();
        current.add(Calendar.DAY_OF_MONTH, 1);
        return result;
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException("remove");
    }
}

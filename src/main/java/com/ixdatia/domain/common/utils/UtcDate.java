package com.ixdatia.domain.common.utils;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Wraps a Date; ordering, equality and hashing go by the millisecond timestamp alone, so two
 * instances with the same getTime() are interchangeable as keys.
 */
public class UtcDate implements Serializable, Cloneable, Comparable<UtcDate> {
    private static final long serialVersionUID = 1821005551395297547L;

    private Date inner;

    public UtcDate() {
        this.inner = new Date();
    }

    public UtcDate(Date date) {
        // A null date falls back to the current time. A non-null Date is held as given, not
        // copied, so changes through either reference are seen by both.
        this.inner = date == null ? new Date() : date;
    }

    public UtcDate(long timestamp) {
        this.inner = new Date(timestamp);
    }

    public UtcDate(UtcDate date) {
        // Copies the timestamp into a new Date, so the two instances never share state. A null
        // argument throws.
        this.inner = new Date(date.getTime());
    }


    public long getTime() {
        return inner.getTime();
    }


    public void setTime(long time) {
        inner.setTime(time);
    }


    public boolean after(UtcDate when) {
        return inner.getTime() > when.getTime();
    }

    /**
     * @param when a date to check
     * @return true if this date occurs before given "when" param, false otherwise
     */
    public boolean before(UtcDate when) {
        return inner.getTime() < when.getTime();
    }

    /**
     * Returns the held Date itself, so mutating it changes this instance.
     */
    public Date getInner() {
        return inner;
    }


    @Override
    public int compareTo(UtcDate another) {
        // Returns 0 exactly when the timestamps match, which keeps ordering consistent with
        // equals.
        if (before(another)) {
            return -1;
        }
        if (after(another)) {
            return 1;
        }
        return 0;
    }

    /**
     * Compares two dates for equality.
     * The result is true if and only if the argument is not
     * {@code null} and is a {@code UtcDate} object that
     * represents the same point in time, to the
     * millisecond, as this object.
     * <p>
     * Thus, two {@code UtcDate} objects are equal if and only if the
     * {@code getTime} method returns the same {@code long}
     * value for both.
     *
     * @param obj the object to compare with.
     * @return {@code true} if the objects are the same;
     * {@code false} otherwise.
     * @see Date#getTime()
     */
    @Override
    public boolean equals(Object obj) {
        return obj == this ||
                (obj instanceof UtcDate && getTime() == ((UtcDate) obj).getTime());
    }

    /**
     * Returns a hash code value for this object. The result is the
     * exclusive OR of the two halves of the primitive {@code long}
     * value returned by the {@link Date#getTime}
     * method. That is, the hash code is the value of the expression:
     * <blockquote><pre>{@code
     * (int)(this.getTime()^(this.getTime() >>> 32))
     * }</pre></blockquote>
     *
     * @return a hash code value for this object.
     */
    @SuppressWarnings("NumericOverflow")
    @Override
    public int hashCode() {
        // For example, time 4294967297 (2^32 + 1) has hi 1 and low 1, so the hash is 0.
        int hi = (int) (getTime() >>> 32);
        return (int) getTime() ^ hi;
    }


    @Override
    public String toString() {
        // Always formats in GMT, whatever the default time zone.
        return inner.toGMTString();
    }

    public String toShortString() {
        // Uses the default locale and time zone, so unlike toString the output is local time.
        return SimpleDateFormat.getDateTimeInstance(SimpleDateFormat.SHORT, SimpleDateFormat.SHORT).format(inner);
    }
}

// Stand-in for the rules backend's hunting seasons: not served here; only what LocalServer answers.
package localbackend;

import java.time.LocalDate;
import java.time.MonthDay;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;

/**
 * A hunting season named "YYYY/YYYY+1", running from 1 April of its first year till 31 March of
 * its second year.
 */
final class Season {

    /** The day a season starts; month-days before it belong to the season's second year. */
    private static final MonthDay START = MonthDay.of(4, 1);
    private static final DateTimeFormatter MONTH_DAY = DateTimeFormatter.ofPattern("MM-dd");
    /** The pattern RuleViewModel and the season check in the app parse. */
    static final String FROM_TIME = "T00:00:00.000";
    static final String TILL_TIME = "T23:59:59.000";

    final int firstYear;

    Season(int firstYear) {
        this.firstYear = firstYear;
    }

    /** The season that includes the given day. */
    static Season including(LocalDate day) {
        return new Season(MonthDay.from(day).isBefore(START) ? day.getYear() - 1 : day.getYear());
    }

    /**
     * Reads a name like "2018/2019". Returns null unless it is two 4-digit years, the second one
     * after the first.
     */
    static Season parse(String name) {
        String[] years = name.trim().split("/");
        if (years.length != 2 || !years[0].matches("\\d{4}") || !years[1].matches("\\d{4}")) return null;
        int first = Integer.parseInt(years[0]);
        return Integer.parseInt(years[1]) == first + 1 ? new Season(first) : null;
    }

    String name() {
        return firstYear + "/" + (firstYear + 1);
    }

    String fromDate() {
        return START.atYear(firstYear) + FROM_TIME;
    }

    String tillDate() {
        return START.atYear(firstYear + 1).minusDays(1) + TILL_TIME;
    }

    /**
     * Puts a month-day ("MM-dd") into this season: from 04-01 on it falls in the first year,
     * before that in the second, so a window like 10-01..01-31 runs across the new year.
     */
    LocalDate dateOf(String monthDay) throws DateTimeParseException {
        MonthDay md = MonthDay.parse(monthDay, MONTH_DAY);
        return md.atYear(md.isBefore(START) ? firstYear + 1 : firstYear);
    }
}

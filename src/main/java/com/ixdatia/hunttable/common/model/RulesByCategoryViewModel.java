/*
 * Models one expandable category of rules in a grouped list, built on the ExpandableGroup library
 * type. Rules are collected per animal in fullRuleList. addRule appends a rule to the sublist
 * whose first rule has the same animal, or starts a new sublist, and it reorders the matched
 * sublist by area and date on every insert. convertToList then fills the visible items with the
 * first rule of each animal, in sublist order. An item position can therefore be passed to
 * getAnimalWithRulesByPosition. Adding does not touch the visible items, so convertToList must
 * follow the last addRule.
 */
package com.ixdatia.hunttable.common.model;

import com.ixdatia.data.net.wrapper.RuleViewModel;
import com.ixdatia.hunttable.common.utils.TimeHelper;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class RulesByCategoryViewModel extends ExpandableGroup<RuleViewModel> {

    private boolean isBird;
    private boolean isMammals;
    private String categoryName;

    private boolean selected;

    /**
     * One inner list per animal; its first element identifies the animal and becomes the visible
     * item.
     */
    private List<List<RuleViewModel>> fullRuleList;

    /**
     * Constructor for {@link ExpandableGroup}
     *
     * @param isBird       true if rule is about birds
     * @param categoryName name of the rule category
     */
    public RulesByCategoryViewModel(boolean isBird, String categoryName) {
        // The category name becomes the group title, and the item list starts empty for
        // convertToList to fill.
        super(categoryName, new ArrayList<>());
        this.isBird = isBird;
        // isMammals is set only here, as the inverse of isBird.
        this.isMammals = !isBird;
        this.categoryName = categoryName;
        this.fullRuleList = new ArrayList<>();
    }

    /**
     * Adds a rule to the list of its animal, grouped by area and sorted according to the session settings
     *
     * @param rule                    item to add
     * @param currentSessionUserSettings for sorting map by values
     */
    public void addRule(RuleViewModel rule, CurrentSessionUserSettingsViewModel currentSessionUserSettings) {
        for (List<RuleViewModel> sublist : fullRuleList) {
            if (sublist != null && sublist.get(0).getAnimal().equals(rule.getAnimal())) {
                sublist.add(rule);

                // Rebuilds the grouping by area name from scratch on every insert, iterating a
                // copy of the sublist.
                HashMap<String, List<RuleViewModel>> ruleViewModelMap = new HashMap<>();
                for (RuleViewModel item : new ArrayList<>(sublist)) {
                    List<RuleViewModel> insideList = ruleViewModelMap.get(item.getAreaName());
                    if (insideList != null) {
                        insideList.add(item);
                    } else {
                        insideList = new ArrayList<>();
                        insideList.add(item);
                    }

                    // Each area's list is re-sorted as items join it, so every area ends up
                    // sorted. With the whole-season switch on, the sort is by ascending start
                    // timestamp.
                    if (currentSessionUserSettings.isWholeSeasonEnabled().getValue()) {
                        Collections.sort(insideList, new Comparator<RuleViewModel>() {

                            @Override
                            public int compare(RuleViewModel o1, RuleViewModel o2) {
                                return new Long(o1.getFromDateTimestamp()).compareTo(new Long(o2.getFromDateTimestamp()));
                            }
                        });

                    } else {
                        // With the whole-season switch off, rules whose start day lies closest to
                        // the selected date, in either direction, come first. Example: for a
                        // selected day 10, start days 8 and 13 give distances 2 and 3, so the
                        // day-8 rule sorts first.
                        Collections.sort(insideList, new Comparator<RuleViewModel>() {

                            @Override
                            public int compare(RuleViewModel o1, RuleViewModel o2) {
                                long currentSelectedDate = currentSessionUserSettings.getDate().getValue();

                                SimpleDateFormat sf = new SimpleDateFormat(TimeHelper.DATE_ONLY_PATTERN);
                                Date date = new Date(currentSelectedDate);

                                System.out.println(sf.format(date));

                                Calendar startDate1 = Calendar.getInstance();
                                startDate1.setTimeInMillis(o1.getFromDateTimestamp());

                                Calendar startDate2 = Calendar.getInstance();
                                startDate2.setTimeInMillis(o2.getFromDateTimestamp());

                                // Both dates are formatted to the date-only pattern first, so the
                                // time of day does not affect the distance.
                                long differenceDate1 = diffDays(sf.format(startDate1.getTime()), sf.format(date));
                                long differenceDate2 = diffDays(sf.format(startDate2.getTime()), sf.format(date));

                                return differenceDate1 < differenceDate2 ? -1 : (differenceDate1 == differenceDate2 ? 0 : 1);

                            }

                        });
                    }

                    ruleViewModelMap.put(item.getAreaName(), insideList);
                }

                // Orders the areas by the order value of their first rule, then flattens them back
                // into the same sublist object.
                ruleViewModelMap = sortByValue(ruleViewModelMap);
                sublist.clear();
                for (Map.Entry<String, List<RuleViewModel>> entry : ruleViewModelMap.entrySet()) {
                    sublist.addAll(entry.getValue());
                }
                return;
            }
        }
        // No sublist matched, so the rule starts a new animal group of its own. A mutable
        // ArrayList is used so later rules can be appended.
        fullRuleList.add(new ArrayList<>(Arrays.asList(rule)));
    }

    /**
     * Returns a LinkedHashMap ordered by getOrder() of each list's first rule, highest first.
     * Example: areas with first orders 1, 5 and 3 come out as 5, 3, 1. Collections.sort is stable,
     * so equal orders keep the HashMap's iteration order.
     */
    private HashMap<String, List<RuleViewModel>> sortByValue(HashMap<String, List<RuleViewModel>> ruleViewModelMap) {
        // Create a list from elements of HashMap
        List<Map.Entry<String, List<RuleViewModel>>> list = new LinkedList<>(ruleViewModelMap.entrySet());

        // Sort the list
        Collections.sort(list, new Comparator<Map.Entry<String, List<RuleViewModel>>>() {
            public int compare(Map.Entry<String, List<RuleViewModel>> o1,
                               Map.Entry<String, List<RuleViewModel>> o2) {
                return (new Integer(o2.getValue().get(0).getOrder())).compareTo(new Integer(o1.getValue().get(0).getOrder()));
            }
        });

        // put data from sorted list to hashmap
        HashMap<String, List<RuleViewModel>> temp = new LinkedHashMap<String, List<RuleViewModel>>();
        for (Map.Entry<String, List<RuleViewModel>> entry : list) {
            temp.put(entry.getKey(), entry.getValue());
        }
        return temp;
    }

    /**
     * Returns the absolute number of whole days between two date-only strings. The sign is
     * dropped, so a date one day before or after gives 1. The millisecond difference is truncated
     * to days, and unparsable input is logged and counted as 0 days.
     */
    private long diffDays(String time1, String current) {
        SimpleDateFormat myFormat = new SimpleDateFormat(TimeHelper.DATE_ONLY_PATTERN);

        try {
            Date date1 = myFormat.parse(time1);
            Date date2 = myFormat.parse(current);
            long diff = date2.getTime() - date1.getTime();
            return Math.abs(TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS));
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }

    }

    /**
     * Returns the signed number of calendar days from d1 to d2, negative when d2 is earlier. Both
     * dates are cut to midnight. Within one year the day-of-year numbers are subtracted; across
     * years the start is stepped forward one day at a time. Example: Dec 30 to Jan 2 loops three
     * times and returns 3.
     */
    private int getDaysBetween(Timestamp d1, Timestamp d2) {

        boolean isNegative = false;
        if (d2.before(d1)) {
            isNegative = true;
            Timestamp temp = d1;
            d1 = d2;
            d2 = temp;
        }

        GregorianCalendar cal = new GregorianCalendar();
        cal.setTime(d1);
        cal.set(GregorianCalendar.HOUR_OF_DAY, 0);
        cal.set(GregorianCalendar.MINUTE, 0);
        cal.set(GregorianCalendar.SECOND, 0);
        cal.set(GregorianCalendar.MILLISECOND, 0);

        GregorianCalendar calEnd = new GregorianCalendar();
        calEnd.setTime(d2);
        calEnd.set(GregorianCalendar.HOUR_OF_DAY, 0);
        calEnd.set(GregorianCalendar.MINUTE, 0);
        calEnd.set(GregorianCalendar.SECOND, 0);
        calEnd.set(GregorianCalendar.MILLISECOND, 0);

        if (cal.get(Calendar.YEAR) == calEnd.get(Calendar.YEAR)) {
            int dayDifference;
            if (isNegative) {
                dayDifference = ((calEnd.get(GregorianCalendar.DAY_OF_YEAR) - cal.get(GregorianCalendar.DAY_OF_YEAR)) * -1);
            } else {
                dayDifference = calEnd.get(GregorianCalendar.DAY_OF_YEAR) - cal.get(GregorianCalendar.DAY_OF_YEAR);
            }
            return dayDifference;
        } else {

            // loop to end date
            int count = 0;
            while (calEnd.after(cal)) {
                // add one day
                cal.add(GregorianCalendar.DAY_OF_YEAR, 1);
                count++;
            }
            if (isNegative) {
                count *= -1;
            }
            return count;
        }

    }

    public List<RuleViewModel> getRules() {
        return getItems();
    }

    public boolean isBird() {
        return isBird;
    }

    public void setBird(boolean bird) {
        isBird = bird;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean getSelected() {
        return selected;
    }

    public boolean isMammals() {
        return isMammals;
    }

    /**
     * Rebuilds the visible items: one per animal, the first rule of each sublist, in fullRuleList
     * order.
     */
    public void convertToList() {
        getItems().clear();
        for (List<RuleViewModel> list : fullRuleList) {
            getItems().add(list.get(0));
        }
    }

    /**
     * The position indexes fullRuleList directly, matching the item positions that convertToList
     * produces.
     */
    public List<RuleViewModel> getAnimalWithRulesByPosition(int position) {
        return fullRuleList.get(position);
    }
}

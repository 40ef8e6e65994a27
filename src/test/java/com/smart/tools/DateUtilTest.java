package com.smart.tools;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** A day as the radio programme pages name it reads back as that day's midnight. */
public class DateUtilTest {

    @Test
    public void dayReadsBack() {
        long today = DateUtil.getStringToDate(DateUtil.get_long_of_day(0), "yyyy-MM-dd");
        long yesterday = DateUtil.getStringToDate(DateUtil.get_long_of_day(-1), "yyyy-MM-dd");
        assertEquals(DateUtil.get_day_of_day(0), DateUtil.dateToString(new java.util.Date(today)));
        assertEquals(DateUtil.get_long_of_day(-1), DateUtil.getDateThree(yesterday));
        assertEquals(0, DateUtil.getStringToDate("not a day", "yyyy-MM-dd"));
    }
}

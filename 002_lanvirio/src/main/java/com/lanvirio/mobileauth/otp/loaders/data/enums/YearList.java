package com.lanvirio.mobileauth.otp.loaders.data.enums;

import java.time.Year;
import java.util.ArrayList;
import java.util.List;

import lombok.Getter;

/**
 * The years a report can be run for: this year and the nine before it, newest first.
 */
@Getter
public class YearList {

    private static final int YEARS = 10;

    private final int year;

    public YearList(int year) {
        this.year = year;
    }

    public static List<YearList> getYearList() {
        int current = Year.now().getValue();
        List<YearList> years = new ArrayList<>();
        for (int i = 0; i < YEARS; i++) {
            years.add(new YearList(current - i));
        }
        return years;
    }

    @Override
    public String toString() {
        return String.valueOf(year);
    }
}

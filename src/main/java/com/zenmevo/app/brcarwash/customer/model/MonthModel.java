/*
 * A mutable pair of strings, the month number and its display name, filled through the setters.
 * Both stay null until set, and no month range is enforced.
 */
package com.zenmevo.app.brcarwash.customer.model;

/**
 * One entry of the payment screen's expiry month spinner.
 */
public class MonthModel {
    private String month_number;
    private String month_name;

    public String getMonth_number() {
        return month_number;
    }

    public void setMonth_number(String month_number) {
        this.month_number = month_number;
    }

    public String getMonth_name() {
        return month_name;
    }

    public void setMonth_name(String month_name) {
        this.month_name = month_name;
    }
}

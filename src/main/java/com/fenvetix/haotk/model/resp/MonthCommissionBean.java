/*
 * ListItem row with month and amount text, public state flags and day data; only monthStr,
 * amountStr and loading have accessors, and the rest are used as fields.
 */
package com.fenvetix.haotk.model.resp;

import java.util.List;

import app.web.handler.ListItem;

/**
 * A month row of the commission list (itemType 0), or a day row that carries tradingDayBean
 * (itemType TradingDayBean.ItemType.INNER_DEFAULT / INNER_LAST). open, loading and hasData are the
 * row's state on the phone.
 */
public class MonthCommissionBean extends ListItem {

    private String monthStr;
    private String amountStr;

    /**
     * All three flags start false.
     */
    public boolean open;
    public boolean loading;
    public boolean hasData;

    public TradingDayBean tradingDayBean;
    /**
     * Public and null until assigned; nothing here keeps it in step with tradingDayBean.
     */
    public List<TradingDayBean> tradingDayBeans;

    public String getMonthStr() {
        return monthStr;
    }

    public void setMonthStr(String monthStr) {
        this.monthStr = monthStr;
    }

    public String getAmountStr() {
        return amountStr;
    }

    public void setAmountStr(String amountStr) {
        this.amountStr = amountStr;
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }
}

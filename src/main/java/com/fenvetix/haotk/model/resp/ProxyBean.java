/*
 * Both amounts are kept as strings and have getters only, so they stay null unless the response
 * sets them.
 */
package com.fenvetix.haotk.model.resp;

/**
 * The partner summary of htkuser partner: the team's trade and profit amounts this month, which
 * the team tab shows or masks.
 */
public class ProxyBean {
    private String tradeAmount;
    private String profitAmount;

    public String getTradeAmount() {
        return tradeAmount;
    }

    public String getProfitAmount() {
        return profitAmount;
    }
}

/*
 * Holds a wallet snapshot as a plain bean: six amounts kept as strings exactly as they were set,
 * plus a withdrawControl flag, each with a getter and setter and no validation or conversion.
 */
package com.fenvetix.haotk.model.resp;

public class WalletInfo {

    /**
     * Amounts stay strings, so callers must parse them before doing any arithmetic; each one is
     * null until its setter runs.
     */
    private String balance;
    private String debt;
    private String freeze;
    private String profit;
    private String rebate;
    private String withdraw;
    /**
     * Defaults to false until setWithdrawControl is called.
     */
    private boolean withdrawControl;

    public String getBalance() {
        return balance;
    }

    public String getDebt() {
        return debt;
    }

    public String getFreeze() {
        return freeze;
    }

    public String getProfit() {
        return profit;
    }

    public String getRebate() {
        return rebate;
    }

    public String getWithdraw() {
        return withdraw;
    }

    public boolean isWithdrawControl() {
        return withdrawControl;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setDebt(String debt) {
        this.debt = debt;
    }

    public void setFreeze(String freeze) {
        this.freeze = freeze;
    }

    public void setProfit(String profit) {
        this.profit = profit;
    }

    public void setRebate(String rebate) {
        this.rebate = rebate;
    }

    public void setWithdraw(String withdraw) {
        this.withdraw = withdraw;
    }

    public void setWithdrawControl(boolean withdrawControl) {
        this.withdrawControl = withdrawControl;
    }

}

package com.fenvetix.haotk.model.resp;

/**
 * The answer to a transfer check; the app only hands it to MerchantSearchView.showTransferCheck
 * and reads none of its fields.
 */
public class TransferCheckBean {
}

package com.fenvetix.haotk.model.resp;

/**
 * The partner summary of htkuser partner; the app only hands it to ProxyView.showProxy, and reads
 * none of its fields.
 */
public class ProxyBean {
}

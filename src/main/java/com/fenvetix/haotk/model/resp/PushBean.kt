/*
 * Holds one mutable message string, which stays empty until assigned.
 */
package com.fenvetix.haotk.model.resp

class PushBean {
    var message = ""
}

/*
 * Pairs a key with an optional list of Values entries, where each entry is a ListItem with string
 * fields and an edit flag that default to empty strings and false.
 */
package com.fenvetix.haotk.model.resp

import app.web.handler.ListItem

import java.util.ArrayList

/**
 * 申请联盟 默认信息
 * */
class AllianceDefaultBean {
    var key: String = ""
    var value: ArrayList<Values>? = null

    class Values : ListItem {
        var key: String = ""
        var title: String = ""
        var maxValue: String = ""
        var minValue: String = ""
        var field: String = ""
        var value: String = ""
        var unit: String = ""
        var originValue: String = ""
        var isEditAble: Boolean = false

        constructor() {

        }
         /**
          * Stores the given itemType and key, and every other field keeps its default; the
          * no-argument constructor above leaves even those at their defaults.
          */
         constructor(itemType: Int,key:String) : super() {
            this.itemType = itemType
            this.key = key
        }

    }
}

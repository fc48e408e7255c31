/*
 * A list item with per-day dates, amounts and income figures, all stored as strings that default
 * to empty.
 */
package com.fenvetix.haotk.model.resp

import app.web.handler.ListItem

class TradingDayBean : ListItem() {
  var countDate = ""
  var self = ""
  var total = ""
  var amountMoney = ""
  var countDay = ""
  var countDateStr = ""
  var amountStr = ""
  var dayStr = ""
  var commission = ""
  var fruitTransAmount = ""
  var selfIncomeDouble = ""
  var subIncomeDouble = ""
  var totalIncomeDouble = ""
  var incomeType = ""
  var subTransAmount = ""
  var agentNo = ""

  open class ItemType {
    companion object {
      /**
       * These item type codes are mutable companion vars, so any assignment changes them for every
       * user.
       */
      var INNER_LAST = 4
      var INNER_DEFAULT = 5
    }
  }
}

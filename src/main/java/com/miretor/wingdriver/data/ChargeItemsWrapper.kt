/*
 * Response item carrying a list of charge items, null until assigned.
 */
package com.miretor.wingdriver.data

import com.miretor.wingdriver.db.model.ChargeItem

class ChargeItemsWrapper: ResponseItem() {
   var data: ListWrapper<ChargeItem>? = null
}

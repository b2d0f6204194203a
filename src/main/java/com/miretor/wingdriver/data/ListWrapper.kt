/*
 * Pairs a list of items with a separate total count.
 */
package com.miretor.wingdriver.data

class ListWrapper<T> {
    var list: ArrayList<T>? = null
    var total: Int = 0
}

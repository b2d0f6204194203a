/*
 * Holds one page of items with a nullable next value and a total, starting empty, null and zero.
 */
package com.miretor.wingdriver.data.client

class PageIterator<V> {
    var items: List<V> = emptyList()
    var next: Int? = null
    var total: Int = 0
}

/*
 * Pairs a list of order items with the group model they belong to, so the pair can pass through
 * Android Parcels and be sorted by group name. writeToParcel writes the list and then the model,
 * and the Parcel constructor reads them back in that same order. The CREATOR builds instances
 * through that constructor. isWithinParcelLimit writes an item into a new parcel to measure its
 * size.
 */
package com.miretor.wingdriver.ui.delivery.dto

import android.os.Parcel
import android.os.Parcelable
import com.miretor.wingdriver.db.model.AbstractOrderItem
import com.miretor.wingdriver.db.model.OrderItem

class OrderGroupItem : Parcelable, Comparable<OrderGroupItem>{

    var orderItems: List<OrderItem>?
    var orderGroupModel: OrderGroupModel?

    constructor(orderItems: List<OrderItem>, orderGroupModel: OrderGroupModel) {
        this.orderItems = orderItems
        this.orderGroupModel = orderGroupModel
    }

    constructor(parcel: Parcel) {
        // Parcel fields are read by position, so this read must come first, matching the list
        // written first in writeToParcel.
        orderItems = parcel.createTypedArrayList(AbstractOrderItem.CREATOR)
        orderGroupModel = parcel.readParcelable(OrderItem::class.java.classLoader)
    }

    override fun compareTo(other: OrderGroupItem): Int {
        // Both models and both names must be non-null, or the !! throws a NullPointerException.
        return this.orderGroupModel?.name!!.compareTo(other.orderGroupModel?.name!!)
    }

    override fun toString(): String {
        return "OrderGroupItem{" +
                "orderItems=" + orderItems +
                ", orderGroupModel=" + orderGroupModel +
                '}'
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeTypedList(orderItems)
        dest.writeParcelable(orderGroupModel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OrderGroupItem> = object : Parcelable.Creator<OrderGroupItem> {
            override fun createFromParcel(source: Parcel): OrderGroupItem? {
                return OrderGroupItem(source)
            }

            override fun newArray(size: Int): Array<OrderGroupItem?> {
                return arrayOfNulls(size)
            }
        }

        fun isWithinParcelLimit(model: OrderGroupItem): Boolean {
            val parcel = Parcel.obtain()
            model.writeToParcel(parcel, flags = 0)
            // True only when the written bytes stay below 600,000; for example, a 700,000-byte
            // parcel gives false.
            return parcel.dataSize() < 600_000
        }
    }

}

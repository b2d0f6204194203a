/*
 * Holds an order group's header data (its name, item count and expanded state) and makes it
 * Parcelable. writeToParcel writes the flag as a byte, then the name, then the count. The Parcel
 * constructor must read them in that same order, because parcel fields are positional.
 */
package com.miretor.wingdriver.ui.delivery.dto

import android.os.Parcel
import android.os.Parcelable

class OrderGroupModel : Parcelable {
    var isExpanded: Boolean
    var name: String?
    var count: Int

    /**
     * The patch argument is stored as the group's name.
     */
    constructor(patch: String, count: Int, isExpanded: Boolean) {
        this.isExpanded = isExpanded
        this.name = patch
        this.count = count
    }

    constructor(`in`: Parcel) {
        // Any nonzero byte counts as expanded; writeToParcel only ever writes 1 or 0.
        isExpanded = `in`.readByte().toInt() != 0
        name = `in`.readString()
        count = `in`.readInt()
    }

    override fun toString(): String {
        return "OrderGroupModel{" +
                "name='" + name + '}'
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeByte((if (isExpanded) 1 else 0).toByte())
        dest.writeString(name)
        dest.writeInt(count)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OrderGroupModel> = object : Parcelable.Creator<OrderGroupModel> {
            override fun createFromParcel(source: Parcel): OrderGroupModel? {
                return OrderGroupModel(source)
            }

            override fun newArray(size: Int): Array<OrderGroupModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}

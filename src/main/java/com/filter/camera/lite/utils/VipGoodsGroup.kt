/*
 * Groups the goods offered under one equity and parcels them by placing each VipGoods's own parcel
 * format after the group's header fields.
 */
package com.filter.camera.lite.utils

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class VipGoodsGroup(
    val equityId: String,
    val equityName: String,
    val goods: List<VipGoods>
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The list is written as a count followed by each item back to back. For example, two goods
     * give size 2, then both VipGoods field sequences. There are no separators, so the reader
     * depends on the count.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(equityId)
        out.writeString(equityName)
        out.writeInt(goods.size)
        goods.forEach { it.writeToParcel(out, flags) }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VipGoodsGroup> = VipGoodsGroupCreator()
    }

    private class VipGoodsGroupCreator : Parcelable.Creator<VipGoodsGroup> {
        override fun newArray(size: Int): Array<out VipGoodsGroup?> {
            return arrayOfNulls(size)
        }

        /**
         * Reads the count first, then calls VipGoods.CREATOR that many times. A count of 0 yields
         * an empty list.
         */
        override fun createFromParcel(parcel: Parcel): VipGoodsGroup {
            val equityId = parcel.readString()!!
            val equityName = parcel.readString()!!
            val goodsSize = parcel.readInt()
            val goods = ArrayList<VipGoods>(goodsSize)
            repeat(goodsSize) {
                val vipGoods = VipGoods.CREATOR.createFromParcel(parcel)
                goods += vipGoods
            }

            return VipGoodsGroup(
                equityId,
                equityName,
                goods
            )
        }
    }

}

/*
 * Carries one purchasable membership item and copies it into and out of an Android Parcel by hand.
 * writeToParcel writes the fields in a fixed order, and VipGoodsCreator reads them back in that
 * same order, so the two must always change together. The optional GoodsExtra is written inline,
 * after a presence flag.
 */
package com.filter.camera.lite.utils

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class VipGoods(
        val equityId: String,
        val goodsId: String,
        val goodsName: String,
        val price: String,
        val oriPrice: String,
        val disPrice: String,
        val days: Int,
        val flags: List<String>,
        val images: List<String>,
        val extra: GoodsExtra?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(equityId)
        out.writeString(goodsId)
        out.writeString(goodsName)
        out.writeString(price)
        out.writeString(oriPrice)
        out.writeString(disPrice)
        out.writeInt(days)
        out.writeStringList(this.flags)
        out.writeStringList(this.images)
        // A leading int marks whether extra follows. 1 means GoodsExtra's own fields come next in
        // the same parcel. 0 means nothing follows, and createFromParcel turns that back into
        // null.
        extra?.let {
            out.writeInt(1)
            it.writeToParcel(out, flags)
        } ?: run {
            out.writeInt(0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VipGoods> = VipGoodsCreator()
    }

    private class VipGoodsCreator: Parcelable.Creator<VipGoods> {
        override fun newArray(size: Int): Array<out VipGoods?> {
            return arrayOfNulls(size)
        }

        /**
         * Each read takes the next value in write order. The !! calls throw a NullPointerException
         * if a string or list slot holds null.
         */
        override fun createFromParcel(parcel: Parcel): VipGoods {
            return VipGoods(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.createStringArrayList()!!,
                    parcel.createStringArrayList()!!,
                    if (parcel.readInt() == 0) null else GoodsExtra.CREATOR.createFromParcel(parcel)
            )
        }
    }

}

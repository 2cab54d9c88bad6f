/*
 * Carries one product's display and purchase fields, all as strings, and hand-writes Parcelable so
 * the object can be passed in a Bundle or Intent. writeToParcel writes the thirteen fields in
 * declaration order and CREATOR reads them back in that same order, so adding, removing or
 * reordering a field means changing both in step, or every later value lands in the wrong
 * property.
 */
package com.filter.camera.lite.utils

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class GoodsExtra(

    val position: String,
    /**
     * 角标
     */
    val tag: String?,
    /**
     * 推过来的角标
     */
    val bottom: String?,
    /**单价格下划线*/
    val unitPrice: String?,
    /**单价格*/
    val newUnitPrice: String?,
    /**下划线👆*/
    val underLine: String?,
    /**左边价格*/
    val leftPrice: String?,
    val rightPrice: String?,
    val unitSuffix: String?,
    val isHidden: String?,
    val payMode: String?,
    val bindGoodsId: String?,
    val everyPrice: String?

) : Parcelable {

    companion object CREATOR : Parcelable.Creator<GoodsExtra> {
        override fun createFromParcel(parcel: Parcel): GoodsExtra {
            // The first read maps to position, the only non-null field; a null there makes !!
            // throw NullPointerException, while the other twelve reads accept null.
            return GoodsExtra(
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<GoodsExtra?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Returns 0 because the object holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(position)
        parcel.writeString(tag)
        parcel.writeString(bottom)
        parcel.writeString(unitPrice)
        parcel.writeString(newUnitPrice)
        parcel.writeString(underLine)
        parcel.writeString(leftPrice)
        parcel.writeString(rightPrice)
        parcel.writeString(unitSuffix)
        parcel.writeString(isHidden)
        parcel.writeString(payMode)
        parcel.writeString(bindGoodsId)
        parcel.writeString(everyPrice)
    }
}

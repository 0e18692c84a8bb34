/*
 * Describes one audio track and makes it Parcelable so it can pass between Android components.
 * writeToParcel and the Parcel constructor must write and read the fields in the same order.
 * CREATOR rebuilds instances through that constructor.
 */
package com.welmenia.media.music.model

import android.os.Parcel
import android.os.Parcelable

data class MusicDetailModel(
    val id: String,
    val type: Int?,
    val title: String?,
    val author: String?,
    val audioUrl: String?,
    val length: String?,
    val coverImg: String?,
    val backgroundImg: String?,
    val shareDescription: String?,
    val shareImageUrl: String?,
    val shareTitle: String?,
    val shareUrl: String?,
    /**
     * 上下架状态：1-上架
     */
    val status: Int?,
    /**
     * 发布状态：1-已发布
     */
    val publishStatus: Int?
) : Parcelable {
    /**
     * Each nullable Int is read as a presence flag and then, only if the flag is nonzero, as its
     * value. id is asserted non-null and throws if a null string was read.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() },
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
        parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() },
        parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() })

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        // Writes 0 for null, or 1 followed by the value, so a null type takes one int and a
        // present one takes two.
        if (type == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(type)
        }
        parcel.writeString(title)
        parcel.writeString(author)
        parcel.writeString(audioUrl)
        parcel.writeString(length)
        parcel.writeString(coverImg)
        parcel.writeString(backgroundImg)
        parcel.writeString(shareDescription)
        parcel.writeString(shareImageUrl)
        parcel.writeString(shareTitle)
        parcel.writeString(shareUrl)
        if (status == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(status)
        }
        if (publishStatus == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(publishStatus)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * True only when the track is both listed (status 1) and published (publishStatus 1). A null
     * in either field gives false.
     */
    fun isAlive() = status == 1 && publishStatus == 1

    companion object CREATOR : Parcelable.Creator<MusicDetailModel> {
        override fun createFromParcel(parcel: Parcel): MusicDetailModel {
            return MusicDetailModel(parcel)
        }

        override fun newArray(size: Int): Array<MusicDetailModel?> {
            return arrayOfNulls(size)
        }
    }
}

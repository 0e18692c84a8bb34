/*
 * Checks that MusicDetailModel survives a Parcel write and read, both with its nullable ints all
 * null and with them set. It also checks that isAlive is true with status and publishStatus both
 * 1, and false with publishStatus 0 or status null.
 */
package com.welmenia.media.music.model

import android.os.Parcel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MusicDetailModelTest {

    private fun model(type: Int?, status: Int?, publishStatus: Int?) = MusicDetailModel(
        "7", type, "title", "author", "a.mp3", "03:20", null, null, null, null, null, null, status, publishStatus
    )

    private fun roundTrip(model: MusicDetailModel): MusicDetailModel {
        val parcel = Parcel.obtain()
        model.writeToParcel(parcel, 0)
        // The read must start from the beginning of the written bytes, so the position is rewound
        // before createFromParcel.
        parcel.setDataPosition(0)
        return MusicDetailModel.createFromParcel(parcel).also { parcel.recycle() }
    }

    @Test
    fun parcelRoundTripKeepsNullAndSetInts() {
        // Equality after the round trip means null ints come back as null, not as 0.
        val withNulls = model(null, null, null)
        assertEquals(withNulls, roundTrip(withNulls))
        val set = model(2, 1, 0)
        assertEquals(set, roundTrip(set))
    }

    @Test
    fun aliveOnlyWhenListedAndPublished() {
        // The three cases vary one field at a time from the alive case (1, 1, 1).
        assertTrue(model(1, 1, 1).isAlive())
        assertFalse(model(1, 1, 0).isAlive())
        assertFalse(model(1, null, 1).isAlive())
    }
}

/*
 * Builds an ABAdFrequencyResult holding one PlatformSortItem and copies it two ways: through an
 * Android Parcel and through Java object serialization. Each copy is read back into a fresh object
 * and compared on the remaining impression count and the item's priority.
 */
package com.ab.ads.entity;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ABAdFrequencyResultTest {
    @Test
    public void keepsThePlatformSortThroughAParcelAndSerialization() throws Exception {
        ABAdFrequencyResult.PlatformSortItem item = new ABAdFrequencyResult.PlatformSortItem();
        item.setPriority(7);
        ABAdFrequencyResult result = new ABAdFrequencyResult();
        result.setTotalRemainImpressionCount(3);
        result.setPlatformTypeSort(Collections.singletonList(item));

        Parcel parcel = Parcel.obtain();
        result.writeToParcel(parcel, 0);
        // The parcel must be rewound to its start, or createFromParcel would begin reading after
        // the data just written.
        parcel.setDataPosition(0);
        ABAdFrequencyResult copy = ABAdFrequencyResult.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        assertEquals(3, copy.getTotalRemainImpressionCount());
        assertEquals(7, copy.getPlatformTypeSort().get(0).getPriority());

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        new ObjectOutputStream(bytes).writeObject(result);
        // The serialization round trip starts from the original result, not the parcel copy, so
        // the two checks do not depend on each other.
        copy = (ABAdFrequencyResult) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        assertEquals(7, copy.getPlatformTypeSort().get(0).getPriority());
    }
}

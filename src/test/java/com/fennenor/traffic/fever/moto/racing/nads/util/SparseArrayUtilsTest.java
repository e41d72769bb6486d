package com.fennenor.traffic.fever.moto.racing.nads.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.util.SparseArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SparseArrayUtilsTest {

    @Test
    public void keyAtFirstIndexCountsAndNullArrayIsEmpty() {
        SparseArray<String> map = new SparseArray<>();
        map.put(3, "banner");
        assertTrue(SparseArrayUtils.containsKey(map, 3));
        assertFalse(SparseArrayUtils.containsKey(map, 4));
        assertTrue(SparseArrayUtils.containsValue(map, "banner"));
        assertFalse(SparseArrayUtils.containsKey(null, 3));
    }
}

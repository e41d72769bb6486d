/*
 * Null-tolerant SparseArray lookups: a null or empty array counts as empty and contains nothing;
 * otherwise a non-negative index means found.
 */
package com.fennenor.traffic.fever.moto.racing.nads.util;

import android.util.SparseArray;

public class SparseArrayUtils {

    public static boolean containsKey(SparseArray map, int key){
        if(!isEmpty(map)){
            return map.indexOfKey(key)>-1;
        }
        return false;
    }

    public static boolean containsValue(SparseArray map, Object value){
        if(!isEmpty(map)){
            // SparseArray.indexOfValue compares by reference, not equals, so an equal but distinct
            // object is not found.
            return map.indexOfValue(value)>-1;
        }
        return false;
    }

    public static boolean isEmpty(SparseArray map){
        if(map == null || map.size() == 0){
            return true;
        }

        return false;
    }

}

/*
 * Sorts AdsData in descending order of 10000 × current_priority + score. For example, priority 2
 * with score 5 (20005) comes before priority 1 with score 900 (10900).
 */
package com.fennenor.traffic.fever.moto.racing.nads.model;

import java.util.Comparator;

public class AdsSort implements Comparator {

    @Override
    public int compare(Object o1, Object o2) {
        AdsData ad1 = (AdsData) o1;
        AdsData ad2 = (AdsData) o2;
        double total1 = 10000 * ad1.current_priority + ad1.score;
        double total2 = 10000 * ad2.current_priority + ad2.score;
        if (total1 < total2)
            return 1;
        // Equal totals keep their order in the config.
        return total1 > total2 ? -1 : 0;
    }
}

/*
 * Pairs an entry string with the list of SelfAdData under it.
 */
package com.fennenor.traffic.fever.moto.racing.adboost.model;

import java.util.List;

class SelfNativeData {
    public String entry;
    public List<SelfAdData> contents;
}

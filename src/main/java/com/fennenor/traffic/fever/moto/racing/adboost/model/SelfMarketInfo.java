/*
 * Market target of an ad: one main value plus an array of others.
 */
package com.fennenor.traffic.fever.moto.racing.adboost.model;

import java.io.Serializable;

public class SelfMarketInfo implements Serializable{
    public String main;
    public String[] other;
}

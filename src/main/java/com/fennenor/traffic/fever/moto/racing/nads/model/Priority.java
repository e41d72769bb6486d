/*
 * A Serializable pair of a condition string and an integer priority value.
 */
package com.fennenor.traffic.fever.moto.racing.nads.model;

import java.io.Serializable;

public class Priority implements Serializable{

    public String condition;
    public int value;

}

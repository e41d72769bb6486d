/*
 * Two constants, each carrying a fixed integer code: NORMAL is 0 and GAME is 1.
 */
package com.fennenor.traffic.fever.moto.racing;

public enum UmengType {
    NORMAL(0),
    GAME(1);

    /**
     * The constructor always replaces this 0 default.
     */
    private int type = 0;
    UmengType(int type) {
        this.type = type;
    }

    public int getType() {
        return this.type;
    }
}

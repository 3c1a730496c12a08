/*
 * Mutable holder for two int values, current and lastcurrent, each behind a plain getter and
 * setter and 0 until set.
 */
package com.cyrovan.foresighttower.model;

public class CurrentEntity {

    private int current;

    private int lastcurrent;


    public int getLastcurrent() {
        return lastcurrent;
    }

    public void setLastcurrent(int lastcurrent) {
        this.lastcurrent = lastcurrent;
    }

    public int getCurrent() {
        return current;
    }

    public void setCurrent(int current) {
        this.current = current;
    }
}

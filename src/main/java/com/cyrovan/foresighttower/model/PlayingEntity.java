/*
 * Carries a type string set by the sender; isPlay has only a getter and defaults to false.
 */
package com.cyrovan.foresighttower.model;

/**
 * Bus event telling the calendar's listen page that another player took over; type "1" stops it.
 */
public class PlayingEntity {
    private boolean isPlay;
    private String type;

    public boolean isPlay() {
        return isPlay;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}

/*
 * Mutable bean with the same fields as PlayEntity minus the totle and current longs, each behind a
 * plain getter and setter. It has no logic, so unset strings stay null, numbers 0 and isPlay
 * false.
 */
package com.cyrovan.foresighttower.model;

public class MainPlayEntity {
    private String bookname;
    private String playtime;
    private String bookimg;
    private boolean isPlay;
    private float bs;
    private int pos;
    private String type;

    public String getBookname() {
        return bookname;
    }

    public void setBookname(String bookname) {
        this.bookname = bookname;
    }

    public String getPlaytime() {
        return playtime;
    }

    public void setPlaytime(String playtime) {
        this.playtime = playtime;
    }

    public String getBookimg() {
        return bookimg;
    }

    public void setBookimg(String bookimg) {
        this.bookimg = bookimg;
    }


    /**
     * The accessors are named isPlay and setPlay, so bean-based tools see a property called play
     * while the field itself is isPlay.
     */
    public boolean isPlay() {
        return isPlay;
    }

    public void setPlay(boolean play) {
        isPlay = play;
    }

    public float getBs() {
        return bs;
    }

    public void setBs(float bs) {
        this.bs = bs;
    }

    public int getPos() {
        return pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}

/*
 * Event object that travels over EventBus in both directions with AudioService. Senders set type
 * plus pos or bs to command playback. The service posts its own instances with type "progress",
 * carrying totle, current and a whole-number percentage in pos. Fields hold whatever was last set
 * and default to null, 0 or false.
 */
package com.cyrovan.foresighttower.model;

public class PlayEntity {
    private String bookname;
    private String playtime;
    private String bookimg;
    private boolean isPlay;
    /**
     * Passed straight to the player speed setter when type is "9".
     */
    private float bs;
    /**
     * Meaning depends on type: item index for "1", mode choice for "8", truncated percentage for
     * "progress".
     */
    private int pos;
    private String type;
    private long totle;
    private long current;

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

    public long getTotle() {
        return totle;
    }

    public void setTotle(long totle) {
        this.totle = totle;
    }

    public long getCurrent() {
        return current;
    }

    public void setCurrent(long current) {
        this.current = current;
    }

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

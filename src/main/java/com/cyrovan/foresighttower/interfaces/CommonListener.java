/*
 * Single-method callback that hands one String message to its implementer.
 */
package com.cyrovan.foresighttower.interfaces;

public interface CommonListener {
    void callBack(String msg);
}

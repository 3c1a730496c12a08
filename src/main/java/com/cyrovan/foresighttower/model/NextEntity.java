/*
 * Empty marker event; AudioService advances playback to the next item whenever one arrives.
 */
package com.cyrovan.foresighttower.model;

public class NextEntity {
}

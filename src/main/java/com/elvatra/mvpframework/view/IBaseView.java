package com.elvatra.mvpframework.view;

/** Marker for the views a presenter talks to. */
public interface IBaseView {
}

/*
 * Declares an empty public class with no fields or methods.
 */
package com.cyrovan.foresighttower.ui.main.home.activity;

public class bean {}

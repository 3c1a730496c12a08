/*
 * Declares an entity type with no fields or methods.
 */
package com.cyrovan.foresighttower.ui.main.home.entry;

public class HearEntity {
}

// Stand-in for TopRightMenu 1.x (not served): one text entry of the menu.
package com.zaaach.toprightmenu;

public class MenuItem {
    final String text;

    public MenuItem(String text) {
        this.text = text;
    }
}

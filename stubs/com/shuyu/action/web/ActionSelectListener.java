// Stand-in for the local ActionWebView module (not served): callback for a custom text-selection action.
package com.shuyu.action.web;

public interface ActionSelectListener {
    void onClick(String title, String selectText);
}

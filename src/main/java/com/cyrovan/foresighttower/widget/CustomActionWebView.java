/*
 * A tap on one of the menu's titles runs a script in the page, and that script calls back through
 * the object that linkJSInterface registers. The callback arrives off the main thread and is
 * posted to it before the listener runs. linkJSInterface must be called first, or the page has no
 * JSInterface object and no callback ever comes.
 */
package com.cyrovan.foresighttower.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.shuyu.action.web.ActionSelectListener;

import java.util.ArrayList;
import java.util.List;

/**
 * WebView whose text-selection menu holds the given actions; choosing one reads the selected
 * text from the page and reports (action title, selected text) to the ActionSelectListener.
 */
public class CustomActionWebView extends WebView {
    /**
     * The list is read each time a selection menu opens, so a new list applies from the next
     * selection; the setter keeps the given list, not a copy.
     */
    private List<String> actionList = new ArrayList<>();
    private ActionSelectListener actionSelectListener;

    public CustomActionWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setActionList(List<String> actionList) {
        this.actionList = actionList;
    }

    public void setActionSelectListener(ActionSelectListener actionSelectListener) {
        this.actionSelectListener = actionSelectListener;
    }

    /** lets the page's script hand the selected text back (needs JavaScript enabled) */
    public void linkJSInterface() {
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new ActionSelectInterface(), "JSInterface");
    }

    @Override
    public ActionMode startActionMode(ActionMode.Callback callback) {
        // Both overloads go through resolveMode, so the menu is replaced whichever one the
        // platform calls.
        return resolveMode(super.startActionMode(callback));
    }

    @Override
    public ActionMode startActionMode(ActionMode.Callback callback, int type) {
        return resolveMode(super.startActionMode(callback, type));
    }

    private ActionMode resolveMode(final ActionMode mode) {
        if (mode == null) return null;
        Menu menu = mode.getMenu();
        // The system's own items are removed first, so only the given titles show.
        menu.clear();
        for (String title : actionList) {
            menu.add(title).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    getSelectedText(item.getTitle().toString());
                    // Closes the selection menu once the script has been sent.
                    mode.finish();
                    return true;
                }
            });
        }
        return mode;
    }

    private void getSelectedText(String title) {
        // Backslashes are escaped before quotes so that the backslash added for a quote is not
        // doubled; a title such as it's becomes it\'s inside the single-quoted script string.
        String js = "(function(){JSInterface.callback('" + title.replace("\\", "\\\\").replace("'", "\\'")
                + "', window.getSelection().toString());})()";
        evaluateJavascript(js, null);
    }

    public class ActionSelectInterface {
        @JavascriptInterface
        public void callback(final String title, final String selectText) {
            // JavascriptInterface methods run on a WebView background thread, so the listener call
            // is posted to the UI thread.
            post(new Runnable() {
                @Override
                public void run() {
                    if (actionSelectListener != null) {
                        actionSelectListener.onClick(title, selectText);
                    }
                }
            });
        }
    }
}

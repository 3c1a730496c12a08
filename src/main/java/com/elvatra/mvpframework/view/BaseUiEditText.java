/*
 * An EditText subclass that only provides the code constructor and the XML inflation constructor,
 * so it can be declared in layouts; it adds no behaviour of its own.
 */
package com.elvatra.mvpframework.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class BaseUiEditText extends EditText {

    public BaseUiEditText(Context context) {
        super(context);
    }

    public BaseUiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

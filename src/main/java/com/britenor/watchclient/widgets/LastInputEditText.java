/*
 * An EditText that moves the cursor back to the end of the text whenever the selection lands
 * anywhere else.
 */
package com.britenor.watchclient.widgets;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

/**
 * An EditText whose cursor stays after the last character.
 */
public class LastInputEditText extends AppCompatEditText {
    public LastInputEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        // Only a selection that is not already at the end is moved. The setSelection call fires
        // this method again, and that second pass finds the end and stops.
        if (getText() != null && (selStart != getText().length() || selEnd != getText().length())) {
            setSelection(getText().length());
        }
    }
}

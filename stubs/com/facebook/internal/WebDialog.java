// Stand-in for the Facebook SDK's WebDialog (not served): only its companion object, which the
// touch listener app.tasks.FocusOnTouchListener loads.
package com.facebook.internal;

public class WebDialog {
    public static final b_2 s = new b_2();

    public static final class b_2 {
    }
}

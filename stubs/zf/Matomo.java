// Stands in for the Matomo SDK's Matomo instance under a renamed name: preferences, the tracker's preferences (the
// install referrer's extras are kept there under "referrer.extras").
package zf;

import android.content.Context;
import android.content.SharedPreferences;

public class Matomo {
    public final SharedPreferences preferences;

    /**
     * Unlike Matomo, whose constructor is private and which is got through getInstance, this
     * builds a new instance.
     */
    public Matomo(Context context) {
        this.preferences = context.getSharedPreferences("tracker", Context.MODE_PRIVATE);
    }
}

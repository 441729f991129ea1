// Stands in for the Matomo SDK's Matomo instance under a renamed name: c, the tracker's preferences (the install
// referrer's extras are kept there under "referrer.extras").
package zf;

import android.content.Context;
import android.content.SharedPreferences;

public class a_2 {
    public final SharedPreferences c;

    public a_2(Context context) {
        this.c = context.getSharedPreferences("tracker", Context.MODE_PRIVATE);
    }
}

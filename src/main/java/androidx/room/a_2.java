package androidx.room;

import com.belrito.base.util.UserSession;

import io.realm.Realm;

/** The app's outlined URL-building helper. */
public final class a_2 {

    /** The shop's address: builder's scheme followed by the shop's domain. */
    public static String a(StringBuilder builder) {
        return builder.append(UserSession.getShop(Realm.getDefaultInstance()).shopDomain).toString();
    }
}

package com.belrito.base.util;

import com.belrito.base.model.Integration;

/** Whether the store reports app events to Firebase Analytics. */
public class FirebaseController {
    public static boolean isActive() {
        // The integration list is checked again on every call. Nothing is cached here.
        return Integration.find("firebase") != null;
    }
}

// Stands in for Tink's PrimitiveConstructor with its PrimitiveConstructionFunction (the served tink-android 1.7.0 has
// no PrimitiveConstructor, and its Key has abstract members that the app's key types don't implement).
package com.google.crypto.tink.internal;

import java.security.GeneralSecurityException;

import keys.CryptoKey;

public final class PrimitiveConstructor {
    public interface PrimitiveConstructionFunction {
        Object constructPrimitive(CryptoKey key) throws GeneralSecurityException;
    }
}

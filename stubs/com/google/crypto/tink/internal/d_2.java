// Stands in for Tink's internal key parser/serializer under its renamed name: only the function type that
// app.player.ProductQueryWriter implements (none of its members is called).
package com.google.crypto.tink.internal;

public final class d_2 {
    public interface a_2 {
    }
}

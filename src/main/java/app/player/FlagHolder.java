/*
 * Holds one immutable completion flag and compares instances by that flag alone; DEFAULT holds
 * false.
 */
package app.player;

import androidx.annotation.Nullable;

public final class FlagHolder {
    public static final FlagHolder DEFAULT = new FlagHolder(false);
    public final boolean complete;

    public FlagHolder(boolean complete) {
        this.complete = complete;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        boolean result = true;
        if (this == obj) {
            return true;
        }
        if (obj != null && FlagHolder.class == obj.getClass()) {
            FlagHolder other = (FlagHolder) obj;
            if (this.complete != other.complete) {
                result = false;
            }
            return result;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Equal instances share the flag, so they hash alike: false hashes to 1 and true to 0.
        return !this.complete ? 1 : 0;
    }
}

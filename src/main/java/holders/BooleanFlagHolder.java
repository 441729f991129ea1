package holders;

/** A flag shared between callbacks that finish in any order. */
public final class BooleanFlagHolder {
    /**
     * Starts false; any of the callbacks may set it or read it.
     */
    public boolean value;
}

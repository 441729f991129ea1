// Stand-in for datatransport's Priority (renamed), the key of a scheduler config's values.
package events;

public enum Priority {
    DEFAULT,
    VERY_LOW,
    HIGHEST
}

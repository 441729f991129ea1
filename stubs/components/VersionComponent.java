// Stand-in for Firebase's LibraryVersionComponent (firebase-common is not a dependency) under its
// renamed name: the extractor of a library version from a value, such as the device type from a Context.
package components;

public final class VersionComponent {
    public interface Extractor {
        String extract(Object value);
    }
}

// Stands in for the skeleton library's SkeletonScreen (com.ethanhua:skeleton, not served) under its renamed name.
package m1;

import skeleton.LoadingSkeleton;

/** Placeholder rows shown over a list until its first page has come; a() hides them. */
public final class c_2 {
    private final LoadingSkeleton skeleton;

    public c_2(LoadingSkeleton skeleton) {
        this.skeleton = skeleton;
    }

    public void a() {
        skeleton.hide();
    }
}

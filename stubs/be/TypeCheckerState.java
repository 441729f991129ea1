// Stand-in for kotlin-reflect's TypeCheckerState, whose SupertypesPolicy fe.TypeSystemContext.x gives.
package be;

public class TypeCheckerState {
    public abstract static class SupertypesPolicy {
    }
}

// Stand-in for kotlin-reflect's type-checker state (renamed), whose supertype policy fe.o_2.x gives.
package be;

public class k1_2 {
    public abstract static class c_2 {
    }
}

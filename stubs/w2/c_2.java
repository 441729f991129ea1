// Stands in for Google datatransport's Encoding under its renamed name w2.c_2: a payload's encoding by name.
package w2;

public final class c_2 {
    public final String a;

    public c_2(String name) {
        this.a = name;
    }
}

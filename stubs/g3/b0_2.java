// Stands in for Google datatransport's SQLiteEventStore under its renamed name g3.b0_2: only its
// Function type (b_2) and its wall clock (h), which g3.p_2 uses.
package g3;

public class b0_2 {
    public interface b_2<T, U> {
        U apply(T input);
    }

    public interface Clock {
        long a();
    }

    public final Clock h;

    public b0_2(Clock h) {
        this.h = h;
    }
}

// Stands in for Google datatransport's EventInternal under its renamed name z2.m_2: a stored event.
package z2;

public abstract class m_2 {
    public abstract String f();

    public abstract long e();

    public abstract long g();

    public abstract l_2 d();

    /** A new builder (h_2.b_2). */
    public static a_2 a() {
        return new h_2.b_2();
    }

    /** Builder: f transport name, e event time, g uptime, d payload; b() builds the event. */
    public abstract static class a_2 {
        public abstract a_2 f(String transportName);

        public abstract a_2 e(long eventMillis);

        public abstract a_2 g(long uptimeMillis);

        public abstract a_2 d(l_2 payload);

        public abstract m_2 b();
    }
}

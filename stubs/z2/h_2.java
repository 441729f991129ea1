// Stands in for Google datatransport's AutoValue_EventInternal under its renamed name z2.h_2: the event's value
// class and its builder b_2, whose field b is the event's optional code.
package z2;

public final class h_2 extends m_2 {
    private final String transportName;
    private final long eventMillis;
    private final long uptimeMillis;
    private final l_2 payload;
    public final Integer code;

    h_2(String transportName, long eventMillis, long uptimeMillis, l_2 payload, Integer code) {
        this.transportName = transportName;
        this.eventMillis = eventMillis;
        this.uptimeMillis = uptimeMillis;
        this.payload = payload;
        this.code = code;
    }

    @Override
    public String f() {
        return transportName;
    }

    @Override
    public long e() {
        return eventMillis;
    }

    @Override
    public long g() {
        return uptimeMillis;
    }

    @Override
    public l_2 d() {
        return payload;
    }

    public static final class b_2 extends m_2.a_2 {
        private String transportName;
        private long eventMillis;
        private long uptimeMillis;
        private l_2 payload;
        public Integer b;

        @Override
        public m_2.a_2 f(String transportName) {
            this.transportName = transportName;
            return this;
        }

        @Override
        public m_2.a_2 e(long eventMillis) {
            this.eventMillis = eventMillis;
            return this;
        }

        @Override
        public m_2.a_2 g(long uptimeMillis) {
            this.uptimeMillis = uptimeMillis;
            return this;
        }

        @Override
        public m_2.a_2 d(l_2 payload) {
            this.payload = payload;
            return this;
        }

        @Override
        public m_2 b() {
            return new h_2(transportName, eventMillis, uptimeMillis, payload, b);
        }
    }
}

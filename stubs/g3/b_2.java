// Stands in for Google datatransport's PersistedEvent under its renamed name g3.b_2: a stored event and its row id.
package g3;

public final class b_2 {
    public final long a;
    public final z2.q_2 b;
    public final z2.m_2 c;

    public b_2(long id, z2.q_2 transportContext, z2.m_2 event) {
        this.a = id;
        this.b = transportContext;
        this.c = event;
    }
}

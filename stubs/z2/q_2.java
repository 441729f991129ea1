// Stands in for Google datatransport's TransportContext under its renamed name z2.q_2: the backend an event goes to.
package z2;

public class q_2 {
    public final String a;

    public q_2(String backendName) {
        this.a = backendName;
    }
}

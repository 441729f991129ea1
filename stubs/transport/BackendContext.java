// Stand-in for datatransport's TransportContext (renamed): the backend whose events are uploaded.
package transport;

public class BackendContext {
}

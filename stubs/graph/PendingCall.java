// Stands in for the Shopify Mobile Buy SDK's GraphCall under its renamed name graph.PendingCall.
package graph;

public interface PendingCall {
    void cancel();
}

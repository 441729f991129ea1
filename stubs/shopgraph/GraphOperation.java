// Stands in for the Shopify Mobile Buy SDK's GraphCall under its renamed name shopgraph.GraphOperation:
// what GraphClient.queryGraph returns.
package shopgraph;

public interface GraphOperation {
}

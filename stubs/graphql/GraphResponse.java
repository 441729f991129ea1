// Stands in for graphql.support's AbstractResponse under its renamed name graphql.GraphResponse: the data of an answer
// (Storefront's response types implement it).
package graphql;

public interface GraphResponse {
    Object get(String field);
}

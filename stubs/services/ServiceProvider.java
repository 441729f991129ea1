// Stands in for a renamed library's service-provider interface, which ServiceUtils lists as the
// loadable providers.
package services;

public interface ServiceProvider {
}

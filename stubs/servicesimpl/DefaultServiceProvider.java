// Stands in for the renamed library's default service provider (see services.ServiceProvider).
package servicesimpl;

import services.ServiceProvider;

public class DefaultServiceProvider implements ServiceProvider {
}

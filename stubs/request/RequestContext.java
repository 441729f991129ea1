// Stand-in for an analytics SDK's request context, the argument of analytics.resolve.ValueResolver.
package request;

public class RequestContext {
}

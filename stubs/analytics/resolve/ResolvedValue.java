// Stand-in for an analytics SDK's resolved value, the result of analytics.resolve.ValueResolver.
package analytics.resolve;

public class ResolvedValue {
}

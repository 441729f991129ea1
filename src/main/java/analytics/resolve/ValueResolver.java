/*
 * A contract for computing a value from a request context; the result may be null.
 */
package analytics.resolve;

import request.RequestContext;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ValueResolver {
    @Nullable
    ResolvedValue resolve(@NotNull RequestContext requestContext);
}

// Stands in for the Matomo SDK's CurrencyFormatter under its renamed name (the SDK is not served):
// a price in cents written in major units.
package pricing;

import java.math.BigDecimal;

public final class PriceFormatter {
    public static String format(Integer cents) {
        return cents == null ? null : new BigDecimal(cents).movePointLeft(2).toPlainString();
    }
}

// Stands in for the Matomo SDK's TrackHelper under its renamed name (the SDK is not served): an
// ecommerce order handed to a tracker, which keeps what it was sent.
package ordertracking;

import java.util.ArrayList;
import java.util.List;

public class OrderTracker {
    public final Object config;

    public OrderTracker(Object config) {
        this.config = config;
    }

    /** The tracker that orders are sent with; it keeps them, nothing leaves the device. */
    public static class Client {
        public final List<OrderEntry> orders = new ArrayList<>();
    }

    public static class OrderEntry {
        public final OrderTracker helper;
        public final String orderId;
        public final int grandTotal;
        public int subtotal;
        public int shipping;
        public int tax;
        public OrderProducts products;

        public OrderEntry(OrderTracker helper, String orderId, int grandTotal) {
            this.helper = helper;
            this.orderId = orderId;
            this.grandTotal = grandTotal;
        }

        public void send(Client client) {
            client.orders.add(this);
        }
    }
}

/*
 * Process-wide slot for the single current order. The pay steps fill its fields as replies arrive.
 */
package app.constants;

/**
 * The order being paid. HLSDK clears currentOrder when a payment starts; orderEnded stays false
 * until the pay screen closes.
 */
public class OrderInfo {
    public static OrderInfo currentOrder;

    /**
     * Creates an empty order if the slot was cleared. Otherwise it returns the same instance.
     */
    public static OrderInfo getInstance() {
        if (currentOrder == null) {
            currentOrder = new OrderInfo();
        }
        return currentOrder;
    }

    public String param;        // the game's order info, sent as tokenParams
    public String itemCode;
    public String roleId;
    public String serverCode;
    public String amount;
    public String currency;
    public String orderId;      // the server's order id
    public String contentType;
    /**
     * A newly created order starts with this true.
     */
    public boolean orderEnded = true;
}

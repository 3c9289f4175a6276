/*
 * Serializable order ID record that OrderStore writes and reads as the last order.
 */
package print.io.beans;

import java.io.Serializable;

public class OrderInfo implements Serializable {

	private final String orderId;

	public OrderInfo(String orderId) {
		this.orderId = orderId;
	}

	public String getOrderId() {
		return orderId;
	}
}

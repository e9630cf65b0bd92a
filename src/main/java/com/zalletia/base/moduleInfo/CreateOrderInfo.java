/*
 * Carries a list of order ids, stored and returned exactly as given, without copying.
 */
package com.zalletia.base.moduleInfo;

import java.util.List;

public class CreateOrderInfo {
    private List<String> orderIds;

    public List<String> getOrderIds() {
        return orderIds;
    }

    public void setOrderIds(List<String> orderIds) {
        this.orderIds = orderIds;
    }
}

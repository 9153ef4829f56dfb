/*
 * Callback for order rows: each method gets the row position and its MyOrderInfo.
 */
package com.belvelor.moyin.orders;

public interface hasOrder {
    void onCallClick(int position,MyOrderInfo info);
    void pingjia(int position,MyOrderInfo info);
}

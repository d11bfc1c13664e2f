/*
 * Lazily created singleton that holds one payment-success listener.
 */
package com.hl.businesspay.listener;

/**
 * 游戏充值监听管理
 */
public class PayListenerManager {

    private static PayListenerManager mInstance;
    /**
     * Static, so every caller sees one listener; setting a new one replaces the old, and the
     * getter returns null until one is set.
     */
    private static IExchangeListener exchangeListener;

    public static PayListenerManager getInstance() {
        if (mInstance == null) {
            mInstance = new PayListenerManager();
        }
        return mInstance;
    }

    public IExchangeListener getIExchangeListener() {
        return exchangeListener;
    }

    public void setIExchangeListener(IExchangeListener l) {
        exchangeListener = l;
    }

    public interface IExchangeListener {
        void paymentSuccess();
    }
}

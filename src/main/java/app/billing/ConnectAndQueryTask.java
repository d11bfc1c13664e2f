/*
 * Hands two tasks to runWhenReady, one after the other. The first reports and consumes items that
 * are already bought. The second looks up the product so the purchase flow can be launched for the
 * given account.
 */
package app.billing;

public class ConnectAndQueryTask implements Runnable {

    public final GooglePlayManager manager;
    public final String sku;
    public final String accountId;

    public ConnectAndQueryTask(GooglePlayManager manager, String sku, String accountId) {
        this.manager = manager;
        this.sku = sku;
        this.accountId = accountId;
    }

    @Override
    public void run() {
        // 恢复失败的购物车
        manager.runWhenReady(new RestorePurchasesTask(manager));
        // 重新开始支付
        manager.runWhenReady(new QuerySkuTask(manager, sku, accountId));
    }
}

/*
 * Starts a recharge order without any layout of its own: initData reads the order fields from the
 * intent extras, copies them into the shared OrderInfo singleton, shows a loading state and asks
 * the server for the product that matches itemCode. ProductInfoCallback receives the request, that
 * singleton and a PayActivityBinder for this activity, so the order flow continues from the
 * response. onDestroy then flags the same singleton as ended.
 */
package com.hl.businesspay.activity;

import app.activity.BaseActivity;
import app.constants.OrderInfo;
import app.log.Logger;
import app.net.RetrofitClient;
import app.pay.activity.PayActivityBinder;
import app.pay.api.PayApi;
import app.pay.callback.PayFinishListener;
import app.pay.order.ProductInfoCallback;
import app.pay.order.PayOrderRequest;

import java.util.HashMap;

/**
 * 业务方充值入口
 */
public class BusinessPayActivity extends BaseActivity implements PayFinishListener {

    public String itemCode, param,roleId,roleName,serverCode;

    public PayOrderRequest orderRequest;

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public int getContainerId() {
        return 0;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initData() {
        // getExtras() is dereferenced without a check, so the launching intent must carry an
        // extras bundle; the role id is read under the key roleID.
        itemCode = getIntent().getExtras().getString("itemCode");
        param = getIntent().getExtras().getString("param");
        roleId = getIntent().getExtras().getString("roleID");
        roleName = getIntent().getExtras().getString("roleName");
        serverCode = getIntent().getExtras().getString("serverCode");


        OrderInfo info = OrderInfo.getInstance();
        info.param = param;
        info.itemCode = itemCode;
        info.roleId = roleId;
        info.serverCode = serverCode;

        orderRequest = new PayOrderRequest(this);
        final PayActivityBinder binder = new PayActivityBinder(this);

        Logger.trackLog("请求查询商品项id");
        orderRequest.showLoading();
        HashMap<String, String> params = orderRequest.buildCommonParams();

        // Only itemCode is sent here; the other order fields travel in info to ProductInfoCallback.
        params.put("itemCode", info.itemCode);
        orderRequest.sendRequest(RetrofitClient.getInstance().createDataApi(PayApi.class).getProductId(params), new ProductInfoCallback(orderRequest, info, binder), "1000");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        Logger.trackLog("订单结束");
        OrderInfo info = OrderInfo.getInstance();
        // The flag stays set on the singleton after this activity is gone.
        info.orderEnded = true;
    }
}

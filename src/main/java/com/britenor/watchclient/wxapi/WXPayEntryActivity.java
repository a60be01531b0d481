/*
 * Passes the intent WeChat launched this activity with to the SDK's handleIntent, which dispatches
 * to onReq or onResp, and then finishes. A payment response reopens PayConfirmActivity with a flag
 * marking the return.
 */
package com.britenor.watchclient.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.britenor.watchclient.ui.activity.base.BaseActivity;
import com.britenor.watchclient.ui.activity.equipment.PayConfirmActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * The screen WeChat returns a payment's answer to (WeChat Pay calls <package>.wxapi.WXPayEntryActivity).
 * It hands the answer back to PayConfirmActivity, which asks the server for the order's result.
 */
public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IWXAPI iwxapi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        iwxapi.handleIntent(getIntent(), this);
        // Finishing right after the hand-off keeps this activity from staying on screen.
        finish();
    }

    /**
     * Requests coming from WeChat are ignored.
     */
    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Only payment responses are acted on. The response's result code is not forwarded;
        // PayConfirmActivity gets only the boolean extra.
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            Intent intent = new Intent(this, PayConfirmActivity.class);
            intent.putExtra("from-pay-page", true);
            // CLEAR_TOP with SINGLE_TOP reuses a running PayConfirmActivity, removes the screens
            // above it and delivers this intent to its onNewIntent, instead of stacking a second
            // copy.
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    }
}

/*
 * Lets the user send a refund request for one order. The order_sn comes from the extra
 * "orlder_id", the extra "msg" becomes both the title and the button label, and the button posts
 * GbApi.orderOperation with action refund and the typed reason. A LoadingDialog covers the
 * request; success closes the screen so the caller shows the new state, while a refusal or a
 * failure leaves it open for another try.
 */
package cdv.wuxi.mobilestation.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cdv.wuxi.mobilestation.MyApplication;
import cdv.wuxi.mobilestation.R;
import cdv.wuxi.mobilestation.api.Abs;
import cdv.wuxi.mobilestation.api.GbApi;
import cdv.wuxi.mobilestation.view.LoadingDialog;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 申请退款: the user writes the reason for a refund, or a refund with return, of the order
 * "orlder_id"; "msg" names which one it is.
 */
public class RefundUI extends AbsActionUI {

    private EditText mReasonView;
    private LoadingDialog mDialog;
    private String orderSn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refund);
        orderSn = getIntent().getStringExtra("orlder_id");
        String msg = getIntent().getStringExtra("msg");
        setTitle(msg);
        mDialog = new LoadingDialog(this);
        mReasonView = findViewById(R.id.refund_reason);
        Button submit = findViewById(R.id.refund_submit);
        submit.setText(msg);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitRefund();
            }
        });
    }

    /**
     * The reason is read at tap time and sent as typed, so an empty box gives an empty text field.
     */
    private void submitRefund() {
        mDialog.show();
        GbApi.getGbApi().orderOperation(MyApplication.getSignedInUser().uid, orderSn, "refund",
                mReasonView.getText().toString(), new Callback<Abs>() {
                    @Override
                    public void success(Abs abs, Response response) {
                        // Dismissed first on every path, so the dialog never outlives the reply.
                        mDialog.dismiss();
                        if (abs.status.equals("1")) {
                            makeToast("申请已提交，等待卖家处理");
                            finish();
                        } else {
                            makeToast(abs.msg);
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        mDialog.dismiss();
                        makeToast("网络异常");
                    }
                });
    }
}

/*
 * Shows one shop order's detail and offers the actions its current state allows. onCreate binds
 * the layout, reads the order number from the launching Intent and requests the detail, with the
 * activity itself as callback. A response with status "1" is stored and handed to setView, which
 * fills the texts, stretches the goods list to full height and picks the visible action buttons
 * from order_tag. Each action handler sends one orderOperation with its own action code for the
 * current order number, shows the shared loading dialog meanwhile, and closes the screen on status
 * "1". onResume requests the detail again, so the screen refreshes each time it returns to the
 * front.
 */
package cdv.wuxi.mobilestation.ui;

import android.app.AlertDialog.Builder;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cdv.wuxi.mobilestation.MyApplication;
import cdv.wuxi.mobilestation.R;
import cdv.wuxi.mobilestation.adapter.MineOrderDetailAdapter;
import cdv.wuxi.mobilestation.api.Abs;
import cdv.wuxi.mobilestation.api.AbsObject;
import cdv.wuxi.mobilestation.api.GbApi;
import cdv.wuxi.mobilestation.data.MineOrderDetailedModel;
import cdv.wuxi.mobilestation.data.PayModel;
import cdv.wuxi.mobilestation.view.LoadingDialog;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * @ClassName: MineOrderDetailUI
 * @Description: 订单详情UI界面
 */
public class MineOrderDetailUI extends AbsActionUI implements
        Callback<AbsObject<MineOrderDetailedModel>> {

    /**
     * Last detail received with status "1". It stays null until the first such response, and
     * setView reads all its values through main_msg.
     */
    private MineOrderDetailedModel mMineOrderDetailedModel;

    @Bind(R.id.listview_goods)
    ListView mGoodsList;
    @Bind(R.id.mine_order_detailed_seller)
    TextView mDetailedSellerView;
    @Bind(R.id.yituihuo)
    Button mYituihuoView;
    @Bind(R.id.mine_order_detailed_consignee_address)
    TextView mDetailedConsigneeAddressView;
    @Bind(R.id.mine_order_detailed_seller_phone)
    TextView mDetailedSellerPhoneView;
    @Bind(R.id.mine_order_detailed_order_code)
    TextView mDetailedOrderCodeView;
    @Bind(R.id.mine_order_detailed_phone)
    TextView mDetailedPhoneView;
    @Bind(R.id.delay_receive)
    Button mDelayReceiveView;
    @Bind(R.id.mine_order_detailed_pay_total_price)
    TextView mDetailedPayTotalPriceView;
    @Bind(R.id.bottom_layout)
    LinearLayout mBottomLayout;
    @Bind(R.id.mine_order_detailed_express_company)
    TextView mDetailedExpressOrgView;
    @Bind(R.id.mine_order_detailed_express_time)
    TextView mDetailedExpressTimeView;
    @Bind(R.id.mine_order_detailed_consignee)
    TextView mDetailedConsigneeView;

    @Bind(R.id.mine_order_express_time_tip)
    TextView mDetailedExpresstime;

    @Bind(R.id.mine_order_detailed_product_total_price)
    TextView mDetailedProductTotalPriceView;

    @Bind(R.id.remind_fahuo)
    Button mRemindfahuoView; // 催货

    @Bind(R.id.mine_order_express_company_tip)
    TextView mExpresscompanytipView; //配送方式

    @Bind(R.id.mine_order_detailed_express_code)
    TextView mDetailedExpressCodeView; //快递单号

    @Bind(R.id.cancel_order)
    Button mCancelOrderView; //撤销订单
    @Bind(R.id.mine_order_detailed_order_time)
    TextView mDetailedOrderTimeView; //下单时间
    @Bind(R.id.del_order)
    Button mDeletView; //删除订单
    @Bind(R.id.mine_order_express_code_tip)
    TextView mExpresscodetipView; //配送说明
    @Bind(R.id.pay_now)
    Button mPayNowView; //立即支付button
    @Bind(R.id.confirm_receive)
    Button mConfirmReceiveView; //确认收货
    /**
     * Shows main_msg.order_des as plain text; which buttons appear is decided from order_tag, not
     * from this text.
     */
    @Bind(R.id.textview_order_status)
    TextView mOrderStatus;
    @Bind(R.id.cancel_price)
    Button mCancelPriceView; //申请退款
    @Bind(R.id.cancel_product)
    Button mCancelProductView; //申请退款并退货
    @Bind(R.id.confirm_cancel_price)
    Button mConfirmCancelPriceView; //确认收款

    //传入订单号的Intent键
    public static final String ORDER_Id = "key:order_id";

    private MineOrderDetailAdapter adapter;
    /**
     * One loading dialog shared by every order operation and the pay request. Each shows it before
     * sending and dismisses it in both its success and failure paths.
     */
    private LoadingDialog mDialog;

    /**
     * Starts as the Intent extra and is overwritten in setView with main_msg.order_sn, so every
     * action and each later detail request use the number the server returned.
     */
    private String oderSn;  //获取订单号

    /**
     * order_tag from the latest detail; only setView reads it, as the switch key.
     */
    private String statu;

    /**
     * setContentView must come before ButterKnife.bind, which looks the ids up in the inflated
     * layout, and both must come before any response reaches setView. The request sent here is
     * followed by another from onResume, which the system calls soon after onCreate, so a fresh
     * launch issues two identical requests.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        ButterKnife.bind(this);
        setTitle("订单详情");
        // Created before any request, so every handler and callback that shows or dismisses it
        // finds it set.
        mDialog = new LoadingDialog(this);
        // getStringExtra returns null when the ORDER_Id extra is absent; in that case the first
        // detail request is sent with a null order number.
        if (getIntent() != null) {
            oderSn = getIntent().getStringExtra(ORDER_Id);
        }
        loadDetailOrder();
    }

    /**
     * <p>Title:loadDetailOrder<／p>
     * <p>Description: 加载订单详情数据，通过传过来的orderId查询订单<／p>
     */
    private void loadDetailOrder() {
        // Both callbacks land on this activity's success and failure. MyApplication.getSignedInUser()
        // must return a user, otherwise getUid() throws before any request goes out.
        GbApi.getGbApi().getOrderDetail(MyApplication.getSignedInUser().getUid(),
                oderSn, MineOrderDetailUI.this);
    }

    /**
     * Requires mMineOrderDetailedModel and its main_msg to be non-null, and order_tag too, since a
     * switch on a null String throws NullPointerException. A null text field shows as empty text,
     * but the price lines concatenate, so a null money_paid reads "￥:null".
     */
    private void setView(){
        // Built again on every load, so the goods rows show this response's goods.
        adapter = new MineOrderDetailAdapter(this,mMineOrderDetailedModel);
        mGoodsList.setAdapter(adapter);

        // Must run after setAdapter, because the helper measures rows through
        // listView.getAdapter() and returns without resizing when no adapter is set.
        setListViewHeightBasedOnChildren(mGoodsList);

        mDetailedConsigneeView.setText(mMineOrderDetailedModel.main_msg
                .buyer_name);
        mDetailedPhoneView.setText(mMineOrderDetailedModel.main_msg.buyer_tel);
        mDetailedConsigneeAddressView
                .setText(mMineOrderDetailedModel.main_msg.buyer_address);
        mDetailedSellerView
                .setText(mMineOrderDetailedModel.main_msg.business_name);
        mDetailedSellerPhoneView
                .setText(mMineOrderDetailedModel.main_msg.business_tel);
        mOrderStatus.setText(mMineOrderDetailedModel.main_msg.order_des);
        //设置订单详情
        mDetailedOrderCodeView
                .setText(mMineOrderDetailedModel.main_msg.order_sn);
        mDetailedOrderTimeView.setText(mMineOrderDetailedModel.main_msg.add_time);
        // Both price views get the same money_paid value; for money_paid "25.00" each reads
        // "￥:25.00".
        mDetailedProductTotalPriceView.setText("￥:"
                + mMineOrderDetailedModel.main_msg.money_paid);
        mDetailedPayTotalPriceView.setText("￥:"
                + mMineOrderDetailedModel.main_msg.money_paid);
        //设置快递信息
        mExpresscompanytipView.setText(mMineOrderDetailedModel.main_msg.des_name);
        mDetailedExpressOrgView.setText(mMineOrderDetailedModel.main_msg.shipping_name);
        mExpresscodetipView.setText(mMineOrderDetailedModel.main_msg.des_content);
        mDetailedExpressCodeView.setText(mMineOrderDetailedModel.main_msg.invoice_number);
        mDetailedExpresstime.setText(mMineOrderDetailedModel.main_msg.delivery_str);
        mDetailedExpressTimeView
                .setText(mMineOrderDetailedModel.main_msg.delivery_time);

        statu = mMineOrderDetailedModel.main_msg.order_tag;
        // Replaced after the texts are set. The action handlers read this field when they fire, so
        // they act on the order number from this response.
        oderSn = mMineOrderDetailedModel.main_msg.order_sn;

        // 根据订单状态显示对应按钮
        switch (statu) {
            // Every numbered case sets mBottomLayout and all ten action buttons explicitly, so a
            // reload that changes the tag leaves no button from the earlier state visible. The
            // default branch hides only mBottomLayout and leaves each button as the previous load
            // set it. Tag "0001" shows exactly two buttons: pay now and cancel order.
            case "0001":
                mBottomLayout.setVisibility(View.VISIBLE);
                mPayNowView.setVisibility(View.VISIBLE);
                mCancelOrderView.setVisibility(View.VISIBLE);
                mCancelProductView.setVisibility(View.GONE);
                mCancelPriceView.setVisibility(View.GONE);
                mDelayReceiveView.setVisibility(View.GONE);
                mConfirmReceiveView.setVisibility(View.GONE);
                mConfirmCancelPriceView.setVisibility(View.GONE);
                mDeletView.setVisibility(View.GONE);
                mRemindfahuoView.setVisibility(View.GONE);
                mYituihuoView.setVisibility(View.GONE);
                break;
            // Tags "0002", "0005" and "0009" each show the same single button, delete order.
            case "0002":
                mBottomLayout.setVisibility(View.VISIBLE);
                mPayNowView.setVisibility(View.GONE);
                mCancelOrderView.setVisibility(View.GONE);
                mCancelProductView.setVisibility(View.GONE);
                mCancelPriceView.setVisibility(View.GONE);
                mDelayReceiveView.setVisibility(View.GONE);
                mConfirmReceiveView.setVisibility(View.GONE);
                mConfirmCancelPriceView.setVisibility(View.GONE);
                mDeletView.setVisibility(View.VISIBLE);
                mRemindfahuoView.setVisibility(View.GONE);
                mYituihuoView.setVisibility(View.GONE);
                break;
            // Only the remind-shipping button, which leads to the "remind" operation.
            case "0003":
                mBottomLayout.setVisibility(View.VISIBLE);
                mPayNowView.setVisibility(View.GONE);
                mCancelOrderView.setVisibility(View.GONE);
                mCancelProductView.setVisibility(View.GONE);
                mCancelPriceView.setVisibility(View.GONE);
                mDelayReceiveView.setVisibility(View.GONE);
                mConfirmReceiveView.setVisibility(View.GONE);
                mConfirmCancelPriceView.setVisibility(View.GONE);
                mDeletView.setVisibility(View.GONE);
                mRemindfahuoView.setVisibility(View.VISIBLE);
                mYituihuoView.setVisibility(View.GONE);
                break;
            // Two buttons: confirm receipt and refund with return. The latter opens RefundUI
            // rather than sending an operation.
            case "0004":
                mBottomLayout.setVisibility(View.VISIBLE);
                mPayNowView.setVisibility(View.GONE);
                mCancelOrderView.setVisibility(View.GONE);
                mCancelProductView.setVisibility(View.VISIBLE);
                mCancelPriceView.setVisibility(View.GONE);
                mDelayReceiveView.setVisibility(View.GONE);
                mConfirmReceiveView.setVisibility(View.VISIBLE);
                mConfirmCancelPriceView.setVisibility(View.GONE);
                mDeletView.setVisibility(View.GONE);
                mRemindfahuoView.setVisibility(View.GONE);
                mYituihuoView.setVisibility(View.GONE);
                break;
            case "0005":
                mBottomLayout.setVisibility(View.VISIBLE);
                mPayNowView.setVisibility(View.GONE);
                mCancelOrderView.setVisibility(View.GONE);
                mCancelProductView.setVisibility(View.GONE);
                mCancelPriceView.setVisibility(View.GONE);
                mDelayReceiveView.setVisibility(View.GONE);
                mConfirmReceiveView.setVisibility(View.GONE);
                mConfirmCancelPriceView.setVisibility(View.GONE);
                mDeletView.setVisibility(View.VISIBLE);
                mRemindfahuoView.setVisibility(View.GONE);
                mYituihuoView.setVisibility(View.GONE);
                break;
            // Tags "0006", "0007", "0011" and "0012" hide mBottomLayout and every button.
            case "0006":
                mBottomLayout.setVisibility(View.GONE);
                mPayNowView.setVisibility(View.GONE);
                mCancelOrderView.setVisibility(View.GONE);
                mCancelProductView.setVisibility(View.GONE);
                mCancelPriceView.setVisibility(View.GONE);
                mDelayReceiveView.setVisibility(View.GONE);
                mConfirmReceiveView.setVisibility(View.GONE);
                mConfirmCancelPriceView.setVisibility(View.GONE);
                mDeletView.setVisibility(View.GONE);
                mRemindfahuoView.setVisibility(View.GONE);
                mYituihuoView.setVisibility(View.GONE);
                break;
            case "0007":
                mBottomLayout.setVisibility(View.GONE);
                mPayNowView.setVisibility(View.GONE);
                mCancelOrderView.setVisibility(View.GONE);
                mCancelProductView.setVisibility(View.GONE);
                mCancelPriceView.setVisibility(View.GONE);
                mDelayReceiveView.setVisibility(View.GONE);
                mConfirmReceiveView.setVisibility(View.GONE);
                mConfirmCancelPriceView.setVisibility(View.GONE);
                mDeletView.setVisibility(View.GONE);
                mRemindfahuoView.setVisibility(View.GONE);
                mYituihuoView.setVisibility(View.GONE);
                break;
            // Shows only confirm-refund-received, whose handler sends "refundok" without a
            // confirmation dialog.
            case "0008":
                mBottomLayout.setVisibility(View.VISIBLE);
                mPayNowView.setVisibility(View.GONE);
                mCancelOrderView.setVisibility(View.GONE);
                mCancelProductView.setVisibility(View.GONE);
                mCancelPriceView.setVisibility(View.GONE);
                mDelayReceiveView.setVisibility(View.GONE);
                mConfirmReceiveView.setVisibility(View.GONE);
                mConfirmCancelPriceView.setVisibility(View.VISIBLE);
                mDeletView.setVisibility(View.GONE);
                mRemindfahuoView.setVisibility(View.GONE);
                mYituihuoView.setVisibility(View.GONE);
                break;
            case "0009":
                mBottomLayout.setVisibility(View.VISIBLE);
                mPayNowView.setVisibility(View.GONE);
                mCancelOrderView.setVisibility(View.GONE);
                mCancelProductView.setVisibility(View.GONE);
                mCancelPriceView.setVisibility(View.GONE);
                mDelayReceiveView.setVisibility(View.GONE);
                mConfirmReceiveView.setVisibility(View.GONE);
                mConfirmCancelPriceView.setVisibility(View.GONE);
                mDeletView.setVisibility(View.VISIBLE);
                mRemindfahuoView.setVisibility(View.GONE);
                mYituihuoView.setVisibility(View.GONE);
                break;
            // Shows only mYituihuoView, which leads to the "return" operation.
            case "0010":
                mBottomLayout.setVisibility(View.VISIBLE);
                mPayNowView.setVisibility(View.GONE);
                mCancelOrderView.setVisibility(View.GONE);
                mCancelProductView.setVisibility(View.GONE);
                mCancelPriceView.setVisibility(View.GONE);
                mDelayReceiveView.setVisibility(View.GONE);
                mConfirmReceiveView.setVisibility(View.GONE);
                mConfirmCancelPriceView.setVisibility(View.GONE);
                mDeletView.setVisibility(View.GONE);
                mRemindfahuoView.setVisibility(View.GONE);
                mYituihuoView.setVisibility(View.VISIBLE);
                break;
            case "0011":
                mBottomLayout.setVisibility(View.GONE);
                mPayNowView.setVisibility(View.GONE);
                mCancelOrderView.setVisibility(View.GONE);
                mCancelProductView.setVisibility(View.GONE);
                mCancelPriceView.setVisibility(View.GONE);
                mDelayReceiveView.setVisibility(View.GONE);
                mConfirmReceiveView.setVisibility(View.GONE);
                mConfirmCancelPriceView.setVisibility(View.GONE);
                mDeletView.setVisibility(View.GONE);
                mRemindfahuoView.setVisibility(View.GONE);
                mYituihuoView.setVisibility(View.GONE);
                break;
            case "0012":
                mBottomLayout.setVisibility(View.GONE);
                mPayNowView.setVisibility(View.GONE);
                mCancelOrderView.setVisibility(View.GONE);
                mCancelProductView.setVisibility(View.GONE);
                mCancelPriceView.setVisibility(View.GONE);
                mDelayReceiveView.setVisibility(View.GONE);
                mConfirmReceiveView.setVisibility(View.GONE);
                mConfirmCancelPriceView.setVisibility(View.GONE);
                mDeletView.setVisibility(View.GONE);
                mRemindfahuoView.setVisibility(View.GONE);
                mYituihuoView.setVisibility(View.GONE);
                break;
            // Tags "0013" and "0014" both show only mCancelPriceView, the refund-without-return
            // button.
            case "0013":
                mBottomLayout.setVisibility(View.VISIBLE);
                mPayNowView.setVisibility(View.GONE);
                mCancelOrderView.setVisibility(View.GONE);
                mCancelProductView.setVisibility(View.GONE);
                mCancelPriceView.setVisibility(View.VISIBLE);
                mDelayReceiveView.setVisibility(View.GONE);
                mConfirmReceiveView.setVisibility(View.GONE);
                mConfirmCancelPriceView.setVisibility(View.GONE);
                mDeletView.setVisibility(View.GONE);
                mRemindfahuoView.setVisibility(View.GONE);
                mYituihuoView.setVisibility(View.GONE);
                break;
            case "0014":
                mBottomLayout.setVisibility(View.VISIBLE);
                mPayNowView.setVisibility(View.GONE);
                mCancelOrderView.setVisibility(View.GONE);
                mCancelProductView.setVisibility(View.GONE);
                mCancelPriceView.setVisibility(View.VISIBLE);
                mDelayReceiveView.setVisibility(View.GONE);
                mConfirmReceiveView.setVisibility(View.GONE);
                mConfirmCancelPriceView.setVisibility(View.GONE);
                mDeletView.setVisibility(View.GONE);
                mRemindfahuoView.setVisibility(View.GONE);
                mYituihuoView.setVisibility(View.GONE);
                break;
            // Any tag not listed above, for example "0015", lands here.
            default:
                mBottomLayout.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Only status "1" replaces the model and redraws. Any other status is dropped without a
     * message, so the screen keeps what the previous load showed. Because onResume reloads, this
     * can run many times, and each run rebuilds the list and the buttons from the new model.
     */
    @Override
    public void success(AbsObject<MineOrderDetailedModel> result, Response response) {
        if(result.status.equals("1")){
            this.mMineOrderDetailedModel = result.data;
            setView();
        }
    }

    @Override
    public void failure(RetrofitError error) {
        // A failed request leaves the screen as it was and shows 网络异常. The next onResume
        // requests the detail again.
        System.out.println("1");
        makeToast("网络异常");
    }

    /**
     * Sets the ListView's height to the sum of all its rows plus the dividers between them, so
     * every row is laid out at once instead of the list scrolling inside its own bounds. Example:
     * three rows measuring 120, 120 and 150 px with a 2 px divider give 390 + 2 × 2 = 394 px.
     */
    private void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }

        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
            // getView gets no convertView, so each row is inflated fresh just for measuring and
            // then discarded.
            View listItem = listAdapter.getView(i, null, listView);
            // measure(0, 0) passes the spec 0, which is MeasureSpec.UNSPECIFIED, for both axes, so
            // each row reports its preferred size without the list's width as a bound.
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }

        // getLayoutParams is non-null because the list sits in the layout set in onCreate. The
        // computed height replaces whatever height the XML declared.
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers sit only between rows, so there are count - 1 of them; with three rows that is
        // two dividers.
        params.height = totalHeight
                + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        listView.setLayoutParams(params);
    }

    /**
     * Asks for confirmation first; only the positive button sends the "delay" operation, with an
     * empty note. Status "1" shows a success toast and closes the screen; any other status shows
     * the server's msg and keeps it open. The negative button only dismisses the prompt.
     */
    @OnClick(R.id.delay_receive)
    void delayReceiveClick(View view){
        // 确定延迟收货？
        new Builder(this)
                .setTitle("提示")
                .setMessage("确定延迟收货吗？")
                .setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                // Shown only after the user confirms, and dismissed in both
                                // callbacks below.
                                mDialog.show();
                                GbApi.getGbApi().orderOperation(
                                        MyApplication
                                                .getSignedInUser().uid,
                                        oderSn, "delay", "",
                                        new Callback<Abs>() {
                                            @Override
                                            public void success(Abs absObject,
                                                                Response response) {
                                                if(absObject.status.equals("1")){
                                                    makeToast("申请延迟收货成功");
                                                    // finish() only schedules the close, so the
                                                    // mDialog.dismiss() after this if/else still runs.
                                                    finish();
                                                }else{
                                                    makeToast(absObject.msg);
                                                }
                                                mDialog.dismiss();
                                            }

                                            @Override
                                            public void failure(
                                                    RetrofitError error) {
                                                mDialog.dismiss();
                                                makeToast("网络异常");
                                            }
                                        });
                            }
                        })
                .setNegativeButton("取消",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.dismiss();
                            }
                        }).show();

    }

    /**
     * Unlike the other operations, this asks for no confirmation: a tap sends "refundok" with the
     * note 确认已收款 at once. On status "1" it toasts and closes the screen; otherwise it shows the
     * server's msg.
     */
    @OnClick(R.id.confirm_cancel_price)
    void confirmCancelPriceClick(View view){
        // 确认已收款
        mDialog.show();
        GbApi.getGbApi().orderOperation(
                MyApplication
                        .getSignedInUser().uid,
                oderSn, "refundok", "确认已收款",
                new Callback<Abs>() {
                    @Override
                    public void success(Abs absObject,
                                        Response response) {
                        if(absObject.status.equals("1")){
                            makeToast("操作完成");
                            finish();
                        }else{
                            makeToast(absObject.msg);
                        }
                        mDialog.dismiss();
                    }

                    @Override
                    public void failure(
                            RetrofitError error) {
                        mDialog.dismiss();
                        makeToast("网络异常");
                    }
                });
    }

    /**
     * Serves both refund buttons: cancel_price gives 确认退款 and cancel_product gives 确认退货. It passes
     * the order number and that message to RefundUI under the exact keys "orlder_id" and "msg",
     * and keeps this screen open. Returning here triggers onResume and a fresh detail load.
     */
    @OnClick({R.id.cancel_price,R.id.cancel_product})
    void cancelProductClick(View view){
        boolean cancelPrice = false;
        if (view.getId() == R.id.cancel_price){
            cancelPrice = true;
        }
        String msg = cancelPrice?"确认退款":"确认退货";
        Intent it = new Intent(MineOrderDetailUI.this,RefundUI.class);
        it.putExtra("orlder_id",oderSn);
        it.putExtra("msg",msg);
        startActivity(it);
    }

    /**
     * Same confirm-then-send flow as delayReceiveClick, with action "cancel" and its own success
     * toast.
     */
    @OnClick(R.id.cancel_order)
    void cancelOrderClick(View view){
    // 撤销订单btn
        new Builder(this)
                .setTitle("提示")
                .setMessage("确定撤销订单吗？")
                .setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                mDialog.show();
                                GbApi.getGbApi().orderOperation(
                                        MyApplication
                                                .getSignedInUser().uid,
                                        oderSn, "cancel", "",
                                        new Callback<Abs>() {
                                            @Override
                                            public void success(Abs absObject,
                                                                Response response) {
                                                if(absObject.status.equals("1")){
                                                    makeToast("撤销订单成功");
                                                    finish();
                                                }else{
                                                    makeToast(absObject.msg);
                                                }
                                                mDialog.dismiss();
                                            }

                                            @Override
                                            public void failure(
                                                    RetrofitError error) {
                                                mDialog.dismiss();
                                                makeToast("网络异常");
                                            }
                                        });
                            }
                        })
                .setNegativeButton("取消",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.dismiss();
                            }
                        }).show();
    }

    /**
     * Same confirm-then-send flow with action "del"; on status "1" it toasts and the screen
     * closes.
     */
    @OnClick(R.id.del_order)
    void delet_order(View view) {
        // 删除订单btn
        new Builder(this)
                .setTitle("提示")
                .setMessage("确定删除订单吗？")
                .setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {

                                mDialog.show();
                                GbApi.getGbApi().orderOperation(
                                        MyApplication
                                                .getSignedInUser().uid,
                                        oderSn, "del", "",
                                        new Callback<Abs>() {
                                            @Override
                                            public void success(Abs absObject,
                                                                Response response) {
                                                if(absObject.status.equals("1")){
                                                    makeToast("删除订单成功");
                                                    finish();
                                                }else{
                                                    makeToast(absObject.msg);
                                                }
                                                mDialog.dismiss();
                                            }

                                            @Override
                                            public void failure(
                                                    RetrofitError error) {
                                                mDialog.dismiss();
                                                makeToast("网络异常");
                                            }
                                        });
                            }
                        })
                .setNegativeButton("取消",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.dismiss();
                            }
                        }).show();

    }

    /**
     * Same confirm-then-send flow with action "confirm". On success the toast reports the order as
     * completed before the screen closes.
     */
    @OnClick(R.id.confirm_receive)
    void confirmReceiveClick(View view){
        new Builder(MineOrderDetailUI.this)
                .setTitle("提示")
                .setMessage("确定收货吗？")
                .setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                mDialog.show();
                                GbApi.getGbApi().orderOperation(
                                        MyApplication
                                                .getSignedInUser().uid,
                                        oderSn, "confirm", "",
                                        new Callback<Abs>() {
                                            @Override
                                            public void success(Abs absObject,
                                                                Response response) {
                                                if(absObject.status.equals("1")){
                                                    makeToast("确认收货成功，该笔订单交易完成。");
                                                    finish();
                                                }else{
                                                    makeToast(absObject.msg);
                                                }
                                                mDialog.dismiss();
                                            }

                                            @Override
                                            public void failure(
                                                    RetrofitError error) {
                                                mDialog.dismiss();
                                                makeToast("网络异常");
                                            }
                                        });
                            }
                        })
                .setNegativeButton("取消",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.dismiss();
                            }
                        }).show();
    }

    /**
     * Same confirm-then-send flow with action "return", except that success closes the screen
     * without any toast.
     */
    @OnClick(R.id.yituihuo)
    void yituihuo_order(View view) {
        // 退货btn
        new Builder(this)
                .setTitle("提示")
                .setMessage("确定已经退货了吗？")
                .setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {

                                mDialog.show();
                                GbApi.getGbApi().orderOperation(
                                        MyApplication
                                                .getSignedInUser().uid,
                                        oderSn, "return", "",
                                        new Callback<Abs>() {
                                            @Override
                                            public void success(Abs absObject,
                                                                Response response) {
                                                if(absObject.status.equals("1")){
                                                    finish();
                                                }else{
                                                    makeToast(absObject.msg);
                                                }
                                                mDialog.dismiss();
                                            }

                                            @Override
                                            public void failure(
                                                    RetrofitError error) {
                                                mDialog.dismiss();
                                                makeToast("网络异常");
                                            }
                                        });
                            }
                        })
                .setNegativeButton("取消",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.dismiss();
                            }
                        }).show();
    }

    /**
     * Same confirm-then-send flow with action "remind", under its own dialog title and prompt
     * text.
     */
    @OnClick(R.id.remind_fahuo)
    void remind_fahuo(View view) {
        // 提醒发货btn
        new Builder(this)
                .setTitle("催货")
                .setMessage("快点发货啊！")
                .setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {

                                mDialog.show();
                                GbApi.getGbApi().orderOperation(
                                        MyApplication
                                                .getSignedInUser().uid,
                                        oderSn, "remind", "",
                                        new Callback<Abs>() {
                                            @Override
                                            public void success(Abs absObject,
                                                                Response response) {
                                                if(absObject.status.equals("1")){
                                                    makeToast("催货成功，静等发货");
                                                    finish();
                                                }else{
                                                    makeToast(absObject.msg);
                                                }
                                                mDialog.dismiss();
                                            }

                                            @Override
                                            public void failure(
                                                    RetrofitError error) {
                                                mDialog.dismiss();
                                                makeToast("网络异常");
                                            }
                                        });
                            }
                        })
                .setNegativeButton("取消",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.dismiss();
                            }
                        }).show();
    }

    /**
     * Requests payment data for the current order with no confirmation step. On status "1" it
     * opens WebActivity titled 支付宝, with getParam() appended straight onto getUrl(): url "A?" and
     * param "b=1" give "A?b=1". Any separator therefore has to be in one of the two values
     * already. Other statuses only dismiss the dialog. This screen stays open, so onResume reloads
     * the detail when the user comes back.
     */
    @OnClick(R.id.pay_now)
    void payNowClick(View view) {
        mDialog.show();
        GbApi.getGbApi().gotoPay(MyApplication.getSignedInUser().uid,
                oderSn, new Callback<AbsObject<PayModel>>() {
                    @Override
                    public void success(AbsObject<PayModel> payModelAbs, Response response) {
                        if(payModelAbs.status.equals("1")){
                            Intent intent = new Intent(MineOrderDetailUI.this,WebActivity.class);
                            intent.putExtra("key:cntent_name","支付宝");
                            intent.putExtra("key:load_url",payModelAbs.data.getUrl()+payModelAbs.data.getParam());
                            startActivity(intent);
                        }
                        mDialog.dismiss();
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        System.out.println("1");
                        // A failed request dismisses the dialog and shows 网络异常.
                        mDialog.dismiss();
                        makeToast("网络异常");

                    }
                });

    }

    /**
     * Reloads on every return to the foreground, for example after RefundUI or the payment page,
     * so order_tag and the buttons follow the server's current state. While the response is
     * pending, the previous contents stay on screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // 重新加载页面
        loadDetailOrder();
    }
}

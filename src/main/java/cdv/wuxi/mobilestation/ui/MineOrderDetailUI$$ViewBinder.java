/*
 * Connects MineOrderDetailUI's widget fields and click handlers to the views of its inflated
 * layout. bind goes through a fixed list of layout ids. For each id it finds the view in source
 * through the Finder, casts it to the type of the matching field and stores it on the target. For
 * ten of the ids it also sets a listener that forwards the tap to a handler method on the target.
 * unbind later drops every field reference. The target's fields and handlers are reached directly
 * from this class, so they must not be private.
 */
package cdv.wuxi.mobilestation.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cdv.wuxi.mobilestation.R;

/**
 * T is bounded by MineOrderDetailUI so bind can assign the activity's fields and call its click
 * methods with no casts on the target.
 */
public class MineOrderDetailUI$$ViewBinder<T extends MineOrderDetailUI> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object the views are looked up in and is passed in together with target; when an
   * activity is bound it is the activity itself. The local view is reused for every id, and each
   * listener is attached to the view found just before it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from source, and the quoted description names
    // the field in its message. A layout missing any of these ids stops binding at that point,
    // with the fields above it already set.
    view = finder.findRequiredView(source, R.id.listview_goods, "field 'mGoodsList'");
    // castView casts to the declared type of the field, ListView here; a view of another class at
    // this id makes the cast fail instead of assigning.
    target.mGoodsList = finder.castView(view, R.id.listview_goods, "field 'mGoodsList'");
    view = finder.findRequiredView(source, R.id.mine_order_detailed_seller, "field 'mDetailedSellerView'");
    target.mDetailedSellerView = finder.castView(view, R.id.mine_order_detailed_seller, "field 'mDetailedSellerView'");
    // The description names both the field and the handler because one view serves both; only the
    // field part is passed on to castView.
    view = finder.findRequiredView(source, R.id.yituihuo, "field 'mYituihuoView' and method 'yituihuo_order'");
    target.mYituihuoView = finder.castView(view, R.id.yituihuo, "field 'mYituihuoView'");
    // As a DebouncingOnClickListener it collapses rapid repeated taps instead of running the
    // handler for each one. doClick passes the tapped view through unchanged.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.yituihuo_order(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mine_order_detailed_consignee_address, "field 'mDetailedConsigneeAddressView'");
    target.mDetailedConsigneeAddressView = finder.castView(view, R.id.mine_order_detailed_consignee_address, "field 'mDetailedConsigneeAddressView'");
    view = finder.findRequiredView(source, R.id.mine_order_detailed_seller_phone, "field 'mDetailedSellerPhoneView'");
    target.mDetailedSellerPhoneView = finder.castView(view, R.id.mine_order_detailed_seller_phone, "field 'mDetailedSellerPhoneView'");
    view = finder.findRequiredView(source, R.id.mine_order_detailed_order_code, "field 'mDetailedOrderCodeView'");
    target.mDetailedOrderCodeView = finder.castView(view, R.id.mine_order_detailed_order_code, "field 'mDetailedOrderCodeView'");
    view = finder.findRequiredView(source, R.id.mine_order_detailed_phone, "field 'mDetailedPhoneView'");
    target.mDetailedPhoneView = finder.castView(view, R.id.mine_order_detailed_phone, "field 'mDetailedPhoneView'");
    // Same pattern as yituihuo: the field is stored first, then the tap is routed to
    // delayReceiveClick on the same view.
    view = finder.findRequiredView(source, R.id.delay_receive, "field 'mDelayReceiveView' and method 'delayReceiveClick'");
    target.mDelayReceiveView = finder.castView(view, R.id.delay_receive, "field 'mDelayReceiveView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.delayReceiveClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mine_order_detailed_pay_total_price, "field 'mDetailedPayTotalPriceView'");
    target.mDetailedPayTotalPriceView = finder.castView(view, R.id.mine_order_detailed_pay_total_price, "field 'mDetailedPayTotalPriceView'");
    view = finder.findRequiredView(source, R.id.bottom_layout, "field 'mBottomLayout'");
    target.mBottomLayout = finder.castView(view, R.id.bottom_layout, "field 'mBottomLayout'");
    view = finder.findRequiredView(source, R.id.mine_order_detailed_express_company, "field 'mDetailedExpressOrgView'");
    target.mDetailedExpressOrgView = finder.castView(view, R.id.mine_order_detailed_express_company, "field 'mDetailedExpressOrgView'");
    view = finder.findRequiredView(source, R.id.mine_order_detailed_express_time, "field 'mDetailedExpressTimeView'");
    target.mDetailedExpressTimeView = finder.castView(view, R.id.mine_order_detailed_express_time, "field 'mDetailedExpressTimeView'");
    view = finder.findRequiredView(source, R.id.mine_order_detailed_consignee, "field 'mDetailedConsigneeView'");
    target.mDetailedConsigneeView = finder.castView(view, R.id.mine_order_detailed_consignee, "field 'mDetailedConsigneeView'");
    view = finder.findRequiredView(source, R.id.mine_order_express_time_tip, "field 'mDetailedExpresstime'");
    target.mDetailedExpresstime = finder.castView(view, R.id.mine_order_express_time_tip, "field 'mDetailedExpresstime'");
    view = finder.findRequiredView(source, R.id.mine_order_detailed_product_total_price, "field 'mDetailedProductTotalPriceView'");
    target.mDetailedProductTotalPriceView = finder.castView(view, R.id.mine_order_detailed_product_total_price, "field 'mDetailedProductTotalPriceView'");
    view = finder.findRequiredView(source, R.id.remind_fahuo, "field 'mRemindfahuoView' and method 'remind_fahuo'");
    target.mRemindfahuoView = finder.castView(view, R.id.remind_fahuo, "field 'mRemindfahuoView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.remind_fahuo(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mine_order_express_company_tip, "field 'mExpresscompanytipView'");
    target.mExpresscompanytipView = finder.castView(view, R.id.mine_order_express_company_tip, "field 'mExpresscompanytipView'");
    view = finder.findRequiredView(source, R.id.mine_order_detailed_express_code, "field 'mDetailedExpressCodeView'");
    target.mDetailedExpressCodeView = finder.castView(view, R.id.mine_order_detailed_express_code, "field 'mDetailedExpressCodeView'");
    view = finder.findRequiredView(source, R.id.cancel_order, "field 'mCancelOrderView' and method 'cancelOrderClick'");
    target.mCancelOrderView = finder.castView(view, R.id.cancel_order, "field 'mCancelOrderView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.cancelOrderClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mine_order_detailed_order_time, "field 'mDetailedOrderTimeView'");
    target.mDetailedOrderTimeView = finder.castView(view, R.id.mine_order_detailed_order_time, "field 'mDetailedOrderTimeView'");
    view = finder.findRequiredView(source, R.id.del_order, "field 'mDeletView' and method 'delet_order'");
    target.mDeletView = finder.castView(view, R.id.del_order, "field 'mDeletView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.delet_order(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mine_order_express_code_tip, "field 'mExpresscodetipView'");
    target.mExpresscodetipView = finder.castView(view, R.id.mine_order_express_code_tip, "field 'mExpresscodetipView'");
    view = finder.findRequiredView(source, R.id.pay_now, "field 'mPayNowView' and method 'payNowClick'");
    target.mPayNowView = finder.castView(view, R.id.pay_now, "field 'mPayNowView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.payNowClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.confirm_receive, "field 'mConfirmReceiveView' and method 'confirmReceiveClick'");
    target.mConfirmReceiveView = finder.castView(view, R.id.confirm_receive, "field 'mConfirmReceiveView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.confirmReceiveClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.textview_order_status, "field 'mOrderStatus'");
    target.mOrderStatus = finder.castView(view, R.id.textview_order_status, "field 'mOrderStatus'");
    // cancel_price and cancel_product both forward to cancelProductClick; the handler tells them
    // apart by the id of the view it receives.
    view = finder.findRequiredView(source, R.id.cancel_price, "field 'mCancelPriceView' and method 'cancelProductClick'");
    target.mCancelPriceView = finder.castView(view, R.id.cancel_price, "field 'mCancelPriceView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.cancelProductClick(p0);
      }
    });
    // Second view wired to the same handler as cancel_price; only the view passed as p0 differs.
    view = finder.findRequiredView(source, R.id.cancel_product, "field 'mCancelProductView' and method 'cancelProductClick'");
    target.mCancelProductView = finder.castView(view, R.id.cancel_product, "field 'mCancelProductView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.cancelProductClick(p0);
      }
    });
    // confirm_cancel_price is the last clickable id; its handler sends its request without a
    // confirmation prompt.
    view = finder.findRequiredView(source, R.id.confirm_cancel_price, "field 'mConfirmCancelPriceView' and method 'confirmCancelPriceClick'");
    target.mConfirmCancelPriceView = finder.castView(view, R.id.confirm_cancel_price, "field 'mConfirmCancelPriceView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.confirmCancelPriceClick(p0);
      }
    });
  }

  /**
   * Clears each of the 28 field references set in bind, in the same order. The click listeners set
   * on the views are not removed here.
   */
  @Override public void unbind(T target) {
    // After this, activity code that reads any of these fields sees null, so unbind has to come
    // after the last use of the views.
    target.mGoodsList = null;
    target.mDetailedSellerView = null;
    target.mYituihuoView = null;
    target.mDetailedConsigneeAddressView = null;
    target.mDetailedSellerPhoneView = null;
    target.mDetailedOrderCodeView = null;
    target.mDetailedPhoneView = null;
    target.mDelayReceiveView = null;
    target.mDetailedPayTotalPriceView = null;
    target.mBottomLayout = null;
    target.mDetailedExpressOrgView = null;
    target.mDetailedExpressTimeView = null;
    target.mDetailedConsigneeView = null;
    target.mDetailedExpresstime = null;
    target.mDetailedProductTotalPriceView = null;
    target.mRemindfahuoView = null;
    target.mExpresscompanytipView = null;
    target.mDetailedExpressCodeView = null;
    target.mCancelOrderView = null;
    target.mDetailedOrderTimeView = null;
    target.mDeletView = null;
    target.mExpresscodetipView = null;
    target.mPayNowView = null;
    target.mConfirmReceiveView = null;
    target.mOrderStatus = null;
    target.mCancelPriceView = null;
    target.mCancelProductView = null;
    target.mConfirmCancelPriceView = null;
  }
}

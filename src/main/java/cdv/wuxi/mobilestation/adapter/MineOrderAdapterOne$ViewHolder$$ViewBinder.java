/*
 * Binds the views of one order row in the merchant order list onto a
 * MineOrderAdapterOne.ViewHolder. bind looks up each of eighteen views by resource id in the given
 * source and stores it, cast to the field's type, in the matching holder field. unbind sets the
 * same eighteen fields back to null so the holder no longer keeps the row's views alive.
 * ButterKnife.bind on the holder runs bind once per inflated row, and only after that are the
 * holder fields usable.
 */
package cdv.wuxi.mobilestation.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cdv.wuxi.mobilestation.R;

/**
 * Binder for the order row holder; T can be any ViewHolder subtype, so the same field assignments
 * serve it too.
 */
public class MineOrderAdapterOne$ViewHolder$$ViewBinder<T extends MineOrderAdapterOne.ViewHolder> implements ButterKnife.ViewBinder<T> {

	/**
	 * Each view is found first and then cast, in pairs. findRequiredView throws when the id is not
	 * in source, and castView throws when the found view is not the field's type. In both cases
	 * the quoted field description is used in the error message, so a layout and holder that don't
	 * match fail on the first bind.
	 */
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// The reused local only carries each found view into the cast on the next line; its value
		// after the last pair is not used.
		view = finder.findRequiredView(source, R.id.textview_goods_number, "field 'mMerchantNumber'");
		target.mMerchantNumber = finder.castView(view, R.id.textview_goods_number, "field 'mMerchantNumber'");
		view = finder.findRequiredView(source, R.id.delay_receive, "field 'mDelayReceiveView'");
		target.mDelayReceiveView = finder.castView(view, R.id.delay_receive, "field 'mDelayReceiveView'");
		view = finder.findRequiredView(source, R.id.bottom_layout, "field 'mBottomLayout'");
		target.mBottomLayout = finder.castView(view, R.id.bottom_layout, "field 'mBottomLayout'");
		view = finder.findRequiredView(source, R.id.del_order, "field 'mDeletView'");
		target.mDeletView = finder.castView(view, R.id.del_order, "field 'mDeletView'");
		view = finder.findRequiredView(source, R.id.pay_now, "field 'mPayNowView'");
		target.mPayNowView = finder.castView(view, R.id.pay_now, "field 'mPayNowView'");
		view = finder.findRequiredView(source, R.id.confirm_cancel_price, "field 'mConfirmCancelPriceView'");
		target.mConfirmCancelPriceView = finder.castView(view, R.id.confirm_cancel_price, "field 'mConfirmCancelPriceView'");
		view = finder.findRequiredView(source, R.id.imgview_merchant_choose, "field 'mChooseImg'");
		target.mChooseImg = finder.castView(view, R.id.imgview_merchant_choose, "field 'mChooseImg'");
		view = finder.findRequiredView(source, R.id.cancel_product, "field 'mCancelProductView'");
		target.mCancelProductView = finder.castView(view, R.id.cancel_product, "field 'mCancelProductView'");
		view = finder.findRequiredView(source, R.id.listview_goods, "field 'mMerChantList'");
		target.mMerChantList = finder.castView(view, R.id.listview_goods, "field 'mMerChantList'");
		view = finder.findRequiredView(source, R.id.imgview_merchant, "field 'mMerChantImg'");
		target.mMerChantImg = finder.castView(view, R.id.imgview_merchant, "field 'mMerChantImg'");
		view = finder.findRequiredView(source, R.id.order_statu, "field 'morder_statu'");
		target.morder_statu = finder.castView(view, R.id.order_statu, "field 'morder_statu'");
		view = finder.findRequiredView(source, R.id.textview_goods_price, "field 'mMerchantPrice'");
		target.mMerchantPrice = finder.castView(view, R.id.textview_goods_price, "field 'mMerchantPrice'");
		view = finder.findRequiredView(source, R.id.textview_merchant_name, "field 'mMerChantName'");
		target.mMerChantName = finder.castView(view, R.id.textview_merchant_name, "field 'mMerChantName'");
		view = finder.findRequiredView(source, R.id.confirm_receive, "field 'mConfirmReceiveView'");
		target.mConfirmReceiveView = finder.castView(view, R.id.confirm_receive, "field 'mConfirmReceiveView'");
		view = finder.findRequiredView(source, R.id.cancel_price, "field 'mCancelPriceView'");
		target.mCancelPriceView = finder.castView(view, R.id.cancel_price, "field 'mCancelPriceView'");
		view = finder.findRequiredView(source, R.id.cancel_order, "field 'mCancelOrderView'");
		target.mCancelOrderView = finder.castView(view, R.id.cancel_order, "field 'mCancelOrderView'");
		view = finder.findRequiredView(source, R.id.yituihuo, "field 'mYituihuoView'");
		target.mYituihuoView = finder.castView(view, R.id.yituihuo, "field 'mYituihuoView'");
		view = finder.findRequiredView(source, R.id.remind_fahuo, "field 'mRemindfahuoView'");
		target.mRemindfahuoView = finder.castView(view, R.id.remind_fahuo, "field 'mRemindfahuoView'");
	}

	/**
	 * Clears exactly the fields that bind set, so after unbind any access through the holder sees
	 * null rather than an old row's view.
	 */
	@Override public void unbind(T target) {
		target.mMerchantNumber = null;
		target.mDelayReceiveView = null;
		target.mBottomLayout = null;
		target.mDeletView = null;
		target.mPayNowView = null;
		target.mConfirmCancelPriceView = null;
		target.mChooseImg = null;
		target.mCancelProductView = null;
		target.mMerChantList = null;
		target.mMerChantImg = null;
		target.morder_statu = null;
		target.mMerchantPrice = null;
		target.mMerChantName = null;
		target.mConfirmReceiveView = null;
		target.mCancelPriceView = null;
		target.mCancelOrderView = null;
		target.mYituihuoView = null;
		target.mRemindfahuoView = null;
	}
}

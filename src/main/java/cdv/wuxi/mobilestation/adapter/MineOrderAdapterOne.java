/*
 * Shows one list row per merchant order and turns that order's order_tag into a set of visible
 * action buttons. The constructor and refresh both build one MineOrderAdapterTwo per order,
 * indexed in step with ordersList, and getView uses that index to attach the goods list and size
 * it to full height. Most buttons send GbApi.orderOperation with an action keyword. On status "1"
 * they ask the MineOrderUI to reload its orders; the refund buttons open RefundUI and pay opens
 * WebActivity instead. The check mark writes into the activity's selectedMerchantCount and
 * CheckedStatus and then posts an EventBus change event.
 */
package cdv.wuxi.mobilestation.adapter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import cdv.wuxi.mobilestation.MyApplication;
import cdv.wuxi.mobilestation.R;
import cdv.wuxi.mobilestation.api.Abs;
import cdv.wuxi.mobilestation.api.AbsObject;
import cdv.wuxi.mobilestation.api.GbApi;
import cdv.wuxi.mobilestation.data.MineOrderResult;
import cdv.wuxi.mobilestation.data.PayModel;
import cdv.wuxi.mobilestation.ui.MineOrderUI;
import cdv.wuxi.mobilestation.ui.RefundUI;
import cdv.wuxi.mobilestation.ui.WebActivity;
import cdv.wuxi.mobilestation.util.Preference;
import cdv.wuxi.mobilestation.view.LoadingDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 我的订单商家列表
 */
public class MineOrderAdapterOne extends BaseAdapter {

	/**
	 * The activity is used both as the Android context and as the owner of the selection state and
	 * the loadOrders reload that the row actions call back into.
	 */
	private MineOrderUI mContext;
	/**
	 * Replaced by reference in the constructor and in refresh, so the caller's list is what the
	 * rows read at bind time and at click time.
	 */
	private List<MineOrderResult> ordersList = new ArrayList<MineOrderResult>();
	/**
	 * One goods adapter per order, at the same index as in ordersList; getView reads
	 * adapters.get(position), so this list must be at least as long as ordersList.
	 */
	private List<MineOrderAdapterTwo> adapters = new ArrayList<MineOrderAdapterTwo>();
	/**
	 * Stays null until getPreference first creates it.
	 */
	private Preference mPreference;
	/**
	 * A single loading dialog for all rows. Each request shows it before the call, and both the
	 * success and failure callbacks dismiss it.
	 */
	private LoadingDialog mDialog;

	/**
	 * Builds one MineOrderAdapterTwo per order up front, so getView only attaches an existing
	 * goods adapter instead of creating one on every bind. An empty list gives an empty adapter.
	 * orders is kept by reference, so later changes to that list show up here.
	 */
	public MineOrderAdapterOne(MineOrderUI context,
			List<MineOrderResult> orders) {
		mContext = context;
		ordersList = orders;
		mDialog = new LoadingDialog(context);
		// The loop dereferences orders, so a null list throws here; each order's goods list goes
		// to its own MineOrderAdapterTwo.
		for (MineOrderResult order : orders) {
			MineOrderAdapterTwo adapterTwo = new MineOrderAdapterTwo(context,
					order, order.getGoods());
			adapters.add(adapterTwo);
		}
	}
	/**
	 * Swaps in a new order list and rebuilds the goods adapters from it. notifyDataSetChanged then
	 * makes the list call getView again for visible rows.
	 */
	public void refresh(List<MineOrderResult> orders) {
		ordersList = orders;
		// Clearing first keeps the index alignment. Without it, the old adapters would stay at the
		// low indices, and row 0 would show the previous list's goods.
		adapters.clear();
		for (MineOrderResult order : orders) {
			MineOrderAdapterTwo adapterTwo = new MineOrderAdapterTwo(mContext,
					order, order.getGoods());
			adapters.add(adapterTwo);
		}
		notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		// The count comes from ordersList alone, and getView uses the same position on adapters.
		// Both lists are filled one entry per order, so they have the same length.
		return ordersList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the order model itself; a position outside the list throws
		// IndexOutOfBoundsException.
		return ordersList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position is the id, so ids are not stable when refresh reorders or removes orders.
		return position;
	}
	/**
	 * Fills the row from the order at position, attaches that order's goods adapter, and chooses
	 * the buttons from order_tag. It then sets fresh click listeners on every button and the check
	 * mark, so a recycled row never keeps actions from the order it showed before.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// A new row is inflated only when there is no recycled view; its holder is stored as the
		// tag so later binds skip the view lookups.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.listitem_mine_order_one, null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// The Java switch on this String throws NullPointerException if order_tag is null, so
		// every order needs a tag. The visible status text below comes from order_des, a separate
		// field.
		String statu = ordersList.get(position).getOrder_tag();
		viewHolder.mMerChantName.setText(ordersList.get(position)
				.getBusiness_name());
		// For example, a goods_amount of 3 gives "当前合计商品3件" and a money_paid of 25.00 gives
		// "商品总价￥:25.00元"; the values are concatenated as returned, with no formatting.
		viewHolder.mMerchantNumber.setText("当前合计商品"
				+ ordersList.get(position).getGoods_amount() + "件");
		viewHolder.mMerchantPrice.setText("商品总价￥:"
				+ ordersList.get(position).getMoney_paid() + "元");
		viewHolder.morder_statu.setText(ordersList.get(position)
				.getOrder_des());
		// The goods list is nested inside this row. After its adapter is set, its height is fixed
		// to the total height of all its items so every item shows. It is then disabled so the
		// nested list itself does not respond to touches.
		viewHolder.mMerChantList.setAdapter(adapters.get(position));
		setListViewHeightBasedOnChildren(viewHolder.mMerChantList);
		viewHolder.mMerChantList.setEnabled(false);
		// A recycled row shows this order's own mark, not the one it showed before.
		viewHolder.mChooseImg.setBackgroundResource(ordersList.get(position).isChecked
				? R.drawable.cart_select : R.drawable.cart_normal);
		// Every listed tag sets all eleven views explicitly, because a recycled row keeps the
		// visibility from its last bind. Tag 0001 shows pay and cancel order. Tags 0002, 0005 and
		// 0009 show delete. 0003 shows remind, and 0004 shows return product plus confirm receive.
		// 0008 shows confirm refund received, and 0010 shows the yituihuo button. 0013 and 0014
		// show cancel price. 0006, 0007, 0011 and 0012 hide the whole bottom bar.
		switch (statu) {
		case "0001":
			viewHolder.mBottomLayout.setVisibility(View.VISIBLE);
			viewHolder.mPayNowView.setVisibility(View.VISIBLE);
			viewHolder.mCancelOrderView.setVisibility(View.VISIBLE);
			viewHolder.mCancelProductView.setVisibility(View.GONE);
			viewHolder.mCancelPriceView.setVisibility(View.GONE);
			viewHolder.mDelayReceiveView.setVisibility(View.GONE);
			viewHolder.mConfirmReceiveView.setVisibility(View.GONE);
			viewHolder.mConfirmCancelPriceView.setVisibility(View.GONE);
			viewHolder.mDeletView.setVisibility(View.GONE);
			viewHolder.mRemindfahuoView.setVisibility(View.GONE);
			viewHolder.mYituihuoView.setVisibility(View.GONE);
			break;
		case "0002":
			viewHolder.mBottomLayout.setVisibility(View.VISIBLE);
			viewHolder.mPayNowView.setVisibility(View.GONE);
			viewHolder.mCancelOrderView.setVisibility(View.GONE);
			viewHolder.mCancelProductView.setVisibility(View.GONE);
			viewHolder.mCancelPriceView.setVisibility(View.GONE);
			viewHolder.mDelayReceiveView.setVisibility(View.GONE);
			viewHolder.mConfirmReceiveView.setVisibility(View.GONE);
			viewHolder.mConfirmCancelPriceView.setVisibility(View.GONE);
			viewHolder.mDeletView.setVisibility(View.VISIBLE);
			viewHolder.mRemindfahuoView.setVisibility(View.GONE);
			viewHolder.mYituihuoView.setVisibility(View.GONE);
			break;
		case "0003":
			viewHolder.mBottomLayout.setVisibility(View.VISIBLE);
			viewHolder.mPayNowView.setVisibility(View.GONE);
			viewHolder.mCancelOrderView.setVisibility(View.GONE);
			viewHolder.mCancelProductView.setVisibility(View.GONE);
			viewHolder.mCancelPriceView.setVisibility(View.GONE);
			viewHolder.mDelayReceiveView.setVisibility(View.GONE);
			viewHolder.mConfirmReceiveView.setVisibility(View.GONE);
			viewHolder.mConfirmCancelPriceView.setVisibility(View.GONE);
			viewHolder.mDeletView.setVisibility(View.GONE);
			viewHolder.mRemindfahuoView.setVisibility(View.VISIBLE);
			viewHolder.mYituihuoView.setVisibility(View.GONE);
			break;
		case "0004":
			viewHolder.mBottomLayout.setVisibility(View.VISIBLE);
			viewHolder.mPayNowView.setVisibility(View.GONE);
			viewHolder.mCancelOrderView.setVisibility(View.GONE);
			viewHolder.mCancelProductView.setVisibility(View.VISIBLE);
			viewHolder.mCancelPriceView.setVisibility(View.GONE);
			viewHolder.mDelayReceiveView.setVisibility(View.GONE);
			viewHolder.mConfirmReceiveView.setVisibility(View.VISIBLE);
			viewHolder.mConfirmCancelPriceView.setVisibility(View.GONE);
			viewHolder.mDeletView.setVisibility(View.GONE);
			viewHolder.mRemindfahuoView.setVisibility(View.GONE);
			viewHolder.mYituihuoView.setVisibility(View.GONE);
			break;
		case "0005":
			viewHolder.mBottomLayout.setVisibility(View.VISIBLE);
			viewHolder.mPayNowView.setVisibility(View.GONE);
			viewHolder.mCancelOrderView.setVisibility(View.GONE);
			viewHolder.mCancelProductView.setVisibility(View.GONE);
			viewHolder.mCancelPriceView.setVisibility(View.GONE);
			viewHolder.mDelayReceiveView.setVisibility(View.GONE);
			viewHolder.mConfirmReceiveView.setVisibility(View.GONE);
			viewHolder.mConfirmCancelPriceView.setVisibility(View.GONE);
			viewHolder.mDeletView.setVisibility(View.VISIBLE);
			viewHolder.mRemindfahuoView.setVisibility(View.GONE);
			viewHolder.mYituihuoView.setVisibility(View.GONE);
			break;
		case "0006":
			viewHolder.mBottomLayout.setVisibility(View.GONE);
			viewHolder.mPayNowView.setVisibility(View.GONE);
			viewHolder.mCancelOrderView.setVisibility(View.GONE);
			viewHolder.mCancelProductView.setVisibility(View.GONE);
			viewHolder.mCancelPriceView.setVisibility(View.GONE);
			viewHolder.mDelayReceiveView.setVisibility(View.GONE);
			viewHolder.mConfirmReceiveView.setVisibility(View.GONE);
			viewHolder.mConfirmCancelPriceView.setVisibility(View.GONE);
			viewHolder.mDeletView.setVisibility(View.GONE);
			viewHolder.mRemindfahuoView.setVisibility(View.GONE);
			viewHolder.mYituihuoView.setVisibility(View.GONE);
			break;
		case "0007":
			viewHolder.mBottomLayout.setVisibility(View.GONE);
			viewHolder.mPayNowView.setVisibility(View.GONE);
			viewHolder.mCancelOrderView.setVisibility(View.GONE);
			viewHolder.mCancelProductView.setVisibility(View.GONE);
			viewHolder.mCancelPriceView.setVisibility(View.GONE);
			viewHolder.mDelayReceiveView.setVisibility(View.GONE);
			viewHolder.mConfirmReceiveView.setVisibility(View.GONE);
			viewHolder.mConfirmCancelPriceView.setVisibility(View.GONE);
			viewHolder.mDeletView.setVisibility(View.GONE);
			viewHolder.mRemindfahuoView.setVisibility(View.GONE);
			viewHolder.mYituihuoView.setVisibility(View.GONE);
			break;
		case "0008":
			viewHolder.mBottomLayout.setVisibility(View.VISIBLE);
			viewHolder.mPayNowView.setVisibility(View.GONE);
			viewHolder.mCancelOrderView.setVisibility(View.GONE);
			viewHolder.mCancelProductView.setVisibility(View.GONE);
			viewHolder.mCancelPriceView.setVisibility(View.GONE);
			viewHolder.mDelayReceiveView.setVisibility(View.GONE);
			viewHolder.mConfirmReceiveView.setVisibility(View.GONE);
			viewHolder.mConfirmCancelPriceView.setVisibility(View.VISIBLE);
			viewHolder.mDeletView.setVisibility(View.GONE);
			viewHolder.mRemindfahuoView.setVisibility(View.GONE);
			viewHolder.mYituihuoView.setVisibility(View.GONE);
			break;
		case "0009":
			viewHolder.mBottomLayout.setVisibility(View.VISIBLE);
			viewHolder.mPayNowView.setVisibility(View.GONE);
			viewHolder.mCancelOrderView.setVisibility(View.GONE);
			viewHolder.mCancelProductView.setVisibility(View.GONE);
			viewHolder.mCancelPriceView.setVisibility(View.GONE);
			viewHolder.mDelayReceiveView.setVisibility(View.GONE);
			viewHolder.mConfirmReceiveView.setVisibility(View.GONE);
			viewHolder.mConfirmCancelPriceView.setVisibility(View.GONE);
			viewHolder.mDeletView.setVisibility(View.VISIBLE);
			viewHolder.mRemindfahuoView.setVisibility(View.GONE);
			viewHolder.mYituihuoView.setVisibility(View.GONE);
			break;
		case "0010":
			viewHolder.mBottomLayout.setVisibility(View.VISIBLE);
			viewHolder.mPayNowView.setVisibility(View.GONE);
			viewHolder.mCancelOrderView.setVisibility(View.GONE);
			viewHolder.mCancelProductView.setVisibility(View.GONE);
			viewHolder.mCancelPriceView.setVisibility(View.GONE);
			viewHolder.mDelayReceiveView.setVisibility(View.GONE);
			viewHolder.mConfirmReceiveView.setVisibility(View.GONE);
			viewHolder.mConfirmCancelPriceView.setVisibility(View.GONE);
			viewHolder.mDeletView.setVisibility(View.GONE);
			viewHolder.mRemindfahuoView.setVisibility(View.GONE);
			viewHolder.mYituihuoView.setVisibility(View.VISIBLE);
			break;
		case "0011":
			viewHolder.mBottomLayout.setVisibility(View.GONE);
			viewHolder.mPayNowView.setVisibility(View.GONE);
			viewHolder.mCancelOrderView.setVisibility(View.GONE);
			viewHolder.mCancelProductView.setVisibility(View.GONE);
			viewHolder.mCancelPriceView.setVisibility(View.GONE);
			viewHolder.mDelayReceiveView.setVisibility(View.GONE);
			viewHolder.mConfirmReceiveView.setVisibility(View.GONE);
			viewHolder.mConfirmCancelPriceView.setVisibility(View.GONE);
			viewHolder.mDeletView.setVisibility(View.GONE);
			viewHolder.mRemindfahuoView.setVisibility(View.GONE);
			viewHolder.mYituihuoView.setVisibility(View.GONE);
			break;
		case "0012":
			viewHolder.mBottomLayout.setVisibility(View.GONE);
			viewHolder.mPayNowView.setVisibility(View.GONE);
			viewHolder.mCancelOrderView.setVisibility(View.GONE);
			viewHolder.mCancelProductView.setVisibility(View.GONE);
			viewHolder.mCancelPriceView.setVisibility(View.GONE);
			viewHolder.mDelayReceiveView.setVisibility(View.GONE);
			viewHolder.mConfirmReceiveView.setVisibility(View.GONE);
			viewHolder.mConfirmCancelPriceView.setVisibility(View.GONE);
			viewHolder.mDeletView.setVisibility(View.GONE);
			viewHolder.mRemindfahuoView.setVisibility(View.GONE);
			viewHolder.mYituihuoView.setVisibility(View.GONE);
			break;
		case "0013":
			viewHolder.mBottomLayout.setVisibility(View.VISIBLE);
			viewHolder.mPayNowView.setVisibility(View.GONE);
			viewHolder.mCancelOrderView.setVisibility(View.GONE);
			viewHolder.mCancelProductView.setVisibility(View.GONE);
			viewHolder.mCancelPriceView.setVisibility(View.VISIBLE);
			viewHolder.mDelayReceiveView.setVisibility(View.GONE);
			viewHolder.mConfirmReceiveView.setVisibility(View.GONE);
			viewHolder.mConfirmCancelPriceView.setVisibility(View.GONE);
			viewHolder.mDeletView.setVisibility(View.GONE);
			viewHolder.mRemindfahuoView.setVisibility(View.GONE);
			viewHolder.mYituihuoView.setVisibility(View.GONE);
			break;
		case "0014":
			viewHolder.mBottomLayout.setVisibility(View.VISIBLE);
			viewHolder.mPayNowView.setVisibility(View.GONE);
			viewHolder.mCancelOrderView.setVisibility(View.GONE);
			viewHolder.mCancelProductView.setVisibility(View.GONE);
			viewHolder.mCancelPriceView.setVisibility(View.VISIBLE);
			viewHolder.mDelayReceiveView.setVisibility(View.GONE);
			viewHolder.mConfirmReceiveView.setVisibility(View.GONE);
			viewHolder.mConfirmCancelPriceView.setVisibility(View.GONE);
			viewHolder.mDeletView.setVisibility(View.GONE);
			viewHolder.mRemindfahuoView.setVisibility(View.GONE);
			viewHolder.mYituihuoView.setVisibility(View.GONE);
			break;
		// Any other tag, including an empty one, only hides the bottom bar; the buttons' own
		// visibility is left as the previous bind set it.
		default:
			viewHolder.mBottomLayout.setVisibility(View.GONE);
			break;
		}
		// The handlers read ordersList.get(position) when clicked, not when bound. They act on
		// whatever order sits at that index in the current list at click time.
		viewHolder.mDelayReceiveView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				new AlertDialog.Builder(mContext)
						.setTitle("提示")
						.setMessage("确定延迟收货吗？")
						.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										mDialog.show();
										// The arguments are the signed-in user's uid, the order
										// number, the action keyword and an empty note. All the
										// confirm-dialog actions below use the same call with a
										// different keyword.
										GbApi.getGbApi().orderOperation(
												MyApplication.getSignedInUser().uid,
												ordersList.get(position)
														.getOrder_sn(),
												"delay", "",
												new Callback<Abs>() {

													@Override
													public void failure(
															RetrofitError arg0) {
														mDialog.dismiss();
														Toast.makeText(mContext,
																"网络异常",
																Toast.LENGTH_LONG).show();
													}

													@Override
													public void success(
															Abs abs,
															Response arg1) {
														// Only a status of exactly "1" counts as success;
														// any other status shows the server's msg and leaves
														// the list as it is.
														if (abs.status
																.equals("1")) {
															Toast.makeText(
																	mContext,
																	"申请延迟收货成功。",
																	Toast.LENGTH_LONG).show();
															// Asks the activity to reload its orders so this row
															// shows the order's new state.
															mContext.loadOrders();
														} else {
															Toast.makeText(
																	mContext,
																	abs.msg,
																	Toast.LENGTH_LONG).show();
														}
														mDialog.dismiss();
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
		});
		// This action is sent as soon as the button is tapped, with no confirmation dialog. It is
		// also the only one that passes a non-empty note.
		viewHolder.mConfirmCancelPriceView
				.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						mDialog.show();
						GbApi.getGbApi().orderOperation(
								MyApplication.getSignedInUser().uid,
								ordersList.get(position).getOrder_sn(),
								"refundok", "确认已收款", new Callback<Abs>() {

									@Override
									public void failure(RetrofitError arg0) {
										mDialog.dismiss();
										Toast.makeText(mContext, "网络异常", Toast.LENGTH_LONG)
												.show();
									}

									@Override
									public void success(Abs abs, Response arg1) {
										if (abs.status.equals("1")) {
											Toast.makeText(
													mContext,
													"操作完成",
													Toast.LENGTH_LONG).show();
											mContext.loadOrders();
										} else {
											Toast.makeText(mContext, abs.msg,
													Toast.LENGTH_LONG).show();
										}
										mDialog.dismiss();
									}
								});
					}
				});
		// Refund and return share RefundUI and differ only in the msg text. The extras are put
		// under the keys exactly as spelled here, including "orlder_id", so the receiver must read
		// them with that spelling.
		viewHolder.mCancelPriceView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				String msg = "确认退款";
				Intent it = new Intent(mContext, RefundUI.class);
				it.putExtra("orlder_id", ordersList.get(position).getOrder_sn());
				it.putExtra("msg", msg);
				mContext.startActivity(it);
			}
		});
		viewHolder.mCancelProductView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				String msg = "确认退货";
				Intent it = new Intent(mContext, RefundUI.class);
				it.putExtra("orlder_id", ordersList.get(position).getOrder_sn());
				it.putExtra("msg", msg);
				mContext.startActivity(it);
			}
		});
		// Cancels the order through the "cancel" keyword after the user confirms; success reloads
		// the list, like the other actions.
		viewHolder.mCancelOrderView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				new AlertDialog.Builder(mContext)
						.setTitle("提示")
						.setMessage("确定撤销订单吗？")
						.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										mDialog.show();
										GbApi.getGbApi().orderOperation(
												MyApplication.getSignedInUser().uid,
												ordersList.get(position)
														.getOrder_sn(),
												"cancel", "", new Callback<Abs>() {

													@Override
													public void failure(
															RetrofitError arg0) {
														mDialog.dismiss();
														Toast.makeText(mContext,
																"网络异常",
																Toast.LENGTH_LONG).show();
													}

													@Override
													public void success(
															Abs abs,
															Response arg1) {
														if (abs.status
																.equals("1")) {
															Toast.makeText(
																	mContext,
																	"撤销订单成功",
																	Toast.LENGTH_LONG).show();
															mContext.loadOrders();
														} else {
															Toast.makeText(
																	mContext,
																	abs.msg,
																	Toast.LENGTH_LONG).show();
														}
														mDialog.dismiss();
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
		});

		// Deletes the order through the "del" keyword after confirmation. On success it also sets
		// the activity's isDeleteFlag.
		viewHolder.mDeletView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				new AlertDialog.Builder(mContext)
						.setTitle("提示")
						.setMessage("确定删除订单吗？")
						.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										mDialog.show();
										GbApi.getGbApi().orderOperation(
												MyApplication.getSignedInUser().uid,
												ordersList.get(position)
														.getOrder_sn(), "del",
												"", new Callback<Abs>() {

													@Override
													public void failure(
															RetrofitError arg0) {
														mDialog.dismiss();
														Toast.makeText(mContext,
																"网络异常",
																Toast.LENGTH_LONG).show();
													}

													@Override
													public void success(
															Abs abs,
															Response arg1) {
														if (abs.status
																.equals("1")) {
															Toast.makeText(
																	mContext,
																	"删除订单成功",
																	Toast.LENGTH_LONG).show();
															// The flag is set before loadOrders so the reload
															// runs with it already true.
															mContext.isDeleteFlag = true;
															mContext.loadOrders();
														} else {
															Toast.makeText(
																	mContext,
																	abs.msg,
																	Toast.LENGTH_LONG).show();
														}
														mDialog.dismiss();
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
		});

		// Sends "confirm" after confirmation; success reloads the list so the order's new tag
		// picks its buttons.
		viewHolder.mConfirmReceiveView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				new AlertDialog.Builder(mContext)
						.setTitle("提示")
						.setMessage("确定收货吗？")
						.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										mDialog.show();
										GbApi.getGbApi().orderOperation(
												MyApplication.getSignedInUser().uid,
												ordersList.get(position)
														.getOrder_sn(),
												"confirm", "",
												new Callback<Abs>() {

													@Override
													public void success(
															Abs abs,
															Response arg1) {
														if (abs.status
																.equals("1")) {
															Toast.makeText(
																	mContext,
																	"确认收货成功，该笔订单交易完成。",
																	Toast.LENGTH_LONG).show();
															mContext.loadOrders();
														} else {
															Toast.makeText(
																	mContext,
																	abs.msg,
																	Toast.LENGTH_LONG).show();
														}
														mDialog.dismiss();
													}

													@Override
													public void failure(
															RetrofitError arg0) {
														mDialog.dismiss();
														Toast.makeText(mContext,
																"网络异常",
																Toast.LENGTH_LONG).show();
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
		});
		// Sends "return" after confirmation. Unlike the other actions, success shows no toast and
		// only reloads the list.
		viewHolder.mYituihuoView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				new AlertDialog.Builder(mContext)
						.setTitle("提示")
						.setMessage("确定已经退货了吗？")
						.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										mDialog.show();
										GbApi.getGbApi().orderOperation(
												MyApplication.getSignedInUser().uid,
												ordersList.get(position)
														.getOrder_sn(),
												"return", "",
												new Callback<Abs>() {

													@Override
													public void failure(
															RetrofitError arg0) {
														mDialog.dismiss();
														Toast.makeText(mContext,
																"网络异常",
																Toast.LENGTH_LONG).show();
													}

													@Override
													public void success(
															Abs abs,
															Response arg1) {
														if (abs.status
																.equals("1")) {
															mContext.loadOrders();
														} else {
															Toast.makeText(
																	mContext,
																	abs.msg,
																	Toast.LENGTH_LONG).show();
														}
														mDialog.dismiss();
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
		});
		// Sends "remind" after confirmation; success shows a toast and reloads the list.
		viewHolder.mRemindfahuoView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				new AlertDialog.Builder(mContext)
						.setTitle("催货")
						.setMessage("快点发货啊！")
						.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										mDialog.show();
										GbApi.getGbApi().orderOperation(
												MyApplication.getSignedInUser().uid,
												ordersList.get(position)
														.getOrder_sn(),
												"remind", "",
												new Callback<Abs>() {

													@Override
													public void failure(
															RetrofitError arg0) {
														mDialog.dismiss();
														Toast.makeText(mContext,
																"网络异常",
																Toast.LENGTH_LONG).show();
													}

													@Override
													public void success(
															Abs abs,
															Response arg1) {
														if (abs.status
																.equals("1")) {
															Toast.makeText(
																	mContext,
																	"催货成功，静等发货",
																	Toast.LENGTH_LONG).show();
															mContext.loadOrders();
														} else {
															Toast.makeText(
																	mContext,
																	abs.msg,
																	Toast.LENGTH_LONG).show();
														}
														mDialog.dismiss();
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
		});

		// Asks the server for payment data, then opens it in WebActivity. This call uses gotoPay
		// rather than orderOperation, and the result carries a PayModel.
		viewHolder.mPayNowView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mDialog.show();
				GbApi.getGbApi().gotoPay(
						MyApplication.getSignedInUser().uid,
						ordersList.get(position).getOrder_sn(),
						new Callback<AbsObject<PayModel>>() {

							@Override
							public void success(AbsObject<PayModel> result,
									Response arg1) {

								// A status other than "1" only dismisses the dialog, with no
								// message to the user.
								if (result.status.equals("1")) {
									Intent intent = new Intent(mContext,
											WebActivity.class);
									// The extra keys are passed as written, and the page URL is
									// getUrl() and getParam() joined with no separator. The url
									// part must therefore already end where the parameters begin.
									intent.putExtra("key:cntent_name", "支付宝");
									intent.putExtra("key:load_url", result.data
											.getUrl() + result.data.getParam());
									mContext.startActivity(intent);
								}
								mDialog.dismiss();
							}

							@Override
							public void failure(RetrofitError arg0) {
								System.out.println("1");
								mDialog.dismiss();
								Toast.makeText(mContext, "网络异常",
										Toast.LENGTH_LONG).show();
							}
						});
			}
		});

		// Toggles this order's selection. It flips isChecked, moves the activity's
		// selectedMerchantCount by one, adds or removes the order number in CheckedStatus, and
		// swaps the image. For example, with two orders checked, tapping a checked row leaves a
		// count of 1 and removes that order's number.
		viewHolder.mChooseImg.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (ordersList.get(position).isChecked) {
					ordersList.get(position).isChecked = false;
					mContext.selectedMerchantCount--;
					mContext.CheckedStatus.remove(ordersList.get(position)
							.getOrder_sn());
					viewHolder.mChooseImg
							.setBackgroundResource(R.drawable.cart_normal);
				} else {
					ordersList.get(position).isChecked = true;
					mContext.selectedMerchantCount++;
					mContext.CheckedStatus.add(ordersList.get(position)
							.getOrder_sn());
					viewHolder.mChooseImg
							.setBackgroundResource(R.drawable.cart_select);
				}
				// Posted after the counts and the set are updated, so subscribers that react to
				// "mineorderUIchanged" read the new selection.
				EventBus.getDefault().post(
						new Preference.ChangeEvent("mineorderUIchanged"));
			}
		});
		return convertView;
	}

	/**
	 * One holder per inflated row, kept in the row's tag. Its fields are filled by the binder from
	 * the views in that row.
	 */
	class ViewHolder {
		@Bind(R.id.listview_goods)
		ListView mMerChantList;
		@Bind(R.id.imgview_merchant_choose)
		ImageView mChooseImg;
		@Bind(R.id.imgview_merchant)
		ImageView mMerChantImg;
		@Bind(R.id.order_statu)
		TextView morder_statu;
		@Bind(R.id.textview_merchant_name)
		TextView mMerChantName;
		@Bind(R.id.textview_goods_number)
		TextView mMerchantNumber;
		@Bind(R.id.textview_goods_price)
		TextView mMerchantPrice;
		@Bind(R.id.pay_now)
		Button mPayNowView;
		@Bind(R.id.del_order)
		Button mDeletView;
		@Bind(R.id.cancel_order)
		Button mCancelOrderView;
		@Bind(R.id.bottom_layout)
		LinearLayout mBottomLayout;
		@Bind(R.id.cancel_price)
		Button mCancelPriceView;
		@Bind(R.id.confirm_cancel_price)
		Button mConfirmCancelPriceView;
		@Bind(R.id.cancel_product)
		Button mCancelProductView;
		@Bind(R.id.delay_receive)
		Button mDelayReceiveView;
		@Bind(R.id.confirm_receive)
		Button mConfirmReceiveView;
		@Bind(R.id.remind_fahuo)
		Button mRemindfahuoView;
		@Bind(R.id.yituihuo)
		Button mYituihuoView;

		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}

	/**
	 * Makes a nested ListView as tall as all its items, so the outer row can show it without inner
	 * scrolling. It renders every item through the adapter and measures each with a 0 spec, which
	 * is MeasureSpec.UNSPECIFIED. It then sums the heights and adds one divider between each pair
	 * of items. For example, 3 items of 100 px with a 2 px divider give 300 + 2 × 2 = 304 px.
	 */
	private void setListViewHeightBasedOnChildren(ListView listView) {
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
			return;
		}
		int totalHeight = 0;
		for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
			// A null convertView makes the adapter build a fresh view for each item, which is only
			// used for measuring and then dropped.
			View listItem = listAdapter.getView(i, null, listView);
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight
				+ (listView.getDividerHeight() * (listAdapter.getCount() - 1));
		listView.setLayoutParams(params);
	}

	/**
	 * Creates the Preference on first call and returns the same instance afterwards.
	 */
	public Preference getPreference() {
		if (mPreference == null) {
			mPreference = Preference.newInstance(mContext);
		}
		return mPreference;
	}

}

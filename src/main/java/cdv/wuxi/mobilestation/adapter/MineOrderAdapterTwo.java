/*
 * Feeds a ListView one row per OrderGoods, filling the name, price and count text views of
 * listitem_mine_order_goods from the list it was given; MineOrderDetailAdapter reuses the same
 * rows for the detail screen.
 */
package cdv.wuxi.mobilestation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cdv.wuxi.mobilestation.R;
import cdv.wuxi.mobilestation.data.MineOrderResult;
import cdv.wuxi.mobilestation.data.OrderGoods;
import cdv.wuxi.mobilestation.ui.MineOrderUI;

import java.util.List;

/**
 * 我的订单商品列表: one order's goods rows (name, price, number).
 */
public class MineOrderAdapterTwo extends BaseAdapter {

	private Context mContext;
	private List<OrderGoods> goodsList;

	public MineOrderAdapterTwo(MineOrderUI context, MineOrderResult order,
			List<OrderGoods> goods) {
		this(context, goods);
	}

	/**
	 * The list is kept by reference, not copied, so its size and order are what getCount and
	 * getView see, and it must not be null because getCount calls size on it.
	 */
	protected MineOrderAdapterTwo(Context context, List<OrderGoods> goods) {
		mContext = context;
		goodsList = goods;
	}

	@Override
	public int getCount() {
		return goodsList.size();
	}

	@Override
	public Object getItem(int position) {
		return goodsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as it is and only its texts are replaced; a new one is inflated
		// without attaching, since ListView adds it itself.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.listitem_mine_order_goods, parent, false);
		}
		// Texts are built by plain concatenation: goods_price "12.50" and goods_number "2" show as
		// "￥:12.50" and "x2".
		OrderGoods goods = goodsList.get(position);
		((TextView) convertView.findViewById(R.id.textview_goods_name))
				.setText(goods.goods_name);
		((TextView) convertView.findViewById(R.id.textview_goods_unit_price))
				.setText("￥:" + goods.goods_price);
		((TextView) convertView.findViewById(R.id.textview_goods_count))
				.setText("x" + goods.goods_number);
		return convertView;
	}
}

/*
 * Shows the goods of one order's detail in the rows MineOrderAdapterTwo draws, taking model.goods
 * once when built.
 */
package cdv.wuxi.mobilestation.adapter;

import cdv.wuxi.mobilestation.data.MineOrderDetailedModel;
import cdv.wuxi.mobilestation.ui.MineOrderDetailUI;

/**
 * 订单详情商品列表: the order's goods rows, as in the my orders list.
 */
public class MineOrderDetailAdapter extends MineOrderAdapterTwo {

	public MineOrderDetailAdapter(MineOrderDetailUI context,
			MineOrderDetailedModel model) {
		// model must be non-null and is read only here, so replacing model.goods later is not seen
		// by the adapter.
		super(context, model.goods);
	}
}

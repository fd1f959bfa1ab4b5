/*
 * One order row as decoded from GbApi.getOrderList, read only through getters, plus the isChecked
 * flag that the list screen sets.
 */
package cdv.wuxi.mobilestation.data;

import java.util.List;

/**
 * One order in the my orders list.
 */
public class MineOrderResult {

    /**
     * order_sn is the key the screens pass around: MineOrderUI sends it to the detail screen and
     * stores it in CheckedStatus to keep the selection.
     */
    private String order_sn;
    private String order_tag;
    private String order_des;
    private String business_name;
    private String goods_amount;
    private String money_paid;
    private List<OrderGoods> goods;

    /**
     * The user's selection on the list screen; the server never sends it.
     */
    public boolean isChecked;

    public String getOrder_sn() {
        return order_sn;
    }

    public String getOrder_tag() {
        return order_tag;
    }

    public String getOrder_des() {
        return order_des;
    }

    public String getBusiness_name() {
        return business_name;
    }

    public String getGoods_amount() {
        return goods_amount;
    }

    public String getMoney_paid() {
        return money_paid;
    }

    public List<OrderGoods> getGoods() {
        return goods;
    }
}

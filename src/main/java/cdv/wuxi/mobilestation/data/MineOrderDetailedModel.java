/*
 * Holds the decoded reply of GbApi.getOrderDetail: main_msg carries the order's texts, and goods
 * feeds MineOrderDetailAdapter.
 */
package cdv.wuxi.mobilestation.data;

import java.util.List;

/**
 * One order's detail: the order itself in main_msg and its goods.
 */
public class MineOrderDetailedModel {

    public MainMsg main_msg;

    public List<OrderGoods> goods;

    /**
     * Every field is a String filled from the key of the same name, so money_paid such as "25.00"
     * is shown as sent, not parsed as a number.
     */
    public static class MainMsg {
        public String buyer_name;
        public String buyer_tel;
        public String buyer_address;
        public String business_name;
        public String business_tel;
        public String order_des;
        public String order_sn;
        public String order_tag;
        public String add_time;
        public String money_paid;
        public String des_name;
        public String shipping_name;
        public String des_content;
        public String invoice_number;
        public String delivery_str;
        public String delivery_time;
    }
}

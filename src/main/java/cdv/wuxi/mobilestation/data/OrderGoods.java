/*
 * One goods line as decoded from the server; all three values are strings that MineOrderAdapterTwo
 * shows with a prefix.
 */
package cdv.wuxi.mobilestation.data;

/**
 * One goods line of an order, in the list and in the detail.
 */
public class OrderGoods {

    public String goods_name;

    public String goods_price;

    public String goods_number;
}

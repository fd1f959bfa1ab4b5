/*
 * Decoded from GbApi.gotoPay; the caller appends param to url, so "…/pay?" and "order_sn=S1" give
 * "…/pay?order_sn=S1".
 */
package cdv.wuxi.mobilestation.data;

/**
 * Where an order is paid: the page's url, and the param that is appended to it.
 */
public class PayModel {

    private String url;
    private String param;

    public String getUrl() {
        return url;
    }

    public String getParam() {
        return param;
    }
}

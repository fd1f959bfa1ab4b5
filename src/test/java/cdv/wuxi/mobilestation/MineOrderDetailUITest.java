/*
 * Drives MineOrderDetailUI the way a user reaches it. The detail reply is given with answer, the
 * list screen is started, its first row is tapped, and the Intent the list started is used to
 * build the detail. Each test then checks what the screen shows for an order_tag, or taps one
 * action button and checks the form fields sent to /order/operation, the toast, and whether the
 * screen closed. Replies, sent fields and waiting all go through OrderServerTest.
 */
package cdv.wuxi.mobilestation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cdv.wuxi.mobilestation.ui.MineOrderDetailUI;
import cdv.wuxi.mobilestation.ui.MineOrderUI;
import cdv.wuxi.mobilestation.ui.WebActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The order detail screen, opened from the list, and its actions (jobs 2 to 11).
 */
public class MineOrderDetailUITest extends OrderServerTest {

    /** Fields that the detail shows as the server sends them, each valued with its own name. */
    private static final String[] SHOWN = {"buyer_name", "buyer_tel", "buyer_address",
            "business_name", "business_tel", "order_des", "add_time", "des_name", "shipping_name",
            "des_content", "invoice_number", "delivery_str", "delivery_time"};
    /**
     * Parallel to SHOWN: VIEWS[i] is the view expected to read SHOWN[i], so both arrays must keep
     * the same 13 entries in the same order.
     */
    private static final int[] VIEWS = {R.id.mine_order_detailed_consignee,
            R.id.mine_order_detailed_phone, R.id.mine_order_detailed_consignee_address,
            R.id.mine_order_detailed_seller, R.id.mine_order_detailed_seller_phone,
            R.id.textview_order_status, R.id.mine_order_detailed_order_time,
            R.id.mine_order_express_company_tip, R.id.mine_order_detailed_express_company,
            R.id.mine_order_express_code_tip, R.id.mine_order_detailed_express_code,
            R.id.mine_order_express_time_tip, R.id.mine_order_detailed_express_time};

    private static String text(MineOrderDetailUI ui, int id) {
        return ((TextView) ui.findViewById(id)).getText().toString();
    }

    private static boolean shown(MineOrderDetailUI ui, int id) {
        return ui.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Opens the detail of order S1 with tag as the list opens it: a tap on its row. */
    private MineOrderDetailUI open(String tag) {
        // For tag 0004 this builds
        // {"order_sn":"S1","order_tag":"0004","money_paid":"25.00","buyer_name":"buyer_name", and
        // so on up to delivery_time, still open for the brace added below.
        StringBuilder main = new StringBuilder("{\"order_sn\":\"S1\",\"order_tag\":\"" + tag
                + "\",\"money_paid\":\"25.00\"");
        for (String field : SHOWN) {
            main.append(",\"").append(field).append("\":\"").append(field).append('"');
        }
        answer("/order/detail", "{\"status\":\"1\",\"msg\":\"\",\"data\":{\"main_msg\":" + main
                + "},\"goods\":" + order("S1", tag).replaceAll(".*\"goods\":", "") + "}");
        // The detail reply is set before the list starts, so it is ready whenever the detail
        // screen asks.
        MineOrderUI list = startList(order("S1", tag));
        ListView rows = list.findViewById(R.id.listview_orders);
        rows.performItemClick(row(list, 0), 0, 0);
        // Using the Intent the list really started checks that the row tap passes order_sn under
        // MineOrderDetailUI.ORDER_Id.
        Intent intent = shadowOf(list).getNextStartedActivity();
        MineOrderDetailUI ui = Robolectric.buildActivity(MineOrderDetailUI.class, intent)
                .setup().get();
        // The order code view reading S1 shows that the detail reply has been applied.
        waitFor(() -> text(ui, R.id.mine_order_detailed_order_code).equals("S1"));
        return ui;
    }

    /** Taps button, confirms, and waits until the screen closes. */
    private void act(MineOrderDetailUI ui, int button) {
        // The success reply is set before the tap, and the tap's wait ends once the screen is
        // finishing, which a successful action is expected to cause.
        answer("/order/operation", OK);
        click(ui.findViewById(button), ui::isFinishing);
    }

    @Test
    public void detailShowsTheOrderOpenedFromTheList() {
        MineOrderDetailUI ui = open("0004");
        // Both the order_sn and the signed-in uid, "1" in these tests, go with the detail request.
        assertEquals("S1", sent("/order/detail").get("order_sn"));
        assertEquals("1", sent("/order/detail").get("uid"));
        assertEquals("订单详情", ui.getTitle().toString());
        for (int i = 0; i < SHOWN.length; i++) {
            assertEquals(SHOWN[i], text(ui, VIEWS[i]));
        }
        // Both totals come from money_paid 25.00 with the ￥: prefix.
        assertEquals("￥:25.00", text(ui, R.id.mine_order_detailed_product_total_price));
        assertEquals("￥:25.00", text(ui, R.id.mine_order_detailed_pay_total_price));
        ListView goods = ui.findViewById(R.id.listview_goods);
        assertEquals(2, goods.getAdapter().getCount());
        // The buttons shown depend on order_tag; tag 0004 expects bottom_layout, confirm_receive
        // and cancel_product, but neither pay_now nor cancel_price.
        assertTrue(shown(ui, R.id.bottom_layout) && shown(ui, R.id.confirm_receive)
                && shown(ui, R.id.cancel_product));
        assertFalse(shown(ui, R.id.pay_now) || shown(ui, R.id.cancel_price));
    }

    @Test
    public void payNowOpensThePayPage() {
        MineOrderDetailUI ui = open("0001");
        answer("/order/pay", "{\"status\":\"1\",\"msg\":\"\",\"data\":"
                + "{\"url\":\"http://localhost:8080/pay?\",\"param\":\"order_sn=S1\"}}");
        // The wait ends at any started activity, so the pay Intent can be checked without building
        // WebActivity.
        click(ui.findViewById(R.id.pay_now), () -> shadowOf(ui).peekNextStartedActivity() != null);
        assertEquals("S1", sent("/order/pay").get("order_sn"));
        Intent pay = shadowOf(ui).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("支付宝", pay.getStringExtra("key:cntent_name"));
        assertEquals("http://localhost:8080/pay?order_sn=S1", pay.getStringExtra("key:load_url"));
    }

    @Test
    public void cancelOrderClosesTheScreen() {
        act(open("0001"), R.id.cancel_order);
        // Plain actions send an empty text field.
        assertSent("cancel", "");
        assertEquals("撤销订单成功", toast());
    }

    @Test
    public void deleteOrderClosesTheScreen() {
        act(open("0005"), R.id.del_order);
        assertSent("del", "");
        assertEquals("删除订单成功", toast());
    }

    @Test
    public void remindSellerClosesTheScreen() {
        act(open("0003"), R.id.remind_fahuo);
        assertSent("remind", "");
        assertEquals("催货成功，静等发货", toast());
    }

    @Test
    public void confirmReceiptClosesTheScreen() {
        act(open("0004"), R.id.confirm_receive);
        assertSent("confirm", "");
        assertEquals("确认收货成功，该笔订单交易完成。", toast());
    }

    @Test
    public void delayReceiptClosesTheScreen() {
        act(open("0004"), R.id.delay_receive);
        assertSent("delay", "");
        assertEquals("申请延迟收货成功", toast());
    }

    @Test
    public void refundButtonsOpenRefundScreen() {
        // assertRefundButtons is handed the whole window, since here the buttons sit on the screen
        // rather than in a row.
        MineOrderDetailUI ui = open("0014");
        assertRefundButtons(ui, ui.getWindow().getDecorView());
    }

    @Test
    public void goodsSentBackClosesWithoutToast() {
        // A return closes the screen with no toast, unlike the other actions.
        act(open("0010"), R.id.yituihuo);
        assertSent("return", "");
        assertNull(toast());
    }

    @Test
    public void refundArrivedClosesTheScreen() {
        act(open("0008"), R.id.confirm_cancel_price);
        // refundok is the one action that sends a fixed text, 确认已收款.
        assertSent("refundok", "确认已收款");
        assertEquals("操作完成", toast());
    }

    @Test
    public void serverRefusalShowsItsMsgAndStays() {
        MineOrderDetailUI ui = open("0002");
        answer("/order/operation", REFUSED);
        // The refusal's msg is expected as the toast, and the screen must not finish.
        click(ui.findViewById(R.id.del_order), () -> "订单当前状态不允许此操作".equals(toast()));
        assertFalse(ui.isFinishing());
    }

    @Test
    public void failedRequestShowsNetworkErrorAndStays() {
        MineOrderDetailUI ui = open("0003");
        // A failed request gives the fixed network message instead of a server msg, and the screen
        // stays open.
        failing("/order/operation");
        click(ui.findViewById(R.id.remind_fahuo), () -> "网络异常".equals(toast()));
        assertFalse(ui.isFinishing());
    }
}

/*
 * Starts MineOrderUI against replies set through OrderServerTest and checks its rows, the action
 * buttons of the first row, the selection, and the errors. Action tests tap a button and wait
 * until the list is asked for again, the expected result of a successful action; they then check
 * the fields sent to /order/operation and the toast. Marks are compared by the resource id their
 * background was made from.
 */
package cdv.wuxi.mobilestation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import cdv.wuxi.mobilestation.ui.MineOrderUI;
import cdv.wuxi.mobilestation.ui.WebActivity;
import cdv.wuxi.mobilestation.view.LoadingDialog;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The my orders screen and the actions of its rows (jobs 1, 3 to 12).
 */
public class MineOrderUITest extends OrderServerTest {

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static boolean shown(View row, int id) {
        return row.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /**
     * Returns the drawable resource the mark's background came from, so cart_select means chosen
     * and cart_normal not.
     */
    private static int mark(View row) {
        return shadowOf(row.findViewById(R.id.imgview_merchant_choose).getBackground())
                .getCreatedFromResId();
    }

    /** Taps button on the first row, confirms, and waits until the list is asked for again. */
    private void act(MineOrderUI ui, int button) {
        answer("/order/operation", OK);
        // The count is taken before the tap, so only a later reload ends the wait, not the load
        // that showed the row.
        int loads = count("/order/list");
        click(row(ui, 0).findViewById(button), () -> count("/order/list") > loads);
    }

    @Test
    public void launcherShowsTheSignedInUsersOrders() {
        answer("/order/list", list(order("S1", "0001"), order("S2", "0006")));
        // Starting from the package's launch Intent checks that this screen is the launcher.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("cdv.wuxi.mobilestation");
        assertEquals(MineOrderUI.class.getName(), launch.getComponent().getClassName());
        MineOrderUI ui = Robolectric.buildActivity(MineOrderUI.class, launch).setup().get();
        // MyApplication must be the app's Application, since the uid sent below comes from it.
        assertTrue(ui.getApplication() instanceof MyApplication);
        assertEquals("我的订单", ui.getTitle().toString());
        ListView rows = ui.findViewById(R.id.listview_orders);
        // Waiting for two child views means the reply has been laid out, not just received.
        waitFor(() -> rows.getChildCount() == 2);
        assertEquals("1", sent("/order/list").get("uid"));

        View first = row(ui, 0);
        assertEquals("店S1", text(first, R.id.textview_merchant_name));
        assertEquals("当前合计商品3件", text(first, R.id.textview_goods_number));
        assertEquals("商品总价￥:25.00元", text(first, R.id.textview_goods_price));
        assertEquals("状态0001", text(first, R.id.order_statu));
        ListView goods = first.findViewById(R.id.listview_goods);
        // The order's goods are drawn by a list nested in the row; the first good's count carries
        // the x prefix from MineOrderAdapterTwo.
        assertEquals(2, goods.getChildCount());
        assertEquals("茶叶", text(goods.getChildAt(0), R.id.textview_goods_name));
        assertEquals("x2", text(goods.getChildAt(0), R.id.textview_goods_count));
        // Tag 0001 expects pay and cancel but no delete, and tag 0006 hides the whole bottom bar.
        assertTrue(shown(first, R.id.pay_now) && shown(first, R.id.cancel_order));
        assertFalse(shown(first, R.id.del_order));
        assertFalse(shown(row(ui, 1), R.id.bottom_layout));
    }

    @Test
    public void payNowOpensThePayPage() {
        MineOrderUI ui = startList(order("S1", "0001"));
        answer("/order/pay", "{\"status\":\"1\",\"msg\":\"\",\"data\":"
                + "{\"url\":\"http://localhost:8080/pay?\",\"param\":\"order_sn=S1\"}}");
        // The wait ends as soon as any activity is started.
        click(row(ui, 0).findViewById(R.id.pay_now),
                () -> shadowOf(ui).peekNextStartedActivity() != null);
        assertEquals("S1", sent("/order/pay").get("order_sn"));
        assertEquals("1", sent("/order/pay").get("uid"));

        Intent pay = shadowOf(ui).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), pay.getComponent().getClassName());
        // Building the WebActivity from the pay Intent checks that the title and the loaded url
        // arrive as extras.
        Activity web = Robolectric.buildActivity(WebActivity.class, pay).setup().get();
        assertEquals("支付宝", web.getTitle().toString());
        assertEquals("http://localhost:8080/pay?order_sn=S1",
                shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void cancelOrder() {
        act(startList(order("S1", "0001")), R.id.cancel_order);
        assertSent("cancel", "");
        assertEquals("撤销订单成功", toast());
    }

    @Test
    public void deleteOrderDropsTheSelection() {
        MineOrderUI ui = startList(order("S1", "0002"));
        // One mark click selects S1 and counts it in selectedMerchantCount.
        row(ui, 0).findViewById(R.id.imgview_merchant_choose).performClick();
        assertEquals(1, ui.selectedMerchantCount);
        // The list after the delete holds only S2.
        answer("/order/list", list(order("S2", "0005")));
        act(ui, R.id.del_order);
        assertSent("del", "");
        assertEquals("删除订单成功", toast());
        // The wait ends once the reloaded row shows S2, and by then the selection must be gone:
        // count 0, empty CheckedStatus, the flag reset, the plain title and an unchosen mark.
        waitFor(() -> text(row(ui, 0), R.id.textview_merchant_name).equals("店S2"));
        assertEquals(0, ui.selectedMerchantCount);
        assertEquals(Collections.emptyList(), ui.CheckedStatus);
        assertFalse(ui.isDeleteFlag);
        assertEquals("我的订单", ui.getTitle().toString());
        assertEquals(R.drawable.cart_normal, mark(row(ui, 0)));
    }

    @Test
    public void remindSeller() {
        act(startList(order("S1", "0003")), R.id.remind_fahuo);
        assertSent("remind", "");
        assertEquals("催货成功，静等发货", toast());
    }

    @Test
    public void confirmReceipt() {
        act(startList(order("S1", "0004")), R.id.confirm_receive);
        assertSent("confirm", "");
        assertEquals("确认收货成功，该笔订单交易完成。", toast());
    }

    @Test
    public void delayReceipt() {
        act(startList(order("S1", "0004")), R.id.delay_receive);
        assertSent("delay", "");
        assertEquals("申请延迟收货成功。", toast());
    }

    @Test
    public void refundButtonsOpenRefundScreen() {
        MineOrderUI ui = startList(order("S1", "0013"));
        // assertRefundButtons is handed the first row, where the refund buttons sit in the list.
        assertRefundButtons(ui, row(ui, 0));
    }

    @Test
    public void goodsSentBack() {
        act(startList(order("S1", "0010")), R.id.yituihuo);
        assertSent("return", "");
        assertNull(toast());
    }

    @Test
    public void refundArrivedIsSentWithoutDialog() {
        act(startList(order("S1", "0008")), R.id.confirm_cancel_price);
        // The latest dialog being the LoadingDialog means no confirm dialog came up for this
        // action.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() instanceof LoadingDialog);
        assertSent("refundok", "确认已收款");
        assertEquals("操作完成", toast());
    }

    @Test
    public void selectionFollowsTheMarkAndOutlivesAReload() {
        MineOrderUI ui = startList(order("S1", "0001"), order("S2", "0002"));
        // Choosing the second row changes only that row's mark and adds S2.
        row(ui, 1).findViewById(R.id.imgview_merchant_choose).performClick();
        assertEquals(R.drawable.cart_select, mark(row(ui, 1)));
        assertEquals(R.drawable.cart_normal, mark(row(ui, 0)));
        assertEquals(1, ui.selectedMerchantCount);
        assertEquals(Arrays.asList("S2"), ui.CheckedStatus);
        assertEquals("我的订单(已选1)", ui.getTitle().toString());

        int loads = count("/order/list");
        // loadOrders is called directly to get a reload without a resume; idling the main looper
        // lets the new rows be drawn before the marks are read.
        ui.loadOrders();
        waitFor(() -> count("/order/list") > loads);
        shadowOf(ui.getMainLooper()).idle();
        // S2 stays chosen because the reload copies CheckedStatus into each order's isChecked.
        assertEquals(R.drawable.cart_select, mark(row(ui, 1)));
        // A second click on the same mark undoes the choice, back to 0 and the plain title.
        row(ui, 1).findViewById(R.id.imgview_merchant_choose).performClick();
        assertEquals(R.drawable.cart_normal, mark(row(ui, 1)));
        assertEquals(0, ui.selectedMerchantCount);
        assertEquals(Collections.emptyList(), ui.CheckedStatus);
        assertEquals("我的订单", ui.getTitle().toString());
    }

    @Test
    public void serverRefusalShowsItsMsg() {
        // A reply with status 0 shows its msg as a toast and leaves the list without rows.
        answer("/order/list", "{\"status\":\"0\",\"msg\":\"请先登录\"}");
        MineOrderUI ui = Robolectric.buildActivity(MineOrderUI.class).setup().get();
        waitFor(() -> "请先登录".equals(toast()));

        answer("/order/list", list(order("S1", "0001")));
        // A later good reply still builds the rows, since the adapter is first made on the first
        // success.
        ui.loadOrders();
        waitFor(() -> row(ui, 0) != null);
        answer("/order/operation", REFUSED);
        click(row(ui, 0).findViewById(R.id.cancel_order),
                () -> "订单当前状态不允许此操作".equals(toast()));
    }

    @Test
    public void failedRequestShowsNetworkError() {
        failing("/order/list");
        MineOrderUI ui = Robolectric.buildActivity(MineOrderUI.class).setup().get();
        waitFor(() -> "网络异常".equals(toast()));

        answer("/order/list", list(order("S1", "0004")));
        ui.loadOrders();
        waitFor(() -> row(ui, 0) != null);
        // Clearing the toasts keeps the list's earlier network message from ending the next wait
        // at once.
        ShadowToast.reset();
        failing("/order/operation");
        click(row(ui, 0).findViewById(R.id.confirm_receive), () -> "网络异常".equals(toast()));
    }
}

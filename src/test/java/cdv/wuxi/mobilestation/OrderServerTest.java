/*
 * Base for Robolectric tests that point the app at a local MockWebServer, which answers each
 * request path with a canned response and records the decoded form body and a per-path request
 * count. A test registers answers with answer or failing before the action that sends the request.
 * Helpers then start the order list, pump the main looper until a condition holds, click through
 * confirmation dialogs, and assert on the recorded operation form, refund intents and toasts. The
 * server starts before each test and shuts down after it.
 */
package cdv.wuxi.mobilestation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import cdv.wuxi.mobilestation.ui.MineOrderUI;
import cdv.wuxi.mobilestation.ui.RefundUI;
import cdv.wuxi.mobilestation.view.LoadingDialog;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The shop's server, answered by MockWebServer on the port of api_url: each path answers what the
 * test set, and the form sent last to each path is kept.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class OrderServerTest {

    /**
     * Success and refusal bodies share the status and msg shape of list(): status "1" means
     * success and "0" means refusal.
     */
    protected static final String OK = "{\"status\":\"1\",\"msg\":\"操作成功\"}";
    protected static final String REFUSED = "{\"status\":\"0\",\"msg\":\"订单当前状态不允许此操作\"}";

    private final MockWebServer server = new MockWebServer();
    /**
     * Maps are concurrent because the dispatcher writes on the server's thread while the test
     * reads on the main thread; keys are RecordedRequest paths, which include any query string.
     */
    private final Map<String, MockResponse> answers = new ConcurrentHashMap<>();
    private final Map<String, Map<String, String>> sent = new ConcurrentHashMap<>();
    private final Map<String, Integer> count = new ConcurrentHashMap<>();

    @Before
    public void startServer() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                Map<String, String> form = new HashMap<>();
                // Splitting happens on & and then the first =; only values are URL-decoded, a pair
                // without = maps to "", a repeated key keeps its last value, and an empty body
                // yields a single "" key.
                for (String pair : request.getBody().readUtf8().split("&")) {
                    String[] kv = pair.split("=", 2);
                    form.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
                }
                // Each request replaces the previous form, so only the latest form per path is
                // kept.
                sent.put(request.getPath(), form);
                count.merge(request.getPath(), 1, Integer::sum);
                MockResponse answer = answers.get(request.getPath());
                // Any path with no registered answer gets a 404.
                return answer != null ? answer : new MockResponse().setResponseCode(404);
            }
        });
        // The port is fixed, so requests from the app reach this server only while it runs.
        server.start(8080);
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    protected void answer(String path, String json) {
        // The answer stays registered and is reused for every later request to path until
        // replaced.
        answers.put(path, new MockResponse().setBody(json));
    }

    /** The next request to path fails before any answer. */
    protected void failing(String path) {
        // Like answer, the disconnect policy stays in place for every later request to path until
        // another answer replaces it.
        answers.put(path, new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AFTER_REQUEST));
    }

    /** The form last sent to path, or null. */
    protected Map<String, String> sent(String path) {
        return sent.get(path);
    }

    /** How many requests path has had. */
    protected int count(String path) {
        return count.getOrDefault(path, 0);
    }

    /** Starts the list screen, as the launcher does, showing orders. */
    protected MineOrderUI startList(String... orders) {
        // The answer is registered before the activity is built, so any request sent during setup
        // finds it.
        answer("/order/list", list(orders));
        MineOrderUI ui = Robolectric.buildActivity(MineOrderUI.class).setup().get();
        ListView rows = ui.findViewById(R.id.listview_orders);
        // This needs an adapter and at least one laid-out row; with no orders it never holds, and
        // waitFor fails.
        waitFor(() -> rows.getAdapter() != null && rows.getChildCount() > 0);
        return ui;
    }

    /** The list's row at position. */
    protected static View row(MineOrderUI ui, int position) {
        // getChildAt indexes visible children, so position matches the data position only while
        // the list is scrolled to the top.
        return ((ListView) ui.findViewById(R.id.listview_orders)).getChildAt(position);
    }

    /** Runs the main looper until condition holds; fails after five seconds. */
    protected static void waitFor(BooleanSupplier condition) {
        // Each pass idles the main looper, tests the condition, then sleeps 10 ms to let the
        // server thread and response callbacks progress.
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("timed out");
    }

    /** Clicks button, confirms the dialog that it opens, if any, and waits until done. */
    protected static void click(View button, BooleanSupplier done) {
        button.performClick();
        // Idling first lets a dialog opened by the click be shown before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The loading dialog is skipped because it shows while a request runs and has no
        // confirmation to press.
        if (dialog != null && dialog.isShowing() && !(dialog instanceof LoadingDialog)) {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        waitFor(done);
    }

    /** Asserts that the form sent to /order/operation is the signed-in user's action on S1. */
    protected void assertSent(String action, String text) {
        // If nothing was sent to the path, form is null and the first get throws.
        Map<String, String> form = sent("/order/operation");
        assertEquals("1", form.get("uid"));
        assertEquals("S1", form.get("order_sn"));
        assertEquals(action, form.get("action"));
        assertEquals(text, form.get("text"));
    }

    /** Asserts that 申请退款 and 申请退款并退货 in screen open RefundUI for S1 with their msg. */
    protected static void assertRefundButtons(Activity host, View screen) {
        for (Object[] button : new Object[][] {{R.id.cancel_price, "确认退款"},
                {R.id.cancel_product, "确认退货"}}) {
            screen.findViewById((Integer) button[0]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // getNextStartedActivity consumes the intent, so each pass sees only the activity
            // started by its own click.
            Intent refund = shadowOf(host).getNextStartedActivity();
            assertEquals(RefundUI.class.getName(), refund.getComponent().getClassName());
            assertEquals("S1", refund.getStringExtra("orlder_id"));
            assertEquals(button[1], refund.getStringExtra("msg"));
        }
    }

    protected static String toast() {
        // Returns null if no toast has been shown since the last reset.
        return ShadowToast.getTextOfLatestToast();
    }

    /** A list answer with the given orders. */
    protected static String list(String... orders) {
        // With no orders the data array is empty.
        return "{\"status\":\"1\",\"msg\":\"\",\"data\":[" + String.join(",", orders) + "]}";
    }

    /** An order of merchant 店sn with two goods lines, 3 goods in all, 25.00 paid. */
    protected static String order(String sn, String tag) {
        // For example, order("S1", "2") gives order_des "状态2" and business_name "店S1"; the totals
        // agree with the lines: 2 + 1 = 3 goods and 2 × 10.00 + 5.00 = 25.00.
        return "{\"order_sn\":\"" + sn + "\",\"order_tag\":\"" + tag + "\",\"order_des\":\"状态" + tag
                + "\",\"business_name\":\"店" + sn + "\",\"goods_amount\":\"3\",\"money_paid\":\"25.00\","
                + "\"goods\":[{\"goods_name\":\"茶叶\",\"goods_price\":\"10.00\","
                + "\"goods_number\":\"2\"},{\"goods_name\":\"茶杯\",\"goods_price\":\"5.00\",\"goods_number\":\"1\"}]}";
    }
}

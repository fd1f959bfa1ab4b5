/*
 * Tests RefundUI started with orlder_id S1 and a msg extra. The msg becomes the title and button
 * text. A submit posts a refund operation with the typed reason and closes on success, while a
 * refusal or dropped connection only toasts.
 */
package cdv.wuxi.mobilestation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;

import cdv.wuxi.mobilestation.ui.RefundUI;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The refund screen, as the order screens start it (job 9).
 */
public class RefundUITest extends OrderServerTest {

    private RefundUI start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RefundUI.class)
                .putExtra("orlder_id", "S1").putExtra("msg", "确认退货");
        return Robolectric.buildActivity(RefundUI.class, intent).setup().get();
    }

    @Test
    public void refundIsSentWithItsReasonAndCloses() {
        RefundUI ui = start();
        Button submit = ui.findViewById(R.id.refund_submit);
        assertEquals("确认退货", ui.getTitle().toString());
        assertEquals("确认退货", submit.getText().toString());
        ((EditText) ui.findViewById(R.id.refund_reason)).setText("茶叶受潮");
        answer("/order/operation", OK);
        // Finishing shows that the success answer was handled.
        click(submit, ui::isFinishing);
        assertSent("refund", "茶叶受潮");
    }

    @Test
    public void refusalAndFailureShowAndStay() {
        RefundUI ui = start();
        answer("/order/operation", "{\"status\":\"0\",\"msg\":\"请填写退款原因\"}");
        click(ui.findViewById(R.id.refund_submit), () -> "请填写退款原因".equals(toast()));
        // An untouched reason field is still sent, as empty text.
        assertSent("refund", "");
        // Clearing the toast stops the next wait from matching the earlier message.
        ShadowToast.reset();
        failing("/order/operation");
        click(ui.findViewById(R.id.refund_submit), () -> "网络异常".equals(toast()));
        assertFalse(ui.isFinishing());
    }
}

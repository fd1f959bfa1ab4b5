/*
 * Lists the signed-in user's orders, asking GbApi.getOrderList again on every resume so the rows
 * follow what the detail, refund and pay screens changed. The first good reply creates
 * MineOrderAdapterOne, and later replies refresh it. The selection lives here in
 * selectedMerchantCount and CheckedStatus, and the title shows its count when a
 * Preference.ChangeEvent with the text "mineorderUIchanged" arrives through EventBus. Tapping a
 * row opens MineOrderDetailUI with that order's order_sn.
 */
package cdv.wuxi.mobilestation.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import cdv.wuxi.mobilestation.MyApplication;
import cdv.wuxi.mobilestation.R;
import cdv.wuxi.mobilestation.adapter.MineOrderAdapterOne;
import cdv.wuxi.mobilestation.api.AbsObject;
import cdv.wuxi.mobilestation.api.GbApi;
import cdv.wuxi.mobilestation.data.MineOrderResult;
import cdv.wuxi.mobilestation.util.Preference;

import de.greenrobot.event.EventBus;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 我的订单: the signed-in user's orders, one row per order, and the app's start.
 */
public class MineOrderUI extends AbsActionUI {

    /**
     * How many orders are selected, and their order_sn; MineOrderAdapterOne keeps both in step
     * with each order's isChecked.
     */
    public int selectedMerchantCount;
    public List<String> CheckedStatus = new ArrayList<String>();

    /**
     * Set by the adapter when a delete succeeded, so that the next load drops the selection.
     */
    public boolean isDeleteFlag;

    private ListView mOrdersList;
    private MineOrderAdapterOne adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_order);
        // Called before any load, so the title reads 我的订单 while the selection is empty.
        showSelectedCount();
        mOrdersList = findViewById(R.id.listview_orders);
        mOrdersList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MineOrderResult order = (MineOrderResult) parent.getItemAtPosition(position);
                Intent intent = new Intent(MineOrderUI.this, MineOrderDetailUI.class);
                // Only the order_sn is passed; the detail screen asks the server for the rest.
                intent.putExtra(MineOrderDetailUI.ORDER_Id, order.getOrder_sn());
                startActivity(intent);
            }
        });
        // Registered here and unregistered in onDestroy, so onEvent runs for the whole life of the
        // screen, also while it is in the background.
        EventBus.getDefault().register(this);
    }

    /**
     * Coming back from the detail, refund or pay screen shows the server's current state.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // The first load also comes from here, since onResume follows onCreate; nothing loads in
        // onCreate itself.
        loadOrders();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public void loadOrders() {
        GbApi.getGbApi().getOrderList(MyApplication.getSignedInUser().uid,
                new Callback<AbsObject<List<MineOrderResult>>>() {
                    @Override
                    public void success(AbsObject<List<MineOrderResult>> result,
                            Response response) {
                        // Any status other than "1" shows the server's msg and leaves the current
                        // rows and selection untouched.
                        if (!result.status.equals("1")) {
                            makeToast(result.msg);
                            return;
                        }
                        // After a delete the old selection may name an order that is gone, so it
                        // is emptied before being matched: one selected order goes from count 1 to
                        // 0, and the title goes back to 我的订单.
                        if (isDeleteFlag) {
                            CheckedStatus.clear();
                            selectedMerchantCount = 0;
                            isDeleteFlag = false;
                            showSelectedCount();
                        }
                        // The reloaded orders keep the selection made before.
                        for (MineOrderResult order : result.data) {
                            // With CheckedStatus ["S2"], a reply with S1 and S2 marks only S2 and
                            // unmarks every other order, because the server never sends isChecked.
                            order.isChecked = CheckedStatus.contains(order.getOrder_sn());
                        }
                        // The adapter is made once and kept, and later replies go to refresh, so
                        // it keeps working on the same screen and selection lists.
                        if (adapter == null) {
                            adapter = new MineOrderAdapterOne(MineOrderUI.this, result.data);
                            mOrdersList.setAdapter(adapter);
                        } else {
                            adapter.refresh(result.data);
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // Any RetrofitError, whether no connection, an HTTP error or an unreadable
                        // reply, gives the same toast and keeps the last rows.
                        makeToast("网络异常");
                    }
                });
    }

    /**
     * EventBus finds this handler by its onEvent name; ChangeEvents with other texts are ignored.
     */
    public void onEvent(Preference.ChangeEvent event) {
        if ("mineorderUIchanged".equals(event.getText())) {
            showSelectedCount();
        }
    }

    private void showSelectedCount() {
        // With selectedMerchantCount 2 the title is 我的订单(已选2); with 0 or less it is 我的订单.
        setTitle(selectedMerchantCount > 0 ? "我的订单(已选" + selectedMerchantCount + ")"
                : "我的订单");
    }
}

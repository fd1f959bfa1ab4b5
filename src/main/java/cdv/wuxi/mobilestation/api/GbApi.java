/*
 * Declares the server's order calls as a Retrofit interface: each sends its arguments as form
 * fields in a POST to its path and hands the decoded reply to the Callback. Every call carries the
 * signed-in uid, and the single implementation lives in Holder, built lazily from MyApplication.
 */
package cdv.wuxi.mobilestation.api;

import java.util.List;

import cdv.wuxi.mobilestation.MyApplication;
import cdv.wuxi.mobilestation.R;
import cdv.wuxi.mobilestation.data.MineOrderDetailedModel;
import cdv.wuxi.mobilestation.data.MineOrderResult;
import cdv.wuxi.mobilestation.data.PayModel;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

/**
 * The shop server's order calls. Each answer arrives in its Callback on the main thread.
 */
public interface GbApi {

    /**
     * Replies with all of the user's orders; MineOrderUI calls it on each resume.
     */
    @FormUrlEncoded
    @POST("/order/list")
    void getOrderList(@Field("uid") String uid,
            Callback<AbsObject<List<MineOrderResult>>> callback);

    @FormUrlEncoded
    @POST("/order/detail")
    void getOrderDetail(@Field("uid") String uid, @Field("order_sn") String order_sn,
            Callback<AbsObject<MineOrderDetailedModel>> callback);

    /**
     * Changes an order: action is one of cancel, del, remind, confirm, delay, refund, return and
     * refundok; text is the refund reason or a note.
     */
    @FormUrlEncoded
    @POST("/order/operation")
    void orderOperation(@Field("uid") String uid, @Field("order_sn") String order_sn,
            @Field("action") String action, @Field("text") String text, Callback<Abs> callback);

    /**
     * Replies with a PayModel whose url and param the caller joins to open the pay page.
     */
    @FormUrlEncoded
    @POST("/order/pay")
    void gotoPay(@Field("uid") String uid, @Field("order_sn") String order_sn,
            Callback<AbsObject<PayModel>> callback);

    /**
     * The one service, made on first use; its endpoint is the string resource api_url.
     */
    static GbApi getGbApi() {
        return Holder.API;
    }

    class Holder {
        /**
         * Built when Holder is first touched, which is the first getGbApi call; that needs
         * MyApplication.onCreate to have run, and the endpoint is read only that once.
         */
        static final GbApi API = new RestAdapter.Builder()
                .setEndpoint(MyApplication.getInstance().getString(R.string.api_url))
                .build().create(GbApi.class);
    }
}

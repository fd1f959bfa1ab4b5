/*
 * A ProgressDialog preset with its message; callers show it before a request and dismiss it in
 * both callbacks.
 */
package cdv.wuxi.mobilestation.view;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * A spinner with 加载中… while a request is on its way.
 */
public class LoadingDialog extends ProgressDialog {

    public LoadingDialog(Context context) {
        super(context);
        setMessage("加载中…");
    }
}

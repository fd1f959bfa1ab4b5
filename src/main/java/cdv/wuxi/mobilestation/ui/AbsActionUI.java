/*
 * Gives each screen a short Toast helper, which the GbApi callbacks use to show the server's msg
 * or a network error.
 */
package cdv.wuxi.mobilestation.ui;

import android.app.Activity;
import android.widget.Toast;

/**
 * The base of the app's screens.
 */
public abstract class AbsActionUI extends Activity {

    protected void makeToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }
}

/*
 * Wraps the app's private SharedPreferences and defines ChangeEvent, the message screens post on
 * EventBus to tell another screen to redraw; MineOrderUI acts on the text "mineorderUIchanged".
 */
package cdv.wuxi.mobilestation.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's SharedPreferences, and the change events that screens post to each other.
 */
public class Preference {

    private final SharedPreferences mPreferences;

    private Preference(Context context) {
        // The file is named after the package, so each newInstance call opens the same stored
        // values.
        mPreferences = context.getSharedPreferences(context.getPackageName(),
                Context.MODE_PRIVATE);
    }

    public static Preference newInstance(Context context) {
        return new Preference(context);
    }

    /**
     * Posted through EventBus; text tells which screen's data changed.
     */
    public static class ChangeEvent {

        private final String text;

        public ChangeEvent(String text) {
            this.text = text;
        }

        public String getText() {
            return text;
        }
    }
}

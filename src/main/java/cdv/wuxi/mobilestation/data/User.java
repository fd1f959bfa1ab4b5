/*
 * Carries only the uid that every GbApi call sends; MyApplication makes the one instance.
 */
package cdv.wuxi.mobilestation.data;

/**
 * The signed-in user.
 */
public class User {

    public String uid;

    public User(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }
}

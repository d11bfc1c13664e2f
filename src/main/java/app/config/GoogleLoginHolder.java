/*
 * Lazily created holder shared by all callers through getInstance, giving them one GoogleLogin
 * reference.
 */
package app.config;

import app.thirdparty.login.GoogleLogin;

public class GoogleLoginHolder {

    // 单例实例
    public static GoogleLoginHolder instance;

    /**
     * Whoever signs in sets this; until then it is null.
     */
    public GoogleLogin googleLogin;

    /**
     * Creates the instance on the first call. The googleLogin field starts null.
     */
    public static GoogleLoginHolder getInstance() {
        if (instance == null) {
            instance = new GoogleLoginHolder();
        }
        return instance;
    }


}

/*
 * Static holder for a shared third-party login client.
 */
package app.facebook.login;

import app.thirdparty.login.ThirdPartyLoginHolder;

/**
 * 持有第三方登录客户端的单例
 */
public class FacebookClientHolder {

    /**
     * Null until some caller assigns it.
     */
    public ThirdPartyLoginHolder client;

    /**
     * Nothing in this class assigns instance or client.
     */
    public static FacebookClientHolder instance;
    
    
}

/*
 * Holds only a method-less guest login callback interface and a static instance field.
 */
package app.guest.login;

/**
 * 持有游客登录回调接口的单例
 */
public class LoginHolder {


    /** 游客登录结果回调 */
    public interface  GuestLoginCallback{

    }

    public static LoginHolder instance;

}

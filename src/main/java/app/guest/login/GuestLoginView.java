package app.guest.login;

/**
 * 游客登录界面接口
 */
public interface GuestLoginView {
}

package app.privacy.view;

/**
 * 隐私展示接口
 */
public interface PrivacyView {

}

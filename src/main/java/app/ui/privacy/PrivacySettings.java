package app.ui.privacy;

/**
 * 隐私设置类。
 */
public class PrivacySettings {
    // -------------------- 成员变量 --------------------
    public static PrivacySettings instance; // 单例对象

    // -------------------- 回调接口 --------------------
    public interface PrivacyListener {
    }
}

/*
 * Stores the privacy consent flag in preferences when a fragment result arrives under
 * "PrivateFragment". Results under any other key are ignored.
 */
package app.ui.privacy;

import app.util.PrefsStore;

import android.os.Bundle;

import androidx.fragment.app.FragmentResultListener;

/**
 * 负责 PrivateFragment 的结果回调处理，保存用户的隐私同意状态。
 */
public class PrivateFragmentResultListener implements FragmentResultListener {
    // -------------------- 成员变量 --------------------
    public final PrivacySettings.PrivacyListener listener; // 隐私设置回调

    // -------------------- 构造函数 --------------------
    public PrivateFragmentResultListener(PrivacySettings host, PrivacySettings.PrivacyListener callback) { // 构造函数，注入 listener 依赖
        // The host argument is not stored; only the callback is kept.
        this.listener = callback; // 注入回调接口实例
    }

    // -------------------- 回调方法 --------------------
    @Override
    public void onFragmentResult(String requestKey, Bundle result) { // 监听 Fragment 间回调，根据结果判断是否同意隐私
        if ("PrivateFragment".equals(requestKey)) { // 只处理隐私相关回调
            boolean isPrivate = result.getBoolean("isPrivate"); // 获取隐私同意标记
            // Only a true flag is written. False or a missing flag writes nothing, so an earlier
            // true is never cleared here.
            if (isPrivate) {
                PrefsStore.getInstance("default").prefs.edit().putBoolean("isPrivate", true).apply(); // 将“同意隐私”状态写入偏好存储，供后续读取
            }
        }
    }
}

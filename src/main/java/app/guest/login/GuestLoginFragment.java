/*
 * Runs the guest login page. initData fetches a guest session through SwLoginManager;
 * SessionLoginCallback fills in the account and password and logs in with that session;
 * GuestSessionCallback then either shows the page or closes it at once. The page is shown only for
 * a session of type "create", so the user can save a screenshot of the generated credentials with
 * the enter button. On API 28 and below, saving the screenshot first asks for storage permissions,
 * and the answer arrives in handlePermissionsResult through permissionRequest. Closing goes
 * through finishWithResult, which posts loginResult to the parent fragment manager under the key
 * HLGuestLoginFragment.
 */
package app.guest.login;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import app.attribution.EventTracker;
import app.fragment.BaseFragment;
import app.log.Logger;
import app.permission.SettingsCancelListener;
import app.permission.OpenSettingsListener;
import app.permission.PermissionHelper;
import app.permission.PermissionRequestListener;
import app.user.login.SwLoginManager;
import app.util.AppUtils;

import com.hl.lib_user.bean.LoginCallBackEntity;
import com.hl.lib_user.bean.SessionIDBean;
import com.hl.sdk.api.R;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>描述：游客登录界面</p>
 */
public class GuestLoginFragment extends BaseFragment implements GuestLoginView, View.OnClickListener {
    /**
     * These fields show the guest account and password. SessionLoginCallback fills them, and
     * saveScreenshot fills them again just before the capture.
     */
    public TextView accountText;
    public TextView passwordText;

    /**
     * The enter button saves a screenshot of the credentials, and the back button closes the page
     * with the current result.
     */
    public Button enterButton;
    public ImageView backButton;
    /**
     * Root container. GuestSessionCallback makes it visible for newly created sessions, and its
     * root view is what saveScreenshot captures.
     */
    public FrameLayout rootLayout;

    // 结果接口
    public LoginCallBackEntity loginResult;

    /**
     * Set by SessionLoginCallback once the guest session arrives. Until then it is null, and the
     * enter button does nothing.
     */
    public SessionIDBean sessionBean;
    /**
     * Null until saveScreenshot asks for permissions; while it is null, handlePermissionsResult
     * ignores every result.
     */
    public PermissionHelper permissionRequest;

    /**
     * Created in initData. The session callbacks use its context and its showLoading and
     * dismissLoading pair.
     */
    public GuestLoginPresenter presenter;


    @Override
    public void initView(View view) {
        // Logs a creation event, then binds views and listeners. bindViews reads rootView, so the
        // layout must already be inflated.
        EventTracker.getInstance().logEventWithBundle(getActivity(), "HLGuestLoginFragment create",null);
        bindViews();
    }

    @Override
    public void initData() {
        // SessionLoginCallback dismisses the loading shown here, then shows it again for the
        // second request.
        presenter = new GuestLoginPresenter(getActivity());

        presenter.showLoading();
        Context context = presenter.context;
        SessionLoginCallback callback = new SessionLoginCallback(presenter, this);
        // Starts the two-step chain: the guest session comes back to SessionLoginCallback, and
        // that login's result goes to GuestSessionCallback.
        new SwLoginManager(context).login(callback);
    }

    @Override
    public int getLayoutId() {
        return R.layout.hl_fragment_guest_login;
    }

    //----------------------------- 控件查找 ---------------------------------------------------

    public final void bindViews() {

        // Both buttons share this fragment as their click listener, and onClick tells them apart
        // by identity.
        enterButton = rootView.findViewById(R.id.hl_fragment_guest_enter);
        backButton = rootView.findViewById(R.id.hl_fragment_guest_back);
        accountText = rootView.findViewById(R.id.hl_fragment_guest_acc);
        passwordText = rootView.findViewById(R.id.hl_fragment_guest_psw);

        backButton.setOnClickListener(this);


        //设置按钮点击事件
        enterButton.setOnClickListener(this);

        // 查找rootLayout
        rootLayout = rootView.findViewById(R.id.hl_fragment_guest_root_view);
    }

    //------------------------------ 生命周期 ---------------------------------------------------


    @Override
    public void onClick(View v) {
        // Back closes the page with whatever loginResult holds, which is null if the login has not
        // succeeded yet; GuestLoginResultListener skips a null result.
        if (v == backButton) {
            Logger.trackLog("按下返回图标");
            // 点击返回按钮
            finishWithResult(loginResult);
        }

        else if(v == enterButton){
            Logger.trackLog("按下保存截圖按钮");
            // Nothing happens until the guest session has arrived.
            if(sessionBean !=null){
                saveScreenshot(sessionBean);
            }
        }
    }

    @Override
    public void closePage() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 记录Fragment销毁事件
        EventTracker.getInstance().logEventWithBundle(getActivity(), "HLGuestLoginFragment destroy", null);
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * Posts the entity under the key HLGuestLoginFragment, the same key and bundle name
     * GuestLoginResultListener reads, and then removes the fragment. A null entity is posted as
     * well.
     */
    public final void finishWithResult(LoginCallBackEntity entity) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("HLGuestLoginFragment", entity);
        getParentFragmentManager().setFragmentResult("HLGuestLoginFragment", bundle);
        removeFragment();
    }

    /**
     * Writes the credentials into the fields, renders the whole window view into a bitmap and
     * saves it to the gallery. On API 28 and below, the save waits for storage permissions. Both
     * the grant and the denial callbacks end in finishWithResult.
     */
    public final void saveScreenshot(SessionIDBean bean) {
        // 填充账号和密码到界面
        accountText.setText(bean.getUsername());
        passwordText.setText(bean.getMdpassword());

        // 生成截图
        View view = rootLayout.getRootView();
        // An UNSPECIFIED spec with size 0 lets the view take its own preferred size, and layout
        // then places it at exactly that size before the cache is drawn.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(widthSpec, heightSpec);
        //测量完后传入的长宽
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache(); //创建缓存
        view.setDrawingCacheEnabled(true);
        // The bitmap is taken before any permission prompt, so a later grant saves this snapshot.
        Bitmap bitmap = view.getDrawingCache();

        // 检查权限
        int sdkInt = Build.VERSION.SDK_INT;
        // Storage permissions are requested only on API 28 and below; newer versions save
        // directly.
        if (sdkInt <= Build.VERSION_CODES.P) {
            List<String> permissions = new ArrayList<>();
            permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);

            PermissionHelper request = new PermissionHelper();
            // Kept in a field so handlePermissionsResult can match the answer to this request.
            permissionRequest = request;
            FragmentActivity activity = getActivity();
            String tip = getString(R.string.hl_fragment_guest_login_per_tip_msg);
            PermissionCallback callback = new PermissionCallback() {
                @Override
                public void onDenied(List<String> deniedPermissions, boolean never) {
                    // 权限被拒绝
                    AppUtils.showToast(getString(R.string.hl_fragment_guest_login_per_tip_msg));
                    finishWithResult(loginResult);
                }

                @Override
                public void onGranted(List<String> successPermissions, boolean all) {
                    // 权限授予成功，保存截图
                    AppUtils.saveBitmapToGallery(getContext(), bitmap);
                    finishWithResult(loginResult);
                }
            };
            request.activity = activity;
            // 1001 must match the code passed to requestPermissions and PermissionRequestListener, and
            // checked in handlePermissionsResult.
            request.requestCode = 1001;
            request.callback = callback;
            // Runtime permissions exist only from API 23. Below that, or with an empty list,
            // onGranted runs at once and the save goes ahead.
            if (permissions.size() != 0 && sdkInt >= Build.VERSION_CODES.M) {
                // 去掉已授予的权限
                for (int i = 0; i < permissions.size(); i++) {
                    if (ContextCompat.checkSelfPermission(activity, permissions.get(i)) == PackageManager.PERMISSION_GRANTED) {
                        // i steps back after each removal so that the element shifted into slot i
                        // is checked too. With both permissions already granted, the list ends
                        // empty.
                        permissions.remove(i);
                        i--;
                    }
                }
                // If everything is already granted, the save runs at once. Otherwise the tip
                // dialog is shown first when there is a tip, and its OK button hands the request
                // to PermissionRequestListener; without a tip the system is asked directly.
                if (permissions.size() == 0) {
                    callback.onGranted(permissions, true);
                } else if (!TextUtils.isEmpty(tip)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(request.activity);
                    builder.setCancelable(true);
                    builder.setPositiveButton(android.R.string.ok, new PermissionRequestListener(request, activity, permissions, 1001));
                    builder.setMessage(tip);
                    builder.show();
                } else {
                    // The answer arrives in handlePermissionsResult.
                    ActivityCompat.requestPermissions(activity, permissions.toArray(new String[permissions.size()]), 1001);
                }
            } else {
                callback.onGranted(permissions, true);
            }
        } else {
            // 保存图片到相册
            AppUtils.saveBitmapToGallery(getContext(),bitmap);
            finishWithResult(loginResult);
        }
    }

    /**
     * Turns the system's answer into calls on permissionRequest's callback, and only when the
     * request code matches and both arrays are non-empty. If every requested permission counts as
     * granted, onGranted gets the full list with true. Otherwise the denied list is built, and
     * never is set when the user will not be asked again.
     */
    @Override
    public void handlePermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (permissionRequest != null) {
            Log.e("devtag", "onRequestPermissionsResult: ");
            PermissionHelper request = permissionRequest;
            if (request.requestCode == requestCode && request.activity != null && permissions != null
                    && permissions.length != 0 && grantResults != null && grantResults.length != 0) {
                List<String> requested = new ArrayList<>(permissions.length);
                for (String permission : permissions) {
                    requested.add(permission);
                }
                // 已授予的权限（高版本上的存储权限不计入）
                List<String> granted = new ArrayList<>();
                // permissions and grantResults are read by the same index. On API
                // 29+, if either storage permission was requested, nothing counts as granted.
                for (int i = 0; i < grantResults.length; i++) {
                    // Example on API 28: requested [READ, WRITE] with results [GRANTED, DENIED]
                    // gives granted = [READ].
                    if ((Build.VERSION.SDK_INT <= Build.VERSION_CODES.P
                            || !requested.contains(Manifest.permission.READ_EXTERNAL_STORAGE)
                            && !requested.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE))
                            && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        granted.add(requested.get(i));
                    }
                }
                // Any shortfall leads to the denial branch. Continuing the example, denied becomes
                // [WRITE].
                if (granted.size() != requested.size()) {
                    List<String> denied = new ArrayList<>();
                    for (int i = 0; i < grantResults.length; i++) {
                        // On API 29+, storage requests mark every entry denied.
                        if (grantResults[i] == PackageManager.PERMISSION_DENIED || Build.VERSION.SDK_INT > Build.VERSION_CODES.P
                                && (requested.contains(Manifest.permission.READ_EXTERNAL_STORAGE)
                                || requested.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE))) {
                            denied.add(requested.get(i));
                        }
                    }
                    // 有未授予的权限且都不再显示说明时，视为被永久拒绝
                    Activity activity = request.activity;
                    boolean never = false;
                    // Permissions granted in the meantime are skipped. The inner loop scans the
                    // whole denied list, so never becomes true only when no denied permission
                    // would show a rationale.
                    for (String permission : denied) {
                        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
                            continue;
                        }
                        boolean showRationale = false;
                        if (denied.size() != 0) {
                            for (String deniedPermission : denied) {
                                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, deniedPermission)) {
                                    showRationale = true;
                                    break;
                                }
                            }
                        }
                        if (!showRationale) {
                            never = true;
                            break;
                        }
                    }
                    // When never is set and something can open the settings intent, the dialog's
                    // OK and Cancel listeners take over the callbacks, so this method returns
                    // without calling them.
                    if (never) {
                        Context context = request.activity;
                        Intent intent = request.createSettingsIntent(context);
                        // The settings dialog appears only if
                        // something can open the intent; otherwise the flow falls through to
                        // onDenied.
                        if (!context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty()) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(request.activity);
                            builder.setCancelable(true);
                            builder.setPositiveButton(android.R.string.ok, new OpenSettingsListener(request))
                                    .setNegativeButton(android.R.string.cancel, new SettingsCancelListener(request, granted, false, denied));
                            builder.setMessage("setting");
                            builder.show();
                            return;
                        }
                    }
                    // The denial is reported first, then any partial grant with all set to false.
                    // In saveScreenshot, both callbacks call finishWithResult.
                    request.callback.onDenied(denied, never);
                    if (!granted.isEmpty()) {
                        request.callback.onGranted(granted, false);
                    }
                    return;
                }
                // Every requested permission was granted.
                request.callback.onGranted(requested, true);
            }
        }
    }
}

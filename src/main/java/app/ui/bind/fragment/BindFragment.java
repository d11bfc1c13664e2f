/*
 * Shows an account-binding screen for the logged-in user passed in the fragment arguments. The
 * screen has a banner, a list of required items and a list of optional items. initView reads the
 * login entity and wires the views. initData then starts a session login and an init-data load,
 * and both callbacks receive this fragment. onClick routes every click by comparing view
 * references: it opens the warning and gift-code dialogs, submits the lists through a second
 * session login, and returns a result to the parent under "BindMgFragment" before removing itself.
 */
package app.ui.bind.fragment;

import app.init.InitDataManager;
import app.fragment.BaseFragment;
import app.util.AppUtils;
import app.util.PrefsStore;
import ui.dialog.DialogHelper;
import ui.dialog.ShowSizedDialogTask;
import app.ui.bind.contract.BindContract;
import app.account.update.callback.BindListsCallback;
import app.account.update.callback.SessionBoundCallback;
import app.account.update.callback.UpdatePresenter;
import app.account.update.callback.UpdateSessionCallback;
import app.bind.items.MustInfoAdapter;
import app.bind.items.OtherInfoAdapter;
import app.user.login.PassportLoginManager;
import app.widget.ImageListAdapter;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hl.lib_user.bean.LoginCallBackEntity;
import com.hl.sdk.api.R;
import com.hl.ui_customize.view.Banner;
import com.dorrovo.m.InitDataBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 绑定界面
 */
public class BindFragment
        extends BaseFragment
        implements View.OnClickListener, BindContract {
    // --- 成员变量 ---
    public ImageView backButton;                // 返回按钮
    public Banner banner;                       // 轮播图控件
    public RecyclerView mustRecycler;           // 必选绑定项列表
    public RecyclerView notMustRecycler;        // 可选绑定项列表
    public Button sureButton;                   // 确定绑定按钮
    public TextView userNumTv;                  // 用户显示编号文本框
    public TextView needTv;                     // Tab栏-申请类标题
    public TextView otherTv;                    // Tab栏-其他类标题
    public MustInfoAdapter mustAdapter;         // 必选绑定项适配器
    public OtherInfoAdapter notMustAdapter;     // 可选绑定项适配器

    /**
     * Read from the arguments in initView. initViews and both session logins dereference it, so
     * the arguments must carry it under "BindMgFragment".
     */
    public LoginCallBackEntity loginInfo;       // 登录信息实体
    public UpdatePresenter presenter;           // 数据更新与登录业务逻辑（Presenter）
    public DialogHelper warnDialog;               // 提示对话框相关
    /**
     * Reassigned each time the warning dialog is built. onClick matches clicks against this
     * reference, so it stays null until the dialog has been shown once.
     */
    public View warnCloseView;

    public View warnConfirmView;
    public Button receiveButton;

    // ========== 好礼码相关 ==========
    public String giftCode;

    public TextView copyTv;

    /**
     * Rebuilt on every showTipDialog call, so the close and confirm clicks dismiss whichever tip
     * dialog was built last.
     */
    public DialogHelper tipDialog;

    public View tipCloseView;                 // 礼品码对话框相关

    public View tipConfirmView;


    @Override
    public int getLayoutId() {
        return R.layout.hl_fragment_bind_land; // 对应布局文件
    }

    @Override
    public void initView(View view) {
        // 从参数中获取登录实体
        Bundle args = getArguments();
        if (args != null) {
            loginInfo = args.getParcelable("BindMgFragment");
        }
        initViews();    // 初始化各视图
        // initData and onClick use presenter and its context, so they depend on initView having
        // run first.
        presenter = new UpdatePresenter(getContext()); // 实例化数据更新与绑定的Presenter
    }

    @Override
    public void initData() {

        // Loading is shown, then two requests start back to back without waiting on each other,
        // each with its own callback holding this fragment.
        presenter.showLoading();

        PassportLoginManager.getInstance().loginWithSession(
                presenter.context,
                loginInfo.getToCacheInfo().getPassport(),         // 传参：账户
                loginInfo.getToCacheInfo().getT(),                // 传参：token（t）
                loginInfo.getToCacheInfo().getCk(),               // 传参：ck值
                new UpdateSessionCallback(presenter, this)      // 回调中传递当前 Fragment
        );

        //获取APP init数据 bind必选选项和可选选项
        InitDataManager.getInstance().loadInitData(presenter.context, new BindListsCallback(presenter, this));

    }

    /**
     * 初始化 Fragment 内所有视图、点击事件、轮播图等。
     */
    public final void initViews() {
        // 1. 按钮 ID 获取绑定
        backButton = rootView.findViewById(R.id.hl_fragment_bind_back);
        banner = rootView.findViewById(R.id.hl_fragment_bind_banner);
        notMustRecycler = rootView.findViewById(R.id.hl_fragment_bind_not_must_rv);
        mustRecycler = rootView.findViewById(R.id.hl_fragment_bind_must_rv);
        sureButton = rootView.findViewById(R.id.hl_fragment_bind_but_sure);
        receiveButton = rootView.findViewById(R.id.hl_fragment_bind_but_receive);
        // 2. 显示用户信息
        userNumTv = rootView.findViewById(R.id.hl_fragment_bind_user_num);
        // 3. 设置返回和确定按钮点击事件
        backButton.setOnClickListener(this);
        sureButton.setOnClickListener(this);
        receiveButton.setOnClickListener(this);

        // Needs loginInfo to be set already, which means the argument read in initView must come
        // before this call.
        userNumTv.setText(loginInfo.getToCacheInfo().getUsername());

        // 4. 判断当前屏幕方向（横屏/竖屏）
        int orientation = getResources().getConfiguration().orientation;

        // 5. 创建申请类列表适配器并绑定
        mustAdapter = new MustInfoAdapter(null, false);
        // Both adapters start with no data. updateBindLists later replaces their lists with
        // non-null ones.
        mustRecycler.setAdapter(mustAdapter);
        mustRecycler.setLayoutManager(new LinearLayoutManager(getContext()));

        // 6. 创建可选项列表适配器并绑定
        notMustAdapter = new OtherInfoAdapter(null);
        notMustRecycler.setAdapter(notMustAdapter);
        notMustRecycler.setLayoutManager(new LinearLayoutManager(getContext()));

        // ============ 轮播图设置 ==========
        ImageListAdapter adapter = new ImageListAdapter();
        // 加载初始化数据，回调中刷新轮播图
        InitDataManager.getInstance().loadInitData(getContext(), new BannerImagesCallback(this, adapter));
        banner.adapter = adapter;
        // The adapter is assigned first so getAdapter returns it. The banner then sees the
        // notifyDataSetChanged from BannerImagesCallback.
        banner.getAdapter().registerAdapterDataObserver(banner.dataObserver);
        // The same adapter drives both the registered observer and the view pager, so both see one
        // data set.
        banner.viewPager.setAdapter(adapter);
        // 设置初始页面
        banner.getViewPager2().setCurrentItem(0, false);
        // 添加生命周期感知
        getLifecycle().addObserver(new Banner.BannerLifecycleObserver(banner));
        adapter.listener = new BannerClickListener(this);

        // 6. Tab 切换相关初始化
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // The tab titles are looked up only in landscape. In any other orientation needTv and
            // otherTv stay null, so their onClick branches never match and switchTab is never
            // reached.
            needTv = rootView.findViewById(R.id.hl_fragment_bind_need_tv);  // 申请类标题
            needTv.setOnClickListener(this);
            otherTv = rootView.findViewById(R.id.hl_fragment_bind_other_tv); // 其它类标题
            otherTv.setOnClickListener(this);
        }
    }

    // 1. 提示弹窗初始化与显示（点击确定按钮时）
    public final void showWarnDialog() {
        // Each call builds a new dialog and overwrites warnDialog and its close and confirm
        // fields, so onClick always acts on the newest one.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.hl_fragment_bind_warn_dialog, null, false);
        warnConfirmView = view.findViewById(R.id.hl_fragment_bind_warn_but_confirm);
        warnCloseView = view.findViewById(R.id.hl_fragment_bind_warn_close);
        warnConfirmView.setOnClickListener(this);
        warnCloseView.setOnClickListener(this);
        DialogHelper dialog = new DialogHelper(getActivity(), R.style.transparent_dialog);
        AlertDialog.Builder builder = dialog.builder;
        if (builder != null) {
            builder.setCancelable(true);
        }
        dialog.builder.setView(view);
        warnDialog = dialog;
        // 设置弹窗宽高
        int width = getResources().getDimensionPixelSize(R.dimen.sw_845dp);
        int height = getResources().getDimensionPixelSize(R.dimen.sw_845dp);
        // Width and height both come from sw_845dp, giving a square dialog. Showing it is posted
        // to the dialog's handler rather than done inline here.
        dialog.handler.post(new ShowSizedDialogTask(dialog, width, height));
    }

    // 好礼码弹窗
    public final void showTipDialog(String giftNum) {
        // Built the same way as the warning dialog, with giftNum written into the number text
        // view. copyTv and the close and confirm views are re-bound on every call.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.hl_fragment_bind_tip_dialog, null, false);
        tipCloseView = view.findViewById(R.id.hl_fragment_bind_tip_close);
        tipConfirmView = view.findViewById(R.id.hl_fragment_bind_tip_gift_confirm);
        copyTv = view.findViewById(R.id.hl_fragment_bind_tip_gift_copy);
        TextView tv = view.findViewById(R.id.hl_fragment_bind_tip_gift_num);
        tv.setText(giftNum);
        copyTv.setOnClickListener(this);
        tipCloseView.setOnClickListener(this);
        tipConfirmView.setOnClickListener(this);
        DialogHelper dialog = new DialogHelper(getActivity(), R.style.transparent_dialog);
        AlertDialog.Builder builder = dialog.builder;
        if (builder != null) {
            builder.setCancelable(true);
        }
        dialog.builder.setView(view);
        tipDialog = dialog;
        // 设置弹窗宽高
        int width = getResources().getDimensionPixelSize(R.dimen.sw_845dp);
        int height = getResources().getDimensionPixelSize(R.dimen.sw_845dp);
        dialog.handler.post(new ShowSizedDialogTask(dialog, width, height));
    }

    // 3. 主逻辑切换（横屏时申请类/其它项切换）
    public final void switchTab() {
        // 判断当前显示的是哪个Tab
        boolean showNeed = mustRecycler.getVisibility() == View.VISIBLE;

        // 切换标题文字和背景色
        needTv.setTextColor(showNeed ? getResources().getColor(R.color.hl_fragment_bind_land_text_color)
                : getResources().getColor(android.R.color.black));
        // The two title color pairs swap on every call. When the required list is visible, needTv
        // gets the app text and background colors and otherTv gets black on white; the next call
        // reverses both.
        needTv.setBackgroundColor(showNeed ? getResources().getColor(R.color.hl_fragment_bind_land_text_bg_color)
                : getResources().getColor(android.R.color.white));

        // 切换内容区显示状态
        mustRecycler.setVisibility(showNeed ? View.GONE : View.VISIBLE);

        otherTv.setTextColor(showNeed ? getResources().getColor(android.R.color.black)
                : getResources().getColor(R.color.hl_fragment_bind_land_text_color));
        otherTv.setBackgroundColor(showNeed ? getResources().getColor(android.R.color.white)
                : getResources().getColor(R.color.hl_fragment_bind_land_text_bg_color));

        // The current tab is taken only from mustRecycler's visibility, not from which title was
        // clicked. Clicking either title, even the one already active, therefore flips both lists.
        // For example, a VISIBLE required list becomes GONE while the optional list becomes
        // VISIBLE.
        notMustRecycler.setVisibility(showNeed ? View.VISIBLE : View.GONE);
    }

    // 4. 按钮点击事件统一处理
    @Override
    public void onClick(View v) {
        // Clicks are matched by reference against the fields. The dialog views stay null until
        // their dialog has been built, so those branches cannot match before then.
        if (v == sureButton) {
            showWarnDialog(); // 确定操作：显示确认提示框
        } else if (v == needTv) {
            switchTab(); // 切换申请类/其它类
        } else if (v == otherTv) {
            switchTab(); // 切换申请类/其它类
        } else if (v == backButton) {
            // 返回上一页：通知前一Fragment，更新并移除自己
            Bundle result = new Bundle();
            // Back sends a null entity under the key, while the tip-confirm branch sends
            // loginInfo, so the parent can tell the two exits apart by the value.
            result.putParcelable("BindMgFragment", null);
            getParentFragmentManager().setFragmentResult("BindMgFragment", result);
            removeFragment();
        } else if (v == warnCloseView) {
            // 关闭提示框
            warnDialog.dismissDialog();
        } else if (v == warnConfirmView) {
            // 确定提交
            warnDialog.dismissDialog();
            // 获取选中项列表
            List<InitDataBean.BindmustinfoDTO> mustList = mustAdapter.dataList;
            List<InitDataBean.BindotherinfoDTO> notMustList = notMustAdapter.dataList;

            // Loading is shown before the params are built, so a build failure has to dismiss it.
            // Any exception from buildParams is shown as a toast with its message, and submission
            // stops without a login.
            presenter.showLoading();
            Map bindParams;
            try {
                bindParams = presenter.buildParams(mustList, notMustList);
            } catch (Exception e) {
                AppUtils.showToast(e.getMessage());
                presenter.dismissLoading();
                return;
            }
            // Submission reuses the stored passport, t and ck. The built params reach
            // SessionBoundCallback together with this fragment.
            PassportLoginManager.getInstance().loginWithSession(
                    presenter.context,
                    loginInfo.getToCacheInfo().getPassport(),
                    loginInfo.getToCacheInfo().getT(),
                    loginInfo.getToCacheInfo().getCk(),
                    new SessionBoundCallback(presenter, bindParams, this)
            );
        } else if (v == tipCloseView) {
            tipDialog.dismissDialog();
        } else if (v == tipConfirmView) {
            tipDialog.dismissDialog();
            // 将登录信息回传给上层并关闭本页面
            Bundle result = new Bundle();
            result.putParcelable("BindMgFragment", loginInfo);
            getParentFragmentManager().setFragmentResult("BindMgFragment", result);
            removeFragment();
        } else if (v == receiveButton) {
            // 好礼码
            PrefsStore prefs = PrefsStore.getInstance("giftCode");
            // A missing key yields the empty default, which leads to the toast branch instead of
            // the dialog.
            giftCode = prefs.prefs.getString("giftCode", "");
            if (!TextUtils.isEmpty(giftCode)) {
                showTipDialog(giftCode);
            } else {
                // 弹窗
                AppUtils.showToast(getString(R.string.hl_info_fragment_Receive_tip_text));
            }
        } else if (v==copyTv) {
            //点击复制
//                引入Android的剪贴板管理器，将礼品码写入剪贴板，提升用户体验
               ClipboardManager clipboard= (ClipboardManager)getContext()
                       .getSystemService(Context.CLIPBOARD_SERVICE);
               // Copies the giftCode field set on the last receive click, labelled "Gift Code".
               ClipData clip= ClipData.newPlainText("Gift Code",giftCode);
               clipboard.setPrimaryClip(clip);
//            提示用户文本已复制
                AppUtils.showToast(getString(R.string.hl_fragment_bind_copied));
        }
    }

    /**
     * 5. 更新绑定信息相关的 List（横竖屏都可调用）
     *    该方法可在任意需要强制刷新绑定项的场景下调用。
     */
    public void updateBindLists(InitDataBean initData) {
        // A null InitDataBean is ignored, and both adapters keep their current data.
        if (initData == null) return;
        // 更新申请类项目
        List<InitDataBean.BindmustinfoDTO> mustList = initData.getBindmustinfo();
        // A null list becomes a new empty list, so later reads of dataList, such as in the confirm
        // branch of onClick, get a non-null list. The selection index is reset to -1 so an index
        // from the old list does not carry over to the new one.
        mustAdapter.dataList = mustList == null ? new ArrayList<>() : mustList;
        mustAdapter.selectedPosition = -1;
        mustAdapter.notifyDataSetChanged();
        // 更新其它类项目
        List<InitDataBean.BindotherinfoDTO> otherList = initData.getBindotherinfo();
        notMustAdapter.dataList = otherList == null ? new ArrayList<>() : otherList;
        notMustAdapter.selectedPosition = -1;
        notMustAdapter.notifyDataSetChanged();
    }
}

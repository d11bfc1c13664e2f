/*
 * Base for full-page fragments. onCreateView inflates the subclass's layout, then calls initView
 * on the root and then initData. The hosting activity is kept in a field from onAttach until
 * onDestroy. Closing, including through onBackPressed, removes the fragment from the activity's
 * support fragment manager.
 */
package app.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/**
 * 对Fragment的封装
 */
public abstract class BaseFragment extends Fragment {

    public Activity activity;
    public View rootView;

    /**
     * 删除此Fragment
     */
    public void removeFragment() {
        // getActivity returns null once the fragment is detached, and this line would then throw a
        // NullPointerException.
        FragmentManager fm = getActivity().getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.remove(this);
        // commitAllowingStateLoss lets the removal run even after the activity has saved its
        // state; the cost is that the removal may not survive a state restore.
        transaction.commitAllowingStateLoss();
    }

    public void closePage() {
        removeFragment();
    }

    public abstract void initView(View v);

    public abstract void initData();

    public abstract int getLayoutId();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast needs the host context to be an Activity; any other context throws
        // ClassCastException.
        activity = (Activity) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        int layoutId = getLayoutId();
        // A layout id of 0 falls back to Fragment's default view and skips initView and initData
        // entirely.
        if (layoutId == 0)
            return super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(layoutId, container, false);
        initView(rootView);
        initData();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        activity = null;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Returning true consumes every touch, so taps on empty areas do not reach views beneath
        // the page.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    /**
     * The back key closes the page the way the page closes itself.
     */
    public void onBackPressed() {
        closePage();
    }

    /**
     * Empty hook; subclasses override it to receive permission results.
     */
    public void handlePermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }
}

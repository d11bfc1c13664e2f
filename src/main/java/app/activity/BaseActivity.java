/*
 * Base activity for the SDK's pages. onCreate applies an optional theme and layout, then calls the
 * init hooks in a fixed order. Pages are fragments stacked in the container from getContainerId().
 * topPage finds the current page by scanning the fragment list from its end. The back key,
 * permission results and activity results are all routed to that page, and permission results go
 * to every BaseFragment.
 */
package app.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

import app.fragment.BaseFragment;

/**
 * Base of the SDK's screens: applies the theme and layout, runs the init steps in order, and hosts
 * the fragments in getContainerId().
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * 0 keeps the manifest theme.
     */
    public int getThemeResId() {
        // Subclasses override this to pick a theme.
        return 0;
    }

    /**
     * 0 sets no content view.
     */
    public abstract int getLayoutId();

    /**
     * The default of 0 names no view, so subclasses that add or replace fragments must override
     * this.
     */
    public int getContainerId() {
        return 0;
    }

    public void initPresenter() {
    }

    public abstract void initViews();

    public void initListeners() {
    }

    public abstract void initData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate and setContentView so that the layout
        // inflates with it.
        if (getThemeResId() != 0) {
            setTheme(getThemeResId());
        }
        super.onCreate(savedInstanceState);
        if (getLayoutId() != 0) {
            setContentView(getLayoutId());
        }
        // Fixed order: the presenter first, so views, listeners and data loading can use it.
        initPresenter();
        initViews();
        initListeners();
        initData();
    }

    /**
     * Adds the fragment on top of the container. Allowing state loss lets network callbacks open a
     * page at any time.
     */
    public void addFragment(Fragment fragment) {
        // Each added page goes on the back stack, so popping the stack removes it again.
        getSupportFragmentManager().beginTransaction()
                .add(getContainerId(), fragment)
                .addToBackStack(null)
                .commitAllowingStateLoss();
    }

    /**
     * The new page takes the place of the page on top; the pages below it stay.
     */
    public void replaceFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Only the single top BaseFragment is removed. Pages below it stay in the container.
        BaseFragment top = topPage();
        if (top != null) {
            transaction.remove(top);
        }
        // This step is not put on the back stack.
        transaction.add(getContainerId(), fragment).commitAllowingStateLoss();
    }

    /**
     * The page on top of the container, or null.
     */
    public BaseFragment topPage() {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        // Scans from the end of the list, so the last BaseFragment in it is the one returned.
        // Fragments of other types are skipped.
        for (int i = fragments.size() - 1; i >= 0; i--) {
            if (fragments.get(i) instanceof BaseFragment) {
                return (BaseFragment) fragments.get(i);
            }
        }
        return null;
    }

    /**
     * The back key goes to the top page; with no page the activity closes.
     */
    @Override
    public void onBackPressed() {
        BaseFragment top = topPage();
        if (top != null) {
            // The page decides what back means, for example closing itself.
            top.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Unlike back presses, permission results go to every BaseFragment, and each checks the
        // requestCode itself.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof BaseFragment) {
                ((BaseFragment) fragment).handlePermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    /**
     * Results of screens started from the activity (the Google and Facebook sign-in) go on to the
     * page that started them, the one on top.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the top page receives the result; if there is none, the result is dropped.
        super.onActivityResult(requestCode, resultCode, data);
        BaseFragment top = topPage();
        if (top != null) {
            top.onActivityResult(requestCode, resultCode, data);
        }
    }
}

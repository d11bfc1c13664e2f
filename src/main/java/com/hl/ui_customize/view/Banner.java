/*
 * A FrameLayout that stacks a full-size ViewPager2 under a PageIndicatorView and advances pages on
 * a timer. While autoPlay is true, AutoPlayTask reposts itself every 3000 ms, stepping to the next
 * page and wrapping to the first after the last. startAutoPlay removes any pending post before
 * scheduling a new one, so touches and window attach events restart one chain rather than adding
 * more. The page-change callback writes the selected position into the indicator, and
 * updateIndicator copies the adapter's item count into it.
 */
package com.hl.ui_customize.view;

import app.widget.ImageListAdapter;
import app.widget.PageIndicatorView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleObserver;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import java.lang.ref.WeakReference;

/**
 * 轮播图控件
 */
public class Banner extends FrameLayout {

    public ViewPager2 viewPager;

    //--------------------------------    自动轮播     --------------------------------
    public AutoPlayTask autoPlayTask;
    public boolean autoPlay = true;

    public static class AutoPlayTask implements Runnable {

        /**
         * Held weakly so a post waiting in the message queue does not keep the Banner alive; once
         * the banner is collected, run does nothing and the chain ends.
         */
        public final WeakReference<Banner> bannerRef;

        public AutoPlayTask(Banner banner) {
            bannerRef = new WeakReference<>(banner);
        }

        @Override
        public void run() {
            Banner banner = bannerRef.get();
            if (banner != null && banner.autoPlay) {
                int count = banner.getItemCount();
                // An empty adapter would make the modulo below divide by zero. Returning also
                // stops the repost chain until startAutoPlay runs again.
                if (count == 0) {
                    return;
                }
                // With 3 items and current item 2, (2 + 1) % 3 = 0, so the pager wraps back to the
                // first page.
                int next = (banner.getCurrentItem() + 1) % count;
                banner.getViewPager2().setCurrentItem(next, true);
                //循环播放
                banner.postDelayed(banner.autoPlayTask, 3000);
            }
        }
    }

    //--------------------------------    适配器     --------------------------------
    public ImageListAdapter adapter;
    /**
     * With one item or none there is nothing to rotate, so the pending task is cancelled;
     * otherwise it is rescheduled, and the indicator's page count is refreshed either way.
     */
    public final RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            if (getItemCount() <= 1) {
                // 禁止轮播
                stopAutoPlay();
            } else {
                // 自动轮播
                startAutoPlay();
            }
            updateIndicator();
        }
    };


    public Banner(@NonNull Context context) {
        this(context, null);
    }

    public Banner(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Banner(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        //轮播图
        initViewPager(context);
        //指示器
        initIndicator(context);
    }


    /**
     * ViewPager2
     */
    public final void initViewPager(Context context) {
        autoPlayTask = new AutoPlayTask(this);
        viewPager = new ViewPager2(context);
        LayoutParams layoutParams = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT
        );
        viewPager.setLayoutParams(layoutParams);
        // Keeps two pages on each side of the current one created, so the animated step to the
        // next page has its neighbour ready.
        viewPager.setOffscreenPageLimit(2);
        // Registered before initIndicator runs, which is why each callback checks indicator for
        // null.
        viewPager.registerOnPageChangeCallback(pageChangeCallback);
        addView(viewPager);
    }


    /**
     * PageIndicatorView
     */
    public PageIndicatorView indicator;

    public final void initIndicator(Context context) {
        indicator = new PageIndicatorView(context, null);
        addView(indicator);
        // In the constructor the adapter field is still null, so this call leaves pageCount
        // unchanged.
        updateIndicator();
    }

    /**
     * OnPageChangeCallback
     */
    public ViewPager2.OnPageChangeCallback pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            if (indicator != null) {
                indicator.invalidate();
            }
        }

        @Override
        public void onPageSelected(int position) {
            super.onPageSelected(position);
            if (indicator != null) {
                indicator.currentIndex = position;
                indicator.invalidate();
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            super.onPageScrollStateChanged(state);
        }
    };

    /**
     * 更新指示器
     */
    public final void updateIndicator() {
        if (indicator != null && viewPager != null) {
            if (getAdapter() != null) {
                int itemCount = getAdapter().getItemCount();
                indicator.pageCount = itemCount;
                // Asks for a new measure and layout pass, so the indicator can size itself for the
                // new count.
                indicator.requestLayout();
            }
        }
    }

    //--------------------------------    自动轮播     --------------------------------

    /**
     * 开始轮播
     *
     * @return 返回当前实例
     */
    public Banner startAutoPlay() {
        // When autoPlay is false, start and stop both return at once. A post already queued then
        // stays queued, and run ends the chain by checking autoPlay.
        if (!autoPlay) {
            return this;
        }
        //防止重复开启自动轮播任务
        stopAutoPlay();
        //设置延迟再执行自动轮播任务
        postDelayed(autoPlayTask, 3000);
        return this;
    }

    /**
     * 停止轮播
     *
     * @return 返回当前实例
     */
    public Banner stopAutoPlay() {
        if (!autoPlay) {
            return this;
        }
        removeCallbacks(autoPlayTask);
        return this;
    }


    //--------------------------------    事件派发     --------------------------------

    /**
     * 事件分发
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only while the user can swipe: pressing pauses rotation, and lifting, cancelling or
        // touching outside restarts it with a fresh 3000 ms delay. The event always reaches super,
        // so the pager still receives it.
        if (getViewPager2().isUserInputEnabled()) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    //停止滚动
                    stopAutoPlay();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_OUTSIDE:
                    //开始滚动
                    startAutoPlay();
                    break;
                default:
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    //--------------------------------    生命周期     --------------------------------

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Each attach schedules a new chain, and stopAutoPlay inside startAutoPlay keeps it to
        // one.
        startAutoPlay();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removing the pending post here keeps a detached banner from flipping pages in the
        // background.
        stopAutoPlay();
    }

    public static class BannerLifecycleObserver implements LifecycleObserver {
        public BannerLifecycleObserver(Banner banner) {
        }
    }

    //--------------------------------    工具类     --------------------------------

    /**
     * 返回当前轮播图播放的图片所在adapter对应的position位置
     *
     * @return 返回当前位置
     */
    public int getCurrentItem() {
        return getViewPager2().getCurrentItem();
    }

    public ViewPager2 getViewPager2() {
        return viewPager;
    }

    /**
     * Returns 0 without an adapter, which makes AutoPlayTask return early and the data observer
     * cancel rotation.
     */
    public int getItemCount() {
        if (getAdapter() != null) {
            return getAdapter().getItemCount();
        }
        return 0;
    }

    public ImageListAdapter getAdapter() {
        return adapter;
    }

}

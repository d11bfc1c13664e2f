/*
 * Supplies one footer layout and its loading, load-end and load-fail child view ids, all read from
 * the generated R class.
 */
package app.ui.loadmore;

import com.hl.sdk.api.R;

public final class LoadMoreViewIds extends LoadMoreIds {
    public LoadMoreViewIds() { }

    @Override
    public int getLayoutId() {
        return R.layout.common_view_load_more;
    }

    @Override
    public int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    public int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }

    @Override
    public int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }
}

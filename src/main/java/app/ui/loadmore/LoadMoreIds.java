/*
 * Abstract source of the layout and child view ids that a load-more footer uses.
 */
package app.ui.loadmore;

public abstract class LoadMoreIds {
    public int viewType = 1;

    public abstract int getLayoutId();

    public abstract int getLoadingViewId();

    public abstract int getLoadEndViewId();

    public abstract int getLoadFailViewId();
}

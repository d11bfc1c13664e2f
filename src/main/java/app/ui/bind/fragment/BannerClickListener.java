/*
 * Click listener type for the bind page's banner.
 */
package app.ui.bind.fragment;

import app.widget.ImageListAdapter;

public class BannerClickListener implements ImageListAdapter.OnItemClickListener {
    /**
     * Keeps no reference to the fragment and adds no members of its own.
     */
    public BannerClickListener(BindFragment mine) {}
}

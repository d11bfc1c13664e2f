/*
 * Fills the bind page's banner with the image list from init data.
 */
package app.ui.bind.fragment;

import app.loading.RequestHelper;
import app.widget.ImageListAdapter;

import com.dorrovo.m.InitDataBean;

import java.util.List;

public class BannerImagesCallback implements RequestHelper.Callback {
    /**
     * The adapter whose list is replaced; the fragment argument is not kept.
     */
    public final ImageListAdapter adapter;

    public BannerImagesCallback(BindFragment mine, ImageListAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Runs when the banner's init data arrives and replaces the banner's image list with it.
     */
    @Override
    public void onSuccess(Object result) {
        // The result must be an InitDataBean; any other type throws here.
        InitDataBean data = (InitDataBean) result;
        List<String> imageUrls = data.getCarsk();
        // Swaps in the whole list, so a refresh of the full data set follows.
        adapter.imageUrls = imageUrls;
        adapter.notifyDataSetChanged();
    }

    /**
     * Errors are ignored, so the banner keeps the list it already had.
     */
    @Override
    public void onError(String msg) {}

}

/*
 * Shows a list of image sources with the shared image item layout, loading each string through
 * Glide as a centre-cropped picture without the delete control.
 */
package com.a261441919.gpn.adapter;

import com.a261441919.gpn.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ruffian.library.widget.RImageView;

import java.util.List;

public class AdapterSuggesstionImageHis extends BaseQuickAdapter<String , BaseViewHolder> {

    public AdapterSuggesstionImageHis(List<String> data) {
        super(R.layout.layout_image_item,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // The shared layout_image_item includes a delete icon, which this list hides on every row.
        helper.setGone(R.id.iv_delete,false);
        RImageView iv = helper.getView(R.id.iv);
        // Disk caching is off, so each bind fetches the source again instead of reading a cached
        // copy.
        RequestOptions options = new RequestOptions()
                .centerCrop().diskCacheStrategy(DiskCacheStrategy.NONE);
        Glide.with(mContext).load(item).apply(options).into(iv);
    }
}

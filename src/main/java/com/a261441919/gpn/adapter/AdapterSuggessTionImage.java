/*
 * Shows a grid of image entries using two row types, the add tile and an image tile. Each
 * ImageAdapterBean's type picks the layout mapped in the constructor. Taps on the add tile, an
 * image or its delete icon are all reported as child clicks, so the host screen handles adding,
 * opening and removing images.
 */
package com.a261441919.gpn.adapter;

import android.widget.ImageView;

import com.a261441919.gpn.R;
import com.a261441919.gpn.bean.ImageAdapterBean;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class AdapterSuggessTionImage extends BaseMultiItemQuickAdapter<ImageAdapterBean, BaseViewHolder> {

    public AdapterSuggessTionImage(List<ImageAdapterBean> data) {
        super(data);
        // Each item type constant is tied here to the layout that rows of that type inflate.
        addItemType(ImageAdapterBean.ADD, R.layout.layout_add_image);
        addItemType(ImageAdapterBean.IMG, R.layout.layout_image_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, ImageAdapterBean item) {
        switch (helper.getItemViewType()) {
            case ImageAdapterBean.ADD:
                helper.addOnClickListener(R.id.ll_add);
                break;
            case ImageAdapterBean.IMG:
                helper.addOnClickListener(R.id.iv);
                helper.addOnClickListener(R.id.iv_delete);
                // The image is loaded only when getDate is non-null, and whatever it returns is
                // handed to Glide as the source. With the disk cache off, each bind reloads from
                // that source.
                if (item.getDate() != null) {
                    ImageView imageView = helper.getView(R.id.iv);
                    RequestOptions options = new RequestOptions()
                            .centerCrop().diskCacheStrategy(DiskCacheStrategy.NONE);
                    Glide.with(mContext).load(item.getDate()).apply(options).into(imageView);
                }
                break;
        }
    }
}

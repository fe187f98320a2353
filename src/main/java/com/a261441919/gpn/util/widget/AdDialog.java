/*
 * Shows a centred, fully opaque dialog containing one image and a close button. The image URL is
 * read from the "image" key of the JSON passed in, and Glide loads it with a placeholder and full
 * disk caching. Tapping the close view dismisses the dialog, and tapping the image does nothing.
 */
package com.a261441919.gpn.util.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.a261441919.gpn.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import org.json.JSONObject;

public class AdDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private JSONObject jsonObject;
    private Activity activity;//必须

    /**
     * The Activity is kept separately from the Context because Glide.with(activity) ties the image
     * request to that Activity's lifecycle.
     */
    public AdDialog(Context context, Activity activity,JSONObject jsonObject) {
        super(context, R.style.LocatonDialogStyle);
        this.context = context;
        this.activity = activity;
        this.jsonObject=jsonObject;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before content is added, so this call
        // must stay before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);  //无标题
        setContentView(R.layout.view_location_dialog_dong);

        CachedImageView imageView=(CachedImageView)findViewById(R.id.mm);
        RequestOptions requestOptions = new RequestOptions().placeholder(R.drawable.ic_launcher_background).diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(activity).load(jsonObject.optString("image")).apply(requestOptions).into(imageView);

        imageView.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v) {
                //点击图片无操作
            }
        });

        findViewById(R.id.guanbi).setOnClickListener(new View.OnClickListener() {//关闭
            @Override
            public void onClick(View v) {
                AdDialog.this.dismiss();
            }
        });

        // This runs after setContentView so the window is already set up when its attributes are
        // changed.
        initLayoutParams();
    }

    private void initLayoutParams() {
        // The attributes object is edited and then handed back through setAttributes, because the
        // window applies the new gravity and alpha only when they are set again.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.alpha = 1f;//透明度
        getWindow().setAttributes(lp);
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }

}

/*
 * Collects an order evaluation and sends it: three five-star ratings, written text, a visibility
 * checkbox and at least one photo. Photos are picked one at a time through PictureSelector with
 * request code 10. Each is appended to selectList and shown after an add tile in the image grid.
 * Confirm checks the ratings and the photo count, then uploads each photo separately and gathers
 * the returned names in images. Only when every upload has answered with a name does it post the
 * evaluation, with the names joined by commas. selectList and the adapter's image rows must stay
 * aligned, offset by the leading add tile, so that delete and preview reach the right photo.
 */
package com.a261441919.gpn.ui;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.a261441919.gpn.R;
import com.a261441919.gpn.adapter.AdapterEvalutionStar;
import com.a261441919.gpn.adapter.AdapterSuggessTionImage;
import com.a261441919.gpn.base.BaseActivity;
import com.a261441919.gpn.bean.ImageAdapterBean;
import com.a261441919.gpn.bean.ResultUploadImage;
import com.a261441919.gpn.common.Api;
import com.a261441919.gpn.common.CommonResult;
import com.a261441919.gpn.util.StringUtil;
import com.a261441919.gpn.util.widget.ClearEditText;
import com.a261441919.gpn.util.widget.SmoothCheckBox;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.lzy.okhttputils.request.PostRequest;
import com.ruffian.library.widget.RTextView;
import com.tencent.cos.xml.utils.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 评价订单
 */
public class ActivityEvalution extends BaseActivity {

    LinearLayout llBack;
    TextView tvBar;
    RecyclerView rcv1;
    RecyclerView rcv2;
    RecyclerView rcv3;
    ClearEditText etSuggesstion;
    RecyclerView rcvImage;
    SmoothCheckBox checkbox;
    RTextView rtvConfirm;
    /**
     * The three star rows rate pick-up speed, delivery speed and courier service, in that order,
     * matching the parameters sent in addEvaluation.
     */
    private AdapterEvalutionStar adapter1;
    private AdapterEvalutionStar adapter2;
    private AdapterEvalutionStar adapter3;
    /**
     * Row 0 is the add tile, so image row n maps to selectList index n - 1.
     */
    private AdapterSuggessTionImage adapterImage;

    private List<LocalMedia> selectList = new ArrayList<>();//照片list
    private List<String> images = new ArrayList<>();//上传后返回的图片集合
    /**
     * Read from the launching intent in initData and sent with the evaluation. It is null if the
     * intent lacks the extra.
     */
    private String order_id;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_evaluation;
    }


    @Override
    protected void initViews() {

        // All three adapters share this list of five labels, and a span of 5 puts each row of
        // stars on one line.
        List<String> datas = Arrays.asList("1", "2", "3", "4", "5");
        adapter1 = new AdapterEvalutionStar(datas);
        adapter2 = new AdapterEvalutionStar(datas);
        adapter3 = new AdapterEvalutionStar(datas);

        rcv1.setLayoutManager(new GridLayoutManager(mContext, 5));
        rcv1.setAdapter(adapter1);
        adapter1.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping a star records that position as the selection. checkData later treats a
                // score of "0" as unrated.
                adapter1.setSelectedPosition(position);
            }
        });

        rcv2.setLayoutManager(new GridLayoutManager(mContext, 5));
        rcv2.setAdapter(adapter2);
        adapter2.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                adapter2.setSelectedPosition(position);
            }
        });

        rcv3.setLayoutManager(new GridLayoutManager(mContext, 5));
        rcv3.setAdapter(adapter3);
        adapter3.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                adapter3.setSelectedPosition(position);
            }
        });

        List<ImageAdapterBean> list = new ArrayList<>();
        // 第一项为添加按钮
        list.add(new ImageAdapterBean(ImageAdapterBean.ADD));
        adapterImage = new AdapterSuggessTionImage(list);
        rcvImage.setLayoutManager(new GridLayoutManager(mContext, 4));
        rcvImage.setAdapter(adapterImage);
        adapterImage.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                // The position received here counts the add tile, and deleteImage and priviewImage
                // subtract it.
                if (view.getId() == R.id.ll_add) {
                    addImage();
                } else if (view.getId() == R.id.iv_delete) {
                    deleteImage(position);
                } else if (view.getId() == R.id.iv) {
                    priviewImage(position);
                }


            }
        });
    }

    /**
     * 选择图片
     */
    private void addImage() {
        // Allows one image per pick, from the gallery or the camera, with compression on and
        // cropping off.
        PictureSelector.create(mActivity)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_default_style)
                .maxSelectNum(1)
                .selectionMode(PictureConfig.SINGLE)
                .previewImage(true)
                .isCamera(true)
                .enableCrop(false)
                .compress(true)
                .minimumCompressSize(100)
                .previewEggs(true)
                .forResult(10);
    }

    /**
     * 删除图片
     *
     * @param position 位置
     */
    private void deleteImage(int position) {
        // Removes the row, then the photo one index lower; for example, row 2 holds selectList[1].
        // Both lists shrink together, so later positions stay aligned.
        adapterImage.remove(position);
        selectList.remove(position - 1);
    }

    /**
     * 预览图片
     *
     * @param position 位置
     */
    private void priviewImage(int position) {
        // Subtracts one for the add tile so the preview opens on the tapped photo within
        // selectList.
        PictureSelector.create(mActivity).themeStyle(R.style.picture_default_style).openExternalPreview(position - 1, selectList);
    }

    @Override
    protected void initData() {
        order_id = getIntent().getStringExtra("order_id");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes and cancelled picks are ignored, and an empty path adds no row.
        if (resultCode == RESULT_OK && requestCode == 10) {
            String picPath = getPicPath(data);
            if (StringUtils.isEmpty(picPath)) return;
            adapterImage.addData(new ImageAdapterBean(ImageAdapterBean.IMG).setDate(picPath));
        }
    }

    /**
     * 获取拍照或选择相册的图片路径
     *
     * @param data Intent
     */
    private String getPicPath(Intent data) {
        // Only the first entry is used, since addImage allows one image per pick.
        List<LocalMedia> result = PictureSelector.obtainMultipleResult(data);
        if (result == null || result.size() == 0) {
            showToast("选择图片出现错误");
            return "";
        }
        LocalMedia item = result.get(0);

        if (item == null) return "";

        // Rejects audio by mime type even though the picker was opened in image mode.
        if (item.getMimeType() == PictureMimeType.ofAudio()) {
            showToast("只能选择图片");
            return "";
        }
        // Added only once the item is accepted, so selectList stays in step with the adapter.
        selectList.add(item);

        // Chooses the file to show: the compressed path when the image is compressed, else the
        // crop path when it is cut, else the original path. For example, an image that is cut but
        // not compressed gives getCutPath().
        return item.isCut() && !item.isCompressed() ? item.getCutPath() : !item.isCompressed() && (!item.isCut() || !item.isCompressed()) ? item.getPath() : item.getCompressPath();
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.rtv_confirm:
                if (checkData()) {
                    confirmData();
                }

                break;
        }
    }

    /**
     * 确认评价
     */
    private void confirmData() {
        // Submission starts with the photo uploads, and addEvaluation is reached only from the
        // last successful upload reply.
        uploadFile();
    }

    /**
     * 上传文件
     */
    private void uploadFile() {
        // One upload runs per selected image; completion is judged only by counting replies in
        // uploadFileItem, so the names from an earlier try are cleared first.
        images.clear();
        showLoading("上传图片...");
        // All requests go out together and may finish in any order, so images follows the order of
        // the replies rather than the order of selectList.
        for (LocalMedia item : selectList) {
            // Uploads the compressed path, or the picked file when it was not compressed; if that
            // file is missing, uploadFileItem stops with a toast.
            uploadFileItem(item.isCompressed() ? item.getCompressPath() : item.getPath());
        }
    }

    /**
     * 上传文件到服务器
     *
     * @param path 文件路径
     */
    private void uploadFileItem(final String path) {
        final File file = new File(path);
        // A missing file stops only this item. images then cannot reach the size of selectList, so
        // the evaluation is not posted.
        if (!file.exists()) {
            closeLoading();
            showToast("识别失败,未找到文件" + path);
            return;
        }
        OkHttpUtils.post(Api.uploadImg).tag(this)
                .params("token", token)
                .params("uid", uid)
                .params("uptype", 5)
                .params("file", file)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {

                        ResultUploadImage resultUploadImage = new Gson().fromJson(s, ResultUploadImage.class);
                        // A reply rejected by checkResult, or one carrying no name, ends this
                        // upload's part, and no name is added.
                        if (!checkResult(resultUploadImage)) {
                            closeLoading();
                            return;
                        }
                        if (StringUtil.isEmpty(resultUploadImage.getRetValue())) {
                            closeLoading();
                            showToast("上传文件失败" + path);
                            return;
                        }
                        images.add(resultUploadImage.getRetValue());
                        // Submits the evaluation only when every image has a returned URL; one
                        // failed upload means addEvaluation is never called.
                        if (images.size() == selectList.size()) {
                            closeLoading();
                            addEvaluation();
                        }

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // A network failure closes the loading indicator and names the path. The
                        // count of names stays short, so no evaluation is posted.
                        closeLoading();
                        showToast("上传文件失败" + path);
                    }
                });
    }

    /**
     * 添加评价
     */
    private void addEvaluation() {
        showLoading();
        // Posts the ratings, the text and the joined image names. The checkbox maps to
        // user_eval_show as 0 when checked and 1 when not, and user_type is sent as "2".
        OkHttpUtils.post(Api.saveOrderEvalInfo).tag(this)
                .params("token", token)
                .params("uid", uid)
                .params("user_type", "2")
                .params("order_id", order_id)
                .params("user_get_speed", adapter1.getScore())//取件速度
                .params("user_send_speed", adapter2.getScore())//送货速度
                .params("eval_value", adapter3.getScore())//配送员服务
                .params("user_eval_show", checkbox.isChecked() ? 0 : 1)//是否显示评价信息
                .params("eval_target", etSuggesstion.getText().toString())//评价内容
                .params("user_eval_imgs", getImageArr())//评价图片，逗号分隔
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        CommonResult commonResult = new Gson().fromJson(s, CommonResult.class);
                        // The loading indicator closes before the result check, so it ends on both
                        // outcomes. Success shows a toast and closes the screen.
                        closeLoading();
                        if (!checkResult(commonResult)) {
                            return;
                        }
                        showToast("评价成功");
                        finish();
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        closeLoading();
                        showToast("加载失败");
                    }
                });
    }

    /**
     * 获取以逗号分隔的图片字符串
     */
    private String getImageArr() {
        StringBuffer sb = new StringBuffer();
        // With no names this gives an empty string; otherwise, for example, [a, b, c] joins to
        // "a,b,c".
        if (images.size() == 0) {
            return "";
        }
        for (String item : images) {
            // An empty buffer marks the first name. uploadFileItem never stores empty names, so
            // the buffer is non-empty after the first one.
            if (StringUtil.isEmpty(sb.toString())) {
                sb.append(item);
                continue;
            }
            sb.append("," + item);
        }
        return sb.toString();
    }

    /**
     * 检查选择数据是否完整
     */
    private boolean checkData() {
        // The checks run in order and stop at the first failure, so only one toast shows.
        if ("0".equals(adapter1.getScore())) {
            showToast("请为取件速度打分");
            return false;
        }
        if ("0".equals(adapter2.getScore())) {
            showToast("请为送货速度打分");
            return false;
        }
        if ("0".equals(adapter3.getScore())) {
            showToast("请为配送员服务打分");
            return false;
        }
        // Requiring a photo also guarantees that uploadFile has at least one reply to wait for.
        if (selectList.size() == 0) {
            showToast("请上传图片");
            return false;
        }
        return true;
    }
}

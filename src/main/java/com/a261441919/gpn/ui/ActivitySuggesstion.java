/*
 * Lets the user write a suggestion, attach pictures picked one at a time, and submit it. The grid
 * adapter holds an add tile at position 0, followed by one tile per picture. selectList holds the
 * matching media, so a picture's list index is its tile position minus one. On confirm, each
 * picture is uploaded first and each returned name goes into images; once that count matches
 * selectList, the text and the comma-joined names are posted. A successful post shows a dialog
 * that opens the history list and closes this screen.
 */
package com.a261441919.gpn.ui;

import android.Manifest;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.a261441919.gpn.R;
import com.a261441919.gpn.adapter.AdapterSuggessTionImage;
import com.a261441919.gpn.base.BaseActivity;
import com.a261441919.gpn.bean.ImageAdapterBean;
import com.a261441919.gpn.bean.ResultUploadImage;
import com.a261441919.gpn.common.Api;
import com.a261441919.gpn.common.CommonResult;
import com.a261441919.gpn.util.StringUtil;
import com.a261441919.gpn.util.widget.ClearEditText;
import com.a261441919.gpn.util.widget.sweetalert.SweetAlertDialog;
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
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import pub.devrel.easypermissions.EasyPermissions;

public class ActivitySuggesstion extends BaseActivity {

    /**
     * These view fields are filled by ActivitySuggesstion_ViewBinding, which also routes clicks on
     * the back, confirm and history views to onViewClicked.
     */
    LinearLayout llBack;
    TextView tvBar;
    ClearEditText etSuggesstion;
    RecyclerView rcv;
    RTextView rtvConfirm;

    TextView tvHis;

    private AdapterSuggessTionImage adapter;
    /**
     * Media picked so far, in the same order as the picture tiles; uploads read their file paths
     * from here.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Names returned by the upload endpoint for the current submit, appended as each upload
     * succeeds.
     */
    private List<String> images = new ArrayList<>();

    @Override
    protected void initViews() {
        tvBar.setText("建言献策");

        // The add tile is seeded first, so it sits at position 0 and each picture tile is appended
        // after it.
        List<ImageAdapterBean> data = new ArrayList<>();
        data.add(new ImageAdapterBean(ImageAdapterBean.ADD));

        adapter = new AdapterSuggessTionImage(data);
        // Four tiles per row.
        rcv.setLayoutManager(new GridLayoutManager(mContext, 4));
        rcv.setAdapter(adapter);

        // One child-click listener handles every tile and dispatches on the clicked view's id: the
        // add button, a tile's delete icon, or the picture itself.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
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
     * 预览图片
     *
     * @param position
     */
    private void priviewImage(int position) {
        // The add tile shifts positions by one, so tapping tile 2 previews selectList entry 1.
        PictureSelector.create(mActivity)
                .themeStyle(R.style.picture_default_style)
                .openExternalPreview(position - 1, selectList);
    }

    /**
     * 图片删除
     *
     * @param position
     */
    private void deleteImage(int position) {
        // The tile and the media are removed at matching offsets, so both lists stay aligned:
        // deleting tile 1 drops selectList entry 0.
        adapter.remove(position);
        selectList.remove(position - 1);
    }

    /**
     * 添加图片
     */
    private void addImage() {

        // Storage permission is needed before the gallery opens.
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (!EasyPermissions.hasPermissions(mContext, perms)) {
            // Without the permission, only the request is made, with request code 0. The gallery
            // is not opened, so the user has to tap add again after granting.
            EasyPermissions.requestPermissions(
                    mActivity, "必要的权限", 0, perms);

        } else {
            // Picks one image at a time, offers the camera and turns compression on; the chosen
            // file comes back through onActivityResult under request code 10.
            PictureSelector.create(mActivity)
                    .openGallery(PictureMimeType.ofImage())
                    .theme(R.style.picture_default_style)
                    .maxSelectNum(1)// 最大图片选择数量 int
                    .selectionMode(PictureConfig.SINGLE)// 多选 or 单选 PictureConfig.MULTIPLE : PictureConfig.SINGLE
                    .previewImage(true)// 是否可预览图片 true or false
                    .isCamera(true)// 是否显示拍照按钮 true or false
                    .enableCrop(false)// 是否裁剪 true or false
                    .compress(true)// 是否压缩 true or false
                    .minimumCompressSize(100)// 小于multiple字节的图片不压缩
                    .previewEggs(true)//预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中)
                    .forResult(10);
        }
    }

    /**
     * Handles only a successful result for request code 10, the code passed to forResult in
     * addImage. An empty path means getPicPath rejected the pick, and no tile is added.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        //图片选择结果回调
        if (resultCode == RESULT_OK && requestCode == 10) {
            String path = getPicPath(data);
            if (StringUtils.isEmpty(path)) {
                return;
            }

            adapter.addData(new ImageAdapterBean(ImageAdapterBean.IMG).setDate(path));
        }
    }

    /**
     * 整理图片
     *
     * @param data
     * @return
     */
    private String getPicPath(Intent data) {
        // Only the first entry is read, since the picker allows one image.
        List<LocalMedia> result = PictureSelector.obtainMultipleResult(data);

        if (result == null || result.size() == 0) {
            showToast("选择图片出现错误");
            return "";
        }

        LocalMedia media = result.get(0);

        // A null entry yields an empty path with no toast, so onActivityResult returns silently.
        if (media == null)
            return "";

        //不需要管理音频文件
        if (media.getMimeType() == PictureMimeType.ofAudio()) {
            showToast("只能选择图片");
            return "";
        }

        // The cut path is used only when the image was cut and not compressed; any compressed
        // image uses the compressed path; otherwise the original path is used. For example, isCut
        // true and isCompressed true fails the first test and takes getCompressPath.
        String path = (media.isCut() && !media.isCompressed()) ?
                media.getCutPath() :
                (media.isCompressed() || (media.isCut() && media.isCompressed()) ?
                        media.getCompressPath() :
                        media.getPath());
        // Added only once the pick is accepted, so selectList keeps pairing with the tiles.
        selectList.add(media);
        return path;
    }

    /**
     * Click target for the back, confirm and history views, told apart by their ids.
     */
    public void onViewClicked(View view) {
        if (view.getId() == R.id.ll_back) {
            finish();
        } else if (view.getId() == R.id.rtv_confirm) {
            uploadFile();
        } else if (view.getId() == R.id.tv_his) {
            goActivity(ActivitySuggesstionList.class);
        }
    }

    /**
     * 图片上传
     */
    private void uploadFile() {
        // An empty or whitespace-only suggestion stops here with a toast.
        if (!checkDate()) {
            return;
        }

        //如果没有图片 直接提交参数
        if (selectList.size() == 0) {
            // With no pictures there is nothing to upload, so the text goes straight to addAdvice
            // and imgs is sent as an empty string.
            addAdvice();
            return;
        }

        //图片不为空再进行图片上传，否则进行提交操作
        images.clear();
        // Starts one upload per picked media. Completion is counted in uploadFileItem's callback,
        // not here. Because images is cleared just before this loop, a retried submit starts its
        // count from zero.
        for (LocalMedia localMedia : selectList) {
            showLoading("上传图片...");
            // The compressed path is uploaded, or the picked file when it was not compressed; a
            // missing file stops here.
            uploadFileItem(localMedia.isCompressed() ? localMedia.getCompressPath() : localMedia.getPath());
        }
    }

    /**
     * 验证
     *
     * @return
     */
    private boolean checkDate() {
        // The text is trimmed only for this check; addAdvice sends it untrimmed.
        if (StringUtil.isEmpty(etSuggesstion.getText().toString().trim())) {
            showToast("请填写您的建议");
            return false;
        }

        return true;
    }

    /**
     * 文件上传
     *
     * @param path
     */
    private void uploadFileItem(String path) {
        // For a missing file, the loading view is closed, the path is shown in a toast, and no
        // request is sent for that file.
        File file = new File(path);
        if (!file.exists()) {
            closeLoading();
            showToast("识别失败,未找到文件" + path);
            return;
        }

        // Sends a multipart post of the file with token, uid and an uptype of 5, tagged with this
        // activity.
        PostRequest request = OkHttpUtils
                .post(Api.uploadImg)
                .tag(this)
                .params("token", token)
                .params("uid", uid)
                .params("uptype", 5)
                .params("file", file);

        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Gson gson = new Gson();
                ResultUploadImage result = gson.fromJson(s, ResultUploadImage.class);
                // When checkResult rejects the response, the loading view is closed and this
                // picture adds no name.
                if (!checkResult(result)) {
                    closeLoading();
                    return;
                }
                // An empty returned name leaves images short, so the submit does not fire; the
                // loading closes and the user may submit again.
                if (StringUtil.isEmpty(result.getRetValue())) {
                    closeLoading();
                    showToast("上传文件失败" + path);
                    return;
                }

                // Names are appended in the order the responses arrive.
                images.add(result.getRetValue());

                // The submit fires once every picture has a name. With three pictures, the third
                // success makes 3 equal 3 and calls addAdvice.
                if (images.size() == selectList.size()) {
                    closeLoading();
                    addAdvice();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // A failed upload adds no name, so the count never reaches selectList's size and
                // nothing is submitted this round.
                closeLoading();
                showToast("上传文件失败" + path);
            }
        });
    }

    /**
     * 添加建议
     */
    private void addAdvice() {
        // Posts the full text together with the joined upload names as imgs.
        showLoading();
        PostRequest request = OkHttpUtils
                .post(Api.add_advice)
                .tag(this)
                .params("token", token)
                .params("uid", uid)
                .params("words", etSuggesstion.getText().toString())
                .params("imgs", getImageArr());

        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Gson gson = new Gson();
                CommonResult result = gson.fromJson(s, CommonResult.class);
                // Loading is closed before the result is checked, so it also closes when
                // checkResult rejects the response.
                closeLoading();
                if (!checkResult(result)) {
                    return;
                }

                showSuccessDialog();

            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                closeLoading();
                showToast("加载失败");
            }
        });
    }

    /**
     * Joins the names with commas and no trailing comma: ["a.jpg", "b.jpg"] gives "a.jpg,b.jpg",
     * and an empty list gives "".
     */
    private String getImageArr() {
        StringBuffer sb = new StringBuffer();
        if (images.size() == 0)
            return "";

        for (String temp : images) {
            if (StringUtil.isEmpty(sb.toString())) {
                sb.append(temp);
            } else {
                sb.append("," + temp);
            }
        }

        return sb.toString();
    }

    /**
     * 提交成功 提示
     */
    private void showSuccessDialog() {
        // Confirming dismisses the dialog, opens the history list and finishes this screen.
        new SweetAlertDialog(mContext, SweetAlertDialog.SUCCESS_TYPE)
                .setContentText("您提出的建议我们已经收到，\n感谢您的宝贵建议！")
                .setTitleText("提交成功")
                .setConfirmText("好的")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismiss();
                        goActivity(ActivitySuggesstionList.class);

                        finish();
                    }
                }).show();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_suggesstion;
    }

    /**
     * Nothing is loaded here; all setup happens in initViews.
     */
    @Override
    protected void initData() {

    }

}

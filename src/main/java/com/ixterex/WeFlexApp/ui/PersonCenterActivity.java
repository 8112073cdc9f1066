/*
 * Shows and edits the signed-in user's profile. onCreate loads the profile with a GET and fills
 * the views. Taps on sex, birthday and city open wheel dialogs that write the pick back into the
 * views. A tap on the photo opens a picture chooser, and the chosen image passes through camera or
 * album, then crop, then preview via onActivityResult, with photoFileName naming the image file at
 * every stage. Saving either sends a PUT with the existing avatar id, or first gets an upload
 * token, uploads the cropped file to Qiniu and then PUTs the returned uri.
 */
package com.ixterex.WeFlexApp.ui;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.ixterex.WeFlexApp.R;
import com.ixterex.WeFlexApp.common.AppConfig;
import com.ixterex.WeFlexApp.common.IOnPositionClickListener;
import com.ixterex.WeFlexApp.common.IOnStringClickListener;
import com.ixterex.WeFlexApp.entity.UserInfoEntity;
import com.ixterex.WeFlexApp.http.HttpResponseCallback;
import com.ixterex.WeFlexApp.http.OkHttpClientManager;
import com.ixterex.WeFlexApp.ui.dialog.LoadingDialogFragment;
import com.ixterex.WeFlexApp.ui.dialog.SelectPictureDialogFragment;
import com.ixterex.WeFlexApp.ui.dialog.WheelOneDialogFragment;
import com.ixterex.WeFlexApp.ui.dialog.WheelThreeDialogFragment;
import com.ixterex.WeFlexApp.ui.toast.ToastManager;
import com.ixterex.WeFlexApp.utils.AppDateUtils;
import com.ixterex.WeFlexApp.utils.AppFileUtils;

import okhttp3.FormBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人中心页面
 */
public class PersonCenterActivity extends BaseActivity implements IOnPositionClickListener {

    @Bind(R.id.sdv_user_photo)
    SimpleDraweeView mUserPhotoSdv;
    @Bind(R.id.edt_user_name)
    EditText mUsernameEdt;
    @Bind(R.id.btn_sex)
    TextView mSexBtn;
    @Bind(R.id.btn_birthday)
    TextView mBirthdayBtn;
    @Bind(R.id.edt_mobile_number)
    EditText mMobileNumberEdt;
    @Bind(R.id.edt_industry)
    EditText mIndustryEdt;
    @Bind(R.id.btn_city)
    TextView mCityBtn;

    /** 获得图片的拍照请求值 */
    public static final int REQUEST_CODE_PHOTOGRAPH = 1;
    /**
     * Request codes that onActivityResult uses to tell the camera, album and crop results apart.
     */
    public static final int REQUEST_CODE_ALBUM = 2;
    public static final int REQUEST_CODE_CUT = 3;
    public static final String IMAGE_UNSPECIFIED = "image/*";
    /**
     * Parallel arrays: sexChineseArray[i] is the label shown for the code sexCodeArray[i] that the
     * server uses.
     */
    private final String[] sexChineseArray = {"男", "女"};
    private final String[] sexCodeArray = {"male", "female"};
    private final String[] cityChineseArray = {"北京", "上海", "深圳", "广州", "杭州", "苏州", "宁波", "徐州", "镇江", "泉州", "淮安", "南通", "常州", "合肥", "太原", "扬州", "大庆", "南宁", "桂林", "包头", "呼和浩特", "昆明", "哈尔滨", "温州", "珠海", "贵阳", "佛山", "中山", "嘉兴", "郑州", "南昌", "东莞", "威海", "临沂", "惠州", "长春", "烟台", "石家庄", "洛阳", "潍坊", "咸阳"};

    /**
     * Index into sexCodeArray that is sent on save. It stays 0 ("male") when the loaded sex
     * matches neither code and no choice is made.
     */
    private int sexPosition = 0;
    /**
     * An empty or null value means there is no new photo, so save skips the upload. It is set on
     * each chooser pick and cleared on any cancelled result.
     */
    private String photoFileName;//拍照后保存的名称
    private LoadingDialogFragment loadingDialogFragment;
    private SelectPictureDialogFragment selectPictureDialogFragment;
    private WheelOneDialogFragment sexDialogFragment;
    private WheelThreeDialogFragment birthdayDialogFragment;
    private WheelOneDialogFragment cityDialogFragment;
    private UserInfoEntity userInfoEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_center);

        mPageTitleTv.setText("个人中心");
        mPageRightTv.setText("保存");
        // Created before requestUserInfo, which shows this dialog immediately.
        loadingDialogFragment = LoadingDialogFragment.newInstance();

        requestUserInfo();
    }

    /**
     * 获取七牛token
     */
    private void requestQiNiuToken() {
        OkHttpClientManager.getInstance().requestByGet(context, AppConfig.HTTP_ADDRESS_QI_TOKEN, new HttpResponseCallback<String>() {
            @Override
            public void onError(int errorCode, String errorMessage) {
                ToastManager.getInstance(getApplicationContext()).showToast(errorMessage);
            }

            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String uptoken = jsonObject.getString("uptoken");
                    // Without a configured upload host the SDK's default zone is used; otherwise
                    // uploads are pinned to that host over plain HTTP.
                    UploadManager uploadManager = AppConfig.QINIU_UPLOAD_HOST == null ? new UploadManager()
                            : new UploadManager(new com.qiniu.android.storage.Configuration.Builder().useHttps(false)
                            .zone(new FixedZone(new String[]{AppConfig.QINIU_UPLOAD_HOST})).build());
                    // The cropped file is uploaded under the current time in milliseconds as its
                    // key.
                    uploadManager.put(AppFileUtils.getFile(photoFileName), String.valueOf(System.currentTimeMillis()), uptoken, new UpCompletionHandler() {
                        @Override
                        public void complete(String key, ResponseInfo responseInfo, JSONObject jsonObject) {
                            // 上传失败时没有返回内容
                            if (jsonObject == null) {
                                ToastManager.getInstance(getApplicationContext()).showToast("保存失败");
                                return;
                            }
                            try {
                                // The reply object holds a JSON string under "error", which
                                // contains a "callback_body" string. The "uri" inside that becomes
                                // the avatar id passed to the profile PUT.
                                JSONObject response = new JSONObject(jsonObject.getString("error"));
                                JSONObject callBackBody = new JSONObject(response.getString("callback_body"));
                                String url = callBackBody.getString("uri");
                                requestUserInfoModify(url);

                            } catch (JSONException e) {
                                ToastManager.getInstance(getApplicationContext()).showToast("保存失败");
                                e.printStackTrace();
                            }
                        }
                    }, null);
                } catch (JSONException e) {
                    // If the token reply cannot be parsed, the stack trace is printed and no
                    // message is shown.
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * 请求保存个人信息
     */
    private void requestUserInfoModify(String avatarId) {
        // "city" and "province" both take the city button's text, and the country is fixed. For
        // example, sexPosition 1 sends sex "female".
        RequestBody requestBody = new FormBody.Builder()
                .add("nickname", mUsernameEdt.getText().toString())
                .add("sex", sexCodeArray[sexPosition])
                .add("city", mCityBtn.getText().toString())
                .add("province", mCityBtn.getText().toString())
                .add("country", "中国")
                .add("birthday", mBirthdayBtn.getText().toString())
                .add("industry", mIndustryEdt.getText().toString())
                .add("avatarId", avatarId)
                .build();

        // The stored userId fills the address template, the same one that requestUserInfo reads
        // from.
        OkHttpClientManager.getInstance().requestByPut(context, String.format(AppConfig.HTTP_ADDRESS_USER_INFO, spManager.getString("userId")), requestBody, new HttpResponseCallback<UserInfoEntity>() {
            @Override
            public void onError(int errorCode, String errorMessage) {
                // On failure the loading dialog is dismissed before the server's message is shown.
                loadingDialogFragment.dismiss();
                ToastManager.getInstance(getApplicationContext()).showToast(errorMessage);

            }

            @Override
            public void onSuccess(UserInfoEntity response) {
                ToastManager.getInstance(getApplicationContext()).showToast("保存成功");
                // After a save, the locally kept "username" and "photo" entries are updated from
                // the returned profile.
                spManager.putString("username", response.getNickname());
                spManager.putString("photo", response.getAvatarId());
            }
        });
    }

    /**
     * 个人信息请求
     */
    private void requestUserInfo() {
        // The loading dialog is shown before the request and dismissed in both callbacks.
        loadingDialogFragment.show(getSupportFragmentManager(), getClass().getName());
        OkHttpClientManager.getInstance().requestByGet(context, String.format(AppConfig.HTTP_ADDRESS_USER_INFO, spManager.getString("userId")), new HttpResponseCallback<UserInfoEntity>() {
            @Override
            public void onError(int errorCode, String errorMessage) {
                loadingDialogFragment.dismiss();
                ToastManager.getInstance(getApplicationContext()).showToast(errorMessage);
            }

            @Override
            public void onSuccess(UserInfoEntity response) {
                loadingDialogFragment.dismiss();
                // The profile is kept so that a later save without a new photo can resend its
                // avatar id.
                userInfoEntity = response;

                setDataToView();
            }
        });
    }

    private void setDataToView() {
        mUsernameEdt.setText(userInfoEntity.getNickname());
        // Matches the server's sex code to its label. For example, "female" matches at i=1, shows
        // 女 and sets sexPosition to 1. With no match, the button text and sexPosition stay
        // unchanged.
        for (int i = 0; i < sexChineseArray.length; i++) {
            if(sexCodeArray[i].equals(userInfoEntity.getSex())) {
                mSexBtn.setText(sexChineseArray[i]);
                sexPosition = i;
            }
        }
        // The birthday is formatted for display only when it is present; otherwise the button
        // keeps its layout text.
        if (!TextUtils.isEmpty(userInfoEntity.getBirthday())) {
            mBirthdayBtn.setText(AppDateUtils.formatDate(userInfoEntity.getBirthday()));
        }
        mMobileNumberEdt.setText(userInfoEntity.getPhone());
        mIndustryEdt.setText(userInfoEntity.getIndustry());
        mCityBtn.setText(userInfoEntity.getCity());

        // The stored avatar id is used directly as the image URI.
        if (!TextUtils.isEmpty(userInfoEntity.getAvatarId())) {
            mUserPhotoSdv.setImageURI(Uri.parse(userInfoEntity.getAvatarId()));
        }

    }

    @OnClick({R.id.sdv_user_photo, R.id.btn_sex, R.id.btn_birthday, R.id.btn_city, R.id.tv_page_right})
    @Override
    public void onClick(View view) {
        // The click goes to BaseActivity first, then this switch handles the profile's own views.
        super.onClick(view);
        switch (view.getId()) {

            case R.id.sdv_user_photo:
                // Each dialog is created on first use and reused afterwards, so its listener is
                // registered only once.
                if (selectPictureDialogFragment == null) {
                    selectPictureDialogFragment = SelectPictureDialogFragment.newInstance();
                    selectPictureDialogFragment.setiOnPositionClickListener(this);
                }
                selectPictureDialogFragment.show(getSupportFragmentManager(), getClass().getName());

                break;

            case R.id.btn_sex:
                if (sexDialogFragment == null) {
                    sexDialogFragment = WheelOneDialogFragment.newInstance(sexChineseArray);
                    sexDialogFragment.setiOnPositionClickListener(new IOnPositionClickListener() {

                        @Override
                        public void onPositionClick(int position) {
                            // Both the index and the label are updated, so the saved sex code
                            // matches what the user sees.
                            sexPosition = position;
                            mSexBtn.setText(sexChineseArray[position]);
                        }
                    });
                }
                sexDialogFragment.show(getSupportFragmentManager(), getClass().getName());
                break;

            case R.id.btn_birthday:
                if (birthdayDialogFragment == null) {
                    birthdayDialogFragment = WheelThreeDialogFragment.newInstance();
                    birthdayDialogFragment.setiOnStringClickListener(new IOnStringClickListener() {
                        @Override
                        public void onStringClick(String data) {
                            mBirthdayBtn.setText(data);
                        }
                    });
                }
                birthdayDialogFragment.show(getSupportFragmentManager(), getClass().getName());
                break;

            case R.id.btn_city:
                if (cityDialogFragment == null) {
                    cityDialogFragment = WheelOneDialogFragment.newInstance(cityChineseArray);
                    cityDialogFragment.setiOnPositionClickListener(new IOnPositionClickListener() {
                        @Override
                        public void onPositionClick(int position) {
                            // Only the text changes here. The saved city is read back from this
                            // text at save time.
                            mCityBtn.setText(cityChineseArray[position]);
                        }
                    });
                }
                cityDialogFragment.show(getSupportFragmentManager(), getClass().getName());
                break;

            case R.id.tv_page_right:
                // With no new photo, the save goes straight to the PUT. Otherwise it first gets a
                // token and uploads the file.
                if (TextUtils.isEmpty(photoFileName)) {
                    // 资料未加载或没有头像时，头像按空保存
                    requestUserInfoModify(userInfoEntity == null || userInfoEntity.getAvatarId() == null
                            ? "" : userInfoEntity.getAvatarId());
                } else {
                    requestQiNiuToken();
                }
                break;

        }
    }

    /**
     * Called by the picture chooser: position 0 takes a photo and position 1 picks from the album.
     */
    @Override
    public void onPositionClick(int position) {
        // A new name of the form <millis>.jpg is made on every pick, so each image gets its own
        // file.
        photoFileName = System.currentTimeMillis() + ".jpg"; //照片命名
        Intent intent;
        switch (position) {
            case 0:
                intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The camera writes the full image into the named file, which is then cropped in
                // place.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(AppFileUtils.getFile(photoFileName)));
                startActivityForResult(intent, REQUEST_CODE_PHOTOGRAPH);
                break;
            case 1:
                intent = new Intent(Intent.ACTION_PICK, null);
                intent.setDataAndType(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        IMAGE_UNSPECIFIED);
                startActivityForResult(intent, REQUEST_CODE_ALBUM);
                break;
        }
    }

    /**
     * Asks for a 1:1 crop scaled to 160×160 and writes the result to photoFileName's file. In the
     * camera case this overwrites the captured photo.
     */
    public void startPhotoZoom(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, IMAGE_UNSPECIFIED);
        intent.putExtra("crop", "true");

        // 宽高比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);

        // 裁剪区域大小
        intent.putExtra("outputX", 160);
        intent.putExtra("outputY", 160);

        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(AppFileUtils.getFile(photoFileName)));
        intent.putExtra("return-data", true);

        startActivityForResult(intent, REQUEST_CODE_CUT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any result that is not OK, for any request code, clears photoFileName, so a cancelled
        // crop also leaves the avatar unchanged on save.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_PHOTOGRAPH:// 拍照
                    // The camera has already written to the named file, so that file is passed on
                    // to crop.
                    startPhotoZoom(Uri.fromFile(AppFileUtils.getFile(photoFileName)));
                    break;

                case REQUEST_CODE_ALBUM:
                    // 获取返回的数据，这里Uri是返回的文件名称
                    Uri uri = data.getData();

                    // Crop starts only when the album returned a uri.
                    if (uri != null) {
                        startPhotoZoom(data.getData());
                    }

                    break;

                case REQUEST_CODE_CUT:// 取得裁剪后的图片
                    // After cropping, the preview loads from the local file, which is the same
                    // file that save uploads.
                    mUserPhotoSdv.setImageURI(Uri.fromFile(AppFileUtils.getFile(photoFileName)));
                    break;

                default:
                    break;
            }
        } else {
            photoFileName = null; // 取消拍照、选图或裁剪，不上传照片
        }
    }

    /**
     * Only delegates to the superclass; the activity's own state is left as it is.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
}

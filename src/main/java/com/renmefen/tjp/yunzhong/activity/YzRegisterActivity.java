/*
 * Builds the registration form in two passes. First come the phone, SMS code, password and
 * invite-code fields from the layout. Then rows are created from the register-page reply and
 * appended to mainView. The rows are split into registerViews, whose values are merged into the
 * register request, and formViews, which are posted separately with the new token after
 * registration succeeds. Rows call back into this activity for pickers, and pickTextView and
 * pickImageGridAdapter remember which row is waiting for a result. Every network call uses a
 * SimpleCallback, so a failure toasts the server message unless the callback overrides it.
 */
package com.renmefen.tjp.yunzhong.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.renmefen.tjp.R;
import com.renmefen.tjp.activity.login.PrivacyAgreementActivity;
import com.renmefen.tjp.activity.login.UserAgreementActivity;
import com.renmefen.tjp.utils.RouterUtils;
import com.renmefen.tjp.yunzhong.activity.login.YzLoginActivity;
import com.renmefen.tjp.yunzhong.adapter.ImageGridAdapter;
import com.renmefen.tjp.yunzhong.model.YzBaseModel;
import com.renmefen.tjp.yunzhong.model.address.AddressModel;
import com.renmefen.tjp.yunzhong.model.address.YzRegionModel;
import com.renmefen.tjp.yunzhong.model.login.YzTokenModel;
import com.renmefen.tjp.yunzhong.model.register.FormType;
import com.renmefen.tjp.yunzhong.model.register.RegisterMapModel;
import com.renmefen.tjp.yunzhong.model.register.YzRegisterFormModel;
import com.renmefen.tjp.yunzhong.model.register.YzRegisterPageModel;
import com.renmefen.tjp.yunzhong.model.register.fiyfield.DiyFieldForm;
import com.renmefen.tjp.yunzhong.model.register.registerbasicinfo.RegisterBasicInfo;
import com.renmefen.tjp.yunzhong.utils.YzHttpCallback;
import com.renmefen.tjp.yunzhong.utils.base.YzUpImageUtils;
import com.renmefen.tjp.yunzhong.utils.register.YzRegisterUtils;
import com.renmefen.tjp.yunzhong.view.RegisterBaseView;
import com.renmefen.tjp.yunzhong.view.RegisterBaseViewCallback;
import com.renmefen.tjp.yunzhong.view.RegisterBasicInfoAddressView;
import com.renmefen.tjp.yunzhong.view.RegisterBasicInfoBirthdayView;
import com.renmefen.tjp.yunzhong.view.RegisterBasicInfoGenderView;
import com.renmefen.tjp.yunzhong.view.RegisterBasicInfoNameView;
import com.renmefen.tjp.yunzhong.view.RegisterDiyFieldFormView;
import com.renmefen.tjp.yunzhong.view.RegisterFixedDiyFieldView;
import com.renmefen.tjp.yunzhong.view.RegisterFormTypeInfoChengshiView;
import com.renmefen.tjp.yunzhong.view.RegisterFormTypeInfoDanxingwenbenView;
import com.renmefen.tjp.yunzhong.view.RegisterFormTypeInfoDanxuankuangView;
import com.renmefen.tjp.yunzhong.view.RegisterFormTypeInfoDuoxingwenbenView;
import com.renmefen.tjp.yunzhong.view.RegisterFormTypeInfoDuoxuankuangView;
import com.renmefen.tjp.yunzhong.view.RegisterFormTypeInfoRiqiView;
import com.renmefen.tjp.yunzhong.view.RegisterFormTypeInfoTupianView;
import com.renmefen.tjp.yunzhong.view.RegisterFormTypeInfoXialakuangView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 云中注册（路由 RouterUtils.ROUTER_YZ_REGISTER_ACTIVITY）：手机号、验证码、密码、邀请码，
 * 加上 member.register.register-page 下发的基础信息、自定义字段和自定义表单（yunzhong/view 下的行视图）。
 * 各行自己校验必填；注册成功后保存自定义表单，再走与登录相同的 token → 用户信息流程。
 */
@Route(path = RouterUtils.ROUTER_YZ_REGISTER_ACTIVITY)
public class YzRegisterActivity extends YzLoginActivity implements RegisterBaseViewCallback {

    /**
     * Request codes that onActivityResult switches on; they must stay distinct so each result
     * reaches the right branch.
     */
    private static final int REQUEST_RADIO = 2001;
    private static final int REQUEST_ALBUM = 2002;
    private static final int REQUEST_CAMERA = 2003;

    private EditText phoneEd, msmCodeEd, passwordEd, inviteCodeEd;
    private TextView smsCodeTime, userAgreementTv, privacyAgreementTv;
    private LinearLayout mainView;
    private CheckBox checkBox;
    private Button registerBtn;

    /**
     * Null until getRegisterPage succeeds. saveDiyForm reads its form_id, but it is reached only
     * when formViews is non-empty, and formViews is filled only from this model.
     */
    private YzRegisterPageModel registerPageModel;
    /**
     * 基础信息与自定义字段：随注册一起提交
     */
    private final List<RegisterBaseView> registerViews = new ArrayList<>();
    /**
     * 自定义表单：注册成功后提交
     */
    private final List<RegisterBaseView> formViews = new ArrayList<>();

    /**
     * 等待选择结果的控件
     */
    private TextView pickTextView;
    /**
     * Image grid of the row that last opened the camera or album; upImage adds the uploaded URL to
     * it. A later pick replaces it.
     */
    private ImageGridAdapter pickImageGridAdapter;

    /**
     * TypeToken keeps the generic element type that erasure would drop, so Gson builds a list of
     * YzRegionModel rather than a list of maps.
     */
    private final Type regionType = new TypeToken<List<YzRegionModel>>() {
    }.getType();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The page request goes out after the parent setup; its callback adds rows to mainView,
        // which must be bound by then.
        super.onCreate(savedInstanceState);
        getRegisterPage();
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.yz_register_activity);
    }

    @Override
    public void findViewById() {
        setSysTitleColor(R.color.white, true);
        setTitleView("注册");
        phoneEd = (EditText) findViewById(R.id.phoneEd);
        msmCodeEd = (EditText) findViewById(R.id.msmCodeEd);
        smsCodeTime = (TextView) findViewById(R.id.smsCodeTime);
        passwordEd = (EditText) findViewById(R.id.passwordEd);
        inviteCodeEd = (EditText) findViewById(R.id.inviteCodeEd);
        mainView = (LinearLayout) findViewById(R.id.mainView);
        checkBox = (CheckBox) findViewById(R.id.checkBox);
        userAgreementTv = (TextView) findViewById(R.id.userAgreementTv);
        privacyAgreementTv = (TextView) findViewById(R.id.privacyAgreementTv);
        registerBtn = (Button) findViewById(R.id.registerBtn);
    }

    @Override
    public void setListener() {
        setLeft1Btn(R.drawable.icon_back_black, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });

        smsCodeTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only emptiness is checked here; the trimmed phone is sent as typed.
                if (TextUtils.isEmpty(getPhone())) {
                    showToast("请输入手机号");
                    return;
                }
                sendRegisterCode();
            }
        });

        registerBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                verifyRegister();
            }
        });

        userAgreementTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpActivity(UserAgreementActivity.class);
            }
        });

        privacyAgreementTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpActivity(PrivacyAgreementActivity.class);
            }
        });
    }

    private String getPhone() {
        return phoneEd.getText().toString().trim();
    }

    /*------------------------------------注册页字段---------------------------------*/

    private void getRegisterPage() {
        // A failure uses SimpleCallback's default toast and leaves the form with only its layout
        // fields.
        YzRegisterUtils.getInstance(this).yzRegisterPage(new SimpleCallback() {
            @Override
            public void onSuccessCallback(String jsonString, YzBaseModel yzBaseModel) {
                registerPageModel = gson.fromJson(yzBaseModel.data, YzRegisterPageModel.class);
                initRegisterViews();
            }
        });
    }

    private void initRegisterViews() {
        // Clearing the container and both lists first stops the rows from doubling if the page is
        // loaded again.
        mainView.removeAllViews();
        registerViews.clear();
        formViews.clear();

        // Rows are added in a fixed order: base info, the fixed custom field, custom fields, then
        // form. verifyRegister checks them in this same order.
        if (registerPageModel.getBase_info() != null) {
            for (RegisterBasicInfo basicInfo : registerPageModel.getBase_info()) {
                // A hidden base-info entry gets no row, so it is neither validated nor submitted.
                if (!basicInfo.isShow()) {
                    continue;
                }
                RegisterBaseView view = buildBasicInfoView(basicInfo);
                // Null means the field name has no matching row type, and the entry is skipped.
                if (view != null) {
                    addRegisterView(view, registerViews);
                }
            }
        }

        if (registerPageModel.getFixed_diy_field() != null) {
            // A single row covers the whole fixed custom-field block.
            RegisterFixedDiyFieldView view = new RegisterFixedDiyFieldView(this);
            view.initView(registerPageModel.getFixed_diy_field());
            addRegisterView(view, registerViews);
        }

        if (registerPageModel.getDiy_field() != null) {
            for (DiyFieldForm diyFieldForm : registerPageModel.getDiy_field()) {
                RegisterDiyFieldFormView view = new RegisterDiyFieldFormView(this);
                view.initView(diyFieldForm);
                addRegisterView(view, registerViews);
            }
        }

        if (registerPageModel.getForm() != null) {
            for (YzRegisterFormModel formModel : registerPageModel.getForm()) {
                RegisterBaseView view = buildFormTypeView(formModel.getType(), formModel.getData());
                if (view != null) {
                    // Form rows go to formViews instead, so register() leaves them out and
                    // saveDiyForm posts them later.
                    addRegisterView(view, formViews);
                }
            }
        }
    }

    private void addRegisterView(RegisterBaseView view, List<RegisterBaseView> list) {
        // Setting this activity as the callback sends the rows' date, address, choice and image
        // requests to the methods below.
        view.setRegisterBaseViewCallback(this);
        mainView.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        list.add(view);
    }

    private RegisterBaseView buildBasicInfoView(RegisterBasicInfo basicInfo) {
        // Maps the four supported field names to row classes; any other name returns null.
        switch (basicInfo.getField()) {
            case "name":
                RegisterBasicInfoNameView nameView = new RegisterBasicInfoNameView(this);
                nameView.initView(basicInfo);
                return nameView;
            case "gender":
                RegisterBasicInfoGenderView genderView = new RegisterBasicInfoGenderView(this);
                genderView.initView(basicInfo);
                return genderView;
            case "birthday":
                RegisterBasicInfoBirthdayView birthdayView = new RegisterBasicInfoBirthdayView(this);
                birthdayView.initView(basicInfo);
                return birthdayView;
            case "address":
                RegisterBasicInfoAddressView addressView = new RegisterBasicInfoAddressView(this);
                addressView.initView(basicInfo);
                return addressView;
        }
        return null;
    }

    private RegisterBaseView buildFormTypeView(String type, FormType formType) {
        // Picks the row class by the form type string; an unlisted type returns null and gets no
        // row.
        switch (type) {
            case "danxingwenben":
                RegisterFormTypeInfoDanxingwenbenView danxingwenbenView = new RegisterFormTypeInfoDanxingwenbenView(this);
                danxingwenbenView.initView(formType);
                return danxingwenbenView;
            case "duoxingwenben":
                RegisterFormTypeInfoDuoxingwenbenView duoxingwenbenView = new RegisterFormTypeInfoDuoxingwenbenView(this);
                duoxingwenbenView.initView(formType);
                return duoxingwenbenView;
            case "danxuankuang":
                RegisterFormTypeInfoDanxuankuangView danxuankuangView = new RegisterFormTypeInfoDanxuankuangView(this);
                danxuankuangView.initView(formType);
                return danxuankuangView;
            case "duoxuankuang":
                RegisterFormTypeInfoDuoxuankuangView duoxuankuangView = new RegisterFormTypeInfoDuoxuankuangView(this);
                duoxuankuangView.initView(formType);
                return duoxuankuangView;
            case "xialakuang":
                RegisterFormTypeInfoXialakuangView xialakuangView = new RegisterFormTypeInfoXialakuangView(this);
                xialakuangView.initView(formType);
                return xialakuangView;
            case "riqi":
                RegisterFormTypeInfoRiqiView riqiView = new RegisterFormTypeInfoRiqiView(this);
                riqiView.initView(formType);
                return riqiView;
            case "chengshi":
                RegisterFormTypeInfoChengshiView chengshiView = new RegisterFormTypeInfoChengshiView(this);
                chengshiView.initView(formType);
                return chengshiView;
            case "tupian":
                RegisterFormTypeInfoTupianView tupianView = new RegisterFormTypeInfoTupianView(this);
                tupianView.initView(formType);
                return tupianView;
        }
        return null;
    }

    /*------------------------------------验证码、注册---------------------------------*/

    private void sendRegisterCode() {
        // The dialog is closed in onComplete, not in the success handler.
        showSweetDialogLoading("获取中...");
        YzRegisterUtils.getInstance(this).getPhoneValidateCodeByRegister(getPhone(), new SimpleCallback() {
            @Override
            public void onSuccessCallback(String jsonString, YzBaseModel yzBaseModel) {
                showToast(yzBaseModel.msg);
                // The countdown starts only after the server accepts the request, so a failed send
                // leaves the label clickable.
                startRegisterCountDown();
            }

            @Override
            public void onComplete() {
                dismissSweetAlertLoadingDialog();
            }
        });
    }

    private void startRegisterCountDown() {
        // Disabling the label blocks repeat sends until onFinish enables it again after 60
        // seconds.
        smsCodeTime.setEnabled(false);
        new android.os.CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so 45,500 ms left shows as 45s.
                smsCodeTime.setText((millisUntilFinished / 1000) + "s");
            }

            @Override
            public void onFinish() {
                smsCodeTime.setText("获取验证码");
                smsCodeTime.setEnabled(true);
            }
        }.start();
    }

    /**
     * 固定字段先校验，再按顺序校验各行，第一条未通过的提示出来
     */
    private void verifyRegister() {
        // Phone, code and password are required in that order; the invite code is optional and
        // never checked.
        if (TextUtils.isEmpty(getPhone())) {
            showToast("请输入手机号");
            return;
        }
        if (TextUtils.isEmpty(msmCodeEd.getText().toString().trim())) {
            showToast("请输入短信验证码");
            return;
        }
        if (TextUtils.isEmpty(passwordEd.getText().toString().trim())) {
            showToast("请输入密码");
            return;
        }
        // Copies registerViews and then appends formViews, so both groups are checked in display
        // order without changing either list.
        List<RegisterBaseView> allViews = new ArrayList<>(registerViews);
        allViews.addAll(formViews);
        for (RegisterBaseView view : allViews) {
            String msg = view.verifyData();
            // An empty or null message means the row passed. The first failing row's message is
            // shown and checking stops.
            if (!TextUtils.isEmpty(msg)) {
                showToast(msg);
                return;
            }
        }
        // The agreement box is checked last, so field errors appear before the agreement prompt.
        if (!checkBox.isChecked()) {
            showToast("请先阅读并同意协议");
            return;
        }
        register();
    }

    private void register() {
        // In a HashMap the later put wins. A row key that repeats a fixed key, for example mobile,
        // would replace the phone entered above.
        Map<String, Object> params = new HashMap<>();
        params.put("mobile", getPhone());
        params.put("code", msmCodeEd.getText().toString().trim());
        params.put("password", passwordEd.getText().toString().trim());
        params.put("invite_code", inviteCodeEd.getText().toString().trim());
        for (RegisterBaseView view : registerViews) {
            RegisterMapModel mapModel = view.assembleData();
            // Each row returns one key-value pair; toJsonValue turns non-scalar values into JSON
            // objects or arrays.
            params.put(mapModel.getKey(), toJsonValue(mapModel.getValue()));
        }

        // On success the dialog is left open here; only the failure override below closes it.
        showSweetDialogLoading("注册中...");
        YzRegisterUtils.getInstance(this).phoneRegister("", params, new SimpleCallback() {
            @Override
            public void onSuccessCallback(String jsonString, YzBaseModel yzBaseModel) {
                // 保存一份数据，onYzTokenSuccess 处理 token
                final YzBaseModel tokenData = new YzBaseModel();
                tokenData.data = yzBaseModel.data;
                tokenData.msg = yzBaseModel.msg;
                tokenData.result = yzBaseModel.result;
                // With no form rows the data goes straight to onYzTokenSuccess. Otherwise the form
                // is saved first, using the token parsed from the same register data.
                if (formViews.isEmpty()) {
                    onYzTokenSuccess(tokenData);
                } else {
                    saveDiyForm(gson.fromJson(tokenData.data, YzTokenModel.class).getToken(), tokenData);
                }
            }

            // Overrides the default toast so that the loading dialog is also closed.
            @Override
            public void onFailureCallback(int errorCode, String errorMessage) {
                dismissSweetAlertLoadingDialog();
                showToast(errorMessage);
            }
        });
    }

    /**
     * 自定义表单：form_id + form_data（tp_title → 值）
     */
    private void saveDiyForm(String token, final YzBaseModel tokenData) {
        // Form values are collected into one JSON object keyed by each row's key.
        JSONObject formData = new JSONObject();
        try {
            for (RegisterBaseView view : formViews) {
                RegisterMapModel mapModel = view.assembleData();
                formData.put(mapModel.getKey(), toJsonValue(mapModel.getValue()));
            }
        } catch (JSONException e) {
            // A JSONException stops the loop, but keys put before it stay in formData and are
            // still sent.
            e.printStackTrace();
        }
        Map<String, Object> params = new HashMap<>();
        params.put("yz_token", token);
        params.put("form_id", registerPageModel.getForm_id());
        params.put("form_data", formData);
        // 表单提交成功或失败，都按注册成功继续
        YzRegisterUtils.getInstance(this).yzRegisterDiyForm(params, new SimpleCallback() {
            @Override
            public void onSuccessCallback(String jsonString, YzBaseModel yzBaseModel) {
                onYzTokenSuccess(tokenData);
            }

            @Override
            public void onFailureCallback(int errorCode, String errorMessage) {
                // Overriding the default keeps the toast to one; the flow then continues exactly
                // as on success.
                showToast(errorMessage);
                onYzTokenSuccess(tokenData);
            }
        });
    }

    /**
     * 字符串、数字原样提交，其余（地址、图片列表）转成 JSON
     */
    private Object toJsonValue(Object value) {
        // So a missing value is sent as empty text rather than left out. For example, null becomes
        // "" while 3 stays the number 3.
        if (value == null || value instanceof String || value instanceof Number || value instanceof Boolean) {
            return value == null ? "" : value;
        }
        // Other values go through Gson first. A list of strings gives text starting with [ and
        // becomes a JSONArray; a model object gives {...} and becomes a JSONObject.
        String json = gson.toJson(value);
        try {
            return json.startsWith("[") ? new JSONArray(json) : new JSONObject(json);
        } catch (JSONException e) {
            // If the Gson text is neither an array nor an object, such as a quoted enum name, the
            // raw JSON text is returned.
            return json;
        }
    }

    /*------------------------------------行视图的选择回调---------------------------------*/

    @Override
    public void onRegisterBaseViewDateCallback(String tag, String title, boolean showTime, final TextView textView) {
        // The picker opens on today's date.
        Calendar calendar = Calendar.getInstance();
        new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // DatePicker months are zero-based, hence month + 1. For example, month 0 and day
                // 5 give -01-05 after the year, which is padded to four digits.
                textView.setText(String.format(Locale.CHINA, "%04d-%02d-%02d", year, month + 1, dayOfMonth));
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    /**
     * 依次选择省、市、区，选中结果写入 textView，地址模型放在 textView 的 tag 上
     */
    @Override
    public void onRegisterBaseViewAddressCallback(String tag, final String title, int areaId, final TextView textView) {
        // One model is shared by the three nested callbacks; each fills in its level before
        // requesting the next one.
        final AddressModel addressModel = new AddressModel();
        YzRegisterUtils.getInstance(this).yzRegisterProvinces(new RegionCallback("请选择省份") {
            @Override
            void onRegionPick(YzRegionModel province) {
                addressModel.setProvince_id(province.getId());
                addressModel.setProvince(province.getName());
                YzRegisterUtils.getInstance(YzRegisterActivity.this).yzRegisterCity(province.getId(), new RegionCallback("请选择城市") {
                    @Override
                    void onRegionPick(YzRegionModel city) {
                        addressModel.setCity_id(city.getId());
                        addressModel.setCity(city.getName());
                        YzRegisterUtils.getInstance(YzRegisterActivity.this).yzRegisterArea(city.getId(), new RegionCallback("请选择区县") {
                            @Override
                            void onRegionPick(YzRegionModel district) {
                                addressModel.setDistrict_id(district.getId());
                                addressModel.setDistrict(district.getName());
                                // The text is set only after a district is chosen. Dismissing any
                                // of the three lists, or an empty level, leaves the row unchanged.
                                textView.setText(addressModel.getProvince() + " " + addressModel.getCity() + " " + addressModel.getDistrict());
                                textView.setTag(addressModel);
                            }
                        });
                    }
                });
            }
        });
    }

    @Override
    public void onRegisterBaseViewXialakuangCallback(String tags, List<String> titles, String title, TextView textView) {
        // Drop-down and single-choice rows share the same radio picker.
        toRadioBox(titles, title, textView);
    }

    @Override
    public void onRegisterBaseViewDanxuankuangCallback(String tags, List<String> titles, String title, TextView textView) {
        toRadioBox(titles, title, textView);
    }

    /**
     * 多选：选中项以逗号连接
     */
    @Override
    public void onRegisterBaseViewDuoxuankuangCallback(String tags, final List<String> titles, String title, final TextView textView) {
        // With no options, no dialog is shown.
        if (titles == null || titles.isEmpty()) {
            return;
        }
        List<String> selected = new ArrayList<>();
        // Preselects from the current text: text "C, A" with options A, B, C checks A and C. Empty
        // text gives one empty entry, which matches no non-empty option.
        for (String s : textView.getText().toString().split(",")) {
            selected.add(s.trim());
        }
        // checked is updated on every toggle and read only on confirm, so Cancel leaves the text
        // untouched.
        final boolean[] checked = new boolean[titles.size()];
        for (int i = 0; i < titles.size(); i++) {
            checked[i] = selected.contains(titles.get(i));
        }
        new AlertDialog.Builder(this)
                .setTitle("请选择" + title)
                .setMultiChoiceItems(titles.toArray(new String[0]), checked, (dialog, which, isChecked) -> checked[which] = isChecked)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (dialog, which) -> {
                    // Joins the checked options in option order, not click order, with no spaces;
                    // the example above confirms as A,C.
                    StringBuilder builder = new StringBuilder();
                    for (int i = 0; i < titles.size(); i++) {
                        if (checked[i]) {
                            if (builder.length() > 0) {
                                builder.append(",");
                            }
                            builder.append(titles.get(i));
                        }
                    }
                    textView.setText(builder.toString());
                })
                .show();
    }

    @Override
    public void onRegisterBaseViewTupianImageCameraCallback(String tags, ImageGridAdapter imageGridAdapter) {
        // Remembers the target grid before leaving, because the result arrives later in
        // onActivityResult.
        pickImageGridAdapter = imageGridAdapter;
        // No output URI is given, so the camera returns a small bitmap in the data extra, which
        // the REQUEST_CAMERA branch reads.
        startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
    }

    @Override
    public void onRegisterBaseViewTupianImageStoreCallback(String tags, ImageGridAdapter imageGridAdapter) {
        pickImageGridAdapter = imageGridAdapter;
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_ALBUM);
    }

    @Override
    public void onRegisterBaseViewGenderCallback(String tags, String gender) {

    }

    /**
     * 单选、下拉：YzRadioBoxActivity 选择，"0" 字段名、"1" 选项、"2" 当前值
     */
    private void toRadioBox(List<String> titles, String title, TextView textView) {
        // Only one choice row can wait for a result at a time; opening another one replaces this
        // target.
        pickTextView = textView;
        Map<String, Object> map = new HashMap<>();
        map.put("0", title);
        // The options are copied into a new ArrayList, and null becomes an empty list.
        map.put("1", titles == null ? new ArrayList<String>() : new ArrayList<>(titles));
        map.put("2", textView.getText().toString());
        onStartActivityForResult(REQUEST_RADIO, YzRadioBoxActivity.class, map);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The parent sees every result first. Cancelled or data-less results are then ignored for
        // all three codes.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        switch (requestCode) {
            case REQUEST_RADIO:
                if (pickTextView != null) {
                    // The picker returns the chosen option under key 0.
                    pickTextView.setText(data.getStringExtra("0"));
                }
                break;
            case REQUEST_ALBUM:
                if (data.getData() != null) {
                    // The picked Uri is copied to a local file because the upload takes a path. An
                    // empty path from a failed copy is ignored by upImage.
                    upImage(copyToCache(data.getData()));
                }
                break;
            case REQUEST_CAMERA:
                // Only a Bitmap under data is used; anything else is dropped.
                if (data.getExtras() != null && data.getExtras().get("data") instanceof Bitmap) {
                    upImage(saveToCache((Bitmap) data.getExtras().get("data")));
                }
                break;
        }
    }

    private String copyToCache(Uri uri) {
        // The current millis in the name gives each pick its own file in the app cache directory.
        File file = new File(getCacheDir(), "register_" + System.currentTimeMillis() + ".jpg");
        try (InputStream inputStream = getContentResolver().openInputStream(uri);
             OutputStream outputStream = new FileOutputStream(file)) {
            byte[] buffer = new byte[1024];
            int len;
            while ((len = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, len);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, including a null stream from the resolver, yields an empty path, which
            // upImage skips.
            return "";
        }
        return file.getPath();
    }

    private String saveToCache(Bitmap bitmap) {
        File file = new File(getCacheDir(), "register_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream outputStream = new FileOutputStream(file)) {
            // JPEG at quality 90 out of 100.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, outputStream);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        return file.getPath();
    }

    /**
     * 上传后把图片地址（data.url）加入该行的图片列表
     */
    private void upImage(String path) {
        // Without a path or a target grid there is nothing to upload into.
        if (TextUtils.isEmpty(path) || pickImageGridAdapter == null) {
            return;
        }
        // Captured locally so that a later pick replacing pickImageGridAdapter cannot redirect
        // this upload's URL.
        final ImageGridAdapter imageGridAdapter = pickImageGridAdapter;
        showSweetDialogLoading("上传中...");
        YzUpImageUtils.getInstance(this).upImage(path, new SimpleCallback() {
            @Override
            public void onSuccessCallback(String jsonString, YzBaseModel yzBaseModel) {
                try {
                    // The reply data must be a JSON object with a url string; otherwise the toast
                    // reports failure and the grid is unchanged.
                    imageGridAdapter.addItem(new JSONObject(yzBaseModel.data).getString("url"));
                } catch (JSONException e) {
                    showToast("上传失败");
                }
            }

            @Override
            public void onComplete() {
                dismissSweetAlertLoadingDialog();
            }
        });
    }

    /**
     * 地区列表：取到后弹出列表选择
     */
    private abstract class RegionCallback extends SimpleCallback {
        private final String title;

        RegionCallback(String title) {
            this.title = title;
        }

        /**
         * Receives the region the member tapped; subclasses use it to request the next level.
         */
        abstract void onRegionPick(YzRegionModel region);

        @Override
        public void onSuccessCallback(String jsonString, YzBaseModel yzBaseModel) {
            final List<YzRegionModel> regions = gson.fromJson(yzBaseModel.data, regionType);
            // An empty level shows no dialog, which ends the address chain at that point.
            if (regions == null || regions.isEmpty()) {
                return;
            }
            // names[i] lines up with regions.get(i), so the tapped index maps back to its region.
            String[] names = new String[regions.size()];
            for (int i = 0; i < regions.size(); i++) {
                names[i] = regions.get(i).getName();
            }
            new AlertDialog.Builder(YzRegisterActivity.this)
                    .setTitle(title)
                    .setItems(names, (dialog, which) -> onRegionPick(regions.get(which)))
                    .show();
        }
    }

    /**
     * 失败时提示服务端信息，其余回调按需覆盖
     */
    private class SimpleCallback implements YzHttpCallback {
        /**
         * Both success overloads and the other hooks do nothing here; subclasses override the ones
         * they need.
         */
        @Override
        public void onSuccessCallback(String jsonString) {
        }

        @Override
        public void onSuccessCallback(String jsonString, YzBaseModel yzBaseModel) {
        }

        @Override
        public void onFailureCallback(int errorCode, String errorMessage) {
            // The default only toasts and does not close a loading dialog, so callers that show
            // one override this or onComplete.
            showToast(errorMessage);
        }

        @Override
        public void onAuthorizationFailureCallback() {
        }

        @Override
        public void onComplete() {
        }
    }
}

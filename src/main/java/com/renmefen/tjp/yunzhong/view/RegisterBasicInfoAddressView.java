/*
 * An address row made of a tappable TextView, filled through the host's address picker, and an
 * EditText for the detailed address. initView(RegisterBasicInfo) must run after construction and
 * before verifyData or assembleData, because both read the stored info. assembleData casts the
 * TextView's tag to AddressModel, so the host's picker is expected to leave such a tag there. The
 * typed detail is then merged into that model and sent under the key "address".
 */
package com.renmefen.tjp.yunzhong.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renmefen.tjp.R;
import com.renmefen.tjp.yunzhong.model.address.AddressModel;
import com.renmefen.tjp.yunzhong.model.register.RegisterMapModel;
import com.renmefen.tjp.yunzhong.model.register.registerbasicinfo.RegisterBasicInfo;

public class RegisterBasicInfoAddressView extends RegisterBaseView {

    private RegisterBasicInfo registerBasicInfo;

    private TextView rbiAddressMust;

    private TextView rbiAddressTv;

    private TextView rbiAddressMust2;

    private EditText rbiAddressEd;

    public RegisterBasicInfoAddressView(@NonNull Context context) {
        super(context);

        initView();
    }

    public RegisterBasicInfoAddressView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        initView();
    }

    public RegisterBasicInfoAddressView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView();
    }

    public RegisterBasicInfoAddressView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        initView();
    }

    private void initView() {
        // Inflating with attachToRoot true makes the layout's children direct children of this
        // view, which is why the findViewById calls below find them.
        LayoutInflater.from(getContext()).inflate(R.layout.register_basic_info_address, this, true);

        rbiAddressMust = (TextView) findViewById(R.id.rbiAddressMust);
        rbiAddressTv = (TextView) findViewById(R.id.rbiAddressTv);
        rbiAddressMust2 = (TextView) findViewById(R.id.rbiAddressMust2);
        rbiAddressEd = (EditText) findViewById(R.id.rbiAddressEd);
    }

    public void initView(RegisterBasicInfo registerBasicInfo) {
        this.registerBasicInfo = registerBasicInfo;
        try {
            // must == 1 shows the required marker. INVISIBLE rather than GONE keeps the marker's
            // space in the layout.
            rbiAddressMust.setVisibility(registerBasicInfo.getMust() == 1 ? VISIBLE : INVISIBLE);
            // The second marker is hidden whatever the must flag says.
            rbiAddressMust2.setVisibility(INVISIBLE);
            rbiAddressTv.setHint(registerBasicInfo.getName());

            rbiAddressTv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Passes the field key as the tag, the name as the title, a fixed area id of 1
                    // and the TextView that the host writes the picked address into.
                    registerBaseViewCallback.onRegisterBaseViewAddressCallback(registerBasicInfo.getField(), registerBasicInfo.getName(), 1, rbiAddressTv);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String verifyData() {
        // Both checks apply only when the field is required and shown, and the picked area is
        // checked first. For example, with must=1, isShow true and both parts empty, the user is
        // asked to pick the area before being asked for the detail.
        if (registerBasicInfo.getMust() == 1 && registerBasicInfo.isShow() && TextUtils.isEmpty(rbiAddressTv.getText().toString().trim())) {
            return "请选择" + registerBasicInfo.getName();
        }

        // Reached only once an area is picked. Whitespace-only detail counts as empty because of
        // trim.
        if (registerBasicInfo.getMust() == 1 && registerBasicInfo.isShow() && TextUtils.isEmpty(rbiAddressEd.getText().toString().trim())) {
            return "请输入详细地址";
        }

        return "";
    }

    public RegisterMapModel assembleData() {

        // The pick stores an AddressModel as rbiAddressTv's tag; an optional row never picked has
        // none, so an empty model is used. The typed detail is written into that model.
        AddressModel addressModel = rbiAddressTv.getTag() == null ? new AddressModel() : (AddressModel) rbiAddressTv.getTag();
        addressModel.setAddress(rbiAddressEd.getText().toString().trim());

        // Unlike the other rows, the value is an AddressModel object rather than a string.
        return new RegisterMapModel("address", addressModel);
    }


}

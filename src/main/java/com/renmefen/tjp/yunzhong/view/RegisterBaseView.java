/*
 * Base class for one row of a registration form. Each subclass inflates its own layout and is
 * filled from a field description. When the form is submitted, each row answers verifyData and
 * then assembleData. The caller attaches a RegisterBaseViewCallback, and subclasses call it when a
 * row needs the host to run a picker. The base versions report no error and give an empty model.
 */
package com.renmefen.tjp.yunzhong.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.renmefen.tjp.yunzhong.model.register.RegisterMapModel;

public class RegisterBaseView extends ConstraintLayout {


    /**
     * Protected so subclass click listeners can call it directly. It has to be set before the user
     * taps any row that hands work to the host.
     */
    protected RegisterBaseViewCallback registerBaseViewCallback;

    public RegisterBaseViewCallback getRegisterBaseViewCallback() {
        return registerBaseViewCallback;
    }

    public void setRegisterBaseViewCallback(RegisterBaseViewCallback registerBaseViewCallback) {
        this.registerBaseViewCallback = registerBaseViewCallback;
    }

    public RegisterBaseView(@NonNull Context context) {
        super(context);
    }

    public RegisterBaseView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RegisterBaseView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public RegisterBaseView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * 校验数据
     */
    public String verifyData() {

        // The contract shared by every row: an empty string means the row is valid, and any other
        // string is the message to show the user.
        return "";
    }

    /**
     * 组装数据
     */
    public RegisterMapModel assembleData() {
        // The default gives an empty model. Subclasses return their own key and value instead.
        return new RegisterMapModel();
    }

}

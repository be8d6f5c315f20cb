/*
 * A gender row that picks locally from a two-item PowerMenu popup instead of handing the choice to
 * the host. The chosen label is shown in the TextView, kept as an int code and reported to the
 * host through the gender callback. The menu and its listener are each created lazily on the first
 * tap and reused after that. initView(RegisterBasicInfo) must run before the row is tapped or
 * validated, because the click path and verifyData read the stored info.
 */
package com.renmefen.tjp.yunzhong.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.skydoves.powermenu.OnMenuItemClickListener;
import com.skydoves.powermenu.PowerMenu;
import com.skydoves.powermenu.PowerMenuItem;
import com.renmefen.tjp.R;
import com.renmefen.tjp.yunzhong.model.register.RegisterMapModel;
import com.renmefen.tjp.yunzhong.model.register.registerbasicinfo.RegisterBasicInfo;

import java.util.ArrayList;
import java.util.List;

public class RegisterBasicInfoGenderView extends RegisterBaseView {

    private RegisterBasicInfo registerBasicInfo;

    private LinearLayout mainView;

    private TextView rbiGenderMust;

    private TextView rbiGenderEd;

    private Context context;

    private PowerMenu genderMenu;   //选择性别

    /**
     * 0 until a choice is made. The menu sets it to 1 for the first item and 2 for the second.
     */
    private int gender;

    /**
     * Never filled, so the two items added after it in the builder get positions 0 and 1, which
     * the click switch depends on.
     */
    private List<PowerMenuItem> list = new ArrayList<>();
    private OnMenuItemClickListener<PowerMenuItem> onGenderMenuItemClickListener;

    public RegisterBasicInfoGenderView(@NonNull Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public RegisterBasicInfoGenderView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public RegisterBasicInfoGenderView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    public RegisterBasicInfoGenderView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        initView();
    }

    private void initView(){
        LayoutInflater.from(getContext()).inflate(R.layout.register_basic_info_gender,this,true);

        mainView = (LinearLayout) findViewById(R.id.mainView);
        rbiGenderMust = (TextView) findViewById(R.id.rbiGenderMust);
        rbiGenderEd = (TextView) findViewById(R.id.rbiGenderEd);

    }

    public void initView(RegisterBasicInfo registerBasicInfo) {
        this.registerBasicInfo = registerBasicInfo;
        try {
            rbiGenderEd.setHint("请选择"+registerBasicInfo.getName());
            rbiGenderMust.setVisibility(registerBasicInfo.getMust()==1?VISIBLE:INVISIBLE);

            rbiGenderEd.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The popup is built on the first tap and shown again on each later tap.
                    showGenderMenu();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //选择性别
    private void showGenderMenu() {
        //选择性别
        if(onGenderMenuItemClickListener==null){
            // Created once and handed to the menu builder, so the same listener serves every later
            // showing.
            onGenderMenuItemClickListener = new OnMenuItemClickListener<PowerMenuItem>() {
                @Override
                public void onItemClick(int position, PowerMenuItem item) {

                    // Positions follow the builder's order: 0 is the first item added and 1 the
                    // second. Any other position is ignored.
                    switch (position){
                        case 0:       //male

                            if(genderMenu!=null){
                                // Closes the popup before the row is updated.
                                genderMenu.dismiss();
                            }

                            rbiGenderEd.setText("男");

                            // This code, not the label, is what assembleData submits.
                            gender = 1;

                            // The host gets the field key and the displayed label rather than the
                            // numeric code.
                            registerBaseViewCallback.onRegisterBaseViewGenderCallback(registerBasicInfo.getField(),"男");

                            break;

                        case 1:  //female
                            
                            if(genderMenu!=null){
                                genderMenu.dismiss();
                            }

                            rbiGenderEd.setText("女");

                            gender = 2;

                            // Same steps as position 0, with the second label and code 2.
                            registerBaseViewCallback.onRegisterBaseViewGenderCallback(registerBasicInfo.getField(),"女");

                            break;
                    }

                }
            };
        }


        // Built only on the first call. Later taps show the same instance again.
        if(genderMenu==null){

            genderMenu = new PowerMenu.Builder(context)
                    .addItemList(list)
                    .addItem(new PowerMenuItem("男", false)) // add an item.
                    .addItem(new PowerMenuItem("女", false))
                    .setWidth(800)
                    .setMenuRadius(10f)
                    .setMenuShadow(10f)
                    .setTextColor(getResources().getColor(R.color.black))
                    .setSelectedTextColor(Color.BLACK)
                    .setMenuColor(Color.WHITE)
                    .setSelectedMenuColor(getResources().getColor(R.color.white))
                    .setTextSize(16)
                    .setOnMenuItemClickListener(onGenderMenuItemClickListener)
                    .build();

        }

        // Shown centred on mainView, the row's container.
        genderMenu.showAsAnchorCenter(mainView);

    }

    @Override
    public String verifyData() {

        // The text is only ever set by the menu, so empty text means no choice has been made.
        if(registerBasicInfo.getMust()==1&&registerBasicInfo.isShow()&&TextUtils.isEmpty(rbiGenderEd.getText().toString())){

            return "请选择"+registerBasicInfo.getName();
        }

        return "";
    }

    @Override
    public RegisterMapModel assembleData() {
        // Sends the numeric code. A row that was never chosen sends 0.
        return new RegisterMapModel("gender",gender);
    }
}

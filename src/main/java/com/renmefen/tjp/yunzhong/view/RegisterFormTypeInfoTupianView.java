/*
 * Shows an image-upload field of a registration form as a four-column grid driven by
 * ImageGridAdapter. The constructor stores the context and sets up the grid. initView(FormType)
 * sets the title and required mark, then creates the adapter with tp_max on the first call or
 * resets its list on later calls. The adapter calls back into this view: the add action opens a
 * two-item source menu, and the chosen item hands the adapter to registerBaseViewCallback for the
 * album or camera route. Delete removes an item. verifyData() and assembleData() read the
 * adapter's model list, so initView(FormType) must have run first.
 */
package com.renmefen.tjp.yunzhong.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.skydoves.powermenu.OnMenuItemClickListener;
import com.skydoves.powermenu.PowerMenu;
import com.skydoves.powermenu.PowerMenuItem;
import com.renmefen.tjp.R;
import com.renmefen.tjp.yunzhong.adapter.ImageGridAdapter;
import com.renmefen.tjp.yunzhong.model.register.FormType;
import com.renmefen.tjp.yunzhong.model.register.RegisterMapModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 注册界面的表单布局之图片
 */
public class RegisterFormTypeInfoTupianView extends RegisterBaseView
{

    private FormType formType;
    private TextView rftMust;//是否必填
    private TextView title;//标题
    private RecyclerView recyclerView;
    private GridLayoutManager gridLayoutManager;
    /**
     * Created only on the first initView(FormType) call, so a tp_max from a later record does not
     * reach it.
     */
    private ImageGridAdapter imageGridAdapter;
    private LinearLayout mainView;
    /**
     * Left empty, so addItemList below adds nothing and the menu holds only the two items added
     * after it.
     */
    private List<PowerMenuItem> list = new ArrayList<>();
    private OnMenuItemClickListener<PowerMenuItem> onImageMenuItemClickListener;
    private PowerMenu powerMenuImage;
    /**
     * Kept because initView() needs a context for GridLayoutManager before any other setup.
     */
    private Context context;

    public RegisterFormTypeInfoTupianView(Context context)
    {
        super(context);
        // Must be assigned before initView(), which reads it for the layout manager.
        this.context = context;
        initView();
    }

    public RegisterFormTypeInfoTupianView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public RegisterFormTypeInfoTupianView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    public RegisterFormTypeInfoTupianView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        initView();
    }

    /**
     * 初始化视图
     */
    private void initView()
    {
        //给这个自定义View添加内容，注意将inflate的第二个参数传入 this
        LayoutInflater.from(getContext()).inflate(R.layout.register_form_type_info_tupian, this, true);

        mainView = findViewById(R.id.mainView);
        title = findViewById(R.id.title);
        rftMust = findViewById(R.id.rftMust);
        // Four columns wide, with rows added downward as images come in.
        gridLayoutManager = new GridLayoutManager(context, 4);//设置网格行列
        gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(gridLayoutManager);//控制器
    }

    /**
     * 初始化界面内容
     *
     * @param formType
     */
    public void initView(FormType formType)
    {
        // Stored before the try block, so it is set even if a later step throws.
        this.formType = formType;
        try
        {
            //标题
            title.setText(formType.getTp_name());

            //是否必填
            rftMust.setVisibility(formType.getTp_must() == 1 ? VISIBLE : INVISIBLE);

            // A new empty list is made on every call, so calling initView(FormType) again clears
            // images already picked.
            ArrayList<String> imageUrls = new ArrayList<String>();

            //判断是否初始化了适配器了
            if (imageGridAdapter == null)
            {
                //实例话适配器
                imageGridAdapter = new ImageGridAdapter(context, imageUrls, formType.getTp_max(), callback);
                // The adapter is bound to the grid once; later calls only swap its models.
                recyclerView.setAdapter(imageGridAdapter);
            } else
            {
                // notifyDataSetChanged is needed so the grid redraws with the new, empty list.
                imageGridAdapter.setModels(imageUrls);
                imageGridAdapter.notifyDataSetChanged();
            }

        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * 图片点击回调
     */
    private final ImageGridAdapter.ConnectCallback callback = new ImageGridAdapter.ConnectCallback()
    {
        @Override
        public void itemCallback(int position, String s)
        {

        }

        // Both menu objects are created on the first add tap and reused for every later one.
        @Override
        public void itemAddCallback(int position, String s)
        {
            showImageSourceMenu();
        }

        // Removes by the adapter position that the adapter reports.
        @Override
        public void itemDeleteCallback(int position, String s)
        {
            imageGridAdapter.removeItem(position);
        }
    };

    /**
     * 显示选择图片来源框
     */
    private void showImageSourceMenu()
    {
        // The listener is built once; it reads powerMenuImage when an item is clicked, so it can
        // refer to the menu built after it.
        if (onImageMenuItemClickListener == null)
        {
            onImageMenuItemClickListener = new OnMenuItemClickListener<PowerMenuItem>()
            {
                @Override
                public void onItemClick(int position, PowerMenuItem item)
                {
                    // Position 0 is the album item and 1 the camera item, because the item list
                    // added before them is empty. Other positions do nothing.
                    if (position == 0)
                    {
                        if (powerMenuImage != null)
                        {
                            powerMenuImage.dismiss();
                        }
                        // The menu is closed first, then the adapter is handed over with "1" so
                        // whatever picks the image can add to the same grid.
                        registerBaseViewCallback.onRegisterBaseViewTupianImageStoreCallback("1", imageGridAdapter);
                    } else if (position == 1)
                    {
                        if (powerMenuImage != null)
                        {
                            powerMenuImage.dismiss();
                        }
                        // Same as the album branch but passes "2" to the camera callback.
                        registerBaseViewCallback.onRegisterBaseViewTupianImageCameraCallback("2", imageGridAdapter);
                    }
                }
            };
        }

        // Only the first call builds the menu; later calls reuse its look and listener unchanged.
        if (powerMenuImage == null)
        {
            powerMenuImage = new PowerMenu.Builder(context)
                    .addItemList(list) // 非必须。列表数据
                    .addItem(new PowerMenuItem("打开相册", false))
                    .addItem(new PowerMenuItem("打开相机", false))
                    .setWidth(800)
                    .setMenuRadius(10f)
                    .setMenuShadow(10f)
                    .setTextColor(getResources().getColor(R.color.black))
                    .setSelectedTextColor(Color.BLACK)
                    .setMenuColor(Color.WHITE)
                    .setSelectedMenuColor(getResources().getColor(R.color.white))
                    .setTextSize(16)
                    .setOnMenuItemClickListener(onImageMenuItemClickListener)
                    .build();
        }

        // Shown centered over mainView each time the add item is tapped.
        powerMenuImage.showAsAnchorCenter(mainView);
    }

    @Override
    public String verifyData()
    {
        // A required field needs more than one model entry. For example, a list of size 1 returns
        // the upload prompt and size 2 passes. imageGridAdapter is null if initView(FormType) was
        // never called.
        if (formType.getTp_must() == 1 && imageGridAdapter.getModels().size() <= 1)
        {
            return "请上传" + formType.getTp_name();
        }
        return "";
    }

    @Override
    public RegisterMapModel assembleData()
    {
        // Null or empty entries are skipped and the rest are trimmed; for example ["a.jpg", "", "
        // b.jpg"] gives [a.jpg, b.jpg].
        List<String> models = imageGridAdapter.getModels();
        List<String> urls = new ArrayList<>();
        for (int i = 0; i < models.size(); i++)
        {
            //判断地址是否为空
            if (!TextUtils.isEmpty(models.get(i)))
            {
                urls.add(models.get(i).trim());
            }
        }
        return new RegisterMapModel(formType.getTp_title(), urls);
    }
}

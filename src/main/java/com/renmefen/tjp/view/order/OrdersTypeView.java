/*
 * A row of four tappable labels where the tapped one becomes the selected status. The selection is
 * redrawn with a highlight color and bold text. Each label's index in typeViews is the status
 * value it stands for. A tap on a different label goes through switchSortTag, which updates
 * switchTag and then tells the registered OrderTypeCallback. Callers can also set the status
 * themselves and choose whether the callback fires.
 */
package com.renmefen.tjp.view.order;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.renmefen.tjp.R;

/**
 * 订单状态标签：0 全部、1 待结算、2 已结算、3 失效（与 OrderTypeFragment 的状态值相同）
 */
public class OrdersTypeView extends LinearLayout implements View.OnClickListener {

    /**
     * Each label is found in orders_type_view by its id; they exist only after initView inflates
     * the layout.
     */
    private TextView allTv, pendingTv, completeTv, failureTv;
    private TextView[] typeViews;

    /**
     * 当前选中的状态
     */
    protected int switchTag = 0;

    protected OrderTypeCallback orderTypeCallback;

    public OrdersTypeView(Context context) {
        super(context);
        initView(context);
    }

    public OrdersTypeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public OrdersTypeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public OrdersTypeView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.orders_type_view, this, true);
        allTv = findViewById(R.id.allTv);
        pendingTv = findViewById(R.id.pendingTv);
        completeTv = findViewById(R.id.completeTv);
        failureTv = findViewById(R.id.failureTv);
        // Array order fixes the mapping from index to status, so reordering these labels changes
        // which status each label reports.
        typeViews = new TextView[]{allTv, pendingTv, completeTv, failureTv};
        for (TextView typeView : typeViews) {
            typeView.setOnClickListener(this);
        }
        // The first paint passes false; no callback has been registered yet during construction.
        switchSortTag(switchTag, false);
    }

    /**
     * 初始化状态切换回调
     */
    public void initOrderTypeCallback(OrderTypeCallback orderTypeCallback) {
        this.orderTypeCallback = orderTypeCallback;
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < typeViews.length; i++) {
            // 点击当前状态不重复加载
            if (typeViews[i] == v && i != switchTag) {
                switchSortTag(i, true);
            }
        }
    }

    /**
     * 切换状态标签，flag 为 true 时通知回调
     */
    public void switchSortTag(int switchTag, boolean flag) {
        // No range check is done: a value outside 0 to 3 leaves every label unselected, and with
        // flag true it is still passed to the callback.
        this.switchTag = switchTag;
        for (int i = 0; i < typeViews.length; i++) {
            boolean isSelect = i == switchTag;
            typeViews[i].setTextColor(ContextCompat.getColor(getContext(), isSelect ? R.color.text_color_6 : R.color.text_color_1));
            typeViews[i].setTypeface(isSelect ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        }
        // Callers can pass false to restore a status without making the listener reload.
        if (flag && orderTypeCallback != null) {
            orderTypeCallback.typeChange(switchTag);
        }
    }

    public int getSwitchTag() {
        return switchTag;
    }

    public interface OrderTypeCallback {
        void typeChange(int switchTag);
    }
}

/*
 * Shows a single-choice picker as a bottom sheet. The caller passes a field name, a list of
 * options and a preselected option as intent extras. Options appear in a four-column grid through
 * RadioBoxAdapter, and the tap callback records the chosen text and index. Confirming returns the
 * chosen text with RESULT_OK, while cancelling or touching outside closes without a result.
 */
package com.renmefen.tjp.yunzhong.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renmefen.tjp.R;
import com.renmefen.tjp.base.BaseProjectFragmentActivity;
import com.renmefen.tjp.yunzhong.adapter.RadioBoxAdapter;

import java.util.List;

public class YzRadioBoxActivity extends BaseProjectFragmentActivity {

    /**
     * Field name from extra "0", shown in the title and in the warning toast.
     */
    private String tp_name;
    /**
     * Option labels from extra "1"; each becomes one grid cell.
     */
    private List<String> tp_text;
    /**
     * Preselected option from extra "2"; a tap replaces it, and it is sent back under key "0".
     */
    private String selectedText;
    private RadioBoxAdapter radioBoxAdapter;
    private GridLayoutManager gridLayoutManager;
    private TextView titleTv;
    private RecyclerView recyclerView;
    private Button cancelBtn, sureBtn;

    /**
     * Records the tapped text and its index; until a tap, selectedText keeps the preselected value
     * from the intent.
     */
    private RadioBoxAdapter.ConnectCallback callback = new RadioBoxAdapter.ConnectCallback() {
        @Override
        public void itemCallback(int position, String text) {
            selectedText = text;
            radioBoxAdapter.setTag(position);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The extras are read before super.onCreate so that tp_name already holds its value if the
        // base class runs findViewById, which puts it in the title, during that call.
        tp_name = getIntent().getStringExtra("0");
        tp_text = getIntent().getStringArrayListExtra("1");
        selectedText = getIntent().getStringExtra("2");
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.yz_combobox_activity);
    }

    @Override
    public void findViewById() {
        // Show as a full-width panel anchored to the bottom of the screen
        Window window = this.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wl.gravity = Gravity.BOTTOM;
        window.setAttributes(wl);
        setFinishOnTouchOutside(true);

        titleTv = (TextView) findViewById(R.id.titleTv);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        cancelBtn = (Button) findViewById(R.id.cancelBtn);
        sureBtn = (Button) findViewById(R.id.sureBtn);

        // Four columns filled row by row, so ten options take three rows of 4, 4 and 2.
        gridLayoutManager = new GridLayoutManager(this,4);
        gridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(gridLayoutManager);
        titleTv.setText("请选择" + tp_name);
    }

    @Override
    public void setListener() {
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishActivity();
            }
        });
        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                verify();
            }
        });
    }

    private void initView() {
        // The first call creates the adapter with the preselection and callback; later calls only
        // replace the option list and redraw it.
        if (radioBoxAdapter == null) {
            radioBoxAdapter = new RadioBoxAdapter(this, tp_text, selectedText, callback);
            recyclerView.setAdapter(radioBoxAdapter);
        } else {
            radioBoxAdapter.setModels(tp_text);
            radioBoxAdapter.notifyDataSetChanged();
        }
    }

    private void verify() {
        // A negative tag from the adapter means nothing is selected, so the sheet stays open and
        // shows a toast instead of returning.
        if (radioBoxAdapter.getTag() < 0) {
            showToast("请选择" + tp_name);
            return;
        }

        Intent intent = new Intent();
        // The caller reads the result under the same key "0" that it used to pass in the field
        // name.
        intent.putExtra("0", selectedText);
        setResult(RESULT_OK, intent);
        finishActivity();
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected boolean isTitleView() {
        return false;
    }

    @Override
    protected boolean isIntentAnimation() {
        return false;
    }
}

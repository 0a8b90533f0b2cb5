/*
 * Filters a unit list supplied by the caller as the user types, and returns the tapped entry. The
 * list is copied once into unitLists_all. unitLists_sign is the list given to the adapter, and
 * each text change clears and refills it from unitLists_all before notifying the adapter. A row
 * tap comes back through QuSearchListAdapter.ItemClick into setClickItem, which sets the result
 * and finishes.
 */
package com.rennotec.newlogin.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.rennotec.adapter.QuSearchListAdapter;
import com.rennotec.loveclassapp.R;
import com.rennotec.manager.modulepublic.base.BaseNmActivity;
import com.rennotec.newlogin.entity.result.result.bean.UnitList;

import java.util.ArrayList;
import java.util.List;

/**
 * 小区搜索：调用方以 "list" 传入小区列表，输入关键字过滤，点选后以结果码 3 返回 qu_id 和 qu_name
 */
public class QuSearchActivity extends BaseNmActivity implements View.OnClickListener, QuSearchListAdapter.ItemClick {
    ImageView back;
    TextView title;
    EditText eSearch;
    ImageView ivDeleteText;
    ListView listView;
    Context mContext;
    QuSearchListAdapter quSearchListAdapter;

    /**
     * Master copy. It is filled once from the intent and not changed afterwards.
     */
    private List<UnitList> unitLists_all = new ArrayList<>();
    /**
     * The list the adapter was built with. It is only cleared and refilled, never reassigned, and
     * each refill is followed by notifyDataSetChanged.
     */
    private List<UnitList> unitLists_sign = new ArrayList<>();

    @Override
    protected int bindLayout() {
        return R.layout.activity_org_search;
    }

    @Override
    protected void initView() {
        super.initView();
        mContext = this;
        title = (TextView) findViewById(com.mivaro.R.id.title);
        title.setText("小区搜索");
        back = (ImageView) findViewById(R.id.capture_imageview_back);
        eSearch = (EditText) findViewById(R.id.etSearch);
        ivDeleteText = (ImageView) findViewById(R.id.ivDeleteText);
        listView = (ListView) findViewById(R.id.mListView);
        findViewById(R.id.title_line).setVisibility(View.GONE);
        back.setOnClickListener(this);
        ivDeleteText.setOnClickListener(this);

        // The "list" extra is required: without it addAll receives null and throws
        // NullPointerException. The cast is unchecked.
        unitLists_all.addAll((List<UnitList>) getIntent().getSerializableExtra("list"));
        // Starts unfiltered, so every unit is shown before any typing.
        unitLists_sign.addAll(unitLists_all);
        quSearchListAdapter = new QuSearchListAdapter(mContext, unitLists_sign);
        quSearchListAdapter.setItemClick(this);
        listView.setAdapter(quSearchListAdapter);
        eSearch.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                ivDeleteText.setVisibility(s.length() == 0 ? View.GONE : View.VISIBLE);
                unitLists_sign.clear();
                for (UnitList unitList : unitLists_all) {
                    // Matching is a case-sensitive substring test on the trimmed input. An empty
                    // or all-space query matches every unit whose unit_name is non-null. For
                    // example, typing "  " shows the full list minus entries with a null name,
                    // although those entries were shown at start.
                    if (unitList.unit_name != null && unitList.unit_name.contains(s.toString().trim())) {
                        unitLists_sign.add(unitList);
                    }
                }
                quSearchListAdapter.notifyDataSetChanged();
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
    }

    @Override
    protected void initExtra() {
    }

    @Override
    public void handleMessage(BaseNmActivity activity, Message msg) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.capture_imageview_back:
                finish();
                break;
            case R.id.ivDeleteText:
                // Setting empty text fires afterTextChanged, which hides this icon and refills the
                // list.
                eSearch.setText("");
                break;
        }
    }

    @Override
    public void setClickItem(int id, String name) {
        Intent intent = new Intent();
        intent.putExtra("qu_id", id);
        intent.putExtra("qu_name", name);
        // Result code 3 carries qu_id as an int, so the caller must read it with getIntExtra.
        setResult(3, intent);
        finish();
    }
}

/*
 * RecyclerView form of the goods-way count editor. convert labels each row with its show code and
 * picks which controls appear from mIndex and goodsType. Typing or plus/minus clicks then change
 * the count within 0 and the way's volume. Each change is written with setGoodswayResidue onto the
 * bean at that position in the list passed to the constructor, which is also the adapter's data.
 * Per-row values live in locals captured by the listeners, while flag is shared by all rows so the
 * watcher ignores its own setText.
 */
package com.rennotec.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.mivaro.adapter.BaseRvCommonAdapter;
import com.rennotec.loveclassapp.R;
import com.rennotec.manager.modulepublic.widget.ToastU;
import com.rennotec.newlogin.entity.result.result.bean.GoodsWayBean;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class XiangQingNewAdapter extends BaseRvCommonAdapter<GoodsWayBean> {


    private Context mContext;
    private List<GoodsWayBean> GoodsWayBeans = new ArrayList<>();
    /**
     * Set to the same list object as the adapter's data, so counts written through it change the
     * caller's beans.
     */
    private List<GoodsWayBean> GoodsWayBeansNew = new ArrayList<>();
    private String mIndex;
    /**
     * Re-entry guard shared by every row's watcher, held while a watcher rewrites its own box.
     */
    private boolean flag = false;
    private String before;
    private String goodsType;//0: 默认状态，正常的放货
    //1 :虚拟物 虚拟加，不可减

    /**
     * @param datas 主要用于传值，这里需要得到数据，进行动态变化
     * @param mIndex   判断状态State
     */
    public XiangQingNewAdapter(Context context, int layoutId, List<GoodsWayBean> datas, String mIndex, String goodsType) {
        super(context, layoutId, datas);
        this. mContext = context;
        this. mIndex = mIndex;
        this. GoodsWayBeans = datas;
        this.GoodsWayBeansNew = datas;
        this.goodsType=goodsType;

    }

    @Override
    protected void convert(ViewHolder holder, GoodsWayBean goodsWayBean, int position) {
        holder.setText(R.id.tv_id, "货道" + goodsWayBean.getShowCode());
        final  EditText ETNum = (EditText) holder.getView(R.id.et_num);
        final ImageButton IBjian = (ImageButton) holder.getView(R.id.ib_jian);
        final ImageButton IBjia = (ImageButton) holder.getView(R.id.ib_jia);
        final TextView tvLabel = (TextView) holder.getView(R.id.tv);
        final TextView etNumLabel = (TextView) holder.getView(R.id.et_num_tv);

        // In state "1" the buttons are removed and the read-only label etNumLabel shows the count
        // instead. Values other than "1" and "0" leave visibility untouched.
        if ("1".equals(mIndex)) {//异常处理状态
            IBjia.setVisibility(View.GONE);
            IBjian.setVisibility(View.GONE);
            tvLabel.setVisibility(View.VISIBLE);
            etNumLabel.setVisibility(View.VISIBLE);
        } else if ("0".equals(mIndex)) {//正常状态（未出货状态）
            IBjia.setVisibility(View.VISIBLE);
            IBjian.setVisibility(View.VISIBLE);
            ETNum.setVisibility(View.VISIBLE);
            tvLabel.setVisibility(View.GONE);
            etNumLabel.setVisibility(View.GONE);
            // goodsType "0" and "3" allow typing and both buttons. "1", "2" and "4" keep only
            // plus, with the box locked. Other values change neither.
            if("0".equals(goodsType)||"3".equals(goodsType)){//正常商品
                IBjian.setVisibility(View.VISIBLE);
                ETNum.setEnabled(true);
            }else if("1".equals(goodsType) || "2".equals(goodsType) || "4".equals(goodsType)){
                //不可减，不可编辑数量
                IBjian.setVisibility(View.INVISIBLE);
                ETNum.setEnabled(false);
            }
        }


        // A one-element array lets the anonymous listeners below change the count, since captured
        // locals must be effectively final. volume is fixed at bind time.
        final int[] residue = {goodsWayBean.getGoodswayResidue()};
        final int volume =  goodsWayBean.getGoodswayVolume();

        ETNum.setText("" + residue[0]);
        etNumLabel.setText("" + residue[0]);
        // Moves the cursor after the digits. Each later setText repeats this.
        ETNum.setSelection(ETNum.getText().length());
        ETNum.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // A watcher is added each time the box gains focus. It clamps typed values to
                    // volume: with volume 10, typing 15 stores and shows 10. The flag makes the
                    // nested call from its own setText return.
                    ETNum.addTextChangedListener(new TextWatcher() {
                        public void afterTextChanged(Editable s) {

                            if (flag) {
                                return;
                            }
                            flag = true;
                            if(!s.toString().equals("")&&s.toString()!=null) {
                                int num = Integer.parseInt(s.toString());
                                if (volume >= num) {
                                    ETNum.setText(s.toString());
                                    ETNum.setSelection(s.toString().length());
                                    GoodsWayBeansNew.get(position).setGoodswayResidue(num);
                                } else {

                                    GoodsWayBeansNew.get(position).setGoodswayResidue(volume);
                                    ETNum.setText(volume + "");
                                    ETNum.setSelection(String.valueOf(volume).length());
                                }
                            }

                            flag = false;


                        }

                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {


                        }

                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                    });
                }
            }

        });


        IBjia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String s = ETNum.getText().toString();
                // Empty text counts as 0 here, so plus on a cleared box gives 1. At volume the
                // toast shows and plus is disabled.
                residue[0] = s.isEmpty() ? 0 : Integer.parseInt(s);
                if (residue[0] < volume) {
                    IBjian.setBackgroundResource(R.drawable.icon_reduce_green);
                    IBjian.setEnabled(true);
                    residue[0]++;
                    ETNum.setText("" + residue[0]);
                    ETNum.setSelection(ETNum.getText().toString().length());
                    GoodsWayBeansNew.get(position).setGoodswayResidue(residue[0]);

                } else {

                    ToastU.showShort(mContext, "已是当前货道最大容量");
                    IBjian.setBackgroundResource(R.drawable.icon_reduce_green);
                    IBjian.setEnabled(true);
                    IBjia.setEnabled(false);
                    IBjia.setBackgroundResource(R.drawable.icon_add_green);
                }

            }
        });
        IBjian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String s = ETNum.getText().toString();
                // Text 3 becomes 2 and is stored. Empty text or 0 shows the toast and disables
                // minus with the light icon.
                residue[0] = s.isEmpty() ? 0 : Integer.parseInt(s);
                if (residue[0] > 0) {
                    IBjia.setBackgroundResource(R.drawable.icon_add_green);
                    IBjia.setEnabled(true);
                    residue[0]--;
                    ETNum.setText("" + residue[0]);
                    ETNum.setSelection(ETNum.getText().toString().length());
                    GoodsWayBeansNew.get(position).setGoodswayResidue(residue[0]);

                } else {

                    ToastU.showShort(mContext, "货道容量不可小为0");
                    IBjia.setBackgroundResource(R.drawable.icon_add_green);
                    IBjia.setEnabled(true);
                    IBjian.setEnabled(false);
                    IBjian.setBackgroundResource(R.drawable.icon_reduce_light);
                }

            }
        });
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // Keeping the holder out of the recycle pool stops RecyclerView from reusing it for
        // another position, so the listeners' captured position and bean stay tied to this row.
        holder.setIsRecyclable(false);

    }
}

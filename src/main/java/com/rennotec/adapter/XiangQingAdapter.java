/*
 * Backs a list of goods-way rows. Each row shows an id, an editable count, and plus/minus buttons
 * that keep the count between 0 and that way's volume. getView reuses rows through ViewHolder and
 * sets button visibility from mIndex and goodsType. It then fills the count from the bean and
 * rewires the listeners for the row's position. Typed edits, handled by a TextWatcher attached on
 * focus, and button clicks both write the new count with setGoodswayResidue onto the bean at that
 * position, so the caller reads results from the list it passed in.
 */
package com.rennotec.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.rennotec.loveclassapp.R;
import com.rennotec.manager.modulepublic.widget.ToastU;
import com.rennotec.newlogin.entity.result.result.bean.GoodsWayBean;

import java.util.ArrayList;
import java.util.List;

public class XiangQingAdapter extends BaseAdapter{
    private Context mContext;
    private List<GoodsWayBean> GoodsWayBeans = new ArrayList<>();
    /**
     * The constructor points this at the same list object as GoodsWayBeans, so counts written
     * through it land on the caller's beans.
     */
    private List<GoodsWayBean> GoodsWayBeansNew = new ArrayList<>();
    private String mIndex;
    /**
     * Shared by all rows and overwritten by each getView and each click, so they only hold the
     * most recently touched row's values.
     */
    private int residue, volume;
    /**
     * Re-entry guard for the text watchers. It is set while afterTextChanged rewrites the box, so
     * the nested callback returns at once. One flag serves every row because Android view
     * callbacks run one at a time on the main thread.
     */
    private boolean flag = false;
    private String before;
    private String goodsType;//0: 默认状态，正常的放货
                             //1 :虚拟物 虚拟加，不可减



    /**
     * @param mContext
     * @param GoodsWayBeans 主要用于传值，这里需要得到数据，进行动态变化
     * @param mIndex 判断状态State
     */
    public XiangQingAdapter(Context mContext, List<GoodsWayBean> GoodsWayBeans, String mIndex,String goodsType) {
        super();
        this.mContext = mContext;
        this.mIndex = mIndex;
        this.GoodsWayBeans = GoodsWayBeans;
        this.GoodsWayBeansNew = GoodsWayBeans;
        this.goodsType=goodsType;
    }

    @Override
    public int getCount() {
        return GoodsWayBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return GoodsWayBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final GoodsWayBean currData = GoodsWayBeans.get(position);
        final ViewHolder viewHolder;
        // A new row is inflated and its views cached in the tag. A recycled row reuses the tag, so
        // every per-row state below must be set again explicitly.
        if (convertView == null) {

            convertView = View.inflate(mContext, R.layout.xiangqing_list_item, null);
            viewHolder = new ViewHolder();
            viewHolder.TVID = (TextView) convertView.findViewById(R.id.tv_id);
            viewHolder.ETNum = (EditText) convertView.findViewById(R.id.et_num);
            viewHolder.IBjian = (ImageButton) convertView.findViewById(R.id.ib_jian);
            viewHolder.IBjia = (ImageButton) convertView.findViewById(R.id.ib_jia);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Only "1" and "0" change button visibility. Any other mIndex leaves whatever a recycled
        // row last had.
        if ("1".equals(mIndex)) {//异常处理状态
            viewHolder.IBjia.setVisibility(View.INVISIBLE);
            viewHolder.IBjian.setVisibility(View.INVISIBLE);

        } else if ("0".equals(mIndex)) {//正常状态（未出货状态）
            viewHolder.IBjia.setVisibility(View.VISIBLE);
            viewHolder.IBjian.setVisibility(View.VISIBLE);

            if("0".equals(goodsType)){//正常商品
                viewHolder.IBjian.setVisibility(View.VISIBLE);
                viewHolder.ETNum.setEnabled(true);
            }else if("1".equals(goodsType)){//虚拟物，二维码，不可改变数量（只可加，不可减）
                // For goodsType "1" only plus stays usable: minus is hidden and the box can't be
                // typed in, so the count can only rise.
                viewHolder.IBjian.setVisibility(View.INVISIBLE);
                viewHolder.ETNum.setEnabled(false);
            }
        }

        residue = currData.getGoodswayResidue();
        volume = currData.getGoodswayVolume();

        viewHolder.TVID.setText("货道" + currData.getId());
        // Detaching the old watcher before the setText below keeps a recycled box from running a
        // watcher bound to another position and overwriting that bean's count.
        if (viewHolder.watcher != null) {
            viewHolder.ETNum.removeTextChangedListener(viewHolder.watcher);
        }
        viewHolder.ETNum.setText("" + residue);
        // Both buttons go back to enabled with their normal drawables, since clicks on a different
        // position may have greyed one out in this reused view.
        viewHolder.IBjia.setEnabled(true);
        viewHolder.IBjia.setBackgroundResource(R.drawable.jia);
        viewHolder.IBjian.setEnabled(true);
        viewHolder.IBjian.setBackgroundResource(R.drawable.jian);
        // The watcher is attached only when the box gains focus and replaces any earlier one. Each
        // box therefore has at most one watcher, carrying this row's position and bean.
        viewHolder.ETNum.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (viewHolder.watcher != null) {
                        viewHolder.ETNum.removeTextChangedListener(viewHolder.watcher);
                    }
                    viewHolder.ETNum.addTextChangedListener(viewHolder.watcher = new TextWatcher() {
                        public void afterTextChanged(Editable s) {

                            // Writing the text back below fires afterTextChanged again, and the
                            // set flag makes that nested call return. Example: with volume 10,
                            // typing 15 gives num 15, which exceeds 10, so the bean gets 10 and
                            // the box shows 10.
                            if (flag) {
                                return;
                            }
                            flag = true;
                            // Empty text is skipped, so clearing the box leaves the bean's count
                            // as it was.
                            if(!s.toString().equals("")&&s.toString()!=null) {
                                int num = Integer.parseInt(s.toString());
                                if (currData.getGoodswayVolume() >= num) {
                                    viewHolder.ETNum.setText(s.toString());
                                    GoodsWayBeansNew.get(position).setGoodswayResidue(num);
                                } else {

                                    GoodsWayBeansNew.get(position).setGoodswayResidue(currData.getGoodswayVolume());
                                    viewHolder.ETNum.setText(currData.getGoodswayVolume() + "");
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


        viewHolder.IBjia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String s = viewHolder.ETNum.getText().toString();
                // The count comes from the text box, so typed edits are included. Empty text falls
                // back to the stored count.
                residue = s.isEmpty() ? currData.getGoodswayResidue() : Integer.parseInt(s);
                // With volume 10, text 9 becomes 10 and is stored. A further click finds 10 not
                // below 10, shows the max-capacity toast and greys plus until a minus click or a
                // rebind enables it again.
                if (residue < currData.getGoodswayVolume()) {
                    viewHolder.IBjian.setBackgroundResource(R.drawable.jian);
                    viewHolder.IBjian.setEnabled(true);
                    residue++;
                    // If the box has focus, this setText also runs its watcher, which stores the
                    // same value again.
                    viewHolder.ETNum.setText("" + residue);
                    GoodsWayBeansNew.get(position).setGoodswayResidue(residue);

                } else {

                    ToastU.showShort(mContext,"已是当前货道最大容量");
                    viewHolder.IBjian.setBackgroundResource(R.drawable.jian);
                    viewHolder.IBjian.setEnabled(true);
                    viewHolder.IBjia.setEnabled(false);
                    viewHolder.IBjia.setBackgroundResource(R.drawable.jiahui);
                }

            }
        });
        viewHolder.IBjian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String s = viewHolder.ETNum.getText().toString();
                residue = s.isEmpty() ? currData.getGoodswayResidue() : Integer.parseInt(s);
                // Minus stops at 0: text 1 becomes 0 and is stored. Another click shows the toast
                // and greys minus, while plus is enabled again.
                if (residue > 0) {
                    viewHolder.IBjia.setBackgroundResource(R.drawable.jia);
                    viewHolder.IBjia.setEnabled(true);
                    residue--;
                    viewHolder.ETNum.setText("" + residue);
                    GoodsWayBeansNew.get(position).setGoodswayResidue(residue);

                } else {

                    ToastU.showShort(mContext,"货道容量不可小为0");
                    viewHolder.IBjia.setBackgroundResource(R.drawable.jia);
                    viewHolder.IBjia.setEnabled(true);
                    viewHolder.IBjian.setEnabled(false);
                    viewHolder.IBjian.setBackgroundResource(R.drawable.jianhui);
                }

            }
        });


        return convertView;
    }

    /**
     * Holds one row's child views plus the watcher currently on its box, so that watcher can be
     * removed on rebind or refocus.
     */
    private class ViewHolder {


        TextView TVID;
        EditText ETNum;
        ImageButton IBjian;
        ImageButton IBjia;
        TextWatcher watcher;


    }



}

/*
 * Binds the lane rows of a restock screen. goodsType decides how each row behaves: types 0 and 3
 * show a check box and change the bean's residue in place with the plus and minus buttons. Any
 * other type hides the check box; plus records the lane and starts a code scan, and minus goes to
 * the Jian callback. Check states live in map keyed by row position, and the last scanned lane is
 * held in fields the page reads through the getters after the scan returns.
 */
package com.rennotec.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;

import com.mivaro.adapter.BaseRvCommonAdapter;
import com.rennotec.loveclassapp.R;
import com.rennotec.newlogin.entity.result.result.bean.GoodsWayBean;
import com.rennotec.newlogin.inter.IVolume;
import com.rennotec.utils.ScannerUtils;
import com.rennotec.utils.ToastU;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 补货的货道列表。goodsType 0、3（普通商品）：每行可勾选，加减改剩余量，保存/满仓/清仓按勾选提交；
 * goodsType 1、2、4（袋装/虚拟）：加号记下货道后扫码补一袋（结果由页面 onActivityResult 请求码 5 处理），
 * 减号交给 Jian 回调。
 */
public class VolumeNewAdapter extends BaseRvCommonAdapter<GoodsWayBean> {

    /** 扫码补货的请求码，页面 onActivityResult 按 5 处理 */
    private static final int SCAN_REQUEST_CODE = 5;

    /**
     * A string code compared with equals, so a null goodsType takes the scan branch.
     */
    private String goodsType;
    private IVolume iVolume;
    private Jian jian;
    private isAllCheck isAllcheck;
    /** 位置 -> 是否勾选，键为 0..size-1 */
    private Map<Integer, Boolean> map = new HashMap<>();
    /** 最近一次扫码补货的货道 id、位置和补货后的剩余量 */
    private String wayID;
    private int position;
    private int residue;

    public interface Jian {
        void Ijian(GoodsWayBean goodsWayBean);
    }

    public interface isAllCheck {
        void check();
    }

    public VolumeNewAdapter(Context context, int layoutId, List<GoodsWayBean> datas, String goodsType) {
        super(context, layoutId, datas);
        this.goodsType = goodsType;
    }

    @Override
    protected void convert(ViewHolder holder, final GoodsWayBean goodsWayBean, final int position) {
        holder.setText(R.id.tv_id, "货道" + goodsWayBean.getShowCode());
        final EditText ETNum = (EditText) holder.getView(R.id.et_num);
        final ImageButton IBjian = (ImageButton) holder.getView(R.id.ib_jian);
        final ImageButton IBjia = (ImageButton) holder.getView(R.id.ib_jia);
        CheckBox checkBox = (CheckBox) holder.getView(R.id.checkbox);
        final int volume = goodsWayBean.getGoodswayVolume();
        ETNum.setText("" + goodsWayBean.getGoodswayResidue());
        ETNum.setEnabled(false);

        if ("0".equals(goodsType) || "3".equals(goodsType)) {
            checkBox.setVisibility(View.VISIBLE);
            // The listener is removed before setChecked, because a recycled check box still holds
            // the old row's listener and would write this row's state into the old row's position.
            checkBox.setOnCheckedChangeListener(null);
            // getMap adds a false entry for every position first, so get never returns null here
            // and the unboxing to boolean cannot throw.
            checkBox.setChecked(getMap().get(position));
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    map.put(position, isChecked);
                    if (isAllcheck != null) {
                        isAllcheck.check();
                    }
                }
            });
            IBjia.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the bean and the text change; this adapter sends nothing when a count
                    // changes. Example: with volume 10, residue 9 goes to 10, and a further tap
                    // only shows the toast.
                    int num = goodsWayBean.getGoodswayResidue();
                    if (num < volume) {
                        goodsWayBean.setGoodswayResidue(num + 1);
                        ETNum.setText("" + (num + 1));
                    } else {
                        ToastU.showShort(mContext, "已是当前货道最大容量");
                    }
                }
            });
            IBjian.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Residue stops at 0: from 1 a tap gives 0, and the next tap only shows the
                    // toast.
                    int num = goodsWayBean.getGoodswayResidue();
                    if (num > 0) {
                        goodsWayBean.setGoodswayResidue(num - 1);
                        ETNum.setText("" + (num - 1));
                    } else {
                        ToastU.showShort(mContext, "货道容量不可小为0");
                    }
                }
            });
        } else {
            checkBox.setVisibility(View.GONE);
            IBjia.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A full lane is refused before any scan starts.
                    if (goodsWayBean.getGoodswayResidue() >= volume) {
                        ToastU.showShort(mContext, "已是当前货道最大容量");
                        return;
                    }
                    // The lane id, row and target residue are kept in fields because the scan
                    // result comes back later through the page's onActivityResult. Example:
                    // residue 3 stores 4, while the bean itself still says 3.
                    wayID = String.valueOf(goodsWayBean.getId());
                    VolumeNewAdapter.this.position = position;
                    residue = goodsWayBean.getGoodswayResidue() + 1;
                    new ScannerUtils().startQrCode(mContext, SCAN_REQUEST_CODE);
                }
            });
            IBjian.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An empty lane is refused here, so Jian is only called for a residue above 0.
                    if (goodsWayBean.getGoodswayResidue() <= 0) {
                        ToastU.showShort(mContext, "货道容量不可小为0");
                        return;
                    }
                    if (jian != null) {
                        jian.Ijian(goodsWayBean);
                    }
                }
            });
        }
    }

    /**
     * 每个位置都有一项，新增的行默认未勾选
     */
    public Map<Integer, Boolean> getMap() {
        // Brings the keys in line with the data before returning: missing positions are added as
        // false, and trailing keys past the data size are removed. The removal loop treats
        // map.size() - 1 as the highest key, which holds because keys are always 0..n-1. Example:
        // with 5 keys and 3 rows, keys 4 and 3 are removed.
        for (int i = 0; i < mDatas.size(); i++) {
            if (!map.containsKey(i)) {
                map.put(i, false);
            }
        }
        for (int i = map.size() - 1; i >= mDatas.size(); i--) {
            map.remove(i);
        }
        return map;
    }

    /**
     * 全选或全不选
     */
    public void initCheck(boolean isChecked) {
        // Only the map changes here; the caller must refresh the list so the check boxes redraw.
        for (int i = 0; i < mDatas.size(); i++) {
            map.put(i, isChecked);
        }
    }

    public String getWayID() {
        return wayID;
    }

    public int getPosition() {
        return position;
    }

    public int getResidue() {
        return residue;
    }

    public void setiVolume(IVolume iVolume) {
        this.iVolume = iVolume;
    }

    public void setJian(Jian jian) {
        this.jian = jian;
    }

    public void setIsAllcheck(isAllCheck isAllcheck) {
        this.isAllcheck = isAllcheck;
    }
}

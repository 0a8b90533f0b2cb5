/*
 * Binds EqumentList devices into RecyclerView rows that show name, id, main board, organisation
 * and address, and decides on each tap what the row does. The checks run in order. If tagg is
 * "Pro", the device is returned to the calling activity. Otherwise, if isVideo is 1, the board and
 * id go to the deviceCamera callback. Otherwise type picks the detail activity to open. The
 * shorter constructors default tagg to null and isVideo to 0, which leads straight to the detail
 * pages.
 */
package com.rennotec.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.mivaro.adapter.BaseRvCommonAdapter;
import com.rennotec.loveclassapp.R;
import com.rennotec.newlogin.activity.DeviceManagerListDetailActivity;
import com.rennotec.newlogin.activity.DeviceWeightEquMentNewDetailActivity;
import com.rennotec.newlogin.entity.EqumentList;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 设备列表。点一行：
 * tagg 为 "Pro"（选择设备）时把该设备以 "list" 返回给上一页；isVideo 为 1 时交给 deviceCamera 发起视频通话；
 * 否则 type 1 打开设备管理详情，type 2 打开称重设备详情（都以 "equmentList" 传入）。
 */
public class DeviceWeightEquMentAdapter extends BaseRvCommonAdapter<EqumentList> {

    /**
     * Only the value 2 is checked: 2 opens DeviceWeightEquMentNewDetailActivity, and any other
     * value opens DeviceManagerListDetailActivity.
     */
    private int type;
    private String tagg;
    private int isVideo;
    private deviceCamera idevice;

    public interface deviceCamera {
        /**
         * @param mId  设备主板号
         * @param room 视频房间号，用设备 id
         */
        void deviceInfo(String mId, int room);
    }

    public DeviceWeightEquMentAdapter(Context context, int layoutId, List<EqumentList> datas, int type) {
        this(context, layoutId, datas, type, null, 0);
    }

    public DeviceWeightEquMentAdapter(Context context, int layoutId, List<EqumentList> datas, int type, String tagg) {
        this(context, layoutId, datas, type, tagg, 0);
    }

    public DeviceWeightEquMentAdapter(Context context, int layoutId, List<EqumentList> datas, int type, String tagg, int isVideo) {
        super(context, layoutId, datas);
        this.type = type;
        this.tagg = tagg;
        this.isVideo = isVideo;
    }

    public void setIdevice(deviceCamera idevice) {
        this.idevice = idevice;
    }

    @Override
    protected void convert(ViewHolder holder, final EqumentList equmentList, int position) {
        holder.setText(R.id.device_name, equmentList.deviceName);
        // The numeric id is converted with String.valueOf so that it is shown as text.
        holder.setText(R.id.device_num, String.valueOf(equmentList.id));
        holder.setText(R.id.board_id, equmentList.aMainBoard);
        holder.setText(R.id.org_name, equmentList.orgName);
        holder.setText(R.id.address, equmentList.address);
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selection mode takes priority over video mode, so a row with tagg "Pro" and
                // isVideo 1 still returns the device. The context must be an Activity here,
                // because it is cast in order to set the result and finish.
                if ("Pro".equals(tagg)) {
                    Activity activity = (Activity) mContext;
                    Intent intent = new Intent();
                    intent.putExtra("list", equmentList);
                    activity.setResult(Activity.RESULT_OK, intent);
                    activity.finish();
                } else if (isVideo == 1) {
                    if (idevice != null) {
                        idevice.deviceInfo(equmentList.aMainBoard, equmentList.id);
                    }
                } else {
                    Intent intent = new Intent(mContext, type == 2
                            ? DeviceWeightEquMentNewDetailActivity.class : DeviceManagerListDetailActivity.class);
                    intent.putExtra("equmentList", equmentList);
                    mContext.startActivity(intent);
                }
            }
        });
    }
}

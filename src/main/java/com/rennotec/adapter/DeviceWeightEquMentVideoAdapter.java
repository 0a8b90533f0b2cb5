/*
 * Binds DeviceVideoVOList cameras into RecyclerView rows with name, main board id and address. A
 * tap builds a URL by filling URLConstants.VIDEO_ING with the row's token and monitorId. It then
 * starts an ACTION_VIEW intent for that URI.
 */
package com.rennotec.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.mivaro.adapter.BaseRvCommonAdapter;
import com.rennotec.common.URLConstants;
import com.rennotec.loveclassapp.R;
import com.rennotec.newlogin.entity.bean.DeviceVideoVOList;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 监控设备列表：显示名称、主板号和地址，点一行打开该摄像头的视频播放页
 */
public class DeviceWeightEquMentVideoAdapter extends BaseRvCommonAdapter<DeviceVideoVOList> {

    public DeviceWeightEquMentVideoAdapter(Context context, int layoutId, List<DeviceVideoVOList> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, final DeviceVideoVOList video, int position) {
        holder.setText(R.id.device_name, video.deviceName);
        holder.setText(R.id.board_id, video.getMbid);
        holder.setText(R.id.address, video.address);
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The arguments fill the template's placeholders in order: token first, then
                // monitorId.
                String url = String.format(URLConstants.VIDEO_ING, video.token, video.monitorId);
                mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            }
        });
    }
}

/*
 * Shows one device's base information and a SIM top-up entry. newInstance puts the device id,
 * name, board number and address into the arguments. initView loads the user id and token from
 * shared preferences, binds the views, fills the header rows from the arguments and calls getData
 * to request details with DeviceBaseInfoJGet. resolveResultData fills the detail rows, the tag
 * flow and the go button from a BaseInfoResult, and keeps simNum for onClick. onClick opens
 * HelpActivity with a page built from that SIM number.
 */
package com.rennotec.newlogin.fragment.homefragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.pojos.result.IResult;
import com.rennotec.common.CommonParam;
import com.rennotec.loveclassapp.R;
import com.rennotec.manager.modulepublic.base.BaseFragment;
import com.rennotec.manager.modulepublic.utils.SharedPrefUtil;
import com.rennotec.newlogin.activity.HelpActivity;
import com.rennotec.newlogin.entity.result.BaseInfoResult;
import com.rennotec.newlogin.params.DeviceBaseInfoJGet;
import com.rennotec.utils.ShopCommData;
import com.rennotec.utils.ToastU;
import com.rennotec.view.MyListView;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.Arrays;
import java.util.List;

public class BaseDeviceInfoFragment extends BaseFragment implements View.OnClickListener {

    TextView device_name;
    TextView device_end_time;
    TextView device_type;
    TextView address_detail;
    Context mContext;
    SharedPrefUtil sharedPrefUtil;
    String user_Token;
    String user_Id;
    String simNum;
    MyListView listViewForScrollView;
    LinearLayout has_data;
    LinearLayout no_data;
    LinearLayout search_time, inn_type;
    TextView fuwu_data
            , sim_num
            , sim_year
            , sim_status
            , all_weight
            , all_ongl
    ;

    private TagFlowLayout flowLayout;

    /**
     * Reads the "id" argument written by newInstance and the user id and token loaded in initView,
     * so it must run after those fields are set; the answer comes back through resolveResultData.
     */
    private void getData() {
        taskDataParams(new DeviceBaseInfoJGet(getArguments().getInt("id"), user_Id, user_Token), true);
    }

    /**
     * Values go into the arguments bundle rather than fields because Android keeps a fragment's
     * arguments when it recreates the fragment, and initView reads them back from there.
     */
    public static BaseDeviceInfoFragment newInstance(int id, String deviceName, String boardNum, String address) {
        Bundle bundle = new Bundle();
        BaseDeviceInfoFragment deviceInfoFragment = new BaseDeviceInfoFragment();
        bundle.putInt("id", id);
        bundle.putString("deviceName", deviceName);
        bundle.putString("boardNum", boardNum);
        bundle.putString("address", address);
        deviceInfoFragment.setArguments(bundle);
        return deviceInfoFragment;
    }

    @Override
    protected int bindLayout() {
        return R.layout.layout_device_base_info;
    }

    @Override
    protected void initView(View view) {
        mContext = getActivity();
        sharedPrefUtil = SharedPrefUtil.getInstance(mContext);
        user_Token = sharedPrefUtil.getString(CommonParam.USER_TOKEN);
        user_Id = sharedPrefUtil.getString(CommonParam.USER_ID);

        flowLayout = view.findViewById(R.id.flow);

        device_name = view.findViewById(R.id.device_num);
        device_end_time = view.findViewById(R.id.board_id);
        device_type = view.findViewById(R.id.device_name);
        address_detail = view.findViewById(R.id.address_detail);
        search_time = view.findViewById(R.id.search_time);
        inn_type = view.findViewById(R.id.inn_type);

        fuwu_data = view.findViewById(R.id.fuwu_data);
        sim_num = view.findViewById(R.id.sim_num);
        sim_year = view.findViewById(R.id.sim_year);
        sim_status = view.findViewById(R.id.sim_status);
        // These two rows are always forced visible on this screen, whatever the layout's default
        // is.
        inn_type.setVisibility(View.VISIBLE);
        search_time.setVisibility(View.VISIBLE);

        listViewForScrollView = view.findViewById(R.id.list);
        has_data = view.findViewById(R.id.has_data);
        no_data = view.findViewById(R.id.no_data);

        all_weight = view.findViewById(R.id.all_weight);
        all_ongl = view.findViewById(R.id.all_ongl);
        // The empty-string prefix turns the int into text; passing a bare int to TextView.setText
        // would be treated as a string resource id. Note that the device_name field is bound to
        // R.id.device_num and shows the id, not the name.
        device_name.setText("" + getArguments().getInt("id"));
        device_type.setText(getArguments().getString("deviceName"));
        device_end_time.setText(getArguments().getString("boardNum"));
        address_detail.setText(getArguments().getString("address"));
        go = view.findViewById(R.id.go);
        go.setOnClickListener(this);
        // The button starts hidden and only becomes visible once a successful result arrives with
        // a non-zero whetherToShow.
        go.setVisibility(View.GONE);
        // Called last so every view is bound before a response can reach resolveResultData.
        getData();
    }

    Button go;

    @Override
    protected void initData() {

    }

    @Override
    protected void initExtra() {

    }

    @Override
    public void resolveResultData(IResult result) {
        super.resolveResultData(result);
        if (null != result) {
            if (result instanceof BaseInfoResult) {
                // With errcode 0 the has_data panel is shown even when data is null; in that case
                // the rows keep their previous text and simNum is not updated.
                if (((BaseInfoResult) result).errcode == 0) {
                    has_data.setVisibility(View.VISIBLE);
                    no_data.setVisibility(View.GONE);
                    if (null != ((BaseInfoResult) result).data) {
                        fuwu_data.setText(((BaseInfoResult) result).data.serviceTerm);
                        sim_num.setText(((BaseInfoResult) result).data.simCard);
                        sim_year.setText(((BaseInfoResult) result).data.simServiceTerm);
                        sim_status.setText(((BaseInfoResult) result).data.status);
                        // Tags are split on commas; an empty contentType gives one empty tag, and
                        // a null contentType gives no tags.
                        String contentType = ((BaseInfoResult) result).data.contentType;
                        String[] subStr = contentType == null ? new String[0] : contentType.split(",");
                        List<String> tags = Arrays.asList(subStr);
                        setFlowLayout(tags);
                        // Only 0 hides the top-up button; every other value, including negative
                        // ones, shows it.
                        if (((BaseInfoResult) result).data.whetherToShow == 0) {
                            go.setVisibility(View.GONE);

                        } else {
                            go.setVisibility(View.VISIBLE);
                        }
                        // Stored for onClick; if simCard is null or empty, tapping go only shows a
                        // toast.
                        simNum = ((BaseInfoResult) result).data.simCard;

                    }
                } else if (((BaseInfoResult) result).errcode == -100) {
                    ShopCommData.showLogin(mContext, sharedPrefUtil);
                } else {
                    no_data.setVisibility(View.VISIBLE);
                    has_data.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * A new adapter is built on every call and replaces the old one, so each result fully redraws
     * the tags. Each tag inflates item_tag with attachToRoot false, because the flow layout adds
     * the returned view itself.
     */
    private void setFlowLayout(List<String> tags) {
        TagAdapter<String> tagAdapter = new TagAdapter<String>(tags) {
            @Override
            public View getView(FlowLayout parent, int position, String o) {
                TextView tv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_tag, parent, false);
                tv.setText(o);
                return tv;
            }
        };
        flowLayout.setAdapter(tagAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.go:
                // Guards against an empty SIM number, which happens when no successful result has
                // arrived or simCard was empty.
                if (TextUtils.isEmpty(simNum)) {
                    ToastU.showShort(mContext, "SIM卡号为空");
                    return;
                }
                Intent intent = new Intent();
                intent.setClass(mContext, HelpActivity.class);
                intent.putExtra("title", "SIM卡充值");
                // The SIM number is appended as the last query value of the page address passed in
                // "content"; HelpActivity receives the title and address as extras.
                intent.putExtra("content", "http://cmp.zdm2m.com/tWxHyCardInfoController.do?tWxHyCardPackageInfoh5&cardInfo=" + simNum);
                startActivity(intent);
                break;
            default:
                break;

        }
    }
}

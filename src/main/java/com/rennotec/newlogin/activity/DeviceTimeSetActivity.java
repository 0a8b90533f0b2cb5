/*
 * Lets the user build a local list of device opening periods and then save them all in one
 * request. The add button opens TimeSetDialog. Its backTime callback appends the chosen period to
 * dateBeans, rejects it if it overlaps, and otherwise sorts the list and adds a row. dateBeans is
 * the model and the children of add_new_data are its rows. sortHontelViewItem refills every row
 * from the list by index, so both must stay the same length and in the same order, including when
 * a row is deleted by long press. Save posts the whole list with the device_id extra and closes
 * with RESULT_OK on success.
 */
package com.rennotec.newlogin.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.pojos.result.IResult;
import com.rennotec.common.CommonParam;
import com.rennotec.loveclassapp.R;
import com.rennotec.manager.modulepublic.base.BaseNmActivity;
import com.rennotec.manager.modulepublic.utils.CommUtil;
import com.rennotec.manager.modulepublic.utils.SharedPrefUtil;
import com.rennotec.newlogin.entity.bean.DeviceDateListBean;
import com.rennotec.newlogin.entity.result.result.BaseResult;
import com.rennotec.newlogin.inter.IDeviceUserTime;
import com.rennotec.newlogin.inter.IbackTime;
import com.rennotec.newlogin.params.DeviceAllDateAddJPost;
import com.rennotec.utils.ChineseNumToArabicNumUtil;
import com.rennotec.utils.DateBean;
import com.rennotec.utils.PeriodTimeIsOverlap;
import com.rennotec.utils.ShopCommData;
import com.rennotec.utils.ToastU;
import com.rennotec.view.BiaoJDialog;
import com.rennotec.view.TimeSetDialog;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class DeviceTimeSetActivity extends BaseNmActivity implements View.OnClickListener, IDeviceUserTime, IbackTime {
    ImageView capture_imageview_back;
    TextView save;
    TextView add_view;
    LinearLayout add_new_data;
    /**
     * These fields are reassigned for each row in sortHontelViewItem, so after a pass they point
     * at the last row's views.
     */
    TextView start_time, end_time;
    TextView title, time_s_tag;
    Intent intent;
    String deviceId;
    Context mContext;
    SharedPrefUtil sharedPrefUtil;
    String token;
    String user_id;
    TimeSetDialog timeSetDialog;
    /**
     * Sorted by start time after each accepted add; element i is shown by child i of add_new_data.
     */
    List<DateBean> dateBeans = new ArrayList<>();

    @Override
    protected int bindLayout() {
        return R.layout.layout_device_time_set;
    }

    @Override
    protected void initExtra() {
    }

    @Override
    protected void initData() {
        super.initData();
        intent = getIntent();
        deviceId = intent.getStringExtra("device_id");
    }

    @Override
    protected void initView() {
        super.initView();
        mContext = this;
        sharedPrefUtil = SharedPrefUtil.getInstance(mContext);
        token = sharedPrefUtil.getString(CommonParam.USER_TOKEN);
        user_id = sharedPrefUtil.getString(CommonParam.USER_ID);
        add_view = (TextView) findViewById(R.id.add_view);
        add_view.setOnClickListener(this);
        add_new_data = (LinearLayout) findViewById(R.id.add_new_data);
        title = (TextView) findViewById(com.mivaro.R.id.title);
        title.setText("设备使用时间管理");
        capture_imageview_back = findViewById(R.id.capture_imageview_back);
        capture_imageview_back.setOnClickListener(this);
        save = findViewById(R.id.save);
        save.setOnClickListener(this);
        time_s_tag = findViewById(R.id.time_s_tag);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.capture_imageview_back: {
                finish();
                break;
            }
            case R.id.add_view: {
                choseTime();
                break;
            }
            case R.id.save: {
                // An empty list is not sent; the user is asked to add a time first.
                if (!CommUtil.isEmpty(dateBeans)) {
                    setData(dateBeans);
                } else {
                    ToastU.showShort(mContext, "请新增设备时间");
                }
                break;
            }

        }
    }

    /**
     * Appends a blank row, then lets sortHontelViewItem fill every row from dateBeans. It is
     * called only after a bean was accepted, so the child count now equals dateBeans.size().
     */
    private void addView() {
        add_new_data.setOrientation(LinearLayout.VERTICAL);
        View view = LayoutInflater.from(mContext).inflate(R.layout.add_new_time, null);
        //添加到容器里面
        add_new_data.addView(view);
        sortHontelViewItem();
    }

    /**
     * Relabels and refills all rows by position: row i gets the Chinese numeral for i + 1 and the
     * times of dateBeans[i]. Example: with 09:00 and 14:00 saved, adding 11:00 sorts it into the
     * middle, so the second row now shows 11:00 and the newly inflated third row shows 14:00.
     */
    private void sortHontelViewItem() {
        for (int i = 0; i < add_new_data.getChildCount(); i++) {
            final View chilAt = add_new_data.getChildAt(i);
            TextView time_tag = (TextView) chilAt.findViewById(R.id.time_tag);
            time_tag.setText("第" + ChineseNumToArabicNumUtil.arabicNumToChineseNum(i + 1) + "次开门时段");
            if (dateBeans.size() != 0) {
                time_s_tag.setVisibility(View.VISIBLE);
            } else {
                time_s_tag.setVisibility(View.GONE);
            }
            start_time = (TextView) chilAt.findViewById(R.id.start_time);
            end_time = (TextView) chilAt.findViewById(R.id.end_time);
            // The list must be at least as long as the child count, or get(i) throws
            // IndexOutOfBoundsException.
            start_time.setText(dateBeans.get(i).getStartTime());
            end_time.setText(dateBeans.get(i).getEndTime());
            //设置长按事件
            chilAt.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    final BiaoJDialog biaoJDialog = new BiaoJDialog(mContext, "确认删除此条设备时间数据?", "#07c160", 2);
                    biaoJDialog.setSetOnButtonClick(new BiaoJDialog.onButtonClick() {
                        @Override
                        public void onNoClick() {
                            biaoJDialog.dismiss();
                        }

                        @Override
                        public void onYestClick() {
                            biaoJDialog.dismiss();
                            ViewGroup mHontelContainer = (ViewGroup) chilAt.getParent();
                            int childIndex = mHontelContainer.indexOfChild(chilAt);
                            // The bean and the view are removed at the same index so the list and
                            // the rows stay aligned; the remaining rows are then renumbered.
                            dateBeans.remove(childIndex);
                            add_new_data.removeView(chilAt);
                            sortHontelViewItem();
                        }
                    });
                    biaoJDialog.show();
                    return true;
                }
            });
        }
    }

    private void choseTime() {
        // Empty start and end strings open the dialog with no preset times; the result comes back
        // through backTime.
        timeSetDialog = new TimeSetDialog(mContext, "", "");
        timeSetDialog.show();
        timeSetDialog.setIbackTime(this);
    }

    /**
     * deleteTime and editTime belong to IDeviceUserTime and do nothing here; deletion goes through
     * the long-press dialog.
     */
    @Override
    public void deleteTime(DeviceDateListBean bean) {

    }

    @Override
    public void editTime(DeviceDateListBean bean) {
    }

    //接口回调时间操作
    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public void backTime(String startTime, String endTime) {
        // The new period is appended before the check so isOverlap compares it with every saved
        // one. On overlap it is the last element, so it is removed again and the dialog stays open
        // for another try.
        DateBean dateBean = new DateBean(startTime, endTime);
        dateBeans.add(dateBean);
        boolean overlap;
        try {
            overlap = PeriodTimeIsOverlap.isOverlap(dateBeans);
            System.out.println("是否重复(true:重复，false:不重复)：" + overlap);
            if (overlap) {
                ToastU.showShort(mContext, "时间段重复，请重新设置");
                int i = dateBeans.size() - 1;
                dateBeans.remove(i);
            } else {
                timeSetDialog.dismiss();
                // List.sort and Comparator.comparing need API 24, hence RequiresApi. Start times
                // are compared as strings, so the order is lexical.
                dateBeans.sort(Comparator.comparing(DateBean::getStartTime));
                for (int i = 0; i < dateBeans.size(); i++) {
                    System.out.println("打印：开始时间=" + dateBeans.get(i).getStartTime() + "：结束时间=" + dateBeans.get(i).getEndTime());
                }
                addView();
            }

        } catch (ParseException e) {
            // On a ParseException only the trace is printed; no row is added and the dialog stays
            // open.
            e.printStackTrace();
        }
    }

    private void setData(List<DateBean> dateBeans) {
        taskDataParams(new DeviceAllDateAddJPost(dateBeans, deviceId, token, user_id), true);
    }

    @Override
    public void handleMessage(BaseNmActivity a, Message msg) {
    }

    @Override
    public void resolveResultData(IResult result) {
        super.resolveResultData(result);
        int errcode = -1;
        String errmsg = null;
        if (result != null && result instanceof BaseResult) {
            BaseResult baseResult = (BaseResult) result;
            errcode = baseResult.errcode;
            errmsg = baseResult.errmsg;
            // On success the server message is shown, RESULT_OK (-1) is returned with an empty
            // Intent and the screen closes. A -100 code sends the user to login, and every other
            // code only shows errmsg.
            if (errcode == 0) {
                ToastU.showShort(mContext, errmsg);
                setResult(-1, new Intent());
                finish();
            } else if (errcode == -100) {
                ShopCommData.showLogin(mContext, sharedPrefUtil);
            } else {
                ToastU.showShort(mContext, errmsg);
            }
        }
    }
}

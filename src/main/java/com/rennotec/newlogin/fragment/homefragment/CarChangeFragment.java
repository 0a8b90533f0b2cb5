/*
 * Reassigns a driver, a collector and a vehicle together. Tapping car_tv, zhuanyun or siji opens a
 * search screen for a result with request code 100, 200 or 300. onActivityResult reads the
 * returned item and stores its id in carId, carrieriId or carPerson, and updates the matching
 * label. The sure button checks that all three ids are set, then posts SurePersonChagerJPost. A
 * success result shows the server message and closes the host activity.
 */
package com.rennotec.newlogin.fragment.homefragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.pojos.result.IResult;
import com.rennotec.common.CommonParam;
import com.rennotec.loveclassapp.R;
import com.rennotec.manager.modulepublic.base.BaseFragment;
import com.rennotec.manager.modulepublic.utils.FastClickLimitUtil;
import com.rennotec.manager.modulepublic.utils.SharedPrefUtil;
import com.rennotec.newlogin.activity.CarSearchActivity;
import com.rennotec.newlogin.activity.PersonSearchActivity;
import com.rennotec.newlogin.entity.BCar;
import com.rennotec.newlogin.entity.PersonList;
import com.rennotec.newlogin.entity.result.result.BaseResult;
import com.rennotec.newlogin.params.SurePersonChagerJPost;
import com.rennotec.utils.ShopCommData;
import com.rennotec.utils.ToastU;

public class CarChangeFragment extends BaseFragment implements View.OnClickListener {
    private TextView car_tv,siji,zhuanyun;
    LinearLayout person_info;
    /**
     * Zero means "not chosen yet"; the sure handler rejects any of them still at 0.
     */
    int carPerson=0,carrieriId=0,carId=0;
    SharedPrefUtil sharedPrefUtil;
    String userId, token;
    Button sure;
    Context mContext;

    /**
     * The bundle is empty; this screen takes no arguments and starts with nothing selected.
     */
    public static CarChangeFragment newInstance() {
        Bundle bundle = new Bundle();
        CarChangeFragment carChangeFragment = new CarChangeFragment();
        carChangeFragment.setArguments(bundle);
        return carChangeFragment;
    }

    @Override
    protected int bindLayout() {
        return R.layout.car_change_fragment;
    }

    @Override
    protected void initView(View view) {
        mContext=getActivity();
        car_tv = view.findViewById(R.id.car_tv);
        car_tv.setOnClickListener(this);
        person_info = view.findViewById(R.id.person_info);
        siji=view.findViewById(R.id.siji);
        sure=view.findViewById(R.id.sure);
        zhuanyun=view.findViewById(R.id.zhuanyun);
        sharedPrefUtil=SharedPrefUtil.getInstance(mContext);
        userId=sharedPrefUtil.getString(CommonParam.USER_ID);
        token=sharedPrefUtil.getString(CommonParam.USER_TOKEN);
        sure.setOnClickListener(this);
        siji.setOnClickListener(this);
        zhuanyun.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initExtra() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns a result code other than RESULT_OK, so the current selection
        // is kept unchanged.
        if (resultCode == Activity.RESULT_OK) {
            // 100: vehicle, 200: collector, 300: driver
            switch (requestCode) {
                case 100:
                    // Choosing a vehicle also overwrites the driver and collector with the ones
                    // carried by the BCar. Picking a driver or collector afterwards replaces only
                    // that one id, while picking a vehicle again resets both.
                    BCar bc = (BCar) data.getSerializableExtra("list");
                    car_tv.setText(bc.carNumber);
                    person_info.setVisibility(View.VISIBLE);
                    siji.setText(bc.driverName);
                    zhuanyun.setText(bc.carrieriName);
                    carPerson=bc.driverId;
                    carrieriId=bc.carrieriId;
                    carId=bc.id;
                    break;
                case 200:
                    PersonList  pr=(PersonList) data.getSerializableExtra("list");
                    zhuanyun.setText(pr.name);
                    carrieriId=pr.id;
                    break;

                case 300:
                    PersonList pl = (PersonList) data.getSerializableExtra("list");
                    siji.setText(pl.name);
                    carPerson=pl.id;
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Rapid repeated taps are dropped before any branch runs, which keeps a double tap from
        // opening two pickers or posting the change twice.
        if (FastClickLimitUtil.isFastClick()){
            return;
        }
        switch (v.getId()) {
            case R.id.car_tv:
                Intent intent = new Intent();
                intent.setClass(getActivity(), CarSearchActivity.class);
                intent.putExtra("tag", "选择车辆");
                startActivityForResult(intent, 100);
                break;
            case R.id.zhuanyun:
                Intent intent2 = new Intent();
                intent2.setClass(getActivity(), PersonSearchActivity.class);
                intent2.putExtra("tag", "选择收运人");
                startActivityForResult(intent2, 200);
                break;
            case R.id.siji:
               Intent intent3 = new Intent();
                intent3.setClass(getActivity(), PersonSearchActivity.class);
                intent3.putExtra("tag", "选择司机");
                startActivityForResult(intent3, 300);
                break;
            case R.id.sure:
                // The checks run in the order driver, collector, vehicle, and only the first
                // missing choice is reported; for example, with only a vehicle picked, the user
                // sees the driver prompt.
                if (carPerson==0){
                    ToastU.showShort(mContext,"请选择司机");
                    return;
                } if (carrieriId==0){
                    ToastU.showShort(mContext,"请选择收运人");
                    return;
                } if (carId==0){
                    ToastU.showShort(mContext,"请选择车辆");
                    return;
                }
                sureChage(carPerson,carrieriId,carId);
                break;
        }
    }

    /**
     * Sends the user id and token along with the three chosen ids; the reply is handled in
     * resolveResultData.
     */
    private void sureChage(int carPerson, int carrieriId, int carId) {
        taskDataParams(new SurePersonChagerJPost(userId,token,carPerson,carrieriId,carId),true);
    }

    @Override
    public void resolveResultData(IResult result) {
        super.resolveResultData(result);
        if (null != result) {
            if (result instanceof BaseResult) {
                // errcode 0 shows the server message and finishes the host activity, -1 shows the
                // message and stays on the screen, and -100 opens the login flow. Any other code
                // is ignored without feedback.
                if (((BaseResult) result).errcode == 0) {
                    ToastU.showShort(mContext,((BaseResult) result).errmsg);
                  getActivity().finish();
                } else if (((BaseResult) result).errcode == -1) {
                    ToastU.showShort(mContext,((BaseResult) result).errmsg);
                } else if (((BaseResult) result).errcode == -100) {
                    ShopCommData.showLogin(mContext, sharedPrefUtil);
                }
            }
        }
    }
}

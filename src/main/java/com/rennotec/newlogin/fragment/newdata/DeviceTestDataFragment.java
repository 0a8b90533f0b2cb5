/*
 * Shows a pie chart of device data for the signed-in user's organisation. initView reads the user,
 * organisation and token from shared preferences, starts the request through getData, then finds
 * the chart. resolveResultData handles the result object it receives and, on success with a
 * non-empty list, runs upData on the UI thread. upData parses each item into a name-to-value map,
 * draws the chart through setPieChart and setPieChartData, then sets a total-count description
 * with setDes. Request failures become toasts in onRequestError.
 */
package com.rennotec.newlogin.fragment.newdata;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import com.android.volley.VolleyError;
import com.android.volley.pojos.result.IResult;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.github.mikephil.charting.utils.Utils;
import com.rennotec.common.CommonParam;
import com.rennotec.loveclassapp.R;
import com.rennotec.manager.modulepublic.base.BaseRvFragment;
import com.rennotec.manager.modulepublic.utils.CommUtil;
import com.rennotec.manager.modulepublic.utils.SharedPrefUtil;
import com.rennotec.newlogin.entity.result.result.DeviceDataResult;
import com.rennotec.newlogin.entity.result.result.bean.DeviceDataBean;
import com.rennotec.newlogin.params.DeviceDataParams;
import com.rennotec.utils.ShopCommData;
import com.rennotec.utils.ToastU;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class DeviceTestDataFragment extends BaseRvFragment implements OnChartValueSelectedListener {

    private PieChart mPieChart1;

    public Context mContext;
    SharedPrefUtil sharedPrefUtil;
    String  userId;
    String orgId;
    String  token;

    /**
     * Builds a two-part center text whose first line, characters 0 to 6, is drawn 1.7 times larger
     * than the rest.
     */
    private SpannableString generateCenterSpannableText() {
        SpannableString s = new SpannableString("设置中间标题\n\n设置属性控制文字样式");
        s.setSpan(new RelativeSizeSpan(1.7f), 0, 6, 0);
        return s;
    }
    /**
     * Needs orgId, userId and token to be loaded first, which initView does just before calling
     * this.
     */
    private void getData() {
        taskDataParams(new DeviceDataParams(orgId, userId,token),false);
    }


    public static DeviceTestDataFragment newInstance() {
        Bundle args = new Bundle();
        DeviceTestDataFragment fragment = new DeviceTestDataFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int bindLayout() {
        return R.layout.text_activity;
    }

    @Override
    protected void initView(View view) {
        // The preference reads must come before getData, because the request parameters are built
        // from these three fields.
        mContext = getActivity();
        sharedPrefUtil = SharedPrefUtil.getInstance(mContext);
        userId = sharedPrefUtil.getString(CommonParam.USER_ID);
        orgId = sharedPrefUtil.getString(CommonParam.USER_ORGANIZATION_ID);
        token = sharedPrefUtil.getString(CommonParam.USER_TOKEN);
        getData();
        mPieChart1 = (PieChart) view.findViewById(R.id.pie_chart1);
        // mPieChart1 must be assigned before this call or it throws a NullPointerException.
        // setPieChart later calls setExtraOffsets(25, 10, 25, 25) on the same chart, which
        // replaces all four of these values.
        setExtraOffsets(0, 22, 0, 22);
    }

    @Override
    protected void initData() {
    }
    @Override
    protected void initExtra() {
    }



    @Override
    public void onValueSelected(Entry e, Highlight h) {
        // A null entry is ignored. Otherwise the value, x and data set index are only logged.
        if (e == null)
            return;
        Log.i("VAL SELECTED",
                "Value: " + e.getY() + ", xIndex: " + e.getX()
                        + ", DataSet index: " + h.getDataSetIndex());
    }

    @Override
    public void onNothingSelected() {

    }

    @Override
    public void onRequestError(VolleyError volleyError) {
        super.onRequestError(volleyError);
        // Tag2 holds an HTTP status code. Only 404 and 500 produce a toast, so any other code is
        // silent. A missing code gets the generic no-response toast.
        if (volleyError.getTag2()!=null) {
            int  code = Integer.valueOf((int) volleyError.getTag2()).intValue();
            if (code == 404) {
                ToastU.showShort(mContext, mContext.getResources().getString(R.string.tip_404));
            } else if (code == 500) {
                ToastU.showShort(mContext, mContext.getResources().getString(R.string.tip_500));
            }
        } else {
            ToastU.showShort(mContext, mContext.getResources().getString(R.string.no_re));
        }
    }

    @Override
    public void resolveResultData(IResult iResult) {
        super.resolveResultData(iResult);
        // The base class sees every result first. Results of any other type are ignored here.
        if (iResult == null ||  !(iResult instanceof DeviceDataResult)) {
            return;
        } else {
            final DeviceDataResult reDataResult = (DeviceDataResult)iResult ;
            // errcode 0 with an empty list leaves the chart untouched. -100 sends the user to the
            // login screen. Any other code shows the empty view.
            if (reDataResult.errcode == 0) {
                if (!CommUtil.isEmpty(reDataResult.data.list)) {
                    if (getActivity() != null) {
                        // Chart updates must run on the UI thread, and the null check skips the
                        // update once the fragment is detached.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                upData(reDataResult.data);
                            }
                        });
                    }
                }
            } else if (reDataResult.errcode == -100) {
                ShopCommData.showLogin(mContext, sharedPrefUtil);
            } else {
                setEmptyView();
            }
        }
    }

    private void upData(DeviceDataBean data) {
        // Slices are keyed by name, so a duplicate name keeps only the last value. Because this is
        // a HashMap, slice order need not follow the server's list order.
        Map<String,Float> mapdata=new HashMap<>();
        if (!CommUtil.isEmpty(data.list)) {
            for (int i = 0; i < data.list.size(); i++) {
                // the value carries a one-character suffix that is dropped before parsing
                String num = data.list.get(i).num;
                // For example, "37.5" followed by one character parses as 37.5. An empty num gives
                // substring(0, -1), which throws StringIndexOutOfBoundsException.
                Float floatvalue = Float.parseFloat(num.substring(0,num.length()-1));
                mapdata.put(data.list.get(i).name, floatvalue);
            }
        }
        // An empty center text is passed and the legend is shown. setDes must run after this call,
        // because setPieChart disables the chart's current description.
        setPieChart(mPieChart1, mapdata, "", true);
        setDes(data.count);
    }

    /**
     * Replaces the chart's description with a new one, which is enabled by default, so the text
     * shows even though setPieChart disabled the old description.
     */
    private void setDes(int acount) {
        String des = "设备总数" + acount + "台";
        Description description = new Description();
        description.setText(des);
        mPieChart1.setDescription(description);
        // Styling after setDescription still takes effect, because the chart keeps a reference to
        // this same object.
        description.setTextSize(15f);
        description.setTextColor(Color.parseColor("#737373"));
        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        // Centers the text horizontally on the screen. For example, a 1080-pixel-wide display
        // gives x = 540.
        int x = width / 2;

        Paint paint = new Paint();
        paint.setTextSize(18);
        float height = Utils.calcTextHeight(paint, des);
        // y is the height of the text at a paint size of 18, converted from dp to pixels. This
        // places the description's baseline near the top edge.
        float y = Utils.convertDpToPixel(height);

        description.setPosition(x, y);
        description.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Sets all four extra chart offsets individually. The units are the chart library's dp
     * offsets.
     */
    public void setExtraOffsets(float left, float top, float right, float bottom) {
        mPieChart1.setExtraLeftOffset(left);
        mPieChart1.setExtraTopOffset(top);
        mPieChart1.setExtraRightOffset(right);
        mPieChart1.setExtraBottomOffset(bottom);
    }

    /**
     * The description argument becomes the center text, not the chart description. s turns on a
     * horizontal legend along the bottom left, drawn outside the pie.
     */
    public void setPieChart(PieChart mChart, Map<String,Float> mapData, String description, boolean s) {
        // With percent values on, each slice shows its share of the total. For example, values 30
        // and 10 display as 75% and 25%, formatted by the PercentFormatter in setPieChartData.
        mChart.setUsePercentValues(true);
        mChart.getDescription().setEnabled(false);
        mChart.setExtraOffsets(25, 10, 25, 25);
        mChart.setDragDecelerationFrictionCoef(0.95f);
        mChart.setCenterText(description);
        mChart.setRotationEnabled(true);
        mChart.setHighlightPerTapEnabled(true);
        mChart.setCenterTextSize(22f);
        mChart.setDrawCenterText(true);
        mChart.setRotationAngle(120f);
        mChart.setTransparentCircleRadius(61f);
        mChart.setDrawHoleEnabled(false);
        mChart.setHoleColor(Color.WHITE);
        mChart.setTransparentCircleColor(Color.WHITE);
        mChart.setTransparentCircleAlpha(110);
        mChart.setEntryLabelColor(Color.BLACK);
        mChart.setEntryLabelTextSize(10f);
        Legend mChartLegend = mChart.getLegend();
        if (s) {
            mChartLegend.setEnabled(true);
            mChartLegend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
            mChartLegend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
            mChartLegend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
            mChartLegend.setDrawInside(false);
            mChartLegend.setDirection(Legend.LegendDirection.LEFT_TO_RIGHT);
        } else {
            mChartLegend.setEnabled(false);
        }
        setPieChartData(mChart, mapData);
        mChart.animateX(1500, Easing.EasingOption.EaseInOutQuad);
        // Slice taps then reach onValueSelected in this fragment.
        mChart.setOnChartValueSelectedListener(this);
    }

    private void setPieChartData(PieChart mChart, Map<String,Float> mapData) {
        List<PieEntry> entries = new ArrayList<>();
        Iterator<Map.Entry<String, Float>> iterator = mapData.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, Float> next = iterator.next();
            // The toString/valueOf round trip yields the same float. The map key becomes the slice
            // label.
            entries.add(new PieEntry(Float.valueOf(next.getValue().toString()), next.getKey().toString()));
        }
        PieDataSet dataSet = new PieDataSet(entries, "");
        dataSet.setSliceSpace(3f);
        dataSet.setSelectionShift(5f);
        dataSet.setColors(setColor());
        dataSet.setValueLinePart1OffsetPercentage(80.f);
        dataSet.setValueLinePart1Length(0.3f);
        dataSet.setValueLinePart2Length(0.4f);
        dataSet.setValueLineColor(Color.BLACK);
        dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
        PieData data = new PieData(dataSet);
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.DKGRAY);
        mChart.setData(data);
        // Clears any highlight left from earlier data before invalidate triggers the redraw.
        mChart.highlightValues(null);
        mChart.invalidate();
    }

    @NonNull
    private ArrayList<Integer> setColor() {
        ArrayList<Integer> colors = new ArrayList<Integer>();
        for (int c : ColorTemplate.VORDIPLOM_COLORS)
            colors.add(c);
        for (int c : ColorTemplate.JOYFUL_COLORS)
            colors.add(c);
        for (int c : ColorTemplate.COLORFUL_COLORS)
            colors.add(c);
        for (int c : ColorTemplate.LIBERTY_COLORS)
            colors.add(c);
        for (int c : ColorTemplate.PASTEL_COLORS)
            colors.add(c);
        colors.add(ColorTemplate.getHoloBlue());
        return colors;
    }
}

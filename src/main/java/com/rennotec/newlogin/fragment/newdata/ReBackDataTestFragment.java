/*
 * Shows a summary header and a pie chart for the signed-in user's organisation. getData loads the
 * user, organisation and token from shared preferences and starts the request. resolveResultData
 * handles the returned result and, on success, fills four text views and calls upData on the UI
 * thread. upData builds a type-name-to-count map and draws it through setPieChart and
 * setPieChartData. Request failures become toasts in onRequestError.
 */
package com.rennotec.newlogin.fragment.newdata;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.pojos.result.IResult;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.rennotec.common.CommonParam;
import com.rennotec.loveclassapp.R;
import com.rennotec.manager.modulepublic.base.BaseRvFragment;
import com.rennotec.manager.modulepublic.utils.CommUtil;
import com.rennotec.manager.modulepublic.utils.SharedPrefUtil;
import com.rennotec.newlogin.entity.result.result.ReBackResult;
import com.rennotec.newlogin.entity.result.result.bean.ReBackBean;
import com.rennotec.newlogin.params.ReBackParams;
import com.rennotec.utils.ShopCommData;
import com.rennotec.utils.ToastU;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ReBackDataTestFragment extends BaseRvFragment implements OnChartValueSelectedListener {

    private PieChart mPieChart1;

    public Context mContext;
    SharedPrefUtil sharedPrefUtil;
    String  userId;
    String orgId;
    String  token;


    /**
     * Unlike the sibling fragment, the context and credentials are loaded here rather than in
     * initView. They must be set before the params object is built, and mContext must be set
     * before onRequestError or resolveResultData use it.
     */
    private void getData() {
        mContext = getActivity();
        sharedPrefUtil = SharedPrefUtil.getInstance(mContext);
        userId = sharedPrefUtil.getString(CommonParam.USER_ID);
        orgId = sharedPrefUtil.getString(CommonParam.USER_ORGANIZATION_ID);
        token = sharedPrefUtil.getString(CommonParam.USER_TOKEN);
        taskDataParams(new ReBackParams(orgId, userId,token),false);
    }


    public static ReBackDataTestFragment newInstance() {
        Bundle args = new Bundle();
        ReBackDataTestFragment fragment = new ReBackDataTestFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int bindLayout() {
        return R.layout.layout_re_back_data_header;
    }

    @Override
    protected void initView(View view) {
        // The text views are looked up before the request starts, so they exist when the result
        // handler writes to them.
        tv_text_1 = (TextView)view.findViewById(R.id.text_1);
        tv_text_2 = (TextView)view.findViewById(R.id.text_2);
        tv_text_3 = (TextView)view.findViewById(R.id.text_3);
        tv_text_4 = (TextView)view.findViewById(R.id.text_4);
        getData();
        mPieChart1 = (PieChart) view.findViewById(R.id.pie_chart1);
        // mPieChart1 must already be assigned here. setPieChart later replaces these zero offsets
        // with 25, 10, 25, 25.
        setExtraOffsets(0, 0, 0, 0);
    }

    @Override
    protected void initData() {
    }
    @Override
    protected void initExtra() {
        super.initExtra();
    }

    /**
     * The text views hold, in order, the start count, the success count, the money sum and the
     * score sum.
     */
    TextView tv_text_1;
    TextView tv_text_2;
    TextView tv_text_3;
    TextView tv_text_4;

    /**
     * The chart registers this fragment as its listener, but selection has no effect.
     */
    @Override
    public void onValueSelected(Entry e, Highlight h) {

    }

    @Override
    public void onNothingSelected() {

    }

    @Override
    public void onRequestError(VolleyError volleyError) {
        super.onRequestError(volleyError);
        // Tag2 carries an HTTP status code. Only 404 and 500 produce a toast. A missing code shows
        // the generic no-response message.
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
        // Results of any other type are ignored after the base class has handled them.
        if (iResult == null ||  !(iResult instanceof ReBackResult)) {
            return;
        } else {
            final ReBackResult reDataResult = (ReBackResult) iResult;
            // On success the header is filled even when the list is empty. -100 sends the user to
            // the login screen. Any other code shows the empty view.
            if (reDataResult.errcode == 0) {
                if (getActivity() != null) {
                    // View updates must run on the UI thread. A detached fragment, with a null
                    // activity, skips them.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ReBackBean data = reDataResult.data;
                            tv_text_1.setText(String.valueOf(data.countByStart));
                            tv_text_2.setText(String.valueOf(data.countBySuccess));
                            // The sums are concatenated as strings with a unit suffix, so no
                            // number formatting or rounding is applied.
                            tv_text_3.setText(data.sumMoney+"元");
                            tv_text_4.setText(data.sumScore+"积分");
                            upData(data);
                        }
                    });
                }
            } else if (reDataResult.errcode == -100) {
                ShopCommData.showLogin(mContext, sharedPrefUtil);
            } else {
                setEmptyView();
            }
        }
    }

    private void upData(ReBackBean countAll) {
        // An empty or missing list leaves the chart in its previous state instead of clearing it.
        if (!CommUtil.isEmpty(countAll.list)) {
            Map<String, Float> mapdata = new HashMap<>();
            for (int i = 0; i < countAll.list.size(); i++) {
                // The count goes through a string first, so a count of 7 becomes "7" and then 7.0.
                // A duplicate typeName overwrites the earlier count, and HashMap order need not
                // match the list order.
                Float floatvalue = Float.parseFloat(countAll.list.get(i).count + "");
                mapdata.put(countAll.list.get(i).typeName, floatvalue);
            }
            setPieChart(mPieChart1, mapdata, "", true);
        }
    }

    public void setExtraOffsets(float left, float top, float right, float bottom) {
        mPieChart1.setExtraLeftOffset(left);
        mPieChart1.setExtraTopOffset(top);
        mPieChart1.setExtraRightOffset(right);
        mPieChart1.setExtraBottomOffset(bottom);
    }

    /**
     * The description argument sets the center text. The chart's own description is disabled and
     * never replaced in this fragment. s shows a horizontal legend below the pie, left-aligned.
     */
    public void setPieChart(PieChart mChart, Map<String,Float> mapData, String description, boolean s) {
        // Percent mode shows each slice as its share of the total. For example, counts 3 and 1
        // display as 75% and 25%.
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
        mChart.setHighlightPerTapEnabled(true);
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
        // Registers this fragment for slice taps, which onValueSelected ignores.
        mChart.setOnChartValueSelectedListener(this);
    }

    private void setPieChartData(PieChart mChart, Map<String,Float> mapData) {
        List<PieEntry> entries = new ArrayList<>();
        Iterator<Map.Entry<String, Float>> iterator = mapData.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, Float> next = iterator.next();
            // The map key becomes the slice label and its value becomes the slice size.
            entries.add(new PieEntry(Float.valueOf(next.getValue().toString()), next.getKey().toString()));
        }
        PieDataSet dataSet = new PieDataSet(entries, "");
        dataSet.setSliceSpace(3f);
        dataSet.setSelectionShift(5f);
        dataSet.setColors(setColor());
        // The value lines start at 80% of the slice radius and bend outward, because the values
        // are drawn outside the slices.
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
        // Clears any stale highlight from earlier data before invalidate redraws the chart.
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

/*
 * A ListView adapter for a list of CateWorkBeanEntity users, showing account name, phone, serial
 * number, nick, score, full address and iccId for each. Each row has buttons for the face action,
 * binding a card, printing a code, clearing and binding packages and fixing the score, plus a
 * tappable total-count area, and each forwards to one ICateWork callback. Every handler except the
 * bt_renlian one drops clicks that FastClickLimitUtil.isFastClick flags. setiCateWork must be
 * called before any row control is tapped.
 */
package com.rennotec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rennotec.loveclassapp.R;
import com.rennotec.manager.modulepublic.utils.FastClickLimitUtil;
import com.rennotec.newlogin.entity.bean.CateWorkBeanEntity;
import com.rennotec.newlogin.inter.ICateWork;

import java.util.List;

public class CateWorkAdapter extends BaseAdapter {
    Context mContext;
    List<CateWorkBeanEntity> dataList;
    private LayoutInflater inflater;
    private String org_id;

    public CateWorkAdapter(Context mContext, List<CateWorkBeanEntity> dataList
    ) {
        this.mContext = mContext;
        this.dataList = dataList;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself, boxed as an Integer, not the entity; callers that need the
        // bean read dataList.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new row inflates cate_work_list_item without attaching it to parent and caches its
        // fifteen views in a ViewHolder tag; a recycled row skips every findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.cate_work_list_item, parent, false);
            holder.send_user_name = (TextView) convertView.findViewById(R.id.user_title);
            holder.user_phone = (TextView) convertView.findViewById(R.id.user_phone);
            holder.car_num = (TextView) convertView.findViewById(R.id.car_num);
            holder.get_goadle = (TextView) convertView.findViewById(R.id.get_goadle);
            holder.u_adress = (TextView) convertView.findViewById(R.id.u_adress);
            holder.bind_card = (Button) convertView.findViewById(R.id.bind_card);
            holder.print_code = (Button) convertView.findViewById(R.id.print_code);
            holder.true_name = (TextView) convertView.findViewById(R.id.true_name);
            holder.BTRenLian = (Button) convertView.findViewById(R.id.bt_renlian);
            holder.ll_total_count = (LinearLayout) convertView.findViewById(R.id.ll_total_count);
            holder.view = convertView.findViewById(R.id.v_line1);
            holder.bind_package = (Button) convertView.findViewById(R.id.bind_package);
            holder.iccId = (TextView) convertView.findViewById(R.id.iccId);
            holder.clear_package = (Button) convertView.findViewById(R.id.clear_package);
            holder.fix_score = (Button) convertView.findViewById(R.id.fix_score);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();

        }


        final CateWorkBeanEntity cateWorkBeanEntity = dataList.get(position);

        holder.send_user_name.setText(cateWorkBeanEntity.username);
        holder.user_phone.setText(cateWorkBeanEntity.mobile);
        holder.car_num.setText(cateWorkBeanEntity.serialNumber);
        holder.true_name.setText(cateWorkBeanEntity.nick);
        // String.valueOf turns score into text; setText given a bare int would look up a string
        // resource instead.
        holder.get_goadle.setText(String.valueOf(cateWorkBeanEntity.score));
        // The five parts are joined with no separator, so province "P", city "C", area "A", unit
        // "U" and address "12" show "PCAU12"; string concatenation renders a null part as "null".
        holder.u_adress.setText(cateWorkBeanEntity.provinceName + cateWorkBeanEntity.cityName
                + cateWorkBeanEntity.areaName + cateWorkBeanEntity.unitName + cateWorkBeanEntity.address);
        // Setting "" for a null iccId also clears any text a recycled row kept from an earlier
        // user.
        if (cateWorkBeanEntity.iccId != null) {
            holder.iccId.setText(cateWorkBeanEntity.iccId);
        } else {
            holder.iccId.setText("");
        }
        // Only the first row shows the v_line1 divider; the else branch hides it again on reused
        // rows.
        if (position == 0) {
            holder.view.setVisibility(View.VISIBLE);
        } else {
            holder.view.setVisibility(View.GONE);
        }

        // Every listener is set again on each bind and captures this row's entity and position, so
        // a recycled row never fires for an earlier user.
        holder.BTRenLian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iCateWork.getPerson(cateWorkBeanEntity);
            }
        });


        holder.bind_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastClickLimitUtil.isFastClick()) {
                    return;
                }
                // Only the id and serial number are passed, not the whole entity.
                iCateWork.bindCard(cateWorkBeanEntity.id, cateWorkBeanEntity.serialNumber);
            }
        });


        holder.print_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastClickLimitUtil.isFastClick()) {
                    return;
                }
                iCateWork.printCode(cateWorkBeanEntity);
            }
        });

        holder.clear_package.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastClickLimitUtil.isFastClick()) {
                    return;
                }
                // clearPackage and fixScore receive the list position, so the callee must resolve
                // it against the same dataList this row was bound from.
                iCateWork.clearPackage(position);
            }
        });


        holder.fix_score.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastClickLimitUtil.isFastClick()) {
                    return;
                }
                iCateWork.fixScore(position);
            }
        });

        holder.ll_total_count.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastClickLimitUtil.isFastClick()) {
                    return;
                }
                // The total-count area opens codes by the user's id alone.
                iCateWork.watchCode(cateWorkBeanEntity.id);
            }
        });

        holder.bind_package.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastClickLimitUtil.isFastClick()) {
                    return;
                }
                iCateWork.bindPackage(cateWorkBeanEntity);
            }
        });


        return convertView;
    }

    static class ViewHolder {
        public Button clear_package;
        public Button bind_package;
        public Button fix_score;
        public View view;
        public Button bind_card;
        public Button print_code;
        public TextView send_user_name;
        public TextView user_phone;
        public TextView u_adress;
        public TextView true_name;
        public TextView car_num;
        public Button BTRenLian;
        public TextView get_goadle;
        public LinearLayout ll_total_count;
        public TextView iccId;
    }

    /**
     * Must be set before the first tap on any row control, as every listener calls iCateWork
     * directly.
     */
    public void setiCateWork(ICateWork iCateWork) {
        this.iCateWork = iCateWork;
    }

    public ICateWork iCateWork;
}

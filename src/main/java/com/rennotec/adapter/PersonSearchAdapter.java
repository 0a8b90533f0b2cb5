/*
 * Lists people, showing trueName and name in each row, and filters them by text through the
 * Filterable interface. The constructor stores the same list in two fields. openDoorListBeans is
 * what the rows show, while openDoorListBeans_new keeps the full source that every filter pass
 * searches, so narrowing never loses people. A row click hands the PersonList to the clickAA
 * callback, which setClickaa must set first.
 */
package com.rennotec.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rennotec.loveclassapp.R;
import com.rennotec.newlogin.entity.PersonList;

import java.util.ArrayList;
import java.util.List;

public class PersonSearchAdapter extends BaseAdapter implements Filterable {
    /**
     * publishResults swaps this field for each filter result; getCount, getItem and getView all
     * read it.
     */
    private List<PersonList> openDoorListBeans;
    /**
     * Never reassigned after construction, so it always holds the full list given to the
     * constructor.
     */
    private List<PersonList> openDoorListBeans_new;
    private Context mContext;
    /**
     * Created lazily on the first getFilter call and reused after that.
     */
    private MyFilter mFilter;//过滤器

    public PersonSearchAdapter(Context mContext, List<PersonList> openDoorListBeans) {
        this.mContext = mContext;
        this.openDoorListBeans = openDoorListBeans;
        this.openDoorListBeans_new = openDoorListBeans;
    }

    @Override
    public int getCount() {
        return openDoorListBeans.size();
    }

    @Override
    public Filter getFilter() {
        if (mFilter == null) {
            mFilter = new MyFilter();
        }
        //这个过滤器负责搜索数据源
        return mFilter;
    }

    @Override
    public Object getItem(int position) {
        return openDoorListBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        PersonList openDoorListBean = openDoorListBeans.get(position);
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(this.mContext, R.layout.car_andr_ware_search, null);
            holder = new ViewHolder();
            holder.test = (TextView) convertView.findViewById(R.id.txt_result);
            holder.txt_result_name = (TextView) convertView.findViewById(R.id.txt_result_name);
            holder.ll_click = (LinearLayout) convertView.findViewById(R.id.ll_click);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.test.setText(openDoorListBean.trueName);
        holder.txt_result_name.setText(openDoorListBean.name);

        // The listener captures this row's bean, so a recycled view reports the person it
        // currently shows.
        holder.ll_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickaa.itemClick(openDoorListBean);
            }
        });
        return convertView;
    }

    public clickAA clickaa;

    public interface clickAA {
        void itemClick(PersonList positon);
    }

    public void setClickaa(clickAA clickaa) {
        this.clickaa = clickaa;
    }

    private class ViewHolder {
        LinearLayout ll_click;
        TextView test;
        TextView txt_result_name;
    }

    class MyFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            List<PersonList> filterstrings = null;
            //constraint:输入的字符   openDoorListBeans_new:原始数据
            if (TextUtils.isEmpty(constraint)) {
                // An empty constraint returns the full source list itself, which brings every
                // person back.
                filterstrings = openDoorListBeans_new;
            } else {
                filterstrings = new ArrayList<PersonList>();
                // For example, with trueNames "Wang Li" and "Li Na", constraint "Li" keeps both
                // people and "Na" keeps only the second.
                for (PersonList s : openDoorListBeans_new) {
                    // The match is case-sensitive and only checks trueName; a person with a null
                    // trueName is skipped.
                    if (s.trueName != null && s.trueName.contains(constraint)) {
                        filterstrings.add(s);
                    }
                }
            }
            results.values = filterstrings;
            results.count = filterstrings.size();
            return results;

        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {

            openDoorListBeans = (List<PersonList>) results.values;
            // A non-empty result redraws the rows; zero matches calls notifyDataSetInvalidated,
            // telling the list view the data is no longer valid.
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }
    }
}

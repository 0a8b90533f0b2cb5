/*
 * Feeds a list widget with score entries, reusing inflated rows through a holder kept in each
 * view's tag. Each row shows the entry's title, its score with a fixed suffix, and one of two
 * icons chosen by the entry's state.
 */
package com.rennotec.shoperlogin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennotec.loveclassapp.R;
import com.rennotec.shoperlogin.result.bean.ScoreDetailModel;

import java.util.List;

public class ScoreItemAdapter extends BaseAdapter {

    public List<ScoreDetailModel> scoreBeans;
    LayoutInflater layoutInflater;

    public ScoreItemAdapter(Context context,List<ScoreDetailModel> scoreBeans){
        this.scoreBeans=scoreBeans;
        this.layoutInflater= LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return scoreBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return scoreBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item id, so ids do not stay with an entry if the list
        // changes.
        return position;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        ScoreDetailModel scoreBean = scoreBeans.get(i);
        ViewHolder viewHolder;
        // Views are looked up only when a row is first inflated; a recycled view brings its holder
        // back through getTag.
        if (view==null){
            view=layoutInflater.inflate(R.layout.score_item,null);
            viewHolder=new ViewHolder();
            // title comes from com.mivaro.R while the other ids come from the app's R.
            viewHolder.title= (TextView) view.findViewById(com.mivaro.R.id.title);
            viewHolder.score= (TextView) view.findViewById(R.id.score);
            viewHolder.iv= (ImageView) view.findViewById(R.id.iv);

            view.setTag(viewHolder);
        }else {
            viewHolder= (ViewHolder) view.getTag();
        }
        viewHolder.title.setText(scoreBean.title);
        viewHolder.score.setText(scoreBean.score +"积分");
        // State 1 picks the first icon, and every other value, including 0, picks the second.
        if(scoreBean.state == 1){
            viewHolder.iv.setImageResource(R.drawable.icon_yhdddh);
        }else {
            viewHolder.iv.setImageResource(R.drawable.icon_glyxg);
        }

        return view;
    }

    private class ViewHolder{
        TextView title,score;
        ImageView iv;

    }

}

/*
 * Shows one page of a guide: a picture, a content text and a details text. newInstance stores url,
 * details, position and content in the arguments, and onCreateView reads them all back. If url is
 * non-empty, Glide loads the picture from it. Otherwise the position selects one of three bundled
 * drawables, and positions other than 0, 1 and 2 leave the image view empty.
 */
package com.rennotec.newlogin.fragment;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.rennotec.common.CommonParam;
import com.rennotec.loveclassapp.R;
import com.rennotec.manager.modulepublic.utils.SharedPrefUtil;

public class GuideFragment extends Fragment {
    private Context mContext;
    ImageView image;
    TextView content,details;
    String token;

    public GuideFragment() {

    }

    /**
     * index is stored under the key "position" and is used only to choose a fallback picture when
     * url is empty.
     */
    public static GuideFragment newInstance(String url,int index,String content,String details) {
        Bundle bundle = new Bundle();
        GuideFragment fragment = new GuideFragment();
        bundle.putString("url", url);
        bundle.putString("details", details);
        bundle.putInt("position", index);
        bundle.putString("content",content);
        fragment.setArguments(bundle);
        return fragment;
    }
    /**
     * Context.getDrawable(int), used for the fallback pictures, needs API 21, which is why the
     * method carries this annotation.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The layout is inflated with a null parent, so the root view gets no layout params from a
        // container.
        View view = View.inflate(getContext(), R.layout.fragment_three, null);
        mContext = getActivity();
        token = SharedPrefUtil.getInstance(mContext).getString(CommonParam.USER_TOKEN);

        // The image view id comes from the com.mivaro R class, not the app's own R.
        image = (ImageView)view.findViewById(com.mivaro.R.id.image);
        content = (TextView)view.findViewById(R.id.content);
        details = (TextView)view.findViewById(R.id.details);
        details.setText(getArguments().getString("details"));
        // TextUtils.isEmpty treats both null and "" as empty, so a missing url also takes the
        // fallback branch.
        if(!TextUtils.isEmpty(getArguments().getString("url"))){
            Glide.with(mContext).load(getArguments().getString("url")).into(image);
        }else{
            // no remote image: fall back to the bundled picture for this page
            int position=getArguments().getInt("position");
            // With an empty url, position 0 gives guide picture 1, position 1 gives picture 2 and
            // position 2 gives picture 3.
            if(position==0){
                image.setImageDrawable(mContext.getDrawable(R.drawable.png_guidepic1));
            }else if(position==1){
                image.setImageDrawable(mContext.getDrawable(R.drawable.png_guidepic2));
            }else if(position==2){
                image.setImageDrawable(mContext.getDrawable(R.drawable.png_guidepic3));
            }
        }
        content.setText(getArguments().getString("content"));
        return view;
    }
}

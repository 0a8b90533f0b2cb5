/*
 * Drives the confirm-collection screen: it shows the planned amount passed in by the caller, lets
 * the user add review rows (each a waste type, a weight and an optional photo), take a remaining
 * amount and an overall photo, and then posts everything once the user confirms a summary dialog.
 * Rows exist only as child views of ll_in_weight; printData reads them back into SureShouYunParams
 * objects and the sum field, and jiSuan turns them into summary text, so both must run before the
 * dialog is built. Photos pass from showPicDialog through the camera or gallery, startPhotoZoom's
 * crop and onActivityResult to a multipart upload, with pic_type, index, TAKEPAHTO,
 * takePhotoSaveAdr and uriClipUri carrying state between those steps. A BaseResult with errcode 0
 * returns RESULT_OK to the caller and closes the screen.
 */
package com.rennotec.newlogin.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Message;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.pojos.result.IResult;
import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.rennotec.common.CommonParam;
import com.rennotec.loveclassapp.R;
import com.rennotec.manager.modulepublic.base.BaseNmActivity;
import com.rennotec.manager.modulepublic.utils.CommUtil;
import com.rennotec.manager.modulepublic.utils.FastClickLimitUtil;
import com.rennotec.manager.modulepublic.utils.SharedPrefUtil;
import com.rennotec.newlogin.entity.SureShouYunParams;
import com.rennotec.newlogin.entity.result.result.BaseResult;
import com.rennotec.newlogin.entity.result.result.RetrieveTypeSecondList;
import com.rennotec.newlogin.params.DoubleSub;
import com.rennotec.newlogin.params.SureShouYunJPost;
import com.rennotec.utils.ChineseNumToArabicNumUtil;
import com.rennotec.utils.MoneyInputFilter;
import com.rennotec.utils.ShopCommData;
import com.rennotec.utils.ToastU;
import com.rennotec.utils.UpdataImageImage;
import com.rennotec.view.BiaoJDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//确认收运
public class SureShouYunActivity  extends BaseNmActivity implements View.OnClickListener {

    TextView back;
    TextView title;
    ImageView capture_imageview_back;  //返回
    SharedPrefUtil sharedPrefUtil;
    TextView all_weight;//总重量
    LinearLayout ll_in_weight;//添加的子view
    TextView add_new;//增加按钮
    /**
     * Remaining amount left after this run; an empty field counts as 0 both in the summary dialog
     * and in the posted remain value.
     */
    EditText total_weight; //结余重量
    Button sure_ok; //提交数据
    Intent intent;//传递的数据

    /**
     * deviceId goes into every post unchanged; shouyunId chooses the operator id in the post,
     * where 0 means the logged-in user's id is sent instead.
     */
    int deviceId;
    int shouyunId;
    /**
     * Posted as collectionTypeId and collectionId respectively, following the argument order of
     * sureShouYun.
     */
    public int orgId;
    public int unitId;
    public String carNum;//车牌号
    Context mContext;

    /** 待拍照 */
    private static final int PHOTO_PHOTOALBUM = 100;    // 相册
    /**
     * Request codes for startActivityForResult; the gallery and camera results both lead to the
     * crop, and only the crop result starts an upload.
     */
    private static final int PHOTO_TAKEPHOTO = 101;        // 拍照
    private static final int PHOTO_PHOTOCLIP = 102;        // 裁剪
    /**
     * Content type given to the overall photo's form part in sendMultipart.
     */
    private static final MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png");
    /**
     * Crop output location; set by startPhotoZoom and read back in the crop case of
     * onActivityResult, so it must hold between the two.
     */
    private Uri uriClipUri; //选择图片的路径


    /**
     * Planned amount, shown in the heading and posted as planWeight; old_weight is only displayed,
     * as the previous-remainder note when it is nonzero.
     */
    double well_weight = 0.00; //轮次理论重量
    double old_weight=0.00; //上次结余重量
    /**
     * One of "times", "weight" or "counter", picking the unit text 次, kg or 个 in every summary
     * string; any other value produces no text in those branches. initView overwrites it with the
     * intent extra, which must not be null because setData and each row call type.equals on it.
     */
    String type = "times"; //垃圾类型单位
    String token;
    String userId;
    String startTime;//开始时间
    String jieshu_time;//结束时间

    public static final String TAG = "MainActivity";

    /**
     * URL of the uploaded overall photo, set by setResult from the upload reply and posted as
     * image_url; it stays null if no overall photo was uploaded.
     */
    String imaU;

    //判断拍照还是相册
    private static int TAKEPAHTO = 1;

    //选择的子垃圾类型
    List<RetrieveTypeSecondList> secondLists = new ArrayList<>();
    //确认收运数据集合
    List<SureShouYunParams> sureShouY;
    /**
     * One field serves both the delete-row dialog and the submit dialog, so each button handler
     * dismisses whichever dialog was created last.
     */
    BiaoJDialog biaoJDialog;

    //选择的垃圾类型 code
    int rubblish_code = 0;
    //复核重量合计
    double sum;
    //子类型选择的重量
    StringBuffer second_type_weight = new StringBuffer();
    //确认后提示文字
    String tip = "";
    //收集Id
    int shoujiId;

    //垃圾类型
    String rubblish_title;

    /** 1 总图片，2 子项图片 */
    int pic_type;

    //图片
    ImageView image_iv_all;

    //拍照路径
    private Uri takePhotoSaveAdr;
    //获取父view的位置
    int index;

    //子项图片地址
    Map<Integer,String> map = new HashMap<>();

    //单位
    TextView danwei_d;
    @Override
    protected int bindLayout() {
        return R.layout.activity_sure_shou_yun;
    }

    /**
     * Intent extras are read in initView instead.
     */
    @Override
    protected void initExtra() {

    }

    @Override
    protected void initView() {
        super.initView();
        mContext = this;

        sharedPrefUtil = SharedPrefUtil.getInstance(SureShouYunActivity.this);
        token = sharedPrefUtil.getString(CommonParam.USER_TOKEN);

        // userId is sent in the overall photo upload's query string and, when shouyunId is 0,
        // parsed as the operator id.
        userId = sharedPrefUtil.getString(CommonParam.USER_ID);

        intent = getIntent();
        //获取理论总数据
        well_weight = intent.getDoubleExtra("will_weight",0.00);
        //获取上次结余重量
        old_weight = intent.getDoubleExtra("old_weight",0.00);
        //获取单位类型
        type = intent.getStringExtra("type");
        //一级类型名称code
        rubblish_code = intent.getIntExtra("rubbish_first_code",0);
        //一级类型名称title
        rubblish_title = intent.getStringExtra("rubbish_first_title");
        //设备id
        deviceId = intent.getIntExtra("collectionId",0);
        //收运id
        shouyunId = intent.getIntExtra("shouyunId",0);
        //收集id
         shoujiId = intent.getIntExtra("shouji",0);
        // jieshu_time is posted as endCollectionTime; startTime is added to the post by
        // sureShouYun.
        jieshu_time = intent.getStringExtra("end_time");
        startTime = intent.getStringExtra("startTime");
        orgId = intent.getIntExtra("orgId",0);
        unitId = intent.getIntExtra("unitId",0);
        carNum = intent.getStringExtra("carNum");
        //获取垃圾子Type确认收运
        List<RetrieveTypeSecondList> second_list = (List<RetrieveTypeSecondList>) intent.getSerializableExtra("rubbish_second_list");
        // Without a second-level list (missing or empty), every row uses the single first-level
        // type, rubblish_code and rubblish_title.
        if(!CommUtil.isEmpty(second_list)){
            secondLists.addAll(second_list);
        }

        // findView must run before setData and addWeightView, which write into the bound views,
        // and the extras above must already be read because both use type and secondLists.
        findView();
        //点击事件
        initClick();
        //初始值
        setData();

        // Every screen starts with one review row; add_new appends more.
        addWeightView();

        setPermission();
    }

    //绑定控件
    private void findView(){
        title = (TextView) findViewById(R.id.title);
        capture_imageview_back = (ImageView) findViewById(R.id.capture_imageview_back);
        all_weight = (TextView) findViewById(R.id.all_weight);
        ll_in_weight = (LinearLayout) findViewById(R.id.ll_in_weight);
        add_new = (TextView) findViewById(R.id.add_new);
        total_weight = (EditText) findViewById(R.id.total_weight);
        sure_ok = (Button) findViewById(R.id.sure_ok);
        image_iv_all = (ImageView) findViewById(R.id.image_iv_all);
        danwei_d = (TextView) findViewById(R.id.danwei_d);

        //设置属性
        setEditType(total_weight);
    }


    private void initClick(){
        capture_imageview_back.setOnClickListener(this);


        add_new.setOnClickListener(this);

        sure_ok.setOnClickListener(this);


        image_iv_all.setOnClickListener(this);
    }

    //增加子项
    private void addWeightView(){
        // Appends one new row at the bottom; its position, and so its later photo index, is the
        // row count minus one.
        ll_in_weight.setOrientation(LinearLayout.VERTICAL);

        // 获取inflater对象
        View fuhe_view = LayoutInflater.from(mContext).inflate(R.layout.layout_rubbish_fh_weight, null);

        ll_in_weight.addView(fuhe_view);

        //排序
        sortHontelViewItem();
    }

    //排序
    private void sortHontelViewItem(){
        // Walks every row, not only the new one, each time a row is added or removed: it rewrites
        // the ordinal label and reinstalls the input filter and all click and long-click
        // listeners, replacing the earlier ones, so each row's number always matches its current
        // position.
        for(int i = 0;i<ll_in_weight.getChildCount();i++){
            final View childAt = ll_in_weight.getChildAt(i);
            //第几个
            TextView fuhe_num_tv = childAt.findViewById(R.id.fuhe_num_tv);
            // Ordinal is position i+1 converted by ChineseNumToArabicNumUtil; after deleting the
            // first of three rows, the other two are relabelled as the first and second.
            fuhe_num_tv.setText("第"+(ChineseNumToArabicNumUtil.arabicNumToChineseNum(i+1))+"次复核重量");
            //子页面选择器
            final TextView chose_child_At = (TextView) childAt.findViewById(R.id.chose_child_rubbish);
            final EditText rubbish_weight_ed = (EditText) childAt.findViewById(R.id.rubbish_weight_ed);
            ImageView remain_iv = childAt.findViewById(R.id.image_iv);

            final TextView danwei =  childAt.findViewById(R.id.danwei);

            //设置属性
            setEditType(rubbish_weight_ed);

            //数量单位
            if(type.equals("times")){
                // The row unit label reads kg for all three known types; with any other type the
                // layout's own text stays.
                danwei.setText("kg");
            }else  if(type.equals("weight")){
                danwei.setText("kg");
            }else if(type.equals("counter")){
                danwei.setText("kg");
            }


            // Without second-level types the type field shows the first-level title and the picker
            // never opens; with them the field keeps the layout's text until the user picks.
            if(CommUtil.isEmpty(secondLists)){
               chose_child_At.setText(rubblish_title);
            }
            chose_child_At.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(!CommUtil.isEmpty(secondLists)){
                        initProType(secondLists,mContext,chose_child_At);
                    }
                }
            });
            // Row photos set pic_type 2 and pass the row view, so showPicDialog can record which
            // row the crop result belongs to.
            remain_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pic_type = 2;
                    showPicDialog(pic_type,childAt);

                }
            });
            //长按删除
            childAt.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    biaoJDialog = new BiaoJDialog(mContext,"确认删除此条复核数据?","#07c160",2);
                    biaoJDialog.setSetOnButtonClick(new BiaoJDialog.onButtonClick() {
                        @Override
                        public void onNoClick() {
                            //不执行任何操作
                            biaoJDialog.dismiss();
                        }

                        @Override
                        public void onYestClick() {
                            biaoJDialog.dismiss();
                            //删除此项
                            int removedPos = ll_in_weight.indexOfChild(childAt);
                            // The position is read before removeView, because indexOfChild returns
                            // -1 once the view has been removed.
                            ll_in_weight.removeView(childAt);
                            CommUtil.shiftKeys(map, removedPos);
                            //重新排列
                            sortHontelViewItem();
                        }
                    });
                    //显示
                    biaoJDialog.show();
                    return true;
                }
            });
        }
    }

    //创建子垃圾类型选择器
    public void initProType(final List<RetrieveTypeSecondList> retrieveTypeList,Context context, final TextView textView){
        // Builds a one-column picker over the list's titles; picking an entry only writes its
        // title into the row's text view. The code is not stored: printData recovers it by
        // matching that text against secondLists titles, so two entries with the same title
        // resolve to the last one.
        OptionsPickerView pvOptions = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                RetrieveTypeSecondList retrieveTypeSecondList = retrieveTypeList.get(options1);
                textView.setText(retrieveTypeSecondList.title);
                final int code = retrieveTypeSecondList.code;
            }
        })

                .setTitleText("选择类型")
                .setContentTextSize(20)//设置滚轮文字大小
                .setDividerColor(Color.parseColor("#6a6a6a"))//设置分割线的颜色
                .setBgColor(Color.parseColor("#fff8f8f8"))
                .setTitleBgColor(Color.parseColor("#dededf"))
                .setTitleColor(Color.parseColor("#6a6a6a"))
                .setCancelColor(Color.parseColor("#52BBFC"))
                .setSubmitColor(Color.parseColor("#52BBFC"))
                .setTextColorCenter(Color.BLACK)
                .isRestoreItem(true)//设置是否保持上一次选中项
                .isCenterLabel(false) //是否只显示中间的label
                .setBackgroundId(Color.WHITE)
                .build();
        // The selected index options1 maps straight back into retrieveTypeList because titles are
        // added in the same order.
        List<String> titles = new ArrayList<>();
        for(int i = 0;i<retrieveTypeList.size();i++){
            titles.add(retrieveTypeList.get(i).title);
        }
        pvOptions.setPicker(titles);
        pvOptions.show();
    }

    //垃圾重量处理
    private void jiSuan(){
        //未选中子类型
        if(CommUtil.isEmpty(secondLists)){
            // Appends to second_type_weight, which onClick clears after each dialog is built;
            // without that reset a second call would duplicate the text. With no second-level
            // types it writes one entry, the title plus all row weights added, e.g. rows 2 and 3.5
            // with type "weight" give the title then "5.5kg"; the total is a double, so whole
            // numbers show as "3.0". Empty weight fields are skipped.
            double  a = 0;
            for(int i = 0;i<ll_in_weight.getChildCount();i++){
                final View childAt = ll_in_weight.getChildAt(i);

                final EditText rubbish_weight_ed = (EditText) childAt.findViewById(R.id.rubbish_weight_ed);
                if(!TextUtils.isEmpty(rubbish_weight_ed.getText().toString().trim())&&!rubbish_weight_ed.getText().toString().trim().equals("")) {
                    double str = Double.valueOf(rubbish_weight_ed.getText().toString().trim());
                    a = a+str;
                 }
            }
            if(type.equals("times")){
                second_type_weight.append(rubblish_title+a+"次");
            }else  if(type.equals("weight")){
                second_type_weight.append(rubblish_title+a+"kg");
            }else if(type.equals("counter")){
                second_type_weight.append(rubblish_title+a+"个");
            }
        }else{
            //选中子类型
            for(int i = 0;i<ll_in_weight.getChildCount();i++){
                final View childAt = ll_in_weight.getChildAt(i);
                //子页面选择
                final TextView chose_child_At = (TextView) childAt.findViewById(R.id.chose_child_rubbish);
                //垃圾重量
                final EditText rubbish_weight_ed = (EditText) childAt.findViewById(R.id.rubbish_weight_ed);

                // With second-level types each row gives its own line, e.g. a row titled X with 12
                // and type "counter" gives "X:12个" and a newline; a row with an empty title or
                // weight is left out.
                String title = chose_child_At.getText().toString().trim();
                String weight = rubbish_weight_ed.getText().toString().trim();
                if(!title.equals("")&&!TextUtils.isEmpty(title)&&!weight.equals("")&&!TextUtils.isEmpty(weight)){
                    if(type.equals("times")){
                        second_type_weight.append(title+":"+weight+"次"+"\n");
                    }else  if(type.equals("weight")){
                        second_type_weight.append(title+":"+weight+"kg"+"\n");
                    }else if(type.equals("counter")){
                        second_type_weight.append(title+":"+weight+"个"+"\n");
                    }
                }
            }
        }
    }



    //初始值
    private void setData(){
        // When old_weight is nonzero the heading adds the previous remainder, e.g. 30.0 and 5.0
        // with "weight" give "30.0kg(含上次结余5.0kg)". The remaining-amount unit label reads kg in all
        // three branches, and the title is set whatever the type.
        if(type.equals("times")){
             if(old_weight!=0.00){
                 all_weight.setText(well_weight+"次"+"(含上次结余"+old_weight+"次)");
             }else{
                 all_weight.setText(well_weight+"次");
             }
            danwei_d.setText("kg");
        }else  if(type.equals("weight")){
            if(old_weight!=0.00){
                all_weight.setText(well_weight+"kg"+"(含上次结余"+old_weight+"kg)");
            }else{
                all_weight.setText(well_weight+"kg");
            }
            danwei_d.setText("kg");
        }else if(type.equals("counter")){
            if(old_weight!=0.00){
                all_weight.setText(well_weight+"个"+"(含上次结余"+old_weight+"个)");
            }else{
                all_weight.setText(well_weight+"个");
            }
            danwei_d.setText("kg");
        }
        //设置标题
        title.setText("确认收运");
    }

    /**
     * This screen handles no messages.
     */
    @Override
    public void handleMessage(BaseNmActivity activity, Message message) {

    }


    //事件处理
    @Override
    public void onClick(View view) {
        // A click that FastClickLimitUtil rates as too quick after the previous one is dropped for
        // every control here, submit included.
        if (FastClickLimitUtil.isFastClick()) {
            return;
        }
        switch (view.getId()){
            case R.id.capture_imageview_back:
                finish();
                break;
            case R.id.add_new:
                //增加子项
                addWeightView();
                break;

            case  R.id.image_iv_all:
                //总照片
                pic_type = 1;
                showPicDialog(pic_type,null);
                break;
            case R.id.sure_ok:
                //整理数据
                printData();

                // sureShouY holds one entry per row, so an empty list means every row was deleted,
                // which leads to the 请新增垃圾类型 toast.
                if(!CommUtil.isEmpty(sureShouY)){
                    for(int i = 0;i<sureShouY.size();i++){
                        // Rows are checked in order and the first problem stops the submit with a
                        // toast: a code of 0 (type not picked) is reported before a weight of 0;
                        // an empty weight field was stored as "0.00", so it counts as 0 here.
                        double str = Double.valueOf(sureShouY.get(i).reviewWeight);
                        int  code = sureShouY.get(i).code;
                        // childAt is row i of ll_in_weight, so index equals i and the checks below
                        // run for each row; this also overwrites the index field that the
                        // row-photo flow reads.
                        final View childAt = ll_in_weight.getChildAt(i);
                        index = ((ViewGroup) childAt.getParent()).indexOfChild(childAt);
                        if(index == i) {
                            if (code == 0) {
                                ToastU.showShort(mContext, "请选择第" + (ChineseNumToArabicNumUtil.arabicNumToChineseNum(i+1)) + "条，数据的垃圾类型");
                                return;
                            } else if (str == 0) {
                                ToastU.showShort(mContext, "请编辑第" + (ChineseNumToArabicNumUtil.arabicNumToChineseNum(i+1)) + "条，数据的垃圾重量");
                                return;
                            }
                        }
                    }
                    //拼接字符
                    jiSuan();

                    // The heading text exactly as setData formatted it, including any
                    // previous-remainder note.
                    String all =  all_weight.getText().toString().trim();
                    String total =  total_weight.getText().toString().trim();
                    // h comes from DoubleSub with the planned amount and the reviewed sum, plus
                    // the remaining amount when one was entered; the empty case shows the
                    // remainder as 0.0.
                    if(TextUtils.isEmpty(total)||total.equals("")){
                        double     h = DoubleSub.subDouble(well_weight,sum);
                        if(type.equals("times")){
                            tip = second_type_weight+"\n结余:"+ 0.0+ "次"+",\n本次收运误差:"+h+"次";
                        }else  if(type.equals("weight")){
                            tip = second_type_weight+"\n结余:"+0.0+"kg"+",\n本次收运误差:"+h+"kg";
                        }else if(type.equals("counter")){
                            tip =  second_type_weight+"\n结余:"+0.0+ "个"+",\n本次收运误差:"+h+"个";
                        }
                    }else{

                        double     h =   DoubleSub.subDoubleThree(well_weight,sum,Double.valueOf(total));
                        if(type.equals("times")){
                            tip = second_type_weight+"\n结余:"+ Double.valueOf(total)+ "次"+"\n本次收运误差:"+h+"次";
                        }else  if(type.equals("weight")){
                            tip = second_type_weight+"\n结余:"+Double.valueOf(total)+"kg"+"\n本次收运误差:"+h+"kg";
                        }else if(type.equals("counter")){
                            tip =  second_type_weight+"\n结余:"+Double.valueOf(total)+ "个"+"\n本次收运误差:"+h+"个";
                        }
                    }

                    // The "其中:" header appears only when jiSuan produced text.
                    String all_str="";
                    if(second_type_weight.length()!=0){
                        all_str =  rubblish_title+":"+all+"\n\n其中:"+"\n"+tip;
                    }else{
                        all_str =  rubblish_title+":"+all+"\n"+tip;
                    }


                    // The dialog receives a finished string, so clearing second_type_weight right
                    // after show() does not change what the user sees; the confirm handler posts
                    // the sum and sureShouY from this printData run.
                    biaoJDialog = new BiaoJDialog(mContext,"\n"+"本次结算:"+"\n"+all_str,"#07c160",1);
                    biaoJDialog.setSetOnButtonClick(new BiaoJDialog.onButtonClick() {
                        @Override
                        public void onNoClick() {
                            //取消
                            biaoJDialog.dismiss();
                        }

                        @Override
                        public void onYestClick() {
                                // The remaining amount is read again at confirm time; empty
                                // becomes 0.00, which String.valueOf turns into "0.0" for the
                                // post.
                                String   total_weight_str =  total_weight.getText().toString().trim();
                                double  total_weight_doubel ;
                                if(!TextUtils.isEmpty(total_weight_str)){
                                    if(!total_weight_str.equals("")){
                                        total_weight_doubel = Double.valueOf(total_weight_str);
                                    }else{
                                        total_weight_doubel = 0.00;
                                    }
                                }else{
                                    total_weight_doubel = 0.00;
                                }

                            // With no collection record id (0), the logged-in user's id fills the
                            // operator slot; Integer.valueOf throws if the stored user id is not
                            // numeric.
                            if( shouyunId==0){
                                sureShouYun(String.valueOf(total_weight_doubel), Integer.valueOf(userId), shoujiId,jieshu_time, orgId, unitId,carNum, String.valueOf(well_weight), String.valueOf(sum), sureShouY,imaU);
                            }else{
                                sureShouYun(String.valueOf(total_weight_doubel), shouyunId, shoujiId,jieshu_time, orgId, unitId,carNum,String.valueOf(well_weight), String.valueOf(sum), sureShouY,imaU);
                            }

                           biaoJDialog.dismiss();
                        }
                    });
                    //显示
                    biaoJDialog.show();

                    // Cleared so the next submit starts jiSuan from an empty buffer; the buffer is
                    // created with the field and never reassigned, so it is not null.
                    if(second_type_weight!=null){
                        //清空数据
                        second_type_weight.setLength(0);
                    }

                }else{
                    ToastU.showShort(mContext,"请新增垃圾类型");
                }


                break;
        }
    }

    //数据初始化
    private void printData() {
        //初始化
        sum = 0.0;
        // Rebuilds sureShouY and sum from scratch on each call, one SureShouYunParams per row in
        // on-screen order, so list position i matches row i and key i of map.
        sureShouY = new ArrayList<>();
        //子类型选择
        for(int i = 0;i<ll_in_weight.getChildCount();i++){
            //新建对象
            SureShouYunParams sureShouYunParams = new SureShouYunParams();
            final View childAt = ll_in_weight.getChildAt(i);
            //子页面选择
            final TextView chose_child_At = (TextView) childAt.findViewById(R.id.chose_child_rubbish);
            //垃圾重量
            final EditText rubbish_weight_ed = (EditText) childAt.findViewById(R.id.rubbish_weight_ed);

            String title = chose_child_At.getText().toString().trim();
            String weight = rubbish_weight_ed.getText().toString().trim();

            // A title matching an entry takes that entry's code, the last match winning; the
            // placeholder or an empty title gives 0; any other text leaves code as
            // SureShouYunParams sets it on construction.
            if(!CommUtil.isEmpty(secondLists)){
                for(int j=0;j<secondLists.size();j++){
                    if(title.equals(secondLists.get(j).title)){
                        // 获取子类型的code
                        sureShouYunParams.code = secondLists.get(j).code;
                    }else if(title.equals("请选择垃圾类型")||title.equals("")){
                        sureShouYunParams.code = 0;
                    }
                }
            }else{
                //获取大类型的code
                sureShouYunParams.code = rubblish_code;
            }

            // An empty weight is stored as "0.00" so Double.valueOf below and the zero check in
            // onClick do not throw on an empty string.
            if(!TextUtils.isEmpty(weight)){
                sureShouYunParams.reviewWeight = weight;
            }else{
                sureShouYunParams.reviewWeight = "0.00";
            }

            // sum is accumulated through DoubleSub.addDouble; it is posted as actualWeight and
            // used for the error shown in the dialog.
            sum = DoubleSub.addDouble(sum,Double.valueOf(sureShouYunParams.reviewWeight));

            //存在可能性
            if(map.size()!=0){
                // Keys are a row's current position in ll_in_weight; deleting a row shifts the
                // keys of later rows down by one.
                String url = map.get(i);
                // A row without an uploaded photo gets "" rather than null.
                if(!TextUtils.isEmpty(url)){
                    sureShouYunParams.imageUrl = map.get(i);
                }else{
                    sureShouYunParams.imageUrl = "";
                }
            }else{
                //第一次请求
                sureShouYunParams.imageUrl = "";
            }

            sureShouY.add(sureShouYunParams);
        }
    }






    //设置数据类型
    private void setEditType(EditText rubbish_weight_ed){
        // The same filter goes on every row weight and on the remaining amount: 3 decimal places
        // and a maximum of 999999. setFilters replaces any filters already set, so the repeated
        // calls from sortHontelViewItem do not stack them.
        MoneyInputFilter moneyInputFilter = new MoneyInputFilter();
        moneyInputFilter.setDecimalLength(3); //设置输入小数长度为3
        moneyInputFilter.setMaxValue(999999); //设置最大值
        rubbish_weight_ed.setFilters(new InputFilter[]{moneyInputFilter});
    }

    /**
     * Packs the values into a SureShouYunJPost, adding token, userId, deviceId, rubblish_code and
     * startTime from fields, and hands it to taskDataParams of the base activity; replies are
     * handled in the resolveResultData and onRequestError overrides below.
     */
    private void sureShouYun(String remain, int operatorId, int planCollectionId, String endCollectionTime, int collectionTypeId, int collectionId, String carLicense, String planWeight, String actualWeight, List<SureShouYunParams> actualWeightData, String image_url){
        SureShouYunJPost sureShouYunJPost = new SureShouYunJPost(token,userId,deviceId,rubblish_code,remain,planCollectionId,operatorId,endCollectionTime,collectionTypeId,collectionId,carLicense,planWeight,actualWeight,actualWeightData,image_url,startTime);
        taskDataParams(sureShouYunJPost,true);
    }



    @Override
    public void onRequestError(VolleyError error) {
        super.onRequestError(error);
        // getTag2 carries the HTTP status when there is one: only 404 and 500 get a specific
        // toast, other statuses show nothing, and a missing status gets the generic no_re toast.
        Integer status = (Integer) error.getTag2();
        if (status != null) {
            includeTxt(Integer.valueOf(status)); // 网络错误提示
            return;
        }

        ToastU.showShort(
                mContext,
                mContext.getResources().getString(R.string.no_re)); // 网络错误提示
    }



    /**
     * 显示网络请求错误信息
     */
    private void includeTxt(Integer notion) {
        if (notion == 404) {          // 404错误
            ToastU.showShort(
                    mContext,
                    mContext.getResources().getString(R.string.tip_404));
        } else if (notion == 500) {   // 500错误
            ToastU.showShort(
                    mContext,
                    mContext.getResources().getString(R.string.tip_500));
        }
    }

    //返回码获取
    @Override
    public void resolveResultData(IResult iResult) {
        super.resolveResultData(iResult);
        //解析结果
        if(iResult instanceof BaseResult){
            final BaseResult baseResult = (BaseResult) iResult;
            // errcode -100 sends the user to log in; 0 shows errmsg and finishes with RESULT_OK on
            // the UI thread; -1 only shows errmsg; any other code, or a result that is not a
            // BaseResult, leaves the screen open with no message.
            if (baseResult.errcode == -100) {                                   // token过期
                ShopCommData.showLogin(mContext,sharedPrefUtil);
            } else {
                if (baseResult.errcode == 0) {                                  // 请求成功
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastU.showShort(mContext,baseResult.errmsg);
                            // 设置结果，并关闭页面
                            Intent intent = new Intent();
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    });
                } else if(baseResult.errcode==-1){
                    ToastU.showShort(mContext,baseResult.errmsg);
                }
            }
        }
    }


    //选择拍照或相册
    public void showPicDialog(int pic_type, final View childAt){
        //子项图片，记录所在位置
        if(pic_type==2){
            // The row's position is saved now because the crop result arrives later in
            // onActivityResult, which finds the row again with getChildAt(index); for the overall
            // photo index keeps its old value.
            index = ((ViewGroup) childAt.getParent()).indexOfChild(childAt);
        }
        AlertView alertView = new AlertView("上传图片", null, "取消", null, new String[]{"拍照", "从相册中选择"}, this, AlertView.Style.ActionSheet, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                // 处理跳转逻辑
                if (FastClickLimitUtil.isFastClick()) {
                    return;
                }
                switch (position) {
                    case 0:
                        // TAKEPAHTO is static, so the chosen source is shared by every instance;
                        // startPhotoZoom reads it to decide where the crop writes.
                        TAKEPAHTO = 1;
                        Intent takeFromPhotoAlbum = new Intent(
                                MediaStore.ACTION_IMAGE_CAPTURE);
                        // On API 24 and above the camera gets a FileProvider content URI with read
                        // permission, kept in takePhotoSaveAdr for onActivityResult; older
                        // versions get a file URI to the same savephoto.jpg in the external
                        // storage root, which each capture overwrites.
                        if (Build.VERSION.SDK_INT >= 24) {
                            takeFromPhotoAlbum.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            takePhotoSaveAdr = FileProvider.getUriForFile(SureShouYunActivity.this, "com.rennotec.loveclassapp.fileprovider",
                                    new File(Environment.getExternalStorageDirectory(),
                                            "savephoto.jpg"));
                            takeFromPhotoAlbum.putExtra(
                                    MediaStore.EXTRA_OUTPUT,
                                    takePhotoSaveAdr);
                        } else {
                            takeFromPhotoAlbum.putExtra(
                                    MediaStore.EXTRA_OUTPUT,
                                    Uri.fromFile(new File(Environment
                                            .getExternalStorageDirectory(),
                                            "savephoto.jpg")));
                        }
                        startActivityForResult(takeFromPhotoAlbum,
                                PHOTO_TAKEPHOTO);
                        break;
                    case 1:
                        TAKEPAHTO = 0;
                        Intent openAlbumIntent = new Intent(
                                Intent.ACTION_PICK, null);
                        openAlbumIntent.setDataAndType(
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                "image/*");
                        startActivityForResult(openAlbumIntent, PHOTO_PHOTOALBUM);
                        break;
                }
            }
        });
        alertView.show();

    }

    /**
     * Launches the system crop action for a square 360 by 360 result written to uriClipUri, not
     * returned in the Intent (return-data false). From API 24 a camera photo is cropped in place:
     * uriClipUri becomes the source content URI, and ClipData plus read and write flags let the
     * crop app write to it. A gallery image, and any source below API 24, is written to clip.jpg
     * in the external storage root.
     */
    public void startPhotoZoom(Uri uri) {
        Log.e("uri=====", "" + uri);
        // 开始对图片进行裁剪处理
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*"); // 设置要裁剪的图片
        intent.putExtra("crop", "true"); // crop=true 有这句才能出来最后的裁剪页面.
        intent.putExtra("aspectX", 1); // 这两项为裁剪框的比例.
        intent.putExtra("aspectY", 1); // x:y=1:1
        intent.putExtra("outputX", 360); // 图片输出大小
        intent.putExtra("outputY", 360);
        if (Build.VERSION.SDK_INT >= 24) {
            if (TAKEPAHTO == 1) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                        | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                intent.setClipData(ClipData.newRawUri(MediaStore.EXTRA_OUTPUT, uri));
                uriClipUri = uri;
            } else {
                uriClipUri = Uri.parse("file:///"
                        + Environment.getExternalStorageDirectory().getPath()
                        + "/clip.jpg");
            }
        } else {
            uriClipUri = Uri.parse("file:///"
                    + Environment.getExternalStorageDirectory().getPath()
                    + "/clip.jpg");
        }
        Log.e("uriClipUri=====", "" + uriClipUri);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uriClipUri);
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection
        startActivityForResult(intent, PHOTO_PHOTOCLIP);
    }

    // 拍照后裁剪回调
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick or crop does nothing.
        if (resultCode == RESULT_OK) { // resultCode == -1 表示成功，resultCode == 0表示失败
            switch (requestCode) {
                case PHOTO_PHOTOALBUM: // 相册中选择
                    // The gallery returns the picked image's URI in data, which goes straight to
                    // the crop.
                    startPhotoZoom(data.getData());
                    break;
                case PHOTO_TAKEPHOTO: // 拍照
                    Uri uri;
                    if (Build.VERSION.SDK_INT >= 24) {
                        // The camera result is read from the output location set in showPicDialog:
                        // the saved content URI from API 24, the savephoto.jpg file otherwise.
                        uri = takePhotoSaveAdr;
                    } else {
                        uri = Uri.fromFile(new File(
                                Environment.getExternalStorageDirectory()
                                        + "/savephoto.jpg"));
                    }
                    startPhotoZoom(uri);
                    break;
                case PHOTO_PHOTOCLIP: // 裁剪回调
                    Bitmap bitmap = null;
                    try {
                        // The crop output is decoded from uriClipUri; a missing file only prints
                        // the stack trace and leaves the photos and upload state unchanged.
                        bitmap = BitmapFactory.decodeStream(getContentResolver()
                                .openInputStream(uriClipUri));
                        // pic_type, set when the dialog opened, decides the target: 2 passes map,
                        // the saved row index and that row's image view to
                        // UpdataImageImage.sendMultipart, 1 compresses here and uploads for
                        // image_iv_all.
                        if(pic_type == 2){
                            UpdataImageImage updataImageImage = new UpdataImageImage(mContext);
                            //压缩图片
                            File file = updataImageImage.compressImage(bitmap);
                            final View childAt = ll_in_weight.getChildAt(index);
                            //获取图片
                            ImageView remain_iv = childAt.findViewById(R.id.image_iv);
                            updataImageImage.sendMultipart(map,index,mContext, userId,file, remain_iv);
                        }else  if(pic_type == 1){
                            //压缩图片
                            File file = compressImage(bitmap);
                            sendMultipart(file, image_iv_all);
                        }
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }
    //   压缩图片
    public File compressImage(Bitmap image) {
        // Encodes at JPEG quality 20 first; while the result is still over 100 KB it re-encodes
        // from the original bitmap at 90, 80 and so on. KB comes from integer division, so 103,424
        // bytes (101) loops and 102,400 bytes (100) stops.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 20, baos);//质量压缩方法，把压缩后的数据存放到baos中
        int options = 100;
        while (baos.toByteArray().length / 1024 > 100) {  //循环判断如果压缩后图片是否大于100kb,大于继续压缩
            baos.reset();//重置baos即清空baos
            options -= 10;//每次都减少10
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);//这里压缩options%，把压缩后的数据存放到baos中
            int length = baos.toByteArray().length;
        }
        // Saved in the external storage root under the current time to the second (yyyyMMddHHmmss)
        // plus ".png"; two images saved in the same second get the same name.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
        Date date = new Date(System.currentTimeMillis());
        String str = formatter.format(date);
        String filename = str + ".png";
        File stringFilePath = new File(Environment.getExternalStorageDirectory(), filename);
        try {
            FileOutputStream fos = new FileOutputStream(stringFilePath);
            try {
                fos.write(baos.toByteArray());
                fos.flush();
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // The bitmap is recycled here, so the caller must not draw or compress it again after this
        // returns.
        recycleBitmap(image);
        return stringFilePath;
    }
    /**
     * 回收bitmap
     */
    public static void recycleBitmap(Bitmap... bitmaps) {
        // Accepts null as the whole array or as items, and skips bitmaps already recycled, so a
        // second call on the same bitmap does nothing.
        if (bitmaps == null) {
            return;
        }
        for (Bitmap bm : bitmaps) {
            if (null != bm && !bm.isRecycled())
                bm.recycle();
        }
    }



    //上传图片
    public void sendMultipart(File file, final ImageView drivingImage) {
        // Builds a new OkHttpClient per upload with 15 s connect and 20 s read and write timeouts
        // and a 10 MB (10 × 1024 × 1024 bytes) cache in the app's external cache directory. The
        // file goes in one form part named PHOTOS_FILE, and the user id goes in the query string.
        File sdcache = mContext.getExternalCacheDir();
        OkHttpClient okHttpClient = new OkHttpClient.Builder().connectTimeout(15,TimeUnit.SECONDS).writeTimeout(20,TimeUnit.SECONDS).readTimeout(20,TimeUnit.SECONDS)//设置读取超时时间
                .cache(new Cache(sdcache.getAbsoluteFile(), 10 * 1024 * 1024))
                .build();
        //创建 RequestBody，用于封装构建RequestBody
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        builder.addFormDataPart("PHOTOS_FILE", file.getName(), RequestBody.create(MEDIA_TYPE_PNG, file));
        //创建 RequestBody
        RequestBody requestBody = builder.build();
        Request request = new Request.Builder().url("https://api.example/crra/uploadPhotos/uploadFileList?u=" + userId).post(requestBody).build();
        // enqueue runs the call off the main thread and its callbacks arrive on a background
        // thread, so both go through setResult, which posts to the UI thread. A network failure
        // passes status false; any HTTP response, error statuses included, passes its body with
        // status true.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                setResult("", false, drivingImage);
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                setResult(response.body().string(), true, drivingImage);
            }
        });
    }

    /**
     * Overloads Activity.setResult by parameter types and sets no activity result. On success it
     * expects JSON with a "data" array whose first item is the image URL string; that URL becomes
     * imaU and is loaded into the given view. JSON without a "data" array only prints the
     * exception, and imaU keeps its previous value.
     */
    private void setResult(final String result, final boolean status, final ImageView image_iv) {
        ((Activity) mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (status) {
                    try {
                        JSONObject object = new JSONObject(result);
                        JSONArray jsonArray = object.getJSONArray("data");
                        final String imageUrl = (String) jsonArray.get(0);
                        imaU = imageUrl;
                        // The answer can come after the user has left the screen; Glide refuses a destroyed activity.
                        if (CommUtil.canLoadImage((Activity) mContext)) {
                            Glide.with(mContext).load(imageUrl).into(image_iv);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastU.showShort(mContext,"图片上传失败");
                }
            }
        });
    }

    private void setPermission() {
        // android 7.0系统解决拍照的问题
        if (Build.VERSION.SDK_INT >= 23) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
        }
    }
}

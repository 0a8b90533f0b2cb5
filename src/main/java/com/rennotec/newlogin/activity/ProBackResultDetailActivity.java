/*
 * Shows the details of one problem-feedback record and lets the user post a reply with up to three
 * photos. initView reads the record and the "tag" extra from the intent and requests the details
 * by id. resolveResultData passes the detail result to the handler as message 1, and handleMessage
 * calls upUi to fill the text, the status and both image rows. showAndgone then picks between the
 * read-only processing panel and the reply form. Photos picked through TakePhoto collect in
 * selectMedia via showImg; on submit they are uploaded by OkHttp multipart, the returned paths are
 * joined into imageUrl, and setData posts the reply with the treatmentPlan chosen in the radio
 * group.
 */
package com.rennotec.newlogin.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.pojos.result.IResult;
import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.InvokeParam;
import com.jph.takephoto.model.TContextWrap;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.model.TakePhotoOptions;
import com.jph.takephoto.permission.InvokeListener;
import com.jph.takephoto.permission.PermissionManager;
import com.jph.takephoto.permission.TakePhotoInvocationHandler;
import com.rennotec.choseimg.ImagePagerActivity;
import com.rennotec.choseimg.PhotoAdapter;
import com.rennotec.common.CommMothod;
import com.rennotec.common.CommonParam;
import com.rennotec.common.ImageLoader;
import com.rennotec.loveclassapp.R;
import com.rennotec.manager.modulepublic.base.BaseNmActivity;
import com.rennotec.manager.modulepublic.utils.CommUtil;
import com.rennotec.manager.modulepublic.utils.FastClickLimitUtil;
import com.rennotec.manager.modulepublic.utils.SharedPrefUtil;
import com.rennotec.newlogin.ProblemDetailJGet;
import com.rennotec.newlogin.entity.bean.ProDeviceDetailResult;
import com.rennotec.newlogin.entity.bean.ProDeviceListData;
import com.rennotec.newlogin.entity.result.EditScoreResult;
import com.rennotec.newlogin.params.DeviceProlemActionJPost;
import com.rennotec.utils.ShopCommData;
import com.rennotec.utils.ToastU;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProBackResultDetailActivity extends BaseNmActivity implements
		View.OnClickListener,TakePhoto.TakeResultListener, InvokeListener {
	/**
	 * Used only as the log tag for the TakePhoto and storage messages below.
	 */
	private static final String TAG = "SureWaitForHomeActivity";

	Intent intent;
	Context mC;
	String userId;
	String userName;
	/**
	 * Read from the "tag" intent extra, defaulting to 0; showAndgone acts only on 1 and 2, so any
	 * other value leaves both panels as the layout defines them.
	 */
	int tag = 0;

	TextView title ;
	
	/**
	 * Stays 0 when no record arrives in the intent, and getData still sends its request with that
	 * 0.
	 */
	int pro_id = 0;

	SharedPrefUtil sharedPrefUtil;
	ScrollView scrollView;
	ImageView capture_imageview_back ;

	/**
	 * Content type given to every file part in sendMultipart.
	 */
	private static final MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png");
	TextView pro_title;
	TextView pro_date;
	TextView pro_type;
	TextView pro_detail;
	TextView pro_des;
	TextView commint_per;
	TextView status;
	LinearLayout chuli_detail;
	LinearLayout chuli_action;
	TextView chuli_fangshi;
	TextView chuli_date;
	TextView chuli_huifu;
	TextView chuli_person;
	Button commint;
	RadioButton yichl;
	RadioButton weichul;
	RadioGroup radiogroup ;
	ProDeviceListData problemDeviceBean ;
	RecyclerView recShow ;

	LinearLayout chuli_ll;
	LinearLayout huifu_ll ;
	LinearLayout huifu_image ;
	LinearLayout images ;
	ImageView view_01;
	ImageView view_02;
	ImageView view_03;
	ImageView huifu_01;
	ImageView huifu_02;
	ImageView huifu_03;
	EditText back_des;

	
	
	/**
	 * Rebuilt on each successful upload, keyed by each path's index in the response's "data"
	 * array, then handed to CommMothod.chuli to build imageUrl.
	 */
	Map<Integer, String> map = new HashMap<>();
	String imageUrl = "";
	/**
	 * Reply plan sent by setData: the radio listener sets "1" or "2", and the default "1" is used
	 * if the user never changes the selection; in loaded records "0" means not yet replied.
	 */
	String treatmentPlan = "1";
	private PhotoAdapter photoAdapter;

	private TakePhoto takePhoto;
	private InvokeParam invokeParam;
	/**
	 * Images gathered across every pick; it feeds the adapter, the large-image viewer and the
	 * upload, and shrinks only through the delete tile.
	 */
	private List<TImage> selectMedia = new ArrayList<>();
	/**
	 * Cleared and refilled by showImg with only the images from the latest pick.
	 */
	private List<TImage> updateMedia = new ArrayList<>(); // 只保存有效图片的List

	@Override
	protected void initView() {
		super.initView();
		intent = getIntent();
		mC = this;
		sharedPrefUtil = SharedPrefUtil.getInstance(mC);
		userId = sharedPrefUtil.getString(CommonParam.USER_ID);
		userName = sharedPrefUtil.getString(CommonParam.USER_NAME);
		
		// The tag and the serialized record are both supplied by the launching screen; the
		// record's id selects which feedback is loaded.
		tag = intent.getIntExtra("tag", 0);
		problemDeviceBean = (ProDeviceListData) intent.getSerializableExtra("problemDeviceBean");
		if (problemDeviceBean != null) {
			pro_id = problemDeviceBean.id;
		}else{
			
			// Only a toast; execution continues and getData runs with pro_id still 0.
			ToastU.showShort(mC, "问题反馈id为空");
		}
		// The detail result comes back through resolveResultData and the handler, not as a return
		// value here.
		getData();
		
		scrollView = (ScrollView) findViewById(R.id.sc);
		chuli_action = (LinearLayout) findViewById(R.id.chuli_action);
		chuli_detail = (LinearLayout) findViewById(R.id.chuli_detail);
		title = (TextView) findViewById(com.mivaro.R.id.title);
		title.setText("详情");
		capture_imageview_back = (ImageView) findViewById(R.id.capture_imageview_back);
		capture_imageview_back.setOnClickListener(this);
		
		commint = (Button) findViewById(R.id.commint);
		commint.setOnClickListener(this);
		
		pro_title = (TextView) findViewById(R.id.pro_title);
		pro_date = (TextView) findViewById(R.id.pro_date);
		pro_type = (TextView) findViewById(R.id.pro_type);
		pro_detail = (TextView) findViewById(R.id.pro_detail);
		pro_des = (TextView) findViewById(R.id.pro_des);
		commint_per = (TextView) findViewById(R.id.commint_per);
		status = (TextView) findViewById(R.id.status);
		
		chuli_date = (TextView) findViewById(R.id.chuli_date);
		chuli_ll = (LinearLayout) findViewById(R.id.chuli_ll);
		chuli_fangshi = (TextView) findViewById(R.id.chuli_fangshi);
		chuli_huifu = (TextView) findViewById(R.id.chuli_huifu);
		chuli_person = (TextView) findViewById(R.id.chuli_person);
		huifu_ll = (LinearLayout) findViewById(R.id.huifu_ll);
		huifu_image = (LinearLayout) findViewById(R.id.huifu_image);
		images = (LinearLayout) findViewById(R.id.images);
		view_01 = (ImageView) findViewById(R.id.view_01);
		view_02 = (ImageView) findViewById(R.id.view_02);
		view_03 = (ImageView) findViewById(R.id.view_03);
		huifu_01 = (ImageView) findViewById(R.id.huifu_01);
		huifu_02 = (ImageView) findViewById(R.id.huifu_02);
		huifu_03 = (ImageView) findViewById(R.id.huifu_03);
		
		
		back_des = (EditText) findViewById(R.id.back_des);
		radiogroup = (RadioGroup) findViewById(R.id.radiogroup);
		yichl = (RadioButton) findViewById(R.id.yichl);
		weichul = (RadioButton) findViewById(R.id.weichul);
		// Must run after radiogroup is bound, since it installs the listener on that view.
		setSpinner();
		recShow = (RecyclerView) findViewById(R.id.recycleview_show);
		// Needs recShow bound first, which is why it is the last step.
		initDataA();
	}


	

	// 初始化数据  A方案：使用 RecyclerView 实现
	private void initDataA() {
		// Three columns with a select limit of 3, so the grid holds at most one row of picked
		// photos.
		recShow.setLayoutManager(new GridLayoutManager(this, 3));
		photoAdapter = new PhotoAdapter(this, onAddPicListener, onPicClickListener);
		photoAdapter.setSelectMax(3);
		recShow.setAdapter(photoAdapter);
	}
	
	private PhotoAdapter.onAddPicListener onAddPicListener = new PhotoAdapter.onAddPicListener() {
		@Override
		public void onAddPicClick(int type, final int position) {
			// The adapter reports type 0 for the add tile and type 1 for a delete on the image at
			// position.
			switch (type){
				case 0:   // 点击+号添加图片
					String items[] = {"拍照","从相册中选择"};
					AlertView mAlertView = new AlertView("上传图片", null, "取消", null,
							items, ProBackResultDetailActivity.this, AlertView.Style.ActionSheet, new OnItemClickListener() {
						@Override
						public void onItemClick(Object o,int which){
							// Returns early when isFastClick reports a rapid repeat tap, so one
							// tap cannot open two pickers.
							if (FastClickLimitUtil.isFastClick())return;
							//拿到takePhoto
							TakePhoto takePhoto = getTakePhoto();
							//  判断SD卡是否可用
							if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
								Log.d(TAG, "SD卡可用");
								// A timestamped .jpg under a "photo" folder on external storage is
								// created for every choice, but only the camera branch uses its
								// Uri.
								File file = new File(Environment.getExternalStorageDirectory(), "/photo/" + System.currentTimeMillis() + ".jpg");
								// 判断文件夹是否已经存在了，如果没有就创建一个
								if (!file.getParentFile().exists()){
									file.getParentFile().mkdirs();
								}
								Uri imageUri = Uri.fromFile(file);
								Log.d(TAG, "文件创建成功并获取URL == " + imageUri);
								//压缩配置
								configCompress(takePhoto);
								//自定义配置
								configTakePhotoOption(takePhoto);

								// which 0 is the first sheet item (camera) and 1 the second
								// (gallery); both pickers already carry the compression and option
								// settings applied just above.
								switch (which){
									case 0:
										if (imageUri != null){
											takePhoto.onPickFromCapture(imageUri);
										}else{
											ToastU.showShort(mC,"图片路径创建失败");
										}
										break;
									case 1:
										// The gallery limit is three minus the photos already
										// chosen, e.g. one selected gives onPickMultiple(2); with
										// three selected no branch matches and no picker opens.
										if (selectMedia.size() == 0){
											takePhoto.onPickMultiple(3);
										}else if(selectMedia.size() == 1){
											takePhoto.onPickMultiple(2);
										}else if(selectMedia.size() == 2){
											takePhoto.onPickMultiple(1);
										}
										break;
								}

							}else {
								// With external storage not mounted, neither picker is started;
								// only a log line is written.
								Log.d(TAG, "SD卡不可用");
							}
						}
					});
					mAlertView.show();
					break;
				case 1:   //点击删除自己
					// Removes from selectMedia first, then tells the adapter which position
					// disappeared so only that tile animates out.
					selectMedia.remove(position);
					photoAdapter.notifyItemRemoved(position);
					break;
				default:
					break;
			}
		}
	};


	//查看大图
	private PhotoAdapter.onPicClickListener onPicClickListener = new PhotoAdapter.onPicClickListener() {
		@Override
		public void onPicClick(View view, int position) {
			// Rebuilt from the compressed paths on each tap so the viewer's index lines up with
			// the adapter position that was tapped.
			imageUrls.clear();
			for (int i = 0; i < selectMedia.size(); i++) {
				String imageUrl = selectMedia.get(i).getCompressPath();
				imageUrls.add(imageUrl);
			}
			imageBrower(position, imageUrls);
		}
	};
	//查看大图
	private void imageBrower(int position, ArrayList<String> urls) {
		// The viewer receives the full path list plus the start index as extras.
		Intent intent = new Intent(this, ImagePagerActivity.class);
		intent.putExtra("image_urls", urls);
		intent.putExtra("image_index", position);
		startActivity(intent);
	}

		//压缩配置
	private void configCompress(TakePhoto takePhoto){
		// 1024 * 100 = 102400 bytes; per the existing note, images under this size are not
		// compressed, and the longest side is capped at max(800, 800) = 800 pixels.
		int maxSize = 1024 * 100;// 如果小于这个就不会压缩 1024B = 1KB
		int width = 800;
		int height = 800;
		CompressConfig config;
			config=new CompressConfig.Builder()
					.setMaxSize(maxSize)
					.setMaxPixel(width >= height ? width : height)
					.enableReserveRaw(true) // 设置是否保留原图
					.create();
		// false hides the compression progress dialog; enableReserveRaw above keeps the original
		// file next to the compressed one.
		takePhoto.onEnableCompress(config, false);// 设置压缩配置，是否显示压缩进度栏
	}

	//自定义配置TakePhoto
	private void configTakePhotoOption(TakePhoto takePhoto) {
		// Makes TakePhoto use its own gallery screen and correct image rotation for both camera
		// and album picks.
		TakePhotoOptions.Builder builder = new TakePhotoOptions.Builder();
			builder.setWithOwnGallery(true);// 设置进入自己的图库
			builder.setCorrectImage(true);// 是否纠正图片
		takePhoto.setTakePhotoOptions(builder.create());// 设置配置
	}
	private void getData() {
		// The response is expected as ProDeviceDetailResult, handled in resolveResultData.
		ProblemDetailJGet body = new ProblemDetailJGet(pro_id);
		taskDataParams(body, true);
	}

	
	@Override
	protected int bindLayout(){return R.layout.pro_backresult_detail;}

	@Override
	protected void initExtra() {
	}


	/*
		上传图片
	  */
	private void sendMultipart(List<TImage> selectMedia){

		// The client's response cache lives in the external cache directory with a cap of 10 *
		// 1024 * 1024 = 10485760 bytes.
		File file = getExternalCacheDir(); // 获取缓存路径
		OkHttpClient client = new OkHttpClient.Builder()
				.connectTimeout(15, TimeUnit.SECONDS)  //设置连接超时时间
				.writeTimeout(20, TimeUnit.SECONDS)     //设置写入超时时间
				.readTimeout(20, TimeUnit.SECONDS)     //设置读取数据超时时间
				.cache(new Cache(file.getAbsoluteFile(), 10 * 1024 * 1024))
				.build();

		MultipartBody.Builder builder = new MultipartBody.Builder()
				.setType(MultipartBody.FORM);

		//压缩后
		ArrayList<File> afterFiles = new ArrayList<>();
		// Only compressed paths are uploaded; files no longer on disk are skipped in the next
		// loop, so the form can hold fewer parts than selectMedia has entries.
		for (int i = 0; i < selectMedia.size(); i++) {
			String imageUrl = selectMedia.get(i).getCompressPath();
			File imageFile = new File(imageUrl);
			afterFiles.add(imageFile);
		}
		for (File files: afterFiles){
			if (files.exists()){

					Log.i("imageName:", files.getName());
					// Every image goes under the same field name "PHOTOS_FILE", told apart by its
					// file name.
					builder.addFormDataPart("PHOTOS_FILE", files.getName(),
							RequestBody.create(MEDIA_TYPE_PNG, files));
			}
		}

		MultipartBody requestBody = builder.build();

		// The current user id is sent as the "u" query parameter.
		Request request = new Request.Builder()
				.url("https://api.example/crra/uploadPhotos/uploadFileList?u=" + userId)
				.post(requestBody)
				.build();
		Call call = client.newCall(request);
		// enqueue runs the request on OkHttp's background thread; both callbacks hand off to
		// setResult, which switches to the UI thread.
		call.enqueue(new okhttp3.Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				setResult("",false);
			}

			@Override
			public void onResponse(Call call, final Response response) throws IOException {
				// Any HTTP response, whatever its status, reaches this path with success true, so
				// the JSON parsing in setResult decides what happens next.
				setResult(response.body().string(),true);
			}
		});

	}

	/**
	 * On success parses the body's "data" array, e.g. ["a","b"] becomes map {0:"a", 1:"b"}, joins
	 * it with CommMothod.chuli and calls setData; a JSONException is only printed, so no reply is
	 * posted; on failure a toast is shown.
	 */
	private void setResult(final String string, final boolean success) {

		ProBackResultDetailActivity.this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if(success){
					try {
						JSONObject main_Obj = new JSONObject(string);
						JSONArray array = main_Obj.getJSONArray("data");
						map.clear();
						for(int i = 0; i < array.length(); i++) {
							String s = (String) array.get(i);
							map.put(i,s);
						}
						imageUrl = CommMothod.chuli(map);
						setData(imageUrl,treatmentPlan);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}else{
					ToastU.showShort(ProBackResultDetailActivity.this,"图片上传失败");
				}
			}
		});

	}

	/**
	 * The trimmed reply text must be non-empty, otherwise a toast appears and nothing is posted;
	 * this check also runs after a photo upload, so the upload can succeed without a reply being
	 * sent.
	 */
	private void setData(String imageUrl2, String s) {
		if(TextUtils.isEmpty(back_des.getText().toString().trim())){
			ToastU.showShort(mC,"请输入回复内容");
		}else{

			// The user id stored in shared preferences is parsed to an int here; the server
			// answers with EditScoreResult, handled in resolveResultData.
			DeviceProlemActionJPost body = new DeviceProlemActionJPost(pro_id,back_des.getText().toString().trim(),Integer.valueOf(userId),imageUrl2,userName,s);
			taskDataParams(body, true);
		}
	}

	private void setSpinner() {

		// Maps the checked radio button id to the plan code kept in treatmentPlan for the next
		// submit.
		radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup radioGroup, int i) {

				switch (i){
					case R.id.yichl:
						treatmentPlan = "1";
						break;
					case R.id.weichul:
						treatmentPlan = "2";
						break;
				}
			}
		});


	}

	@Override
	public void handleMessage(BaseNmActivity activity, Message msg) {

		// Only message 1, posted from resolveResultData, is handled; a null record hides the whole
		// scroll view.
		switch (msg.what) {
			case 1:
				ProDeviceListData data = (ProDeviceListData) msg.obj;
				if (data != null) {
					scrollView.setVisibility(View.VISIBLE);
					upUi(data);
				}else {
					scrollView.setVisibility(View.GONE);
				}
				break;
		}
	}

	private void upUi(ProDeviceListData data) {
		
		// Fields are copied straight from the record; type codes "1" to "4" map to labels, and any
		// other code leaves pro_type at its layout text.
		pro_title.setText(data.title);
		pro_date.setText(data.submitDate);
		if (data.type.equals("1")) {
			pro_type.setText("设备问题");
		}else if (data.type.equals("2")) {
			pro_type.setText("售后问题");
		}else if (data.type.equals("3")) {
			pro_type.setText("平台问题");
		}else if (data.type.equals("4")) {
			pro_type.setText("其他问题");
		}
		
		pro_detail.setText(data.deviceName);
		pro_des.setText(data.describe);
		commint_per.setText(data.submitName);
		
		// Plan "0" shows the awaiting-reply status and "1" or "2" the replied status; other values
		// leave status unchanged.
		if (data.treatmentPlan.equals("0")) {
			status.setText("待回复");

		}else if (data.treatmentPlan.equals("1") || data.treatmentPlan.equals("2")){
			status.setText("已回复");
		}
		// Which panel appears depends on both the launch tag and the record's plan.
		showAndgone(tag, data.treatmentPlan, data);

		//问题图片url列表
		addReView(data.imgList);
		//设备故障信息回复图片url列表
		addReBackView(data.treatmentImgList);

	}

	//添加图片
	private void addReView(final List<String> imgListUrl) {
		// Fills at most the three fixed slots; entries after index 2 are ignored, empty strings
		// hide their slot, and slots past the list's end keep their layout visibility, e.g. a
		// two-item list never touches view_03.
		if(!CommUtil.isEmpty(imgListUrl)){
			images.setVisibility(View.VISIBLE);
			for(int i = 0; i < imgListUrl.size(); i++) {
				if(i == 0){
					String s = imgListUrl.get(0);
					if(!TextUtils.isEmpty(s)){
						ImageLoader.showRoundedImage(mC,view_01,s,R.drawable.defaultgoodsbg_img);
						view_01.setVisibility(View.VISIBLE);
					}else{
						view_01.setVisibility(View.GONE);
					}

				}
				if(i == 1){
					String s = imgListUrl.get(1);
					if(!TextUtils.isEmpty(s)){
						
						ImageLoader.showRoundedImage(mC,view_02,s,R.drawable.defaultgoodsbg_img);
						view_02.setVisibility(View.VISIBLE);
					}else{
						view_02.setVisibility(View.GONE);
					}
				}
				if(i == 2){
					String s = imgListUrl.get(2);
					if(!TextUtils.isEmpty(s)){
						
						ImageLoader.showRoundedImage(mC,view_03,s,R.drawable.defaultgoodsbg_img);
						view_03.setVisibility(View.VISIBLE);
					}else{
						view_03.setVisibility(View.GONE);
					}
				}

				// The listeners are reassigned on every loop pass with identical targets; each
				// opens the viewer with the whole list and its own slot index.
				view_01.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						Intent intent =  new Intent(mC, BigImageViewActivity.class);
						// The list goes as a Serializable extra, so the cast holds only when the
						// runtime list type implements Serializable.
						intent.putExtra("imageurl", (Serializable) imgListUrl);
						intent.putExtra("index", 0);
						startActivity(intent);
						overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
					}
				});
				view_02.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						Intent intent =  new Intent(mC, BigImageViewActivity.class);
						intent.putExtra("imageurl", (Serializable) imgListUrl);
						intent.putExtra("index", 1);
						startActivity(intent);
						overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
					}
				});
				view_03.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						Intent intent =  new Intent(mC, BigImageViewActivity.class);
						intent.putExtra("imageurl", (Serializable) imgListUrl);
						intent.putExtra("index", 2);
						startActivity(intent);
						// The third slot opens with the right-push animation, while the first two
						// use the left-push animation.
						overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
					}
				});
			}
		}else{
			images.setVisibility(View.GONE);
		}
	}
	/**
	 * Same slot logic as addReView, applied to the reply images inside huifu_image.
	 */
	private void addReBackView(final List<String> imgListUrl) {
		if(!CommUtil.isEmpty(imgListUrl)){
			huifu_image.setVisibility(View.VISIBLE);
			for(int i = 0; i < imgListUrl.size(); i++) {
				if(i == 0){
					String s = imgListUrl.get(0);
					if(!TextUtils.isEmpty(s)){
						
						ImageLoader.showRoundedImage(mC,huifu_01,s,R.drawable.defaultgoodsbg_img);
						huifu_01.setVisibility(View.VISIBLE);
					}else{
						huifu_01.setVisibility(View.GONE);
					}

				}
				if(i == 1){
					String s = imgListUrl.get(1);
					if(!TextUtils.isEmpty(s)){
						
						ImageLoader.showRoundedImage(mC,huifu_02,s,R.drawable.defaultgoodsbg_img);
						huifu_02.setVisibility(View.VISIBLE);
					}else{
						huifu_02.setVisibility(View.GONE);
					}
				}
				if(i == 2){
					String s = imgListUrl.get(2);
					if(!TextUtils.isEmpty(s)){
						
						ImageLoader.showRoundedImage(mC,huifu_03,s,R.drawable.defaultgoodsbg_img);
						huifu_03.setVisibility(View.VISIBLE);
					}else{
						huifu_03.setVisibility(View.GONE);
					}
				}

				huifu_01.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						Intent intent =  new Intent(mC, BigImageViewActivity.class);
						intent.putExtra("imageurl", (Serializable) imgListUrl);
						intent.putExtra("index", 0);
						startActivity(intent);
						overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
					}
				});
				huifu_02.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						Intent intent =  new Intent(mC, BigImageViewActivity.class);
						intent.putExtra("imageurl", (Serializable) imgListUrl);
						intent.putExtra("index", 1);
						startActivity(intent);
						overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
					}
				});
				huifu_03.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						Intent intent =  new Intent(mC, BigImageViewActivity.class);
						intent.putExtra("imageurl", (Serializable) imgListUrl);
						intent.putExtra("index", 2);
						startActivity(intent);
						overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
					}
				});
			}
		}else{
			huifu_image.setVisibility(View.GONE);
		}
	}
	
	

	/**
	 * tag 1 shows the read-only panel: an unanswered record ("0") hides the processor fields,
	 * otherwise date, reply, person and a plan label are filled; tag 2 shows the reply form only
	 * while the record is unanswered, and otherwise fills the same fields without changing panel
	 * or chuli_ll visibility.
	 */
	private void showAndgone(int tag2, String treatmentPlan2, ProDeviceListData data) {
		if(tag2 == 1){
			chuli_detail.setVisibility(View.VISIBLE);
			chuli_action.setVisibility(View.GONE);
			
			
			if (data.treatmentPlan.equals("0")) {
				chuli_fangshi.setText("待处理");
				chuli_ll.setVisibility(View.GONE);
				
				chuli_date.setVisibility(View.GONE);
				huifu_ll.setVisibility(View.GONE);
				chuli_person.setVisibility(View.GONE);
				commint.setVisibility(View.GONE);
				
			}else{
				commint.setVisibility(View.GONE);
				chuli_date.setVisibility(View.VISIBLE);
				huifu_ll.setVisibility(View.VISIBLE);
				chuli_person.setVisibility(View.VISIBLE);
				chuli_date.setText(data.treatmentDate);
				chuli_huifu.setText(data.treatmentDescribe);
				chuli_person.setText(data.treatmentName);
				chuli_ll.setVisibility(View.VISIBLE);
				if (data.treatmentPlan.equals("1")) {
					chuli_fangshi.setText("已处理");
					
				}else if(data.treatmentPlan.equals("2")){
					chuli_fangshi.setText("不处理");
				}
			}
		}else if(tag2 == 2){
			if (data.treatmentPlan.equals("0")) {
				commint.setVisibility(View.VISIBLE);
				chuli_detail.setVisibility(View.GONE);
				chuli_action.setVisibility(View.VISIBLE);
				
			}else{
				commint.setVisibility(View.GONE);
				chuli_date.setVisibility(View.VISIBLE);
				huifu_ll.setVisibility(View.VISIBLE);
				chuli_person.setVisibility(View.VISIBLE);
				chuli_date.setText(data.treatmentDate);
				chuli_huifu.setText(data.treatmentDescribe);
				chuli_person.setText(data.treatmentName);
				if (data.treatmentPlan.equals("1")) {
					chuli_fangshi.setText("已处理");
					
				}else if(data.treatmentPlan.equals("2")){
					chuli_fangshi.setText("不处理");
				}
			}
		}
	}

	@Override
	public void onClick(View v) {

		// Submit with photos uploads first, and setData runs later from setResult; without photos
		// the reply is posted at once with an empty image string.
		switch (v.getId()) {
			case R.id.capture_imageview_back:
				finish();
				break;
			case R.id.commint:

				//含有图片
				if (!CommUtil.isEmpty(selectMedia)) {
					sendMultipart(selectMedia);
				} else {
					//不含有图片
					setData("",treatmentPlan);
				}


				break;

			default:
				break;
		}
	}

	/**
	 * Both result types share the codes: 0 is success, -100 opens the login prompt, anything else
	 * toasts errmsg; detail data goes through mHandler as message 1 so upUi runs in handleMessage.
	 */
	@Override
	public void resolveResultData(IResult result) {
		super.resolveResultData(result);
		if (result instanceof ProDeviceDetailResult) {
			ProDeviceDetailResult jResult = (ProDeviceDetailResult) result;
			if (jResult.errcode == 0) {
				Message message = new Message();
				message.what = 1;
				message.obj = jResult.data;
				mHandler.sendMessage(message);
			} else if (jResult.errcode == -100) {
				ShopCommData.showLogin(mC, sharedPrefUtil);
			} else {
				ToastU.showShort(mC, jResult.errmsg);
			}

		}else if (result instanceof EditScoreResult) {
			EditScoreResult jResult = (EditScoreResult) result;
			if (jResult.errcode == 0) {
				ToastU.showShort(mC, jResult.errmsg);
				// After a successful reply the screen closes, so the list that launched it must
				// refresh on its own.
				finish();
			} else if (jResult.errcode == -100) {
				ShopCommData.showLogin(mC, sharedPrefUtil);
			} else {
				ToastU.showShort(mC, jResult.errmsg);
			}
		}
	}

	

	@Override
	protected void initData() {
		super.initData();
	}

	 // 以下是使用 TakePhoto 的所必须的方法

	public TakePhoto getTakePhoto() {
		// Created once and wrapped by TakePhotoInvocationHandler so calls pass through invoke for
		// permission checks; reusing one instance lets onActivityResult reach the same object that
		// started the pick.
		if (takePhoto == null) {
			takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
		}
		return takePhoto;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwards picker results to TakePhoto, which in turn calls takeSuccess, takeFail or
		// takeCancel; any exception is only printed.
		try {
			TakePhoto takePhoto = getTakePhoto();
			takePhoto.onActivityResult(requestCode, resultCode, data);
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// The invokeParam saved in invoke lets PermissionManager resume the pick that was waiting
		// for permission.
		PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
		PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
	}

	@Override
	public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
		PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
		// The call is kept only while permission is pending (WAIT), so onRequestPermissionsResult
		// has something to resume.
		if (PermissionManager.TPermissionType.WAIT.equals(type)){
			this.invokeParam = invokeParam;
		}
		return type;
	}
	/**
	 * Shared scratch list refilled by onPicClick before each viewer launch.
	 */
	ArrayList<String> imageUrls = new ArrayList<>();//图片地址集合

	@Override
	public void takeSuccess(TResult result) {
		// Every successful pick is appended to the existing selection by showImg, not replacing
		// it.
		showImg(result.getImages());
	}

	@Override
	public void takeCancel() {
		Log.d(TAG, "takeCancel");
	}
	@Override
	public void takeFail(TResult result, String msg) {
		ArrayList<TImage> images = result.getImages();
		// Failed picks still pass their images to showImg, so any that carry a compressed path are
		// added too.
		showImg(result.getImages());
		Log.d(TAG, "takeFail" + images.get(0).toString());
	}

	//显示图片
	private void showImg(ArrayList<TImage> images) {
		// Adds only images with a compressed path, e.g. two returned with one lacking that path
		// grows selectMedia by one, then hands the whole list to the adapter and redraws it.
		Log.d(TAG, images.toString());
		updateMedia.clear();
		for (int i = 0; i < images.size(); i++) {
			if (images.get(i).getCompressPath() != null){ // 只显示有压缩图路径的图片
				selectMedia.add(images.get(i));
				updateMedia.add(images.get(i));
			}
		}
		if (selectMedia != null) {
			photoAdapter.setList(selectMedia);
			photoAdapter.notifyDataSetChanged();
		}
	}
}

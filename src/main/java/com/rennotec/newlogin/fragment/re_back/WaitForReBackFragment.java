/*
 * Shows a paged, pull-to-refresh list of pending recycling orders and lets the user accept one
 * with a visit day and time, or reject it with a reason. Row buttons in the adapter call reBack or
 * noReBack, which store the order in waitForReBackEntity and open a bottom dialog. Its buttons
 * route through onClick to Sure or rubReback, which put a params object into the shared mParams
 * and call taskData. Every response arrives in resolveResultData, which dispatches on the result
 * type and posts action outcomes and the reason list to mHandler.
 */
package com.rennotec.newlogin.fragment.re_back;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.pojos.result.IResult;
import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.rennotec.adapter.MyAdapter;
import com.rennotec.adapter.WaitForReBackAdapter;
import com.rennotec.common.CommMothod;
import com.rennotec.common.CommonParam;
import com.rennotec.loveclassapp.R;
import com.rennotec.manager.modulepublic.base.BaseRvLazyFragment;
import com.rennotec.manager.modulepublic.utils.CommUtil;
import com.rennotec.manager.modulepublic.utils.SharedPrefUtil;
import com.rennotec.newlogin.entity.bean.RefuseEntity;
import com.rennotec.newlogin.entity.bean.WaitForReBackEntity;
import com.rennotec.newlogin.entity.result.RebusHomeResult;
import com.rennotec.newlogin.entity.result.RefuseResult;
import com.rennotec.newlogin.entity.result.SureHomeResult;
import com.rennotec.newlogin.entity.result.WaitForReBackResult;
import com.rennotec.newlogin.inter.IReHome;
import com.rennotec.newlogin.inter.ItemClick;
import com.rennotec.newlogin.params.GetReCauseParams;
import com.rennotec.newlogin.params.RebusHomeParams;
import com.rennotec.newlogin.params.SureHomeParams;
import com.rennotec.newlogin.params.WaitForReBackParams;
import com.rennotec.utils.ShopCommData;
import com.rennotec.utils.ToastU;
import com.rennotec.utils.TodayUtils;
import com.rennotec.view.ButtomCancelDialogView;

import java.util.Calendar;
import java.util.List;

/*
* 待回收Fragment *
*/
public class WaitForReBackFragment extends BaseRvLazyFragment implements IReHome, View.OnClickListener, ItemClick
{

	/*-----------------------------------------数据------------------------------------------------*/
	/*
	*数据
	*/
	String org_id;
	/**
	 * User id and token are loaded from SharedPrefUtil in initData and sent with every request
	 * built here.
	 */
	String userId;
	String token;

	/*
	 * 待回收数据
	 */
	WaitForReBackEntity waitForReBackEntity;

	/*
	* 上门数据
	 */
	Spinner spinner_data;
	/**
	 * Text of the selected day item, compared in spinnerDataListener against the three day labels.
	 */
	String go_data;
	/**
	 * Date string from TodayUtils.getmoutianMD for the chosen day offset; Sure puts it in front of
	 * the time text.
	 */
	String getGo_data;
	/**
	 * Shows the visit time; spinnerDataListener and timeClick set it, and Sure reads it.
	 */
	TextView tv_time;
	EditText sure_cause;
	/**
	 * Date string plus time text, built in Sure and sent as the visit time.
	 */
	String go_data_time;

	/*
	* 拒绝原因选择数据
	 */
	List<RefuseEntity> refuseResult_list;

	/**
	 * Set to the host activity in initData and used for toasts, inflation and resources.
	 */
	public Context mContext;

	/**
	 * Time picker anchored under tv_time; initPop builds a new one whenever the day changes.
	 */
	private PopupWindow popupWindow;
	private ListView listView;
	private MyAdapter adapter;

	/**
	 * Created in showSureBottomDialog and supplies the time lists that spinnerDataListener passes
	 * to initPop.
	 */
	private CommMothod commMothod;

	/*-------------------------------------弹窗-----------------------------------------------------*/
	ButtomCancelDialogView buttomDialogView;

	/**
	 * Widgets of the reject dialog, reassigned each time showBottomDialog inflates a new view.
	 */
	Spinner spinner;
	EditText cause;
	/**
	 * cancel belongs to whichever dialog was opened last; both layouts use R.id.cancel, so onClick
	 * treats them alike.
	 */
	Button cancel, sure,sure_sure;
	LinearLayout ll;

	/*-----------------------------------------请求码----------------------------------------------*/
	/*
	* 拒绝/回收成功
	*/
	private final static int REBACK_SUCCESS = 200;
	/**
	 * SURE_SUCCESS equals REBACK_SUCCESS, so the SURE_SUCCESS case in mHandler also handles reject
	 * successes.
	 */
	private final static int SURE_SUCCESS = 200;

	/*
	* 拒绝/回收失败
	*/
	private final static int REBACK_ERROR = 300;
	/**
	 * Shares 300 with REBACK_ERROR, so one handler case shows errors from both actions.
	 */
	private final static int SURE_ERROR = 300;

	/*
	* 拒绝原因获取
	*/
	private final static int REFUSE_REASON = 400;


	SharedPrefUtil sharedPrefUtil;

	/*
	 * 拒绝原因code
	 */
	String type = "-1";
	/**
	 * Page last requested: reset to 1 on pull-down, raised on pull-up, and lowered again by
	 * onRequestError when a load-more fails.
	 */
	int pageNum = 1;

	/**
	 * Overwrites the shared mParams before taskData sends it; the reply comes back as
	 * WaitForReBackResult.
	 */
	private void getData(int pageNumber)
	{
		mParams = new WaitForReBackParams("0", org_id, userId, token, pageNumber);
		taskData(mParams, false);
	}

	/**
	 * The Bundle stays empty; the session values come from SharedPrefUtil, not from arguments.
	 */
	public static WaitForReBackFragment newInstance()
	{
		Bundle args = new Bundle();
		WaitForReBackFragment fragment = new WaitForReBackFragment();
		fragment.setArguments(args);
		return fragment;
	}


	/**
	 * Reloads each time the fragment becomes visible, so switching back to it shows current
	 * orders.
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser)
	{
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser)
		{
			autoToRefresh();
		}
	}

	@Override
	protected void initExtra()
	{
		super.initExtra();
		autoToRefresh();
	}

	/**
	 * Starts over at page 1 so the list is rebuilt from the first page.
	 */
	@Override
	public void onPullDownToRefresh(PtrClassicFrameLayout frame)
	{
		pageNum = 1;
		getData(pageNum);
	}

	/**
	 * Raises the page before the request; onRequestError undoes the step if the request fails.
	 */
	@Override
	public void onPullUpToRefresh(PtrClassicFrameLayout frame)
	{
		pageNum++;
		getData(pageNum);
	}

	@Override
	protected int bindLayout()
	{
		return R.layout.view_general_rv;
	}

	/**
	 * The adapter gets this fragment as its IReHome, which is how row buttons reach reBack and
	 * noReBack.
	 */
	@Override
	protected void initView(View view)
	{
		mPullLayout = (PtrClassicFrameLayout) view.findViewById(R.id.pull_lo);
		mRecyclerView = (RecyclerView) view.findViewById(R.id.general_rv);
		mDataAdapter = new WaitForReBackAdapter(getActivity(), R.layout.fragment_wait_for_re_back, mData);
		((WaitForReBackAdapter) mDataAdapter).setiReHome(this);
	}

	/**
	 * The session values must be read here before getType, because its request carries userId and
	 * token.
	 */
	@Override
	protected void initData()
	{
		mContext = getActivity();
		sharedPrefUtil = SharedPrefUtil.getInstance(getActivity());
		org_id = sharedPrefUtil.getString(CommonParam.USER_ORGANIZATION_ID);
		userId = sharedPrefUtil.getString(CommonParam.USER_ID);
		token = sharedPrefUtil.getString(CommonParam.USER_TOKEN);

		getType();
	}


	/*
	* 拒绝原因
	 */
	private void getType()
	{
		// The reply arrives as RefuseResult and mHandler keeps the list for setSpinner.
		mParams = new GetReCauseParams("1", userId, token);
		taskData(mParams, false);
	}

	/*--------------------------------------接口回调-----------------------------------------------*/
	/*
	*回收接口
	*/
	@Override
	public void reBack(com.rennotec.newlogin.entity.bean.WaitForReBackEntity waitForReBackEntity)
	{
		// Kept until the dialog's sure_sure click, which passes it to Sure.
		this.waitForReBackEntity = waitForReBackEntity;
		showSureBottomDialog();
	}

	@Override
	public void noReBack(com.rennotec.newlogin.entity.bean.WaitForReBackEntity waitForReBackEntity)
	{
		// Kept until the reject dialog's sure click, which passes it to rubReback.
		this.waitForReBackEntity = waitForReBackEntity;
		showBottomDialog();
	}


	@Override
	public void resolveResultData(IResult iResult)
	{
		super.resolveResultData(iResult);
		if (iResult != null)
		{
			if (iResult instanceof WaitForReBackResult)
			{
				/*
				*待回收结果
				 */
				WaitForReBackResult waitForReBackResult = (WaitForReBackResult) iResult;
				// errcode 0 means success, -100 hands off to ShopCommData.showLogin, and any other
				// code shows the empty view.
				if (waitForReBackResult.errcode == 0)
				{
					if (!CommUtil.isEmpty(waitForReBackResult.data.list))
					{
						requestBackOperate(waitForReBackResult.data.list);
					} else
					{
						// An empty list on page 3 means the end was reached, so only the footer
						// changes; an empty page 1 means there are no orders at all.
						if (pageNum > 1)
						{
							mPullLayout.setNoMoreData();
						} else
						{
							setEmptyView();
						}
					}
				} else if (waitForReBackResult.errcode == -100)
				{
					ShopCommData.showLogin(mContext, sharedPrefUtil);
				} else
				{
					setEmptyView();
				}
			} else if (iResult instanceof RebusHomeResult)
			{
				/*
				*不回收
				 */
				RebusHomeResult rebusHomeResult = (RebusHomeResult) iResult;
				// The outcome goes to mHandler as a Message carrying errmsg, which it shows as a
				// toast.
				if (rebusHomeResult.errcode == 0)
				{
					Message message = new Message();
					message.what = REBACK_SUCCESS;
					message.obj = rebusHomeResult.errmsg;
					mHandler.sendMessage(message);
				} else if (rebusHomeResult.errcode == -100)
				{
					ShopCommData.showLogin(mContext, sharedPrefUtil);
				} else
				{
					Message message = new Message();
					message.what = REBACK_ERROR;
					message.obj = rebusHomeResult.errmsg;
					mHandler.sendMessage(message);
				}
			} else if (iResult instanceof SureHomeResult)
			{
				/*
				* 回收
				 */
				SureHomeResult sureHomeResult = (SureHomeResult) iResult;
				if (sureHomeResult.errcode == 0)
				{
					Message message = new Message();
					message.what = SURE_SUCCESS;
					message.obj = sureHomeResult.errmsg;
					mHandler.sendMessage(message);
				} else if (sureHomeResult.errcode == -100)
				{
					ShopCommData.showLogin(mContext, sharedPrefUtil);
				} else
				{
					Message message = new Message();
					message.what = SURE_ERROR;
					message.obj = sureHomeResult.errmsg;
					mHandler.sendMessage(message);
				}
			} else if (iResult instanceof RefuseResult)
			{
				/*
				*拒绝原因结果
				 */
				RefuseResult refuseResult = (RefuseResult) iResult;
				// On success the list travels through mHandler; other codes except -100 leave
				// refuseResult_list unchanged, so setSpinner then reports failure.
				if (refuseResult.errcode == 0)
				{
					Message message = new Message();
					message.what = REFUSE_REASON;
					message.obj = refuseResult.data.refuse;
					mHandler.sendMessage(message);
				} else if (refuseResult.errcode == -100)
				{
					ShopCommData.showLogin(mContext, sharedPrefUtil);
				}
			}
		}
	}

	/*
	* 拒绝
	 */
	private void rubReback(WaitForReBackEntity waitForReBackEntity)
	{
		// Stops with a toast when no order is held, so no request is sent without an order id.
		String order_id = "";
		if (waitForReBackEntity != null)
		{
			order_id = String.valueOf(waitForReBackEntity.id);
		}
		if (TextUtils.isEmpty(order_id))
		{
			ToastU.showShort(mContext, "订单获取失败");
			return;
		}
		String Cause = cause.getText().toString().trim();
		// type keeps "-1" until the spinner listener sets it from a RefuseEntity id, so a reason
		// must be chosen; the note may be empty.
		if (type.equals("-1"))
		{
			ToastU.showShort(mContext, "请选择拒绝原因");
			return;
		}
		mParams = new RebusHomeParams("2", order_id, type, Cause, userId, token);
		taskData(mParams, false);
	}

	/*
	*  回收
	 */
	private void Sure(WaitForReBackEntity waitForReBackEntity)
	{
		String order_id = "";
		// Choosing tomorrow without picking a time gives the getmoutianMD(1) string followed by
		// "8点左右".
		go_data_time = getGo_data + tv_time.getText().toString();
		if (waitForReBackEntity != null)
		{
			order_id = String.valueOf(waitForReBackEntity.id);
		}
		if (TextUtils.isEmpty(order_id))
		{
			ToastU.showShort(mContext, "订单获取失败");
			return;
		}
		// After 18:59 on today's date, tv_time holds "超出回收时间", which blocks submission here.
		if (TextUtils.isEmpty(go_data_time) ||
				tv_time.getText().toString().equals("超出回收时间"))
		{
			ToastU.showShort(mContext, "请选择上门时间");
			return;
		}
		String sure_cause = this.sure_cause.getText().toString().trim();
		mParams = new SureHomeParams("1", order_id, sure_cause, go_data_time, userId, token);
		taskData(mParams, false);
	}

	/*
	*不回收弹窗
	 */
	private void showBottomDialog()
	{
		// A new view is inflated for each dialog, so the spinner and buttons are reassigned every
		// time.
		View view = LayoutInflater.from(mContext).inflate(R.layout.bottom_dialog_refuce_item, null);
		buttomDialogView = new ButtomCancelDialogView(getActivity(), view, true, true);//布局view,下方是否出现动画，是否点击外部消失。
		spinner = (Spinner) view.findViewById(R.id.spinnerButton);
		cause = (EditText) view.findViewById(R.id.cause);
		cancel = (Button) view.findViewById(R.id.cancel);
		sure = (Button) view.findViewById(R.id.sure);

		/*---------------------------------------拒绝原因--------------------------------------------*/
		setSpinner();

		buttomDialogView.getWindow().setWindowAnimations(R.style.ad_dialog);
		buttomDialogView.show();

		cancel.setOnClickListener(this);
		sure.setOnClickListener(this);

	}

	/**
	 * resolveResultData posts to this handler; a success toast is followed by autoToRefresh so the
	 * list reloads.
	 */
	Handler mHandler = new Handler()
	{
		public void handleMessage(android.os.Message msg)
		{
			super.handleMessage(msg);
			switch (msg.what)
			{
				case SURE_SUCCESS:/*-----------------回收/拒绝成功----------------*/
				{
					String mes = (String) msg.obj;
					ToastU.showShort(mContext, mes);
					autoToRefresh();
				}
				break;
				case SURE_ERROR:/*-----------------回收/拒绝失败-----------*/
				{
					String mes = (String) msg.obj;
					ToastU.showShort(mContext, mes);
				}
				break;
				case REFUSE_REASON:/*-------------------拒绝原因-------------------------*/
				{
					// Stored for the next setSpinner call; an already open reject dialog keeps its
					// spinner as it was.
					refuseResult_list = (List<RefuseEntity>) msg.obj;
				}
				break;
			}
		}
	};

	/**
	 * Fills the reject spinner from refuseResult_list; if the reason request has not succeeded
	 * yet, the spinner stays empty and a toast appears.
	 */
	private void setSpinner()
	{
		if (!CommUtil.isEmpty(refuseResult_list))
		{
			ArrayAdapter<RefuseEntity> arrayAdapter = new ArrayAdapter<RefuseEntity>
					(mContext, android.R.layout.simple_spinner_item, refuseResult_list);
			arrayAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_i);
			spinner.setAdapter(arrayAdapter);
			spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
			{
				@Override
				public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
				{
					// position indexes refuseResult_list directly because the adapter was built
					// from that same list.
					type = String.valueOf(refuseResult_list.get(position).id);
				}

				@Override
				public void onNothingSelected(AdapterView<?> parent)
				{
				}
			});
		} else
		{
			ToastU.showShort(mContext, "拒绝原因获取失败");
		}
	}

	/*
	* 回收弹窗------------------
	 */
	private void showSureBottomDialog()
	{
		// The popup starts with today's time list; spinnerDataListener replaces it once a day is
		// selected.
		View view = LayoutInflater.from(mContext).inflate(R.layout.bottom_dialog_yes_item, null);
		buttomDialogView = new ButtomCancelDialogView(getActivity(), view, true, true);//布局view,下方是否出现动画，是否点击外部消失。
		spinner_data = (Spinner) view.findViewById(R.id.data);
		ll = (LinearLayout) view.findViewById(R.id.ll);
		tv_time = (TextView) view.findViewById(R.id.tv_time);
		sure_cause = (EditText) view.findViewById(R.id.sure_cause);
		cancel = (Button) view.findViewById(R.id.cancel);
		sure_sure = (Button) view.findViewById(R.id.sure_sure);
		/*---------------------------------------日期选择--------------------------------------------*/
		setDataSpinner();
		/*---------------------------------------时间选择--------------------------------------------*/
		commMothod = new CommMothod();
		List<String> list = commMothod.list_dayTime();
		initPop(list);
		buttomDialogView.getWindow().setWindowAnimations(R.style.ad_dialog);
		buttomDialogView.show();

		cancel.setOnClickListener(this);
		sure_sure.setOnClickListener(this);
		tv_time.setOnClickListener(this);
	}

	/**
	 * Day labels come from R.array.data; the listener only acts on items whose text exactly
	 * matches one of its three labels.
	 */
	private void setDataSpinner()
	{

		//创建ArrayAdapter对象
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
				mContext,
				R.array.data, //绑定值
				android.R.layout.simple_spinner_item
		);
		// 下拉项使用自定义的布局
		adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_i);
		spinner_data.setAdapter(adapter);
		//为spinner绑定事件监听器
		spinner_data.setOnItemSelectedListener(new spinnerDataListener());
	}


	@Override
	public void onRequestError(VolleyError error)
	{
		super.onRequestError(error);
		// If loading page 3 fails, pageNum drops back to 2, so the next pull-up asks for page 3
		// again; failures of other requests leave it alone.
		if (pageNum > 1 && WaitForReBackParams.class.getName().equals(error.getTag()))
		{
			pageNum--;
		}
		// getTag2 is unboxed to an int; only 404 and 500 produce a toast.
		int code = (int) error.getTag2();
		if (code == 404)
		{
			ToastU.showShort(mContext, mContext.getResources().getString(R.string.tip_404));
		} else if (code == 500)
		{
			ToastU.showShort(mContext, mContext.getResources().getString(R.string.tip_500));
		}
	}

	@Override
	public void onClick(View v)
	{
		// Both confirm buttons dismiss the dialog first; the action methods still read the
		// dialog's fields after that.
		switch (v.getId())
		{
			case R.id.sure:
				buttomDialogView.dismiss();
				rubReback(waitForReBackEntity);
				break;
			case R.id.cancel:
				buttomDialogView.dismiss();
				break;
			case R.id.tv_time:
				// Each tap on the time text toggles the picker.
				if (popupWindow.isShowing())
				{
					popupWindow.dismiss();
				} else
				{
					popupWindow.showAsDropDown(tv_time);

				}
				break;
			case R.id.sure_sure:
				buttomDialogView.dismiss();
				Sure(waitForReBackEntity);
				break;
		}
	}

	/**
	 * 生成popupwindow的list数据
	 */
	private void initPop(List<String> list)
	{
		// Registers this fragment as ItemClick, so choosing a row calls timeClick; the empty
		// BitmapDrawable lets outside taps dismiss the popup.
		View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.popupwindow, null);
		adapter = new MyAdapter(getActivity(), list);
		listView = (ListView) contentView.findViewById(R.id.list);
		listView.setAdapter(adapter);
		adapter.setItemClick(this);
		popupWindow = new PopupWindow(contentView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setFocusable(true);

		popupWindow.setContentView(contentView);
	}

	@Override
	public void timeClick(String time)
	{
		// Puts the chosen time into the text that Sure sends, then closes the picker.
		tv_time.setText(time);
		if (popupWindow.isShowing())
		{
			popupWindow.dismiss();
		}
	}
	/**
	 * Keeps getGo_data, the default time text and the picker list in step with the chosen day.
	 */
	class spinnerDataListener implements AdapterView.OnItemSelectedListener
	{
		//选择监听
		public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id)
		{
			go_data = spinner_data.getSelectedItem().toString();
			if (go_data.equals("今天"))
			{
				getGo_data = TodayUtils.getmoutianMD(0);
				Calendar calendar = Calendar.getInstance();
				int hour = calendar.get(Calendar.HOUR_OF_DAY);
				// At 18:30 the hour is 18, so "18点左右" is shown; from 19:00 on, today is marked as
				// past the time limit.
				if (hour > 18)
				{
					tv_time.setText("超出回收时间");
				} else
				{
					tv_time.setText(hour + "点左右");
				}
				// Today uses list_dayTime, while tomorrow and the day after use list_time.
				List<String> list = commMothod.list_dayTime();
				initPop(list);
			} else if (go_data.equals("明天"))
			{
				getGo_data = TodayUtils.getmoutianMD(1);
				tv_time.setText("8点左右");
				List<String> list = commMothod.list_time();
				initPop(list);
			} else if (go_data.equals("后天"))
			{
				tv_time.setText("8点左右");
				List<String> list = commMothod.list_time();
				initPop(list);
				getGo_data = TodayUtils.getmoutianMD(2);
			}
		}

		//没有选中时的处理
		public void onNothingSelected(AdapterView<?> arg0)
		{
			// No selection leaves the day, date and time from the previous choice.
			System.out.println("nothingSelect");
		}

	}
}

/*
 * Shows a dialog for choosing a payment method, using one shared instance created on first use.
 * The caller sets the context, then calls doPayDialog, which stores the order number, callback and
 * PayHelper in fields. It then inflates the dialog, fills in the title, prompt, app name and
 * amount, and lists the pay methods in a grid with PHONEPAY moved to the front. Picking an item
 * dismisses the dialog and hands that method to PayHelper.pay. The close image or Back dismisses
 * it and reports cancel code 2000 through callback type 3. Listeners read the instance fields, so
 * a later doPayDialog replaces what they see.
 */
package com.qualatec.securitypay.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.qualatec.sdk.orm.model.PaywayInfo;
import com.qualatec.securitypay.MobilePayerImpl;
import com.qualatec.securitypay.MobilePayerImpl.PayMethodType;
import com.qualatec.securitypay.PayHelper;
import com.qualatec.securitypay.PaySettings;
import com.qualatec.securitypay.bean.Paytype;
import com.qualatec.twgame.tools.Resource;
import com.qualatec.twOfflineSdk.bean.PayResultBean;
import com.qualatec.twOfflineSdk.callback.TwOfflineCallback;
import com.qualatec.twOfflineSdk.tools.Tools;

import java.util.ArrayList;

public class TwOfflinePayUtil {
	private Context context;
	private View payView;
	private Dialog dialog;
	private View dialogView;
	private TwOfflineCallback payCallBack;
	private PayHelper payHelper;
	private String payCode;
	private String orderNumber;
	private static TwOfflinePayUtil twPayUtil;
	private PayResultBean payResultBean;
	private PaywayInfo paywayInfo;

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}
	
	/**
	 * The instance is created on the first call and then reused, so context and the order fields
	 * persist from one dialog to the next.
	 */
	public static TwOfflinePayUtil getTwPayUtil() {
		if (null == twPayUtil) {
			twPayUtil = new TwOfflinePayUtil();
		}
		return twPayUtil;
	}
	/**
	 * Each call builds a new Dialog with the MyDialog style and replaces the dialog field.
	 */
	private Dialog getDialog(Context context) {
		dialog = new Dialog(context,Resource.getStyle(context, "MyDialog"));
		return dialog;
	}
	public void doPayDialog(String payCode,String orderNumber,TwOfflineCallback twPayCallBack,PayHelper payHelper,ArrayList<MobilePayerImpl.PayMethodType> payList){
		this.payCode=payCode;
		this.orderNumber=orderNumber;
		this.payCallBack=twPayCallBack;
		// payHelper has to be stored before selectShowView and setPayAmount, because both read the
		// field.
		this.payHelper=payHelper;
		LayoutInflater inflater = LayoutInflater.from(context);
		this.dialog=getDialog(context);
		// Both the portrait and default layout ids are passed with the orientation flag. payView
		// and closeImg are looked up inside whichever view is returned.
		this.dialogView = Tools.setSDKDialogScreen(Tools.isLandScape(context),inflater,
				Resource.getLayout(context, "tw_offline_dialog_port"),
				Resource.getLayout(context,"tw_offline_dialog"));
		payView=dialogView.findViewById(Resource.getId(context, "payView"));
		selectShowView();
		dialog.setContentView(dialogView);
		dialog.show();
		dialog.setCancelable(false);
		setAppName();
		setPayAmount();
		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				// Keys other than Back return false, so the dialog handles them as usual.
				boolean ret = true;
				switch (keyCode) {
				// Back does what the close image does: dismisses and reports cancel code 2000.
				case KeyEvent.KEYCODE_BACK:
					dialogView.findViewById(Resource.getId(context, "closeImg")).performClick();
					break;
				default:
					ret = false;
				}
				return ret;
			}
		});
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener(){
			@Override
			public void onDismiss(DialogInterface dialogInterface) {
			}
		});

		// phonepay放在list的第一个位置
		for(int i=0;i<payList.size();i++){
			if(payList.get(i) == PayMethodType.PHONEPAY){
				payList.remove(i);
				payList.add(0, PayMethodType.PHONEPAY);
			}
		}
		
		// The reordered list is copied into an array. Grid positions then index the same order the
		// adapter shows.
		PayMethodType[] payType = new PayMethodType[payList.size()];
		for(int i=0;i<payList.size();i++){
			payType[i] = payList.get(i);
		}
		
		setGridView(payType, payCallBack, payHelper);	
	}
	
	private void selectShowView() {
		payView.setVisibility(View.VISIBLE);
		View closeImg = dialogView.findViewById(Resource.getId(context, "closeImg"));
		closeImg.setOnClickListener(clickListener);
		TextView titleTxt=(TextView) payView.findViewById(Resource.getId(context, "titleTxt"));
		TextView  payPromt=(TextView) payView.findViewById(Resource.getId(context, "payPrompt"));
		titleTxt.setText(Resource.getString(context , "payCenter"));

		// The prompt comes from the first entry of PayHelper's own method list, not from the
		// reordered payList. A null or empty message leaves the layout's text unchanged.
		if(payHelper.getPayMethodTypeList().length>0){
			PayMethodType payTypeInfo = payHelper.getPayMethodTypeList()[0];
			Paytype payType = payHelper.getPaytypeByPayMethodType(payTypeInfo);
			System.out.println("payType is "+payType.getName());
			System.out.println("payType getMessage is "+payType.getMessage());
			if (payType.getMessage() != null && !payType.getMessage().equals("") ) {
				if (payPromt!=null) {
					payPromt.setText(payType.getMessage());
				}
			}
		}

	}
	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// This listener is attached only to the close image, and any other view id is ignored.
			if (v.getId() == Resource.getId(context, "closeImg")) {
				dialog.dismiss();
				payResultBean=new PayResultBean();
				payResultBean.code=2000;
				payResultBean.msg= Resource.getString(context , "tw_paying_canceled");
				payResultBean.orderId=orderNumber;
				// The order number sent is the one stored by the most recent doPayDialog call.
				payCallBack.onResponse(3, Tools.ToJson(payResultBean));
			}

		}
	};
    
	private void setGridView(PayMethodType[] paywayInfoList,TwOfflineCallback callback,PayHelper payhelper){

		final PayMethodType[] paywayInfos = paywayInfoList;
		MyGridView mGridView = (MyGridView) payView.findViewById(Resource.getId(context, "payGridView"));
		PayTypeAdapter payTypeAdapter = new PayTypeAdapter(context,paywayInfoList,payhelper);
		mGridView.setAdapter(payTypeAdapter);
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				dialog.dismiss();
				// position indexes paywayInfos, the same array given to the adapter. pay is called
				// on the payHelper field, which doPayDialog set to the same object passed here as
				// payhelper.
				PayMethodType payMethod = paywayInfos[position];
				System.out.println("payMethod is "+payMethod);
				payHelper.pay(payMethod);
			}
		});    
	}


	private void setAppName(){
		TextView  appNameTxt=(TextView) payView.findViewById(Resource.getId(context, "payAppName"));
		// The app name comes from the global pay configuration, not from the order data.
		appNameTxt.setText(PaySettings.getInstance().getTwPayConfig().getApplicationName());
	}
	private void setPayAmount(){
		TextView orderAmountTxt=(TextView)payView.findViewById(Resource.getId(context, "orderAmount"));
		// The displayed amount is the localized currency string joined directly with getMoney(),
		// with no formatting or separator added here.
		orderAmountTxt.setText(Resource.getString(context, "yuan")+payHelper.getMoney());
	}



}

/*
 * Runs one server request off the UI thread and returns its result to a callback.
 */
package com.tw.FenreVex.net;

import android.content.Context;
import android.os.AsyncTask;

import com.tw.FenreVex.PayKey;
import com.tw.FenreVex.callback.MyCallBack;
import com.tw.FenreVex.server.QualatecServer;

import org.json.JSONObject;

public class HttpAsyncTask extends AsyncTask<Integer, Integer, Object> {
    
    private Context context;
    private MyCallBack mCallBack;
    private JSONObject data;

    public HttpAsyncTask(Context context,MyCallBack callBack,JSONObject data) {
    	mCallBack=callBack;
    	this.data=data;
    	this.context=context;

    }

    
    @Override
	protected Object doInBackground(Integer... temp) {
		QualatecServer qualatecServer=new QualatecServer();
		Object object=null;
		// The first argument picks the request by its PayKey int; an unmatched key leaves the
		// result null, and calling with no arguments throws.
		switch(temp[0]){
		case PayKey.SendLoginKey:
			object=qualatecServer.loginQualatec(context, data);
			break;
		case PayKey.SendUserInfoKey:
			object=qualatecServer.sendUserInfo(context, data);
			break;
		case PayKey.GetOrderKey:
			object=qualatecServer.pay(context, data);
			break;
		case PayKey.QueryResultrKey:
			object=qualatecServer.queryResultPay(context, data);
			break;
		
		}
		return object;
	}

	@Override
    //执行完毕后调用，object 就是任务的执行结果
    protected void onPostExecute(Object object) {
        // Runs on the UI thread, so the callback also gets null when no case matched.
        mCallBack.responseData(object);
    }

}

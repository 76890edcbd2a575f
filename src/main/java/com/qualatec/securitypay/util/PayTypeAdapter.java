/*
 * Feeds the pay dialog's grid from a PayMethodType array. Each cell reuses a recycled view or
 * inflates tw_pay_type_item, and finds its views by resource name. The icon comes from the order's
 * proxy, and the text is the enum name.
 */
package com.qualatec.securitypay.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualatec.securitypay.MobilePayerImpl.PayMethodType;
import com.qualatec.securitypay.PayHelper;
import com.qualatec.twgame.tools.Resource;

/** The pay dialog's pay types: each with the channel's icon and its name. */
public class PayTypeAdapter extends BaseAdapter {
	private Context context;
	private PayMethodType[] payTypes;
	private PayHelper payHelper;

	public PayTypeAdapter(Context context, PayMethodType[] payTypes, PayHelper payHelper) {
		this.context = context;
		this.payTypes = payTypes;
		this.payHelper = payHelper;
	}

	@Override
	public int getCount() {
		return payTypes.length;
	}

	@Override
	public Object getItem(int position) {
		return payTypes[position];
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id because the array never changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reuses a recycled cell, or inflates a new one without attaching it, because the grid
		// adds the view itself.
		View view = convertView != null ? convertView
				: LayoutInflater.from(context).inflate(Resource.getLayout(context, "tw_pay_type_item"), parent, false);
		String name = payTypes[position].name();
		((ImageView) view.findViewById(Resource.getId(context, "payTypeIcon")))
				.setImageResource(payHelper.getProxy().getPayIconByType(context, name));
		((TextView) view.findViewById(Resource.getId(context, "payTypeName"))).setText(name);
		return view;
	}
}

/*
 * Builds one page of the screen-ad pager as a stretched ImageView. The ScreenBean travels in the
 * fragment's arguments, and onCreateView uses it to show either a bundled drawable or an image
 * loaded from img1_v.
 */
package com.qualatec.game.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.qualatec.android.FinalBitmap;
import com.qualatec.game.PathConfig;
import com.qualatec.game.bean.ScreenBean;
import com.qualatec.game.tools.Resource;

/**
 * One screen ad's image in AdScreenFragment's pager: the drawable of the default ad, else the image
 * at img1_v.
 */
public class AdScreenImageFragment extends Fragment {

	public static AdScreenImageFragment getInstance(int adid, ScreenBean info, String adpid) {
		AdScreenImageFragment fragment = new AdScreenImageFragment();
		Bundle args = new Bundle();
		// The bean is kept in the arguments as a Serializable so that it is still there when the
		// system recreates the fragment.
		args.putSerializable("info", info);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ScreenBean info = (ScreenBean) getArguments().getSerializable("info");
		ImageView image = new ImageView(getActivity());
		image.setScaleType(ImageView.ScaleType.FIT_XY);
		if (info.isDefault()) {
			// For a default ad, img1_v holds a drawable resource id written as decimal text; text
			// that is not a number throws NumberFormatException here.
			image.setImageResource(Integer.parseInt(info.getImg1_v()));
		} else {
			// Other ads load img1_v through FinalBitmap, with its disk cache under the service
			// image path and the default ad logo set as the loading and failure image.
			int logo = Resource.getDrawable_tw_ad_default_logo(getActivity());
			FinalBitmap.create(getActivity()).configDiskCachePath(PathConfig.getServiceImagePath())
					.configLoadingImage(logo).configLoadfailImage(logo).display(image, info.getImg1_v());
		}
		return image;
	}
}

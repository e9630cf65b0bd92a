/*
 * Shows one image whose URL travels in the fragment arguments under KEY, and closes the hosting
 * viewer when tapped.
 */
package com.zalletia.user.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.zalletia.base.base.BaseFragment;
import com.zalletia.base.utils.GlideUtils;
import com.zalletia.user.R;
import com.zalletia.user.activity.LookCommentImgVideoActivity;

public class LookPhotoFragment extends BaseFragment {

    public static final String KEY = "url";
    private ImageView photoView;

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_look_photo;
    }

    /**
     * Use this factory rather than the constructor, since initView reads the URL back from the
     * arguments set here.
     */
    public static LookPhotoFragment newFragment(String url) {
        LookPhotoFragment fragment = new LookPhotoFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY, url);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void initView() {
        String url = getArguments().getString(KEY);
        photoView = findView(R.id.img_photo);
        GlideUtils.loadImageview(photoView, url, R.drawable.default_rectangle_no_round);
    }

    @Override
    public void initListener() {
        // The handler casts the host to LookCommentImgVideoActivity, so this fragment must only be
        // hosted there; any other activity makes the cast throw.
        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((LookCommentImgVideoActivity) LookPhotoFragment.this.getActivity()).returnActivity();
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v, int position) {

    }
}

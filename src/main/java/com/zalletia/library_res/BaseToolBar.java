/*
 * A title bar built from view_base_title_layout. A tap on the left icon goes to
 * BaseToolBarListenter, and a tap on the right text or right icon goes to
 * BaseToolBarRightListenter. Outside layout preview, construction also adjusts the host activity's
 * status bar through StatusBarUtil. It then applies the BaseToolBar XML attributes for title text,
 * left icon visibility and the right-side style. The setters change text, colour or icon
 * afterwards.
 */
package com.zalletia.library_res;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * 标题栏
 */
public class BaseToolBar extends RelativeLayout {
	//标题栏左侧图标
	private ImageView imgLeft;
	//标题文字
	private TextView contentTitle;
	private  RelativeLayout titleBgColor;
	//标题右侧文字
	private TextView rightTitle;
	//标题右侧图标
	private ImageView rightIcon;
	private View viewspace;

	private BaseToolBarListenter baseToolBarListenter;

	private BaseToolBarRightListenter baseToolBarRightListenter;

	/**
	 * rightIcon is only assigned in init, so this works only on a toolbar built by an
	 * attribute-taking constructor.
	 */
	public void setRightIconRes(int rightIconRes) {
		rightIcon.setImageResource(rightIconRes);
	}

	/**
	 * Inflates nothing, so the child view fields stay unassigned with this constructor.
	 */
	public BaseToolBar(Context context) {
		super(context);
	}

	public BaseToolBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public BaseToolBar(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context, attrs);
	}


	private void init(Context context, AttributeSet attrs) {
		LayoutInflater.from(context).inflate(R.layout.view_base_title_layout, this,
				true);
		titleBgColor =  this.findViewById(R.id.rly_title_bg_color);
		imgLeft = findViewById(R.id.img_return);
		contentTitle = findViewById(R.id.tv_title);
		rightTitle = findViewById(R.id.tv_right_title);
		rightIcon = findViewById(R.id.tv_right_icon);



		// The listener field is read at click time, so listeners may be set after inflation; while
		// it is null, a tap does nothing.
		imgLeft.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
			 if (baseToolBarListenter != null){
			 	baseToolBarListenter.leftIconListenter();
			 }
			}
		});
		rightTitle.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (baseToolBarRightListenter != null){
					baseToolBarRightListenter.rightContentListenter();
				}
			}
		});
		// Shares the callback with the right text, so the listener cannot tell which of the two
		// was tapped.
		rightIcon.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (baseToolBarRightListenter != null){
					baseToolBarRightListenter.rightContentListenter();
				}
			}
		});


		 // Layout preview stops here, before the activity cast. Otherwise the context must be an
		 // AppCompatActivity, or the cast throws ClassCastException.
		 if (isInEditMode()) return;
		AppCompatActivity activity  = (AppCompatActivity) context;
		StatusBarUtil.setTranslate(activity,false);

		//设置沉浸式头部
		viewspace = findViewById(R.id.view_space);
		StatusBarUtil.setFadeStatusBarHeight(context,viewspace);

		//设置黑色字体状态栏
		StatusBarUtil.setStatusBarDarkMode(activity, true);


		TypedArray attributes = context.obtainStyledAttributes(attrs,R.styleable.BaseToolBar);
		if (attributes != null){
			//是否显示左侧文字
			boolean show_left = attributes.getBoolean(R.styleable.BaseToolBar_is_show_left, false);
			// When is_show_left is true, the left icon is made visible; otherwise its visibility
			// stays as the layout defines it.
			if (show_left){
				//获取左侧文字
				String leftTitle = attributes.getString(R.styleable.BaseToolBar_leftTitle);
				imgLeft.setVisibility(VISIBLE);
			}
			String tvTitle = attributes.getString(R.styleable.BaseToolBar_tvTitle);
			contentTitle.setText(tvTitle);
			//右侧文字和右边图标样式,0:文字，1：图标
			int rightType = attributes.getInt(R.styleable.BaseToolBar_rightType, 0);
			// Any rightType other than 0 or 1 leaves both right-side views as the layout defines
			// them.
			if (rightType==0){
				boolean show_right = attributes.getBoolean(R.styleable.BaseToolBar_is_show_right, false);
				//获取右侧文字
				String rightTitleStr = attributes.getString(R.styleable.BaseToolBar_rightTitle);
				// The right text is shown only when is_show_right is true, even if rightTitle is
				// set.
				if (show_right){
					rightTitle.setVisibility(VISIBLE);
					rightTitle.setText(rightTitleStr);
				}
			}else if (rightType ==1){
				// Type 1 shows the icon without checking is_show_right; if rightIcon is not set,
				// getDrawable returns null and the icon shows no image.
				Drawable rightDrawable = attributes.getDrawable(R.styleable.BaseToolBar_rightIcon);
				rightIcon.setVisibility(VISIBLE);
				rightIcon.setImageDrawable(rightDrawable);
			}

		}
		// Returns the TypedArray to the system after every attribute has been read.
		attributes.recycle();


	}

	/**
	 * 设置右侧标题
	 * @param rightTitleStr
	 */
	public void setRightTitle(String rightTitleStr) {

		// Only the text changes, not its visibility, so it appears only if the right text was made
		// visible by is_show_right or the layout.
		this.rightTitle.setText(rightTitleStr);
	}

	/**
	 * 设置右侧标题颜色
	 * @param color
	 */
	public void setRightTitleColor(int color) {
		this.rightTitle.setTextColor(color);
	}

	/**
	 * 设置标题
	 * @param tvTitle
	 */
	public void setContentTitle(String tvTitle){
		this.contentTitle.setText(tvTitle);
	}

	public interface BaseToolBarListenter{
		void	leftIconListenter();
	}
	public interface BaseToolBarRightListenter{
		void	rightContentListenter();
	}
	//左侧文字、图标点击事件
	public void setBaseToolBarListenter(BaseToolBarListenter baseToolBarListenter) {
		this.baseToolBarListenter = baseToolBarListenter;
	}
	//右侧文字、图标点击事件
	public void setBaseToolBarRightListenter(BaseToolBarRightListenter baseToolBarRightListenter) {
		this.baseToolBarRightListenter = baseToolBarRightListenter;
	}
}

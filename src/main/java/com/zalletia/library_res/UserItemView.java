/*
 * A settings-style row with a left icon, a left title and a right-hand status text, plus a second
 * right title that XML attributes can show in place of the status text. The row is configured from
 * XML attributes when it is inflated. Its height is always forced to 55dp. Taps on the inner root
 * layout go to one optional listener, which receives this view. The status setters also set an
 * isEdit flag that callers can read; nothing in the class sets it back to false.
 */
package com.zalletia.library_res;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class UserItemView extends RelativeLayout {

    private Context mContext;
    private ImageView leftIcon;
    private TextView itemStatusTitle;
    private TextView leftTitle;
    private TextView rightTitle;
    private onUserItemViewClick onUserItemViewClick;
    private RelativeLayout rootView;
    /**
     * Starts false and becomes true once any status or type setter has run.
     */
    private boolean isEdit;

    /**
     * mContext is assigned only after init returns, so init has to use its context parameter and
     * not mContext.
     */
    public UserItemView(Context context) {
        super(context);
        init(context, null);
        mContext = context;
    }


    public UserItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
        mContext = context;
    }


    public UserItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
        mContext = context;
    }

    /**
     * Removes every compound drawable from the status text and leaves its text as it is.
     */
    public UserItemView setRightGone() {
        itemStatusTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        return this;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width spec is passed through unchanged. The height spec is replaced by an exact 55dp
        // converted to pixels, so a layout_height set in XML has no effect on this row.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(AutoSizeUtils.dp2px(mContext, 55), MeasureSpec.getMode(MeasureSpec.EXACTLY)));
    }

    private void init(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.user_view_user_item, this, true);
        setBackgroundColor(context.getResources().getColor(R.color.white));
        leftIcon = findViewById(R.id.img_left_Icon);
        leftTitle = findViewById(R.id.tv_left_title);
        itemStatusTitle = findViewById(R.id.img_right);
        rightTitle = findViewById(R.id.tv_right_title);
        rootView = findViewById(R.id.rly_root_view);
        rootView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onUserItemViewClick != null) {
                    onUserItemViewClick.onItemClickListener(UserItemView.this);
                }
            }
        });
        View view = findViewById(R.id.view_line);
        // When attrs is null, as in the one-argument constructor, the defaults below apply:
        // divider line shown, icon shown and second right title hidden.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.UserItemView);
        if (typedArray != null) {
            String letTitle = typedArray.getString(R.styleable.UserItemView_left_title);
            leftTitle.setText(letTitle);
            String status = typedArray.getString(R.styleable.UserItemView_right_title);
            // The right_title attribute fills the status text view, not rightTitle.
            itemStatusTitle.setText(status);
            boolean isLine = typedArray.getBoolean(R.styleable.UserItemView_is_show_line, true);
            boolean isIcon = typedArray.getBoolean(R.styleable.UserItemView_is_show_icon, true);
            boolean isShowTitle = typedArray.getBoolean(R.styleable.UserItemView_ishowTitle, false);
            Drawable drawable = typedArray.getDrawable(R.styleable.UserItemView_leftIcon);
            leftIcon.setImageDrawable(drawable);
            // With ishowTitle set, the status text is hidden and rightTitle is shown in its place.
            if (isShowTitle) {
                itemStatusTitle.setVisibility(View.GONE);
                rightTitle.setVisibility(View.VISIBLE);
            }
            if (!isLine) {
                view.setVisibility(View.GONE);
            }

            // When the icon is hidden, the title gets a 16dp left margin instead. The cast takes
            // for granted that leftTitle sits in a RelativeLayout.
            if (!isIcon) {
                leftIcon.setVisibility(View.GONE);
                LayoutParams layoutParams = (LayoutParams) leftTitle.getLayoutParams();
                layoutParams.setMargins(AutoSizeUtils.dp2px(context, 16), 0, 0, 0);
                leftTitle.setLayoutParams(layoutParams);
            }


        }

        // Returns the array to the framework's pool, so it must not be read after this line.
        typedArray.recycle();

    }


    public void setRightTitle(String title) {
        rightTitle.setText(title);
    }


    public void setUserItemInfo(int leftIconRes, String leftTitleStr) {
        leftIcon.setImageResource(leftIconRes);
        leftTitle.setText(leftTitleStr);
    }

    /**
     * Appends the span to the current title instead of replacing it.
     */
    public void setItemLeftTitle(SpannableString spannableString) {
        leftTitle.append(spannableString);
    }

    public void setUserItemInfo(String leftTitleStr) {
        leftTitle.setText(leftTitleStr);
    }

    public boolean isEdit() {
        return isEdit;
    }

    /**
     * Replaces the status text and marks the row as edited.
     */
    public void setItemStatusTitle(String title) {
        itemStatusTitle.setText(title);
        isEdit = true;
    }

    public void setItemTypeTitle(String type) {
        // Loads the typeface from the app's assets again on every call.
        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "DINMittelschrift.otf");
        itemStatusTitle.setTypeface(typeface);
        itemStatusTitle.setText(type);
        isEdit = true;
    }

    /**
     * The isEdit argument only picks the style, and the field becomes true in both cases. In the
     * false branch only the first character is drawn at 10sp: for example, "$5" shows a small "$".
     * Because the span covers index 0 to 1, type must have at least one character.
     */
    public void setItemTypeTitle(String type, boolean isEdit) {
        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "DINMittelschrift.otf");
        if (isEdit) {
            itemStatusTitle.setTextColor(mContext.getResources().getColor(R.color.color_FD501B));
            itemStatusTitle.setTypeface(typeface);
            itemStatusTitle.setText(type);
        } else {
            itemStatusTitle.setTextColor(mContext.getResources().getColor(R.color.color_222222));
            SpannableString spannableString = new SpannableString(type);
            AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(AutoSizeUtils.sp2px(mContext, 10));
            spannableString.setSpan(absoluteSizeSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            itemStatusTitle.setTypeface(typeface);
            itemStatusTitle.setText(spannableString);
        }

        // Removes the compound drawables in both branches.
        itemStatusTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        this.isEdit = true;
    }


    public String getItemStatusTitle() {
        return itemStatusTitle.getText().toString().trim();
    }

    /**
     * Appends the span to the current text and, unlike the String overload, leaves isEdit
     * unchanged.
     */
    public void setItemStatusTitle(SpannableString spannableString) {
        itemStatusTitle.append(spannableString);
    }

    public void setOnUserItemViewClick(UserItemView.onUserItemViewClick click) {
        this.onUserItemViewClick = click;
    }

    public interface onUserItemViewClick {
        void onItemClickListener(View view);
    }


}

/*
 * Lays text out top to bottom by stacking one TextView per character in a vertical LinearLayout.
 * Each setText call clears the children and rebuilds them with whatever color and size were set
 * before it. Call setTextColor and setTextSize before setText so they reach the text on screen.
 */
package com.zalletia.base.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

public class VerticalTextView extends LinearLayout {
    private Context context;
    private String text;   //文字
    private int color; //颜色
    /**
     * Tracks whether a color was set, because every int, 0 included, is a valid color value.
     */
    private boolean colorSet;
    private int size;  //字体大小

    public VerticalTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        //设置此layout的为垂直方向
        this.setOrientation(VERTICAL);
        this.context = context;
    }

    public VerticalTextView(Context context) {
        super(context);
        //设置此layout的为垂直方向
        this.setOrientation(VERTICAL);
        this.context = context;
    }

    public void setText(String text) {
        this.text = text;
        addText();
    }

    /**
     * Builds one child per character, so "abc" gives three TextViews holding "a", "b" and "c".
     * Null text leaves the layout empty.
     */
    private void addText() {
        this.removeAllViews();
        if(this.text != null) {
            char[] textChars = this.text.toCharArray();
            for (int i = 0; i < textChars.length; i++) {
                System.out.println("查看更多"+text);
                TextView tx = new TextView(context);
                if (this.colorSet){
                    tx.setTextColor(color);
                }
                tx.setText(this.text.substring(i, i + 1));
                if (this.size > 0){
                    tx.setTextSize(size);
                }
                this.addView(tx);
            }
        }
    }

    /**
    * @methodName: setTextColor
    * @methodDes: 设置字体颜色
    */
    public void setTextColor(int color){
        this.color = color;
        this.colorSet = true;
    }

    /**
    * @methodName: setTextSize
    * @methodDes: 设置字体大小
    */
    public void setTextSize(int size){
        this.size = size;
    }
}

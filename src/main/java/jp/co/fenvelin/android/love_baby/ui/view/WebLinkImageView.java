/*
 * Image view that opens a web address in a browser when tapped. The address comes from the first
 * attribute of the weblink styleable set in the layout, and a fixed address is used when the
 * layout gives none. The click listener wraps that address in a browsable ACTION_VIEW intent and
 * starts it from the view's context.
 */
package jp.co.fenvelin.android.love_baby.ui.view;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import jp.co.fenvelin.android.love_baby.R;
import jp.co.fenvelin.android.love_baby.core.AbstractOnClickListener;

public class WebLinkImageView extends AppCompatImageView {

    /**
     * リンク先 URL
     */
    private String linkUrl;

    /**
     * コンストラクタ
     *
     * @param context コンテキスト
     * @param attrs 属性セット
     */
    public WebLinkImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The styled attributes are read once, and recycle returns the TypedArray to the system,
        // so it must come after the read.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.weblink);
        this.linkUrl = array.getString(0);
        array.recycle();
        if (this.linkUrl == null) {
            this.linkUrl = "https://app.example/smart/top.html";
        }

        // クリックイベントを設定
        this.setOnClickListener(new AbstractOnClickListener("", "") {
            /**
             * (non-Javadoc)
             *
             * @see jp.co.fenvelin.android.love_baby.core.AbstractOnClickListener#onClickLogic(android.view.View)
             */
            @Override
            protected void onClickLogic(View v) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                // The field is read at tap time rather than captured when the listener is built.
                intent.setData(Uri.parse(WebLinkImageView.this.linkUrl));
                WebLinkImageView.this.getContext().startActivity(intent);
            }
        });
    }
}

/*
 * Full-screen dialog that offers an app update. It lists the release notes from CheckVersionInfo,
 * and its update button opens the download URL in whichever app handles a VIEW intent. Cancel only
 * dismisses the dialog.
 */
package com.zalletia.home;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalletia.base.moduleInfo.CheckVersionInfo;
import com.zalletia.home.adapter.UpdateAdapter;
import com.zalletia.library_res.R;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class UpdateVersionDialog extends Dialog {

    public UpdateVersionDialog(Context context, CheckVersionInfo checkVersionInfo) {
        super(context, R.style.DialogStyle);
        setContentView(R.layout.dialog_update_version_view);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        setCancelable(true);
        initView(context, checkVersionInfo);
        getWindow().setWindowAnimations(R.style.mydialogstyle);
    }

    private void initView(Context context, CheckVersionInfo checkVersionInfo) {
        View cancleView = findViewById(R.id.tv_cancle);
        cancleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        TextView txtView = (TextView) findViewById(R.id.tv_update);
        txtView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    // The stored URL is percent-decoded as UTF-8 before parsing, so %3A%2F%2F
                    // becomes :// before Uri.parse sees it.
                    Uri content_url = Uri.parse(URLDecoder.decode(checkVersionInfo.getUrl(), "utf-8"));
                    intent.setData(content_url);
                    context.startActivity(intent);
                    // Dismiss runs only after startActivity returns. If decoding throws, the trace
                    // is printed and the dialog stays open.
                    dismiss();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        });

        RecyclerView recyclerView = findViewById(R.id.recycler_intro);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Each note becomes one row built from the recycler_update_version_item layout.
        UpdateAdapter mAdapter = new UpdateAdapter(R.layout.recycler_update_version_item, checkVersionInfo.getNotes());
        recyclerView.setAdapter(mAdapter);

    }

}

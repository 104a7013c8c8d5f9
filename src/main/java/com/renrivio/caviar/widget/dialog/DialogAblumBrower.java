/*
 * Full-width album browser that hosts a paging view backed by DynamicAlbumBrowerAdapter. It is
 * filled through setDatas and closes when the back area or a page item is tapped.
 */
package com.renrivio.caviar.widget.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.renrivio.caviar.R;
import com.renrivio.caviar.view.adapter.dynamic.DynamicAlbumBrowerAdapter;
import com.renrivio.caviar.widget.QsViewPager;

import java.util.ArrayList;

public class DialogAblumBrower extends BaseDialog implements DynamicAlbumBrowerAdapter.OnItemClickListener, View.OnClickListener {
    private Context mContext;
    private QsViewPager mAlbumViewPager;
    private DynamicAlbumBrowerAdapter mDynamicAlbumBrowerAdapter;
    public DialogAblumBrower(Context context) {
        // Width -1 is MATCH_PARENT, so the dialog spans the screen, and the album theme replaces
        // the standard one.
        super(context, R.style.Dialog_album_brower_theme, -1, WindowManager.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        // Assigned after setView has already run, which is why setView uses getContext() rather
        // than this field.
        mContext = context;
    }

    @Override
    public int layoutID() {
        return R.layout.activity_album_brower;
    }

    @Override
    public void setView() {
        Window window = getWindow();
        // Overrides the default animation that BaseDialog set just before calling setView.
        window.setWindowAnimations(R.style.Album_brower_dilaog_animation);
        findViewById(R.id.rl_back).setOnClickListener(this);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        mAlbumViewPager = (QsViewPager) findViewById(R.id.viewpager_album);
        mDynamicAlbumBrowerAdapter = new DynamicAlbumBrowerAdapter(getContext());
        mAlbumViewPager.setAdapter(mDynamicAlbumBrowerAdapter);
        mDynamicAlbumBrowerAdapter.setOnItemClickListener(this);
    }

    /**
     * The adapter always exists here, because the constructor runs setView, which creates it.
     */
    public void setDatas(ArrayList<String> browerLists) {
        mDynamicAlbumBrowerAdapter.setDatas(browerLists);
    }

    @Override
    public void onItemClick() {
        dismiss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                dismiss();
                break;
            default:
                break;
        }
    }
}

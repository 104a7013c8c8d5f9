/*
 * Shows a list of searched users as rows with avatar, nickname, a sex icon and a follow toggle,
 * and sends follow or unfollow requests for them. setmDatas replaces the backing list, and
 * onBindViewHolder fills each row from its entry. The click handlers are attached only once an
 * item-click listener is set. The follow button's selected state stands for "followed": tapping a
 * selected button opens the shared confirmation dialog, whose left button unfollows, and tapping
 * an unselected one follows at once. userFocus sends the request and shows a toast when the server
 * reports success.
 */
package com.renrivio.caviar.view.adapter.live;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.renrivio.caviar.R;
import com.renrivio.caviar.model.entity.live.SearchUserEntity;
import com.renrivio.caviar.util.FrescoEngine;
import com.renrivio.caviar.util.cache.UserPreferences;
import com.renrivio.caviar.util.net.ApiClient;
import com.renrivio.caviar.util.net.NetConfig;
import com.renrivio.caviar.util.tools.CheckUtil;
import com.renrivio.caviar.widget.dialog.SimpleDialogAlert;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 搜索结果页
 * 弹窗关注点击事件
 */

public class SearchUserListAdapter extends RecyclerView.Adapter<MyViewHolder> {
    private Context mContext;
    /**
     * Starts as an empty list so getItemCount can be called before any data arrives. setmDatas
     * stores the caller's list itself, so later changes the caller makes appear on the next bind.
     */
    private List<SearchUserEntity.UserEntity> mUserList = new ArrayList<>();
    private OnItemClickLitener mOnItemClickLitener;
    /**
     * There is one dialog per adapter, shared by all rows, and each unfollow tap replaces its
     * left-button listener with one for the tapped row.
     */
    private SimpleDialogAlert simpleDialogAlert;

    public SearchUserListAdapter(Context context) {
        mContext = context;
        // The dialog must exist before initDialog, which only styles it and sets its texts.
        simpleDialogAlert = new SimpleDialogAlert(context);
        initDialog();
    }

    /**
     * The left button is labelled to confirm unfollowing and the right one to keep following, and
     * only the left button gets a listener in this class.
     */
    private void initDialog() {
        simpleDialogAlert.setContentTxtColor("取消关注将清零亲密值并不可恢复，是否确定取消关注?", "#333333");
        simpleDialogAlert.setBtnLeftRightText("取消关注", "继续关注");
        simpleDialogAlert.setBtnRightBg(mContext.getResources().getDrawable(R.drawable.simple_dialog_button_yellow_bg));
        simpleDialogAlert.setBtnLeftRightColor("#a0a0a0", "#333333");
        simpleDialogAlert.setRightBtnFakeBold();
    }

    public void setmDatas(List<SearchUserEntity.UserEntity> userList) {
        mUserList = userList;
        notifyDataSetChanged();
    }

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_user_list_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder viewHolder, final int position) {
        FrescoEngine.setSimpleDraweeView(viewHolder.headphoto, mUserList.get(position).getPhoto());
        viewHolder.tv_person_nickname.setText(mUserList.get(position).getNickName());
        // Both icons are loaded on every bind and given bounds from their minimum size, because
        // setCompoundDrawables draws nothing for a drawable that has no bounds.
        Drawable drw_male = mContext.getResources().getDrawable(R.mipmap.icon_male);
        Drawable drw_female = mContext.getResources().getDrawable(R.mipmap.icon_female);
        drw_male.setBounds(0, 0, drw_male.getMinimumWidth(), drw_male.getMinimumHeight());
        drw_female.setBounds(0, 0, drw_female.getMinimumWidth(), drw_female.getMinimumHeight());
        // A sex of 1 gets the female icon, and every other value, 0 included, gets the male icon.
        if (mUserList.get(position).getSex() == 1) {
            viewHolder.tv_person_nickname.setCompoundDrawables(null, null, drw_female, null);
        } else {
            viewHolder.tv_person_nickname.setCompoundDrawables(null, null, drw_male, null);
        }
        // An isFollow of 0 means not followed. Any other value marks the button selected, which
        // the click handler reads later.
        if (mUserList.get(position).getIsFollow() == 0) {
            viewHolder.iv_person_focus.setSelected(false);
            viewHolder.iv_person_focus.setImageResource(R.mipmap.icon_add_focus);
        } else {
            viewHolder.iv_person_focus.setSelected(true);
            viewHolder.iv_person_focus.setImageResource(R.mipmap.icon_del_focus);
        }
        // With no listener set, neither the follow button nor the row gets a click handler, and
        // the follow button's visibility is left as it was.
        if (mOnItemClickLitener != null) {
            viewHolder.iv_person_focus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The selected state, not the list entry, decides the action, so taps made
                    // since the last bind are taken into account.
                    if (viewHolder.iv_person_focus.isSelected()) {
                        simpleDialogAlert.show();
                        // The listener is set after show and replaced on each tap, so confirming
                        // acts on the row most recently tapped.
                        simpleDialogAlert.setBtnLeftOnClickListener(new SimpleDialogAlert.BtnLeftClickListener() {
                            @Override
                            public void onClick() {
                                // The button flips to the "follow" state before the server
                                // answers, and sends type 2 to unfollow.
                                viewHolder.iv_person_focus.setSelected(false);
                                viewHolder.iv_person_focus.setImageResource(R.mipmap.icon_add_focus);
                                userFocus(2, mUserList.get(position).getUserId());
                            }
                        });
                    } else {
                        // Following needs no confirmation. The button flips at once and the
                        // request uses type 1.
                        viewHolder.iv_person_focus.setSelected(true);
                        viewHolder.iv_person_focus.setImageResource(R.mipmap.icon_del_focus);
                        userFocus(1, mUserList.get(position).getUserId());
                    }

                }
            });
            // The int user id is turned into a string to compare with the stored logged-in id, and
            // the button is hidden on the user's own row.
            if (String.valueOf(mUserList.get(position).getUserId()).equals(UserPreferences.getUserInfo().getId())) {
                viewHolder.iv_person_focus.setVisibility(View.GONE);
            } else {
                viewHolder.iv_person_focus.setVisibility(View.VISIBLE);
            }
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = viewHolder.getLayoutPosition();
                    // The callback gets the layout position, while the user id is read by the
                    // bound position, with 0 passed when the list has become shorter than that
                    // position.
                    mOnItemClickLitener.onItemClick(viewHolder.itemView, pos, position>=mUserList.size()?0:mUserList.get(position).getUserId());
                }
            });
        }
    }


    @Override
    public int getItemCount() {
        return CheckUtil.isEmpty(mUserList) ? 0 : mUserList.size();
    }

    public interface OnItemClickLitener {
        void onItemClick(View view, int position, int userId);

        void onItemLongClick(View view, int position);
    }

    /**
     * The type is 1 to follow and 2 to unfollow, matching the toast branches. A failed request and
     * a response that is not ok both show nothing.
     */
    private void userFocus(int type, int userID) {
        Map<String, String> param = new HashMap<>(3);
        param.put("token", UserPreferences.getToken());
        param.put("anchorId", userID + "");
        param.put("type", type + "");
        ApiClient.addUserFocus(mContext, param, NetConfig.ADD_USER_FOCUS)
                .subscribe(baseEntity -> {
                    if (baseEntity.isOk()) {
                        if (type == 1) {
                            Toast.makeText(mContext, "关注成功", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(mContext, "取消关注成功", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, throwable -> {
                });
    }


}

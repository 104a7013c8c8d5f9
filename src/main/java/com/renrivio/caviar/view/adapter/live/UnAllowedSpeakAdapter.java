/*
 * Shows, on the host side, the users barred from sending messages in a live room and lets the host
 * lift each ban. The constructor loads the list at once when a live user id is given. The whole
 * response entity is kept, and its msg list backs the rows. Offline, failed or empty loads, and
 * removal of the last row, are reported through OnDataStateListener rather than as rows. Tapping a
 * row's button sends removeDisableMsg with that user's id and the live id. On success the row is
 * found again by id, removed and animated out.
 */
package com.renrivio.caviar.view.adapter.live;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renrivio.caviar.R;
import com.renrivio.caviar.model.entity.live.UnAllowedSpeakEntity;
import com.renrivio.caviar.util.AndroidUtils;
import com.renrivio.caviar.util.FrescoEngine;
import com.renrivio.caviar.util.cache.UserPreferences;
import com.renrivio.caviar.util.net.ApiClient;
import com.renrivio.caviar.util.net.NetConfig;
import com.renrivio.caviar.util.tools.CheckUtil;
import com.renrivio.caviar.widget.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 主播端 已禁言列表适配器
 */
public class UnAllowedSpeakAdapter extends RecyclerView.Adapter<MyUnAllowSpeakViewHolder> {

    /**
     * May be null, so every call to it is guarded by CheckUtil.isEmpty.
     */
    private OnDataStateListener mOnDataStateListener;

    public interface OnDataStateListener {
        /**
         * Every call in this class passes true along with a message to display.
         */
        void getNoDataCallback(boolean isNoData, String message);
    }


    private Context mContext;
    /**
     * Stays null until the first ok response, and getItemCount returns 0 until then.
     */
    private UnAllowedSpeakEntity mUnAllowedSpeakEntity;
    /**
     * Used only to load the list, while mLiveId is sent when a ban is lifted.
     */
    private String mLiveUserId;
    private String mLiveId;

    public UnAllowedSpeakAdapter(Context context, String liveUserId, String liveId, OnDataStateListener listener) {
        this.mContext = context;
        mLiveUserId = liveUserId;
        mLiveId = liveId;
        mOnDataStateListener = listener;
        // With a null live user id no request is sent, the list stays empty and no callback fires.
        if (mLiveUserId != null) {
            getDisableSendMsgList(mLiveUserId);
        }
    }

    @Override
    public MyUnAllowSpeakViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.unallowed_speak_list_item, null);
        return new MyUnAllowSpeakViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyUnAllowSpeakViewHolder viewHolder, final int position) {
        // Each bind reads directly from the entity's msg list at the given position.
        FrescoEngine.setSimpleDraweeView(viewHolder.headphoto, mUnAllowedSpeakEntity.getMsg().get(position).getPhoto());
        viewHolder.tv_person_nickname.setText(mUnAllowedSpeakEntity.getMsg().get(position).getNickName());
        viewHolder.bt_allow_speak.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Earlier removals shift the rows below without rebinding them
                int currentPosition = viewHolder.getAdapterPosition();
                if (currentPosition == RecyclerView.NO_POSITION) {
                    return;
                }
                // The position is captured at tap time; the row is looked up again by user id
                // when the removal response arrives.
                removeDisableMsg(currentPosition, mUnAllowedSpeakEntity.getMsg().get(currentPosition).getUserId(),mLiveId);
            }
        });

    }


    @Override
    public int getItemCount() {
        return (!CheckUtil.isEmpty(mUnAllowedSpeakEntity) && !CheckUtil.isEmpty(mUnAllowedSpeakEntity.getMsg())) ? mUnAllowedSpeakEntity.getMsg().size() : 0;
    }


    /**
     * 获取禁言用户列表
     */
    private void getDisableSendMsgList(String liveUserId) {
        // When offline and a listener is set, this reports failure and stops. When offline with no
        // listener, the request is still sent.
        if (!AndroidUtils.checkNetWork(mContext) && !CheckUtil.isEmpty(mOnDataStateListener)) {
            mOnDataStateListener.getNoDataCallback(true, "网络连接失败");
            return;
        }
        Map<String, String> param = new HashMap<>(3);
        param.put("token", UserPreferences.getToken());
        param.put("liveUserId", liveUserId);
        ApiClient.getDisableSendMsgList(mContext, param, NetConfig.GET_DISABLE_SEND_MES_LIST)
                .subscribe(unAllowedSpeakEntity -> {
                    // An ok response replaces the entity. An empty list is reported as no data
                    // without a redraw, and a non-empty one redraws all rows. A response that is
                    // not ok, or an error, keeps the previous entity.
                    if (unAllowedSpeakEntity.isOk()) {
                        mUnAllowedSpeakEntity = unAllowedSpeakEntity;
                        if (CheckUtil.isEmpty(mUnAllowedSpeakEntity.getMsg()) && !CheckUtil.isEmpty(mOnDataStateListener)) {
                            mOnDataStateListener.getNoDataCallback(true, "暂时没有可禁言用户");
                        } else {
                            notifyDataSetChanged();
                        }
                    } else if (!CheckUtil.isEmpty(mOnDataStateListener)) {
                        mOnDataStateListener.getNoDataCallback(true, "暂时没有可禁言用户");
                    }
                }, throwable -> {
                    if (!CheckUtil.isEmpty(mOnDataStateListener)) {
                        mOnDataStateListener.getNoDataCallback(true, "暂时没有可禁言用户");
                    }

                });
    }


    /**
     * 解除禁言
     */
    private void removeDisableMsg(int position, String toUserId, String liveId) {
        Map<String, String> param = new HashMap<>(3);
        param.put("toUserId", toUserId);
        param.put("token", UserPreferences.getToken());
        param.put("liveId", liveId);
        ApiClient.removeDisableMsg(mContext, param, NetConfig.REMOVE_DISABLE_MEG)
                .subscribe(baseEntity -> {
                    if (baseEntity.isOk()) {
                        if (!CheckUtil.isEmpty(mUnAllowedSpeakEntity) && !CheckUtil.isEmpty(mUnAllowedSpeakEntity.getMsg()) && mUnAllowedSpeakEntity.getMsg().size() > 0) {
                            // The index is looked up by user id because rows may have moved since
                            // the tap. For example, if user "B" was tapped at index 1 and index 0
                            // has since been removed, "B" is now at index 0.
                            int index = -1;
                            for (int i = 0; i < mUnAllowedSpeakEntity.getMsg().size(); i++) {
                                if (toUserId != null && toUserId.equals(mUnAllowedSpeakEntity.getMsg().get(i).getUserId())) {
                                    index = i;
                                    break;
                                }
                            }
                            if (index != -1) {
                                // The item is removed from the backing list before notifying, so
                                // the adapter's count already matches the removal animation. The
                                // remaining size is then passed as the change payload.
                                mUnAllowedSpeakEntity.getMsg().remove(index);
                                notifyItemRemoved(index);
                                notifyItemChanged(index, mUnAllowedSpeakEntity.getMsg().size());
                                // Removing the last banned user reports the empty state to the
                                // listener.
                                if (mUnAllowedSpeakEntity.getMsg().size() == 0 && !CheckUtil.isEmpty(mOnDataStateListener)) {
                                    mOnDataStateListener.getNoDataCallback(true, "暂时没有可禁言用户");
                                }
                            }
                        }
                        // The toast appears on every ok response, even when the user was not found
                        // in the local list.
                        ToastUtil.show(mContext, "解禁成功", 500);
                    }
                }, throwable -> {
                    // The row stays listed when the request fails.
                });
    }


}

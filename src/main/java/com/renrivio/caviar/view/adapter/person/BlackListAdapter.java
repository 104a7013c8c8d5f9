/*
 * Shows blocked user IDs as rows and fetches each user's profile over the network whenever a row
 * is bound. setmDatas replaces the ID list and redraws. onBindViewHolder builds a request map from
 * the row's ID and the stored token, then calls ApiClient.getUserInfo. When the result arrives, it
 * fills the avatar, the nickname and a sex icon beside the nickname. A new tag object on the row
 * view at each bind lets late responses for a reused row be dropped. Tapping a row's release view
 * passes its position to the BlackListCallBack given to the constructor.
 */
package com.renrivio.caviar.view.adapter.person;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renrivio.caviar.Appli;
import com.renrivio.caviar.R;
import com.renrivio.caviar.util.FrescoEngine;
import com.renrivio.caviar.util.cache.UserPreferences;
import com.renrivio.caviar.util.net.ApiClient;
import com.renrivio.caviar.util.net.NetConfig;
import com.renrivio.caviar.util.tools.CheckUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 黑名单信息
 */
public class BlackListAdapter extends RecyclerView.Adapter<MyViewHolder> {
    private Context mContext;
    /**
     * Blocked user IDs, one per row. setmDatas stores the caller's list itself, so changes the
     * caller makes to it show up only after another notify.
     */
    private List<String> mBlackUserList = new ArrayList<>();
    /**
     * Receives release taps. It is set once in the constructor and called without a null check.
     */
    private BlackListCallBack callBack;

    public BlackListAdapter(Context context, BlackListCallBack callBack) {
        this.mContext = context;
        this.callBack = callBack;
    }

    /**
     * Stores the given list as is and redraws every row. getItemCount turns a list that
     * CheckUtil.isEmpty flags into 0 rows.
     */
    public void setmDatas(List<String> data) {
        mBlackUserList = data;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so the row root keeps layout params
        // suited to the RecyclerView.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.black_list_item, parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(v);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final MyViewHolder viewHolder = holder;
        final Map<String, String> map = new HashMap<String, String>();
        if (mBlackUserList != null && mBlackUserList.size() > 0) {
            map.put("userId", mBlackUserList.get(position));
        }
        // The token is added on every bind, so each profile request carries the current value from
        // UserPreferences.
        map.put("token", UserPreferences.getToken());
        // A new object is made for each bind. When the holder is rebound for another position the
        // tag is replaced, so the identity check in both handlers drops responses that belong to
        // an earlier bind.
        final Object bindTag = new Object();
        viewHolder.itemView.setTag(bindTag);
        ApiClient.getUserInfo(Appli.getContext(), map, NetConfig.UserInfo.URL_USER_INFO)
                .subscribe(
                userInfoEntity -> {
                    // Stale response: this row now shows a different user.
                    if (viewHolder.itemView.getTag() != bindTag) return;
                    //设置黑名单左侧头像
                    FrescoEngine.setSimpleDraweeView(viewHolder.headphoto, userInfoEntity.getMsg().getPhoto());
                    viewHolder.tv_person_nickname.setText(userInfoEntity.getMsg().getNickName());
                    //TODO 设置用户的性别图标，这里是用TextView的右边图标显示
                    Drawable drw_male = mContext.getResources().getDrawable(R.mipmap.icon_male);
                    Drawable drw_female = mContext.getResources().getDrawable(R.mipmap.icon_female);
                    // setCompoundDrawables draws with the drawable's own bounds, so each icon's
                    // bounds are set to its minimum size first. Without this the icon would have
                    // empty bounds.
                    drw_male.setBounds(0, 0, drw_male.getMinimumWidth(), drw_male.getMinimumHeight());
                    drw_female.setBounds(0, 0, drw_female.getMinimumWidth(), drw_female.getMinimumHeight());
                    // Sex "1" gets the female icon. Any other value, "2" included, gets the male
                    // icon, shown to the right of the nickname.
                    if (userInfoEntity.getMsg().getSex().equals("1")) {
                        viewHolder.tv_person_nickname.setCompoundDrawables(null, null, drw_female, null);
                    } else {
                        viewHolder.tv_person_nickname.setCompoundDrawables(null, null, drw_male, null);
                    }
                    }, error -> {
                        //TODO 获取数据失败的处理
                        if (viewHolder.itemView.getTag() != bindTag) return;
                        // On failure the nickname and icon are cleared, so the row does not keep
                        // the text of a user shown earlier in the same view.
                        viewHolder.tv_person_nickname.setText("");
                        viewHolder.tv_person_nickname.setCompoundDrawables(null, null, null, null);
                    });
        //TODO 设置每个item里面的方法
        holder.tv_person_release.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the position captured at bind time. Removing the entry and refreshing the
                // list are left to the callback.
                callBack.removeFromBlackList(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return CheckUtil.isEmpty(mBlackUserList) ? 0 : mBlackUserList.size();
    }
    /**
     * Implemented by the list's owner to act on a release tap for a row position.
     */
    public interface BlackListCallBack {
        void removeFromBlackList(int position);
    }

}

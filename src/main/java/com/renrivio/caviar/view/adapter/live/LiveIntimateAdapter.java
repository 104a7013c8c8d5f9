/*
 * Shows a list of tasks, each row a description and one action button whose text, colors and
 * enabled state depend on the task's id and whether it is finished. The caller supplies the list
 * through setDatas and the anchor's id through setAnchorId. Binding stores each row's position as
 * the button's tag, and the shared click handler reads it back to decide what to do. Clicks on
 * task "2" or "4" post an RxBus event carrying the position. A click on task "1" sends a follow
 * request for the stored anchor id and posts an event when it succeeds.
 */
package com.renrivio.caviar.view.adapter.live;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.renrivio.caviar.R;
import com.renrivio.caviar.model.entity.live.IntimateEntity;
import com.renrivio.caviar.util.cache.UserPreferences;
import com.renrivio.caviar.util.net.ApiClient;
import com.renrivio.caviar.util.net.NetConfig;
import com.renrivio.caviar.util.rxJava.RxBus;
import com.renrivio.caviar.util.tools.ShowUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class LiveIntimateAdapter extends RecyclerView.Adapter<LiveIntimateAdapter.ViewHodler> implements View.OnClickListener {
    private Context mContext;
    /**
     * Starts empty, so getItemCount returns 0 until setDatas is called; setDatas later replaces
     * this reference.
     */
    private ArrayList<IntimateEntity.TasksEntity> mTasksEntities = new ArrayList<>();
    private final String TASK_ONE = "1";
    private final String TASK_TWO = "2";
    private final String TASK_THREE = "3";
    private final String TASK_FOUR = "4";
    /**
     * Read only when task "1" is clicked; if setAnchorId has not been called by then, the follow
     * request is sent with a null anchorId.
     */
    private String mAnchorId;

    public LiveIntimateAdapter(Context context) {
        mContext = context;
    }

    /**
     * Keeps the caller's list object itself, not a copy, then rebinds every row.
     */
    public void setDatas(ArrayList<IntimateEntity.TasksEntity> tasksEntitie) {
        mTasksEntities = tasksEntitie;
        notifyDataSetChanged();
    }

    public void setAnchorId(String anchorId) {
        mAnchorId = anchorId;
    }

    @Override
    public ViewHodler onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.live_intimate_task_apter_item, parent, false);
        ViewHodler mViewHodler = new ViewHodler(view);
        return mViewHodler;
    }

    @Override
    public void onBindViewHolder(ViewHodler holder, int position) {
        IntimateEntity.TasksEntity tasksEntity = mTasksEntities.get(position);
        String taskDesc = tasksEntity.getDesc();
        String id = tasksEntity.getId();
        String name = tasksEntity.getName();
        String total = tasksEntity.getTotal();
        String val = tasksEntity.getVal();
        boolean isFinish = tasksEntity.isFinish();
        // With a single task the separator under the row is hidden; with two or more tasks every
        // row shows it.
        if (mTasksEntities.size() == 1) {
            holder.viewUnderLine.setVisibility(View.GONE);
        } else {
            holder.viewUnderLine.setVisibility(View.VISIBLE);
        }
        // Rows are recycled, and task "3" clears the button background with
        // setBackgroundResource(0). Putting back the drawable captured when the holder was created
        // stops a reused task "3" row from leaving another task's button without a background.
        ViewCompat.setBackground(holder.btnTask, holder.btnBackground);
        if (isFinish) {
            holder.btnTask.setEnabled(false);
            holder.btnTask.setSelected(true);
            holder.btnTask.setTextColor(ContextCompat.getColor(mContext, R.color.bottom_menu_sel_text_color));
            if (TASK_THREE.equals(id)) {
                // An empty val counts as "0", so val "" with total "5" shows "0/5".
                holder.btnTask.setText((TextUtils.isEmpty(val) ? "0" : val) + "/" + total);
                holder.btnTask.setBackgroundResource(0);
            } else {
                holder.btnTask.setText("已完成");
            }
        } else {
            holder.btnTask.setSelected(false);
            if (TASK_THREE.equals(id)) {
                // An unfinished task "3" is a progress display, not an action: the done count and
                // "/total" get two font colors and the button is disabled, so it never reaches
                // onClick.
                holder.btnTask.setText(Html.fromHtml("<font color='#ffb402'>" + (TextUtils.isEmpty(val) ? "0" : val) + "</font>" + "<font color='#a0a0a0'>/" + total + "</font>"));
                holder.btnTask.setBackgroundResource(0);
                holder.btnTask.setEnabled(false);
            } else {
                holder.btnTask.setTextColor(ContextCompat.getColor(mContext, R.color.black));
                holder.btnTask.setEnabled(true);
                holder.btnTask.setText(name);
            }
        }
        holder.tvTaskName.setText(taskDesc);
        // The tag holds the adapter position at bind time; onClick casts it back to int to look up
        // the task.
        holder.btnTask.setTag(position);
        holder.btnTask.setOnClickListener(this);
    }

    @Override
    public int getItemCount() {
        return mTasksEntities.size();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_task:
                int position = (int) v.getTag();
                IntimateEntity.TasksEntity tasksEntity = mTasksEntities.get(position);
                String taskId = tasksEntity.getId();
                // Task "3" has no case here, so clicking it, or any unmatched id, does nothing.
                if (TASK_TWO.equals(tasksEntity.getId())) {
                    RxBus.get().post("live_intmatecy_share_event", position);
                } else if (TASK_FOUR.equals(taskId)) {
                    RxBus.get().post("live_intmatecy_send_msg_evnet", position);
                } else if (TASK_ONE.equals(taskId)) {
                    followUuser(mAnchorId, "1");
                }
                break;
        }
    }

    /**
     * Sends the follow request with the saved token, the given anchor id and type. A response
     * whose isOk() is true posts "event_intimate_fllower" with 1, and any other response shows a
     * failure toast. An error in the stream shows a network-error toast.
     */
    public void followUuser(String anchorId, String type) {
        Map<String, String> param = new HashMap<>(3);
        param.put("token", UserPreferences.getToken());
        param.put("anchorId", anchorId);
        param.put("type", type);
        ApiClient.addUserFocus(mContext, param, NetConfig.ADD_USER_FOCUS).subscribe(baseEntity -> {
                    if (baseEntity.isOk()) {
                        RxBus.get().post("event_intimate_fllower", 1);
                    } else {
                        ShowUtils.showToast("关注失败");
                    }
                }
                , throwable -> ShowUtils.showToast("网络异常，请重试"));
    }

    public class ViewHodler extends RecyclerView.ViewHolder {

        private TextView tvTaskName;
        private Button btnTask;
        private View viewUnderLine;
        private Drawable btnBackground;

        public ViewHodler(View itemView) {
            super(itemView);
            tvTaskName = itemView.findViewById(R.id.tv_taks_name);
            btnTask = itemView.findViewById(R.id.btn_task);
            viewUnderLine = itemView.findViewById(R.id.view_underline);
            // Captured once per holder, before any binding can change it, so onBindViewHolder can
            // restore it.
            btnBackground = btnTask.getBackground();
        }
    }
}

/*
 * Shows intimacy skills, each row holding the skill's name and description plus one of two
 * buttons: an unlock button or a use button. The button is chosen by comparing the level given
 * through setCurrenLevel with the skill's lock level, and by the skill's lock flag. Unlock clicks
 * go to the registered ItemClickListener by position. Use clicks go to useIntimateSkills, which
 * for skill "3" lowers its use count at once and posts an RxBus event with the user's numeric id.
 * chargePosition ties that call to updateChargeSkillStatus, which the caller can invoke with false
 * to add the use back.
 */
package com.renrivio.caviar.view.adapter.live;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.renrivio.caviar.R;
import com.renrivio.caviar.model.entity.live.IntimateKillsEntity;
import com.renrivio.caviar.util.cache.UserPreferences;
import com.renrivio.caviar.util.rxJava.RxBus;

import java.util.ArrayList;

public class LiveIntimateSkillAdapter extends RecyclerView.Adapter<LiveIntimateSkillAdapter.ViewHodler> implements View.OnClickListener {
    private Context mContext;
    private ArrayList<IntimateKillsEntity.MsgEntity> mTasksEntities = new ArrayList<>();
    /**
     * Compared with each skill's lock level in onBindViewHolder. It stays 0 until setCurrenLevel
     * is called, so until then only skills whose lock level is empty or parses to 0 or less pass
     * the level check.
     */
    private int mCurrentLevel;
    public static final String SKILL_LOCK = "1";
    public static final String SKILL_THREE = "3";
    public static final String SKILL_FOUR = "4";
    private String mAnchorId;
    private ItemClickListener mItemClickListener;
    public static final int SKILL_MAX_COUNT = 0;
    /**
     * Index of the row whose charge was last started; -1 means none yet, and
     * updateChargeSkillStatus does nothing while it is negative.
     */
    private int chargePosition = -1;

    public LiveIntimateSkillAdapter(Context context) {
        mContext = context;
    }

    public void setDatas(ArrayList<IntimateKillsEntity.MsgEntity> listEntities) {
        mTasksEntities = listEntities;
        notifyDataSetChanged();
    }

    /**
     * Sets the row's lock flag to "1" and rebinds only that row. For skill "4" the row's max count
     * is also saved in UserPreferences as the silence count. pos must lie inside the current list
     * or get throws.
     */
    public void updateItem(int pos) {
        IntimateKillsEntity.MsgEntity listEntity = mTasksEntities.get(pos);
        listEntity.setIsLock("1");
        notifyItemChanged(pos);
        String skillId = listEntity.getId();
        int maxCount = listEntity.getMaxCount();
        if (SKILL_FOUR.equals(skillId)) {
            UserPreferences.putSilenceCount(maxCount);
        }
    }

    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    public IntimateKillsEntity.MsgEntity getItem(int position) {
        return mTasksEntities.get(position);
    }

    /**
     * Empties the list object in place. Because setDatas keeps the caller's list by reference, the
     * caller's list is emptied too.
     */
    public void clearData() {
        mTasksEntities.clear();
        notifyDataSetChanged();
    }


    @Override
    public ViewHodler onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.live_intimate_skill_adapter_item, parent, false);
        ViewHodler mViewHodler = new ViewHodler(view);
        return mViewHodler;
    }

    /**
     * Changing these values does not rebind anything; rows show the new level only after their
     * next bind, for example through setDatas or notifyItemChanged.
     */
    public void setCurrenLevel(int currenLevel, String anchorId) {
        mCurrentLevel = currenLevel;
        mAnchorId = anchorId;
    }

    @Override
    public void onBindViewHolder(ViewHodler holder, int position) {
        IntimateKillsEntity.MsgEntity listEntity = mTasksEntities.get(position);
        String skillId = listEntity.getId();
        String skillDesc = listEntity.getDesc();
        String skillName = listEntity.getName();
        String lockLevel = listEntity.getLockLevel();
        boolean isLock = listEntity.isLock();
        listEntity.getSkill();
        String sType = listEntity.getType();
        boolean bType = listEntity.isType();
        int maxCount = listEntity.getMaxCount();
        int useCount = listEntity.getUseCount();
        String levlHint = "";
        if (!TextUtils.isEmpty(lockLevel)) {
            levlHint = mContext.getString(R.string.live_intmacy_skill_lock_text, lockLevel);
        }
        // Both buttons get the position tag and this adapter as listener on every bind; onClick
        // tells them apart by view id.
        holder.btnUseSkill.setTag(position);
        holder.btnUseSkill.setOnClickListener(this);
        holder.btnTask.setTag(position);
        holder.btnTask.setOnClickListener(this);
        // An empty lockLevel, like the empty hint above, means no level is needed; any other
        // value must be a decimal integer string, because parseInt throws NumberFormatException.
        int mLockLevel = TextUtils.isEmpty(lockLevel) ? 0 : Integer.parseInt(lockLevel);
        holder.tvTaskName.setText(skillName + ": " + skillDesc);
        // the current level has reached the skill's unlock level
        if (mCurrentLevel >= mLockLevel) {
            // Level reached and flag set: the use button replaces the unlock button and starts out
            // disabled, with gray text on white. The cases below may enable it.
            if (isLock) {/*可使用*/
                holder.btnTask.setVisibility(View.GONE);
                holder.btnUseSkill.setVisibility(View.VISIBLE);
                holder.btnUseSkill.setEnabled(false);
                holder.btnUseSkill.setTextColor(mContext.getResources().getColor(R.color.live_intimite_skill_item_text_coloir));
                holder.btnUseSkill.setBackgroundResource(R.color.white);
                // An empty type leaves the button disabled with the lock label, whatever the
                // counts are.
                if (!TextUtils.isEmpty(sType)) {
                    if (bType) {
                        // For these types, a max count of 0 enables a plain use button with no
                        // counter.
                        if (maxCount == 0) {
                            holder.btnUseSkill.setSelected(false);
                            holder.btnUseSkill.setEnabled(true);
                            holder.btnUseSkill.setBackgroundResource(R.drawable.selector_live_btn_intimacy_task);
                            holder.btnUseSkill.setTextColor(mContext.getResources().getColor(R.color.black));
                            holder.btnUseSkill.setText(mContext.getString(R.string.live_use_intimacy_skill_text));
                        } else if (SKILL_THREE.equals(skillId)) {
                            // Skill "3" with no uses left shows the done label and is selected and
                            // disabled. With, for example, useCount 2 it stays enabled with the
                            // charge label.
                            if (useCount == 0) {
                                holder.btnUseSkill.setSelected(true);
                                holder.btnUseSkill.setEnabled(false);
                                holder.btnUseSkill.setTextColor(ContextCompat.getColor(mContext, R.color.live_intimite_skill_item_text_coloir));
                                holder.btnUseSkill.setText(mContext.getString(R.string.live_skill_charge_use_done));
                            } else {
                                holder.btnUseSkill.setSelected(false);
                                holder.btnUseSkill.setEnabled(true);
                                holder.btnUseSkill.setText(mContext.getString(R.string.live_use_skill_charge));
                                holder.btnUseSkill.setTextColor(ContextCompat.getColor(mContext, R.color.black));
                            }
                            holder.btnUseSkill.setBackgroundResource(R.drawable.selector_live_btn_intimacy_task);
                        } else {
                            // Other counted skills show their count on the disabled button from
                            // above; for example, useCount 1 and maxCount 3 give "1/3".
                            holder.btnUseSkill.setText(useCount + "/" + maxCount);
                        }
                    } else {
                        holder.btnUseSkill.setTextColor(mContext.getResources().getColor(R.color.live_intimite_skill_item_text_coloir));
                        holder.btnUseSkill.setBackgroundResource(R.color.white);
                        // A max count of 0 shows the lock label instead of "x/0".
                        if (maxCount == 0) {
                            holder.btnUseSkill.setText(mContext.getString(R.string.live_intimacy_skill_btn_lock));
                        } else {
                            holder.btnUseSkill.setText(useCount + "/" + maxCount);
                        }
                    }
                } else {/*显示不可点击*/
                    holder.btnUseSkill.setEnabled(false);
                    holder.btnUseSkill.setBackgroundResource(R.color.white);
                    holder.btnUseSkill.setText(mContext.getString(R.string.live_intimacy_skill_btn_lock));
                }
                holder.lvIndicate.setBackgroundResource(R.drawable.shape_intimate_skill_lock_round_yellow);
            } else {/*未解锁*/
                holder.btnUseSkill.setVisibility(View.GONE);
                holder.btnTask.setVisibility(View.VISIBLE);
                holder.lvIndicate.setBackgroundResource(R.drawable.shape_intimate_skill_unlock_round_gray);
                holder.btnTask.setBackgroundResource(R.drawable.selector_live_btn_intimacy_task);
                holder.btnTask.setTextColor(mContext.getResources().getColor(R.color.black));
                holder.btnTask.setSelected(false);
                holder.btnTask.setEnabled(true);
                holder.btnTask.setText(mContext.getString(R.string.live_intimacy_skill_btn_unlcok));
            }
        } else {
            // Level not reached, for example current level 3 against lock level "5": the unlock
            // button shows but is selected and disabled, so it sends no clicks. Every branch sets
            // both buttons' visibility because holders are reused for other skills.
            holder.lvIndicate.setBackgroundResource(R.drawable.shape_intimate_skill_unlock_round_gray);
            holder.btnTask.setBackgroundResource(R.drawable.selector_live_btn_intimacy_task);
            holder.btnTask.setTextColor(mContext.getResources().getColor(R.color.black));
            holder.btnTask.setSelected(true);
            holder.btnTask.setEnabled(false);
            holder.btnTask.setText(mContext.getString(R.string.live_intimacy_skill_btn_unlcok));
            holder.btnTask.setVisibility(View.VISIBLE);
            holder.btnUseSkill.setVisibility(View.GONE);

        }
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
                // With no listener set, unlock clicks are ignored.
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(position);
                }
                break;
            case R.id.btn_use_skill:
                int pos = (int) v.getTag();
                useIntimateSkills(pos);
                break;
        }
    }

    /**
     * Records the position first so updateChargeSkillStatus targets this row. Only skill "3" with
     * stored user info does more: its count is lowered before the event is posted. A user id that
     * parseInt rejects is caught, so no event is posted but the count stays lowered. Any other
     * skill only records the position.
     */
    public void useIntimateSkills(int pos) {
        chargePosition = pos;
        IntimateKillsEntity.MsgEntity listEntity = mTasksEntities.get(chargePosition);
        String skillId = listEntity.getId();
        if (SKILL_THREE.equals(skillId) && UserPreferences.getUserInfo() != null) {
            String userId = UserPreferences.getUserInfo().getId();
            updateChargeSkillStatus(true);
            try {
                int uid = Integer.parseInt(userId);
                RxBus.get().post("charge_skaill_to_server", uid);
            } catch (Exception e) {

            }
        }
    }

    /**
     * Acts on the row saved by the last useIntimateSkills call, which must still be a valid index
     * in the current list. Success lowers the use count but never below zero (2 becomes 1, 0 stays
     * 0). Failure adds one (1 becomes 2). Only that row is rebound.
     */
    public void updateChargeSkillStatus(boolean isSuccess) {
        if (chargePosition >= 0) {
            IntimateKillsEntity.MsgEntity listEntity = mTasksEntities.get(chargePosition);
            int useSkillCount = listEntity.getUseCount();
            if (isSuccess) {
                listEntity.setUseCount(useSkillCount == 0 ? 0 : useSkillCount - 1);
            } else {
                listEntity.setUseCount(useSkillCount + 1);
            }
            notifyItemChanged(chargePosition);
        }
    }

    /**
     * Receives the adapter position of a clicked unlock button.
     */
    public interface ItemClickListener {
        void onItemClick(int position);
    }

    public class ViewHodler extends RecyclerView.ViewHolder {

        private TextView tvTaskName;
        private Button btnTask;
        private ImageView lvIndicate;
        private Button btnUseSkill;

        public ViewHodler(View itemView) {
            super(itemView);
            tvTaskName = itemView.findViewById(R.id.tv_taks_name);
            btnTask = itemView.findViewById(R.id.btn_task);
            lvIndicate = itemView.findViewById(R.id.lv_indicate);
            btnUseSkill = itemView.findViewById(R.id.btn_use_skill);
        }
    }
}

/*
 * Top-anchored menu dialog with two text actions that forward to a DialogMoreDetailsClickListener
 * and then close. The listener comes from the constructor and can be swapped later with
 * setMoreDetailsListener. setView wires both actions and the root layout to onClick. A root tap
 * only dismisses, while either action first calls its listener method when a listener is present.
 */
package com.renrivio.caviar.widget.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renrivio.caviar.R;

public class PersonDialogMoreDetails extends BaseDialog implements View.OnClickListener {
    private Context mContext;
    private TextView btnRelationShip,btnWithDraw;
    private RelativeLayout rlMoreRoot;
    private DialogMoreDetailsClickListener moreDetailsClickListener;


    public PersonDialogMoreDetails(Context context,DialogMoreDetailsClickListener dialogMoreDetailsClickListener) {
        // Anchored to the top of the screen at full width and content height, unlike the bottom
        // sheets in this package.
        super(context, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, Gravity.TOP);
        mContext=context;
        moreDetailsClickListener =dialogMoreDetailsClickListener;
    }
    @Override
    public int layoutID() {
        return R.layout.dialog_more_details;
    }

    @Override
    public void setView() {
        // Animation resource 0 sets no window animation, so this menu opens and closes without the
        // bottom-sheet transition the other dialogs use.
        getWindow().setWindowAnimations(0);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        btnRelationShip = (TextView) findViewById(R.id.details_relationship);
        btnWithDraw = (TextView) findViewById(R.id.details_withdraw);
        rlMoreRoot= (RelativeLayout) findViewById(R.id.rl_more_root);

        btnRelationShip.setOnClickListener(this);
        btnWithDraw.setOnClickListener(this);
        rlMoreRoot.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rl_more_root:
                dismiss();
                break;
            // The null check lets the dialog be built with a null listener; each action then only
            // dismisses.
            case R.id.details_relationship://关系人
                if (moreDetailsClickListener !=null){
                    moreDetailsClickListener.onRelationshipClick();
                }
                dismiss();
                break;
            case R.id.details_withdraw://撤回
                if (moreDetailsClickListener !=null){
                    moreDetailsClickListener.onWithdrawClick();
                }
                dismiss();
                break;
        }
    }

    /**
     * Overrides the listener given to the constructor; the most recently set listener receives
     * later clicks.
     */
    public  void setMoreDetailsListener(DialogMoreDetailsClickListener dialogMoreDetailsClickListener){
        moreDetailsClickListener =dialogMoreDetailsClickListener;
    }

    public interface DialogMoreDetailsClickListener{
        void onRelationshipClick();//关系人
        void onWithdrawClick();//撤回
    }
}

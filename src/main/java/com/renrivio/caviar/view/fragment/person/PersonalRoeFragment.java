/*
 * Shows the roe wallet: a top panel with two amounts, plus buttons that open the exchange and
 * withdrawal screens. Two presenters feed it through the contract callbacks. PropertyPresenter's
 * data lands in disPlayView, which fills the panel. DrawControlPresenter's state lands in
 * displayResult, which shows or hides the withdrawal button. Property data is requested in
 * initData and again in every onResume, including after returning from either opened screen. The
 * withdrawal state is requested only once, in initData.
 */
package com.renrivio.caviar.view.fragment.person;

import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.renrivio.caviar.R;
import com.renrivio.caviar.contract.person.wallet.CheckCanDrawContract;
import com.renrivio.caviar.contract.person.wallet.PropertyContract;
import com.renrivio.caviar.model.entity.person.DrawControlEntity;
import com.renrivio.caviar.model.entity.person.UserPropertyEntity;
import com.renrivio.caviar.presenter.person.wallet.DrawControlPresenter;
import com.renrivio.caviar.presenter.person.wallet.PropertyPresenter;
import com.renrivio.caviar.util.tools.StringUtils;
import com.renrivio.caviar.view.activity.person.wallet.MyRoeDrawActivity;
import com.renrivio.caviar.view.activity.person.wallet.MyRoeExchangeActivity;
import com.renrivio.caviar.widget.base.BaseFragment;
import com.renrivio.caviar.widget.person.PersonWalletTopView;

/**
 * 鱼子钱包界面Fragment
 */
public class PersonalRoeFragment extends BaseFragment implements PropertyContract.View,CheckCanDrawContract.View {

    @ViewInject(R.id.tv_exchange_money)
    TextView tvExchangeMoney;
    @ViewInject(R.id.tv_draw_money)
    TextView tvDrawMoney;

    private PersonWalletTopView topView;
    private PropertyContract.Presenter infoPresenter;
    private CheckCanDrawContract.Presenter controlPresenter;

    @Override
    public int layoutID() {
        return R.layout.fragment_personal_roe;
    }

    @Override
    public void init(View view) {
        // topView is looked up by hand, unlike the injected text views. It must be set before
        // initData, which calls setDotVisiblity on it.
        topView = (PersonWalletTopView) view.findViewById(R.id.top_view);
        initListener();
        initData();
    }

    public void initListener() {
        // Both buttons send their taps to this fragment's onClick, which picks the screen to open
        // by view id.
        tvDrawMoney.setOnClickListener(this);
        tvExchangeMoney.setOnClickListener(this);
    }

    public void initData() {
        topView.setDotVisiblity(false);
        infoPresenter = new PropertyPresenter(this);//设置presenter
        infoPresenter.getPropertyData();
        // The withdrawal button's visibility is not known until displayResult arrives. Until then
        // it keeps whatever visibility the layout gives it.
        controlPresenter = new DrawControlPresenter(this);
        controlPresenter.getControlState();//获取提现按钮是否可见
    }

    @Override
    public void onClick(View v) {
        // Ids other than the two buttons fall through the switch and do nothing.
        switch (v.getId()){
            case R.id.tv_exchange_money:
                openActivity(MyRoeExchangeActivity.class);
                break;
            case R.id.tv_draw_money:
                openActivity(MyRoeDrawActivity.class);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Builds the presenter if onResume runs before initData has set it, so the fetch below
        // never uses a null field.
        if (infoPresenter == null){
            infoPresenter = new PropertyPresenter(this);
        }
        infoPresenter.getPropertyData();
    }

    /**
     * The presenter passed here is not stored; infoPresenter is built in initData or onResume
     * instead.
     */
    @Override
    public void setPresenter(PropertyContract.Presenter presenter) {

    }

    @Override
    public void disPlayView(UserPropertyEntity userPropertyEntity) {
        // The left slot shows getMoney, formatted by formatMoneyNumber, under the can-withdraw
        // label, with the flag true. The right slot shows the getYuzi roe balance with the flag
        // false.
        topView.setLeftInfo(StringUtils.formatMoneyNumber(userPropertyEntity.getMsg().getMoney()), getString(R.string.fragment_person_wallet_money_candraw), true);
        topView.setRightInfo(StringUtils.formatMoneyNumber(userPropertyEntity.getMsg().getYuzi()), getString(R.string.fragment_person_wallet_roe_balance), false);
    }

    @Override
    public void displayResult(DrawControlEntity checkCanDrawEntity) {
        // isOpen true makes the button visible. Otherwise GONE removes it from the layout, so it
        // also takes no space, unlike INVISIBLE.
        if (checkCanDrawEntity.getMsg().isOpen()){
            tvDrawMoney.setVisibility(View.VISIBLE);
        }else{
            tvDrawMoney.setVisibility(View.GONE);
        }
    }
}

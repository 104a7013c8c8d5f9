/*
 * Lets the user edit the stored profile (avatar, nickname, sign, sex) and opens phone binding and
 * authentication screens. Rows are filled from UserPreferences. Each edit comes back through
 * onActivityResult, the gender dialog, the avatar upload callback or an RxBus event, and stores a
 * new value plus its change flag. saveInfoToSever sends only the flagged fields through the
 * presenter, and updateInfoSuccess passes that same entity to updateLocalInfo. Saves run when
 * leaving through the back key or either title icon, and on every onResume while any flag is set.
 */
package com.renrivio.caviar.view.activity.person.setting;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.renrivio.caviar.R;
import com.renrivio.caviar.contract.person.EditUserInfoContract;
import com.renrivio.caviar.model.entity.login.UserInfoEntity;
import com.renrivio.caviar.model.entity.person.EditTextEntity;
import com.renrivio.caviar.presenter.person.EditInfoPresenter;
import com.renrivio.caviar.util.FrescoEngine;
import com.renrivio.caviar.util.Utils;
import com.renrivio.caviar.util.cache.UserPreferences;
import com.renrivio.caviar.util.rxJava.RxBus;
import com.renrivio.caviar.util.tools.CheckUtil;
import com.renrivio.caviar.util.tools.ImageUtils;
import com.renrivio.caviar.util.tools.SystemUtils;
import com.renrivio.caviar.view.activity.login.MobileLoginActivty;
import com.renrivio.caviar.widget.CommonTitleView;
import com.renrivio.caviar.widget.base.BaseActivity;
import com.renrivio.caviar.widget.dialog.DialogAlertBottom;
import com.renrivio.caviar.widget.dialog.DialogGenderBottom;
import com.renrivio.caviar.widget.dialog.SimpleDialogAlert;
import com.renrivio.caviar.widget.person.BigImgItemView;
import com.renrivio.caviar.widget.person.SettingItemView;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class EditPersonInfoActivity extends BaseActivity implements EditUserInfoContract.View, DialogAlertBottom.DialogBottomMenuClickListener, DialogGenderBottom.OnItemClickListener {

	/**
	 * Only assigned by initObserver, so it stays null unless the device model check in init
	 * matched.
	 */
	private Observable<EditTextEntity> editObserver;

	private CommonTitleView title_bar_view;

	private BigImgItemView img_item_head;
	private SettingItemView item_view_nickname;
	private SettingItemView item_view_sign;
	private SettingItemView item_view_sex;
	private SettingItemView item_view_loginway;
	private SettingItemView item_view_phone;
    private SettingItemView item_view_authenticate;

	private String mPhotoPath;

	/**
	 * Holds the entity most recently built by saveInfoToSever; updateInfoSuccess reuses it so the
	 * local cache receives the same partial values that were posted.
	 */
	private UserInfoEntity newUserInfo; // 修改后的用户信息
	private UserInfoEntity user;
	private String newPhoto;
	private String newNickName;
	private String newSign;
	private String newSex;

	/**
	 * Change flags, one per editable field; each decides whether its matching new* value is copied
	 * into the save request. Nothing in this class sets them back to false.
	 */
	private boolean isNewPhoto = false;
	private boolean isNewNickName = false;
	private boolean isNewSign = false;
	private boolean isNewSex = false;

	private SimpleDialogAlert editDialog;
	private DialogAlertBottom mDialogAlertBottom;
	private DialogGenderBottom mDialogSexCheck;

	private SimpleDraweeView ivPersonHead;
	EditUserInfoContract.Presenter editUserInfoPresenter;

	@Override
	public int layoutID() {
		return R.layout.activity_setting_editinfo;
	}

	@Override
	public void init() {
		initView();
		initTitle();
		initListener();
		initData();
		initDialog();
		// Registers the RxBus listener on only one exact device model string; elsewhere, nickname
		// and sign edits arrive only through onActivityResult.
		if (SystemUtils.getDeviceModel().equals("OPPO R7")) {
			initObserver();
		}
	}

	public void initView() {
		img_item_head = (BigImgItemView) findViewById(R.id.big_item_head);
		item_view_nickname = (SettingItemView) findViewById(R.id.item_view_nickname);
		item_view_sign = (SettingItemView) findViewById(R.id.item_view_sign);
		item_view_sex = (SettingItemView) findViewById(R.id.item_view_sex);
		item_view_loginway = (SettingItemView) findViewById(R.id.item_view_login_way);
		item_view_phone = (SettingItemView) findViewById(R.id.item_view_phone);
        item_view_authenticate = (SettingItemView) findViewById(R.id.item_view_authenticate);
		title_bar_view = (CommonTitleView) findViewById(R.id.title_bar_view);
		ivPersonHead = (SimpleDraweeView) findViewById(R.id.iv_item_right_img);
		editDialog = new SimpleDialogAlert(this);
	}

	public void initTitle() {
		title_bar_view.setTitle_left_imageview(R.mipmap.ico_back);
		title_bar_view.setTitle_center_textview(getResources().getString(R.string.fragment_person_setting_editinfo));
	}

	public void initListener() {
		img_item_head.setOnClickListener(this);
		item_view_nickname.setOnClickListener(this);
		item_view_sign.setOnClickListener(this);
		item_view_sex.setOnClickListener(this);
		item_view_loginway.setOnClickListener(this);
		item_view_phone.setOnClickListener(this);
        item_view_authenticate.setOnClickListener(this);
		//返回图标
		title_bar_view.setLeftIconClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With pending changes, the save request is sent and the screen finishes at once,
				// without waiting for the server reply.
				if ((isNewPhoto || isNewNickName || isNewSign || isNewSex)) {
					saveInfoToSever();
					finish();
				}
				else {
					finish();
				}
			}
		});
		title_bar_view.setRightIconClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if ((isNewPhoto || isNewNickName || isNewSign || isNewSex)) {
					saveInfoToSever();
					finish();
				}
				else {
					finish();
				}
			}
		});
		// Left button discards pending edits by finishing without a save; the right button saves
		// first.
		editDialog.setBtnLeftOnClickListener(new SimpleDialogAlert.BtnLeftClickListener() {
			@Override
			public void onClick() {
				editDialog.dismiss();
				finish();
			}
		});
		editDialog.setBtnRightOnClickListener(new SimpleDialogAlert.BtnRightClickListener() {
			@Override
			public void onClick() {
				saveInfoToSever();
				finish();
			}
		});
	}

	public void initData() {
		// setPresenter can later replace this instance.
		editUserInfoPresenter = new EditInfoPresenter(this, this);
		// Snapshot read once; the phone click handler checks this copy, not fresh preferences.
		user = UserPreferences.getUserInfo();

		if (img_item_head != null && !TextUtils.isEmpty(user.getPhoto())) {
			img_item_head.setIv_item_right_img(user.getPhoto());
		}
		if (item_view_nickname != null) {
			item_view_nickname.setTv_item_right_number(user.getNickName());
		}
		if (item_view_sign != null) {
			// Limited through Utils.subString with 15, the same limit both sign edit paths use, so
			// the row looks the same whichever path updated it.
			item_view_sign.setTv_item_right_number(Utils.subString(user.getSign(), 15));
		}
		if (item_view_sex != null && user.getSex() != null) {
			// Sex code "1" shows the female label and "2" the male label; null or any other code
			// leaves the row's default text.
			if (user.getSex().equals("1")) {
				item_view_sex.setTv_item_right_number("女");
			}
			if (user.getSex().equals("2")) {
				item_view_sex.setTv_item_right_number("男");
			}
		}

		if (item_view_phone != null) {
			item_view_phone.setBindPhoneNumber(user.getAuthPhone());
		}

	}

	public void initDialog() {
		if (editDialog == null) {
			editDialog = new SimpleDialogAlert(this);
		}
		editDialog.setContent(getString(R.string.fragment_person_setting_editinfo_dialog));
		editDialog.setBtnLeftText("取消");
		editDialog.setBtnRightText("保存");
	}

	public void initObserver() {

		editObserver = RxBus.get().register("edit_text_observer", EditTextEntity.class);

		editObserver.observeOn(AndroidSchedulers.mainThread())
				.subscribe(editTextEntity -> {
					// Type codes match the request codes used by startActivityForResult: 1000 is
					// nickname, 1001 is sign. Any other type is ignored.
					if (editTextEntity.getType() == 1000) {
						newNickName = editTextEntity.getContent();
						isNewNickName = true;
						item_view_nickname.setTv_item_right_number(editTextEntity.getContent());
					} else if (editTextEntity.getType() == 1001) {
						newSign = editTextEntity.getContent();
						isNewSign = true;
						item_view_sign.setTv_item_right_number(Utils.subString(editTextEntity.getContent(), 15));
					}
				}, throwable -> {

				});

	}

	/**
	 * 单击事件方法
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// 跳转手机登录绑定
			case R.id.item_view_phone:
				// Binding opens when the phone is empty or shorter than 11 characters. For
				// example, a 7-character value opens binding, while an 11-digit number does
				// nothing. This screen then finishes without calling saveInfoToSever.
				if (CheckUtil.isEmpty(user.getAuthPhone())) {
					Intent intent = new Intent(getContext(), MobileLoginActivty.class);
					intent.putExtra("live_bind", true);
					startActivity(intent);
					finish();
				} else if (!CheckUtil.isEmpty(user.getAuthPhone()) && user.getAuthPhone().length() < 11) {
					Intent intent = new Intent(getContext(), MobileLoginActivty.class);
					intent.putExtra("live_bind", true);
					startActivity(intent);
					finish();
				}
				break;
			// 认证信息
			case R.id.item_view_authenticate:
				openActivity(AuthenticateActivity.class);
				break;
			// 头像
			case R.id.big_item_head:
				// Created once on first tap and reused; this activity is its menu listener.
				if (mDialogAlertBottom == null) {
					mDialogAlertBottom = new DialogAlertBottom(this);
					mDialogAlertBottom.setDialogBottomMenuClickListener(this);
				}
				mDialogAlertBottom.show();
				break;
			// 昵称
			case R.id.item_view_nickname:
				Intent nname = new Intent(this, EditPersonTextInfoActivity.class);
				nname.putExtra("type", "nickname");
				// Prefilled from preferences, not from a pending newNickName, so a second edit
				// before saving starts from the stored value.
				nname.putExtra("content", UserPreferences.getUserInfo().getNickName());
				startActivityForResult(nname, 1000);
				break;
			// 个人简介
			case R.id.item_view_sign:
				Intent sign = new Intent(this, EditPersonTextInfoActivity.class);
				sign.putExtra("type", "sign");
				sign.putExtra("content", UserPreferences.getUserInfo().getSign());
				startActivityForResult(sign, 1001);
				break;
			// 性别
			case R.id.item_view_sex:
				if (mDialogSexCheck == null) {
					mDialogSexCheck = new DialogGenderBottom(this);
					mDialogSexCheck.setOnItemClickListener(this);
				}
				mDialogSexCheck.show();
				break;
		}
	}

	@Override
	public void setPresenter(EditUserInfoContract.Presenter presenter) {
		this.editUserInfoPresenter = presenter;
	}

	@Override
	public void onTabkePhotoClick() {
		ImageUtils.redirectCropActivity(this, "TAKE_PIC");
	}

	@Override
	public void onSelectPhotoClick() {
		ImageUtils.redirectCropActivity(this, "GET_PIC");
	}

	/**
	 * 头像、昵称和签名的返回结果回调
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Canceled or failed returns are ignored, leaving all pending values and flags as they
		// were.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				// 裁剪后的头像
				case 256:
					mPhotoPath = data.getStringExtra("image");
					// The upload starts right away, but isNewPhoto is set only in
					// upLoadHeadPhotoSuccess. A save that runs before the upload finishes
					// therefore omits the photo.
					editUserInfoPresenter.upLoadHeadPhoto(mPhotoPath);
					FrescoEngine.setSimpleDraweeView(ivPersonHead, "file://" + mPhotoPath, 100, 100);
					break;
				// 昵称
				case 1000:
					newNickName = data.getStringExtra("nickname");
					isNewNickName = true;
					item_view_nickname.setTv_item_right_number(data.getStringExtra("nickname"));
					break;
				// 签名
				case 1001:
					newSign = data.getStringExtra("sign");
					isNewSign = true;
					item_view_sign.setTv_item_right_number(Utils.subString(data.getStringExtra("sign"), 15));
					break;
				default:
					break;
			}
		}
	}

	/**
	 * 监听返回键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The repeat-count check makes a held key act only once. Returning true consumes the
		// event, so the default back handling does not also run.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
			if ((isNewPhoto || isNewNickName || isNewSign || isNewSex)) {
				saveInfoToSever();
				finish();
			} else {
				finish();
			}
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Android calls onActivityResult before onResume. After returning from the nickname
		// editor, the new name is therefore posted on resume right away. Because flags stay set,
		// every later resume re-sends all changed fields.
		if (isNewPhoto || isNewNickName || isNewSign || isNewSex) {
			saveInfoToSever();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters under the same tag that initObserver used.
		RxBus.get().unregister("edit_text_observer", editObserver);
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public void setOnItemClick(String type, String gedner) {
		isNewSex = true;
		newSex = type;
		item_view_sex.setTv_item_right_number(gedner);
	}

	@Override
	public void upLoadHeadPhotoSuccess(String url) {
		// Keeps the URL returned after upload, not the local crop path, so the saved photo refers
		// to the uploaded copy.
		newPhoto = url;
		isNewPhoto = true;
	}

	/**
	 * 保存基本信息到服务器的接口调用
	 */
	public void saveInfoToSever() {
		// A new entity on each call; fields whose flag is false are left unset on it.
		newUserInfo = new UserInfoEntity();
		if (isNewPhoto) {
			newUserInfo.setPhoto(newPhoto);
		}
		if (isNewNickName) {
			newUserInfo.setNickName(newNickName);
		}
		if (isNewSign) {
			newUserInfo.setSign(newSign);
		}
		if (isNewSex) {
			newUserInfo.setSex(newSex);
		}
		editUserInfoPresenter.postNewInfoToServer(newUserInfo);
	}

	@Override
	public void updateInfoSuccess() {
		// Uses whatever entity the latest saveInfoToSever call built. The local cache therefore
		// gets the same subset of fields that was posted.
		editUserInfoPresenter.updateLocalInfo(newUserInfo);
	}
}

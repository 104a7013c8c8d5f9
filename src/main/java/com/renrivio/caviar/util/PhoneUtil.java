/*
 * Reads phone numbers and display names from the system contacts provider on a background thread
 * and hands them to a listener one at a time. Each get call starts a new Thread and queries
 * Phone.CONTENT_URI. It builds a PhoneInfo for each row that has a non-empty cleaned number and
 * calls onComplete for it, then calls onEnd once. Both callbacks run on that worker thread, not on
 * the caller's thread.
 */
package com.renrivio.caviar.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.Photo;
import android.text.TextUtils;

// 联系人工具类
public class PhoneUtil {

	/**
	 * 设置回调接口
	 */
	private OnCompleteListener mOnCompleteListener;

	/**
	 * A pageSize of 0 turns paging off, so every contact row is read.
	 */
	public void get(final Context mContext,
			final OnCompleteListener onCompleteListener) {
		get(mContext, 0, 0, onCompleteListener);
	}

	public void get(final Context mContext, final int pageSize,
			final int offset, final OnCompleteListener onCompleteListener) {

		new Thread() {
			@Override
			public void run() {
				try {
					ContentResolver resolver = mContext.getContentResolver();
					// 获取手机联系人，分页条件拼接在排序参数之后
					String lim = null;
					// Paging is appended to the sort-order argument. With pageSize 20 and offset
					// 40 the sort order becomes display_name limit 20 offset 40, which sorts by
					// name and returns rows 41 to 60. With lim null the provider's default order
					// applies.
					if (pageSize > 0) {
						lim = PHONES_PROJECTION[PHONES_DISPLAY_NAME_INDEX]
								+ " limit " + pageSize + " offset " + offset;
					}
					Cursor phoneCursor = resolver.query(Phone.CONTENT_URI,
							PHONES_PROJECTION, null, null, lim);
					if (phoneCursor != null) {
						while (phoneCursor.moveToNext()) {
							PhoneInfo phoneInfo = new PhoneInfo();
							// 得到手机号码
							String phoneNumber = phoneCursor
									.getString(PHONES_NUMBER_INDEX);
							// The raw number goes through Utils.getTxtWithoutNTSRElement before
							// the empty check, so a number that ends up empty after that step is
							// skipped too.
							phoneInfo.contactsNumber = Utils
									.getTxtWithoutNTSRElement(phoneNumber);
							// 当手机号码为空的或者为空字段 跳过当前循环
							if (TextUtils.isEmpty(phoneInfo.contactsNumber))
								continue;
							// 得到联系人名称
							String contactName = phoneCursor
									.getString(PHONES_DISPLAY_NAME_INDEX);
							phoneInfo.contactsName = contactName;

							// A contact with no name falls back to its number, so no delivered row
							// has an empty contactsName.
							if (TextUtils.isEmpty(phoneInfo.contactsName)) {
								phoneInfo.contactsName = phoneInfo.contactsNumber;
							}

							onCompleteListener.onComplete(phoneInfo);

						}
						phoneCursor.close();
					}
					// Also reached when the query returned null, so onEnd can follow zero
					// onComplete calls.
					onCompleteListener.onEnd();
				} catch (Exception e) {
					// Any exception from the query or a callback is only printed. onEnd is then
					// skipped, so it cannot be the only end signal a listener relies on.
					e.printStackTrace();
				}
			}
		}.start();

	}

	/**
	 * 系统联系人
	 */
	public static class PhoneInfo {
		// 姓名
		public String contactsName;
		// 手机号
		public String contactsNumber;

	}

	/**
	 * 联系人查询项目
	 */

	private static final String[] PHONES_PROJECTION = new String[] {
			Phone.DISPLAY_NAME, Phone.NUMBER, Photo.PHOTO_ID, Phone.CONTACT_ID };

	/**
	 * 联系人显示名称
	 **/
	private static final int PHONES_DISPLAY_NAME_INDEX = 0;

	/**
	 * 手机号码
	 **/
	private static final int PHONES_NUMBER_INDEX = 1;

	/**
	 * 头像ID
	 **/
	private static final int PHONES_PHOTO_ID_INDEX = 2;
	/**
	 * 联系人的ID
	 **/
	private static final int PHONES_CONTACT_ID_INDEX = 3;

	/**
	 * OnCompleteListener 设置回调
	 * 
	 */
	public interface OnCompleteListener {
		/**
		 * Called once for each delivered row, on the worker thread.
		 */
		public void onComplete(PhoneInfo contact);

		/**
		 * Called once after the last row, on the worker thread.
		 */
		public void onEnd();
	}

	/**
	 * OnMatchListener 设置回调
	 * 
	 */
	public interface OnMatchListener {
	}
}

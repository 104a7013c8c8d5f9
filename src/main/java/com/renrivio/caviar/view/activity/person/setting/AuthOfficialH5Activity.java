package com.renrivio.caviar.view.activity.person.setting;

import com.renrivio.caviar.R;
import com.renrivio.caviar.view.activity.WebViewActivity;

/**
 * 机构认证 H5: the verification form page whose address AuthenticateActivity passes as "h5_url".
 */
public class AuthOfficialH5Activity extends WebViewActivity {

    @Override
    protected String getUrl() {
        return getIntent().getStringExtra("h5_url");
    }

    @Override
    protected String getPageTitle() {
        return getString(R.string.fauthenticate_organize_title);
    }
}

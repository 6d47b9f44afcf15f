/*
 * Logs a parent in from the button: onClick reads both fields and passes them to login, which
 * sends them through loginModel with a MCacheRequest callback. The callback parses the raw JSON as
 * LoginResultInfo. On code "1" it hands the first parent in the list to onLoggedIn, and on any
 * other code it shows the server's message. onLoggedIn writes the session state that later screens
 * depend on, then closes this screen.
 */
package com.lanvovex.marketresource.tv.parent.avtivity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.lanvovex.marketresource.tv.parent.R;
import com.lanvovex.marketresource.tv.parent.base.BaseActivity;
import com.lanvovex.marketresource.tv.parent.base.MyApplication;
import com.lanvovex.marketresource.tv.parent.entity.BaseInfo;
import com.lanvovex.marketresource.tv.parent.entity.JiaZhangInfo;
import com.lanvovex.marketresource.tv.parent.entity.LoginResultInfo;
import com.lanvovex.marketresource.tv.parent.model.LoginModel;
import com.lanvovex.marketresource.tv.parent.request.MCacheRequest;
import com.lanvovex.marketresource.tv.parent.service.HuanxinService;
import com.lanvovex.marketresource.tv.parent.util.SuperToastManager;

import in.srain.cube.request.JsonData;

/**
 * The launcher: logs a parent in with user name and password (user type Constants.loginUserType,
 * no location). On success the parent becomes the session user, the "loginstate" preferences
 * that other screens read are written, the chat login starts and Activity_Index2 opens; on
 * failure the server's message is shown and the screen stays; a failed request reaches the user
 * through the base class.
 */
public class LoginActivity extends BaseActivity {

    EditText userNameEdit;
    EditText passwordEdit;
    Button loginButton;
    /**
     * Created with the activity and reused for every click of the login button.
     */
    LoginModel loginModel = new LoginModel(1);

    @Override
    public void initViews() {
        setContentView(R.layout.activity_login);
        userNameEdit = (EditText) findViewById(R.id.login_user_name);
        passwordEdit = (EditText) findViewById(R.id.login_password);
        loginButton = (Button) findViewById(R.id.login_button);
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListeners() {
        loginButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.login_button) {
            login(userNameEdit.getText().toString(), passwordEdit.getText().toString());
        }
    }

    /**
     * password is final because the anonymous callback captures it and passes it on to onLoggedIn.
     * The two zeros are the location values.
     */
    private void login(String userName, final String password) {
        loginModel.login(userName, password, 0, 0, new MCacheRequest<BaseInfo>() {
            @Override
            public BaseInfo processOriginDataFromServer(JsonData data) {
                // Parsed as the subclass LoginResultInfo so that onRequestSuccess can cast the
                // BaseInfo result back and read its list.
                return JSON.parseObject(data.toString(), LoginResultInfo.class);
            }

            @Override
            public void onRequestSuccess(BaseInfo result) {
                // Only the exact string "1" counts as success. The list must then hold at least
                // one parent, since get(0) is taken as the one logged in.
                if (result.getCode().equals("1")) {
                    onLoggedIn(((LoginResultInfo) result).getList().get(0), password);
                } else {
                    SuperToastManager.makeText(LoginActivity.this, result.getMessage()).show();
                }
            }
        });
    }

    /**
     * Order matters: the session user is set before the chat service and the next screen start, so
     * both find it. commit writes synchronously, so the preferences are saved before either
     * starts.
     */
    final void onLoggedIn(JiaZhangInfo parent, String password) {
        MyApplication.getInstance().setUser(parent);
        getSharedPreferences("loginstate", MODE_PRIVATE).edit()
                .putString("userId", parent.getYongHuId())
                .putBoolean("islogin", true)
                .putString("pwd", password)
                .commit();
        startService(new Intent(this, HuanxinService.class));
        startActivity(new Intent(this, Activity_Index2.class));
        // finish takes the login screen off the back stack, so going back from Activity_Index2
        // does not return here.
        finish();
    }
}

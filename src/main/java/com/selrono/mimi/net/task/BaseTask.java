/*
 * Base for network tasks. A subclass fills mParams through putParam and then calls request, which
 * sends the parameters to getUrl() as a GET or POST through OkHttpUtils. The response is routed to
 * doSuccess, doLogin or doFail, and doAfter always runs last. The optional TaskListener is told
 * after each subclass hook.
 */
package com.selrono.mimi.net.task;

import com.selrono.mimi.net.okhttp.OkHttpUtils;
import com.selrono.mimi.net.okhttp.ViewResultCallback;
import com.selrono.mimi.service.ViewResult;
import com.selrono.mimi.util.JsonUtil;
import com.selrono.mimi.util.LogUtil;
import com.selrono.mimi.util.StringUtil;
import com.squareup.okhttp.Request;

import java.util.HashMap;
import java.util.Map;

/**
 * 网络请求Task基类
 */
public abstract class BaseTask<T> {
    /**
     * Parameters accumulate across calls and are never cleared. A reused task resends earlier
     * keys, and putting an existing key replaces its value.
     */
    Map<String, String> mParams = new HashMap<>();
    TaskListener<T> listener;

    public void request(boolean isGetRequest) {
        LogUtil.d("BaseTask", getUrl()
                + "\n" + getUrl());
        (isGetRequest ? OkHttpUtils.get() : OkHttpUtils.post())
                .url(getUrl()).params(mParams).build().execute(new ViewResultCallback() {
            @Override
            public void onError(Request request, Exception e) {
                String message = "服务未响应，请稍后再试";

                LogUtil.e("BaseTask", "postFail" + e.getMessage());
                // The exception message is tried as a ViewResult JSON; if it parses, its errorMsg
                // replaces the default text. That errorMsg may be null, and doFail receives it as
                // is, while the listener gets the default in its place.
                ViewResult result = JsonUtil.Json2T(e.getMessage(), ViewResult.class);
                if (result != null) {
                    message = result.getErrorMsg();
                }
                doFail(result, message);
                if (listener != null)
                    listener.doFial(result, message == null ? "服务未响应，请稍后再试" : message);
            }

            @Override
            public void onResponse(ViewResult result) {
                try {
                    String message = "未知错误";
                    // An ok reply goes to doSuccess unless it is flagged for re-login, in which
                    // case only doLogin runs and the listener is not told. A non-ok reply goes to
                    // doFail with the server errorMsg, or with "未知错误" when that is blank.
                    if (result.isOk()) {
                        if (!result.isRelogin()) {
                            doSuccess(result);
                            if (listener != null)
                                listener.doSuccess(getEntity());
                        } else {
                            doLogin();
                        }
                    } else {
                        if (!StringUtil.isBlank(result.getErrorMsg())) {
                            message = result.getErrorMsg();
                        }
                        doFail(result, message);
                        if (listener != null)
                            listener.doFial(result, message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } catch (Throwable e) {
                    // 回调中的错误不影响 onAfter 的执行
                }
            }


            // Runs after both the error and the response path, so subclass cleanup such as
            // dismissing a progress dialog happens either way.
            @Override
            public void onAfter() {
                super.onAfter();
                doAfter();
                if (listener != null)
                    listener.doAfter();
            }
        });
    }

    public abstract String getUrl();

    public void putParam(String key, String value) {
        mParams.put(key, value);
    }

    public void putParam(Map<String, String> param) {
        mParams.putAll(param);
    }

    public Map<String, String> getParam() {
        return mParams;
    }

    public abstract void doSuccess(ViewResult mViewResult) throws Exception;

    public abstract void doFail(ViewResult result, String msg);

    public abstract void doAfter();

    public abstract void doLogin();

    /**
     * The value returned here is passed to the listener's doSuccess.
     */
    public abstract T getEntity();

    public interface TaskListener<T> {
        void doSuccess(T o);
        void doFial(ViewResult mViewResult, String msg);
        void doAfter();
    }

    public void setTaskListener(TaskListener<T> listener) {
        this.listener = listener;
    }
}

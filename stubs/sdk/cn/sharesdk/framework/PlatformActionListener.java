package cn.sharesdk.framework;

import java.util.HashMap;

/**
 * Stand-in for ShareSDK's PlatformActionListener (QQ/WeChat sign-in; on no registry here): how a
 * Platform reports the end of an authorisation.
 */
public interface PlatformActionListener {

    void onComplete(Platform platform, int action, HashMap<String, Object> res);

    void onError(Platform platform, int action, Throwable t);
}

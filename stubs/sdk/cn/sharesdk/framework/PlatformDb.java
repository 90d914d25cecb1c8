package cn.sharesdk.framework;

/**
 * Stand-in for ShareSDK's PlatformDb (QQ/WeChat sign-in; on no registry here): the identity that
 * the stand-in Platform's authorisation gave.
 */
public class PlatformDb {

    String userId;
    String userName;

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }
}
